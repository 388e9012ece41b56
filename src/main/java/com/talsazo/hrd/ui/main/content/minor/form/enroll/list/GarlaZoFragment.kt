/*
 * Shows one page of the enroll form and acts as the listener of every field row, so each field
 * change comes back here and is passed on as an answer. Setup order matters: onAttach takes the
 * host as AnswerUpdater and UploadStatusListener, onCreate injects the presenter and reads the
 * arguments, and onViewCreated needs dataManager before it hands the questions to the adapter. A
 * file answer runs as a chain: the row registers itself through startUpload, an image is picked,
 * onActivityResult passes its path to onRemoveFile, the presenter uploads, and showUpload,
 * showProgress or showError close the loop on the row last registered.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckboxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import logging.Logger
import java.io.File

/**
 * One page of the enroll form (GarlaZoActivity): the section's description and its questions.
 * Every answer goes to the host through AnswerUpdater.putAnswer (keyed by the question id) and
 * then refreshAnswers, so the host re-checks its next button. A file answer is uploaded first
 * (GarlaZoListPresenter); the host's next button stays locked while it uploads and the upload's
 * id becomes the answer.
 */
class GarlaZoFragment : BaseMvpFragment(), EnrollListView,
    RadioQuestionHolder.RadioClickListener, CheckboxQuestionViewHolder.OnSelectionChangedListener,
    TextAreaViewHolder.TextAreaChangeListener, TextFieldViewHolder.TextFieldChangeListener,
    EnrollTextFieldViewHolder.TextFieldChangeListener, NumberFieldViewHolder.NumberFieldChangeListener,
    DropDownFieldView.DropDownFieldChangeListener, DateTimeFieldViewHolder.DateTimeChangeListener,
    DateFieldViewHolder.DateFieldChangeListener, TimeFieldView.TimeFieldChangeListener,
    UploadFileViewHolder.FileUploadListener {

    /**
     * Implemented by the host activity; a null question id reaches putAnswer as an empty key.
     */
    interface AnswerUpdater {
        fun putAnswer(key: String, value: Any?)
        fun refreshAnswers()
    }

    interface UploadStatusListener {
        /**
         * Called just before each upload starts.
         */
        fun lockNextButton()
    }

    companion object FACTORY {
        private const val ARGS_SECTION = "ARGS_SECTION"
        private const val ARGS_DESC = "ARGS_DESC"
        private const val ARGS_FORM_ANSWER = "ARGS_FORM_ANSWER"
        /**
         * Request code that ties onActivityResult to the picker started in startUpload.
         */
        private const val REQUEST_PICK_FILE = 998

        /** formAnswers is the host's answer map; the page shows and fills the same map. */
        fun newInstance(section: FormList.Section, desc: String, formAnswers: HashMap<String, Any?>): GarlaZoFragment =
            GarlaZoFragment().apply {
                // Only desc and the answer map go into the arguments; the section is set on the
                // instance directly.
                this.section = section
                arguments = Bundle().apply {
                    putString(ARGS_DESC, desc)
                    putSerializable(ARGS_FORM_ANSWER, formAnswers)
                }
            }
    }

    /**
     * Must be set by fragmentComponent.inject in onCreate, since attachView is called on it right
     * after.
     */
    lateinit var presenter: GarlaZoListPresenter

    lateinit var adapter: GarlaZoFormAdapter

    /**
     * Set only through setDataManager; onViewCreated reads it right after sendDataToView, so that
     * call must have delivered it by then.
     */
    private lateinit var dataManager: DataManager
    private lateinit var answerUpdater: AnswerUpdater
    private lateinit var uploadStatusListener: UploadStatusListener
    private var section: FormList.Section = FormList.Section()
    private var desc = ""
    private var formAnswers: HashMap<String, Any?> = HashMap()

    /** The upload row being filled; set by startUpload. */
    private var uploadKey = ""
    /**
     * Views of the row last registered by startUpload or showUploadedFile; they stay null until
     * then, so the upload callbacks change no view before a row has registered. uploadKey is also
     * set by showUploadedFile and cancelUpload.
     */
    private var uploadProgressLayout: RelativeLayout? = null
    private var uploadLayout: RelativeLayout? = null
    private var upload: BaseUpload? = null

    override fun getLayoutId(): Int = R.layout.fragment_garla_zo_form

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement both interfaces makes these casts throw
        // ClassCastException.
        answerUpdater = context as AnswerUpdater
        uploadStatusListener = context as UploadStatusListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        arguments?.let {
            desc = it.getString(ARGS_DESC).orEmpty()
            // If the stored value is missing or not a HashMap, formAnswers keeps its empty
            // default.
            @Suppress("UNCHECKED_CAST")
            (it.getSerializable(ARGS_FORM_ANSWER) as? HashMap<String, Any?>)?.let { answers -> formAnswers = answers }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.sendDataToView()
        view.findViewById<TextViewCustom>(R.id.tvFormSectionDesc).apply {
            text = desc
            // An empty description hides the text view instead of leaving a blank gap.
            visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE
        }
        // The field holders read the shared map by their string answers.
        @Suppress("UNCHECKED_CAST")
        adapter.setData(dataManager, section.question_list.orEmpty(), formAnswers as HashMap<String, String>, this)
        view.findViewById<RecyclerView>(R.id.rvFormSection).apply {
            layoutManager = LinearLayoutManager(hostActivity)
            isNestedScrollingEnabled = false
            adapter = this@GarlaZoFragment.adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    private fun answer(key: String?, value: Any?) {
        // A null key becomes the empty-string key, and refreshAnswers runs after every single
        // answer.
        answerUpdater.putAnswer(key.orEmpty(), value)
        answerUpdater.refreshAnswers()
    }

    // region EnrollListView
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /** The uploaded file becomes the answer of the row that started it. */
    override fun showUpload(upload: BaseUpload) {
        this.upload = upload
        uploadProgressLayout?.visibility = View.GONE
        uploadLayout?.visibility = View.VISIBLE
        // The answer goes to whichever row last set uploadKey, stored as the id's integer text,
        // e.g. "42".
        answer(uploadKey, upload.id.toInt().toString())
    }

    /** The upload was deleted: its question is unanswered again. */
    override fun showEmpty() {
        upload = null
        uploadLayout?.visibility = View.GONE
        // Writes null as the answer of the row last registered.
        answer(uploadKey, null)
    }

    override fun showProgress(progress: Int) {
        uploadProgressLayout?.visibility = View.GONE
        answerUpdater.refreshAnswers()
        // The spinner is hidden without showing the status row, and the int is handed to
        // ServiceResult.onAlertError.
        ServiceResult.onAlertError(hostActivity, progress, dataManager)
    }

    override fun showError(throwable: Throwable) {
        uploadProgressLayout?.visibility = View.GONE
        // refreshAnswers lets the host re-check its next button, which lockNextButton locked when
        // the upload began.
        answerUpdater.refreshAnswers()
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }
    // endregion

    // region field listeners
    override fun onRadioSelected(key: String, value: String) = answer(key, value)

    /**
     * The value is the list of choice ids itself, so the shared map holds non-string values too.
     */
    override fun onSelectionChanged(questionId: String?, choicesIds: ArrayList<String>?) = answer(questionId, choicesIds)

    override fun onTextAreaChanged(currentQuestion: String, answer: String?) = answer(currentQuestion, answer)

    override fun onTextChanged(key: String, value: String?) = answer(key, value)

    override fun onTextFieldChanged(key: String, value: String?) = answer(key, value)

    override fun onValueChanged(key: String, value: String?) = answer(key, value)

    override fun onDropDownSelected(key: String, value: String) = answer(key, value)

    override fun onAnswerChanged(key: String, value: String?) = answer(key, value)

    override fun onDateChanged(key: String?, value: String?) = answer(key, value)

    override fun onTimeChanged(key: String, value: String?) = answer(key, value)
    // endregion

    // region file upload
    override fun startUpload(id: String, relativeLayoutProgress: RelativeLayout, progressBar: ProgressBar, relativeLayoutUploadStatus: RelativeLayout, textViewTransferredFile: TextView) {
        uploadKey = id
        uploadProgressLayout = relativeLayoutProgress
        uploadLayout = relativeLayoutUploadStatus
        // Only images from the external image store can be picked; the result returns to
        // onActivityResult.
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request code or missing data leaves the row as it was.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && data != null) {
            onRemoveFile(MediaFileUtils.getPicturePath(data, hostActivity))
        }
    }

    /** Uploads the picked file (the holder names this onRemoveFile, as UploadAnswerFragment does). */
    override fun onRemoveFile(id: String) {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            uploadProgressLayout?.visibility = View.VISIBLE
            uploadLayout?.visibility = View.GONE
            // Locked only when the network check passes; with no network nothing is uploaded and
            // the button stays as it was.
            uploadStatusListener.lockNextButton()
            presenter.uploadFile(File(id))
        }
    }

    /**
     * Records the row of an already uploaded file so that later calls act on it; no answer is
     * written here.
     */
    override fun showUploadedFile(id: String, item: UploadFileViewHolder.QuestionUpload, relativeLayoutProgress: RelativeLayout, progressBar: ProgressBar, relativeLayoutUploadStatus: RelativeLayout) {
        uploadKey = id
        uploadProgressLayout = relativeLayoutProgress
        uploadLayout = relativeLayoutUploadStatus
    }

    override fun cancelUpload(id: String) {
        // The stored answer is parsed as the upload id, e.g. "17" gives deleteUpload(17); a
        // missing or non-numeric answer deletes nothing.
        uploadKey = id
        (formAnswers[id] as? String)?.toIntOrNull()?.let { presenter.deleteUpload(it) }
    }

    /**
     * The row's value becomes the answer without any upload, and null is written as is.
     */
    override fun deleteFile(questionId: String, subscription: String?) = answer(questionId, subscription)
    // endregion
}
