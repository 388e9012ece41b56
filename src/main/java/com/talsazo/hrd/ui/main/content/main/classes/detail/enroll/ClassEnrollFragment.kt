/*
 * Shows the enrollment detail of a class or learning path in a RecyclerView and drives the host
 * activity's check-in bottom bar. newInstance packs the arguments; onCreate injects dependencies,
 * attaches the presenter and reads those arguments back; onViewCreated binds the host's views and
 * asks the presenter for data. showEnrollData stores what it receives, binds the adapter and
 * recycler view, then asks the presenter for the bottom bar. The host activity must implement
 * every listener interface that onAttach casts it to. Clicks coming from adapter rows and tags
 * open the prerequisite, chat, QR and related material screens.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ChatManager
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
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.viewholder.header.ClassEnrollViewHolder
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.qrcode5.QrCodeActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ActionCallback
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.santalu.emptyview.EmptyView
import navigation.ActivityHost
import javax.inject.Inject
import logging.Logger
import org.koin.android.ext.android.inject

/**
 * Acts as the presenter's ClassesEnrollView, as the enroll view holder's listener for dependency,
 * cancel, info and check-in clicks, and as the tag click listener.
 */
class ClassEnrollFragment : BaseMvpFragment(), ClassesEnrollView,
    ClassEnrollViewHolder.EnrollActionListener, TagViewHelper.OnTagClickListener {

    override fun getLayoutId(): Int =
        R.layout.view_recyclerview

    /**
     * Injected in onCreate, attached there and detached in onDestroy, so presenter callbacks only
     * reach this fragment between those two points.
     */
    @Inject
    lateinit var presenter: ClassEnrollPresenter

    /**
     * Assigned in onAttach by casting the host context; a host lacking the interface throws
     * ClassCastException there.
     */
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    /**
     * Set only through attachDataManager; showProgress and loadClassData read it and throw if it
     * is still unassigned.
     */
    private lateinit var dataManager: DataManager
    /**
     * classes, sessionList and surveyList are first set in showEnrollData; setupBottomBar and the
     * click handlers read classes and throw if they run before it.
     */
    private lateinit var classes: Classes
    private lateinit var sessionList: List<Curriculum.DateList>
    private lateinit var surveyList: SurveyList
    private var criteria: Criteria? = null
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var scheduleList: ScheduleList? = null
    private var competencyList: ArrayList<NewCompetency>? = null
    /**
     * True only when the argument is true and chat is enabled; computed in readArguments.
     */
    private var showChat = false
    private var isSelectFormClassProgram: Boolean = false

    @Inject
    lateinit var adapter: EnrollAdapter

    private lateinit var classesCancelListener: ActionCallback
    private lateinit var baseQrcodeListener: ClassSessionCallback

    private lateinit var externalListener: ActivityHost

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    /**
     * These default to 0 when the argument is absent. A 0 contentSectionId selects launchContent
     * in onEnrollDependencyClicked, and a 0 eventProgramId selects loadEventDetail.
     */
    private var classesId = 0
    private var contentId = 0
    private var contentSectionId = 0
    /**
     * Chooses the loading path in loadClassData: "event.event" or "learning_path.learningpath";
     * any other value, including the empty default, loads nothing.
     */
    private var contentType: String = ""
    private var eventProgramId = 0
    private var sessionFlag = false
    private var isFromSchedule: Boolean = false
    /**
     * Set true in bindAdapter for event content and never reset to false afterwards.
     */
    private var isEventContent: Boolean = false
    private var schedulePathList = ArrayList<SchedulePath>()
    private var learningPathType: Int = 0
    private var slotId = 0


    private var extraObjects: ArrayList<Any>? = null
    private var extraParams = hashMapOf<String, Any?>()

    /**
     * Koin's inject is lazy, so ChatManager is resolved only when value is first read. In
     * readArguments that happens only when ARGS_SHOW_CHAT is true, because && short-circuits.
     */
    private val chatManagerLazy = inject<ChatManager>()

    /**
     * Registered in a field initializer so the registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val qrLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onQrResult(it) }

    /**
     * On RESULT_OK the host activity restarts itself with its current intent and finishes, which
     * reloads the screen; any other result code is ignored.
     */
    private fun onQrResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        startActivity(requireActivity().intent)
        requireActivity().finish()
    }

    companion object {
        /**
         * The keys written here must match those in readArguments. criteria and competencyList may
         * be null and come back as null.
         */
        fun newInstance(
            classesId: Int,
            contentId: Int,
            contentSectionId: Int,
            eventProgramId: Int,
            learningPathType: Int,
            contentType: String,
            isFromSchedule: Boolean,
            slotId: Int,
            schedulePathList: ArrayList<SchedulePath>,
            isSelectFormClassProgram: Boolean,
            criteria: Criteria?,
            competencyList: ArrayList<NewCompetency>?,
            showChat: Boolean
        ): ClassEnrollFragment {
            val fragment = ClassEnrollFragment()
            val args = Bundle()
            args.putInt("ARGS_CLASSES_ID", classesId)
            args.putInt("ARGS_CONTENT_ID", contentId)
            args.putInt("ARGS_CONTENT_SECTION_ID", contentSectionId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            args.putInt("ARGS_EVENT_PROGRAM_ID", eventProgramId)
            args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            args.putInt("ARGS_SLOT_ID", slotId)
            args.putBoolean("ARGS_IS_SELECT_FORM_CLASS_PROGRAM", isSelectFormClassProgram)
            args.putParcelable("ARGS_CRITERIA", criteria)
            args.putParcelableArrayList("ARGS_COMPETENCY", competencyList)
            args.putBoolean("ARGS_SHOW_CHAT", showChat)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before attachView and readArguments, because presenter is lateinit and filled
        // by this injection.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    /**
     * Runs before onCreate, so the listeners are ready before any data arrives.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        classesCancelListener = context as ActionCallback
        baseQrcodeListener = context as ClassSessionCallback
        externalListener = context as ActivityHost
        multiContentListener = context as MultiTypeItemClickListener
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home triggers back on the host, but the call still falls through to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadClassData()
    }

    /**
     * Reads the fragment arguments
     */
    fun readArguments() {
        // Without arguments the defaults stay: ids are 0 and contentType is empty, so
        // loadClassData makes no request.
        val args = arguments ?: return
        classesId = args.getInt("ARGS_CLASSES_ID")
        contentId = args.getInt("ARGS_CONTENT_ID")
        contentSectionId = args.getInt("ARGS_CONTENT_SECTION_ID")
        contentType = args.getString("ARGS_CONTENT_TYPE") ?: ""
        isFromSchedule = args.getBoolean("ARGS_IS_FROM_SCHEDULE")
        // A missing list becomes an empty list, so the prerequisite launch always receives a
        // non-null list.
        schedulePathList = args.getParcelableArrayList<SchedulePath>("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
        eventProgramId = args.getInt("ARGS_EVENT_PROGRAM_ID")
        learningPathType = args.getInt("ARGS_LEARNINGPATH_TYPE")
        slotId = args.getInt("ARGS_SLOT_ID")
        isSelectFormClassProgram = args.getBoolean("ARGS_IS_SELECT_FORM_CLASS_PROGRAM")
        criteria = args.getParcelable("ARGS_CRITERIA")
        competencyList = args.getParcelableArrayList("ARGS_COMPETENCY")
        // For example, argument true with chat disabled gives false; argument false gives false
        // without touching ChatManager.
        showChat = args.getBoolean("ARGS_SHOW_CHAT", false) && chatManagerLazy.value.isChatEnabled()
    }

    /**
     * Find view by id and apply to views
     */
    fun bindViews() {
        // Views are looked up in the host activity, not in this fragment's layout; the !! throws
        // NullPointerException if the host layout lacks one.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)!!
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)!!
        btnBottom = hostActivity.findViewById(R.id.btnBottom)!!
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)!!
        // Only looked up here; this view is not kept in a field.
        val tvNameBottomSchedule: TextViewCustom = hostActivity.findViewById(R.id.tvNameBottomSchedule)!!
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)!!
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)!!
        // Kept after the lookups, since attachDataManager and setupBottomBar read these fields and a
        // lateinit read before assignment throws.
        presenter.syncDataManager()
    }


    /**
     * btnBottom must already be bound, because the check-in button tint is applied here.
     */
    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        btnBottom.setBackgroundTintHex(dataManager.buttonCheckInColor)
    }

    /**
     * EmptyView is searched in the fragment's own view; when view is null the call does nothing.
     */
    override fun showLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    /**
     * If the throwable has no message, toString on null gives the text "null", and that is what
     * gets logged and toasted.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Despite its name, this forwards the code to the alert error display.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }


    /**
     * Loads the class or learning path detail when the network is available
     */
    fun loadClassData() {
        // Returns early when there is no network; nothing here retries later.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) return
        if (contentType == "event.event") {
            presenter.loadClassDetail(classesId, isFromSchedule, contentId, contentSectionId)
        } else if (contentType == "learning_path.learningpath") {
            // For learning paths, a nonzero eventProgramId loads the program detail; otherwise it
            // loads the event detail.
            if (eventProgramId != 0) {
                presenter.loadEventProgramDetail(
                    classesId,
                    contentId,
                    contentSectionId,
                    learningPathType,
                    eventProgramId,
                    isFromSchedule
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

    /**
     * Hides the schedule navigation bar and passes the current class and ids to
     * setupCheckInBottom, which fills the check-in bar.
     */
    override fun setupBottomBar() {
        layoutBottomSchedule.visibility = View.GONE
        setupCheckInBottom(
            layoutBottom, tvNameBottom, btnBottom,
            classes, dataManager, isFromSchedule, contentId, contentSectionId
        )
    }

    override fun showEnrollData(
        classes: Classes,
        sessionList: List<Curriculum.DateList>,
        scheduleList: ScheduleList?,
        obsaren: Obsaren?,
        surveyList: SurveyList,
        publicRequest: PublicRequest?,
        sessionFlag: Boolean,
        extraObjects: ArrayList<Any>?
    ) {
        // Stored before bindAdapter and setupRecyclerView, because both read these fields.
        this.classes = classes
        this.sessionList = sessionList
        this.scheduleList = scheduleList
        this.obsaren = obsaren
        this.surveyList = surveyList
        this.publicRequest = publicRequest
        this.sessionFlag = sessionFlag
        this.extraObjects = extraObjects

        bindAdapter()
        setupRecyclerView()

        // Called last, once classes is set, because setupBottomBar reads it.
        presenter.setupBottomBar()

    }

    override fun onEnrollDependencyClicked() {
        // A nonzero section launches with the full path context; otherwise only the class id is
        // passed. Both calls use "event.event" as the content type.
        if (contentSectionId != 0) {
            PrerequisiteActivity.launcher.launch(
                hostActivity,
                contentId,
                contentSectionId,
                classesId,
                eventProgramId,
                learningPathType,
                "event.event",
                slotId,
                schedulePathList
            )
        } else {
            PrerequisiteActivity.launcher.launchContent(
                hostActivity,
                classesId,
                "event.event"
            )
        }
    }

    override fun onCancelClicked() {
        classesCancelListener.onCancelEnroll()
    }

    /**
     * Null content_type or provider pass null for those fields.
     */
    override fun onInfoClicked() {
        val enrollmentModel = EnrollmentModel(
            classes.id,
            classes.content_type?.external_code,
            classes.name,
            classes.image,
            classes.provider?.name
        )
        ChatActivity.navigator.launchEnrollmentChat(
            requireActivity(), MessageGroupType.Enrollment.value,
            false, enrollmentModel
        )
    }

    override fun onCheckInClicked() {
        // Launched through qrLauncher so the result reaches onQrResult.
        qrLauncher.launch(
            QrCodeActivity.Navigator.createIntent(
                hostActivity,
                0,
                2,
                classes.id,
                isFromSchedule,
                contentId,
                contentSectionId
            )
        )

    }

    /**
     * A tag without an id is sent as 0.
     */
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.launcher.start(
            hostActivity,
            tagItem.name,
            "tag",
            classes.id,
            false,
            extraParams,
            tagItem.id ?: 0
        )
    }

    fun bindAdapter() {
        if (contentType == "event.event") {
            isEventContent = true
        }
        adapter.bind(
            hostActivity, dataManager, classes,
            sessionList, scheduleList, obsaren,
            surveyList, extraObjects, publicRequest,
            sessionFlag, contentId, contentSectionId, learningPathType,
            isFromSchedule, criteria, isEventContent, isSelectFormClassProgram, competencyList,
            showChat
        )

        // This fragment fills both the enroll-action listener slot and the tag listener slot.
        adapter.setListeners(this, this, baseQrcodeListener, addToPlaylistListener, multiContentListener)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        // requireView throws if the view is gone; rvItem is looked up in this fragment's own
        // layout, unlike the bottom bar views.
        requireView().findViewById<RecyclerView>(ViewIds.rvItem)!!.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
            var isShowCheckIn = false
            // For example, progress present and is_display_check_in_button true shows check-in; a
            // null or false flag, or null progress, hides it.
            if (classes.transaction?.progress != null && classes.is_display_check_in_button == true) {
                isShowCheckIn = true
            }
            // The bottom layout is shown or hidden on scroll, taking the check-in flag into
            // account.
            it.toggleBottomOnScroll(layoutManager, layoutBottom, isShowCheckIn)
        }

    }
}
