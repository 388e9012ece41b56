/*
 * Binds a file-upload question into a RecyclerView row, either as a numbered standalone question
 * or as one question of a survey section, and passes upload, delete and selection taps on to the
 * listeners given to the constructor. bindQuestion or bindSectionQuestion must run first, because
 * they set mQuestionForm, which setupUpload and every click handler read. The shared formAnswer
 * map, keyed by question id, decides whether an earlier upload is shown. uploadMode decides how a
 * stored answer is read, what the delete icon does, and whether tapping the upload layout reports
 * a selection.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import logging.Logger

class UploadFileViewHolder(context: Context, itemView: View, private val mDataManager: DataManager, val formAnswer: HashMap<String, String>, private val uploadFileListener: FileUploadListener, private val selectionListener: SelectionListener? = null) : RecyclerView.ViewHolder(itemView) {
    lateinit var mQuestionForm: BaseQuestion
    /**
     * Set only by bindQuestion; value 1 turns on the numbered, stored-upload behaviour, and any
     * other value uses the plain delete path.
     */
    private var uploadMode = 0
    /**
     * Holds the id of the stored upload parsed in setupUpload, truncated to Int; it stays 0 until
     * an answer has been found for this holder.
     */
    private var uploadedFileId = 0
    /**
     * With pUploadMode 1 and counter 3, the number label reads the "question" dictionary text
     * followed by " 3 : ". The delete icon is made visible only when is_editable is true.
     */
    fun bindQuestion(mQuestionForm: BaseQuestion, pUploadMode: Int, counter: Int = 1, showCounter: Boolean = true) {
        this.mQuestionForm = mQuestionForm
        uploadMode = pUploadMode

        with(itemView) {
            itemView.findViewById<TextViewCustom>(R.id.textViewQuestionArea).text = mQuestionForm.name

            if (pUploadMode == 1) {
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).setTextColorHex(mDataManager.primaryColor)
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text = "%s %d : ".format(mDataManager.getDict("question"), counter)
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iconImage).setImageFromResource(com.talsazo.kha.R.drawable.ic_v3_content_document)
                itemView.findViewById<ImageView>(R.id.iconImage).setImageTintHex(mDataManager.primaryColor)

                if (mQuestionForm.is_editable == true)
                    itemView.findViewById<ImageView>(R.id.imageViewDelete).visibility = View.VISIBLE
            }

            showRequiredMark()
            setupUpload()
            setClickListeners()

            // In mode 1 the action views are hidden when showCounter is false or is_editable is
            // exactly false; with showCounter true and is_editable null they stay visible.
            if (pUploadMode == 1 && (!showCounter || (showCounter && mQuestionForm.is_editable == false)))
                hideActionViews()
        }
    }

    /**
     * uploadMode is not set here, so it keeps its value from an earlier bindQuestion on this
     * holder, or 0. For position 1 in a list of 5 the header reads "question 2/5".
     */
    fun bindSectionQuestion(mSurveySection: SurveySection, position: Int) {
        mQuestionForm = mSurveySection.question_list!!.get(position)

        with(itemView) {
            itemView.findViewById<TextViewCustom>(R.id.textViewQuestionArea).text = "%s %d/%d".format(mDataManager.getDict("question"), position + 1, mSurveySection.question_list!!.size)
            itemView.findViewById<TextViewCustom>(R.id.textViewTitle).text = mQuestionForm.name
            itemView.findViewById<TextViewCustom>(R.id.textViewTitle).visibility = View.VISIBLE

            showRequiredMark()
            setClickListeners()
            setupUpload()
        }
    }

    private fun hideActionViews() {
        itemView.findViewById<MaterialButton>(R.id.materialButtonUpload).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.linearLayoutUploadStatus).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.imageViewDelete).visibility = View.GONE
    }

    fun setClickListeners() {
        //region upload
        itemView.findViewById<MaterialButton>(R.id.materialButtonUpload).setOnClickListener {
            // The row's progress, status and file-name views are handed to the listener so it can
            // drive their visibility and progress during the upload.
            uploadFileListener.startUpload(mQuestionForm.id.toString(),
                    itemView.findViewById<RelativeLayout>(R.id.layoutProgress),
                    itemView.findViewById<ProgressBar>(R.id.uploadProgressBar),
                    itemView.findViewById<RelativeLayout>(R.id.layoutUpload),
                    itemView.findViewById<TextViewCustom>(R.id.tvImageName))
        }
        //endregion

        //region delete
        itemView.findViewById<ImageView>(R.id.imageViewDelete).setOnClickListener {
            // In mode 1 the tap only cancels through the listener; otherwise the upload layout is
            // hidden before deleteFile is called with a null subscription.
            if (uploadMode == 1) {
                uploadFileListener.cancelUpload(mQuestionForm.id.toString())
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.GONE
                uploadFileListener.deleteFile(mQuestionForm.id.toString(), null)
            }
        }
        //endregion

        //region selection listener
        itemView.findViewById<RelativeLayout>(R.id.layoutUpload).setOnClickListener {
            if (uploadMode == 1) {
                // Reports uploadedFileId together with the shown file name, so the id is 0 if
                // setupUpload found no stored answer for this question.
                selectionListener?.onSelected(uploadedFileId, itemView.findViewById<TextViewCustom>(R.id.tvImageName).text.toString())
            }
        }
        //endregion
    }

    /**
     * The star is appended after the question text, so it relies on the bind methods having reset
     * that text just before; otherwise repeated calls would add more stars.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val span = SpannableString("*")
            span.setSpan(ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(R.id.textViewQuestionArea).append(span)
        }
    }

    fun setupUpload() {
        val materialButton = itemView.findViewById<MaterialButton>(R.id.materialButtonUpload)
        materialButton.text = mDataManager.getDict("browse_file")
        materialButton.setTextColorHex(mDataManager.primaryColor)
        materialButton.strokeColor = ColorStateList.valueOf(Color.parseColor(mDataManager.primaryColor))
        materialButton.strokeWidth = materialButton.context.resources.getDimensionPixelSize(com.talsazo.kha.R.dimen.margin_1)
        materialButton.setBackgroundTintRes(com.talsazo.kha.R.color.white)

        // The "file_size_less_than_xx" dictionary entry is used as a format pattern filled with
        // "10".
        itemView.findViewById<TextViewCustom>(R.id.textViewUploadLimit).text = mDataManager.getDict("file_size_less_than_xx").format("10")
        itemView.findViewById<ImageView>(R.id.iconImage).setColorFilter(Color.parseColor(mDataManager.primaryColor))

        // Only the key equal to this question's id with a non-null value passes the filter; map
        // keys are unique, so the body runs at most once.
        formAnswer.keys.asSequence().filter { it == mQuestionForm.id.toString() && formAnswer[it] != null }.forEach { key ->
            if (uploadMode == 1) {
                // The stored value is serialized with Gson and parsed back as a QuestionUpload to
                // get the file name and numeric id.
                val json = Gson().toJson(formAnswer.get(key))
                Logger.log("json is ${json}")
                val uploadItem = Gson().fromJson(json, QuestionUpload::class.java)
                uploadFileListener.showUploadedFile(mQuestionForm.id.toString(), uploadItem,
                        itemView.findViewById<RelativeLayout>(R.id.layoutProgress),
                        itemView.findViewById<ProgressBar>(R.id.uploadProgressBar),
                        itemView.findViewById<RelativeLayout>(R.id.layoutUpload))
                itemView.findViewById<TextViewCustom>(R.id.tvImageName).text = uploadItem.file
                // The id is a Double, so toInt truncates it; for example, 57.0 becomes 57.
                uploadedFileId = uploadItem.id.toInt()
                itemView.findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.VISIBLE
            }
            else {
                // A blank value such as "  " leaves the upload layout's visibility unchanged.
                if (formAnswer[key] != null && formAnswer[key]!!.isNotBlank()) {
                    itemView.findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.VISIBLE
                }
            }
        }
    }

    interface FileUploadListener {
        fun startUpload(id: String, relativeLayoutProgress: RelativeLayout, progressBar: ProgressBar, relativeLayoutUploadStatus: RelativeLayout, textViewTransferredFile: TextView)
        fun onRemoveFile(id: String)
        fun showUploadedFile(id: String, item: QuestionUpload, relativeLayoutProgress: RelativeLayout, progressBar: ProgressBar, relativeLayoutUploadStatus: RelativeLayout)
        fun cancelUpload(id: String)
        fun deleteFile(questionId: String, subscription: String?)
    }

    interface SelectionListener {
        fun onSelected(position: Int, url: String)
    }

    @Keep
    data class QuestionUpload(
            val file: String,
            val id: Double
    )

    companion object
}
