/*
 * Hosts a tab bar and pager with one page per learning content type, which the presenter supplies
 * through showContentTypes. onCreate injects the presenter and reads the profile argument.
 * onViewCreated attaches the presenter, asks it to apply theme and toolbar, and loads content
 * types when the network is available and none have arrived yet. Types that are not from cache
 * build the pager adapter, attach it to the pager and set up the tabs. A type list that yields no
 * pages shows an empty state whose button opens the category list. Request code 999 with RESULT_OK
 * reloads the types.
 */
package ui.main.learningtabs

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.category.list.CategoryListActivity
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.MyLibraryPublicRequestFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager_toolbar.*
import logging.Logger
import mylibrary.ContentTypePresenter
import mylibrary.LearningView

class LearningTabsFragment : BaseMvpFragment(), LearningView {

    /**
     * This is filled by getFragmentComponent().inject(this) in onCreate, which runs before
     * onViewCreated uses the presenter.
     */
    @Inject
    lateinit var presenter: ContentTypePresenter
    /**
     * This is assigned only in applyTheme. setupToolbar, setupPager, ensureAccess, showAlertError
     * and onCreateOptionsMenu all read it, so they fail until applyTheme has run.
     */
    private lateinit var dataManager: DataManager
    private lateinit var baseContentTypes: List<BaseContentType>
    private lateinit var pagerAdapter: ContentPagerAdapter

    companion object {
        fun newInstance(mProfile: Profile): LearningTabsFragment {
            val learningFragment = LearningTabsFragment()
            val bundle = Bundle()
            // The profile is stored under the same "ARGS_PROFILE" key that readProfileArgs reads
            // back.
            bundle.putParcelable("ARGS_PROFILE", mProfile)
            learningFragment.arguments = bundle
            return learningFragment
        }
    }

