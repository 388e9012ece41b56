/*
 * Screen with two buttons. One flips the super-admin flag stored in DataManager and starts the
 * main screen; the other asks LogoutPresenter to log out, picking the call by whether the access
 * token is empty. onCreate injects the presenter and attaches this view before setupViews. That
 * order matters, because setupViews calls presenter.sendDataToView and then reads dataManager,
 * which only sendData assigns, so the lateinit read throws unless that call has set it. showLogin
 * and showAuthLogin open the matching login screen and finish this activity.
 */
package com.talsazo.hrd.ui.main.menu.home

import android.os.Bundle
import android.view.View
import app.logout.AdminView
import app.logout.LogoutPresenter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_super_admin.*
import javax.inject.Inject

class SuperAdminActivity: BaseMvpActivity(), AdminView{

    private lateinit var dataManager: DataManager
    @Inject
    lateinit var presenter: LogoutPresenter

    override fun getLayoutResId(): Int =
        R.layout.activity_super_admin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, since presenter stays uninitialised until then.
        activityComponent.inject(this)
        presenter.attachView(this)
        supportPostponeEnterTransition()
        setupViews()
    }

    /**
     * Error, loading and progress callbacks do nothing on this screen.
     */
    override fun showError(error: Throwable) {
    }
    override fun hideLoading() {

    }

    override fun showProgress(progress: Int) {
    }

    override fun showLogin() {
        LoginActivity.startWithSuperAdminMode(this, 1)
        finish()
    }

    override fun showAuthLogin() {
        NewLoginActivity.launcher.start(this, 1)
        finish()
    }

    override fun sendData(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    fun setupViews() {
        presenter.sendDataToView()

        // The label is set once from the flag's value when the screen is built.
        if (dataManager.getSuperAdmin()) {
            btnDictionary.text = "Turn On Dictionary"
        } else {
            btnDictionary.text = "Turn OFF Dictionary"
        }
        btnDictionary.setOnClickListener { onDictionaryToggleClick(it) }
        btnToken.setOnClickListener { onAccessTokenClick(it) }
    }

    /**
     * Flips the stored flag and starts the main screen with false; this activity is not finished
     * here.
     */
    private fun onDictionaryToggleClick(view: View) {
        if(dataManager.getSuperAdmin()){
            dataManager.saveSuperAdmin(false)
        }else{
            dataManager.saveSuperAdmin(true)
        }
        MainActivity.NAVIGATOR.startMain(this, false)
    }

    private fun onAccessTokenClick(view: View){
        // The token's emptiness decides which of the presenter's two logout calls runs.
        if(dataManager.accessToken == ""){
            presenter.logoutNewAccount()
        }else{
            presenter.logoutAuthAccount()
        }

    }

    companion object
}
