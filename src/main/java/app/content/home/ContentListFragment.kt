/*
 * Shows a content provider's home screen in a RecyclerView and routes taps from it to detail
 * screens or back to the host activity. onViewCreated attaches the presenter, reads the provider
 * id and content-type list from the arguments, and asks the presenter to pass the DataManager back
 * through setDataManager. It then requests either content of the first listed type or the
 * provider's highlights. The presenter replies through showContentProvider, which fills the
 * injected HomeAdapter and attaches it to the list. Banner, see-more and section callbacks either
 * open a detail activity or tell the host through ContentListListener.
 */
package app.content.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.instructor3.InstructorSectionViewHolder
import logging.Logger
import app.theme.ContentTypeGroups
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import home.banner.BannerPagerAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_not_center.*

class ContentListFragment: BaseMvpFragment(), ContentHomeView,
        BannerPagerAdapter.BannerClickListener,
        InstructorSectionViewHolder.OnSeeMoreClickListener,
        ShareActionListener
{

    // Callbacks the host activity must implement; onAttach casts the context to this type.
    interface ContentListListener {
        fun onBackRequested()
        fun onContentTypeSelected(contentType: String)
    }

    // Set only through setDataManager, and read by loadContentList, bindContent and the error
    // handlers, so it must be assigned before any of them runs or the lateinit access throws.
    private lateinit var mDataManager: DataManager

    @Inject
    lateinit var presenter: ContentHomePresenter

    @Inject
    lateinit var adapter: HomeAdapter

    // The host activity, captured in onAttach and used to hand navigation back to it.
    private lateinit var listener: ContentListListener

    private var providerId: Int = 0
    // Content types offered for this provider; its first entry decides what loadContentList
    // requests.
    private lateinit var mBaseContentTypeList: ArrayList<BaseContentType>

    companion object {
        // Builds the fragment with its provider id and content-type list stored in arguments, so
        // readArguments can restore them after the fragment is recreated.
        fun newInstance(providerId: Int, mBaseContentTypeList: ArrayList<BaseContentType>): ContentListFragment {
            return ContentListFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_PROVIDER_ID", providerId)
                    putParcelableArrayList("ARGS_CONTENT_LIST", mBaseContentTypeList)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement ContentListListener.
        listener = context as ContentListListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated touches presenter or adapter.
        fragmentComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_not_center
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before any request, so presenter replies have a target;
        // onDestroyView detaches it.
        presenter.attachView(this)

        readArguments()
        // Runs before loadContentList because the network check there reads mDataManager, which
        // this call is meant to get set.
        requestHighlights()
        loadContentList()
    }

    // Does nothing when NetworkHelper reports no network. For example, with a list whose first
    // entry has code "course.course", it requests page 1 of that type using that entry's
    // external_code. The first entry's code must be non-null or the !! throws.
    fun loadContentList() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            if (mBaseContentTypeList.isNotEmpty()) {
                val firstContentType = mBaseContentTypeList.firstOrNull()
                presenter.loadContentType(
                    providerId,
                    firstContentType?.external_code,
                    1,
                    mBaseContentTypeList.first().code!!,
                    mBaseContentTypeList
                )
            } else {
                // With no content types listed, the provider's highlights are loaded instead.
                presenter.loadContentProviderHighlights(providerId)
            }
        }
    }

    fun requestHighlights() {
        presenter.passDataManagerToView()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    fun readArguments() {
        arguments?.run {
            // getInt returns 0 when the id is absent, and a missing list becomes an empty list,
            // which sends loadContentList to the highlights branch.
            providerId = getInt("ARGS_PROVIDER_ID")
            mBaseContentTypeList =
                    getParcelableArrayList<BaseContentType>("ARGS_CONTENT_LIST") ?: arrayListOf()
        }
    }

    override fun showContentProvider(
            mContentProvider: ContentProvider,
            mHighlight: List<Highlight>,
            mInstructorList: ArrayList<Instructor>,
            mCourse: List<Course>,
            mClass: List<Classes>,
            mSurvey: List<Survey>,
            mExam: List<Exam>,
            mLearningPath: List<LearningPath>,
            mActivity: List<com.talsazo.hrd.data.model.response.success.activity.Activity>,
            mLive: List<Live>,
            mObviLin: List<ObviLin>,
            mSolvoFen: List<SolvoFen>,
            mCategory: List<Category>
    ) {
        // Data is bound before setupRecyclerView so the adapter already holds its sections when it
        // is attached.
        bindContent(
                mContentProvider,
                mHighlight,
                mInstructorList,
                mCourse,
                mClass,
                mSurvey,
                mExam,
                mLearningPath,
                mActivity,
                mLive,
                mObviLin,
                mSolvoFen,
                mCategory
        )
        setupRecyclerView()
    }

    fun bindContent(
            mContentProvider: ContentProvider,
            mHighlight: List<Highlight>,
            mInstructorList: ArrayList<Instructor>,
            mCourse: List<Course>,
            mClass: List<Classes>,
            mSurvey: List<Survey>,
            mExam: List<Exam>,
            mLearningPath: List<LearningPath>,
            mActivity: List<com.talsazo.hrd.data.model.response.success.activity.Activity>,
            mLive: List<Live>,
            mObviLin: List<ObviLin>,
            mSolvoFen: List<SolvoFen>,
            mCategory: List<Category>
    ) {
        // The adapter receives every section list in one call together with the DataManager, so
        // mDataManager must already be set.
        adapter.setData(
                hostActivity,
                mDataManager,
                mContentProvider,
                mHighlight,
                mInstructorList,
                mCourse,
                mClass,
                mSurvey,
                mExam,
                mLearningPath,
                mActivity,
                mLive,
                mObviLin,
                mSolvoFen,
                mCategory
        )
        // This fragment serves as all three listeners: banner clicks, see-more, and the
        // ShareActionListener section callbacks below.
        adapter.setClickListeners(
                this,
                this,
                this
        )
    }

    fun setupRecyclerView() {
        // The rv_provider_detail view may be null when the view is not yet created or is already
        // destroyed; each step is then skipped.
        rv_provider_detail?.run {
            layoutManager = LinearLayoutManager(hostActivity)
        }
        rv_provider_detail?.isNestedScrollingEnabled = false
        // Adds 8 spacing between items; the unit is whatever SpacingItemDecoration uses.
        rv_provider_detail?.addItemDecoration(SpacingItemDecoration(8))
        rv_provider_detail?.adapter = adapter
    }

    override fun onBannerClick(mHighlight: Highlight) {
        // An external link takes priority over the content type. An empty string counts as no
        // link, so a highlight with external_link "" falls through to content-type routing.
        if (!mHighlight.external_link.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mHighlight.external_link))
            hostActivity.startActivity(intent)

        } else {

            // A null content type or code does nothing, and so does a code that no branch matches.
            // Every branch needs a non-null content_id or the !! throws.
            mHighlight.content_type?.code?.let { contentTypeCode ->
                when (contentTypeCode) {
                    "event.event" -> {
                        ClassesDetailActivity.launcher.startWithFragment(hostActivity, mHighlight.content_id!!)
                    }

                    "survey.survey" -> {
                        SurveyDetailActivity.launcher.startSurveyContent(hostActivity, mHighlight.content_id!!, "survey.survey")
                    }

                    "exam.exam" -> {
                        ExamDetailActivity.startForExam(hostActivity, mHighlight.content_id!!, "exam.exam")
                    }

                    "course.course" -> {
                        CourseDetailActivity.launch(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }

                    "learning_path.learningpath" -> {
                        PathwayDetailActivity.navigateToPathwayDetailActivity(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }

                    "activity.activity" -> {
                        ActivityDetailActivity.launcher.startById(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }

                    "public_learning.solvofen" -> {
                        SolvoFenActivity.start(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }

                    "live.live" -> {
                        LiveDetailActivity.startLive(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }

                    in ContentTypeGroups.obviLinTypes() -> {
                        // Branches are checked in order, so any code in
                        // ContentTypeGroups.obviLinTypes() is taken here even if it also matches a
                        // later branch such as "material.article". The type code is passed along,
                        // along with the fixed value 1.
                        ObviLinDetailActivity.newInstance(
                                hostActivity,
                                mHighlight.content_id!!,
                                contentTypeCode,
                                1
                        )
                    }

                    "material.article" -> {
                        ObviLinArticleDetailActivity.launchFrom(
                                hostActivity,
                                mHighlight.content_id!!
                        )
                    }
                }
            }
        }
    }

    // The see-more action does not open a list itself; it asks the host to go back.
    override fun onSeeMore() {
        listener.onBackRequested()
    }

    override fun showProgress(errorCode: Int) {
        // Shows the alert ServiceResult chooses for the given error code instead of a progress
        // indicator.
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    override fun showLoading() {
        // empty_view may be null if the view is gone, and then nothing is shown.
        empty_view?.showLoading()
    }

    override fun hideLoading() {
        empty_view?.showContent()
    }

    override fun showError(error: Throwable) {
        // The message is logged, shown as a toast, then passed to ServiceResult for its own
        // handling; a null message is shown as "null".
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onTitleChanged(title: String, filter: String) {
        // This and the section callbacks below ignore title and filter, and each forwards one
        // fixed content-type code to the host, for example "category.category" from onMessageSent
        // and "exam.exam" from onTagRemoved.
        listener.onContentTypeSelected("event.event")
    }

    override fun onMessageSent(title: String, filter: String) {
        listener.onContentTypeSelected("category.category")
    }

    override fun onUrlOpened(title: String, filter: String) {
        listener.onContentTypeSelected("activity.activity")
    }

    override fun onFileSelected(title: String, filter: String) {
        listener.onContentTypeSelected("survey.survey")
    }

    override fun onTagAdded(title: String, filter: String) {
        listener.onContentTypeSelected("learning_content.learningcontent")
    }

    override fun onProgressUpdated(
            title: String,
            filter: String,
            progress: Int
    ) {
        listener.onContentTypeSelected("learning_path.learningpath")
    }

    override fun onTagRemoved(title: String, filter: String) {
        listener.onContentTypeSelected("exam.exam")
    }

    override fun onLinkCopied(title: String, filter: String) {
        listener.onContentTypeSelected("course.course")
    }

    override fun onNameChanged(title: String, filter: String) {
        listener.onContentTypeSelected("public_learning.solvofen")
    }

    override fun onNoteSaved(title: String, filter: String) {
        listener.onContentTypeSelected("live.live")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter does not call into a destroyed
        // view.
        presenter.detachView()
    }
}
