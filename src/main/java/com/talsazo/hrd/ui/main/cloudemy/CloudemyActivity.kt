package com.talsazo.hrd.ui.main.cloudemy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.kha.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * The lite package's first screen: the user enters the organisation's domain. A domain the
 * server supports is kept (DataManager.saveLitePackageBaseUrlPath) and the app starts again from
 * the splash screen, which then reads it.
 */
class CloudemyActivity : AppCompatActivity() {

    companion object LAUNCHER {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, CloudemyActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    private val dataManager: DataManager by inject()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        findViewById<TextViewCustom>(R.id.tvForgotPasswordTitle).text = dataManager.getDict("domain")
        findViewById<TextViewCustom>(R.id.tvForgotPasswordSuggest).text = dataManager.getDict("enter_domain")
        findViewById<View>(R.id.btnReturnToLogin).visibility = View.GONE
        findViewById<ButtonCustom>(R.id.btnNext).apply {
            text = dataManager.getDict("next")
            setOnClickListener { checkDomain() }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun checkDomain() {
        val domain = findViewById<TextInputEditTextCustom>(R.id.edtEmail).text?.toString()?.trim().orEmpty()
        if (domain.isEmpty()) return
        findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.GONE
        disposables.add(
            dataManager.callIsCenterAppSupportDomain(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        dataManager.saveLitePackageBaseUrlPath(domain)
                        startActivity(
                            Intent(this, SplashScreenActivity::class.java)
                                .putExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", true)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                    } else {
                        showStatus("domain_not_support")
                    }
                }, { ServiceResult.onThrowableException(this, it) })
        )
    }

    private fun showStatus(key: String) {
        findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.tvStatus).text = dataManager.getDict(key)
    }
}
