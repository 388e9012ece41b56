/*
 * Shows one form row that either takes a 13-character ID in five EditTexts sized 1-4-5-2-1 or
 * displays it read-only. bindProfile stores the profile and key, then calls applyProfileUi, which
 * styles the row, attaches the watchers and focus listener once per holder, loads the saved answer
 * and appends the required mark. Each TextWatcher copies its EditText into an inputSegment field
 * and calls onIdCardChanged, which sends the joined value to IdCardChangeListener. bindFieldValues
 * decodes the same plain or "+"-joined form back into the five fields. The error line depends on
 * errorList at bind time and on losing focus with input that is not 13 characters long.
 */
package app.profile.form

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import java.util.Locale

/**
 * formAnswer and errorList are only read here, both keyed by profile.key; the listener gets each
 * edit and decides what to store.
 */
class IdCardViewHolder(context:Context,itemView: View,private val mDataManager: DataManager,private val formAnswer:HashMap<String,Any>,private val errorList:ArrayList<String>,private val idCardFieldChangeListener:IdCardChangeListener):RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by bindProfile; every other method and every listener reads it, so bindProfile must
     * run before anything else.
     */
    private lateinit var profile:MyProfile
    private var showRequiredMark = false
    /**
     * The inputSegment fields hold what the EditTexts currently contain and change only inside the
     * TextWatchers; the idSegment fields hold the values decoded from formAnswer.
     */
    private var inputSegment1 = ""
    private var inputSegment2 = ""
    private var inputSegment3 = ""
    private var inputSegment4=""
    private var inputSegment5 = ""
    private var idSegment1 = ""
    private var idSegment2 = ""
    private var idSegment3 = ""
    private var idSegment4 = ""
    private var idSegment5 = ""
    /**
     * Copied from profile.key with !!, so binding a profile without a key throws.
     */
    private var profileKey = ""
    /**
     * RecyclerView rebinds the same holder for many rows, and applyProfileUi runs on each bind;
     * this flag stops each rebind from stacking another set of listeners. The listeners read the
     * profile field, so they follow whichever profile is currently bound.
     */
    private var watchersAdded = false

    interface IdCardChangeListener {
        fun onIdCardChanged(profileKey:String?, idCard:String?)
    }

    /**
     * Reports only when is_editable is exactly true; false or null reports nothing. Example:
     * segments "1", "2345", "", "", "" give "1+2345+++", which bindFieldValues splits back into
     * the same five values.
     */
    private fun onIdCardChanged() {
        if (profile.is_editable == true) {
            // 13 is the sum of the segment sizes 1+4+5+2+1; only the total length is checked, not
            // which characters were typed.
            val idCard = inputSegment1+inputSegment2+inputSegment3+inputSegment4+inputSegment5
            if (idCard.isEmpty()) {
                idCardFieldChangeListener.onIdCardChanged(profileKey, null)
            } else if (idCard.length != 13) {
                // Incomplete input keeps the segments separated so they can be restored later
                idCardFieldChangeListener.onIdCardChanged(profileKey, inputSegment1+"+"+inputSegment2+"+"+inputSegment3+"+"+inputSegment4+"+"+inputSegment5)
            } else {
                idCardFieldChangeListener.onIdCardChanged(profileKey, idCard)
            }
        }
    }


    /**
     * tvDetail shows profile.data as text, or "-" when it is null or its text is empty. The
     * idSegment fields are reset first because a recycled holder would otherwise keep the previous
     * row's values.
     */
    private fun bindFieldValues() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
            if (profile.data != null && profile.data.toString().isNotEmpty()) profile.data.toString() else "-"
        // With no saved answer, the idSegment fields stay empty.
        idSegment1 = ""
        idSegment2 = ""
        idSegment3 = ""
        idSegment4 = ""
        idSegment5 = ""
        // Null when no answer is stored for this key, which leaves all five fields empty.
        val value = formAnswer[profile.key]
        value?.let { input ->
            val cleanedInput = input.toString()
            if (cleanedInput.contains("+")) {
                // Segments are taken by position, so "1+2345+++" gives "1", "2345" and three empty
                // strings.
                val parts = cleanedInput.split("+")
                idSegment1 = parts[0]
                idSegment2 = parts[1]
                idSegment3 = parts[2]
                idSegment4 = parts[3]
                idSegment5 = parts[4]
            } else {
                // A plain value of any other length leaves the segments empty. Here
                // "1234567890123" becomes "1", "2345", "67890", "12", "3".
                if(cleanedInput.length==13){
                    idSegment1 = cleanedInput.substring(0, 1)
                    idSegment2 = cleanedInput.substring(1, 5)
                    idSegment3 = cleanedInput.substring(5, 10)
                    idSegment4 = cleanedInput.substring(10, 12)
                    idSegment5 = cleanedInput.substring(12)
                }
            }
        }

        // The watchers are already attached, so each setText runs afterTextChanged: the
        // inputSegment fields pick up these values and, for editable profiles, onIdCardChanged
        // reports the loaded value back to the listener.
        itemView.findViewById<EditTextCustom>(ViewIds.edtID1).setText(idSegment1)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID2).setText(idSegment2)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID3).setText(idSegment3)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID4).setText(idSegment4)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID5).setText(idSegment5)

        // Show error if this field is in the error list
        val errors = errorList.filter { it==profile.key!! }
        // The error is shown only when the key appears in errorList; otherwise an earlier error is
        // hidden.
        if (errors.isNotEmpty()) {
            // The inputSegment fields already hold the loaded values here, so showError chooses
            // its message from what was just restored.
            showError()
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
        }
    }

    /**
     * Called once per holder, guarded by watchersAdded. The five watchers differ only in the
     * segment field they write, and only afterTextChanged does anything.
     */
    private fun addTextWatchers() {
        // TextWatcher for the first ID segment
        val textWatcher1: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Also runs for programmatic setText, so loading a saved answer updates the segment
            // and notifies the listener just as typing does.
            override fun afterTextChanged(s: Editable) {
                inputSegment1 = s.toString()
                onIdCardChanged()
            }
        }

        // TextWatcher for the second ID segment
        val textWatcher2: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                inputSegment2 = s.toString()
                onIdCardChanged()
            }
        }

        // TextWatcher for the third ID segment
        val textWatcher3: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                inputSegment3 = s.toString()
                onIdCardChanged()
            }
        }

        // TextWatcher for the fourth ID segment
        val textWatcher4: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                inputSegment4 = s.toString()
                onIdCardChanged()
            }
        }

        // TextWatcher for the fifth ID segment
        val textWatcher5: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                inputSegment5 = s.toString()
                onIdCardChanged()
            }
        }

        // Add TextWatchers
        itemView.findViewById<EditTextCustom>(ViewIds.edtID1).addTextChangedListener(textWatcher1)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID2).addTextChangedListener(textWatcher2)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID3).addTextChangedListener(textWatcher3)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID4).addTextChangedListener(textWatcher4)
        itemView.findViewById<EditTextCustom>(ViewIds.edtID5).addTextChangedListener(textWatcher5)

        // Shared focus change listener
        val view = itemView
        // One listener is shared by all five EditTexts. Every focus change resets the five strokes
        // to width 1, which undoes the width-2 error border from showError. Gaining focus hides
        // tvError.
        val sharedFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            itemView.findViewById<EditTextCustom>(ViewIds.edtID1).setGradientStroke(1,"#D7D8D9")
            itemView.findViewById<EditTextCustom>(ViewIds.edtID2).setGradientStroke(1,"#D7D8D9")
            itemView.findViewById<EditTextCustom>(ViewIds.edtID3).setGradientStroke(1,"#D7D8D9")
            itemView.findViewById<EditTextCustom>(ViewIds.edtID4).setGradientStroke(1,"#D7D8D9")
            itemView.findViewById<EditTextCustom>(ViewIds.edtID5).setGradientStroke(1,"#D7D8D9")

            if (hasFocus) {
                view.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }

            val idCardValue = inputSegment1 + inputSegment2 + inputSegment3 + inputSegment4 + inputSegment5

            // Runs on each segment that loses focus, so leaving a required row empty or partly
            // filled shows the error even when focus only moves to the next segment.
            if (!hasFocus && idCardValue.length != 13) {
                if (!profile.is_optional!!) {
                    showError()
                }
            }
        }

        // Set shared focus listener for all fields
        itemView.findViewById<EditTextCustom>(ViewIds.edtID1).onFocusChangeListener = sharedFocusListener
        itemView.findViewById<EditTextCustom>(ViewIds.edtID2).onFocusChangeListener = sharedFocusListener
        itemView.findViewById<EditTextCustom>(ViewIds.edtID3).onFocusChangeListener = sharedFocusListener
        itemView.findViewById<EditTextCustom>(ViewIds.edtID4).onFocusChangeListener = sharedFocusListener
        itemView.findViewById<EditTextCustom>(ViewIds.edtID5).onFocusChangeListener = sharedFocusListener
    }

    /**
     * Entry point for each bind. The key is copied before applyProfileUi so that the watchers
     * fired during bindFieldValues report under this row's key.
     */
    fun bindProfile(mMyProfile: MyProfile,showRequiredMark:Boolean){
        this.profile = mMyProfile
        this.showRequiredMark = showRequiredMark
        this.profileKey = mMyProfile.key!!
        applyProfileUi()
    }

    /**
     * With all five segments empty, the text is the "input_xx" pattern filled with the localized
     * profile name; otherwise it is "incorrect_id_card". The text and all five borders (width 2)
     * use progressCanceledColor.
     */
    fun showError(){
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).apply {
            visibility = View.VISIBLE
            if ((inputSegment1+inputSegment2+inputSegment3+inputSegment4+inputSegment5).isEmpty()) {
                text =
                    String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(profile.name!!))
            } else {
                text =
                    mDataManager.getDict("incorrect_id_card")
            }
            setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
            itemView.findViewById<EditTextCustom>(ViewIds.edtID1).setGradientStroke(2,mDataManager.progressCanceledColor)
            itemView.findViewById<EditTextCustom>(ViewIds.edtID2).setGradientStroke(2,mDataManager.progressCanceledColor)
            itemView.findViewById<EditTextCustom>(ViewIds.edtID3).setGradientStroke(2,mDataManager.progressCanceledColor)
            itemView.findViewById<EditTextCustom>(ViewIds.edtID4).setGradientStroke(2,mDataManager.progressCanceledColor)
            itemView.findViewById<EditTextCustom>(ViewIds.edtID5).setGradientStroke(2,mDataManager.progressCanceledColor)
        }
    }

    /**
     * Appends a red "*" only when is_optional is false, is_editable is true and showRequiredMark
     * is set; a null flag adds nothing. It relies on applyProfileUi replacing the title text
     * first, or each rebind would add another star.
     */
    fun appendRequiredMark() {
        if (profile.is_optional == false) {
            if(profile.is_editable==true){
                if(showRequiredMark){
                    val boldText = SpannableString("*")
                    boldText.setSpan(
                        ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                        0,
                        boldText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(boldText)
                }
            }
        }
    }

    /**
     * Chooses one of three layouts. With showRequiredMark false, or with it true and is_editable
     * false, the row is read-only: tvDetail is shown and the inputs are hidden. With
     * showRequiredMark true and is_editable true or null, the inputs are shown. Strokes are reset
     * here because a recycled holder may still show an error border.
     */
    fun applyProfileUi(){
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = (mDataManager.getDict(profile.name ?: "")).uppercase(Locale.getDefault())

        // Set gradient stroke for all fields
        itemView.findViewById<EditTextCustom>(ViewIds.edtID1).setGradientStroke(1,"#D7D8D9")
        itemView.findViewById<EditTextCustom>(ViewIds.edtID2).setGradientStroke(1,"#D7D8D9")
        itemView.findViewById<EditTextCustom>(ViewIds.edtID3).setGradientStroke(1,"#D7D8D9")
        itemView.findViewById<EditTextCustom>(ViewIds.edtID4).setGradientStroke(1,"#D7D8D9")
        itemView.findViewById<EditTextCustom>(ViewIds.edtID5).setGradientStroke(1,"#D7D8D9")

        if(showRequiredMark){
            if(profile.is_editable==false){
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutIdCard).visibility = View.GONE

                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorHex("#777A7F")
            }else{
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutIdCard).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.black)
                // Each hint has as many "x" characters as its segment takes: 1, 4, 5, 2, 1.
                itemView.findViewById<EditTextCustom>(ViewIds.edtID1).hint = "x"
                itemView.findViewById<EditTextCustom>(ViewIds.edtID2).hint = "xxxx"
                itemView.findViewById<EditTextCustom>(ViewIds.edtID3).hint = "xxxxx"
                itemView.findViewById<EditTextCustom>(ViewIds.edtID4).hint = "xx"
                itemView.findViewById<EditTextCustom>(ViewIds.edtID5).hint = "x"
            }
        }else{
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutIdCard).visibility = View.GONE

            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)
        }

        // The watchers are attached before bindFieldValues so that its setText calls sync the
        // inputSegment fields; the other way round, a recycled holder would keep the previous
        // row's typed values.
        if (!watchersAdded) {
            addTextWatchers()
            watchersAdded = true
        }
        bindFieldValues()
        // Runs last because the title text was replaced at the top of this method.
        appendRequiredMark()
    }
}
