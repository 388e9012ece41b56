/*
 * Binds one text-entry row of a RecyclerView form or survey to a BaseQuestion, restores its saved
 * answer and shows validation errors under it. bindQuestion or bindSurveyQuestion sets the labels
 * and input settings, attaches listeners and calls updateFieldState, which copies the answer from
 * the shared formAnswer map into the field and paints any server error named by messageFailed.
 * Typing reports each change through TextFieldChangeListener under the question's key (type 2) or
 * its id; losing focus runs validateField, which picks the email, password or length check. Every
 * check writes the same tvError text and field stroke, so the last check to run decides what is
 * shown.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textfield

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.PasswordValidator
import com.talsazo.kha.R
import timber.log.Timber

/**
 * formAnswer is read here to restore answers and to compare password with confirm_password, but
 * this class never writes to it. messageFailed is matched against error codes such as
 * "password_not_match" during updateFieldState. validateRequired makes an empty required field
 * show its error at bind time instead of waiting for focus loss.
 */
class EnrollTextFieldViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    val textFieldChangeListener: TextFieldChangeListener,
    private val messageFailed: String,
    private val validateRequired: Boolean
) : RecyclerView.ViewHolder(itemView) {
    /**
     * True while the password text is shown unmasked; togglePasswordVisibility flips it and
     * bindQuestion resets it to false.
     */
    private var passwordVisible = false
    /**
     * Same as passwordVisible, but for the confirm_password row; each row uses only the flag that
     * matches its key.
     */
    private var confirmPasswordVisible = false
    /**
     * Set by either bind method before anything else reads it; most methods here access it, so
     * calling them before a bind throws for an uninitialized lateinit.
     */
    lateinit var mQuestionForm: BaseQuestion
    private var list = arrayListOf<String>()
    /**
     * Holds the watcher added by the last setupListeners call so the next call can remove it;
     * without this a reused row would keep every earlier watcher and report each edit several
     * times.
     */
    private var currentTextWatcher: TextWatcher? = null

    // 1: numbered question, 2: form field whose answer is stored by its key
    private var questionType = 0

    /**
     * Returns true when the length is out of range and an error is shown, false when it is fine or
     * no limit exists. If max_length is set, min_length defaults to 0: with min 3 and max 10, "ab"
     * (2) fails and "abcd" (4) passes. If only min_length is set, only the lower bound is checked.
     * A pass hides tvError and resets the gray stroke.
     */
    fun validateLength(): Boolean {
        if (mQuestionForm.max_length != null) {
            if ((itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text?.length ?: 0) < (mQuestionForm.min_length?.toInt() ?: 0) ||
                (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text?.length ?: 0) > mQuestionForm.max_length!!.toInt()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
                    String.format(mDataManager.getDict("length_between"), mQuestionForm.min_length, mQuestionForm.max_length)
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
                return true
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
                return false
            }
        } else if (mQuestionForm.min_length != null) {
            if ((itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text?.length ?: 0) < mQuestionForm.min_length!!.toInt()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
                    String.format(mDataManager.getDict("length_at_least"), mQuestionForm.min_length)
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
                return true
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
                return false
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
            return false
        }
    }

    /**
     * The row's key picks both the eye icon and the flag, so one method serves both password rows.
     * When the text is visible it is masked again with the open-eye icon; otherwise masking is
     * removed (transformationMethod = null) and the closed-eye icon is shown, then the flag flips.
     */
    fun togglePasswordVisibility() {
        val ediText = itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
        val ivPasswordToggle =
            if (mQuestionForm.key == "password") itemView.findViewById<ImageView>(ViewIds.ivPasswordEye)
            else itemView.findViewById<ImageView>(ViewIds.ivConfirmPasswordEye)
        if (mQuestionForm.key == "password") {
            if (passwordVisible) {
                ediText.transformationMethod =
                    PasswordTransformationMethod()
                ivPasswordToggle.setImageResource(R.drawable.ic_new_eye_open)
            } else {
                ivPasswordToggle.setImageResource(
                    R.drawable.ic_new_eye_close
                )
                ediText.transformationMethod = null
            }
            passwordVisible = !passwordVisible
        } else {
            if (confirmPasswordVisible) {
                ediText.transformationMethod =
                    PasswordTransformationMethod()
                ivPasswordToggle.setImageResource(R.drawable.ic_new_eye_open)
            } else {
                ivPasswordToggle.setImageResource(
                    R.drawable.ic_new_eye_close
                )
                ediText.transformationMethod = null
            }
            confirmPasswordVisible = !confirmPasswordVisible
        }
    }

    /**
     * Appends a red "*" to whatever text tvQuestion already holds. It must run after the label is
     * set; because both bind methods reassign the label first, rebinding does not stack stars.
     */
    fun showRequiredMark() {
        if (!this.mQuestionForm.is_optional) {
            val spannableString = SpannableString("*")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())), 0, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The span covers only the star, so the label keeps its own color.
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).append(spannableString)
        }
    }

    /**
     * Unlike the other checks this returns nothing; the result is visible only through tvError and
     * the stroke.
     */
    fun validateEmail() {
        if (!isValidEmail(itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString())) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("error_email_format")
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
        }
    }

    /**
     * PasswordValidator.validate returns a pair whose first value means "passed" and whose second
     * is the message to show. The return value is inverted: true means it failed and an error is
     * shown. Callers run validateLength only when this returns false, so a rule message takes
     * precedence over a length message.
     */
    fun validatePassword(isResigter: Boolean): Boolean {
        val checkpass = PasswordValidator.validate(mDataManager, itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString(), isResigter)
        Timber.d("checkpass is " + checkpass)
        if (!checkpass.first) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = checkpass.second
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
            return true
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
            return false
        }

    }

    /**
     * Restores the saved answer and paints server-side errors. In bindQuestion the text watcher is
     * already attached, so the setText calls here go through it and report the restored value back
     * under the current key.
     */
    fun updateFieldState() {

        // With no stored answer the field is emptied, so a reused row does not keep the previous
        // question's text.
        if (formAnswer[if (questionType == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString()] == null)
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setText("")
        // Map keys are unique, so at most one entry matches and the field gets that answer; type-2
        // rows match on key, all others on id.
        formAnswer.keys
            .asSequence().filter {
                if (questionType == 2) return@filter it == mQuestionForm.key!!.toString()
                it == mQuestionForm.id.toString()
            }
            .forEach {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setText(formAnswer.get(it))
            }

        // A non-confirm row gets the gray stroke here. The email and username branches below redo
        // this only for keys they do not handle, so a red stroke set by one branch is not
        // overwritten by a later reset.
        if (mQuestionForm.key == "confirm_password") {
            if (messageFailed == "password_not_match") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("password_not_match")
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
            }
        } else {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
        }

        if (mQuestionForm.key == "email") {
            if (messageFailed == "email_has_been_already_use") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("email_has_been_already_use")
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
            }
        } else if (mQuestionForm.key != "confirm_password") {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
        }
        // For username, the error code checked depends on username_type: "email" accepts only the
        // email-in-use code, and any other type accepts only the username-in-use code.
        if (mQuestionForm.key == "username") {
            if (mQuestionForm.username_type == "email") {
                if (messageFailed == "email_has_been_already_use") {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("email_has_been_already_use")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                        .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
                }
            } else if (messageFailed == "username_has_been_already_use") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("username_has_been_already_use")
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
            }
        } else if (mQuestionForm.key != "confirm_password" && mQuestionForm.key != "email") {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
        }

        // Runs only when the adapter asked for required checks; mQuestionForm.key must be non-null
        // here because it is looked up in the dictionary to name the field in the "input_xx"
        // message.
        if (validateRequired && itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.isNullOrEmpty() && !mQuestionForm.is_optional) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
                String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mQuestionForm.key!!))
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
        }

        // The eye icons are shown only on their own rows, so a reused row that was a password
        // field loses its icon.
        if (mQuestionForm.key == "password") {
            itemView.findViewById<ImageView>(ViewIds.ivPasswordEye).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.ivPasswordEye).visibility = View.GONE
        }
        if (mQuestionForm.key == "confirm_password") {
            itemView.findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).visibility = View.GONE
        }
    }

    /**
     * Parameters: questionType 2 takes label and hint from the dictionary and configures input by
     * key, 1 shows a numbered question, and anything else shows the raw name. errorList holds keys
     * the caller has flagged, and onlyEditable=false forces numbered questions into read-only
     * display. The steps run in order: label, star, listeners, saved text, errors, and finally the
     * read-only switch.
     */
    fun bindQuestion(
        mQuestionForm: BaseQuestion,
        questionType: Int,
        questionNumber: Int = 1,
        onlyEditable: Boolean = true,
        errorList: ArrayList<String> = arrayListOf()
    ) {
        this.mQuestionForm = mQuestionForm
        this.questionType = questionType
        // Resets the stroke first so a reused row does not keep a red border from its previous
        // question.
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
        when (questionType) {
            2 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).hint =
                    String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mQuestionForm.placeholder ?: ""))
                // LengthFilter stops typing beyond max_length. The else branch clears filters so a
                // cap from an earlier question bound to this row does not remain.
                if (mQuestionForm.max_length != null) {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                        .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(mQuestionForm.max_length!!.toInt())))
                } else {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setFilters(arrayOf<InputFilter>())
                }
                when (mQuestionForm.key) {
                    "email" -> {
                        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                            .inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }

                    "password" -> {
                        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                            .transformationMethod = PasswordTransformationMethod()
                        // Masking is restored on every bind, so the flag is reset to match the
                        // masked state.
                        passwordVisible = false
                    }

                    "confirm_password" -> {
                        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                            .transformationMethod = PasswordTransformationMethod()
                        confirmPasswordVisible = false
                    }

                    else -> itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).inputType = InputType.TYPE_CLASS_TEXT
                }
            }

            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).apply {
                    setTextColorHex(mDataManager.getPrimaryColor())
                    // With questionNumber 3 this yields the dictionary word for "question"
                    // followed by " 3 : ".
                    text = String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
                    visibility = View.VISIBLE
                }
            }

            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
            }
        }
        showRequiredMark()
        setupListeners()
        updateFieldState()
        // Only an exact, non-empty match between an errorList entry and this key triggers
        // validateField, which shows the field's current error right away.
        if (questionType == 2) {
            val error = errorList.firstOrNull { it == mQuestionForm.key }
            if (!error.isNullOrEmpty()) {
                validateField()
            }
        }
        // is_editable == false treats null as editable. This step runs after updateFieldState so
        // that showValueOnly copies the restored text and not an empty field.
        if (questionType == 1 && (!onlyEditable || mQuestionForm.is_editable == false)) {
            showValueOnly()
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutValue).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).visibility = View.VISIBLE
        }
    }

    /**
     * Survey rows use the index for the label, e.g. i = 0 in a list of 5 gives "question 1/5", and
     * show the name in tvQuestionName instead. questionType is not set here, so answers use the id
     * unless this holder was bound as type 2 earlier. updateFieldState runs before setupListeners,
     * so a restored value goes through any watcher left from an earlier bind, which reads the new
     * mQuestionForm.
     */
    fun bindSurveyQuestion(mSurveySection: SurveySection, i: Int) {
        mQuestionForm = mSurveySection.question_list!![i]
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text =
            String.format("%s %d/%d", mDataManager.getDict("question"), i + 1, mSurveySection.question_list.size)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).apply {
            text = mQuestionForm.name
            visibility = View.VISIBLE
        }
        showRequiredMark()
        updateFieldState()
        setupListeners()
    }

    /**
     * matches() requires the whole string to fit the Android email pattern, so leading or trailing
     * spaces make it fail.
     */
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // Shows the entered value as read-only text in place of the edit field
    private fun showValueOnly() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutValue).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvValue).text =
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString()
    }

    /**
     * Called on focus loss and from bindQuestion. An empty required field gets an "input_xx"
     * message built from the placeholder, and the key-specific checks run only on non-empty text.
     * Username checks depend on username_type: "email" runs the email check, and
     * "username_or_email" applies password rules (non-register mode) and then length only when the
     * text is not a valid email. Any other type always applies them.
     */
    fun validateField() {
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.isNullOrEmpty() && !mQuestionForm.is_optional) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
                String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mQuestionForm.placeholder ?: ""))
            itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
        }

        if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text?.isNotEmpty() == true) {
            if (mQuestionForm.key == "username") {
                if (mQuestionForm.username_type == "email") {
                    validateEmail()
                } else if (mQuestionForm.username_type == "username_or_email") {
                    if (!isValidEmail(itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString())) {
                        if (!validatePassword(false)) {
                            validateLength()
                        }
                    }
                } else {
                    if (!validatePassword(false)) {
                        validateLength()
                    }
                }

            }
            if (mQuestionForm.key == "email") {
                validateEmail()
            }
            if (mQuestionForm.key == "password") {
                val checkpass = validatePassword(true)
                if (!checkpass) {
                    validateLength()
                }
            }
            // This compares the stored answers under "password" and "confirm_password", not the
            // field text, so it relies on the map already holding both; two missing answers count
            // as equal and clear the error.
            if (mQuestionForm.key == "confirm_password") {
                if (formAnswer.get("password") != formAnswer.get("confirm_password")) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = mDataManager.getDict("password_not_match")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                        .setStrokeHexWithFill(2, mDataManager.getProgressCanceledColor(), R.color.white, null)
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.gray, R.color.white, null)
                }
            }
        }
    }

    /**
     * Safe to call on every bind: the focus and click setters replace earlier listeners, and the
     * text watcher is swapped explicitly below.
     */
    fun setupListeners() {
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
            .setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.black, R.color.white, null)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                } else {
                    // On focus loss the stroke is first reset to thin gray, and validateField then
                    // runs and may repaint it red, so the order matters.
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray, R.color.white, null)
                }
                if (hasFocus == false) {
                    Timber.e("!hasFocus")
                    validateField()

                }
            }
        // Both icons call the same toggle, which chooses the field by the bound key.
        itemView.findViewById<ImageView>(ViewIds.ivPasswordEye).setOnClickListener {
            togglePasswordVisibility()
        }
        itemView.findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).setOnClickListener {
            togglePasswordVisibility()
        }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An empty field is reported as null rather than "", so the listener can tell a
                // cleared answer from an entered one.
                if (questionType == 2) textFieldChangeListener.onTextFieldChanged(mQuestionForm.key!!, if (s.toString().isEmpty()) null else s.toString())
                else textFieldChangeListener.onTextFieldChanged(mQuestionForm.id.toString(), if (s.toString().isEmpty()) null else s.toString())
            }
        }
        currentTextWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).removeTextChangedListener(it) }
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).addTextChangedListener(textWatcher)
        currentTextWatcher = textWatcher

    }

    /**
     * key is the question key for type-2 rows and the question id as a string otherwise; value is
     * null when the field was emptied.
     */
    interface TextFieldChangeListener {
        fun onTextFieldChanged(key: String, value: String?)
    }

    companion object

}
