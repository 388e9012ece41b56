/*
 * Shows one LearningHistory record's code, content name and provider in a cancellable popup with a
 * close button. The record is fixed at construction. showDialog binds it, sets the close handler
 * and shows the dialog, in that order. Null fields display as empty text.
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
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.talsazo.kha.R

class LearningHistoryDialog(
    private val context: Context,
    mDataManager: DataManager,
    mLearningHistory: LearningHistory
) {

    private val dataManager = mDataManager
    private val dialog: Dialog = Dialog(context)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_learning_history_detail, null, false)
    private val learningHistory = mLearningHistory


    init {
        // Window features must be requested before setContentView, so setupWindow runs once here.
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        // Cancellable, so a back press dismisses it as well as the close button.
        dialog.setCancelable(true)
    }

    fun setupCloseButton() {
        val closeBtn = view.findViewById<ImageView>(ViewIds.btnClose)
        closeBtn.setOnClickListener { handleCloseClick(it) }
    }

    private fun handleCloseClick(view: View) {
        dialog.dismiss()
    }

    fun showDialog() {
        bindViews()
        // The close listener is set on every showDialog and replaces the earlier one.
        setupCloseButton()
        dialog.show()
    }

    private fun bindViews() {
        view.apply {


            findViewById<TextViewCustom>(ViewIds.tvCode).apply {
                // Example: a null code still shows the id label and " : ", with nothing after the
                // separator.
                text =
                    "${dataManager.getDict("id")} : ${learningHistory.code ?: ""}"
            }

            findViewById<TextViewCustom>(ViewIds.tvTitle).apply {
                // Title and provider fall back to empty text when null.
                text =
                    learningHistory.content_name ?: ""
            }
            findViewById<TextViewCustom>(ViewIds.tvName).apply {
                text =
                    learningHistory.provider ?: ""
            }
        }
    }
}
