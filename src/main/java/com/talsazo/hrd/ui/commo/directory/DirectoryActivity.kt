/*
 * Hosts the directory screen as an activity that inflates its view binding and registers no view
 * models for observation; start() launches it from any activity with an explicit intent.
 */
package com.talsazo.hrd.ui.commo.directory

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.ActivityDirectoryBinding

class DirectoryActivity : BaseActivity<ActivityDirectoryBinding>() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DirectoryActivity::class.java))
        }
    }

    override fun createBinding(): ActivityDirectoryBinding = ActivityDirectoryBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf()

}
