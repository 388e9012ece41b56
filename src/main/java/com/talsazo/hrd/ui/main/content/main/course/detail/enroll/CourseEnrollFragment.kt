/*
 * Shows the enrollment detail screen for one course inside a host activity, which may reach it
 * standalone, from an onboarding or from a learning path. Arguments written by the companion
 * factory are read in onCreate, and onViewCreated looks up the host's bottom bars and asks the
 * presenter to load the course by whichever route the ids select. The loaded data arrives through
 * showEnrollDetail, which stores it and runs identification; once verified, the adapter, list and
 * bottom bar are set up and the loading state is cleared. Clicks from list items, tags, the bottom
 * bar and the cancel dialog come back here as listener calls that open other screens or send a
 * cancel request.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.CancelReasonDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.NullSafe
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.course.CourseViewHolder
import download.ActivityCallbacks
import navigation.ActivityHost
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger

/**
 * Acts as the presenter's view and as the listener for list items, tags, identification and the
 * cancel dialog, so every callback reads the same stored course and route ids.
 */
class CourseEnrollFragment : BaseMvpFragment(), EnrollView, CourseViewHolder.CourseClickListener, ActivityCallbacks, TagViewHelper.OnTagClickListener, IdentificationHelper.IdentificationListener, CancelReasonDialog.OnConfirmListener {


    /**
     * Lateinit and assigned only in setDataManager; loadEnrollData reads it right after bindViews
     * calls presenter.syncDataManager, so that call must have set it by then or the read throws.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned only in showEnrollDetail; setupRecyclerView, onTagClick, onCancel and the other
     * course readers throw UninitializedPropertyAccessException if they run before the data has
     * loaded.
     */
    private lateinit var course: Course
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private lateinit var surveyList: SurveyList

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule : LinearLayout
    private lateinit var iconNextSchedule : ImageView
    private lateinit var iconBackSchedule : ImageView

    private var criteria: Criteria? = null

    //Competency Data
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * Kept from onAttach; the cast there throws ClassCastException if the host activity does not
     * implement ActivityHost.
     */
    private var parentListener: ActivityHost? = null

    /**
     * Route ids default to 0 when an argument is missing, and 0 means that route is not in use
     * throughout this class.
     */
    private var courseId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var isFromSchedule: Boolean = false
    private var isStandalone = false
    /**
     * Passed on unchanged to PrerequisiteActivity when a learning path is blocked by a dependency.
     */
    private var schedulePaths = ArrayList<SchedulePath>()
    /**
     * Stays empty in this class and is handed as is to RelatedMaterialActivity.
     */
    private var extraParams: HashMap<String, Any?> = hashMapOf()

    @Inject
    lateinit var presenter: CourseEnrollDetailPresenter

    @Inject
    lateinit var adapter: CourseEnrollAdapter

    @Inject
    lateinit var presenterFile: MaterialFileListener

    private var enrollItems: ArrayList<Any>? = null

    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView and attach, since both use fields that the
        // component fills.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        // Passes this fragment's lifecycle so the file presenter is bound to the same screen that
        // later forwards permission results to it.
        presenterFile.attach(hostActivity, lifecycle, this)

        readArguments()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fragments are attached before onCreate, so these listeners are ready before any adapter
        // is bound.
        parentListener = context as ActivityHost
        multiContentListener = context as MultiTypeItemClickListener
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Views are bound first, so the bottom bars exist and the presenter has been synced before
        // any load result can arrive.
        loadEnrollData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The home arrow triggers the host's back navigation, and the base result is still returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the file presenter can carry on with a file action that was waiting on a
        // permission prompt.
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(throwable: Throwable) {
        // A null message turns into the text "null" here, because toString on a null value returns
        // that string.
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(hostActivity, progress, dataManager)
    }

    override fun showEnrollDetail(
        mCourse: Course,
        mecertificate: Obsaren?,
        mSurveyList: SurveyList,
        mPublicRequest: PublicRequest?,
        items: ArrayList<Any>?
    ) {
        this.course = mCourse
        this.obsaren = mecertificate
        this.surveyList = mSurveyList
        this.publicRequest = mPublicRequest
        this.enrollItems = items

        // The view data must be stored before identification runs, because
        // onIdentityVerified and the adapter read these fields.
        checkIdentification()
    }

