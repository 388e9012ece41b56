/*
 * Shows the user's library as tabs in a view pager and implements the LearningView callbacks that
 * ContentTypePresenter drives. onCreate injects the presenter and reads the Profile argument.
 * onViewCreated then attaches the view and runs setupUi, which applies the theme and toolbar.
 * After that it fetches content types, unless a load already happened. A successful load builds a
 * fixed set of tabs followed by one tab per content type. dataManager is only assigned in
 * applyTheme, so every method that reads it depends on setupUi having run first.
 */
package mylibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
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
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.calendar.CalendarActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager_toolbar.*
import logging.Logger

class MyLibraryFragment : BaseMvpFragment(), LearningView {

    /**
     * Filled from the "ARGS_PROFILE" argument in readArguments and later passed to the dashboard
     * tab.
     */
    private lateinit var profile: Profile


    @Inject
    lateinit var presenter: ContentTypePresenter
    /**
     * Assigned in showContentTypes and read by setupAdapter, so the adapter can only be built
     * after a successful load.
     */
    private lateinit var contentTypes: List<BaseContentType>
    private lateinit var adapter: ContentPagerAdapter
    /**
     * Assigned only in applyTheme, which the presenter calls from setupUi; the menu, toolbar,
     * network checks and adapter all read it afterwards.
     */
    private lateinit var dataManager: DataManager

    /**
     * newInstance stores the profile under "ARGS_PROFILE", the same key readArguments reads back.
     */
    companion object Factory {
        fun newInstance(mProfile: Profile): MyLibraryFragment {
            val fragment = MyLibraryFragment()

            val bundle = Bundle()
            bundle.putParcelable("ARGS_PROFILE", mProfile)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of the lateinit presenter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupUi()
        // showContentTypes sets hasBottom to true, so once a load has succeeded the fetch is
        // skipped here and the tabs are not rebuilt.
        if (!hasBottom) {
            fetchContentTypes()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_calendar, menu)
        // Each icon is mutated before tinting, so the color filter applies to this drawable
        // instead of to state shared with other uses of the same resource.
        menu.run {
            (0 until size()).forEach { i ->
                val menuItem = menu.getItem(i)
                val icon = menuItem.icon
                icon?.mutate()
                icon?.setColorFilter(
                    Color.parseColor(dataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
                // Visibility is decided by position. Item 0 stays visible only when both
                // kmsIsEnable and isCreator are true, and item 3 is always hidden. Every other
                // item keeps its inflated visibility.
                when (i) {
                    0 -> {
                        if (!dataManager.kmsIsEnable || !dataManager.isCreator) {
                            getItem(i).isVisible = false
                        }
                    }
                    3 -> getItem(i).isVisible = false
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_calendar -> CalendarActivity.start(hostActivity)
            R.id.menu_search -> SearchSuggestionActivity.startSearch(hostActivity, 1)
            R.id.menu_create_material -> ChooseMaterialTypeActivity.start(hostActivity, false)
        }
        // The superclass result is returned even when one of the ids above was handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * applyTheme has to run first because it assigns dataManager, which setupToolbar reads.
     */
    fun setupUi() {
        presenter.applyTheme()
        presenter.setupToolbar()
    }

    fun readArguments() {
        arguments?.run {
            // The !! throws if the bundle lacks a profile under this key.
            profile = getParcelable("ARGS_PROFILE")!!
        }
    }

    override fun getLayoutId(): Int =
        R.layout.view_viewpager_toolbar

    fun fetchContentTypes() {
        // The load starts only when checkNetworkAvailable returns true.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager))
            presenter.loadContentTypes()
    }

    override fun showContentTypes(mBaseContentTypeList: List<BaseContentType>, isRefresh: Boolean) {
        // Setting hasBottom keeps onViewCreated from fetching again.
        hasBottom = true
        this.contentTypes = mBaseContentTypeList
        // On a refresh only contentTypes is replaced; the adapter, pager and tabs built earlier
        // are left as they are.
        if (!isRefresh) {
            setupAdapter()
            setupViewPager()
            setupTabs()
        }
    }

    override fun setupToolbar() {
        setupToolbar(toolBar, dataManager.getDict("my_library"), dataManager)
    }

    fun setupTabs() {
        // setupWithViewPager creates the tabs from the adapter's pages, and the listener also
        // moves the pager to the selected tab.
        tl_menu.setupWithViewPager(vp_pages)
        tl_menu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_pages.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun setupViewPager() {
        // The layout's tabLayout and viewPager are hidden, and tl_menu and vp_pages carry the
        // content instead.
        tabLayout.visibility = View.GONE
        viewPager.visibility = View.GONE
        tl_menu.visibility = View.VISIBLE
        vp_pages.visibility = View.VISIBLE
        vp_pages.adapter = adapter
    }

    override fun applyTheme(mDataManager: DataManager) {
        dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        tl_menu.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tl_menu.setTabTextColors(
            Color.parseColor(mDataManager.blackColor),
            Color.parseColor(mDataManager.primaryColor)
        )
        // Scrollable mode fits a tab count that varies with the flags and the server list.
        tl_menu.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Tabs are added in a fixed order: the dashboard if enableUserDashboard is set,
     * e-certification always, and the playlist if learningPlaylistIsEnable is set, then one tab
     * per content type in list order. For example, with the dashboard on, the playlist off and
     * types [learning_history.learninghistory, learning_path.learningpath], this gives four tabs:
     * dashboard, e_certification, history and pathway.
     */
    fun setupAdapter() {
        adapter = ContentPagerAdapter(childFragmentManager)

        if (dataManager.enableUserDashboard) {
            val dashboard = MyLibraryDashboardFragment.newInstance(profile)
            adapter.addFragment(dashboard, dataManager.getDict("dashboard"))
        }

        val obsaRen = ObsaRenFragment.create()
        adapter.addFragment(obsaRen, dataManager.getDict("e_certification"))

        if (dataManager.learningPlaylistIsEnable) {
            val playlist = PlaylistListFragment.createForOwner(dataManager.userId, false, null)
            adapter.addFragment(playlist, dataManager.getDict("learning_playlist"))
        }

        contentTypes.forEach {
            // The learning history code gets its own fragment, and its title is looked up by the
            // code itself.
            if (it.code == "learning_history.learninghistory") {
                val content = LearningHistoryFragment.newInstance()
                adapter.addFragment(content, dataManager.getDict(it.code))
            } else {
                // For every other type, a null code makes the !! throw here.
                val content = MyLibraryContentFragment.newInstance(it.id, it.code!!)
                // The learning path type is titled with the "pathway" entry; every other type is
                // titled by its own code.
                if (it.code == "learning_path.learningpath") adapter.addFragment(
                    content,
                    dataManager.getDict("pathway")
                )
                else adapter.addFragment(content, dataManager.getDict(it.code))
            }
        }

        // Setting the limit to the page count keeps every tab's page alive once created; with four
        // tabs the limit is 4.
        vp_pages.offscreenPageLimit = adapter.count
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK triggers a reload, and that reload passes
        // isRefresh as true.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
                    presenter.loadContentTypes(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the attachView call in onViewCreated.
        presenter.detachView()
    }

    override fun showLoading() {
        // The safe call makes this a no-op when the layout's ev_empty view is absent.
        ev_empty?.showLoading()
    }

    override fun hideLoading() {
        ev_empty?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        // When the error has no message, toString() on the null yields the text "null".
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showAlertError(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

}
