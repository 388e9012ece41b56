/*
 * Shows one of five kinds of content in a single list screen, chosen by the type argument: a
 * tabbed learning path (0), a survey list (1), competency detail (2), a certificate (3) or a
 * content request with its approval progress (4). In onCreate the fragment is injected, attached
 * to the presenter, reads its arguments and starts observing the shared view model. In
 * onViewCreated, setupViews calls loadContent. Each show callback stores its data in fields and
 * then calls updateContentView followed by setupRecyclerView. The dataLoaded flag lets onResume
 * reload once after a first load. The page field and approversDialog carry approver-list paging
 * between onStepClicked, onPageRequested and showList.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.showMessageDialog
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.CancelReasonDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.data.model.response.success.survey.mapToComplete
import com.talsazo.hrd.data.model.ui.welretro.mapToApprovalResultOverallStatus
import com.talsazo.hrd.data.model.ui.welretro.mapToProgressStep
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ApprovalResultAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModel
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter as ApprovalProgressAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.zalvanex.ZalvaNexAdapter2
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.PositionCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import app.ui.holder.LearningPathViewHolder
import app.ui.survey.SurveyActions
import com.talsazo.hrd.util.livedataevent.Event
import app.config2.Preferences
import logging.Logger
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import javax.inject.Inject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import org.json.JSONArray

/**
 * Serves as the presenter's view and as the listener for adapters, view holders and dialogs;
 * updateContentView hands this instance to the adapter's setListeners for most of these roles.
 */
