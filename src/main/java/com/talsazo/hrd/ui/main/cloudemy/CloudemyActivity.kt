/*
 * Asks for the organisation's domain on a reused forgot-password layout, with its labels replaced
 * from the dictionary and its return-to-login button hidden. A tap on next trims the field and
 * hands a non-empty value to DomainPresenter. The presenter answers through the DomainView
 * callbacks. A valid domain is saved and the task restarts at the splash screen; any other answer
 * goes to the status row or to the shared error handler.
 */
package com.talsazo.hrd.ui.main.cloudemy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.domain.DomainPresenter
import app.domain.DomainView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.kha.R
import org.koin.android.ext.android.inject

/**
 * The lite package's first screen: the user enters the organisation's domain, which DomainPresenter
 * checks. A domain the server supports is kept (DataManager.saveLitePackageBaseUrlPath) and the app
 * starts again from the splash screen, which then reads it.
 */
class CloudemyActivity : AppCompatActivity(), DomainView {

    /**
     * NEW_TASK with CLEAR_TASK drops every activity in the current task, so this screen becomes
     * the only one.
     */
    companion object LAUNCHER {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, CloudemyActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    private val dataManager: DataManager by inject()
    private val presenter by lazy { DomainPresenter(dataManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Attached before any click can reach checkDomain, and detached in onDestroy before super
        // runs.
        presenter.attachView(this)
        findViewById<TextViewCustom>(R.id.tvForgotPasswordTitle).text = dataManager.getDict("domain")
        findViewById<TextViewCustom>(R.id.tvForgotPasswordSuggest).text = dataManager.getDict("enter_domain")
        findViewById<View>(R.id.btnReturnToLogin).visibility = View.GONE
        findViewById<ButtonCustom>(R.id.btnNext).apply {
            text = dataManager.getDict("next")
            setOnClickListener { checkDomain() }
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun checkDomain() {
        // The domain is typed into the layout's e-mail input; an empty or all-blank entry does
        // nothing and shows no message.
        val domain = findViewById<TextInputEditTextCustom>(R.id.edtEmail).text?.toString()?.trim().orEmpty()
        if (domain.isEmpty()) return
        // Hides the previous result so that only the answer to this check is shown.
        findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.GONE
        presenter.checkDomain(domain)
    }

    override fun onDomainValid(domain: String) {
        // Saved before the restart because the splash screen reads it when it launches.
        dataManager.saveLitePackageBaseUrlPath(domain)
        startActivity(
            Intent(this, SplashScreenActivity::class.java)
                .putExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    override fun showMessage(isError: Boolean, message: String) {
        findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.tvStatus).text = message
    }

    override fun showError(throwable: Throwable) {
        ServiceResult.onThrowableException(this, throwable)
    }
}
