/*
 * Shows the explore screen: a toolbar plus a recycler list whose sections, browse options, content
 * types and custom menu links come from data the presenter fetches. In onViewCreated the presenter
 * is attached, and header style and title come back through applyHeaderStyle and
 * applyToolbarTitle. A load then starts if hasBottom is still false, and ExplorePresenter answers
 * with onExploreLoaded, which copies the list into allExplores and binds it to the injected
 * adapter. The adapter reports taps through the listener interfaces this class implements, and
 * these open activities or stack list fragments over the navigation host.
 */
package explore

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.calendar.CalendarActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.pathway.PathwayActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.CategoryAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.CustomMenuViewHolder
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreContentAdapter
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment as EventListFragment
import explore2.ExploreViewHolder
import app.explore.ExploreAdapter as ExploreSectionAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_nestedscrollview_toolbar.*
import learning.tabs.LearningTabsFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment

class ExploreFragment : BaseMvpFragment(),
    ExploreView,
    ExploreSectionAdapter.OnExploreClickListener,
    ExploreContentAdapter.ContentClickListener,
    CategoryAdapter.OnCategoryClickListener,
    ExploreViewHolder.ExploreClickListener,
    CustomMenuViewHolder.MenuClickListener {

    @Inject
    lateinit var presenter: ExplorePresenter

    @Inject
    lateinit var adapter: ExploreAdapter

    /**
     * Holds the list last passed to setExplores; the adapter is given allExplores instead, which
     * is refilled in place on each load.
     */
    private lateinit var exploreList: MutableList<Explore>
    private val allExplores = mutableListOf<Explore>()
    /**
     * Inquiry count from the latest load, passed to adapter.setup as its fourth argument.
     */
    private var position: Int = 0
    /**
     * Assigned only in applyHeaderStyle, so loadIfAllowed, bindAdapter, applyToolbarTitle and
     * onCreateOptionsMenu all rely on setupViews having run first.
     */
    private lateinit var dataManager: DataManager

    /**
     * Set when the request list activity is opened, so the next onStart reloads the explore data
     * once.
     */
    private var pendingLoad = false

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newFragment(): ExploreFragment {
            val fragment = ExploreFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_nestedscrollview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so presenter and adapter exist before onViewCreated uses them.
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, tying the presenter to the view's lifetime
        // rather than the fragment's.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView must come before setupViews, because the header style and title reach this
        // fragment through the presenter's view.
        presenter.attachView(this)
        setupViews()
        // hasBottom becomes true in onExploreLoaded, so when the view is recreated after a
        // successful load the automatic load is skipped.
        if (!hasBottom) loadIfAllowed()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared after loadIfAllowed, so returning from the request screen triggers a
        // single reload.
        if (pendingLoad) {
            loadIfAllowed()
            pendingLoad = false
        }
    }

    override fun showLoading() {
        vp_explore.showLoading()
    }

    override fun hideLoading() {
        vp_explore.showContent()
    }

    /**
     * Order matters: the list is copied into allExplores before bindAdapter hands it to the
     * adapter, and the recycler view receives the adapter last, with a new layout manager on every
     * load.
     */
    override fun onExploreLoaded(explores: MutableList<Explore>, inquiryCount: Int) {
        hasBottom = true
        position = inquiryCount
        setExplores(explores)
        bindAdapter()
        setupRecyclerView()
    }

    override fun showError(error: Throwable) {
        timber.log.Timber.e("${error.message}")
        showToast("${error.message}")
        // After logging and a toast, the throwable is also passed to
        // ServiceResult.onThrowableException with the host activity.
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showProgress(apiStatus: Int) {
        // apiStatus is the HTTP status code the presenter received; it goes to
        // ServiceResult.onAlertError together with dataManager.
        ServiceResult.onAlertError(hostActivity, apiStatus, dataManager)
    }

    fun bindAdapter() {
        // The adapter's click callbacks all point back to this fragment and arrive at its override
        // methods.
        adapter.setup(hostActivity, dataManager, allExplores, position)
        adapter.setOnExploreClickListener(this)
        adapter.setContentClickListener(this)
        adapter.setCategoryClickListener(this)
        adapter.setExploreClickListener(this)
        adapter.setMenuClickListener(this)
    }

    fun setupViews() {
        // Header style comes first because applyHeaderStyle stores dataManager, which
        // applyToolbarTitle reads.
        presenter.pushHeaderStyle()
        presenter.pushToolbarTitle()
    }

    fun loadIfAllowed() {
        // Only when NetworkHelper.checkNetworkAvailable reports a network does the presenter start
        // loading; otherwise nothing is requested.
        if (NetworkHelper.checkNetworkAvailable(hostActivity,
            true, dataManager)) {
            presenter.loadContentStatus()
        }
    }

    fun setupRecyclerView() {
        rv_explore.layoutManager = LinearLayoutManager(hostActivity)
        rv_explore.adapter = adapter
    }


    override fun onContentClick(exploreContent: Explore.Content) {
        // The content id is used as the category id for the detail screen.
        val categoryId = exploreContent.id
        NewCategoryDetailActivity.start(hostActivity, categoryId)
    }

    override fun onRequestClick() {
        pendingLoad = true
        WelreTroTabListActivity.start(requireActivity())
    }

    override fun onCalendarClick() {
        CalendarActivity.start(hostActivity)
    }

    /**
     * This replaces the contents of allExplores, so entries from earlier loads do not stay in the
     * list.
     */
    fun setExplores(exploreList: MutableList<com.talsazo.hrd.data.model.response.success.explore.Explore>) {
        this.exploreList = exploreList
        this.allExplores.clear()
        this.allExplores.addAll(this.exploreList)
    }

    override fun applyHeaderStyle(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun applyToolbarTitle() {
        setupToolbar(toolBar, dataManager.getDict("explore"), dataManager)
    }

    override fun onBrowseOptionClick(exploreContent: Explore.Content?) {
        // A null content or code does nothing, and codes other than the four below are ignored.
        exploreContent?.code?.let {
            when(it){
                "provider" ->{ showFragment(ContentProviderListFragment.newInstance()) }
                "category" -> { showFragment(CategoryListFragment.newInstance()) }
                "content_program" ->{ showFragment(LearningProgramListFragment.newInstance()) }
                "instructor" -> { showFragment(InstructorListFragment.newInstanceWithType(0, "explore.explore", true)) }
            }
        }

    }

    override fun onContentTypeClick(exploreContent: Explore.Content) {
        // Maps the content type code to its list screen. Both exam and test open the exam list as
        // a quiz, pathway starts an activity instead of stacking a fragment, and unknown codes do
        // nothing; course passes the title, or an empty string when it is null.
        exploreContent.code?.let {
            when(it){
                "exam","test" -> { showFragment(ExamListFragment.newInstanceWithFilter(exploreContent.code, isQuiz = true)) }
                "activity" -> { showFragment(ActivityListFragment.newInstanceWithFilter(exploreContent.code, isFromFilter = true)) }
                "course" ->{ showFragment(
                    CourseListFragment.newInstanceWithFilter(exploreContent.title ?:"",null,true,false)
                ) }
                "playlist" ->{
                    showFragment(PlaylistListFragment.createWithTitle()) }
                "learning_content" -> { showFragment(ObviLinListFragment.newInstanceByFilter(exploreContent.code,null,true)) }
                "event" ->{
                    showFragment(EventListFragment.newInstanceForClass(
                        exploreContent.code,
                        null, null
                    ))

                }
                "public_learning" ->{ showFragment(SolvoFenListFragment.newInstanceWithFilter(
                    exploreContent.code,
                    0,
                    skipInit = true
                )) }
                "survey" ->{
                    showFragment(SurveyListFragment.newInstanceWithFilter(exploreContent.code, f = true)) }
                "content_program" ->{ showFragment(LearningProgramListFragment.newInstance()) }
                "live" -> { showFragment(LiveListFragment.newInstanceWithFilter(exploreContent.code)) }
                "learning_path" ->{
                    showFragment(LearningPathListFragment.newInstanceWithFilter()) }
                "pathway" ->{
                    PathwayActivity.start(requireActivity())
                }
                "coniclex" ->{
                    showFragment(LearningTabsFragment.newInstance())
                }
            }
        }
    }

    override fun onMenuClick(menuUrl:String?) {
        // Hands the URL to the system with ACTION_VIEW, so whichever app handles that link opens
        // it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(menuUrl)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)

        for (i in 0 until menu.size()) {

            val drawable = menu.getItem(i).icon

            if (drawable != null) {

                // mutate gives this icon its own drawable state, so the colour filter below does
                // not change other uses of the same drawable resource.
                drawable.mutate()

            }

            if (drawable != null) {

                // Tints each menu icon with the header text colour; SRC_ATOP keeps the icon's
                // shape while replacing its colour.
                drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)

            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_search) {
            SearchSuggestionActivity.startSearch(hostActivity, 1)
        }

        // The search tap is not consumed here; the base implementation's result is returned for
        // every item.
        return super.onOptionsItemSelected(item)
    }

    private fun showFragment(fragment: Fragment) {
        // The class name becomes the name of the back stack entry.
        val tagName = fragment.javaClass.name
        val manager = parentFragmentManager
        val trans = manager.beginTransaction()
        // add rather than replace keeps the explore fragment beneath the new one in navHost, and
        // addToBackStack lets Back remove the added fragment.
        trans.add(R.id.navHost, fragment)
        trans.addToBackStack(tagName)
        trans.commit()
    }
}
