/*
 * Shows the detail of a class or a learning-path event as a single RecyclerView, with an enroll
 * bar at the bottom that lives in the host activity's layout. newInstance packs the inputs into
 * arguments, onCreate injects the presenter and reads them back, and onViewCreated binds the
 * bottom-bar views and then asks the presenter to load by content type. The presenter answers
 * through the ClassDetailView methods: openWithDataManager supplies the DataManager,
 * showClassDetail stores the loaded data and builds the list, and retry fills the bottom bar. The
 * host activity must implement every callback interface cast in onAttach, and these are then
 * passed to the adapter.
 */
package app.classdetail

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ActionCallback
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import navigation.ActivityHost
import javax.inject.Inject
import logging.Logger

class ClassDetailFragment : BaseMvpFragment(), ClassDetailView, TagViewHelper.OnTagClickListener {

    /**
     * Each of these callbacks is the host activity itself, cast in onAttach and handed to the
     * adapter in bindAdapter.
     */
    private lateinit var enrollListener: SimpleCallback
    private lateinit var classesCancelListener: ActionCallback
    private lateinit var baseQrcodeListener: ClassSessionCallback
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    /**
     * Set only in showClassDetail, so onTagClick, setupRecyclerView and retry all need that call
     * to have happened first.
     */
    private lateinit var classes: Classes  // Properti untuk menyimpan data classes
    private lateinit var sessionList: List<Curriculum.DateList>  // Properti untuk menyimpan sessionList
    private var schedule: ScheduleList? = null
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * These ids come from arguments; a missing key reads as 0, and for eventProgramId a 0 selects
     * loadEventDetail instead of loadEventProgramDetail.
     */
    private var classesId: Int = 0
    private var contentId: Int = 0
    private var contentSectionId: Int = 0
    private var eventProgramId: Int = 0
    private var learningPathType: Int = 0

    /**
     * Set to true only in bindAdapter, and nothing in this class sets it back to false.
     */
    private var isFullEvent: Boolean = false  // Full Event (bukan section)
    private var isFromSchedule: Boolean = false
    private var isSelectFormClassProgram: Boolean = false

    private var showSchedule: Boolean = false
    private var extraItems: ArrayList<Any>? = null

    private val tagParams: HashMap<String, Any?> = hashMapOf()
    private var contentType: String = ""

    /**
     * These views are looked up in the host activity, not in this fragment's layout, so they must
     * exist in the activity's content view.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    /**
     * Filled by fragmentComponent.inject in onCreate, which runs before presenter.attachView.
     */
    @Inject
    lateinit var presenter: ClassDetailPresenter
    @Inject
    lateinit var adapter: ClassesInfoAdapter

    private lateinit var dataManager: DataManager

    companion object {
        fun newInstance(
            id: Int, contentId: Int, contentSectionId: Int, eventProgramId: Int,
            learningPathType: Int, contentType: String, isFromSchedule: Boolean,
            mSchedulePathList: ArrayList<SchedulePath>, isSelectFormClassProgram: Boolean,
            criteria: Criteria?, competencies: ArrayList<NewCompetency>?
        ): ClassDetailFragment = ClassDetailFragment().apply {
            // Each key here must match the string that readArguments uses to read it back.
            arguments = Bundle().apply {
                putInt("ARGS_CLASSES_ID", id)
                putInt("ARGS_CONTENT_ID", contentId)
                putInt("ARGS_CONTENT_SECTION_ID", contentSectionId)
                putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                putInt("ARGS_EVENT_PROGRAM_ID", eventProgramId)
                putString("ARGS_CONTENT_TYPE", contentType)
                putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
                putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", mSchedulePathList)
                putBoolean("ARGS_IS_SELECT_FORM_CLASS_PROGRAM", isSelectFormClassProgram)
                putParcelable("ARGS_CRITERIA", criteria)
                putParcelableArrayList("ARGS_COMPETENCY", competencies)
            }
        }
    }

    private lateinit var listener: ActivityHost

