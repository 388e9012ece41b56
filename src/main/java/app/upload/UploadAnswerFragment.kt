/*
 * Shows one survey section as a dynamic form list and forwards each answer change from the row
 * view holders to the shared AnswerUpdater, then tells it the answers changed. It also runs the
 * upload-file question: startUpload records the row's key and views and opens the image picker,
 * asking for storage permission first if needed. onActivityResult checks the file size and hands
 * the path to onRemoveFile, which sends it through the presenter while the progress bar follows
 * the request body. A successful upload stores the returned id as the answer, cancelUpload deletes
 * it on the server, and onFileDeleted clears the answer.
 */
package app.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.ProgressUploadFile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import app.survey4.ScaleViewHolder
import form.DynamicFormAdapter
import survey.rating.RatingViewHolder
import logging.Logger
import kotlinx.android.synthetic.main.view_nest_recyclerview.*
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The fragment is every listener the adapter and the upload body need, so each callback below
 * lands here. Most answer callbacks only forward the key and value to updateAnswer and then call
 * onAnswersChanged.
 */
class UploadAnswerFragment : BaseMvpFragment(), UploadView, ScaleViewHolder.OnScaleClickListener, RadioQuestionHolder.RadioClickListener,
    CheckboxQuestionViewHolder.OnSelectionChangedListener, TextAreaViewHolder.TextAreaChangeListener,
    TextFieldViewHolder.TextFieldChangeListener, EnrollTextFieldViewHolder.TextFieldChangeListener, NumberFieldViewHolder.NumberFieldChangeListener,
    RatingViewHolder.OnRatingClickListener, DropDownFieldView.DropDownFieldChangeListener, DateTimeFieldViewHolder.DateTimeChangeListener,
    DateFieldViewHolder.DateFieldChangeListener, TimeFieldView.TimeFieldChangeListener, UploadFileViewHolder.FileUploadListener, ProgressUploadFile.UploadCallbacks {
    override fun onError() {
    }
    override fun getLayoutId(): Int  = R.layout.view_nest_recyclerview

    /**
     * Set in startUpload from the row being answered; onProgressUpdate and onFinish move it.
     */
    private lateinit var uploadProgressBar: ProgressBar
    private lateinit var layoutUpload: RelativeLayout
    /**
     * Also set in startUpload; restoreUploadRow checks isInitialized because showError and
     * showProgress can run before any upload has started.
     */
    private lateinit var layoutProgress: RelativeLayout
    /** The upload row's visibility before an upload starts, put back if the upload fails. */
    private var uploadRowVisibility = View.GONE
    private lateinit var mSurveySection: SurveySection

    /**
     * Holds the last successful upload so cancelUpload can delete it by id; only showUploadResult
     * sets it.
     */
    private lateinit var mUpload: BaseUpload
    /**
     * Stays empty until startUpload, and onFileDeleted reports its answer under this key.
     */
    private var answerKey: String = ""
    /**
     * startUpload sets this to the fragment itself; the picked path and the upload id are both
     * routed through it.
     */
    private lateinit var uploadFileCallBack: UploadFileViewHolder.FileUploadListener

    /**
     * Existing answers read from the arguments and handed to the adapter so rows can show them.
     */
    private lateinit var formAnswer: HashMap<String, String>

    @Inject
    lateinit var presenter: UploadAnswerPresenter

    @Inject
    lateinit var adapter: DynamicFormAdapter

    private lateinit var mDataManager: DataManager
    /**
     * The host activity, cast in onAttach.
     */
    private lateinit var uploadStatusListener: UploadStatusListener

    /**
     * Told just before an upload request is sent, and only once the network check has passed.
     */
    interface UploadStatusListener {
        fun showUploadProgress()
    }

    /**
     * Receives each answer as key and value; onAnswersChanged follows every single change and also
     * fires when the page becomes visible.
     */
    interface AnswerUpdater {
        fun onAnswerChanged(key: String, answer: Any?)
        fun onAnswersChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach before setUp: pushDataManager reaches this fragment only through the attached
        // view, and initAdapter needs mDataManager.
        presenter.attachView(this)
        setUp()
    }

    /**
     * Runs after the server confirms deleteUpload: it hides the upload row and stores an empty
     * answer under the key from the last startUpload.
     */
    override fun onFileDeleted() {
        layoutUpload.visibility = View.GONE
        updateAnswer.onAnswerChanged(answerKey, "")
        updateAnswer.onAnswersChanged()
    }

    /**
     * The server id becomes the answer through deleteFile; for example, id 42 leaves the answer
     * "42" under answerKey and shows the upload row.
     */
    override fun showUploadResult(mUpload: BaseUpload) {
        this.mUpload = mUpload
        uploadFileCallBack.deleteFile(answerKey, mUpload.id.toString())
    }

    override fun showUploadedFile(key: String, upload: UploadFileViewHolder.QuestionUpload, layoutProgress: RelativeLayout, uploadProgress: ProgressBar, layoutUpload: RelativeLayout) {
    }

    /**
     * Every failed upload or delete request ends here: it logs, restores the upload row, shows a
     * toast, then hands the throwable to ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        restoreUploadRow()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Receives the HTTP status code of an upload or delete whose code is in ServiceResult.error,
     * not a progress value. It undoes the upload row change and alerts with that code.
     */
    override fun showProgress(i: Int) {
        restoreUploadRow()
        ServiceResult.onAlertError(hostActivity, i, mDataManager)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host does not implement UploadStatusListener.
        uploadStatusListener = context as UploadStatusListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before readArguments and before onViewCreated uses presenter and
        // adapter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * The key is not used. The id is that of the last successful upload, so mUpload must already
     * be set.
     */
    override fun cancelUpload(key: String) {
        presenter.deleteUpload(mUpload.id.toInt())
    }

    override fun onScaleSelected(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
        updateAnswer.onAnswersChanged()
    }

    override fun onRatingSelected(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
        updateAnswer.onAnswersChanged()
    }

    override fun onValueChanged(key: String, s: String?) {
        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }

    override fun onAnswerChanged(key: String, s: String?) {
        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }


    /**
     * A null key is reported as an empty key.
     */
    override fun onDateChanged(key: String?, s: String?) {
        updateAnswer.onAnswerChanged(key.orEmpty(), s)
        updateAnswer.onAnswersChanged()
    }

    /**
     * Sets the bar to 100 no matter what the last onProgressUpdate value was.
     */
    override fun onFinish() {
        uploadProgressBar.progress = 100
    }

    override fun onProgressUpdate(i: Int) {
        uploadProgressBar.progress = i
    }

    /**
     * The whole selection list is passed as the answer value.
     */
    override fun onSelectionChanged(key: String?, list: ArrayList<String>?) {
        updateAnswer.onAnswerChanged(key.orEmpty(), list)
        updateAnswer.onAnswersChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick carrying this fragment's request code goes on, and data must then
        // be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == requestPickImage) {
            val path = MediaFileUtils.getPicturePath(data!!, hostActivity)
            // Files larger than the limit are dropped without a message; for example, with a limit
            // of 5,000,000 a 6,000,000-byte file is not uploaded.
            if((File(path).length()).toDouble() <= mDataManager.getLimitUploadFileSize()){
                // onRemoveFile is the step that actually starts the upload.
                uploadFileCallBack.onRemoveFile(path)
            }
        }
    }


    override fun startUpload(key: String, layoutProgress: RelativeLayout, uploadProgress: ProgressBar, layoutUpload: RelativeLayout,
                             tvImageName: TextView) {
        // Saves this row's key and views so the later pick and upload results can update it; a
        // later startUpload replaces them.
        setUploadCallback(this)
        this.answerKey = key
        this.layoutProgress = layoutProgress
        this.uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload

        // The picker opens directly only when both read and write storage are allowed.
        if (!PermissionHelper.isReadStorageDenied(hostActivity) && !PermissionHelper.isWriteStorageDenied(hostActivity)) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage)
        } else {
            // 5 is the storage permission request code
            requestPermissions(PermissionHelper.getStoragePermissions(), 5)
        }
    }


    override fun onRemoveFile(imagePath: String) {
        // Remembered so restoreUploadRow can bring the row back if the upload does not complete.
        uploadRowVisibility = layoutUpload.visibility
        layoutProgress.visibility = View.VISIBLE
        layoutUpload.visibility = View.GONE

        val fileUpdate = File(imagePath)
        // The request body reports write progress back to onProgressUpdate and onFinish.
        val fileUpload = ProgressUploadFile(fileUpdate, this)

        // The file goes under the part name "file", with a plain-text part as the second argument
        // to presenter.uploadFile.
        val bodyFileUpload = MultipartBody.Part.createFormData("file", fileUpdate.name, fileUpload)
        val bodySurveyId = RequestBody.create("text/plain".toMediaTypeOrNull(), "file")
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            // Host progress is shown only when a request is actually sent; otherwise the rows are
            // restored at once.
            uploadStatusListener.showUploadProgress()
            presenter.uploadFile(bodyFileUpload, bodySurveyId)
        } else {
            restoreUploadRow()
        }
    }

    /**
     * Ends an upload that failed or was not sent: hides the progress row and puts the upload row
     * back as it was before onRemoveFile. Does nothing when no upload is in progress.
     */
    private fun restoreUploadRow() {
        if (::layoutProgress.isInitialized && layoutProgress.visibility == View.VISIBLE) {
            layoutProgress.visibility = View.GONE
            layoutUpload.visibility = uploadRowVisibility
        }
    }

    /**
     * Also reached from showUploadResult with the upload id. A null value hides the row and
     * records null as the answer; any other value shows the row.
     */
    override fun deleteFile(key: String, s: String?) {
        layoutProgress.visibility = View.GONE
        when (s) {
            null -> layoutUpload.visibility = View.GONE
            else -> layoutUpload.visibility = View.VISIBLE
        }

        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }

    companion object {
        /**
         * Keys shared by newInstance and readArguments; the getters expose them to other code.
         */
        private val surveySectionArgKey = "ARGS_SURVEY_SECTION"
        private val formAnswerArgKey = "ARGS_FORM_ANSWER"

        /**
         * Matched in onActivityResult to tell the image pick apart from other results.
         */
        private val requestPickImage = 999


        /**
         * Static, so one updater serves every instance. It must be registered before any answer
         * callback or visibility change, or the lateinit access throws.
         */
        lateinit var updateAnswer: AnswerUpdater

        fun registerUpdateAnswer(updateAnswer: AnswerUpdater) {
            Companion.updateAnswer = updateAnswer
        }

        /**
         * readArguments expects exactly these two entries, and it requires the section to be
         * present.
         */
        fun newInstance(mSurveySection: SurveySection, formAnswer: HashMap<String, Any?>): UploadAnswerFragment {
            val uploadAnswerFragment = UploadAnswerFragment()
            val args = Bundle()
            args.putParcelable(getSurveySectionArgKey(), mSurveySection)
            args.putSerializable(getFormAnswerArgKey(), formAnswer)
            uploadAnswerFragment.arguments = args

            return uploadAnswerFragment
        }

        fun getFormAnswerArgKey() = formAnswerArgKey
        fun getSurveySectionArgKey() = surveySectionArgKey
    }

    fun readArguments() {
        val args = arguments
        // Without arguments, both lateinit fields stay unset and initAdapter throws when it reads
        // them.
        if (args != null) {
            mSurveySection = args.getParcelable<SurveySection>(surveySectionArgKey)!!
            formAnswer = args.getSerializable(formAnswerArgKey) as HashMap<String, String>
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked before the picker opens as in startUpload; a
            // denial leaves the row unchanged.
            5 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage)
                }
            }
        }
    }

    fun setUp() {
        // Must run first so that mDataManager is set before initAdapter passes it on.
        presenter.pushDataManager()
        initAdapter()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        rv_recyclerview.layoutManager = LinearLayoutManager(hostActivity)
        rv_recyclerview.isNestedScrollingEnabled = false
        rv_recyclerview.adapter = adapter
    }

    fun initAdapter() {
        adapter.setData(hostActivity, mDataManager, null, formAnswer, mSurveySection)
        // Every listener slot gets this fragment, so each row type reports back here.
        adapter.setListeners(this, this, this, this, this, this, this, this, this, this, this, this, this)
    }

    fun setUploadCallback(listener: UploadFileViewHolder.FileUploadListener) {
        uploadFileCallBack = listener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible, the updater is told the answers changed, even if
        // none did.
        if (isVisibleToUser) {
            updateAnswer.onAnswersChanged()
        }
    }

    override fun onRadioSelected(key: String, s: String) {
        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }

    override fun onTimeChanged(key: String, s: String?) {
        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }

    override fun onTextAreaChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
        updateAnswer.onAnswersChanged()
    }

    override fun onTextChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
        updateAnswer.onAnswersChanged()
    }

    override fun onTextFieldChanged(key: String, s: String?){
        updateAnswer.onAnswerChanged(key, s)
        updateAnswer.onAnswersChanged()
    }

    override fun onDropDownSelected(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
        updateAnswer.onAnswersChanged()
    }
}
