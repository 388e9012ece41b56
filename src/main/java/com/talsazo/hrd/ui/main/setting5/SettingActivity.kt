/*
 * Hosts the settings screens and owns the `BaseSettingPresenter` that `LanguageFragment` obtains
 * through `sharedViewModel`, showing or hiding a progress dialog according to the presenter's
 * `isLoading` state.
 */
package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import android.content.Intent
import app.ui.binding.SettingActivityBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.extension.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingActivity : BaseActivity<SettingActivityBinding>() {
    companion object {
        /**
         * Starts the screen for a result with request code 2424; `isChangeLanguage` defaults to
         * false and is read back in `initDialogProgress`.
         */
        fun start(activity: Activity, isChangeLanguage: Boolean = false) {
            activity.run {
                val intent = Intent(this, SettingActivity::class.java)
                intent.putExtra("IS_CHANGE_LANGUAGE", isChangeLanguage)
                startActivityForResult(intent, 2424)
            }
        }
    }

    private val presenter: BaseSettingPresenter by viewModel()

    override fun getObservables(): List<BaseViewModel> =
        listOf(presenter)

    override fun initDialogProgress() {
        super.initDialogProgress()
        presenter.run {
            // A missing extra yields false, so only launches that set `IS_CHANGE_LANGUAGE` turn
            // the presenter flag on.
            isEnabled = intent.getBooleanExtra("IS_CHANGE_LANGUAGE", false)
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        observe(presenter.isLoading) {
            // A null `isLoading` value hides the dialog, just as false does.
            if (it != null) {
                if (it) dialogProgress.show() else dialogProgress.hide()
            } else {
                dialogProgress.hide()
            }
        }
    }

    override fun createBinding(): SettingActivityBinding {
        return SettingActivityBinding.inflate(layoutInflater)
    }

}
