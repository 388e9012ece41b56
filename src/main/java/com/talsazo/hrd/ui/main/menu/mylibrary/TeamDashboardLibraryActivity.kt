/*
 * Shows the library profile of one playlist owner inside the team dashboard. onCreate injects and
 * attaches the presenter, reads the owner id from the intent, styles the toolbar and asks the
 * presenter for the profile. The presenter answers through showProfile, which stores the profile
 * and position and calls onValueChanged(1) to put MyLibraryProfileFragment in the frame.
 * onValueChanged(2) pushes ContentProviderSummaryFragment on the back stack with its own title,
 * and onBackPressed pops it and restores the team dashboard title.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment
import com.talsazo.hrd.util.IntCallback
import com.talsazo.kha.R
import javax.inject.Inject
import logging.Logger
import mylibrary.AddToPlaylistView
import mylibrary.ProfilePresenter

class TeamDashboardLibraryActivity : BaseMvpActivity(),
    AddToPlaylistView, IntCallback {

    /**
     * Injected and attached in onCreate before loadLibrary calls loadProfile on it.
     */
    @Inject lateinit var presenter: ProfilePresenter
    private lateinit var dataManager: DataManager

    private lateinit var dialogProgressCustom: ProgressDialog
    /**
     * Stays null when the intent has no extras at all; with extras but no such key, getInt reads
     * 0. loadLibrary needs it set.
     */
    private var playlistOwnerId: Int? = null
    /**
     * Set only by showProfile; onValueChanged reads it, so that callback must come after
     * showProfile.
     */
    private lateinit var profile: Profile
    private var position: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_team_dashboard_libary
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProfile(profile: Profile, position: Int) {
        this.profile = profile
        this.position = position
        onValueChanged(1)
    }

    companion object Launcher {
        /**
         * Request code 999 is also the one onActivityResult here filters on.
         */
        fun start(activity: Activity, playlistOwnerId: Int) {
            val intent = Intent(activity, TeamDashboardLibraryActivity::class.java)
            intent.putExtra("EXTRAS_PLAYLIST_OWNER_ID", playlistOwnerId)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.attachView(this)
        dataManager = getDataManagerUtils().dataManager
        dialogProgressCustom = ProgressDialog(this)
        // Result code 12 is what the caller receives unless a later setResult replaces it.
        setResult(12)
        readPlaylistOwnerId()
        refreshToolbar()
        loadLibrary()
    }

    private fun readPlaylistOwnerId() {
        intent.extras?.let {
            playlistOwnerId = it.getInt("EXTRAS_PLAYLIST_OWNER_ID")
        }
    }

    fun refreshToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        // The "xx_detail" dictionary entry is the format string and the "team_dashboard" entry
        // fills its placeholder; onBackPressed builds the same title.
        val title = String.format(dataManager.getDict("xx_detail"), dataManager.getDict("team_dashboard"))
        initToolbar(toolbar, title, dataManager)
    }

    fun loadLibrary() {
        presenter.loadProfile(playlistOwnerId!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes 12, 15, -1 (Activity.RESULT_OK) and 16 all refresh the toolbar; any other
        // code is ignored.
        if (requestCode == 999) {
            when (resultCode) {
                12,
                15,
                -1 -> {
                    refreshToolbar()
                }
                16 -> {
                    refreshToolbar()
                }
                else -> {
                }
            }
        }
    }

    override fun onBackPressed() {
        // Only value 2 in onValueChanged adds to the back stack, so a pop here leaves the summary
        // screen and its title must be put back.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
            val title = String.format(dataManager.getDict("xx_detail"), dataManager.getDict("team_dashboard"))
            initToolbar(toolbar, title, dataManager)
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up from the toolbar goes through the same back handling, title restore included; the
            // super result is still returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    override fun onValueChanged(value: Int) {

        // Value 1 replaces the frame without a back stack entry; commitAllowingStateLoss lets the
        // commit run even after state is saved, at the cost of losing it on restore.
        if (value == 1) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frameLayoutTeamDashboard, MyLibraryProfileFragment.newInstance(profile, true, position))
            fragmentTransaction.commitAllowingStateLoss()
        } else if (value == 2) {
            val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
            initToolbar(toolbar, dataManager.getDict("content_provider_summary"), dataManager)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack("team-dashboard")
            fragmentTransaction.replace(R.id.frameLayoutTeamDashboard, ContentProviderSummaryFragment.newInstance(true, profile.id, false))
            fragmentTransaction.commit()
        }
    }
}
