/*
 * Binds one profile form field inside a RecyclerView row, showing either a read-only detail text
 * or an editable input depending on edit mode and whether the field is editable. bind stores the
 * field and mode, and refreshView then sets the title, length limit and visibility, attaches
 * listeners, fills the input from the shared formAnswers map and appends a required star. Typed
 * text is passed to TextFieldChangeListener and is not written to formAnswers here. Validation
 * runs when the input loses focus, and keys listed in the shared errorList show their error each
 * time the row is bound.
 */
package app.profile.form

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import java.util.Locale

class ProfileFieldViewHolder(context: Context, itemView: View,
                             private val dataManager: DataManager,
                             private val formAnswers: HashMap<String, Any?>,
                             private val errorList: ArrayList<String>,
                             val textFieldChangeListener: TextFieldChangeListener): RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by bind, so every other member that reads it needs bind to have run first or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var myProfile: MyProfile
    private var editMode: Boolean = false
    /**
     * Holds the watcher attached by the previous setupListeners call so a recycled holder can
     * detach it and never ends up with stacked watchers.
     */
    private var answerWatcher: TextWatcher? = null

    interface TextFieldChangeListener{
        fun onAnswerChanged(key: String?, answer: String?)
    }

    fun bind(myProfile: MyProfile, editMode: Boolean) {
        this.myProfile = myProfile
        this.editMode = editMode

        refreshView()
    }

    /**
     * The detail text shows the field's own data, while the input shows the pending answer from
     * formAnswers, so the two can differ. A missing answer becomes an empty string rather than
     * "null".
     */
    private fun bindAnswer() {
        (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).text = if (myProfile.data!= null && myProfile.data.toString().isNotEmpty()) {
            myProfile.data.toString()
        } else {
            // If data is null or empty, display '-'
            "-"
        }

        val key = myProfile.key
       val answer = formAnswers[key]

        (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).setText((answer ?: "").toString())

        // A key present in errorList shows the error again on rebind. Otherwise the error label
        // and red stroke left over from an earlier binding are cleared.
        val matchedKey = errorList.find { it == myProfile.key }

        if (!matchedKey.isNullOrEmpty()) {
            // Key found in errorList
            showValidationError()
        } else {
            (itemView.findViewById(ViewIds.tvError) as TextViewCustom).visibility = View.GONE
            (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).setStroke(1, "#D7D8D9")
        }

    }

    /**
     * The stroke is reset on every focus change. Leaving a non-optional field flags an error when
     * the text is empty or shorter than min_length, and optional fields are never flagged here.
     */
    private fun onAnswerFocusChanged(
        container: View,
        holder: ProfileFieldViewHolder,
        view: View?,
        hasFocus: Boolean
    ) {

        (container.findViewById(ViewIds.edtAnswer) as EditTextCustom).setStroke(1, "#D7D8D9")

        if (hasFocus) {
            (container.findViewById(ViewIds.tvError) as TextViewCustom).visibility = View.GONE
        }

        if (!hasFocus) {
            // If field is not optional
            if (!holder.myProfile.is_optional!!) {
                // If text is not empty
                if (!(container.findViewById(ViewIds.edtAnswer) as EditTextCustom).text.isNullOrEmpty()) {
                    val answerLength =
                        (container.findViewById(ViewIds.edtAnswer) as EditTextCustom).text!!.length

                    // A null min_length becomes 0, so any non-empty text passes. For example, with
                    // min_length 3, "ab" (length 2) shows the error and "abc" returns early.
                    val minLength = holder.myProfile.min_length ?: 0
                    if (answerLength >= minLength) {
                        return
                    }
                }
                holder.showValidationError()
            }
        }
    }

    /**
     * Later assignments overwrite the message, so a phone field always shows the format message.
     * Other fields show the length range when text is present and the input_xx prompt when the
     * input is empty.
     */
    fun showValidationError() {
        (itemView.findViewById(ViewIds.tvError) as TextViewCustom).visibility = View.VISIBLE
        (itemView.findViewById(ViewIds.tvError) as TextViewCustom).text = String.format(
            dataManager.getDict("input_xx"),
            dataManager.getDict(myProfile.name!!)
        )

        if ((itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).text!!.isNotEmpty()){
            (itemView.findViewById(ViewIds.tvError) as TextViewCustom).text = String.format(
                dataManager.getDict("length_between"),
                myProfile.min_length,
                myProfile.max_length
            )
        }
        if (myProfile.key == "phone"){
            (itemView.findViewById(ViewIds.tvError) as TextViewCustom).text = dataManager.getDict("incorrect_phone_format")
        }

        (itemView.findViewById(ViewIds.tvError) as TextViewCustom).setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
        (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).setStroke(2, dataManager.getProgressCanceledColor())
    }


    /**
     * Runs on every refreshView. It removes the old watcher before adding the new one, and it
     * replaces the focus listener.
     */
    fun setupListeners() {
        answerWatcher?.let { (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val key = myProfile.key!!
                val answer = editable.toString()

                // Edits to non-editable fields are not reported at all. Text that is empty after
                // trimming, such as "   ", is reported as null instead of the raw string.
                if (myProfile.is_editable == true){
                    if (answer.trim().isEmpty()) {
                        textFieldChangeListener.onAnswerChanged(key, null)
                    } else {
                        textFieldChangeListener.onAnswerChanged(key, editable.toString())
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        }
        answerWatcher = watcher
        (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).addTextChangedListener(watcher)

        (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).setOnFocusChangeListener { v, hasFocus ->
            onAnswerFocusChanged(itemView, this, v, hasFocus)
        }
    }

    /**
     * The star is appended to the existing title. It stays single only because refreshView resets
     * the title text before calling this method.
     */
    fun showRequiredMark() {
        if (myProfile.is_optional == false){
            if (myProfile.is_editable == true && editMode){
                val starSpannable = SpannableString("*")
                starSpannable.setSpan(
                    ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                    0,
                    starSpannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                (itemView.findViewById(ViewIds.tvTitle) as TextViewCustom).append(starSpannable)
            }
        }
    }

    /**
     * Each call rebuilds the row from myProfile, so it can be called again after the field or mode
     * changes without leftover state, apart from the listeners that setupListeners swaps.
     */
    fun refreshView() {
        (itemView.findViewById(ViewIds.tvTitle) as TextViewCustom).text = dataManager.getDict(myProfile.name?: "").uppercase(Locale.getDefault())

        // max_length is applied as a hard input cap through LengthFilter, replacing any filters
        // already on the input. The minimum length is only checked on focus loss.
        myProfile.max_length?.let {
            (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it.toInt()))
        }

        // Three states result from this branch: an editable input in edit mode, greyed read-only
        // detail for non-editable fields in edit mode, and black detail text outside edit mode.
        if (editMode){
            if (myProfile.is_editable == false){
                (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).visibility = View.GONE
                (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).visibility = View.VISIBLE
                (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).setTextColorHex("#777A7F")
                (itemView.findViewById(ViewIds.tvTitle) as TextViewCustom).setTextColorHex("#AFB1B4")
            } else {
                (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).visibility = View.GONE
                (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).visibility = View.VISIBLE
                (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).setStroke(1, "#D7D8D9")

                (itemView.findViewById(ViewIds.tvTitle) as TextViewCustom).setTextColorRes(R.color.black)
                (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).hint = String.format(dataManager.getDict("input_xx"), dataManager.getDict(myProfile.name!!))
            }
        } else {
            (itemView.findViewById(ViewIds.edtAnswer) as EditTextCustom).visibility = View.GONE
            (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).visibility = View.VISIBLE
            (itemView.findViewById(ViewIds.tvDetail) as TextViewCustom).setTextColorRes(R.color.black)
            (itemView.findViewById(ViewIds.tvTitle) as TextViewCustom).setTextColorHex("#AFB1B4")
        }
        // setupListeners runs before bindAnswer, so the setText in bindAnswer fires the new
        // watcher and reports the restored answer to the listener when the field is editable.
        // showRequiredMark must come after the title is reset.
        setupListeners()
        bindAnswer()
        showRequiredMark()
    }
}
