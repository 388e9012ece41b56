/*
 * Hosts one dynamic form question in a RecyclerView and passes field edits to the host activity
 * through AnswerUpdater.setAnswer, keyed by question key. newInstance packs the question, answers
 * and location lists into arguments, which onCreate reads back before onViewCreated attaches the
 * upload presenter and builds the adapter with this fragment in each listener slot. File answers
 * take a longer path: startUpload records the row's views, the picked file is size-checked and
 * sent as multipart, progress callbacks drive the bar, and onUploaded or onDeleted store or clear
 * the upload id. Learner answers go through LearnerActivity and a delete confirmation dialog.
 */
package app.form.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.DeleteCustomDialog
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckboxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learner.LearnerFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learningdate.LearningDateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.location.LocationFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.price.PriceFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.vat.VatQuestionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ProgressUploadFile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_nest_recyclerview.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import logging.Logger
import learner.LearnerListAdapter
import java.io.File
import javax.inject.Inject

/**
 * Implements every field view holder's listener so one instance can be passed for all of them in
 * initAdapter; most callbacks just forward their key and value to updateAnswer.
 */
class RequestFormFragment : BaseMvpFragment(), RequestFormView,
        RadioQuestionHolder.RadioClickListener,
        CheckboxQuestionViewHolder.OnSelectionChangedListener,
        TextAreaViewHolder.TextAreaChangeListener,
        TextFieldViewHolder.TextFieldChangeListener,
        EnrollTextFieldViewHolder.TextFieldChangeListener,
        NumberFieldViewHolder.NumberFieldChangeListener,
        DropDownFieldView.DropDownFieldChangeListener,
        DateTimeFieldViewHolder.DateTimeChangeListener,
        DateFieldViewHolder.DateFieldChangeListener,
        TimeFieldView.TimeFieldChangeListener,
        UploadFileViewHolder.FileUploadListener,
        ProgressUploadFile.UploadCallbacks,
        PriceFieldViewHolder.PriceFieldListener,
        LearnerFieldViewHolder.LearnerFieldListener,
        LearnerListAdapter.LearnerFieldAdapterListener,
        LearningDateFieldViewHolder.LearningDateFieldChangeListener,
        LocationFieldViewHolder.LocationFieldChangedListener,
        VatQuestionViewHolder.VatChangedListener,
        ExchangeRateFieldViewHolder.ExchangeRateFieldListener,
        DeleteCustomDialog.DeleteListener, UploadFileViewHolder.SelectionListener {


    /**
     * Set only through bind, and lateinit, so bind must run before initAdapter, showProgress, the
     * upload path or the size check reads it.
     */
    private lateinit var dataManager: DataManager

    /**
     * Restored from arguments in readArguments; openLearnerPicker reads its max_select.
     */
    private lateinit var question: BaseQuestion

    /**
     * Last upload returned by the presenter; onSelected reads its id when called with
     * formRequestId 0, so that path needs onUploaded to have run first or the lateinit read
     * throws.
     */
    private lateinit var mUpload: BaseUpload

    /**
     * Set to this fragment by setUploadListener in startUpload and showUploadedFile, so calls
     * through it land back in onRemoveFile and deleteFile here.
     */
    private lateinit var uploadFileCallBack: UploadFileViewHolder.FileUploadListener
    /**
     * Both are the host context, cast in onAttach.
     */
    private lateinit var updateAnswer: AnswerUpdater
    private lateinit var uploadStatusListener: UploadStatusListener

    // Progress For Uploading File
    private lateinit var layoutProgress: RelativeLayout
    /**
     * Captured from whichever upload row acted last, so progress and visibility changes only reach
     * that one row.
     */
    private lateinit var uploadProgressBar: ProgressBar
    private lateinit var layoutUpload: RelativeLayout
    private lateinit var tvImageName: TextView
    /**
     * Existing answers from arguments, handed unchanged to the adapter.
     */
    private lateinit var formAnswer: HashMap<String, Any?>

    /**
     * These defaults apply only when arguments are absent; readArguments overwrites them.
     */
    private var formRequestId = 0
    private var selectedLearner: Learner? = null
    /**
     * Key of the upload question that acted last; onUploaded and onDeleted report their answer
     * under it.
     */
    private var currentKey = ""
    /**
     * Server id of the current upload, kept as a number string such as "42.0"; empty means there
     * is nothing to delete.
     */
    private var currentUploadId = ""
    private var requestNumber = 1
    /**
     * Learner answer list, replaced by the picker result and shrunk by onDeleteConfirmed.
     */
    private var learners = ArrayList<Learner>()
    private var locationDomestic = ArrayList<Location>()
    private var locationOverseas = ArrayList<Location>()
    private var isEditor = true

    companion object {
        /**
         * The keys written here must match those in readArguments; the answer map goes in as
         * Serializable, the question and location lists as Parcelables.
         */
        fun newInstance(formRequestId: Int,
                        requestNumber: Int, mQuestion: BaseQuestion,
                        isEditor: Boolean, formAnswer: HashMap<String, Any?>,
                        mLocationDomestic: ArrayList<Location>,
                        mLocationOverseas: ArrayList<Location>): RequestFormFragment {
            val fragment = RequestFormFragment()
            val args = Bundle()
            args.putInt("ARGS_REQUEST_FORM_ID", formRequestId)
            args.putInt("ARGS_REQUEST_NUMBER", requestNumber)
            args.putParcelable("ARGS_QUESTION", mQuestion)
            args.putBoolean("ARGS_IS_EDITOR", isEditor)
            args.putSerializable("ARGS_FORM_ANSWER", formAnswer)
            args.putParcelableArrayList("ARGS_LOCATION_DOMESTIC", mLocationDomestic)
            args.putParcelableArrayList("ARGS_LOCATION_OVERSEAS", mLocationOverseas)

            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var adapter: QuestionFieldAdapter

    @Inject
    lateinit var presenterFile: DownloadFileListener
    @Inject
    lateinit var presenter: UploadPresenter

    override fun getLayoutId(): Int {
        return R.layout.view_nest_recyclerview
    }

    /**
     * Hands the code to ServiceResult.onAlertError together with the host activity and
     * dataManager.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    override fun onDropDownSelected(key: String, value: String) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Casts the context to both host interfaces, so the host must implement AnswerUpdater and
     * UploadStatusListener or attaching throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateAnswer = context as AnswerUpdater
        uploadStatusListener = context as UploadStatusListener
    }

    /**
     * Injection must run before presenterFile is used, and readArguments fills question and
     * formAnswer before onViewCreated builds the adapter from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenterFile.initialize(hostActivity, lifecycle, this, 3)
        readArguments()
    }

    /**
     * Common end of a successful upload: hides the progress row, shows the file row, stores the id
     * as a double string (id 42 becomes "42.0"), saves the answer and tells the host the upload is
     * done.
     */
    private fun bindUpload(key: String, upload: UploadFileViewHolder.QuestionUpload?) {
        layoutProgress.visibility = View.GONE
        layoutUpload.visibility = if (upload == null) View.GONE else View.VISIBLE
        currentUploadId = if (upload == null) "" else upload.id.toDouble().toString()
        updateAnswer.setAnswer(key, upload)
        uploadStatusListener.onUploadDone()
    }

    /**
     * Only remembers the learner and asks for confirmation; removal happens in onDeleteConfirmed.
     */
    override fun onLearnerSelected(learner: Learner) {
        selectedLearner = learner
        DeleteCustomDialog(hostActivity, dataManager).showDialog(1, this)
    }

    /**
     * A null key is stored under the empty string.
     */
    override fun onDateChanged(key: String?, value: String?) {
        updateAnswer.setAnswer(key.orEmpty(), value)
    }

    override fun onTextAreaChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Records the key so onDeleted can clear that answer; the stored id string is parsed back, so
     * "42.0" is sent as 42. With no upload id or no network nothing is requested.
     */
    override fun cancelUpload(key: String) {
        currentKey = key
        if (currentUploadId.isNotEmpty() &&
                NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            presenter.deleteUpload(currentUploadId.toDouble().toInt())
        }
    }

    override fun onTextChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }

    override fun onLearnersChanged(key: String, value: ArrayList<Learner>) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Runs after deleteUpload: clears the id and answer, then calls deleteFile through
     * uploadFileCallBack, which hides the progress row and notifies the host.
     */
    override fun onDeleted() {
        layoutUpload.visibility = View.GONE
        currentUploadId = ""
        updateAnswer.setAnswer(currentKey, null)
        uploadFileCallBack.deleteFile(currentKey, null)
    }

    override fun onPriceChanged(key: String, value: PriceFieldViewHolder.QuestionPrice) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Restores an already uploaded file into a row: captures its views so later cancel calls reach
     * them and stores its id the way bindUpload does, but without calling onUploadDone.
     */
    override fun showUploadedFile(key: String, upload: UploadFileViewHolder.QuestionUpload,
                                  layoutProgress: RelativeLayout, progress: ProgressBar,
                                  layoutUpload: RelativeLayout) {
        setUploadListener(this)
        this.layoutProgress = layoutProgress
        this.uploadProgressBar = progress
        this.layoutUpload = layoutUpload
        currentUploadId = if (upload == null) "" else upload.id.toDouble().toString()
        updateAnswer.setAnswer(key, upload)
    }

    override fun onExchangeRateChanged(key: String, value: ArrayList<ExchangeRateFieldViewHolder.QuestionExchangeRate>?) {
        updateAnswer.setAnswer(key, value)
    }

    override fun onLocationChanged(key: String, value: LocationFieldViewHolder.QuestionLocation) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Passes the current learners and the question's selection limit; a result under request code
     * 891 in onActivityResult replaces the list.
     */
    override fun openLearnerPicker() {
        LearnerActivity.start(hostActivity, this@RequestFormFragment,
                formRequestId, learners, question.max_select)
    }

    /**
     * Implemented by the host activity, which receives each answer value under its question key.
     */
    interface AnswerUpdater {
        fun setAnswer(key: String, value: Any?)
    }

    /**
     * onUploadStarted fires just before a multipart upload is sent; onUploadDone fires from
     * bindUpload and deleteFile.
     */
    interface UploadStatusListener {
        fun onUploadDone()
        fun onUploadStarted()
    }

    /**
     * Needs dataManager, question and formAnswer set first; the same instance fills all 19
     * listener slots.
     */
    fun initAdapter() {
        adapter.setQuestionData(hostActivity, dataManager, requestNumber,
                question, learners, isEditor, formAnswer, locationDomestic, locationOverseas)
        adapter.setFieldListeners(this, this, this,
                this, this, this,
                this, this, this,
                this, this, this,
                this, this, this,
                this, this, this,
                this)
    }

    override fun onVatAnswerChanged(key: String, value: String) {
        updateAnswer.setAnswer(key, value)
    }

    override fun onRadioSelected(key: String, value: String) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Nested scrolling is off so the list does not scroll by itself inside its parent.
     */
    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    /**
     * Treats value as the new upload id: null hides the file row and clears the id, any other
     * string keeps the row visible and becomes the id that cancelUpload parses.
     */
    override fun deleteFile(key: String, value: String?) {
        layoutProgress.visibility = View.GONE
        layoutUpload.visibility = if (value == null) View.GONE else View.VISIBLE
        currentUploadId = value ?: ""
        updateAnswer.setAnswer(key, value)
        uploadStatusListener.onUploadDone()
    }

    override fun onTextFieldChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }

    override fun onAnswerChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * Presenter callback after an upload; wraps the file and id into a QuestionUpload under the
     * key recorded by startUpload.
     */
    override fun onUploaded(mUpload: BaseUpload) {
        this.mUpload = mUpload
        bindUpload(currentKey, UploadFileViewHolder.QuestionUpload(mUpload.file, mUpload.id))
    }

    /**
     * Removal matches by equals; the adapter gets the same list object again so it can redraw.
     */
    override fun onDeleteConfirmed() {
        selectedLearner?.let { learners.remove(it) }
        adapter.setLearnerList(learners)
    }

    override fun onLearningDateChanged(key: String, value: String) {
        updateAnswer.setAnswer(key, value)
    }

    override fun onSelectionChanged(key: String?, value: ArrayList<String>?) {
        updateAnswer.setAnswer(key.orEmpty(), value)
    }

    override fun onValueChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }


    /**
     * Called from an upload row; the key and views are recorded first because the picker result
     * and progress callbacks use them. Missing storage permission is requested under code 5, and
     * then the picker opens from onRequestPermissionsResult instead.
     */
    override fun startUpload(key: String, layoutProgress: RelativeLayout, uploadProgress: ProgressBar,
                            layoutUpload: RelativeLayout, tvImageName: TextView) {
        setUploadListener(this)
        currentKey = key
        this.layoutProgress = layoutProgress
        this.uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload
        this.tvImageName = tvImageName

        if (PermissionHelper.isReadStorageDenied(hostActivity) || PermissionHelper.isWriteStorageDenied(hostActivity)) {
            requestPermissions(PermissionHelper.getStoragePermissions(), 5)
            return
        }
        // Pick a file to upload
        openFilePicker()
    }

    /**
     * Accepts any MIME type but only openable content; the result arrives in onActivityResult
     * under code 877.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, 877)
    }

    override fun onTimeChanged(key: String, value: String?) {
        updateAnswer.setAnswer(key, value)
    }

    /**
     * A formRequestId of 0 means no id was given, so the last upload's id is used; with mUpload.id
     * 42 the download asks for form id 42.
     */
    override fun onSelected(formRequestId: Int, fileName: String) {
        // Falls back to the last uploaded file when no id is given
        val fileUploadId = if (formRequestId != 0) formRequestId else mUpload.id.toInt()
        presenterFile.requestDownload(fileName = fileName, formId = fileUploadId)
    }

    override fun bind(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    override fun onError() {
    }

    /**
     * Percentage from ProgressUploadFile, written straight into the bar captured by startUpload.
     */
    override fun onProgressUpdate(percentage: Int) {
        uploadProgressBar.progress = percentage
    }

    /**
     * Code 5 is this fragment's storage request and reopens the picker only when the first result
     * is granted; code 9 goes to the download presenter; other codes are only logged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.log("requestCode is $requestCode")
        when (requestCode) {
            5 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker()
                }
            9 ->
                presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Sets the bar full when ProgressUploadFile finishes, whatever the last percentage was.
     */
    override fun onFinish() {
        uploadProgressBar.progress = 100
    }

    /**
     * Missing location lists become empty and question must be present or the !! throws; with no
     * arguments at all every field keeps its default and the lateinit ones stay unset.
     */
    fun readArguments() {
        arguments?.let {
            formRequestId = it.getInt("ARGS_REQUEST_FORM_ID")
            requestNumber = it.getInt("ARGS_REQUEST_NUMBER")
            question = it.getParcelable("ARGS_QUESTION")!!
            formAnswer = it.getSerializable("ARGS_FORM_ANSWER") as HashMap<String, Any?>
            locationDomestic = it.getParcelableArrayList("ARGS_LOCATION_DOMESTIC") ?: ArrayList<Location>()
            locationOverseas = it.getParcelableArrayList("ARGS_LOCATION_OVERSEAS") ?: ArrayList<Location>()
            isEditor = it.getBoolean("ARGS_IS_EDITOR")
        }
    }

    /**
     * Starts an upload of the file at filePath: shows the progress row, wraps the file in
     * ProgressUploadFile so write progress reaches onProgressUpdate, and sends it as the multipart
     * part "file" with a plain text description.
     */
    override fun onRemoveFile(filePath: String) {
        layoutProgress.visibility = View.VISIBLE
        layoutUpload.visibility = View.GONE
        val path = filePath
        val file = File(path)
        val fileBody = ProgressUploadFile(file, this)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        val descriptionBody = RequestBody.create("text/plain".toMediaType(), "file")
        tvImageName.text = file.name

        // Without network the request is skipped and the host is not told an upload started.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            uploadStatusListener.onUploadStarted()
            presenter.uploadForm(body, descriptionBody)
        }
    }

    fun setUploadListener(uploadListener: UploadFileViewHolder.FileUploadListener) {
        this.uploadFileCallBack = uploadListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                877 ->
                    data?.let {
                        val uri = it.data
                        if (uri != null) {
                            // An unresolvable path ends handling without a message; the file
                            // length in bytes is then compared with
                            // dataManager.limitUploadFileSize and larger files are dropped.
                            val path = UriPathResolver.getPath(hostActivity, uri) ?: return@let
                            val fileSize = File(path).length().toDouble()
                            if (fileSize <= dataManager.limitUploadFileSize) {
                                // Goes through uploadFileCallBack, which is this fragment, so this
                                // reaches onRemoveFile here.
                                uploadFileCallBack.onRemoveFile(path)
                            }
                        }
                    }
                891 -> {
                    // Replaces the whole learner list with the picker's "learner" extra.
                    learners = data?.getParcelableArrayListExtra("learner")!!
                    adapter.setLearnerList(learners)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching before initView lets the presenter reach this view when notifyView runs.
        presenter.attachView(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops presenter callbacks from reaching a view that no longer exists.
        presenter.detachView()
    }

    /**
     * The presenter is notified first, the adapter is filled next, and only then is the adapter
     * attached to the list.
     */
    fun initView() {
        presenter.notifyView()
        initAdapter()
        setupRecyclerView()
    }
}
