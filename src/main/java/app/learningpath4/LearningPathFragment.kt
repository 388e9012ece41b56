/*
 * Shows one learning path as a recycler list, with an enroll bar in the host activity's layout,
 * and works as the view side of a presenter pair. Arguments from newInstance are read in onCreate.
 * onViewCreated binds the bottom views, runs the presenter setup and starts a network-checked
 * load. Loaded data comes back through showLearningPath, which fills the adapter, then the list,
 * then the bottom bar. The data manager and progress dialog are lateinit and are assigned only in
 * setDataManager and initProgressDialog, so those must run before anything reads them.
 */
package app.learningpath4

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTint
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.ui.main.content.minor.zalvanex.ZalvaNexAdapter2
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger

/**
 * The fragment implements the adapter's schedule and tag callbacks itself, which is why
 * setupAdapter passes this fragment twice to setClickListeners.
 */
class LearningPathFragment : BaseMvpFragment(), LearningPathView,
    ZalvaNexAdapter2.OnScheduleClickListener,
    TagViewHelper.OnTagClickListener {

    private lateinit var mDialogProgressCustom: ProgressDialog
    private lateinit var mLearningPath: LearningPath
    private lateinit var mSection: ArrayList<Material>
    private lateinit var mSchedulePathList: ArrayList<SchedulePath>
    /**
     * One list instance is cleared and refilled by showLearningPath, so the adapter always gets
     * the same object and slots from an earlier load are not duplicated.
     */
    private val slotSchedulePaths = arrayListOf<SchedulePath>()
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private lateinit var enrollListener: SimpleCallback
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private var learningPathId: Int = 0
    private var learningPathType: Int = 0
    /**
     * Starts at 0 and is updated by onTabSelected before the reload, so the next setupAdapter
     * hands the chosen tab to the adapter.
     */
    private var selectedPosition: Int = 0
    /**
     * Copied from criteria in readArguments, and 0 when no criteria was passed.
     */
    private var totalPoint: Int = 0
    @Inject
    lateinit var presenter: LearningPathPresenter
    @Inject
    lateinit var adapter: LearningPathAdapter
    private lateinit var mDataManager: DataManager
    /**
     * Passed unchanged to the related-material launch in onTagClick.
     */
    private val tagParams = HashMap<String, Any?>()

    companion object {
        // Bundles the four values under the fixed keys that readArguments reads back; criteria and
        // competencies may be null.
        fun newInstance(learningPathId: Int, learningPathType: Int,
                        criteria: Criteria?, competencies: ArrayList<NewCompetency>?) = LearningPathFragment().apply {
            this.arguments = Bundle().apply {
                putInt("ARGS_LEARNINGPATH_ID", learningPathId)
                putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                putParcelable("ARGS_CRITERIA", criteria)
                putParcelableArrayList("ARGS_COMPETENCY", competencies)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both SimpleCallback and AddToPlaylistListener, otherwise
        // these casts throw ClassCastException during attach.
        enrollListener = context as SimpleCallback
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before attachView so the presenter and adapter fields exist when they are
        // first used.
        getFragmentComponent().inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadMaterials()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    fun readArguments() {
        // With no arguments every field keeps its default: both ids 0, criteria and competencies
        // null, and totalPoint 0.
        arguments?.let { arg ->
            learningPathId = arg.getInt("ARGS_LEARNINGPATH_ID")
            learningPathType = arg.getInt("ARGS_LEARNINGPATH_TYPE")
            criteria = arg.getParcelable("ARGS_CRITERIA")
            competencies = arg.getParcelableArrayList("ARGS_COMPETENCY")
            totalPoint = criteria?.total_point ?: 0
        }
    }

    // The bottom bar views belong to the host activity's layout
    override fun bindViews() {
        layoutBottom = baseActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = baseActivity.findViewById(R.id.tvNameBottom)
        btnBottom = baseActivity.findViewById(R.id.btnBottom)
        // These presenter calls come before loadMaterials in onViewCreated, and loadMaterials
        // reads mDataManager, which only setDataManager assigns.
        presenter.setupProgressDialog()
        presenter.setupDataManager()
    }

    override fun loadMaterials() {
        // The load is attempted only when the network check passes; the third argument is false
        // here and true in onTabSelected.
        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, mDataManager))
            presenter.loadLearningPath(learningPathId, learningPathType, false)
    }

    fun setupAdapter() {
        // Reads every field that showLearningPath has just assigned, so it must only be called
        // after those assignments.
        adapter.setData(baseActivity, mDataManager, mLearningPath, mSection, slotSchedulePaths,
                mSchedulePathList, selectedPosition, totalPoint, criteria, competencies)
        adapter.setClickListeners(this, enrollListener, this, addToPlaylistListener)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // The bottom bar toggles on scroll using the enrollable flag of the enroll condition,
        // which the non-null assertion requires to be present.
        rvItem.toggleBottomOnScroll(layoutManager, layoutBottom,
                EnrollmentStatusHelper.isEnrollable(mLearningPath.enroll_condition!!))
    }


    override fun showLearningPath(mLearningPath: LearningPath, mSection: ArrayList<Material>, mSchedulePathList: ArrayList<SchedulePath>) {
        this.mLearningPath = mLearningPath
        this.mSection = mSection
        this.mSchedulePathList = mSchedulePathList
        slotSchedulePaths.clear()
        // Only schedule paths of type "slot" are kept for the adapter's slot list
        slotSchedulePaths.addAll(this.mSchedulePathList.filter { it.type == "slot" })
        // The adapter is set up first, then the list that attaches it, then the bottom bar, whose
        // binding reads mLearningPath.
        setupAdapter()
        setupRecyclerView()
        presenter.setupBottomBar()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun initProgressDialog() {
        mDialogProgressCustom = ProgressDialog(baseActivity)
    }

    override fun hideRefreshing() {
        mDialogProgressCustom.dismiss()
    }

    override fun showRefreshing() {
        mDialogProgressCustom.show()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun bindBottomBar() {
        tvNameBottom.text = mLearningPath.name
        // The button label is the dictionary entry for the enroll condition's code.
        btnBottom.text = mDataManager.getDict(mLearningPath.enroll_condition?.code ?: "")
        // With explore mode on, only enroll condition case 24 keeps the button active
        if (!mDataManager.getConfigExploreisEnable() || mLearningPath.enroll_condition?.case == 24) {
            btnBottom.setBackgroundTint(mLearningPath.enroll_condition!!.color)
            btnBottom.isEnabled = mLearningPath.enroll_condition?.is_clickable ?: false
        } else {
            btnBottom.isEnabled = false
            btnBottom.setBackgroundTint(mDataManager.getButtonDisableColor())
        }
        // The listener is set in both branches, but a disabled button does not deliver the click.
        btnBottom.setOnClickListener { enrollListener.onComplete() }

    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(baseActivity, code, mDataManager)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString, both in the log and in the
        // toast.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(baseActivity, error)
    }

    override fun onTabSelected(position: Int) {
        selectedPosition = position
        // This uses the same network gate as loadMaterials; the stored position reaches the
        // adapter on the next setupAdapter call.
        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, mDataManager))
            presenter.loadLearningPath(learningPathId, learningPathType, true)
    }

    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        // A tag with a null id is sent as 0.
        RelatedMaterialActivity.launcher.start(baseActivity, tagItem.name, "tag",
                mLearningPath.id, false, tagParams, tagItem.id ?: 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After handling home, the method still returns the superclass result rather than
            // true.
            android.R.id.home -> baseActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
