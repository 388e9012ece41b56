/*
 * Opens a screen that holds one NotificationFragment, added into the binding's navHost container
 * when initDialogProgress runs. start launches it with an intent that carries no extras, and the
 * activity supplies no view models to observe.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.NotificationActivityBinding

class NotificationActivity : BaseActivity<NotificationActivityBinding>() {

    override fun createBinding(): NotificationActivityBinding {
        return NotificationActivityBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        // The fragment is tagged with its class name so the FragmentManager can look it up later.
        ft.add(
            binding.navHost.id,
            NotificationFragment(),
            NotificationFragment::class.simpleName
        )
        ft.commit()
    }

    companion object {
        fun start(activity: Activity) {
            Intent(activity, NotificationActivity::class.java).also {
                activity.startActivity(it)
            }
        }
    }
}