    fun readProfileArgs() {
        arguments?.let {
            // When arguments exist but hold no profile, the !! throws NullPointerException during
            // onCreate. When arguments are null, nothing happens.
            it.getParcelable<Profile>("ARGS_PROFILE")!!
        }
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun applyTheme(dataManager: DataManager) {
        this.dataManager = dataManager

        with(tablLayout) {
            setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
            setTabTextColors(Color.parseColor(dataManager.blackColor), Color.parseColor(dataManager.primaryColor))
            // Scrollable mode lets any number of content-type tabs fit the bar without being
            // squeezed.
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    override fun setupToolbar() {
        setupToolbarCentered(toolBar, dataManager.getDict("learning"), dataManager)
    }

    override fun showContentTypes(baseContentTypeList: List<BaseContentType>, fromCache: Boolean) {
        // hasBottom is set on every delivery, cached or not, so a later onViewCreated skips
        // ensureAccess.
        hasBottom = true
        baseContentTypes = baseContentTypeList
        // Cached deliveries only replace baseContentTypes. The pager, adapter and tabs are built
        // only for fresh data, and setupPager must run first because it creates the pagerAdapter
        // the other two use.
        if (!fromCache) {
            setupPager()
            setupPagerAdapter()
            setupTablLayout()
        }
    }

    override fun showAlertError(errorCode: Int) {
        ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
    }

    /**
     * Show fragment per tab
     */
    fun setupPager() {
        // define pagerAdapter
        pagerAdapter = ContentPagerAdapter(childFragmentManager)

        // Each type code maps to a page fragment and a dictionary title. For example,
        // "learning_path.learningpath" gets the title for "pathway" instead of its own code, and
        // "learning_content.learningcontent" gets no page. A null code falls back to "" for both
        // the fragment and the title.
        baseContentTypes.forEach {
            when (it.code) {
                // Parent tab slugs.
                "learning_path.learningpath" -> pagerAdapter.addFragment(MyLibraryContentFragment.newInstance(it.id, it.code), dataManager.getDict("pathway"))
                "public_learning.publicrequest" -> pagerAdapter.addFragment(MyLibraryPublicRequestFragment(it.id), dataManager.getDict(it.code))
                "external_training.externaltraining" -> pagerAdapter.addFragment(MyLibraryContentFragment.newInstance(it.id, it.code), dataManager.getDict("external_training"))
                // History
                "learning_history.learninghistory" -> pagerAdapter.addFragment(LearningHistoryFragment.newInstance(), dataManager.getDict(it.code))
                else -> {
                    // Any other slug except learning content gets a generic content tab
                    if (it.code != "learning_content.learningcontent") {
                        pagerAdapter.addFragment(MyLibraryContentFragment.newInstance(it.id, it.code ?: ""), dataManager.getDict(it.code ?: ""))
                    }
                }
            }
        }

        // The limit equals the page count, so for example five tabs keep five pages alive beside
        // the current one.
        viewPager.offscreenPageLimit = pagerAdapter.count

        // With no pages, the loading view is hidden and the empty-state layout is shown in its
        // place.
        if (pagerAdapter.count == 0) {
            emptyView.visibility = View.GONE

            // Empty state
            llCourseContinueActivity.visibility = View.VISIBLE
            ivStartLearning.setImageResource(R.drawable.ic_cat_search_not_found)
            txtLearningEmptyTitle.text = dataManager.getDict("your_continue_is_empty")
            txtLearningEmptySubtitle.text = dataManager.getDict("no_continue_learning")

            // Button see recommended
            btnLearningAction.apply {
                text = dataManager.getDict("see_recommended")
                setTextColor(Color.parseColor(dataManager.primaryColor))
                setBackgroundResource(R.drawable.bg_stroke_gray_rad_999)

                // The cast relies on the shape background set just above. The stroke is 1dp
                // converted to pixels, so a density of 2.0 gives a 2px stroke in the primary
                // color.
                val shape = background as GradientDrawable
                val strokeWidth = (1 * resources.displayMetrics.density).toInt()
                shape.setStroke(strokeWidth, ColorStateList.valueOf(Color.parseColor(dataManager.primaryColor)))

                setOnClickListener { onCategoryClick(it) }
            }
        } else {
            llCourseContinueActivity.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 999 with RESULT_OK triggers a reload, and it passes true to
        // loadContentTypes, unlike ensureAccess.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
                presenter.loadContentTypes(true)
            }
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        getFragmentComponent().inject(this)
        readProfileArgs()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_learning_download_v5, menu) // Inflate the menu; this adds items to the action bar if it is present.

        // Every menu icon is tinted with headerTextColor. mutate() keeps the filter from changing
        // other drawables loaded from the same resource.
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                drawable.mutate()
                drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached here to mirror attachView in onViewCreated, so it does not
        // call back into a destroyed view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Any item still falls through to super, whose result is returned.
            R.id.menu_download -> LearningHistoryExportActivity.start(requireActivity())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The presenter is attached before loadData so that its theme and toolbar callbacks reach
        // this view.
        presenter.attachView(this)

        loadData()

        // Load content types only if they have not been loaded yet
        if (!hasBottom) {
            ensureAccess()
        }
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    fun setupTablLayout() {
        // tabLayout and tablLayout are separate views: the first is hidden and the second carries
        // the tabs.
        tabLayout.visibility = View.GONE
        tablLayout.visibility = View.VISIBLE
        // setupWithViewPager builds the tabs from the adapter's page titles, so it needs
        // setupPagerAdapter to have run first.
        tablLayout.setupWithViewPager(viewPager)
        tablLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


        // Select the course tab if there is one
        val hasCourse = baseContentTypes.any { it.code == "course.course" }
        if (hasCourse) {
            // The tab index is found by looking up the dictionary text for "course.course" in
            // pages. If it is missing, indexOf gives -1, getTabAt returns null and no tab is
            // selected. If two entries share that text, the first one wins.
            tablLayout.getTabAt(pagerAdapter.pages.indexOf(dataManager.getDict("course.course")))?.select()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_viewpager_toolbar
    }

    fun loadData() {
        presenter.applyTheme()
        presenter.setupToolbar()
    }

    fun ensureAccess() {
        // Content types load only when the network check passes, and nothing retries here.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            presenter.loadContentTypes()
        }
    }

    private fun onCategoryClick(view: View) {
        CategoryListActivity.start(requireActivity())
    }

    fun setupPagerAdapter() {
        // This needs the pagerAdapter created by setupPager, otherwise the lateinit read throws.
        viewPager.adapter = pagerAdapter
    }
}
