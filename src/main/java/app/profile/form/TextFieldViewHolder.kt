/*
 * Renders one free-text profile field in a list row, as read-only detail text in view mode or for
 * non-editable fields, and as an editable answer box otherwise. bind stores the profile and mode.
 * updateView then sets visibility and colours, setupListeners swaps in a fresh text watcher and
 * the touch and focus handlers, bindText fills the detail text, length limit, error hint and
 * stored answer, and showRequiredMark appends the asterisk. Because the watcher is attached before
 * bindText calls setText, loading a stored answer into an editable field reports it straight back
 * through TextFieldChangeListener. formAnswer and errorList are only read.
 */
package app.profile.form

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setEditTextBorder
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import java.util.Locale

class TextFieldViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, Any?>,
    private val errorList: ArrayList<String>,
    private val textAreaFieldChangeListener: TextFieldChangeListener
) : RecyclerView.ViewHolder(itemView) {
    private lateinit var profile: MyProfile
    private var editMode: Boolean = false
    /**
     * Holds the watcher from the previous bind so it can be removed; otherwise each rebind of a
     * recycled row would add one more, and every edit would be reported once per watcher.
     */
    private var answerWatcher: TextWatcher? = null

    interface TextFieldChangeListener {
        fun onTextChanged2(key: String, data: String?)
    }

    fun bind(
        profile: MyProfile,
        editMode: Boolean
    ) {
        this.profile = profile
        this.editMode = editMode
        updateView()
    }

    /**
     * Detail text shows data as-is, or "-" when data is null or empty.
     */
    private fun bindText() {
        with(itemView) {
            val tvAns = findViewById<TextViewCustom>(ViewIds.tvDetail)
            if (profile.data != null && profile.data.toString()
                    .isNotEmpty()
            ) tvAns.text = profile.data.toString() else tvAns.text = "-"

            // Setting filters replaces the whole array with a single LengthFilter of max_length
            // converted via toInt.
            profile.max_length?.let {
                findViewById<EditTextCustom>(ViewIds.edtAnswer).filters =
                    arrayOf(InputFilter.LengthFilter(it.toInt()))
            }

            // The key!! check runs only when errorList has entries; a match shows the hint and red
            // border, otherwise tvError is hidden.
            val foundError = errorList.findLast { it == profile.key!! }
            if (foundError != null) {
                showErrorHint()
            } else {
                findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }
            // A missing answer loads as an empty string; this setText goes through the watcher
            // added in setupListeners.
            with(findViewById<EditTextCustom>(ViewIds.edtAnswer)) {
                setText(
                    (formAnswer[profile.key] ?: "").toString()
                )
            }

        }
    }

    /**
     * Besides the formatted "input_xx" message, it redraws the answer box border in the
     * canceled-progress colour; profile.name!! throws if name is null.
     */
    fun showErrorHint() {
        with(itemView) {
            with(findViewById<TextViewCustom>(ViewIds.tvError)) {
                visibility = View.VISIBLE
                text = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(profile.name!!))
                setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            }
            findViewById<EditTextCustom>(ViewIds.edtAnswer).setEditTextBorder(
                borderDistance = 2,
                borderColorHex = mDataManager.getProgressCanceledColor()
            )
        }
    }

    /**
     * Removing the previous watcher first keeps exactly one watcher on the field across rebinds.
     */
    fun setupListeners() {
        answerWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).removeTextChangedListener(it) }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Reads profile at event time, so it always reports under the currently bound key, and
            // only for is_editable true. Whitespace-only input is reported as null, other input
            // untrimmed: "  " gives null, " ab " gives " ab ".
            override fun afterTextChanged(s: Editable) {
                val key = profile.key!!
                val input = s.toString()
                if (profile.is_editable == true) {
                    if (input.trim().isEmpty()) {
                        listener.onTextChanged2(key, null)
                    } else listener.onTextChanged2(
                        key,
                        s.toString()
                    )
                }
            }
        }

        answerWatcher = textWatcher
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
            addTextChangedListener(textWatcher)
            // While a finger is down, the parent is told not to intercept, so the answer box keeps
            // its own scroll gestures inside the scrolling list. ACTION_MASK strips pointer-index
            // bits before the ACTION_UP test. Returning false leaves the normal touch handling in
            // place.
            setOnTouchListener(View.OnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                return@OnTouchListener false
            })
            // Each focus change resets the border to the default grey. Gaining focus hides the
            // error. Losing focus with empty text on a required field shows the hint again, and
            // is_optional!! throws there if the flag is null. Whitespace-only text is not empty,
            // so it shows no hint even though the watcher reported null.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setEditTextBorder(1, "#D7D8D9")
                if (hasFocus)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                if (!hasFocus) {
                    val input = itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).text
                    if (input.isNullOrEmpty()) {
                        if (profile.is_optional!! == false) {
                            showErrorHint()
                        }
                    }
                }
            }
        }
    }

    fun showRequiredMark() {
        // Shown only when is_optional is exactly false, is_editable exactly true and edit mode is
        // on; null flags give no asterisk.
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

    /**
     * In editable edit mode the answer box gets the default border and the same "input_xx" prompt
     * used by the error hint as its placeholder. In the other cases it is hidden behind the detail
     * text.
     */
    fun updateView() {
        with(itemView) {
            with(findViewById<TextViewCustom>(ViewIds.tvTitle)) {
                text = mDataManager.getDict(profile.name ?: "").uppercase(Locale.getDefault())
                if (editMode) {
                    if (profile.is_editable == false) {
                        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                            visibility = View.GONE
                        }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                            visibility = View.VISIBLE
                        }
                        setTextColorHex(
                            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail),
                            "#777A7F"
                        )
                        setTextColorHex(
                            this,
                            "#AFB1B4"
                        )
                    } else {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                            visibility = View.GONE
                        }
                        with(itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)) {
                            visibility = View.VISIBLE
                            setEditTextBorder(1, "#D7D8D9")
                            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.black)
                            hint = String.format(
                                mDataManager.getDict("input_xx"), mDataManager
                                    .getDict(profile.name!!)
                            )
                        }
                    }
                } else {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                        visibility = View.GONE
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                        visibility = View.VISIBLE
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)

                    setTextColorHex(
                        this,
                        "#AFB1B4"
                    )
                }

                // setupListeners must run before bindText so the new watcher, not a stale one,
                // sees the stored answer being loaded, and showRequiredMark must run last, after
                // the title text is set.
                setupListeners()
                bindText()
                showRequiredMark()
            }
        }
    }

    // Getter for the listener
    val listener: TextFieldChangeListener
        get() = textAreaFieldChangeListener
}
