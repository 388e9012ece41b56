/*
 * Fragment that tells the user a section cannot be skipped and lists the unanswered question
 * numbers. All text comes from the injected Dictionary by key, and the icon and OK button are
 * tinted with the Preferences primary color. Both are resolved lazily through Koin on first use in
 * initViews.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.dialog

import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.DialogQuestionNotAnswerBinding

import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex

import org.koin.android.ext.android.inject

class SkipWarningDialog(
    private val questionNumber: List<Int>
) : BaseFragment<DialogQuestionNotAnswerBinding>() {

    private val resourceProvider: Dictionary by inject<Dictionary>()
    private val themeManager: Preferences by inject<Preferences>()

    override fun createBinding(): DialogQuestionNotAnswerBinding {
        return DialogQuestionNotAnswerBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Numbers are comma-joined without spaces, e.g. [3, 7] gives "3,7" after the translated
        // label and " : ". An empty list leaves the text ending in " : ".
        binding.tvQuestionNumber.text = resourceProvider.translate("question_no") + " : " +
            questionNumber.joinToString(",")
        binding.tvTitle.text = resourceProvider.translate("cannot_skip")
        // The two translated warnings are joined by a newline so they show on separate lines.
        binding.tvWarning.text = StringBuilder()
            .append(resourceProvider.translate("warning_skip_next_section"))
            .append("\n")
            .append(resourceProvider.translate("answer_question_below"))

        binding.icon.setImageTintHex(themeManager.getPrimaryColorHex())

        binding.btnOk.text = resourceProvider.translate("ok")
        binding.btnOk.setBackgroundTintHex(themeManager.getPrimaryColorHex())
        binding.btnOk.setOnThrottledClickListener {
            dismiss()
        }
    }
}
