package com.talsazo.hrd.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity
import com.talsazo.kha.R
import com.talsazo.hrd.ui.loginValidateAuthLoginRequest.LoginValidateAuthLoginRequestPresenter
import javax.inject.Inject

/**
 * The login screen for the login layout config "1" (LoginActivity is layout "0"). It is the same
 * screen and flow, but a forgotten password is reset natively with an OTP
 * (NewForgotPasswordActivity and the screens it chains to). presenter2 (LoginActivity's field) and
 * validatePresenter are set by NewLoginActivityInjector.
 */
class NewLoginActivity : LoginActivity() {

    companion object launcher {
        fun launch(activity: Activity, uriDeepLink: String? = null, errorMessage: String? = null) {
            activity.startActivity(
                Intent(activity, NewLoginActivity::class.java)
                    .putExtra("EXTRAS_URI_DEEP_LINK", uriDeepLink)
                    .putExtra("EXTRAS_ERROR_MESSAGE", errorMessage)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        fun launchWithDefaults(activity: Activity) = launch(activity)

        /** The super-admin login (mode as LoginActivity.startWithSuperAdminMode). */
        fun start(activity: Activity, superAdminMode: Int) {
            activity.startActivity(
                Intent(activity, NewLoginActivity::class.java)
                    .putExtra("superduperadmin", superAdminMode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    @Inject
    lateinit var validatePresenter: LoginValidateAuthLoginRequestPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.btnForgotPassword).setOnClickListener {
            startActivity(Intent(this, NewForgotPasswordActivity::class.java))
        }
    }
}
