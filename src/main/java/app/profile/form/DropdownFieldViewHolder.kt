/*
 * Binds one profile field to a row that shows either a read-only detail text or a spinner of
 * choices, depending on edit mode and whether the field is editable. bind stores the profile and
 * mode, then render sets the title, switches the views, adds the required marker, rebuilds the
 * spinner items, attaches listeners and restores the selection and error state. Spinner position 0
 * is a hint entry and each later position maps to the choice one index earlier. Selections go out
 * through DropdownChangeListener under the profile key, and losing focus on the hint of a required
 * field shows the error.
 */
package app.profile.form

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import java.util.Locale

/**
 * formAnswer and errorList are only read here: formAnswer supplies the saved value to reselect,
 * and errorList holds the keys whose rows start in the error state.
 */
class DropdownFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    private val errorList: ArrayList<String>,
    val dropDownFieldChangeListener: DropdownChangeListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by bind, so calling any method that reads it before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMyProfile: MyProfile
    private var editMode = false

    // State
    private var hasFocus = false
    /**
     * Last spinner position reported by onItemSelected; onFocusChanged treats 0 as "nothing
     * chosen".
     */
    private var selectedIndex = 0
    /**
     * Skips requestFocusFromTouch on the first selection callback after listeners are attached;
     * the value is still recorded and reported.
     */
    private var ignoreNextSelection = true

    /**
     * The adapter holds this same list; index 0 is the hint and index i is choice_list[i - 1].
     */
    private val dropDownItems = ArrayList<String>()

    fun bind(mMyProfile: MyProfile, editMode: Boolean) {
        this.mMyProfile = mMyProfile
        this.editMode = editMode
        render()
    }

    /* ---------------- Dropdown Logic ---------------- */

    fun populateDropDown() {

        dropDownItems.clear()

        // The hint formats the "input_xx" dictionary text with the field's translated name, the
        // same text showErrorState uses as its message.
        dropDownItems.add(
            String.format(
                mDataManager.getDict("input_xx"),
                mDataManager.getDict(mMyProfile.name!!)
            )
        )

        mMyProfile.choice_list?.forEach {
            dropDownItems.add(mDataManager.getDict(it.name!!))
        }

        // A new adapter on every render, so rebinding a recycled holder drops any previous spinner
        // selection.
        val adapter = DropdownAdapter(context, dropDownItems)
        itemView.findViewById<Spinner>(ViewIds.spinnerDropdown).adapter = adapter
    }

    /* ---------------- Error State ---------------- */

    fun showErrorState() {

        // Error look: message visible, coloured with progressCanceledColor, and a border of width
        // 2 instead of the normal 1.
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE

        itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
            String.format(
                mDataManager.getDict("input_xx"),
                mDataManager.getDict(mMyProfile.name!!)
            )

        itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(
            Color.parseColor(mDataManager.progressCanceledColor)
        )

        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStroke(
            2,
            mDataManager.progressCanceledColor
        )
    }

    /* ---------------- Required Marker ---------------- */

    fun showRequiredMarker() {

        // Each flag must be exactly true or false; a null is_optional or is_editable gets no
        // asterisk.
        if (mMyProfile.is_optional == false &&
            mMyProfile.is_editable == true &&
            editMode
        ) {

            val asterisk = SpannableString("*")
            asterisk.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                asterisk.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Appended after render has replaced the title text, so the asterisk does not pile up
            // across rebinds.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(asterisk)
        }
    }

    /* ---------------- Listeners ---------------- */

    fun setupListeners() {

        // Reset on each render so the first callback for the new adapter is again skipped for
        // focus.
        ignoreNextSelection = true

        itemView.findViewById<Spinner>(ViewIds.spinnerDropdown)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                if (ignoreNextSelection) {
                    ignoreNextSelection = false
                } else {
                    itemView.findViewById<Spinner>(ViewIds.spinnerDropdown).requestFocusFromTouch()
                }

                val key = mMyProfile.key!!

                selectedIndex = position

                // Picking the hint reports null, clearing the answer. Example: with three choices,
                // position 2 reports choice_list[1].value as a string.
                if (position == 0) {
                    (view as TextView).setTextColor(Color.GRAY)
                    if (mMyProfile.is_editable == true)
                        dropDownFieldChangeListener.onValueChanged(key, null)

                } else {
                    if (mMyProfile.is_editable == true) {

                        val newValue =
                            mMyProfile.choice_list!![position - 1].value.toString()

                        dropDownFieldChangeListener.onValueChanged(key, newValue)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        itemView.findViewById<Spinner>(ViewIds.spinnerDropdown)
            .onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                onFocusChanged(view, hasFocus)
            }
    }

    private fun onFocusChanged(view: View, hasFocusNow: Boolean) {

        // Any focus change resets the border to the thin grey style, clearing the error border.
        hasFocus = true

        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown)
            .setStroke(1, "#D7D8D9")

        if (hasFocusNow) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError)
                .visibility = View.GONE
        }

        // Only on losing focus with the hint still selected, and only for a non-optional field; a
        // null is_optional throws here.
        if (!hasFocusNow && selectedIndex == 0) {
            if (!mMyProfile.is_optional!!) {
                showErrorState()
            }
        }
    }

    /* ---------------- Render ---------------- */

    fun render() {

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            mDataManager.getDict(mMyProfile.name ?: "").uppercase(Locale.getDefault())

        // Three layouts: edit mode with is_editable exactly false shows greyed read-only text;
        // edit mode with is_editable true or null shows the spinner; view mode always shows the
        // detail text.
        if (editMode) {

            if (mMyProfile.is_editable == false) {

                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
                    .visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown)
                    .visibility = View.GONE

                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
                    .setTextColorHex("#AFB1B4")

                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
                    .setTextColorHex("#777A7F")

            } else {

                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
                    .visibility = View.GONE

                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown)
                    .visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown)
                    .setStroke(1, "#D7D8D9")

                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
                    .setTextColorRes(R.color.black)
            }

        } else {

            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
                .visibility = View.VISIBLE

            itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown)
                .visibility = View.GONE

            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
                .setTextColorHex("#AFB1B4")

            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail)
                .setTextColorRes(R.color.black)
        }

        // Order matters: the marker needs the title text already set, and restoreSelection must
        // run after populateDropDown so it selects in the new adapter.
        showRequiredMarker()

        populateDropDown()
        setupListeners()

        restoreSelection()
    }

    private fun restoreSelection() {

        // The read-only detail shows the stored data as text, or "-" when it is null or empty.
        if (mMyProfile.data != null && mMyProfile.data.toString().isNotEmpty()) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
                mMyProfile.data.toString()

        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = "-"
        }

        // Position 0 of the spinner is the hint entry, so choices are offset by one
        mMyProfile.choice_list?.forEachIndexed { index, choice ->
            if (formAnswer[mMyProfile.key] != null &&
                choice.value.toString() ==
                formAnswer[mMyProfile.key].toString()
            ) {
                // Compared as strings; if several choices match, the last one wins. A match at
                // choice index 1 selects position 2.
                itemView.findViewById<Spinner>(ViewIds.spinnerDropdown)
                    .setSelection(index + 1)
            }
        }

        // Rows whose key is in errorList open in the error state; any other row hides a leftover
        // error message from a previous bind.
        if (errorList.any { it == mMyProfile.key!! }) {
            showErrorState()
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
        }
    }

    /* ---------------- Adapter ---------------- */

    class DropdownAdapter(context: Context, list: ArrayList<String>)
        : ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        /**
         * Every position, the hint included, can be picked, so the user can go back to "nothing
         * chosen".
         */
        override fun isEnabled(position: Int) = true

        /**
         * Text colours taken from the first freshly created dropdown view, used to undo the grey
         * set on position 0 when a view is reused for a real choice.
         */
        private var defaultTextColors: ColorStateList? = null

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            // Captured only from a newly created view, which has not yet been recoloured grey.
            if (convertView == null && defaultTextColors == null) {
                defaultTextColors = view.textColors
            }
            if (position == 0) {
                view.setTextColor(Color.GRAY)
            } else {
                defaultTextColors?.let { view.setTextColor(it) }
            }
            return view
        }
    }

    /**
     * value is null when the hint is selected, otherwise the chosen choice's value as a string.
     */
    interface DropdownChangeListener {
        fun onValueChanged(key: String, value: String?)
    }
}
