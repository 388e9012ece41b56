/*
 * Shows a non-cancelable warning that requests have expired, listing them in a vertical
 * RecyclerView fed by the caller's adapter. Dictionary text and Preferences colors come from Koin
 * through lazy injection, so they are resolved on first use in bindAndShow rather than at
 * construction. The dialog is built with Dialog(context) and no fullscreen style, although its
 * window still requests FLAG_FULLSCREEN. Only the OK button closes it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import app.config2.Preferences
import app.config2.SemanticColor
import org.koin.java.KoinJavaComponent
import app.dictionary.Dictionary

class RequestExpiredDialog(private val context: Context) {

    /**
     * Resolved through Koin the first time dictionary is read.
     */
    private val strings: Lazy<Dictionary> = KoinJavaComponent.inject(Dictionary::class.java)
    /**
     * Read through api for the red semantic color and the button color.
     */
    private val apiService: Lazy<Preferences> = KoinJavaComponent.inject(Preferences::class.java)
    private val dictionary get() = strings.value
    private val api get() = apiService.value

    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_warning_request_expired, null, false)

    init {
        setupWindow()
    }

    private fun dismissOnClick(view: View) {
        dialog.dismiss()
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Back presses and outside taps are ignored, which leaves OK as the user's way out.
        dialog.setCancelable(false)
    }

    fun bindAndShow(adapter: RecyclerView.Adapter<*>) {
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = dictionary.get("warning")
        // The title icon is tinted with shade 500 of the RED semantic color.
        view.findViewById<ImageView>(ViewIds.imgWarningTitle)
            .setImageTintHex(
                ColorPalette.getShadedHex(
                    api.getColorHex(SemanticColor.RED),
                    ColorShade.SHADE_500
                )
            )
        view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dictionary.get("dialog_request_expire")
        // A colon is appended after the dictionary text.
        view.findViewById<TextViewCustom>(ViewIds.tvOverallStatus).text = "${dictionary.get("overall_statuses")}:"
        view.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.get("request_expired")
        view.findViewById<RecyclerView>(ViewIds.recyclerView).also {
            // A vertical, non-reversed linear layout manager is set alongside the caller's
            // adapter.
            it.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
        view.findViewById<MaterialButton>(ViewIds.btnOk).also {
            it.text = dictionary.get("ok")
            // The button is tinted with shade 500 of the configured button color.
            it.setBackgroundTintHex(ColorPalette.getShadedHex(api.buttonColor, ColorShade.SHADE_500))
            // The lambda's parameter named context is the clicked View, and dismissOnClick ignores
            // it.
            it.setOnClickListener { context -> dismissOnClick(context) }
        }
        // Each call rebinds every view and shows the dialog again.
        dialog.show()
    }
}
