/*
 * Opens a screen that shows MyLibraryFragment for one Profile passed through the intent.
 * Navigator.start stores the profile under the "profile" extra, and initDialogProgress reads it
 * back and adds the fragment into the navHost container. No view models are observed.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.account.Profile
import app.ui.binding.LibraryBinding
import mylibrary.MyLibraryFragment

class MyLibraryActivity : BaseActivity<LibraryBinding>() {

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    companion object Navigator {
        fun start(activity: Activity, profile: Profile?) {
            val intent = Intent(activity, MyLibraryActivity::class.java)
            // A null profile is left out of the intent, so initDialogProgress will find no extra
            // and close the activity.
            if (profile != null) {
                intent.putExtra("profile", profile)
            }
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        (intent.getParcelableExtra("profile") as Profile?
                )?.let { profile ->
            fragmentTransaction.add(getBinding().navHost.id, MyLibraryFragment.newInstance(profile), MyLibraryFragment::class.simpleName)
        }?: finish()
        // Runs in both cases; when the profile extra was absent, finish() has already been called
        // and this transaction holds no fragment.
        fragmentTransaction.commit()
    }
}