    /**
     * Each cast throws ClassCastException if the context does not implement that interface, so the
     * host must implement all six.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as SimpleCallback
        classesCancelListener = context as ActionCallback
        baseQrcodeListener = context as ClassSessionCallback
        listener = context as ActivityHost
        multiContentListener = context as MultiTypeItemClickListener
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun getLayoutId() = R.layout.view_recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After going back, the call still returns the superclass result rather than true.
            hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // bindViews runs first because it sets btnBottom, which openWithDataManager tints, and it
        // requests the DataManager that checkAndEnroll reads.
        checkAndEnroll()
    }

    fun bindViews() {
        hostActivity.apply {
            layoutBottom = findViewById(R.id.layoutBottom)
            tvNameBottom = findViewById(R.id.tvNameBottom)
            btnBottom = findViewById(R.id.btnBottom)
            layoutBottomSchedule = findViewById(R.id.layoutBottomSchedule)
            val tvNameBottomSchedule: TextViewCustom = findViewById(R.id.tvNameBottomSchedule)
            iconNextSchedule = findViewById(R.id.iconNextSchedule)
            iconBackSchedule = findViewById(R.id.iconBackSchedule)
        }

        presenter.openWithDataManager()
    }

    fun readArguments() {
        // Without arguments every field keeps its default: ids stay 0, flags stay false and
        // contentType stays empty.
        arguments?.let {
            classesId = it.getInt("ARGS_CLASSES_ID")
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentSectionId = it.getInt("ARGS_CONTENT_SECTION_ID")
            eventProgramId = it.getInt("ARGS_EVENT_PROGRAM_ID")  // Ambil parameter eventProgramId
            contentType = it.getString("ARGS_CONTENT_TYPE") ?: ""
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            it.getParcelableArrayList<SchedulePath>("ARGS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")
            isSelectFormClassProgram = it.getBoolean("ARGS_IS_SELECT_FORM_CLASS_PROGRAM")
            criteria = it.getParcelable("ARGS_CRITERIA")
            competencies = it.getParcelableArrayList("ARGS_COMPETENCY")
        }
    }

    /**
     * classes.id ties the related-material search to the current class, and a tag without an id is
     * sent as 0.
     */
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity
            .start(hostActivity,
                tagItem.name, "tag",
                classes.id, false,
                tagParams, tagItem.id ?: 0)
    }

    fun checkAndEnroll() {
        // No load starts when the network check fails.
        val isNetworkAvailable = NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)
        if (isNetworkAvailable) {
            // Only two content types start a load. For example, a learning path with
            // eventProgramId 7 calls loadEventProgramDetail, the same with 0 calls
            // loadEventDetail, and any other contentType, such as an empty one, loads nothing.
            when (contentType) {
                "event.event" -> {
                    presenter.loadClassDetail(classesId, isFromSchedule, contentId, contentSectionId)
                }

                "learning_path.learningpath" -> {
                    if (eventProgramId != 0) {  // Jika EventProgramId valid
                        presenter.loadEventProgramDetail(
                            classesId,
                            isFromSchedule,
                            contentId,
                            contentSectionId,
                            learningPathType,
                            eventProgramId
                        )
                    } else {
                        presenter.loadEventDetail(
                            classesId,
                            isFromSchedule,
                            contentId,
                            contentSectionId,
                            learningPathType
                        )
                    }
                }
            }
        }
    }

    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        // rvItem and emptyView are fetched through getCachedView rather than findViewById on the
        // host activity.
        with(getCachedView(ViewIds.rvItem) as RecyclerView) {
            layoutManager = linearLayoutManager
            addItemDecoration(SpacingItemDecoration(16))
            adapter = this@ClassDetailFragment.adapter
        }

        // The schedule bar is hidden here, and the plain bottom bar scrolls in and out only as the
        // enroll condition allows.
        layoutBottomSchedule.visibility = View.GONE
        (getCachedView(ViewIds.rvItem) as RecyclerView).toggleBottomOnScroll(
            linearLayoutManager, layoutBottom,
            EnrollmentStatusHelper.isEnrollable(classes.enroll_condition!!))
    }

    override fun showProgress(errorCode: Int) {
        // Despite its name, this reports errorCode as an alert through ServiceResult and needs
        // dataManager to be set already.
        ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
    }

    override fun openWithDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // The enroll button first gets the DataManager's color here, and retry later replaces it
        // with the enroll condition's color.
        setBackgroundTintHex(btnBottom, dataManager.buttonEnrollColor)
    }

    override fun retry() {
        // The button label is the DataManager's dictionary entry for the enroll condition code; a
        // missing code looks up an empty key.
        tvNameBottom.text = classes.name.orEmpty()
        btnBottom.text = dataManager.getDict(classes.enroll_condition?.code.orEmpty())
        setBackgroundTintHex(btnBottom, classes.enroll_condition!!.color)

        btnBottom.setOnClickListener {
            // Both known content types make the same onComplete call, and any other type makes the
            // click do nothing.
            if (contentType == "event.event") {
                enrollListener.onComplete()
            } else if (contentType == "learning_path.learningpath") {
                enrollListener.onComplete()
            }
        }
    }

    override fun showError(throwable: Throwable) {
        // A null message is logged and shown as the text "null", because toString is called on the
        // nullable message.
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    override fun showClassDetail(
        classes: Classes,
        sessionList: List<Curriculum.DateList>,
        schedule: ScheduleList?,
        fromSchedule: Boolean,
        extraItems: ArrayList<Any>?
    ) {
        // All results are stored before bindAdapter and setupRecyclerView run, because both read
        // these fields.
        this.classes = classes
        this.sessionList = sessionList
        this.schedule = schedule
        this.showSchedule = fromSchedule
        this.extraItems = extraItems

        bindAdapter()
        setupRecyclerView()
        presenter.retryLoad()
    }

    override fun showLoading() {
        (getCachedView(ViewIds.emptyView) as EmptyView).showLoading()
    }

    override fun hideLoading() {
        (getCachedView(ViewIds.emptyView) as EmptyView).showContent()
    }

    fun bindAdapter() {
        // A full event is an "event.event" with no content id and no section id, for example
        // contentId 0 and contentSectionId 0, and this flag reaches the adapter as isEnrollable.
        if (contentType == "event.event" && contentId == 0 && contentSectionId == 0) {
            isFullEvent = true
        }
        // Fields are passed under the adapter's own parameter names, so showSchedule goes as
        // sessionList, isFromSchedule as isCompact, and learningPathType, contentId and
        // contentSectionId as sessionSpacing, sessionPadding and sessionIndent.
        adapter.bindData(context = hostActivity, mDataManager = dataManager, mClasses = classes, mSessionList = sessionList,
            schedule = schedule, contentItems = extraItems, sessionList = showSchedule, isCompact = isFromSchedule,
            sessionSpacing = learningPathType, sessionPadding = contentId, sessionIndent = contentSectionId,
            criteria = criteria, competencies = competencies, isEnrollable = isFullEvent,
            showTags = isSelectFormClassProgram)

        // This fragment is itself the tag listener, so tag taps in the list come back to
        // onTagClick.
        adapter.setListeners(
            enrollClickListener = enrollListener, clickListenerCancel = classesCancelListener,
            tagClickListener = this, qrCodeClickListener = baseQrcodeListener,
            multiContentListener = multiContentListener, addToPlaylistListener = addToPlaylistListener)
    }

}
