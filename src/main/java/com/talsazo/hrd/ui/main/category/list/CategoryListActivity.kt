/*
 * Hosts CategoryListFragment in a screen whose content is LibraryBinding, observes no view models,
 * and can be started from any Activity through Launcher.start.
 */
package com.talsazo.hrd.ui.main.category.list

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.LibraryBinding

class CategoryListActivity : BaseActivity<LibraryBinding>() {

    override fun getObservables(): List<BaseViewModel> =
        emptyList()

    override fun initDialogProgress() {
        super.initDialogProgress()

        // The fragment is added into the navHost container, tagged with its class name, after the
        // base class's own initDialogProgress setup has run.
        supportFragmentManager.beginTransaction().apply {
            add(binding.navHost.id, CategoryListFragment.newInstance(), CategoryListFragment::class.simpleName)
        }.commit()

    }


    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CategoryListActivity::class.java))
        }
    }

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }
}
