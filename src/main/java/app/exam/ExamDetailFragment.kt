/*
 * Shows the details of one exam and drives the host activity's bottom enroll bar. onCreate reads
 * the arguments that newInstance built. onViewCreated then attaches the presenter and looks up the
 * bottom bar views; the presenter hands the DataManager back through setDataManager. Only after
 * that does loadExam request either a plain exam or a learning path exam, chosen by contentType.
 * The presenter's showExam callback stores the exam, then fills the bottom bar, binds the adapter
 * and sets up the list, in that order. Enroll and retake go to the host's EnrollListener, and
 * start test opens PrerequisiteActivity.
 */
package app.exam

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.exam.detail.unenroll.viewholder.ExamViewHolder
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_recyclerview.*
import java.util.ArrayList
import javax.inject.Inject
import timber.log.Timber

class ExamDetailFragment : BaseMvpFragment(), ExamDetailView, ExamViewHolder.StartTestListener {
    /* VARIABLES */
    private lateinit var mExam: Exam
    /**
     * Set in onAttach from the host context. Its onEnrollRequested receives the loaded exam's id
     * from both the bottom button and onRetakeTest.
     */
    private lateinit var enrollListener: EnrollListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener
    private lateinit var contextListener: navigation.ActivityHost
    /**
     * These bottom bar views belong to the host activity, not to this fragment's layout, and are
     * found in bindViews; touching them earlier throws for an uninitialized lateinit.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var imgIconBottom: ImageView
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    /**
     * Filled from the arguments and passed to the adapter as they are; they stay null when the
     * caller passed null.
     */
    var criteria: Criteria? = null
    var competencies: ArrayList<NewCompetency>? = null
    /**
     * These ids and the type default to 0 when their key is missing, because Bundle.getInt returns
     * 0.
     */
    var learningPathId = 0
    var learningPathSectionId = 0
    var learningPathType = 0
    var examId = 0
    var slotId = 0
    /**
     * loadExam picks the request by this value: "exam.exam" or "learning_path.learningpath". Any
     * other value, including the empty default, requests nothing.
     */
    var contentType = ""

    var isFromSchedule = false
    private var schedulePathList = ArrayList<SchedulePath>()
    /**
     * Set to true in bindAdapter only when contentType is "exam.exam", then passed to the adapter.
     */
    private var isExam = false

    @Inject
    lateinit var presenter: ExamDetailPresenter

    @Inject
    lateinit var adapter: ExamDetailAdapter

    /**
     * The presenter supplies this through setDataManager during bindViews, so loadExam and the
     * display methods that run later can read it.
     */
    private lateinit var mDataManager: DataManager


    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each cast throws ClassCastException if the host activity lacks that interface, so the
        // host must implement all three.
        enrollListener = context as EnrollListener
        contextListener = context as navigation.ActivityHost
        addToPlaylistListener = context as AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before readArguments and before onViewCreated, which uses both presenter
        // and adapter.
        this.fragmentComponent.inject(this)

