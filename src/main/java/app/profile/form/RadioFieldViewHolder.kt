/*
 * Renders one radio-choice profile field in a list row, showing either a read-only detail text or
 * a RadioGroup of choices, depending on edit mode and the field's editability. bind stores the
 * profile and mode, then updateView sets the title, visibility and colours, rebuilds the buttons,
 * fills the detail text and appends the required mark, in that order. Stored answers and choice
 * values are compared as whole numbers after parsing through Double. Selections are reported to
 * RadioSelectionListener under the field key, and formAnswer and errorList are only read here.
 */
package app.profile.form

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R
import java.util.Locale

/**
 * formAnswer gives the current answer per field key and errorList the keys flagged invalid; the
 * caller owns both, so changing what is shown means updating them and rebinding.
 */
class RadioFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, Any?>,
    private val errorList: ArrayList<String>,
    private val radioClickListener: RadioSelectionListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every rendering method reads this, so none may run before bind has set it, or the lateinit
     * access throws.
     */
    private lateinit var profile: MyProfile
    private var editMode: Boolean = false

    fun bind(
        profile: MyProfile,
        editMode: Boolean
    ) {
        this.profile = profile
        this.editMode = editMode
        updateView()
    }

    fun showErrorHint() {
        with(itemView) {
            findViewById<TextViewCustom>(ViewIds.tvError).apply {
                visibility = View.VISIBLE
                text = String.format(
                    mDataManager.getDict("input_xx"),
                    mDataManager.getDict(
                        profile.name!!
                    )
                )
                setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            }
        }
    }

    /**
     * Three layouts: edit mode with is_editable false shows greyed detail text, edit mode
     * otherwise (including a null is_editable) shows the choice group with a black title, and view
     * mode shows black detail text under a grey title.
     */
    fun updateView() {
        with(itemView) {
            with(findViewById<TextViewCustom>(ViewIds.tvTitle)) {
                text = mDataManager.getDict(profile.name ?: "").uppercase(Locale.getDefault())
                if (editMode) {
                    if (profile.is_editable == false) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                            visibility = View.VISIBLE
                        }
                        itemView.findViewById<RadioGroup>(ViewIds.rgChoice).apply {
                            visibility = View.GONE
                        }
                        setTextColorHex(
                            this,
                            "#AFB1B4"
                        )
                        setTextColorHex(
                            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail),
                            "#777A7F"
                        )
                    } else {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                            visibility = View.GONE
                        }
                        itemView.findViewById<RadioGroup>(ViewIds.rgChoice).apply {
                            visibility = View.VISIBLE
                        }
                        this.setTextColorRes(R.color.black)
                    }
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                        visibility = View.VISIBLE
                    }
                    itemView.findViewById<RadioGroup>(ViewIds.rgChoice).apply {
                        visibility = View.GONE
                    }
                    setTextColorHex(
                        this,
                        "#AFB1B4"
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)
                }

                // showRequiredMark appends to the title, so it must follow the title's text
                // assignment; calling it again without resetting the text would add a second
                // asterisk.
                buildRadioButtons()
                bindDetailText()
                showRequiredMark()
            }
        }
    }

    /**
     * With present data and choices, the text starts as "-" and is overwritten by each choice
     * whose value matches, so the last match wins; data "2.0" and a choice value of 2 both become
     * 2 and show that choice's name. Null data shows "-".
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetailText() {
        val tvDetail = itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
        if (profile.data != null && profile.data.toString().isNotEmpty()) {
            val list = profile.choice_list
            if (list != null && list.isNotEmpty()) {
                tvDetail.text = "-"
                list.forEach {
                    if (it.value.toString().toDouble().toInt() == profile.data.toString().toDouble().toInt()) {
                        tvDetail.text = mDataManager.getDict(it.name!!)
                    }
                }
            } else {
                tvDetail.text = "-"
            }
        } else {
            tvDetail.text = (profile.data ?: "-").toString()
        }
    }

    /**
     * The red asterisk needs is_optional exactly false and is_editable exactly true, so null flags
     * show no mark.
     */
    fun showRequiredMark() {
        if (profile.is_optional == false && profile.is_editable == true && editMode) {
            val sb = SpannableString("*")
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                0,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(sb)
        }
    }

    fun buildRadioButtons() {
        // A rebound row starts from an empty, unchecked group, so earlier buttons never stay.
        itemView.findViewById<RadioGroup>(ViewIds.rgChoice).apply {
            clearCheck()
            removeAllViews()
        }
        // Without a choice list the group stays empty and the error hint is left as it was, since
        // that check runs inside the loop.
        val items = profile.choice_list ?: return
        items.forEach {
            val rbOption = RadioButton(context)
            val name = mDataManager.getDict(it.name!!)
            // The truncated value becomes both the button id, which RadioGroup uses to track its
            // checked child, and the option reported to the listener; "3.0" becomes 3.
            val value = it.value.toString().toDouble().toInt()
            rbOption.setRadioButtonTintHex(mDataManager.getPrimaryColor())
            rbOption.text = name
            rbOption.id = value
            rbOption.typeface = FontLoader.getHeaderFont(context)
            rbOption.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_14)
            )
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            DisplayUtil.setMarginsDp(
                context,
                layoutParams,
                marginDpLeft = 0,
                marginDpTop = 0,
                marginDpRight = 0,
                marginDpBottom = 8,
                rbOption
            )
            // RadioButton toggles its own check before this runs, so a non-editable button still
            // looks checked when tapped but reports nothing.
            rbOption.setOnClickListener {
                if (profile.is_editable == true) {
                    radioClickListener.onRadioSelected(profile.key.toString(), value)
                }
            }
            // The predicate, and so the key!! check, runs only when errorList has entries. The
            // hint is rebuilt or hidden once per choice, with the same result each time.
            val foundError = errorList.findLast { it == profile.key!! }
            if (foundError != null) {
                showErrorHint()
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }
            // Checking before addView lets RadioGroup take this button as its checked one. For an
            // editable field with a matching stored answer, each rebuild reports that answer to
            // the listener again.
            if (formAnswer[profile.key] != null) {
                if (("${formAnswer[profile.key]}".toDouble().toInt() == value)) {
                    rbOption.isChecked = true
                    if (profile.is_editable == true) {
                        radioClickListener.onRadioSelected(profile.key.toString(), value)
                    }
                }
            }
            itemView.findViewById<RadioGroup>(ViewIds.rgChoice).addView(rbOption)
        }
    }

    /**
     * key is profile.key converted with toString; option is the choice value truncated to Int.
     */
    interface RadioSelectionListener {
        fun onRadioSelected(key: String, option: Int)
    }
}
