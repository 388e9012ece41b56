/*
 * Shows one competency's details in a single view pager, choosing from intent extras between a
 * two-tab view (evaluation and history), a history list page, or a history detail page for one
 * snapshot. Callers open it through the companion's start functions, which pack the competency,
 * optional profile, page type and snapshot id into the intent, and lazy properties read them back
 * on first use. The setup hook sets the toolbar title and then runs one page setup, which fills a
 * DetailPagerAdapter and attaches it to the pager. Only the default path keeps the tab strip and
 * wires tab colours and page-change handling.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.CompetencyDetailBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.CompetencyEvaluationFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.HistoryTabFragment
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

class CompetencyDetailActivity : BaseActivity<CompetencyDetailBinding>() {

    /**
     * Supplies indicatorColor, which setupTabs passes to Color.parseColor, so it must be a colour
     * string that parser accepts or an exception is thrown.
     */
    private val theme: Preferences by inject()
    /**
     * Every visible text is looked up here by key: toolbar titles and tab labels.
     */
    private val strings: Dictionary by inject()
    override fun getObservables(): List<BaseViewModel> =
        emptyList()

    /**
     * The two page-type constants are compared with the EXTRA_PAGE_TYPE value to pick the layout,
     * and any other value falls back to the tabbed view.
     */
    companion object {
        private const val EXTRA_USER_PROFILE: String = "EXTRA_USER_PROFILE"
        private const val EXTRA_COMPETENCY: String = "EXTRA_COMPETENCY"
        private const val EXTRA_SNAPSHOT_ID: String = "EXTRA_SNAPSHOT_ID"
        private const val EXTRA_PAGE_TYPE: String = "EXTRA_PAGE_TYPE"
        private const val EXTRA_PAGE_TYPE_HISTORY_LIST: String = "EXTRA_PAGE_TYPE_HISTORY_LIST"
        private const val PAGE_TYPE_HISTORY_DETAIL: String = "PAGE_TYPE_HISTORY_DETAIL"

        // No page type is put in the intent, so pageType reads as empty and the tabbed view is
        // shown.
        fun start(activity: Activity, competency: UserCompetencyDetail, profile: Profile?) {
            val intent = Intent(activity, CompetencyDetailActivity::class.java)
            intent.putExtra(EXTRA_USER_PROFILE, profile)
            intent.putExtra(EXTRA_COMPETENCY, competency)
            activity.startActivity(intent)
        }

        // pageType is expected to be one of the two page-type constants, and snapshotId is read
        // only by the history detail page.
        fun startWithPageType(
            activity: Activity,
            competency: UserCompetencyDetail,
            profile:Profile? = null,
            pageType: String,
            snapshotId: Int? = null
        ){
            val intent = Intent(activity, CompetencyDetailActivity::class.java)
            intent.putExtra(EXTRA_USER_PROFILE, profile)
            intent.putExtra(EXTRA_COMPETENCY, competency)
            intent.putExtra(EXTRA_SNAPSHOT_ID, snapshotId)
            intent.putExtra(EXTRA_PAGE_TYPE, pageType)
            activity.startActivity(intent)
        }
    }

    /**
     * Lazy, so the extras are read only once, on first use.
     */
    private val profile: Profile? by lazy {
        intent.extras?.getParcelable(EXTRA_USER_PROFILE)
    }

    /**
     * Nullable here, but every page setup dereferences it with !!, so starting without a
     * competency throws.
     */
    private val competency: UserCompetencyDetail? by lazy {
        intent.extras?.getParcelable(EXTRA_COMPETENCY)
    }

    /**
     * Falls back to 0 when there are no extras or the key is absent.
     */
    private val snapshotId: Int by lazy {
        intent.extras?.getInt(EXTRA_SNAPSHOT_ID, 0) ?: 0
    }


    /**
     * An empty string when absent matches neither constant and so selects the tabbed view.
     */
    private val pageType: String by lazy {
        intent.extras?.getString(EXTRA_PAGE_TYPE, "") ?: ""
    }


    override fun createBinding(): CompetencyDetailBinding =
        CompetencyDetailBinding.inflate(layoutInflater)

    override fun initDialogProgress() {
        setupToolbar()
        // The page type decides whether a single page or the tabbed evaluation/history view is shown
        if (pageType == EXTRA_PAGE_TYPE_HISTORY_LIST) {
            setupHistoryPages()
        } else if (pageType == PAGE_TYPE_HISTORY_DETAIL){
            setupDetailPages()
        } else{
            setupCompetencyPages()
            setupTabs()
        }
    }

    /**
     * A single page showing the evaluation for snapshotId, so the tab strip is hidden.
     */
    private fun setupDetailPages() {
        val adapter = DetailPagerAdapter(supportFragmentManager)
        adapter.addFragment(CompetencyEvaluationFragment.newHistoryInstance(competency!!, snapshotId,profile))
        binding.tlCompetencyDetail.visibility = View.GONE

        binding.vpItemCompetencyDetail.adapter = adapter
    }

    /**
     * A single page holding the history list, with the tab strip hidden.
     */
    private fun setupHistoryPages() {
        val adapter = DetailPagerAdapter(supportFragmentManager)
        adapter.addFragment(HistoryTabFragment.newInstance(competency!!, profile))
        binding.tlCompetencyDetail.visibility = View.GONE

        binding.vpItemCompetencyDetail.adapter = adapter
    }

    /**
     * The title follows the same three-way choice as initDialogProgress, so a new page type must
     * be added in both places.
     */
    private fun setupToolbar() {
        val finalTitle: String
         if (pageType == EXTRA_PAGE_TYPE_HISTORY_LIST){
            finalTitle = strings.get("history")
        } else if (pageType == PAGE_TYPE_HISTORY_DETAIL){
            finalTitle = strings.get("history_detail")
        } else{
            finalTitle = strings.get("competency_detail")
        }
        val toolbar = binding.toolBarCompetencyDetail.toolbar
        setToolBar(
            toolBar = toolbar,
            title = finalTitle,
            underLineView = binding.toolBarCompetencyDetail.tvTitle)
    }

    /**
     * Page order matters: index 0 is the evaluation and index 1 the history, matching the tab
     * titles set in setupTabs.
     */
    private fun setupCompetencyPages() {
        val adapter =DetailPagerAdapter(supportFragmentManager)
        adapter.addFragment(CompetencyEvaluationFragment.newInstance(competency!!,profile))
        adapter.addFragment(HistoryTabFragment.newInstance(competency!!, profile))

        binding.vpItemCompetencyDetail.adapter = adapter
 

        binding.vpItemCompetencyDetail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each selection calls the chosen fragment's onResume by hand and hides the soft
            // keyboard.
            override fun onPageSelected(position: Int) {
                adapter.getFragment(position).onResume()
                hideKeyboard()
            }
        })
    }

    /**
     * This must run after setupCompetencyPages, because setupWithViewPager builds the tabs from
     * the adapter's pages; with no adapter, getTabAt returns null and the titles below are
     * skipped.
     */
    private fun setupTabs() {
        binding.tlCompetencyDetail.setupWithViewPager(binding.vpItemCompetencyDetail)


        binding.tlCompetencyDetail.setSelectedTabIndicatorColor(Color.parseColor(theme.indicatorColor))

        // Selected and reselected tabs get white text, and unselected tabs get neutral grey.
        binding.tlCompetencyDetail.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabTextColor(tab = tab, colorRes = R.color.white)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabTextColor(tab = tab, colorRes = R.color.global_color_neutral_grey_400)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    setTabTextColor(tab = tab, colorRes = R.color.white)
                }

            }
        )

        // The first tab is already selected before the listener exists, so its text is coloured
        // white here directly. For example, index 0 gets "evaluation" in white, and index 1 gets
        // "history" in the layout's own colour.
        listOf(
            strings.get("evaluation"),
            strings.get("history")
        ).forEachIndexed { index, title ->
            val tab = binding.tlCompetencyDetail.getTabAt(index)
            tab?.run{
                setupCustomTab(tab, title)
                if (index ==0) setTabTextColor(tab, R.color.white)
            }
        }
    }

    /**
     * The view_commo_tab layout must contain a TextViewCustom with id tvTabTitle for setTabTitle
     * and setTabTextColor to find.
     */
    private fun setupCustomTab(tab: TabLayout.Tab, title:String){
        tab.setCustomView(R.layout.view_commo_tab)
        setTabTitle(tab, title)
    }

    private fun setTabTitle(tab: TabLayout.Tab, title:String){
        val tvTitle = tab.customView?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        tvTitle?.text = title
    }

    /**
     * colorRes is a colour resource id resolved through ContextCompat, and if the custom view or
     * its title view is missing, the call does nothing.
     */
    private fun setTabTextColor(tab: TabLayout.Tab, colorRes: Int){
        val tvTitle = tab.customView?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        tvTitle?.setTextColor(
            ContextCompat.getColor(this, colorRes)
        )
    }
}
