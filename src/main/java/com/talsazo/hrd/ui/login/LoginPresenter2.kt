/*
 * Decides what the login view shows, based on the configured custom login URL.
 */
package com.talsazo.hrd.ui.login

import android.webkit.URLUtil
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class LoginPresenter2(
    private val dataManager: DataManager
) : BasePresenter<LoginView>() {

    override fun attachView(mvpView: LoginView) {
        super.attachView(mvpView)
    }

    /**
     * A missing config or login_url becomes an empty string and takes the else branch. A non-empty
     * string that URLUtil rejects does too, and the view then gets the contact_admin dictionary
     * text.
     */
    fun openLoginPage() {
        (dataManager.configLoginCustomData.configLoginCustomData10ValueType?.login_url
            ?: "").let { url ->
            if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
                view?.showPasswordError(url)
            } else {
                val contactAdmin = dataManager.getDict("contact_admin")
                view?.showEmailError(contactAdmin)
            }
        }
    }
}
