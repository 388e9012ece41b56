/*
 * Hosts the enroll screen: its layout comes from a generated binding, it gives the base class no
 * view models to observe, and it sets a white status bar during progress-dialog setup. Callers
 * open it through a result launcher so they get its result back.
 */
package com.talsazo.hrd.ui.commo.enroll

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setStatusBarColor
import com.talsazo.kha.R
import app.ui.binding.EnrollActivityBinding

class EnrollActivity : BaseActivity<EnrollActivityBinding>() {
    companion object {
        /**
         * Launches through the caller's result launcher instead of startActivity, so any result
         * arrives in that launcher's callback.
         */
        fun start(activity: Activity, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, EnrollActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        // Runs after the base setup, so the white status bar is set once that setup has finished.
        setStatusBarColor(colorRes = R.color.white)
    }

    override fun createBinding(): EnrollActivityBinding {
        return EnrollActivityBinding.inflate(layoutInflater)
    }
}
