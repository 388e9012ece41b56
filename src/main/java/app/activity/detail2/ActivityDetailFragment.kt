/*
 * Shows one activity's detail screen in a RecyclerView and sends the user's actions (check-in,
 * checklist, enrolling, cancelling, saving a QR code, tags, prerequisites) either to the injected
 * presenter or to other screens. onAttach casts the host to its two listener interfaces, onCreate
 * injects and attaches the presenter and reads the arguments, and onViewCreated binds the host's
 * views and then asks the presenter to load data. The presenter answers through showDashboardData,
 * which stores the activity, checklist and information and only then binds the adapter and the
 * list. Throughout, an id of 0 means that container is absent, and loadData and onCheckInClick
 * pick their presenter call by the same branch order.
 */
package app.activity.detail2

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.CancelReasonDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import app.checklist.ChecklistViewHolder
import app.ui.viewholder.ActivityViewHolder
import navigation.ActivityHost
import logging.Logger
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for the item view holders, the QR,
 * cancel-reason and confirm dialogs, and tag clicks, so the adapter and the dialogs call back into
 * this one object.
 */
class ActivityDetailFragment : BaseMvpFragment(), DashboardView,
    ActivityViewHolder.ActivityClickListener, ChecklistViewHolder.ChecklistActionListener,
    QrCodeDialog.ClickListener, TagViewHelper.OnTagClickListener, CancelReasonDialog.OnConfirmListener, ConfirmDialog.ConfirmListener {

    companion object Factory {
        /**
         * Packs every id, flag and list into the arguments bundle under the keys that
         * readArguments reads back, so the two key sets must stay in step. Nullable lists and
         * criteria are stored as null and come back as null, except the schedule path list, which
         * readArguments turns into an empty list.
         */
        fun newInstance(activityId: Int, courseId: Int, courseSectionId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int,
            slotId: Int, isFromSchedule: Boolean, criteria: Criteria?, competencies: ArrayList<NewCompetency>?, schedulePaths: ArrayList<SchedulePath>, courseSections: ArrayList<Material>?
        ): ActivityDetailFragment {
            val fragment = ActivityDetailFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_ACTIVITY_ID", activityId)
            bundle.putInt("ARGS_COURSE_ID", courseId)
            bundle.putInt("ARGS_COURSE_SECTION_ID", courseSectionId)
            bundle.putInt("ARGS_ONBOARD_ID", onboardId)
            bundle.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            bundle.putInt("ARGS_SLOT_ID", slotId)
            bundle.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            bundle.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            bundle.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            bundle.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePaths)
            bundle.putParcelableArrayList("EXTRAS_COURSE_SECTION", courseSections)
            bundle.putParcelable("ARGS_CRITERIA", criteria)
            bundle.putParcelableArrayList("ARGS_COMPETENCY", competencies)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapter is injected but stays empty until initAdapter binds it, which happens only after
     * the presenter has delivered the activity data.
     */
    @Inject lateinit var presenter: ActivityDetailPresenter
    @Inject lateinit var adapter: EnrollAdapter

    private lateinit var mDataManager: DataManager
    /**
     * These three are assigned only in showDashboardData; initAdapter, setupRecycler and every
     * click handler that reads them depend on that call having happened first.
     */
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    /**
     * Created only in hideContent; showQrCodeLoading and showError() throw if they run before it.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog
    /**
     * The QR bitmap and code are set by onSave and showQrCode, and saveQrCode needs both of them.
     */
    private lateinit var mQrCodeBitmap: Bitmap
    private lateinit var mQrcode: BaseQrCode
    private lateinit var callbacks: ActivityHost

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var iconNextSchedule : ImageView
    private lateinit var iconBackSchedule : ImageView

    /**
     * Each id stays 0 when its argument is missing, and 0 is read everywhere as "not inside this
     * container".
     */
    private var activityId: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var slotId: Int = 0

    private var isFromSchedule: Boolean = false
    /**
     * Set to true in initAdapter when all six container ids are 0; nothing in this class sets it
     * back to false.
     */
    private var isStandalone: Boolean = false

    private var publicRequest: PublicRequest? = null
    private var criteria: Criteria? = null
    private var competencyList: ArrayList<NewCompetency>? = null
    private var schedulePathList = ArrayList<SchedulePath>()

    private var extrasMap = HashMap<String, Any?>()


    /**
     * Sections of the enclosing course, each with a slot_list; showDashboardData walks this list
     * to find out whether the current slot is the last one.
     */
    private var materialList: ArrayList<Material>? = null

    private val STATE_FINISHED = 2
    /**
     * Becomes STATE_FINISHED once the last slot of the last section has been reached, which is
     * what lets onConfirm close the screen.
     */
    private var stateUpdateMaterial = 1

    /**
     * Stays true after the first completion dialog, so later data reloads do not show the dialog
     * again.
     */
    private var isSuccess = false

    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_match
    }

    /**
     * For example, opening the screen with only an activity id leaves all six ids at 0, so the
     * adapter is bound as standalone. The adapter receives the stored activity, checklist and
     * information, so this must only run after showDashboardData has set them.
     */
    fun initAdapter() {
        if (courseId == 0 && courseSectionId == 0 && onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0) isStandalone = true
        // The same fragment instance is passed as three of the click listeners, and the host
        // activity as the playlist listener.
        adapter.bind(hostActivity(), mDataManager, mActivity, mBaseCheckList, mInformation, publicRequest, courseId, courseSectionId,
            onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, criteria, competencyList, isFromSchedule, isStandalone,
            slotId
        )
        adapter.setClickListeners(this, this, this, addToPlaylistListener)
    }

    /**
     * Looks the bottom bar views up in the host activity's layout, not in the fragment's own view,
     * so the host must contain these ids.
     */
    fun bindViews() {
        layoutBottom = hostActivity().findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity().findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity().findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity().findViewById(R.id.layoutBottomSchedule)
        val tvNameBottomSchedule: TextViewCustom = hostActivity().findViewById(R.id.tvNameBottomSchedule)
        iconBackSchedule = hostActivity().findViewById(R.id.iconBackSchedule)
        iconNextSchedule = hostActivity().findViewById(R.id.iconNextSchedule)

        // loadData runs right after this and reads mDataManager, which is assigned only through
        // setDataManager.
        presenter.onDataManagerReady()
        presenter.hideContent()
    }

    /**
     * Keys that are missing read as 0, false or null; a null arguments bundle leaves every field
     * at its default.
     */
    fun readArguments() {
        val arg = arguments
        if (arg != null) {
            activityId = arg.getInt("ARGS_ACTIVITY_ID")
            courseId = arg.getInt("ARGS_COURSE_ID")
            courseSectionId = arg.getInt("ARGS_COURSE_SECTION_ID")
            onboardId = arg.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = arg.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = arg.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = arg.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = arg.getBoolean("ARGS_IS_FROM_SCHEDULE")
            // Falls back to an empty list so that onDependencyClick never passes null.
            schedulePathList = arg.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = arg.getInt("ARGS_LEARNINGPATH_TYPE")
            slotId = arg.getInt("ARGS_SLOT_ID")
            criteria = arg.getParcelable("ARGS_CRITERIA")
            competencyList = arg.getParcelableArrayList("ARGS_COMPETENCY")

            materialList = arg.getParcelableArrayList("EXTRAS_COURSE_SECTION")

        }
    }

    /**
     * The first matching branch wins. For example, onboardId 3 with courseId 7 calls
     * loadOnboardCourseSectionDetail, and learningPathId 5 with courseId 0 calls
     * loadLearningPathDetail. When both onboard and learning path ids are set, the onboard
     * branches take precedence. The final else inside the block is reached only when courseId is
     * set and both onboardId and learningPathId are 0. When no network is available, no load is
     * started.
     */
    fun loadData() {
        val context = hostActivity()
        if (NetworkHelper.checkNetworkAvailable(context, true, mDataManager)) {
            if (courseId != 0 || onboardId != 0 || learningPathId != 0) {
                if (onboardId != 0 && courseId != 0) {
                    presenter.loadOnboardCourseSectionDetail(onboardId, onboardSectionId, courseId, courseSectionId, slotId, activityId)
                } else if (onboardId != 0 && courseId == 0) {
                    presenter.loadOnboardSectionDetail(onboardId, onboardSectionId, slotId, activityId)
                } else if (learningPathId != 0 && courseId != 0) {
                    presenter.loadLearningPathCourseDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, slotId, activityId)
                } else if (learningPathId != 0 && courseId == 0) {
                    presenter.loadLearningPathDetail(learningPathId, learningPathSectionId, learningPathType, slotId, activityId)
                } else {
                    presenter.loadCourseSectionDetail(courseId, courseSectionId, slotId, activityId)
                }
            } else {
                presenter.loadActivityDetail(activityId)
            }

        }
    }

    /**
     * Runs on every showDashboardData call and replaces the layout manager and adapter each time.
     */
    fun setupRecycler() {

        val layoutManager = LinearLayoutManager(hostActivity())
        requireView().findViewById<RecyclerView>(com.talsazo.hrd.R.id.rvItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(com.talsazo.hrd.R.id.rvItem).adapter = adapter

        // The schedule navigation bar is always hidden here.
        layoutBottomSchedule.visibility = View.GONE

        // Requires mActivity.enroll_condition to be non-null, because the !! throws otherwise. The
        // result of isEnrollable is passed on to toggleBottomOnScroll together with the bottom
        // layout.
        requireView().findViewById<RecyclerView>(com.talsazo.hrd.R.id.rvItem).toggleBottomOnScroll(
            layoutManager, layoutBottom, EnrollmentStatusHelper.isEnrollable(mActivity.enroll_condition!!)
        )
    }

    /**
     * Called by the presenter once data has arrived; it stores the data, checks for course
     * completion, and then builds the list.
     */
    override fun showDashboardData(mActivity: Activity, mBaseCheckList: BaseCheckList, mInformation: Information, request: PublicRequest?) {
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation

        // The public request is kept only for activities outside onboarding and learning paths; in
        // those cases publicRequest stays null.
        if (onboardId == 0 && learningPathId == 0) {
            publicRequest = request
        }

        if (courseId != 0) {
            // Looks for completion only when the progress status is 30 and both a course section
            // and a slot are known.
            if (mActivity.transaction?.progress?.status == 30 && courseSectionId != 0 && slotId != 0) {
                // Both indices stay null when materialList is null or the section or slot cannot
                // be found, and then no completion is recorded.
                val materialCurrentIndex = materialList?.indices?.firstOrNull { materialList!![it].id == courseSectionId }

                val slotCurrentIndex = materialCurrentIndex?.let { idx -> materialList!![idx].slot_list.indices.firstOrNull { materialList!![idx].slot_list[it].id == slotId } }

                if (slotCurrentIndex != null && materialCurrentIndex != null) {
                    // For example, with 3 sections and a current section at index 2 whose
                    // slot_list has 4 entries, slot index 3 gives 3+1==4 and 2+1==3, so this
                    // counts as the final material.
                    if (slotCurrentIndex + 1 == materialList!![materialCurrentIndex].slot_list.size && materialCurrentIndex + 1 == materialList!!.size) {
                        stateUpdateMaterial = STATE_FINISHED

                        // Show the completion dialog only once
                        if (!isSuccess) {
                            isSuccess = true
                            // Passes this fragment as the ConfirmListener, so the confirm button
                            // comes back through onConfirm.
                            ConfirmDialog(context!!, mDataManager).show(
                                mDataManager.getDict("congratulations"), mDataManager.getDict("you_have_finished_last_material"),
                                mDataManager.getDict("back_to_curriculum"), mDataManager.getDict("cancel"), this, null, false, false, false
                            )
                        }
                    }
                }

            }
        }

        initAdapter()
        setupRecycler()
        presenter.dismissLoading()
    }

    /**
     * Asks for a check-in QR code using the same branch order as loadData, and adds the checklist
     * id to each call; the result arrives through showQrCode.
     */
    override fun onCheckInClick(mChecklist: CheckList) {
        val context = hostActivity()
        if (NetworkHelper.checkNetworkAvailable(context, true, mDataManager)) {
            if (courseId != 0 || onboardId != 0 || learningPathId != 0) {
                if (onboardId != 0 && courseId != 0) {
                    presenter.loadOnboardCourseChecklistQrCode(onboardId, onboardSectionId, courseId, courseSectionId, slotId, activityId, mChecklist.id)
                } else if (onboardId != 0 && courseId == 0) {
                    presenter.loadOnboardSectionChecklistQrCode(onboardId, onboardSectionId, slotId, activityId, mChecklist.id)
                } else if (learningPathId != 0 && courseId != 0) {
                    presenter.loadLearningPathCourseChecklistQrCode(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, slotId, activityId, mChecklist.id)
                } else if (learningPathId != 0 && courseId == 0) {
                    presenter.loadLearningPathChecklistQrCode(learningPathId, learningPathSectionId, learningPathType, slotId, activityId, mChecklist.id)
                } else {
                    presenter.loadCourseSectionChecklistQrCode(courseId, courseSectionId, activityId, slotId, mChecklist.id)
                }
            } else {
                presenter.loadActivityChecklistQrCode(activityId, mChecklist.id)
            }
        }
    }

    /**
     * Hands the integer it receives, together with every container id, unchanged to the checklist
     * detail screen.
     */
    override fun onChecklistClick(i: Int) {
        CheckListDetailActivity.Starter.start(
            hostActivity(),
            mActivity,
            i,
            activityId,
            courseId,
            courseSectionId,
            slotId,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType
        )
    }

    override fun onEnroll() {
        // Does nothing when the enroll condition or its checklist_id is null; otherwise the
        // checklist_id is converted with toInt and opened as a checklist.
        mActivity.enroll_condition?.checklist_id?.let { onChecklistClick(it.toInt()) }
    }

    /**
     * Builds the cancel request, using 0 for a missing transaction or content type, then closes
     * this screen and opens the detail screen again. finish() only marks the host as finishing, so
     * it can still start the new screen afterwards.
     */
    override fun onCancelReasonConfirmed(message: String) {
        val contentTransaction = mActivity.transaction?.id ?: 0
        val contentId = mActivity.id
        val contentTypeId = mActivity.content_type?.id ?: 0

        val requestModel = CancelContentRequest(message, contentId, contentTypeId, contentTransaction)

        presenter.cancelActivityContent(mActivity.id, requestModel)

        hostActivity().finish()
        // Opens by id alone when there is no onboarding or learning path; otherwise it passes
        // every container id back to the schedule launcher.
        if (onboardId == 0 && learningPathId == 0) {
            ActivityDetailActivity.launcher.startById(hostActivity(), activityId)
        } else {
            ActivityDetailActivity.launcher.startFromSchedule(hostActivity(), activityId, courseId, courseSectionId, onboardId, onboardSectionId,
                learningPathId, learningPathSectionId, learningPathType, isFromSchedule
            )
        }
    }

    override fun onCancel() {
        // Shows no dialog when the fragment is not attached, and uses an empty title when the
        // activity has no name.
        context?.let { CancelReasonDialog(it, mDataManager, mActivity.name ?: "").showDialog(this) }
    }

    override fun onSave(bitmap: Bitmap) {
        // The bitmap is stored before the permission request so that the permission callback can
        // still save it.
        mQrCodeBitmap = bitmap
        if (!PermissionHelper.isStorageGranted(hostActivity())) {
            // The request code 5 must match the case handled in onRequestPermissionsResult.
            requestPermissions(PermissionHelper.getStoragePermissions(), 5)
        } else {
            saveQrCode()
        }
    }

    override fun onInspectorClick(mChecklist: CheckList) {
        InspectorListActivity.Launcher.start(hostActivity(), activityId, mChecklist.id, slotId)
    }

    override fun onRetry() {
        // Rebuilds the bottom enroll bar from the stored activity, so mActivity must already be
        // set.
        setupEnrollBottom(tvNameBottom, btnBottom, mActivity, mDataManager, this)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun showQrCode(mQrcode: BaseQrCode) {
        // Kept so that saveQrCode can read its qr_code value later.
        this.mQrcode = mQrcode
        QrCodeDialog(hostActivity(), mDataManager, mQrcode).show(this)
    }

    override fun showLoading() {
        // Does nothing when the view is already gone or the layout has no emptyView.
        view?.let {
            val empty = it.findViewById<EmptyView>(com.talsazo.hrd.R.id.emptyView)
            empty?.showLoading()
        }
    }

    override fun hideLoading() {
        view?.let {
            val empty = it.findViewById<EmptyView>(com.talsazo.hrd.R.id.emptyView)
            empty?.showContent()
        }
    }

    override fun showQrCodeLoading() {
        mDialogProgressCustom.show()
    }

    override fun hideContent() {
        mDialogProgressCustom = ProgressDialog(hostActivity())
    }

    override fun showError() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * Logs the message, shows it as a toast, and then lets ServiceResult handle the throwable for
     * the host activity.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity(), error)
    }

    override fun showProgress(progress: Int) {
        // Passes the integer on to ServiceResult.onAlertError as it is.
        ServiceResult.onAlertError(hostActivity(), progress, mDataManager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both ActivityHost and AddToPlaylistListener, or these
        // casts throw ClassCastException.
        callbacks = context as ActivityHost
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before attachView, because the presenter is a lateinit field
        // filled by the injector.
        fragmentComponent().inject(this)
        presenter.attachView(this)
        // Arguments are read here so that the ids are already set when onViewCreated calls
        // loadData.
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches in onDestroy instead of onDestroyView, so the presenter stays attached while
        // the view is gone.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadData()
    }

    /**
     * Closes the screen only after the last course material has been reached; any other
     * confirmation is ignored.
     */
    override fun onConfirm(textHeader: String) {
        if (stateUpdateMaterial == STATE_FINISHED && courseId != 0) {
            hostActivity().finish()
        }
    }

    override fun onDialogCancel() {
    }

    override fun onDependencyClick() {
        // Inside a learning path, the prerequisite screen gets the full path context, with 0 for
        // the course argument; otherwise only the activity id and type are sent.
        if (learningPathId != 0) {
            PrerequisiteActivity.launcher.launch(
                hostActivity(),
                learningPathId,
                learningPathSectionId,
                activityId,
                0,
                learningPathType,
                "activity.activity",
                slotId,
                this.schedulePathList
            )
        } else {
            PrerequisiteActivity.launcher.launchContent(
                hostActivity(),
                this.activityId,
                "activity.activity"
            )
        }
    }

    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        // Sends extrasMap as it is; nothing in this class adds entries to it.
        RelatedMaterialActivity.launcher.start(
            hostActivity(),
            tagItem.name,
            "tag",
            mActivity.id,
            false,
            extrasMap,
            tagItem.id ?: 0
        )
    }

    /**
     * Requires both the QR bitmap and the QR code to be set, since qr_code is parsed as the Uri
     * passed to saveBitmapToDownloads.
     */
    fun saveQrCode() {
        MediaFileUtils.saveBitmapToDownloads(hostActivity(), mQrCodeBitmap, Uri.parse(mQrcode.qr_code))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Turns the toolbar home button into a back press, but still returns whatever the
        // superclass returns.
        if (item.itemId == android.R.id.home) {
            hostActivity().onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 5 is handled; an empty or denied result leaves the bitmap unsaved.
        when (requestCode) {
            5 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveQrCode()
                }
            }
        }
    }
}