class LearningPathEnrollFragment: BaseMvpFragment(), EnrollContentView, ZalvaNexAdapter2.OnScheduleClickListener, CertificateViewHolder.CertificateClickListener,
    SurveyActions.SurveyActionListener, ApprovalProgressAdapter.ProgressStepClickListener, ApprovalDetailViewHolder.ClickListener,  ApprovalResultViewHolder.ApprovalResultClickListener,
    ConfirmDialog2.ConfirmListener, ApproverListDialog.PageRequestListener, NoteDialog.NoteListener, TagViewHelper.OnTagClickListener,
    LearningPathViewHolder.OnCancelClickListener, CancelReasonDialog.OnConfirmListener {

    //ByViewModel
    private val pathViewModel: PathwayViewModel by sharedViewModel()

    //Inject
    private val mainViewModel: Preferences by inject()
    /**
     * Both injected objects are passed only into the two approval adapters below.
     */
    private val progressViewModel: Dictionary by inject()

    //Lazy
    private val approverAdapter by lazy {
        // Lazy, so publicRequest is read on first use; in type 4 that first use is in
        // updateContentView, after submitRequest has stored the request. With no request, the
        // label falls back to "" and the index to 0; a request with 3 steps passes lastIndex 2. A
        // step click opens the approver list through onStepClicked.
        ProgressStepAdapter(publicRequest?.status_label ?: "", mainViewModel, progressViewModel, publicRequest?.progress?.progress_step_list?.lastIndex ?: 0, {}, {}) {
            onStepClicked(it)
        }
    }
    private val enrollAdapter by lazy {
        // Shows the request's overall status. Its action opens a user-cancel dialog, and
        // confirming sends cancelContentRequest with contentRequestId, -1 and the dialog's value.
        ApprovalResultAdapter(mainViewModel, progressViewModel, false) {
            var dialog = ApprovalActionDialog(ApprovalActionDialog.ApprovalAction.USER_CANCEL) {
                pathViewModel.actions.cancelContentRequest(contentRequestId, -1, it)
            }
            dialog.show(parentFragmentManager, ApprovalActionDialog::class.java.name)
        }
    }
    private val concatAdapter by lazy {
        // Overall status rows come before the step rows; setupRecyclerView attaches this only for
        // content type 4.
        ConcatAdapter(enrollAdapter, approverAdapter)
    }

    /**
     * Both fields are filled by fragmentComponent.inject in onCreate, which has to run before
     * presenter.attachView.
     */
    @Inject
    lateinit var presenter: LearningPathSchedulePresenter
    @Inject
    lateinit var adapter: LearningPathEnrollAdapter

    /**
     * Set only through attachData; onActivityResult checks isInitialized before it reacts.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned by showPath or showPathDetail; onTagClick, onCancelClick and
     * onCancelReasonConfirmed read it and throw if it has not been assigned yet.
     */
    private lateinit var learningPath: LearningPath
    private var publicRequest: PublicRequest? = null
    private var criteria: Criteria? = null
    private lateinit var surveyList: ArrayList<SurveySlot>

    private var competencies: ArrayList<NewCompetency>? = null
    private lateinit var dialogProgressCustom: ProgressDialog

    private lateinit var sections: ArrayList<Material>
    /**
     * Holds only the "slot" entries of schedulePathList. showPath clears and refills this same
     * instance, so the adapter keeps receiving one list object.
     */
    private var schedulePaths: ArrayList<SchedulePath> = arrayListOf()
    private lateinit var schedulePathList: ArrayList<SchedulePath>

    // Constants
    companion object {
        // The three request codes are matched in onActivityResult and onRequestPermissionsResult.
        private const val CAPTURE_IMAGE_REQUEST_CODE = 999
        private const val REQUEST_CODE_MATERIAL_CONTENT = 103
        private const val REQUEST_PERMISSION_SHARING: Int = 5
        // Argument keys, written in newInstance and read back in readArguments.
        private const val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private const val ARGS_CONTENT_REQUEST_ID = "ARGS_CONTENT_REQUEST_ID"
        private const val IS_TRANSACTION = "IS_TRANSACTION"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_CRITERIA = "ARGS_CRITERIA"
        private const val ARGS_COMPETENCY = "ARGS_COMPETENCY"

        fun newInstance(
            learningPathId: Int = 0, learningPathType: Int,
            contentRequestId: Int = 0, type: Int,
            criteria: Criteria?,
            competencies: ArrayList<NewCompetency>?,
            isTransaction: Boolean? = false
        ): LearningPathEnrollFragment = LearningPathEnrollFragment().apply {
            // A null isTransaction leaves its key out, so readArguments falls back to false;
            // criteria and competencies may be stored as null.
            arguments = Bundle().apply {
                putInt(ARGS_LEARNINGPATH_ID, learningPathId)
                putInt(ARGS_CONTENT_REQUEST_ID, contentRequestId)
                putInt(ARGS_TYPE, type)
                putInt(ARGS_LEARNINGPATH_TYPE, learningPathType)
                if (isTransaction != null) {
                    putBoolean(IS_TRANSACTION, isTransaction)
                }
                putParcelable(ARGS_CRITERIA, criteria)
                putParcelableArrayList(ARGS_COMPETENCY, competencies)
            }
        }
    }

    // General Variables
    private var learningPathId: Int = 0
    /**
     * Used instead of learningPathId only for type 4 loading, cancelling and progress paging.
     */
    private var contentRequestId: Int = 0
    /**
     * Tab index for type 0: 0 reloads the path, while 1 and 2 switch the view type and set
     * approvalStatus to 0 and 1.
     */
    private var currentTab = 0
    private var contentType: Int = 0
    /**
     * Taken from criteria.current_point, or 0 when criteria is absent, and passed to the learning
     * path adapter.
     */
    private var currentPoint: Int = 0
    private var learningPathType: Int = 0
    private var tagParams = hashMapOf<String, Any?>()
    private var approvalStatus: Int = 0
    private var obsaren: Obsaren? = null
    private var certificateBitmap: Bitmap? = null

    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    private var toolbarListener: PositionCallback? = null
    private var floatBtnChangePathStyle: ImageView? = null
    private var isTransaction: Boolean = false
    /**
     * Set by the first showPath, showSurvey or showCertificate. onResume reloads only while it is
     * true and then clears it; the next show callback sets it again.
     */
    private var dataLoaded: Boolean = false
    private var page = 1
    private var profiles: ArrayList<Profile?> = arrayListOf()
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var approversDialog: ApproverListDialog

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    override fun attachData(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * Needs the view, so it runs from onViewCreated. dialogProgressCustom is created only in this
     * fragment's setupProgressDialog, so showLoading throws if it is called before that.
     */
    fun setupViews() {
        presenter.attachDataToView()
        presenter.setupProgressDialog()
        floatBtnChangePathStyle = this.hostActivity.findViewById(R.id.floatBtnChangePathStyle)
        loadContent()
    }

    fun loadContent() {
        // When no network is available nothing is requested; type values outside 0 to 4 load
        // nothing.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            when (contentType) {
                0 -> presenter.loadLearningPath(learningPathId, false)
                1 -> presenter.loadSurveyList(learningPathId)
                2 -> presenter.loadLearningPathDetail(learningPathId, learningPathType)
                3 -> presenter.loadObsaren(learningPathId)
                4 -> presenter.loadContentRequestDetail(contentRequestId)
            }
        }
    }

    /**
     * Refreshes after returning from another screen, but only once data has loaded. Example: type
     * 0 on tab 2 calls updateLearningPathViewType(1) and sets approvalStatus to 1 with no new
     * fetch, while tab 0 refetches the path. Types 2 and 4 are never refreshed here.
     */
    override fun onResume() {
        super.onResume()
        if (dataLoaded) {
            if (contentType == 0) {
                when (currentTab) {
                    0 -> presenter.loadLearningPath(learningPathId, true)
                    1 -> {
                        presenter.updateLearningPathViewType(0)
                        approvalStatus = 0
                    }
                    2 -> {
                        presenter.updateLearningPathViewType(1)
                        approvalStatus = 1
                    }
                }
                dataLoaded = false
            } else if (contentType == 3){
                presenter.loadObsaren(learningPathId)
                dataLoaded = false
            } else if(contentType == 1){
                presenter.loadSurveyList(learningPathId)
                dataLoaded = false
            }
        }
    }

    fun observeViewModel() {
        observe(pathViewModel.status) {
            onRequestSuccess()
        }
    }

    override fun openPreviewMaterial() {
    }

    /**
     * Each branch reads the fields its show callback filled: type 0 needs learningPath, sections
     * and schedulePathList; type 1 needs surveyList; type 4 needs publicRequest. Listeners are set
     * after the branch for every type.
     */
    fun updateContentView() {
        when (contentType) {
            0 -> {
                val layout = requireView().findViewById<View>(ViewIds.layoutLock) as ConstraintLayout
                // The lock overlay appears only for transaction launches.
                layout.isVisible = isTransaction

                val button = requireView().findViewById<View>(ViewIds.btnInformation) as MaterialButton
                button.setBackgroundTintHex(dataManager.primaryColor)
                button.text = dataManager.getDict("go_to_information")
                button.setOnDelayClickListener {
                    pathViewModel.booleanEvents.postValue(Event(true))
                }

                adapter.setupLearningPath(hostActivity, dataManager, learningPath, sections, schedulePaths, schedulePathList, currentTab, currentPoint, approvalStatus)
            }
            1 -> adapter.setupSurvey(hostActivity, dataManager, surveyList)
            2 -> adapter.setupCompetency(hostActivity, dataManager, learningPath, criteria, competencies)
            // Requires obsaren to be set first; showObsaren assigns it before calling
            // here.
            3 -> adapter.setupObsaren(hostActivity, dataManager, obsaren!!, certificateBitmap)
            4 -> {
                // The overall status list always holds exactly one entry.
                val enrollList = listOf(publicRequest?.mapToApprovalResultOverallStatus())
                enrollAdapter.submitList(enrollList)
                adapter.setupPublicRequest(hostActivity, dataManager, publicRequest!!)
                val list = publicRequest?.progress?.progress_step_list?.map { it.mapToProgressStep() }
                approverAdapter.submitList(list)
            }
        }
        // addToPlaylistListener is the host activity, cast in onAttach.
        adapter.setListeners(this, this, this, this, this, this, this, addToPlaylistListener, this)
    }

    /**
     * Runs after every show callback and replaces the layout manager and adapter each time; if the
     * view is gone, nothing changes.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        val recyclerView: RecyclerView? = view?.findViewById(ViewIds.recyclerView)
        recyclerView?.layoutManager = layoutManager
        if (contentType == 4) recyclerView?.adapter = concatAdapter
        else recyclerView?.adapter = adapter
    }

    /**
     * Missing ints default to 0, so a fragment without arguments behaves as type 0 with id 0.
     */
    fun readArguments() {
        arguments?.let {
            isTransaction = it.getBoolean(IS_TRANSACTION, false)
            learningPathId = it.getInt(ARGS_LEARNINGPATH_ID)
            learningPathType = it.getInt(ARGS_LEARNINGPATH_TYPE)
            contentRequestId = it.getInt(ARGS_CONTENT_REQUEST_ID)
            contentType = it.getInt(ARGS_TYPE)
            criteria = it.getParcelable(ARGS_CRITERIA)
            currentPoint = criteria?.current_point ?: 0
            competencies = it.getParcelableArrayList(ARGS_COMPETENCY)
        }
    }

    /**
     * Does nothing without a certificate bitmap. The bitmap is saved through MediaFileUtils and
     * the result is attached as the shared stream. It runs after the sharing permission is
     * granted.
     */
    fun shareImage() {
        certificateBitmap?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, MediaFileUtils.saveBitmapToMediaStore(hostActivity, it))
            shareIntent.type = "image/*"
            startActivity(Intent.createChooser(shareIntent, "Share image..."))
        }
    }

    override fun showPath(mLearningPath: LearningPath, mSection: ArrayList<Material>, mSchedulePathList: ArrayList<SchedulePath>, mApprovalStatus: Int) {
        if (!dataLoaded) {
            dataLoaded = true
        }

        learningPath = mLearningPath
        sections = mSection
        schedulePathList = mSchedulePathList
        this.approvalStatus = mApprovalStatus
        this.schedulePaths.clear()
        // Example: a list of entries typed "slot", "header" and "slot" leaves two entries in
        // schedulePaths.
        val filterList = mSchedulePathList.filter { it.type == "slot" }
        this.schedulePaths.addAll(filterList)

        // Tab 0 uses the overview colour. Other tabs use the background image when it is non-empty
        // and fall back to background_color otherwise, so an empty image string on tab 1 selects
        // the colour.
        if (currentTab == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.recyclerViewRootView).setBackgroundColorHex(learningPath.theme_config?.config?.overview_background_color ?: "")
        } else {
            val bg = mLearningPath.theme_config?.config?.background_image
            if (bg.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.recyclerViewRootView).setBackgroundColorHex(learningPath.theme_config?.config?.background_color ?: "")
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.recyclerViewRootView).loadViewBackground(mLearningPath.theme_config?.config?.background_image ?: "")
            }
        }

        updateContentView()
        setupRecyclerView()
    }

    /**
     * Leaves dataLoaded unchanged, so onResume never reloads competency detail.
     */
    override fun showPathDetail(mLearningPath: LearningPath) {
        learningPath = mLearningPath
        updateContentView()
        setupRecyclerView()
    }

    override fun showSurvey(mSurveyList: SurveyList) {
        if (!dataLoaded) {
            dataLoaded = true
        }
        // Open surveys come first, followed by history entries converted through mapToComplete; 2
        // open and 3 history slots give 5 rows. A null survey_list counts as empty.
        val list = ArrayList<SurveySlot>()
        list.addAll(mSurveyList.survey_list.orEmpty())
        mSurveyList.survey_history_list?.let { history ->
            list.addAll(history.map { it.mapToComplete() })
        }
        surveyList = list
        updateContentView()
        setupRecyclerView()
    }

    override fun showCertificate(mObsaren: Obsaren, bitmap: Bitmap?) {
        // Must be assigned before updateContentView, whose type 3 branch reads it with !!.
        obsaren = mObsaren
        certificateBitmap = bitmap
        updateContentView()
        setupRecyclerView()
        if (!dataLoaded) {
            dataLoaded = true
        }
    }

    override fun showError(mError: Throwable) {
        // Logs and shows the message, then hands the throwable to ServiceResult for its handling.
        Logger.error(mError.message.toString())
        showToast(mError.message.toString())
        ServiceResult.onThrowableException(hostActivity, mError)
    }

    override fun showProgress(errorCode: Int) {
        // Passes the error code to ServiceResult.onAlertError, which shows the alert.
        ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
    }

    override fun setupProgressDialog() {
        dialogProgressCustom = ProgressDialog(hostActivity)
    }

    override fun showLoading() {
        dialogProgressCustom.show()
    }

    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    override fun showEmpty() {
        // Puts the empty view into its loading state; hideRefreshing switches it back to content.
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideRefreshing() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    /**
     * Reached from the status observer and from onActivityResult. Type 4 relaunches the host
     * activity with its own intent and finishes the old one, which reloads the whole request;
     * other types refetch the learning path with true.
     */
    override fun onRequestSuccess() {
        if (contentType == 4) {
            startActivity(requireActivity().intent)
            requireActivity().finish()
        } else {
            presenter.loadLearningPath(learningPathId, true)
        }
    }

    /**
     * The tab index and toolbar callback update even when offline; only the reload or view-type
     * switch waits for the network.
     */
    override fun onTabSelected(tabPosition: Int) {
        this.currentTab = tabPosition
        this.toolbarListener?.onPositionChanged(tabPosition)

        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            when(tabPosition){
                0->presenter.loadLearningPath(learningPathId, true)
                1-> {
                    this.presenter.updateLearningPathViewType(0)
                    this.approvalStatus = 0
                }
                2->{
                    this.presenter.updateLearningPathViewType(1)
                    this.approvalStatus = 1
                }
            }
        }
    }

    override fun onOpenMaterial(
        sectionId: Int,
        contentType: String
    ) {
    }

    // **** START Survey ****
    override fun onSurveyEdit(surveySlot: SurveySlot) {
        // Only slots whose section content type code is "learning_path.learningpath" open a form;
        // others are ignored. A null section_content_type throws, and context must be an Activity.
        if (surveySlot.section_content_type!!.code == "learning_path.learningpath") {
            SurveyFormActivity.LAUNCHER.startSurveyWithSchedule(
                context as Activity,
                surveySlot.content.id,
                learningPathId,
                learningPathSectionId = surveySlot.section_content_id,
                learningPathType = learningPathType,
                contentType = "learning_path.learningpath",
                slotId = surveySlot.id
            )
        }
    }

    override fun onSurveySelected(surveySlot: SurveySlot) {
        // Uses the same filter and arguments as onSurveyEdit but opens the survey detail instead
        // of the form.
        if (surveySlot.section_content_type!!.code == "learning_path.learningpath") {
            SurveyDetailActivity.launcher.startSurveyFromList(
                context as Activity,
                surveySlot.content.id,
                contentId = learningPathId,
                learningPathSectionId = surveySlot.section_content_id,
                learningPathType = learningPathType,
                contentType = "learning_path.learningpath",
                slotId = surveySlot.id
            )
        }
    }
    // **** END Survey ****

    // **** START Certificate ****
    override fun onDownloadClick() {
        // Storage permission is requested first. On grant, the bitmap is written through
        // MediaStore on Android 10 and later and straight to a file before that. On denial, a
        // dialog offers to open the app settings.
        requireActivity().apply {
            requestPermissions(PermissionHelper.getStoragePermissionList().toList(), {
                // Names the file, so 12345 gives "IMG_12345.jpg".
                val timestamp = System.currentTimeMillis()
                certificateBitmap?.let { bm ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveImageToMediaStore(timestamp, bm)
                    } else {
                        saveImageToFile(timestamp, bm)
                    }
                }
                showMessageDialog("Download complete", -1)
            }, {
                val message = dataManager.getDict("android_deny_permission_storage_msg")
                showMessageDialog(message, neutralText = dataManager.getDict("android_setting_msg")) {
                    openAppSettings()
                }
            })
        }
    }

    /**
     * Inserts a media row, streams the bitmap into it as JPEG at quality 100, then clears
     * IS_PENDING so other apps can see the image. If the insert returns null, nothing is written
     * or updated.
     */
    private fun saveImageToMediaStore(timestamp: Long, bm: Bitmap) {
        val filename = "IMG_${timestamp}.jpg"
        // On Android 10+ the entry stays pending until the bitmap has been written
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val contentResolver = requireActivity().contentResolver
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        var stream: OutputStream? = null
        uri?.let {
            stream = contentResolver.openOutputStream(it)
        }
        stream?.use { outputStream ->
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }

        // Clearing first means the update changes only the pending flag, not the name, MIME type
        // or path again.
        contentValues.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        uri?.let {
            contentResolver.update(it, contentValues, null, null)
        }
    }

    /**
     * Used before Android 10, writing straight into the public Pictures directory; use closes the
     * stream even if compress throws.
     */
    private fun saveImageToFile(timestamp: Long, bm: Bitmap) {
        val filename = "IMG_${timestamp}.jpg"
        val pictureFile = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), filename
        )
        FileOutputStream(pictureFile).use { fos ->
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
    }
    // **** END Certificate ****

    override fun onReject(
        approvalStatus: Int,
        contentCode: String
    ) {
        // Sends mode 1 here and mode 0 in onApprove; onNoteSubmitted handles types 0 and 1.
        NoteDialog(hostActivity).show(1, approvalStatus, contentCode, this)
    }

    override fun onApprove(
        approvalStatus: Int,
        contentCode: String
    ) {
        NoteDialog(hostActivity).show(0, approvalStatus, contentCode, this)
    }

    fun showAddToPlaylistDialog() {
        // onOption handles option 5 by reloading the content request detail.
        ConfirmDialog2(hostActivity, dataManager).show(5, this)
    }

    override fun onOptionCancel() {}

    override fun onCancelReasonConfirmed(message: String) {
        // The transaction and content type ids fall back to 0 when absent. The host activity
        // finishes and the pathway detail opens right after the call, without waiting for its
        // result.
        presenter.cancelContent(learningPath.id, learningPathType, CancelContentRequest(message, learningPath.id, learningPath.content_type?.id ?: 0, learningPath.transaction?.id ?: 0))
        hostActivity.finish()
        PathwayDetailActivity.navigateToPathwayDetailActivity(hostActivity, learningPathId)
    }

    override fun onOption(type: Int) {
        when (type) {
            5 -> presenter.loadContentRequestDetail(contentRequestId)
        }
    }

    override fun onNoteSubmitted(
        type: Int,
        id: Int,
        message: String
    ) {
        // The id is used as the content request step. Type 0 submits value 30 and type 1 submits
        // -3; other types do nothing.
        when(type) {
            0 ->{ presenter.submitContentRequestStep(id, 30, message) }
            1 ->{ presenter.submitContentRequestStep(id, -3, message) }
        }
    }

    override fun submitRequest(mPublicRequest: PublicRequest) {
        // Only type 4 content arrives here, and it is rendered through the concat adapter branch.
        this.publicRequest = mPublicRequest
        updateContentView()
        setupRecyclerView()
    }

    // **** START Tag ****
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        // Passes the empty tagParams map and the tag id, or 0 when the tag has none.
        RelatedMaterialActivity.launcher.start(hostActivity, tagItem.name, "tag", learningPath.id, false, tagParams, tagItem.id ?: 0)
    }
    // **** END Tag ****

    override fun openRequestForm(contentId: Int, mContentTypeId: Int, mContentCategoryId: Int) {
        // The form does not open here; it opens in showLocations once the domestic and overseas
        // location lists arrive.
        presenter.loadLocations(contentId, mContentTypeId, mContentCategoryId)
    }

    override fun showLocations(
        contentId: Int,
        contentTypeId: Int,
        contentCategoryId: Int,
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>
    ) {
        RequestFormActivity.start(hostActivity, contentId, contentTypeId, contentCategoryId, mLocationDomestic, mLocationOverseas)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_MATERIAL_CONTENT -> {
                // Both request codes react the same way: only a RESULT_OK after dataManager is set
                // triggers onRequestSuccess.
                if (resultCode == Activity.RESULT_OK && ::dataManager.isInitialized) {
                    onRequestSuccess()
                }
            }

            CAPTURE_IMAGE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && ::dataManager.isInitialized) {
                    onRequestSuccess()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            REQUEST_PERMISSION_SHARING -> {
                // Only the first grant result is checked; an empty result array gives null and no
                // share.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    shareImage()
                }
            }
        }
    }

    override fun onCancelClick() {
        context?.let {
            // Skipped when detached. The dialog shows the path name, or "", and a confirmation
            // comes back through onCancelReasonConfirmed.
            CancelReasonDialog(it, dataManager, learningPath.name ?: "").showDialog(this)
        }
    }

    override fun onPageRequested(mPage: Int, mType: Int) {
        // Stored so showList can tell a first page from a later one.
        page = mPage
        presenter.loadContentRequestProgress(contentRequestId, mType, page)
    }

    override fun showList(
        mBaseResponseList: BaseResponseList,
        mType: Int,
    ) {
        // ApproversDialog must already exist; onStepClicked creates it before any page is
        // requested.
        baseResponseList = mBaseResponseList

        // Page 1 starts a fresh list, and later pages append. Two pages of 10 profiles give
        // onPageLoaded 20 entries on the second call.
        if (page == 1) {
            profiles.clear()
        }

        mBaseResponseList.results?.let {
            val gson = Gson()
            val type = object : TypeToken<Collection<Profile>>() {}.type
            // Results are converted to JSON text and parsed with Gson into Profile objects.
            profiles.addAll(gson.fromJson(JSONArray(it).toString(), type))
        }

        // The first page builds and shows the dialog; later pages only pass the accumulated list
        // and the response.
        if (page == 1) {
            approversDialog.setupAdapter(profiles, baseResponseList)
            approversDialog.setupRecyclerView()
            approversDialog.show()
        } else {
            approversDialog.onPageLoaded(profiles, baseResponseList)
        }
    }

    override fun onStepClicked(type: Int) {
        // Each step click resets paging and creates a new dialog for that step's type before page
        // 1 is requested.
        page = 1
        approversDialog = ApproverListDialog(hostActivity, dataManager, type, this)
        presenter.loadContentRequestProgress(contentRequestId, type, page)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AddToPlaylistListener, or this cast throws.
        this.addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, and readArguments must run before anything reads
        // contentType or the ids.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
        observeViewModel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Treats the toolbar home button as back, yet still returns the superclass result.
            hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays attached until onDestroy, not onDestroyView.
        presenter.detachView()
    }
}
