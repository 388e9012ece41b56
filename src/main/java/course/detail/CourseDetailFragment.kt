/*
 * Shows one course's details as a list inside a host activity, with a name and enroll button in
 * the activity's own bottom bar. newInstance packs the ids into arguments, and onCreate reads them
 * back. onViewCreated then picks one of three presenter loads: a plain course, an onboard section
 * course or a learning path section course. The presenter answers through showCourseDetail, which
 * stores the data, fills the adapter, wires the list and asks the presenter to notify back into
 * onDataChanged, where the bottom button is set up. Opening a material is handed to presenterFile.
 */
package course.detail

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
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import download.ActivityCallbacks
import navigation.ActivityHost
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger

/**
 * The view side of CourseDetailPresenter; it also serves as the adapter's review,
 * activity-callback and tag-click listener.
 */
class CourseDetailFragment : BaseMvpFragment(),
    CourseDetailView,
    ReviewDialog2.ReviewListener,
    ActivityCallbacks,
    TagViewHelper.OnTagClickListener {

    @Inject
    lateinit var presenter: CourseDetailPresenter

    @Inject
    lateinit var adapter: CourseDetailAdapter

    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Set only in onDataManagerReady, yet loadCourse reads it right after bindViews, so the
     * presenter must deliver it before loadCourse runs.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Assigned only in showCourseDetail; onDataChanged, openContent and onTagClick read it, so
     * they must not run before the first course arrives.
     */
    private lateinit var course: Course
    private var reviewScore: ReviewScore? = null
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null

    private lateinit var enrollListener: SimpleCallback

    private lateinit var activityHost: ActivityHost

    /**
     * A value of 0 in these ids means the argument was absent, and the load and standalone checks
     * rely on that.
     */
    private var courseId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var slotId = 0
    private var learningPathType = 0
    private var isFromSchedule = false
    private var isStandalone = false
    private var scheduleList = ArrayList<SchedulePath>()
    private val relatedParams = HashMap<String, Any?>()
    private var scoreItems: ArrayList<Any>? = null

    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    /**
     * Each cast throws ClassCastException unless the host activity implements all four interfaces.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as SimpleCallback
        activityHost = context as ActivityHost
        multiContentListener = context as MultiTypeItemClickListener
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    /**
     * Injection has to come before attachView and attach, and the arguments are read here so the
     * ids are set before onViewCreated calls loadCourse.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(requireActivity(), lifecycle,this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwarded so presenterFile sees the grant results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * bindViews must come first, since loadCourse needs mDataManager, which bindViews asks the
     * presenter for.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        loadCourse()
    }

    /**
     * The bottom views belong to the host activity's layout, not this fragment's, so they are
     * looked up through requireActivity().
     */
    fun bindViews() {
        layoutBottom = requireActivity().findViewById(R.id.layoutBottom)
        tvNameBottom = requireActivity().findViewById(R.id.tvNameBottom)
        btnBottom = requireActivity().findViewById(R.id.btnBottom)

        layoutBottomSchedule = requireActivity().findViewById(R.id.layoutBottomSchedule)
        val tvNameBottomSchedule: TextViewCustom = requireActivity().findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = requireActivity().findViewById(R.id.iconNextSchedule)
        iconBackSchedule = requireActivity().findViewById(R.id.iconBackSchedule)

        presenter.notifyDataManagerReady()
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    /**
     * Hands the error code to ServiceResult, which alerts the user with the data manager's help.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(requireActivity(), errorCode, mDataManager)
    }

    /**
     * The message is logged, shown as a toast and then passed to ServiceResult along with the
     * throwable.
     */
    override fun showError(throwable: Throwable) {
        Logger.logError(throwable.message.toString())
        showToast(throwable.message.toString())

        ServiceResult.onThrowableException(requireActivity(), throwable)
    }

    /**
     * Forwards the material's state together with the schedule flag and the course's section list
     * to presenterFile.
     */
    override fun openContent(groupId: Int, materialId: Int, courseId: Int, isCancelled: Int,
            isRead: Int, precentageRead: Int, timeSecond: Int, totalPosition: Int,
            list: ArrayList<Material>?) {

        presenterFile.setParams(1, groupId, materialId, courseId, isCancelled, isRead, precentageRead,
                timeSecond, totalPosition, isFromSchedule, course.section_list)
    }

    /**
     * The adapter gets its data before it is attached to the list in setupRecyclerView, and the
     * presenter is notified last, once the list is in place.
     */
    override fun showCourseDetail(course: Course, reviewScore: ReviewScore?,
                            reviewMessageList: ArrayList<ReviewMessage>?, scoreItems: ArrayList<Any>?) {

        this.course = course
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessageList
        this.scoreItems = scoreItems

        refreshAdapter()
        setupRecyclerView()

        presenter.notifyDataChanged()
    }

    /**
     * The button label is the dictionary text for the enroll condition's code, and an empty code
     * is looked up when there is no condition.
     */
    override fun onDataChanged() {
        tvNameBottom.text = course.name
        val enrollCondition: BaseEnrollCondition? = course.enroll_condition
        val code = enrollCondition?.code ?: ""
        btnBottom.text = mDataManager.getDict(code)

        // With explore mode on, only enroll condition case 24 keeps the button usable
        if (mDataManager.configExploreisEnable && !(enrollCondition != null && enrollCondition.case == 24)) {
            // For example, with explore mode on and condition case 3, the button is disabled and
            // tinted with the data manager's disable color.
            btnBottom.isEnabled = false
            btnBottom.setBackgroundTintHex(mDataManager.buttonDisableColor)
        } else {
            // Reached when explore mode is off, or when it is on with case 24, and then the tint
            // and the clickable flag both come from the condition.
            btnBottom.setBackgroundTintHex(enrollCondition!!.color)
            btnBottom.isEnabled = enrollCondition?.is_clickable ?: false
        }

        // Enrolling runs only outside a learning path. With a learningPathId set, a click does
        // nothing.
        val clickListener = View.OnClickListener {
            if (learningPathId == 0) {
                enrollListener.onComplete()
            }
        }
        btnBottom.setOnClickListener(clickListener)
    }

    override fun onDataManagerReady(dataManager: DataManager) {
        this.mDataManager = dataManager
    }

    /**
     * Nothing loads when the network check fails. The onboard id wins over the learning path id:
     * with onboardId 5 and learningPathId 7, the onboard section course is loaded.
     */
    fun loadCourse() {
        if (NetworkHelper.checkNetworkAvailable(requireActivity(), true, mDataManager)) {
            if (onboardId == 0 && learningPathId == 0) {
                presenter.loadCourseDetail(courseId)
            } else if (onboardId != 0) {
                presenter.loadOnboardSectionCourse(onboardId, onboardSectionId, courseId)
            } else {
                presenter.loadLearningPathSectionCourse(learningPathId, learningPathSectionId, learningPathType, courseId)
            }
        }
    }

    /**
     * Missing keys read back as 0, false or null, and the schedule list falls back to an empty
     * list.
     */
    fun readArguments() {
        val arguments: Bundle? = arguments

        if (arguments != null) {
            courseId = arguments.getInt("ARGS_COURSE_ID")
            onboardId = arguments.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = arguments.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = arguments.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = arguments.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = arguments.getBoolean("ARGS_IS_FROM_SCHEDULE")
            scheduleList = arguments.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList<SchedulePath>()
            learningPathType = arguments.getInt("ARGS_LEARNINGPATH_TYPE")
            slotId = arguments.getInt("ARGS_SLOT_ID")
            criteria = arguments.getParcelable("ARGS_CRITERIA")
            competencies = arguments.getParcelableArrayList("ARGS_COMPETENCY")
        }
    }

    /**
     * Standalone means all four onboard and learning path ids are 0. For example, arguments
     * holding only courseId 12 set isStandalone true. The flag is never set back to false here.
     */
    fun refreshAdapter() {
        if (onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0) {
            isStandalone = true
        }
        adapter.setupData(requireActivity(), mDataManager, course, reviewScore, reviewMessages, scoreItems,
                onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, isFromSchedule,
                criteria, competencies, isStandalone)

        // The fragment itself fills three of the listener slots.
        adapter.setListeners(enrollListener, this, this, this, multiContentListener, addToPlaylistListener)
    }

    /**
     * The schedule bar is always hidden, and the enroll bar toggles on scroll depending on whether
     * the course's condition is enrollable.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity())
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter

        layoutBottomSchedule.visibility = View.GONE

        // Requires the course to carry an enroll condition, or this throws.
        val enrollCondition: BaseEnrollCondition = course.enroll_condition!!
        val isEnroll = EnrollmentStatusHelper.isEnrollable(enrollCondition)
        rvItem.toggleBottomOnScroll(layoutManager, layoutBottom, isEnroll)
    }

    override fun onReviewSubmit(message: String, score: Int) {
    }

    /**
     * Opens related materials for the tagged name under the "tag" type, using 0 when the tag has
     * no id.
     */
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.start(requireActivity(), tagItem.name, "tag",
                course.id, false, relatedParams, tagItem.id ?: 0)
    }

    companion object {

        /**
         * The keys written here must match those read in readArguments. slotId is stored but not
         * used for loading.
         */
        fun newInstance(
            courseId: Int, onboardId: Int, onboardSectionId: Int,
            slotId: Int, learningPathId: Int, learningPathSectionId: Int,
            learningPathType: Int, isFromSchedule: Boolean, scheduleList: ArrayList<SchedulePath>,
            criteria: Criteria?, competencies: ArrayList<NewCompetency>?
        ): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_COURSE_ID", courseId)
            bundle.putInt("ARGS_ONBOARD_ID", onboardId)
            bundle.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            bundle.putInt("ARGS_SLOT_ID", slotId)
            bundle.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            bundle.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            bundle.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            bundle.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", scheduleList)
            bundle.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            bundle.putParcelable("ARGS_CRITERIA", criteria)
            bundle.putParcelableArrayList("ARGS_COMPETENCY", competencies)
            fragment.arguments = bundle
            return fragment
        }
    }
}