    /**
     * A tag without an id is sent as 0, together with the current course id and the fixed type
     * "tag".
     */
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.launcher.start(
            hostActivity, tagItem.name, "tag",
            course.id, false, extraParams, tagItem.id ?: 0
        )
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        // rvItem comes from the synthetic view_recyclerview layout, which matches getLayoutId.
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        // The schedule bar is always hidden here; only layoutBottom is tied to scrolling.
        layoutBottomSchedule.visibility = View.GONE

        // Scroll hiding of the bottom bar is on only for enrollable courses; enroll_condition must
        // be non-null here or the !! throws.
        rvItem.toggleBottomOnScroll(
            layoutManager = layoutManager,
            layoutBottom = layoutBottom,
            enable = EnrollmentStatusHelper.isEnrollable(course.enroll_condition!!)
        )
    }

    fun setupAdapterData() {

        // Standalone needs all four ids at 0, so onboardId 0, learningPathId 0 and
        // onboardSectionId 3 loads through loadCourseDetail but leaves isStandalone false.
        if (onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0) {
            isStandalone = true
        }

        adapter.bind(
            hostActivity,
            dataManager,
            course,
            publicRequest,
            obsaren,
            surveyList,
            enrollItems,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            isFromSchedule,
            criteria,
            competencies,
            isStandalone
        )

        // This fragment fills three listener slots itself, and the host activity supplies the item
        // and playlist listeners cast in onAttach.
        adapter.setListeners(this, this,this, multiContentListener, addToPlaylistListener)
    }

    fun bindViews() {
        // These views are looked up in the host activity's layout, not in this fragment's own
        // view.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        val tvNameBottomSchedule = hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        presenter.syncDataManager()
    }

    fun readArguments() {
        arguments?.let {
            courseId = it.getInt("ARGS_COURSE_ID")

            onboardId = it.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = it.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            // A missing list becomes empty, so schedulePaths is never null.
            schedulePaths = it.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")

            val slotId = it.getInt("ARGS_SLOT_ID")

            // Either value stays null when absent and is passed to the adapter as null.
            criteria = it.getParcelable("ARGS_CRITERIA")
            competencies = it.getParcelableArrayList("ARGS_COMPETENCY")
        }
    }


    fun loadEnrollData() {
        // Returns with nothing loaded when the network check fails, so the screen keeps whatever
        // state it already shows.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) return


        // Onboarding wins over learning path: onboardId 5 with learningPathId 7 loads the
        // onboarding detail, and onboardId 0 with learningPathId 7 loads the learning path detail.
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadCourseDetail(courseId)
        } else {
            if (onboardId != 0) presenter.loadOnboardCourseDetail(onboardId, onboardSectionId, courseId)
            else presenter.loadLearningPathDetail(learningPathId, learningPathSectionId, learningPathType, courseId)
        }

    }

    override fun openContent(
        groupId: Int,
        slotId: Int,
        contentId: Int,
        assignmentId: Int,
        subjectId: Int,
        topicId: Int,
        sessionId: Int,
        enrollId: Int,
        files: ArrayList<Material>?
    ) {
        // Content opened from a schedule is marked read-only, and the file list may be null.
        presenterFile.setParams(
            1,
            groupId,
            slotId,
            contentId,
            assignmentId,
            subjectId,
            topicId,
            sessionId,
            enrollId,
            isReadOnly = isFromSchedule,
            materials = files
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * Runs once the presenter is ready to fill the bar; hideLoading here ends the loading state
     * that checkIdentification started.
     */
    override fun setupBottomBar() {

        setupCourseBottom(
            tvNameBottom = tvNameBottom,
            btnBottom = btnBottom,
            mCourse = course,
            mDataManager = dataManager,
            onboardId = onboardId,
            onboardSectionId = onboardSectionId,
            learningPathId = learningPathId,
            learningPathSectionId = learningPathSectionId,
            learningPathType = learningPathType,
            listener = this
        )
        hideLoading()
    }

    override fun onIdentityVerified() {
        setupAdapterData()
        setupRecyclerView()

        // The bottom bar comes after the list because setupBottomBar is where loading is hidden.
        presenter.setupBottomBar()
    }

    override fun onCancelReasonConfirmed(message: String) {
        // A course with no transaction or content type sends 0 for that id.
        val transactionId = course.transaction?.id ?: 0
        val requestContent = CancelContentRequest(message, course.id, course.content_type?.id ?: 0, transactionId)

        // The callback is empty, so the screen below is closed and relaunched without waiting for
        // the request to finish.
        presenter.cancelContentRequest(course.id, requestContent, {})

        hostActivity.finish()

        // Relaunches the detail screen by the same route rules as loadEnrollData, so the reopened
        // screen loads the course again after the cancel.
        if (onboardId == 0 && learningPathId == 0) {
            CourseDetailActivity.launcher.launch(
                    hostActivity,
                    courseId = courseId
            )
        } else {
            if (onboardId != 0) {
                CourseDetailActivity.launcher.launchSchedule(
                        hostActivity,
                        courseId = courseId,
                        onboardId = onboardId,
                        onboardSectionId = onboardSectionId
                )
            } else {
                // This branch runs only when onboardId is 0, so the onboarding ids passed along
                // are 0 and the learning path ids carry the route.
                CourseDetailActivity.launcher.launchSchedule(
                        hostActivity,
                        courseId = courseId,
                        onboardId = onboardId,
                        onboardSectionId = onboardSectionId,
                        learningPathId = learningPathId,
                        learningPathSectionId = learningPathSectionId
                )
            }
        }
    }



    /**
     * Loading is shown first and stays on until setupBottomBar hides it, which happens only after
     * identification passes.
     */
    fun checkIdentification() {
        showLoading()
        if (course.identification != null) {
            // This fragment is the listener, so a successful check returns through
            // onIdentityVerified.
            val identificationHelper = IdentificationHelper(this)
            identificationHelper.startIdentification(
                course.id,
                course.identification!!,
                dataManager,
                lifecycle,
                hostActivity
            )
        } else {
            onIdentityVerified()
        }
    }

    override fun onDependencyBlocked() {
        // Only a learning path route opens the path prerequisite screen with slot 0 and the
        // schedule list; standalone and onboarding routes both open the content prerequisite
        // screen for the course.
        if (learningPathId != 0) {
            PrerequisiteActivity.launcher.launch(
                hostActivity,
                learningPathId,
                learningPathSectionId,
                courseId,
                learningPathType = learningPathType,
                contentType = "course.course",
                slotId = 0,
                schedulePathList = schedulePaths
            )
        } else {
            PrerequisiteActivity.launcher.launchContent(hostActivity, courseId, "course.course")
        }
    }

    /**
     * Opens the slot that the enroll condition points to, for example section_id 4 and slot_id 9
     * opens slot 9 inside section 4.
     */
    override fun onStartLearning() {
        val subjectId = course.enroll_condition?.section_id
        val topicId = course.enroll_condition?.slot_id

        NullSafe.ifBothNotNull(subjectId, topicId) { sectionId, slotId ->

            val subject = course.section_list?.firstOrNull { it.id == sectionId }
            val topic = subject?.slot_list?.firstOrNull { it.id == slotId }

            // If either id is null, or no section or slot with that id is found, nothing is
            // opened.
            NullSafe.ifBothNotNull(subject, topic) { s, t ->
                SlotContentHelper.openCourseSlot(hostActivity, course, s, t, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, contentType = "course.course", listener = this)
            }
        }

    }

    override fun onCancel() {
        context?.run {
            // A null course name is shown as an empty string. Confirming the dialog returns
            // through onCancelReasonConfirmed.
            CancelReasonDialog(
                    this,
                    dataManager,
                    course.name ?: ""
            ).showDialog(this@CourseEnrollFragment)
        }

    }


    companion object FACTORY {
        /**
         * The keys written here must match those read in readArguments; slotId is stored under
         * ARGS_SLOT_ID, and null criteria or competency are stored as null.
         */
        fun newInstance(
            courseId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            slotId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            isFromSchedule: Boolean,
            schedulePathList : ArrayList<SchedulePath>,
            criteria: Criteria?,
            competency: ArrayList<NewCompetency>?
        ): CourseEnrollFragment {
            val fragment = CourseEnrollFragment()
            val args = Bundle()
            args.putInt("ARGS_COURSE_ID", courseId)
            args.putInt("ARGS_ONBOARD_ID", onboardId)
            args.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            args.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            args.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            args.putInt("ARGS_SLOT_ID", slotId)
            args.putParcelable("ARGS_CRITERIA", criteria)
            args.putParcelableArrayList("ARGS_COMPETENCY", competency)
            fragment.arguments = args
            return fragment
        }

    }
}
