/*
 * Shows a toolbar above a scrollable two-tab ViewPager: a course list first and a
 * learning-material list second. onViewCreated attaches the presenter and asks it for theme and
 * title. The presenter calls back applyBranding, which stores mDataManager and colours the toolbar
 * and tabs, and then showToolbarTitle. Only after that are the adapter, pager and tabs built,
 * because the adapter's titles and arguments read mDataManager. A non-null tab argument opens the
 * second tab. The presenter is detached in onDestroy.
 */
package learning.tabs

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class LearningTabsFragment : BaseMvpFragment(), TabsView {
    companion object {
        private const val ARGS_TAB = "ARGS_TAB"

        fun newInstance(tab: String? = null): LearningTabsFragment =
            LearningTabsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TAB, tab)
                }
            }
    }

    /**
     * Set only in applyBranding; any use before loadPresenterData has run would throw, because it
     * is lateinit.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var adapter: ContentPagerAdapter
    private var initialTab: String? = null

    @Inject
    lateinit var presenter: TabsPresenter

    override fun getLayoutId(): Int {
        return R.layout.view_viewpager_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that presenter exists before onViewCreated uses it.
        fragmentComponent.inject(this)
        arguments?.let {
            initialTab = it.getString(ARGS_TAB)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // This must run before setupAdapter, because it is what assigns mDataManager through the
        // presenter callback.
        loadPresenterData()
        setupAdapter()
        setupViewPager()
        setupTabLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun applyBranding(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        requireView().findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        // Unselected tabs use blackColor and the selected tab uses primaryColor; invalid colour
        // strings make parseColor throw.
        tabLayout.setTabTextColors(
            Color.parseColor(mDataManager.blackColor),
            Color.parseColor(mDataManager.primaryColor)
        )
    }

    override fun showToolbarTitle() {
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolBar)
        val mConiclex =
            mDataManager.getDict("coniclex")
        setupToolbarCentered(toolbar, mConiclex, mDataManager)
    }

    override fun loadPresenterData() {
        presenter.applyTheme()
        presenter.loadToolbarTitle()
    }

    fun setupTabLayout() {
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // setupWithViewPager creates the tabs from the pager adapter's pages, so setupViewPager
        // has to run first.
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))

        // Select tab if initialTab is provided
        if (initialTab != null) {
            // Any non-null initialTab selects index 1, the learning-material tab; its actual value
            // is never compared.
            tabLayout.getTabAt(1)?.select()
        }
    }

    fun setupViewPager() {
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        viewPager.adapter = adapter
    }

    fun setupAdapter() {
        adapter = ContentPagerAdapter(childFragmentManager)
        // Page order sets the tab indices: 0 is courses and 1 is learning material; both titles
        // come from the dictionary.
        adapter.addFragment(CourseListFragment.newInstanceExplore("course_coniclex", hashMapOf("is_coniclex" to "true"), true, true, true), mDataManager.getDict("course"))
        adapter.addFragment(ObviLinListFragment.newInstanceByType(mDataManager.getDict("learning_content_coniclex"), true,"coniclex"), mDataManager.getDict("learning_material"))

    }
}
