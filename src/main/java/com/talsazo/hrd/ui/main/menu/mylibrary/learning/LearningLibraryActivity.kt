/*
 * Hosts a LearningTabsFragment for a Profile passed in the launching intent, and closes itself
 * when no profile arrives. The companion start method puts the profile under PROFILE_KEY, and
 * initDialogProgress reads it back under the same key, so both rely on that key and on Profile
 * being parcelable. The screen supplies no view models, so it observes nothing.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.learning

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.account.Profile
import app.ui.binding.LibraryBinding
import ui.main.learningtabs.LearningTabsFragment

class LearningLibraryActivity : BaseActivity<LibraryBinding>() {

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        // This is null when the launcher passed a null profile, because start then adds no extra.
        val profile = intent.getParcelableExtra<Profile>(PROFILE_KEY)
        (profile?.let {
            ft.add(
                binding.navHost.id,
                LearningTabsFragment.newInstance(profile),
                LearningTabsFragment::class.simpleName
            )
        })
            ?: run {
                finish()
            }
        // The transaction is committed in both branches; after finish() it holds no fragment.
        ft.commit()
    }

    companion object {
        const val PROFILE_KEY: String = "profile"

        fun start(activity: Activity, profile: Profile?) {
            Intent(activity, LearningLibraryActivity::class.java).apply {
                // A null profile leaves the extra absent, and the opened screen then finishes at
                // once.
                profile?.let {
                    putExtra(PROFILE_KEY, it)
                }
            }.also {
                activity.startActivity(it)
            }
        }
    }
}