        readArguments()
    }

    private fun readArguments() {
        arguments?.apply {
            this@ExamDetailFragment.examId = getInt("ARGS_EXAM_ID")
            this@ExamDetailFragment.slotId = getInt("ARGS_SLOT_ID")
            this@ExamDetailFragment.learningPathId = getInt("ARGS_LEARNINGPATH_ID")
            this@ExamDetailFragment.learningPathSectionId = getInt("ARGS_LEARNINGPATH_SECTION_ID")
            this@ExamDetailFragment.contentType = getString("ARGS_CONTENT_TYPE") ?: ""

            this@ExamDetailFragment.isFromSchedule = getBoolean("ARGS_IS_FROM_SCHEDULE")
            // A missing list falls back to an empty one, so the field is never null.
            this@ExamDetailFragment.schedulePathList = getParcelableArrayList<SchedulePath>("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            this@ExamDetailFragment.learningPathType = getInt("ARGS_LEARNINGPATH_TYPE")

            this@ExamDetailFragment.criteria = getParcelable("ARGS_CRITERIA")
            this@ExamDetailFragment.competencies = getParcelableArrayList<NewCompetency>("ARGS_COMPETENCY")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After detaching, presenter callbacks that go through view?. no longer reach this
        // destroyed view.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. Attach first so presenter calls reach this view. Bind views next, so
        // setDataManager assigns mDataManager. Only then call loadExam, which reads mDataManager.
        this.presenter.attachView(this)
        bindViews()
        loadExam()
    }

    fun bindViews() {
        layoutBottom = hostActivity.findViewById<LinearLayout>(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById<ImageView>(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById<ButtonCustom>(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById<LinearLayout>(R.id.layoutBottomSchedule)
        val tvNameBottomSchedule = hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById<ImageView>(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById<ImageView>(R.id.iconBackSchedule)
        presenter.bindBottomBar()
    }

    fun loadExam() {
        // When the network check fails, no request is made and loading is not shown.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            when (contentType) {
                "exam.exam" -> {
                    presenter.fetchExamDetail(this.examId)
                }
                "learning_path.learningpath" -> {
                    // In the presenter, learningPathType 0 selects the section endpoint and any
                    // other value selects the schedule section endpoint.
                    presenter.fetchLearningPathExam(this.learningPathId, learningPathSectionId, learningPathType, slotId, this.examId)
                }
            }
        }
    }

    override fun onStartTest() {
        // Launches with the argument examId and the type "exam.exam", even when this fragment
        // shows learning path content.
        PrerequisiteActivity.launchContent(hostActivity, examId, "exam.exam")
    }

    fun bindAdapter() {
        if (contentType == "exam.exam"){
            isExam = true
        }
        // mExam must already be assigned, so this runs only from showExam.
        adapter.bindData(this.hostActivity, this.mDataManager, this.mExam, criteria, competencies, isExam)
        adapter.setClickListeners(this, addToPlaylistListener)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this.activity)
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter
        layoutBottomSchedule.visibility = View.GONE
        // A null is_allow_enroll counts as false, the same as an explicit false.
        rvItem.apply { toggleBottomOnScroll(layoutManager, layoutBottom, mExam.is_allow_enroll == true) }
    }

    /* DISPLAY */
    override fun showLoading() {
        loading?.showLoading()
    }

    override fun hideLoading() {
        loading?.showContent()
    }

    override fun showProgress(code: Int) {
        // code is an HTTP status that the presenter found in ServiceResult.error; ServiceResult
        // turns it into an alert.
        ServiceResult.onAlertError(this.hostActivity, code, mDataManager)
    }

    override fun showEnrollBottomBar() {
        imgIconBottom.visibility = View.VISIBLE
        imgIconBottom.setImageResource(R.drawable.ic_v2_total_time)
        // A test_time type of 0 shows the dictionary word "unlimited". Any other type converts
        // duration with toInt() and formats it as hours and minutes through DateTimeHelper.
        val time = if (mExam.condition.test_time.type == 0) mDataManager.getDict("unlimited") else DateTimeHelper.formatHoursMinutes(mDataManager, mExam.condition.test_time.duration.toInt())
        tvNameBottom.text = time
        btnBottom.text = mDataManager.getDict("enroll")
        btnBottom.setOnClickListener { handleEnrollClick(it) }
    }

    override fun showExam(mExam: Exam) {
        // mExam must be assigned before the calls below. presentExamInfo reaches showEnrollBottomBar, and
        // the adapter and recycler setup read mExam too.
        this.mExam = mExam
        presenter.presentExamInfo()
        bindAdapter()
        setupRecycler()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // primaryColor must be a string that Color.parseColor accepts, such as "#1E88E5", or
        // parseColor throws IllegalArgumentException.
        imgIconBottom.setColorFilter(Color.parseColor(mDataManager.primaryColor), PorterDuff.Mode.SRC_IN)
        btnBottom.setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this.hostActivity, error)
    }

    private fun handleEnrollClick(view: View) {
        // Reads mExam. The click listener is only installed by showEnrollBottomBar, which runs
        // after mExam is assigned.
        enrollListener.onEnrollRequested(this.mExam.id)
    }

    override fun onRetakeTest() {
        // A retake goes through the same enroll request as the bottom button, using the loaded
        // exam's id.
        enrollListener.onEnrollRequested(this.mExam.id)
    }

    /* HELPER */
    interface EnrollListener {
        /**
         * Implemented by the host activity; receives the id of the exam to enroll in.
         */
        fun onEnrollRequested(examId: Int)
    }

    /* ACTIONS */
    companion object Factory {
        /**
         * The keys written here must match those in readArguments. A null criteria or competency
         * list is stored as null and read back as null.
         */
        fun newInstance(examId: Int, slotId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, contentType: String, isFromSchedule: Boolean, mSchedulePathList: ArrayList<SchedulePath>, criteria: Criteria?, competencies: ArrayList<NewCompetency>?): ExamDetailFragment = ExamDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_EXAM_ID", examId)
                putInt("ARGS_LEARNINGPATH_ID", learningPathId)
                putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putString("ARGS_CONTENT_TYPE", contentType)
                putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
                putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", mSchedulePathList)
                putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                putInt("ARGS_SLOT_ID", slotId)
                putParcelable("ARGS_CRITERIA", criteria)
                putParcelableArrayList("ARGS_COMPETENCY", competencies)
            }
        }
    }
}
