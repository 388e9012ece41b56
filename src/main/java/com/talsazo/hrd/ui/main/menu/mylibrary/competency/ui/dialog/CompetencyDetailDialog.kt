/*
 * Shows a full-screen dialog with a transparent background that details one assessment form's
 * competency: the form name, the competency name and an optional description, the current and
 * target proficiency levels, and a close button. The constructor inflates the layout and sets up
 * the window once. Each call to bind fills that same view from an AssessmentFormDetail, takes its
 * labels from the Dictionary, and then shows the dialog.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import assessment.AssessmentFormDetail
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import di.DialogUtil
import app.dictionary.Dictionary

class CompetencyDetailDialog(
    private val context: Context,
    private val dict: Dictionary
) {

    /**
     * Public so callers can reach the dialog directly. setupWindow attaches the inflated view to
     * it once, and bind shows it.
     */
    val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context)
        .inflate(R.layout.dialog_assess_form_detail, null, false)

    init {
        setupWindow()
    }

    private fun setupWindow() {
        // The no-title feature is requested before setContentView, because Android rejects feature
        // requests once content has been added to the window.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    @SuppressLint("SetTextI18n")
    fun bind(assess: AssessmentFormDetail) {
        view.findViewById<TextViewCustom>(ViewIds.tvAssessmentForm).text = assess.assessmentForm
        view.findViewById<TextViewCustom>(ViewIds.tvTitleCompetency).text = dict.translate("competency") + " : "
        view.findViewById<TextViewCustom>(ViewIds.tvDescCompetency).text = assess.competency?.name
        // A missing or blank description hides both its label and its value. The else branch makes
        // them visible again, because a later bind may reuse this view for an item that has a
        // description.
        if (assess.competency?.desc.isNullOrBlank()) {
            view.findViewById<TextViewCustom>(ViewIds.tvTitleDescription).visibility = View.GONE
            view.findViewById<TextViewCustom>(ViewIds.tvDescDescription).visibility = View.GONE
        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvTitleDescription).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvDescDescription).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvTitleDescription).text = dict.translate("description") + " : "
            view.findViewById<TextViewCustom>(ViewIds.tvDescDescription).text = assess.competency?.desc
        }

        view.findViewById<TextViewCustom>(ViewIds.tvTitleCurrentProficiencyLevel).text =
            dict.translate("current_proficiency_level") + " : "
        // The level is compared through its string form, so a level of 0 counts as no current
        // proficiency. A null proficiency or null level gives "null", not "0", so it falls through
        // to the name check.
        val isLevelZero = assess.currentProficiency?.level.toString() == "0"
        val currentProficiencyText = if (isLevelZero) null else assess.currentProficiency?.name
        // A non-blank name is used as a Dictionary key and shown in the accent color. A zero level
        // or a missing name shows a grey dash instead.
        if (currentProficiencyText.isNullOrBlank().not()) {
            view.findViewById<TextViewCustom>(ViewIds.tvDescCurrentProficiencyLevel).apply {
                setTextColorRes(R.color.secondary_neptune_500)
                text = dict.translate(currentProficiencyText!!)
            }
        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvDescCurrentProficiencyLevel).apply {
                setTextColorRes(R.color.global_color_neutral_grey_400)
                text = "-"
            }
        }

        view.findViewById<TextViewCustom>(ViewIds.tvTitleTargetProficiencyLevel).text =
            dict.translate("target_proficiency_level") + " : "
        // The target name is shown as given: it is not translated, and it is not replaced with a
        // dash when null.
        view.findViewById<TextViewCustom>(ViewIds.tvDescTargetProficiencyLevel).text = assess.targetProficiency?.name

        // The listener is set again on every bind. Dismissing leaves the dialog and its view in
        // place, so a later bind can show it again.
        view.findViewById<ImageView>(ViewIds.closeButton).setOnThrottledClickListener {
            dialog.dismiss()
        }

        DialogUtil.adjustWidth(dialog)
        dialog.show()
    }
}
