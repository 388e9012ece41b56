/*
 * Shows a full-screen error dialog that cannot be cancelled, with a picture, texts and one button
 * chosen by an integer error type. The window is set up once, in the constructor. Each showError
 * call fills the reused views through the Dictionary, attaches a click handler chosen by the same
 * type, prepares the dialog with DialogUtil and shows it. Depending on the type, the button
 * restarts the current activity, opens the home or login screen through the Facade, or dismisses
 * the dialog and leaves the screen.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.config2.PrefsStore
import di.DialogUtil
import dialogbinding.ErrorDialogBinding
import app.dictionary.Dictionary
import navigation.Facade
import resources.R

/**
 * One Dialog and one binding are kept for the life of the instance, so a later showError
 * overwrites what an earlier call bound; flavor is used only to pick the login screen after a 403.
 */
class ErrorDialog(
    private val activity: Activity,
    private val flavor: String,
    private val pref: PrefsStore,
    private val dictionary: Dictionary,
    private val facade: Facade
) {
    private val dialog = Dialog(activity, R.style.dialog_theme)
    private val binding = ErrorDialogBinding.inflate(LayoutInflater.from(activity), null, false)

    init {
        setupWindow()
    }

    fun setupWindow() {
        dialog.apply {
            window!!.apply {
                // requestFeature must run before setContentView below, otherwise the platform
                // throws, which is why the window is configured before the content is attached.
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // The transparent background plus a MATCH_PARENT layout let the inflated layout
                // fill the screen without the default dialog frame.
                setBackgroundDrawable(ColorDrawable(0))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            setContentView(binding.root)
            // Back and outside taps cannot close it, so the action button is the only way out.
            setCancelable(false)
        }
    }

    // 998 is server maintenance, 999 is a network error; the rest are HTTP status codes
    fun bindError(type: Int) {
        // A type not listed here binds nothing, so the views keep the layout's content or whatever
        // an earlier call set.
        when (type) {
            400 -> {
                binding.imgError.setImageResource(R.drawable.error_400)
                binding.tvTitle.text = dictionary.getString("error_400_title")
                binding.tvDescription.text = dictionary.getString("error_400_desc")
                binding.tvButton.text = dictionary.getString("ok")
            }
            500 -> {
                binding.imgError.setImageResource(R.drawable.error_500)
                binding.tvTitle.text = dictionary.getString("error_500_title")
                binding.tvDescription.text = dictionary.getString("error_500_desc")
                binding.tvButton.text = dictionary.getString("ok")
            }
            403 -> {
                binding.imgError.setImageResource(R.drawable.error_403)
                binding.tvTitle.text = dictionary.getString("error_no_permission")
                binding.tvDescription.text = dictionary.getString("error_400_desc")
                binding.tvButton.text = dictionary.getString("ok")
            }
            404 -> {
                binding.imgError.setImageResource(R.drawable.error_404)
                binding.tvTitle.text = dictionary.getString("error_404_title")
                binding.tvDescription.text = dictionary.getString("error_404_desc")
                binding.tvButton.text = dictionary.getString("go_to_homepage")
            }
            504 -> {
                binding.imgError.setImageResource(R.drawable.error_504)
                binding.tvTitle.text = dictionary.getString("error_504_title")
                binding.tvDescription.text = dictionary.getString("error_504_desc")
                binding.tvButton.text = dictionary.getString("ok")
            }
            998 -> {
                binding.imgError.setImageResource(R.drawable.error_maintenance)
                binding.tvTitle.text = dictionary.getString("error_server_maintenance_title")
                binding.tvDescription.text = dictionary.getString("error_server_maintenance_desc")
                binding.tvButton.text = dictionary.getString("close_application")
            }
            999 -> {
                binding.imgError.setImageResource(R.drawable.error_network)
                binding.tvTitle.text = dictionary.getString("error_network_title")
                binding.tvDescription.text = dictionary.getString("error_network_desc")
                binding.tvButton.text = dictionary.getString("try_again")
            }
        }
    }

    fun bindButton(
        type: Int,
        onBoarding: Boolean,
    ) {
        // The listener is replaced on every call, so only the type from the latest showError
        // decides what a click does.
        binding.btnAction.setOnClickListener { view ->
            when (type) {
                999 -> {
                    // Finishing and then starting the activity's own intent with transitions
                    // disabled reloads the screen as a retry.
                    activity.finish()
                    activity.startActivity(activity.intent)
                    activity.overridePendingTransition(0,0)
                }
                404 -> {
                    dialog.dismiss()
                    facade.openHome(activity)
                    activity.overridePendingTransition(0, 0)
                }
                403 -> {
                    dialog.dismiss()
                    pref.putBooleanSync("access_login", false)
                    pref.clearSync()

                    // Only these two flavor names also drop the stored domain and open the lite
                    // login; every other flavor opens the regular login.
                    if(flavor == "exampleLitePackageFlavor" || flavor == "exampleLitePackage5Flavor") {
                        pref.removeSync("LITE_PACK_PREF_KEY_DOMAIN")
                        facade.openLiteLogin(activity)
                    } else {
                        facade.openLogin(activity)
                    }
                }
                else -> {
                    // Every other type, including 400, 500, 504 and 998, just dismisses. Outside
                    // onboarding it also leaves the screen: by onBackPressed when the activity is
                    // the task root, otherwise by finish.
                    dialog.dismiss()
                    if (!onBoarding) {
                        if (activity.isTaskRoot) activity.onBackPressed()
                        else activity.finish()
                    }
                }
            }
        }
    }

    fun showError(type: Int, onBoarding: Boolean = false) {
        bindError(type)
        bindButton(type, onBoarding)
        DialogUtil.prepareDialog(dialog)
        dialog.show()
    }
}
