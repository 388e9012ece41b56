/*
 * Hosts one PlaylistListFragment in binding.navHost. The choice of fragment depends on whether a
 * Profile was passed in. start() stores the optional profile under the "PROFILE" extra, and
 * initDialogProgress reads it back. With no profile it adds the titled list and hides both
 * toolbars; with a profile it adds the list for that profile's id. The screen observes no view
 * models.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.account.Profile
import app.config2.Preferences
import app.ui.binding.PlaylistListBinding
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class LearningPlaylistListActivity : BaseActivity<PlaylistListBinding>() {
    /**
     * Used only for getDict, which gives the toolbar title.
     */
    private val viewModel: Dictionary by inject()
    private val service: Preferences by inject()

    companion object Launcher {
        fun start(
            activity: Activity,
            profile: Profile? = null
        ) {
            val intent = Intent(activity, LearningPlaylistListActivity::class.java)
            // A null profile is read back as null, which leads initDialogProgress to the
            // titled-list branch.
            intent.putExtra("PROFILE", profile)
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): PlaylistListBinding {
        // Inflate the layout for this activity
        return PlaylistListBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        // Nothing to observe; all loading happens inside the fragment.
        return emptyList()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        // The toolbar is shown and set up first, and the branch below may hide it again.
        binding.toolbar.visibility = View.VISIBLE
        setToolBar(
            toolBar = binding.toolbar,
            title = viewModel.getDict("playlists"),
            underLineView = binding.title
        )

        val profile = intent?.getParcelableExtra<Profile>("PROFILE")
        val fragmentManager = supportFragmentManager.beginTransaction()
        if (profile == null) {
            // A second toolbar, found by id rather than through the binding, is hidden too.
            findViewById<Toolbar>(ViewIds.playlistToolBar).visibility = View.GONE
            // the explore list shows its own titled toolbar
            binding.toolbar.visibility = View.GONE
            fragmentManager.add(
                binding.navHost.id,
                PlaylistListFragment.createWithTitle(),
                PlaylistListFragment::class.simpleName
            )
        } else {
            // Only the profile id is passed on, together with the fixed arguments false and null.
            fragmentManager.add(
                binding.navHost.id,
                PlaylistListFragment.createForOwner(profile.id, false, null),
                PlaylistListFragment::class.simpleName
            )
        }
        // The add is only scheduled here; the fragment attaches after the transaction runs.
        fragmentManager.commit()
    }
}
