/*
 * Shows an enrollment confirmation screen built on BaseFragment with a DialogEnrollBinding layout.
 * initViews themes and wires the buttons first, then either fills a warning plus a list of
 * equivalent content from the response or falls back to a plain confirm message naming the
 * content. All labels come from the injected Dictionary and the tint colours from the injected
 * Preferences. Confirm closes the dialog and then runs the optional callback, while cancel only
 * closes it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.DialogEnrollBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

/**
 * Everything the dialog shows lives in these constructor values rather than in fragment arguments
 * or saved state.
 */
class EquivalentDialog(
    private val contentName: String,
    private val contentTypeExternalCode: String,
    private val response: EquivalentResponse?,
    private val onConfirm: (() -> Unit)?
) : BaseFragment<DialogEnrollBinding>() {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this("", "", null, null)

    private val dictionary: Dictionary by inject()
    private val featureFlags: Preferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has lost the caller's content, response and callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun createBinding(): DialogEnrollBinding {
        return DialogEnrollBinding.inflate(layoutInflater)
    }

    override fun initViews() = with(binding) {
        enableRoundCorner(true)
        bindButtons()

        // The branch checks only that the flag is non-null, so even a false value takes the
        // equivalent-info path; a null response or a null flag shows the plain message instead.
        response?.isUserEnrollContentEquivalent?.let {
            bindEquivalentInfo()
        } ?: run {
            tvWarning.text = String.format(dictionary.get("confirm_enroll_xx"), contentName)
        }

        super.initViews()
    }

    private fun bindButtons() = with(binding) {
        // The translated type name fills the single placeholder of the title text.
        val contentType = ContentUtils.translateContentType(dictionary, contentTypeExternalCode)
        tvTitle.text = String.format(dictionary.get("enroll_xx"), contentType)

        imgWarning.setImageTintHex(featureFlags.themeColor())
        btnConfirm.setBackgroundTintHex(featureFlags.themeColor())

        btnCancel.text = dictionary.get("cancel")
        btnCancel.setOnDelayClickListener {
            this@EquivalentDialog.dismiss()
        }

        btnConfirm.text = dictionary.get("confirm")
        btnConfirm.setOnDelayClickListener {
            // The dialog is asked to close before the callback runs; with a null callback, confirm
            // behaves like cancel.
            this@EquivalentDialog.dismiss()
            onConfirm?.invoke()
        }
    }

    private fun bindEquivalentInfo() = with(binding) {
        // bind warning info
        val contentType = ContentUtils.translateContentType(dictionary, contentTypeExternalCode).lowercase()

        // The response's detail is used as a dictionary key, and both its %s placeholder and any
        // literal {1} receive the lowercased type name, so a type translated as Course appears as
        // course in both places.
        val detail = String.format(dictionary.get(response?.detail ?: ""), contentType)
        tvWarning.text = detail.replace("{1}", contentType)

        // bind equivalent info
        layoutEquivalent.visibility = response?.isUserEnrollContentEquivalent?.let { View.VISIBLE } ?: run { View.GONE }

        // The first row holds the bold content_list label and serves as the header for the rows
        // added below.
        var v = LayoutInflater.from(context).inflate(R.layout.view_text_normal, null, false)
        v.findViewById<TextViewCustom>(ViewIds.tvText).text = Html.fromHtml("<b>${dictionary.get("content_list")}</b> : ", Html.FROM_HTML_MODE_COMPACT)
        v.findViewById<TextViewCustom>(ViewIds.tvText).visibility = View.VISIBLE
        layoutEquivalentItemList.addView(v)

        // Each result adds one row of bold translated type and name, with - for a null name and an
        // empty code passed when the type is missing; a null results list leaves only the header
        // row.
        response?.results?.forEach {
            v = LayoutInflater.from(context).inflate(R.layout.view_text_normal, null, false)
            val ctype = ContentUtils.translateContentType(dictionary, it.contentType?.externalCode ?: "")
            v.findViewById<TextViewCustom>(ViewIds.tvText).text = Html.fromHtml("<b>${ctype}</b> : ${it.name ?: "-"}", Html.FROM_HTML_MODE_COMPACT)
            v.findViewById<TextViewCustom>(ViewIds.tvText).visibility = View.VISIBLE

            layoutEquivalentItemList.addView(v)
        }

        layoutEquivalent.setStrokeRes(2, R.color.global_color_neutral_grey_300, R.color.white)
    }
}
