/*
 * Shows one profile field (email, phone or company) either as read-only text or as an editable
 * input, chosen on each bind. bind sets the input type and the row mode, then updateIcon draws the
 * icon, attachListeners wires the text and focus handlers, and updateValueText fills both views
 * and restores any stored error. Edits leave only through the listener's onAnswerChanged, while
 * the shared formAnswers map and errorList are only read here.
 */
package app.profile.form2

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.kha.R
import sc.ListDialog

/**
 * profileKey fixes which field this holder shows for its whole life, and formAnswers and errorList
 * are the adapter's shared collections, looked up by profile key.
 */
class ProfileFieldViewHolder(
    context: Context,
    itemView: View,
    private val profileKey: String,
    private val dataManager: DataManager,
    private val formAnswers : HashMap<String, Any?>,
    private val errorList : ArrayList<String>,
    val pictureListener: ListDialog.ListDialogListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the latest bound profile, which the listeners read when they fire, so they act on the
     * row's current item after recycling. It is null when the list has no entry for this key, and
     * then the row stays read-only.
     */
    private var profile: MyProfile? = null

    /**
     * Kept so the watcher added on the previous bind can be removed before a new one is added.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(profile: MyProfile?, editable: Boolean) {
        this.profile = profile
        when (profileKey) {
            "email" -> {
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            "phone" -> {
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).inputType =
                    InputType.TYPE_CLASS_NUMBER
            }
            "company" -> {
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).inputType =
                    InputType.TYPE_CLASS_TEXT
            }
        }
        // Edit mode needs both the adapter-wide flag and the profile's own is_editable. Any other
        // combination, including a null profile, falls to the read-only views.
        if (editable) {
            if (profile?.is_editable == true) {
                itemView.findViewById<TextViewCustom>(ViewIds.txtAnswer).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutEdit).visibility = View.VISIBLE
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setStrokeHexWithFill(2, "#D7D8D9")
                // Fills the "input_xx" dictionary template with the dictionary entry for the field
                // name. profile.name must be non-null here, or the !! throws.
                itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setHint(
                    String.format(dataManager.getDict("input_xx"), dataManager.getDict(profile.name!!))
                )
                // The required marker appears only when is_optional is exactly false, so a null
                // value hides it like an optional field.
                if(profile.is_optional == false){
                    itemView.findViewById<TextViewCustom>(ViewIds.txtRequired).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<TextViewCustom>(ViewIds.txtRequired).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.txtRequired).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.txtAnswer).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutEdit).visibility = View.GONE
            }

        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.txtRequired).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.txtAnswer).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutEdit).visibility = View.GONE
        }
        updateIcon()
        attachListeners()
        updateValueText()
    }

    private fun updateValueText() {
        // The read-only text shows profile.data, or "-" when data is null or an empty string.
        itemView.findViewById<TextViewCustom>(ViewIds.txtAnswer).text = profile?.data.let {
            if (it != null && it != "") it.toString()
            else "-"

        }
        // The edit field shows the answer held in formAnswers for this key, not profile.data. A
        // missing or null answer gives an empty field.
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText((formAnswers[profile?.key]?:"").toString())
        // A stored error for this key shows the error state again after the row is recycled.
        // Otherwise the error text and stroke are reset, so a reused row does not keep another
        // field's error.
        if(errorList.firstOrNull { it == profile?.key} != null && errorList.firstOrNull { it == profile?.key}?.isNotEmpty() == true) {
            showValidationError()
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.txtError).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setStrokeHexWithFill(2, "#D7D8D9")
        }
    }

    private fun updateIcon() {
        when (profileKey) {
            "email" -> itemView.findViewById<ImageView>(ViewIds.iconDesc).setImageFromResource(
                R.drawable.ic_mail
            )

            "phone" -> itemView.findViewById<ImageView>(ViewIds.iconDesc).setImageFromResource(
                R.drawable.ic_phone
            )

            "company" -> itemView.findViewById<ImageView>(ViewIds.iconDesc).setImageFromResource(
                R.drawable.ic_briefcase
            )
        }
        // An unmatched key keeps the layout's image, but the tint is applied in every case.
        itemView.findViewById<ImageView>(ViewIds.iconDesc).setImageTintHex("#AFB1B4")

    }

    private fun attachListeners() {
        // Holders are rebound many times. Removing the earlier watcher stops each rebind from
        // adding another copy that would report every edit again.
        textWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).removeTextChangedListener(it) }
        val watcher = object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Text that is blank after trimming is reported as null, and any other text is
            // reported untrimmed: "  " sends null, and " abc " sends " abc ".
            override fun afterTextChanged(s: Editable) {
                if (profile != null && profile?.is_editable == true) {
                    val key = profile?.key!!
                    if (s.toString().trim().isEmpty()) {
                        pictureListener.onAnswerChanged(key, null)
                    } else {
                        pictureListener.onAnswerChanged(key,s.toString())
                    }
                }
            }
        }
        textWatcher = watcher
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).addTextChangedListener(watcher)
        // Every focus change resets the stroke. Gaining focus hides the error, and losing it
        // validates only required fields.
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setOnFocusChangeListener { _, hasFocus ->
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                setStrokeHexWithFill(2, "#D7D8D9")
            }
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                if (hasFocus) {
                    itemView.findViewById<TextViewCustom>(ViewIds.txtError).visibility = View.GONE
                }
                if (!hasFocus && profile?.is_optional == false) {
                    // With min_length 10, "0812" fails on length, "1234567890" fails the
                    // leading-zero test and "0812345678" passes. A null min_length counts as 0.
                    if(profile?.key == "phone") {
                        // A phone number must reach the minimum length and start with 0
                        if (text.isNullOrEmpty() || text.toString().length < profile?.min_length ?: 0
                            || (text.toString()[0]).toString() != "0") {
                            showValidationError()
                        }
                    }
                    else {
                        if (text.isNullOrEmpty() || text.toString().length < profile?.min_length ?: 0) {
                            showValidationError()
                        }
                    }
                }
            }
        }
    }

    /**
     * The later steps overwrite the error text: the "input_xx" prompt is the default, the
     * "length_between" range replaces it when the field has text, and the phone field always ends
     * with "incorrect_phone_format".
     */
    private fun showValidationError() {
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setStrokeHexWithFill(2, dataManager.progressCanceledColor)
        itemView.findViewById<TextViewCustom>(ViewIds.txtError).apply {
            visibility = View.VISIBLE
            setTextColor(Color.parseColor(dataManager.progressCanceledColor))
            text = String.format(dataManager.getDict("input_xx"), dataManager.getDict(profile?.name!!))
        }
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).text.toString().isNotEmpty()){
            itemView.findViewById<TextViewCustom>(ViewIds.txtError).apply {
                text = String.format(dataManager.getDict("length_between"), profile?.min_length, profile?.max_length)
            }
        }
        if(profile?.key == "phone"){
            itemView.findViewById<TextViewCustom>(ViewIds.txtError).apply {
                text = dataManager.getDict("incorrect_phone_format")
            }
        }
    }
}
