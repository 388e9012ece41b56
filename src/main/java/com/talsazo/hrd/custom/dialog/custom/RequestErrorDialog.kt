/*
 * Shows a full-screen error dialog for a numeric status code and runs the recovery action tied to
 * that code when its one action button is pressed. show fills the icon and localized texts through
 * bindErrorContent, attaches the button listener for the same code through setupClickListener,
 * passes the dialog to DialogUtil.configure and then shows it. All texts are mDataManager.getDict
 * lookups, and the 403 path also clears the saved login state through the same DataManager. The
 * window is set up once in init, so one instance can be shown again with another code.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import di.DialogUtil

class RequestErrorDialog(
    private val activity: Activity,
    private val mDataManager: DataManager
) {
    private val dialog = Dialog(activity, R.style.DialogFullscreenWidth95)
    private val view = LayoutInflater.from(activity).inflate(R.layout.dialog_request_not_success, null, false)

    init {
        setupWindow()
    }

    /**
     * The codes handled here must be kept in step with bindErrorContent. Codes that are bound
     * there but not listed here (400, 500, 502, 504, 997, 998) and any unknown code take the else
     * branch.
     */
    private fun handleClick(code: Int, errorDialog: RequestErrorDialog, dismissOnly: Boolean, view: View) {
        when (code) {
            404 -> {
                errorDialog.dialog.dismiss()
                // The second argument to startMain is true. Passing 0, 0 to
                // overridePendingTransition turns off the switch animation.
                MainActivity.NAVIGATOR.startMain(errorDialog.activity, true)
                errorDialog.activity.overridePendingTransition(0, 0)
            }

            403 -> {
                // No permission: clear the session and go back to the entry screen
                errorDialog.dialog.dismiss()
                // The login flag and both tokens are cleared before the application component is
                // reset to null. Only after that does navigation to the entry screen begin.
                errorDialog.mDataManager.saveAccessLogin(false)
                errorDialog.mDataManager.saveAccessAndRefreshToken(null)
                (errorDialog.activity.application as BaseApplication).setComponent(null)

                // The flavor is chosen at build time. The two named flavors also clear the stored
                // lite package base URL path and open CloudemyActivity, and every other flavor
                // opens SplashScreenActivity.
                if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" || BuildConfig.FLAVOR == "conicleLitePackage5Flavor") {
                    errorDialog.mDataManager.clearLitePackageBaseUrlPath()
                    CloudemyActivity.LAUNCHER.start(errorDialog.activity)
                } else {
                    SplashScreenActivity.Companion.start(errorDialog.activity)
                }
            }

            999 -> {
                // Network error: restart the current screen to retry
                errorDialog.activity.finish()
                errorDialog.activity.startActivity(errorDialog.activity.intent)
                errorDialog.activity.overridePendingTransition(0, 0)
            }

            else -> {
                errorDialog.dialog.dismiss()
                // With dismissOnly true, only the dialog closes. Example: code 500 with
                // dismissOnly false on a screen that is its task's root calls onBackPressed, while
                // on any other screen it calls finish.
                if (!dismissOnly) {
                    if (errorDialog.activity.isTaskRoot) {
                        errorDialog.activity.onBackPressed()
                    } else {
                        errorDialog.activity.finish()
                    }
                }
            }
        }
    }

    fun setupWindow() {
        val w = dialog.window!!
        w.requestFeature(Window.FEATURE_NO_TITLE)
        // Like the title feature, these window settings are applied before setContentView.
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The window background is transparent, so only the layout's own background shows.
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window fills the screen both ways.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setContentView(view)
        // The dialog cannot be cancelled, so the action button and its handleClick branch are the
        // only way out.
        dialog.setCancelable(false)
    }

    /**
     * Each call replaces the previous listener. The code and dismissOnly are captured when the
     * listener is bound, so a later show with another code rebinds them.
     */
    fun setupClickListener(code: Int, dismissOnly: Boolean) {
        view.findViewById<RelativeLayout>(ViewIds.btnAction)
            .setOnClickListener { handleClick(code, this, dismissOnly, it) }
    }

    /**
     * The when has no else, so a code with no branch here, such as 401, leaves the icon and texts
     * from the layout or from the previous show. The 403 case reuses the error_400_desc
     * description, and 500 and 502 share one branch.
     */
    fun bindErrorContent(code: Int) {
        val core = view
        when (code) {
            400 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_400)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_400_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_400_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("ok")
            }

            403 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_403)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_no_permission")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_400_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("ok")
            }

            404 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_404)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_404_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_404_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("go_to_homepage")
            }

            500, 502 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_500)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_500_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_500_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("ok")
            }

            504 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_504)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_504_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_504_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("ok")
            }

            997 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_unpublish_content)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_unpublish_case_1")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_unpublish_case_1_1")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("go_to_homepage")
            }

            998 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.img_support_dialog)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_server_maintenance_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_server_maintenance_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("close_application")
            }

            999 -> {
                core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.error_network)
                core.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("error_network_title")
                core.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mDataManager.getDict("error_network_desc")
                core.findViewById<TextViewCustom>(ViewIds.tvAction).text = mDataManager.getDict("try_again")
            }
        }
    }

    /**
     * Content and listener are bound before configure and show, so the dialog never appears with
     * the previous code's text or action. dismissOnly defaults to false, so codes that reach
     * handleClick's else branch also leave the screen.
     */
    fun show(code: Int, dismissOnly: Boolean = false) {
        bindErrorContent(code)
        setupClickListener(code, dismissOnly)
        DialogUtil.configure(dialog)
        dialog.show()
    }
}
