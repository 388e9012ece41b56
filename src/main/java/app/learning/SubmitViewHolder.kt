/*
 * Binds the row holding the clear and submit buttons of a learning-result form. On construction
 * `updateView` collapses the row in read-only mode. Otherwise it labels the buttons, hides clear
 * when no attachment is asked for or none is uploaded, and enables or greys both according to
 * `allowSubmit`. It then attaches the click handlers. Clear notifies `submitListener.onClear` and
 * then `uploadFileListener.onUploadClick`, while submit notifies `onSubmit`.
 */
package app.learning

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import logging.Logger

class SubmitViewHolder(
    context: Context,
    private val view: View,
    private val dataManager: DataManager,
    private val learningResult: LearningResult,
    formInfo: HashMap<String, Any>,
    private val uploadFileListener: LearningResultHolder.UploadListener,
    private val submitListener: SubmitViewHolder.SubmitListener,
    private val allowSubmit: Boolean
) : RecyclerView.ViewHolder(
    view
) {
    /**
     * Derived on each access from `is_show_submit_button`; `updateView` uses it to decide between
     * collapsing the row and building it.
     */
    private val isReadOnly: Boolean
        get() = !learningResult.is_show_submit_button


    /**
     * Callbacks for the owner of this row, invoked only from the button click handlers below.
     */
    interface SubmitListener {
        fun onSubmit()
        fun onClear()
    }

    init {
        updateView()
    }

    private fun setupListeners() {
        // The function references match `(View) -> Unit`, so they convert to
        // `View.OnClickListener`.
        this.view.findViewById<ButtonCustom>(ViewIds.btnClear).setOnClickListener(::onClearClick)
        this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).setOnClickListener(::onSubmitClick)
    }

    private fun onClearClick(v: View) {
        // `onClear` runs before `onUploadClick`, so the owner clears its state before the upload
        // callback fires.
        submitListener.onClear()
        uploadFileListener.onUploadClick()
    }

    private fun onSubmitClick(v: View) {
        submitListener.onSubmit()
    }

    fun updateView() {
        // Read-only mode collapses the row to height 0 and never attaches click listeners.
        if (isReadOnly) {
            view.layoutParams.height = 0
        } else {
            setupButtons()
            setupListeners()
        }
    }

    /**
     * Enabled mode restores the normal backgrounds and text colours but never changes visibility,
     * so a clear button hidden earlier stays hidden.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).background =
                view.context.getDrawable(R.drawable.bg_white_stroke_gray_rad_3)
            // The submit button takes the primary colour as a hex string from `dataManager`.
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit)
                .setButtonBackgroundColorHex(dataManager.getPrimaryColor())

            //for text color
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).setTextColorRes(R.color.gray)
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).setTextColorRes(R.color.white)
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).setEnabled(true)
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).setEnabled(true)

        } else {
            // Disabled mode hides clear outright, besides greying both buttons and turning off
            // their clicks.
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).visibility = View.GONE
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear)
                .setButtonBackgroundColorRes(R.color.gray_opacity_30)
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit)
                .setButtonBackgroundColorRes(R.color.gray_opacity_30)
            //for text color
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).setTextColorRes(R.color.gray)
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).setTextColorRes(R.color.gray)
            this.view.findViewById<ButtonCustom>(ViewIds.btnClear).setEnabled(false)
            this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).setEnabled(false)
        }
    }

    fun setupButtons() {
        // Only the first true branch runs, and both hide clear, so this acts as an OR. For
        // example, an attachment answer with a null `upload_list` hides clear through the second
        // branch.
        when {
            (learningResult.answer_list.count { s -> s == "learning_result_attachment" } == 0) ->
                view.findViewById<ButtonCustom>(ViewIds.btnClear).visibility = View.GONE


            (learningResult.upload_list.isNullOrEmpty()) ->
                view.findViewById<ButtonCustom>(ViewIds.btnClear).visibility = View.GONE

        }

        // On the path from `updateView` this is always false, since that path already requires a
        // visible submit button; it only matters when this method is called directly.
        if (!this.learningResult.is_show_submit_button)
            this.view.findViewById<LinearLayout>(ViewIds.layoutSubmit).visibility = View.GONE


        this.view.findViewById<ButtonCustom>(ViewIds.btnClear).text = dataManager.getDict("clear_all")
        this.view.findViewById<ButtonCustom>(ViewIds.btnSubmit).text = dataManager.getDict("submit")
        Logger.log(" isAllowSubmit " + allowSubmit)
        // The enabled state is applied last, after the labels are set, so a false `allowSubmit`
        // still hides clear even when the checks above left it visible.
        setButtonsEnabled(allowSubmit)
    }
}
