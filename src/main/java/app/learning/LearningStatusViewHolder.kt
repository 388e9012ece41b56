/*
 * Binds a pass/failed radio section of a learning-result form. On construction it collapses the
 * row when `answer_list` lacks "learning_result_learning_status"; otherwise `bindView` labels,
 * tints and styles both radios, checks pass by default, and adds a red asterisk when the answer is
 * required. In read-only mode the radios are disabled and greyed, and the saved `learning_status`
 * is shown. For statuses 1 and 2 the pass and fail booleans are also written into the shared
 * `formInfo`. In editable mode nothing is written to `formInfo` here; the chosen value is read
 * through `learningStatus`.
 */
package app.learning

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R
import java.util.Locale

class LearningStatusViewHolder(
    context: Context,
    private val view: View,
    private val dataManager: DataManager,
    private val learningResult: LearningResult,
    private val formInfo: HashMap<String, Any>,
    private val uploadFileListener: LearningResultHolder.UploadListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Derived on each access from `is_show_submit_button`, so it follows the model rather than
     * being fixed at construction.
     */
    private val isReadOnly: Boolean
        get() = !learningResult.is_show_submit_button


    init {
        hideIfNoStatus()

    }


    fun hideIfNoStatus() {
        val isShow =
            learningResult.answer_list.count { s -> s == "learning_result_learning_status" } != 0
        if (!isShow) {
            // Collapses by height rather than visibility, which relies on the row already having
            // layout params.
            view.layoutParams.height = 0
        } else {
            bindView()
        }
    }

    /**
     * Maps the radios to a code: 1 when pass is checked, otherwise 2. A read-only status 0 leaves
     * both radios unchecked, which this getter therefore reports as 2.
     */
    val learningStatus: Int
        get() {
            var status = 2
            if (view.findViewById<RadioButton>(ViewIds.radioPass).isChecked)
                status = 1
            return status
        }


    fun bindView() {
        view.findViewById<TextViewCustom>(ViewIds.txtLearningStatusTitle).text =
            dataManager.getDict("learning_result_learning_status").uppercase(Locale.getDefault())

        view.findViewById<RadioButton>(ViewIds.radioPass).text = dataManager.getDict("pass")
        view.findViewById<RadioButton>(ViewIds.radioFailed).text = dataManager.getDict("failed")
        view.findViewById<RadioButton>(ViewIds.radioPass).setRadioButtonTintHex(dataManager.getPrimaryColor())
        view.findViewById<RadioButton>(ViewIds.radioFailed).setRadioButtonTintHex(dataManager.getPrimaryColor())
        // Pass starts checked, so an untouched editable form yields `learningStatus` 1.
        view.findViewById<RadioButton>(ViewIds.radioPass).isChecked = true
        view.findViewById<RadioButton>(ViewIds.radioPass).typeface =
            FontLoader.getHeaderFont(view.context)
        // `getDimension` already returns pixels, so the unit must be PX; the default SP unit would
        // scale the size a second time.
        view.findViewById<RadioButton>(ViewIds.radioPass).setTextSize(
            TypedValue.COMPLEX_UNIT_PX
            , view.context.resources.getDimension(R.dimen.text_14)
        )
        view.findViewById<RadioButton>(ViewIds.radioFailed).typeface =
            FontLoader.getHeaderFont(view.context)
        view.findViewById<RadioButton>(ViewIds.radioFailed).setTextSize(
            TypedValue.COMPLEX_UNIT_PX
            , view.context.resources.getDimension(R.dimen.text_14)
        )
        // The asterisk is appended after the title text is set above, because assigning the title
        // later would drop it.
        if (learningResult.require_answer_list.count { s -> s == "learning_result_learning_status" } != 0) {
            val spannableText = SpannableString("*")
            // `Color.parseColor` throws `IllegalArgumentException` if `getRedColor` returns a
            // string it cannot parse.
            spannableText.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                0,
                spannableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.findViewById<TextViewCustom>(ViewIds.txtLearningStatusTitle).append(spannableText)

        }
        // Disabling both radios stops the user from changing the saved result, and the grey text
        // marks them as inactive.
        if (isReadOnly) {
            view.findViewById<RadioButton>(ViewIds.radioPass).isEnabled = false
            view.findViewById<RadioButton>(ViewIds.radioFailed).isEnabled = false
            view.findViewById<RadioButton>(ViewIds.radioPass).setTextColorRes(R.color.gray)
            view.findViewById<RadioButton>(ViewIds.radioFailed).setTextColorRes(R.color.gray)

            // A status other than 0, 1 or 2 leaves pass checked from the default above and writes
            // nothing to `formInfo`.
            when (learningResult.learning_status) {
                // Status 0 clears the default pass check so neither option appears chosen, and no
                // keys are stored.
                0 -> {
                    view.findViewById<RadioButton>(ViewIds.radioPass).isChecked = false
                    view.findViewById<RadioButton>(ViewIds.radioFailed).isChecked = false
                }

                1 -> {
                    view.findViewById<RadioButton>(ViewIds.radioPass).isChecked = true
                    view.findViewById<RadioButton>(ViewIds.radioFailed).isChecked = false
                    // Both flags are read back from the radios just set, so status 1 stores
                    // Pass=true and Fail=false, while status 2 stores the reverse.
                    formInfo["LearningStatusSectionPass"] =
                        view.findViewById<RadioButton>(ViewIds.radioPass).isChecked
                    formInfo["LearningStatusSectionFail"] =
                        view.findViewById<RadioButton>(ViewIds.radioFailed).isChecked
                }

                2 -> {
                    view.findViewById<RadioButton>(ViewIds.radioPass).isChecked = false
                    view.findViewById<RadioButton>(ViewIds.radioFailed).isChecked = true
                    formInfo["LearningStatusSectionPass"] =
                        view.findViewById<RadioButton>(ViewIds.radioPass).isChecked
                    formInfo["LearningStatusSectionFail"] =
                        view.findViewById<RadioButton>(ViewIds.radioFailed).isChecked
                }
            }
        }

    }

}
