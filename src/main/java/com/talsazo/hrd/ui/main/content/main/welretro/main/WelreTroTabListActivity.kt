/*
 * Shows request lists in a tabbed pager whose tabs are built once, from the first content counts
 * that arrive. onResume shows the progress dialog and asks the view model to reload counts. Each
 * non-null contentCount then reaches setTabAdapter, which hides the dialog. On the first pass it
 * also appends optional material and waiting-for-approval fragments based on a preference and the
 * counts, attaches the tab mediator and jumps to the tab asked for by the launch extras. Later
 * passes only refresh the waiting tab's badge. The pager, the tab labels and the badge lookup all
 * read the same fragmentList.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talsazo.core.base.BaseActivity
import com.talsazo.hrd.custom.view.ActionBarView
import com.talsazo.hrd.extension.increaseFlingVelocity
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.resolveColorStateList
import com.talsazo.hrd.extension.setTabColors
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.WaitingForApprovalFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.RequestMaterialFragment
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.google.android.material.tabs.TabLayoutMediator
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.ActivityWelreTroBinding
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class WelreTroTabListActivity : BaseActivity<ActivityWelreTroBinding>() {

    private val translator by inject<Dictionary>()
    private val themeManager by inject<Preferences>()

    /**
     * A missing extras bundle or missing key both give false; reading it lazily defers access to
     * the intent until first use.
     */
    private val isSelectWaitingTab by lazy { intent.extras?.getBoolean("EXTRAS_IS_SELECT_WAITING_LIST_TAB", false) ?: false }
    private val isSelectMaterialTab by lazy { intent.extras?.getBoolean("EXTRAS_IS_SELECT_REQUEST_MATERIAL_LIST_TAB", false) ?: false }

    private val viewModel: WelreTroMainViewModel by viewModel()
    /**
     * Starts with just the list page; setTabAdapter appends at most one material page and then one
     * waiting page. With both counts positive the order is list (0), material (1), waiting (2).
     */
    private val fragmentList by lazy { arrayListOf<androidx.fragment.app.Fragment>(WelreTroListFragment()) }
    private val tabAdapter = TabPagerAdapter()
    /**
     * Lazy because binding only exists after the activity has inflated its views.
     */
    private val tabMediator by lazy {
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(com.talsazo.kha.R.layout.tablayout_notification_item)
            // Position 0 always holds WelreTroListFragment. Later positions are told apart
            // by fragment type, because the material tab is optional.
            if (position == 0) {
                tab.customView!!.findViewById<TextView>(com.talsazo.kha.R.id.tv_tab_title).text = translator.translate("request_list")
            } else {
                val fragment = fragmentList[position]
                if (fragment is RequestMaterialFragment) {
                    tab.customView!!.findViewById<TextView>(com.talsazo.kha.R.id.tv_tab_title).text = translator.translate("request_material")
                } else {
                    tab.customView!!.findViewById<TextView>(com.talsazo.kha.R.id.tv_tab_title).text = translator.translate("waiting_for_approval")
                    // The badge text is the value from getSelectedTab(), e.g. 3 shows "3"; at zero
                    // or below the badge view keeps its inflated state.
                    if (viewModel.getSelectedTab() > 0) {
                        tab.customView!!.findViewById<TextView>(com.talsazo.kha.R.id.iv_tab_red).text = viewModel.getSelectedTab().toString()
                        tab.customView!!.findViewById<TextView>(com.talsazo.kha.R.id.iv_tab_red).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun createBinding() = ActivityWelreTroBinding.inflate(layoutInflater)

    override fun getObservables(): List<WelreTroMainViewModel> = listOf(viewModel)

    private fun setTabAdapter(tabCount: WelreTroContentCount?) {
        // A null count leaves the progress dialog showing and the tabs untouched.
        tabCount ?: return

        dialogProgress.hide()
        // Keeps fragments from being appended again; without it every resume's count update would
        // add duplicate tabs.
        if (tabMediator.isAttached.not()) {
            if (themeManager.isRequestMaterialEnabled() && tabCount.kmsCount > 0) {
                fragmentList.add(RequestMaterialFragment.create())
            }
            if (tabCount.inquiryCount > 0) {
                fragmentList.add(WaitingForApprovalFragment())
            }
            // The adapter must report the new size before attach, so the mediator creates one tab
            // per fragment.
            tabAdapter.notifyDataSetChanged()
            tabMediator.attach()

            // Open the tab requested by the launching intent, if it exists
            when {
                // The waiting flag wins when both flags are set. If the requested page was not
                // added, indexOfFirst gives -1 and the pager stays on its current page.
                isSelectWaitingTab -> fragmentList.indexOfFirst { it is WaitingForApprovalFragment }
                isSelectMaterialTab -> fragmentList.indexOfFirst { it is RequestMaterialFragment }
                else -> 0
            }.takeIf { it != -1 }?.let { binding.viewPager.setCurrentItem(it, false) }
        }
        // Runs on every non-null update, so counts reloaded in onResume reach the badge even after
        // the tabs exist.
        updateRequestBadge()
    }

    private fun updateRequestBadge() {
        // With no waiting page the index is -1, getTabAt returns null, and the safe calls make
        // this a no-op.
        binding.tabLayout.getTabAt(fragmentList.indexOfFirst { it is WaitingForApprovalFragment })?.customView?.findViewById<TextView>(com.talsazo.kha.R.id.iv_tab_red)?.apply {
            visibility = if (viewModel.getSelectedTab() <= 0) View.GONE else View.VISIBLE
            text = viewModel.getSelectedTab().toString()
        }
    }

    override fun observeErrors() {
        super.observeErrors()

        // Ties each count emission to setTabAdapter, the only path that builds tabs.
        observe(viewModel.contentCount, ::setTabAdapter)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()

        binding.actionBarView.setupActionBar(this, textTitle = translator.translate("learning_request"), pref = themeManager, menuType = ActionBarView.MenuType.SUBMENU.ordinal)
        // Attached before any counts arrive, so the pager first exposes only the list page.
        binding.viewPager.adapter = tabAdapter
        binding.viewPager.increaseFlingVelocity()
        binding.tabLayout.setTabRippleColor(resolveColorStateList(themeManager.getThemeColor()))
        binding.tabLayout.setSelectedTabIndicatorColor(resolveColor(themeManager.getThemeColor()))
        binding.tabLayout.setTabColors(themeManager.getThemeColor(), ColorShades.getShadedHex(themeManager.getColor(SemanticColor.GREY), ColorShade.SHADE_900))
    }

    override fun onResume() {
        super.onResume()
        Logger.tag("call api again").info("called")
        // Stays visible until a non-null count reaches setTabAdapter.
        dialogProgress.show()
        viewModel.loadContentCounts()
        viewModel.refreshCounts()
        viewModel.trackScreen()
    }

    /**
     * Returns the stored fragment instances instead of creating new ones, so position lookups by
     * type stay consistent with the pages shown.
     */
    private inner class TabPagerAdapter : FragmentStateAdapter(supportFragmentManager, lifecycle) {
        override fun getItemCount() = fragmentList.size
        override fun createFragment(position: Int) = fragmentList[position]
    }

    companion object {
        /**
         * The flags are stored under the keys that the lazy fields read; if both are true, the
         * waiting tab is chosen.
         */
        fun start(activity: Activity, isSelectWaitingTab: Boolean = false, isSelectMaterialTab: Boolean = false) {
            val intent = Intent(activity, WelreTroTabListActivity::class.java)
            intent.putExtra("EXTRAS_IS_SELECT_WAITING_LIST_TAB", isSelectWaitingTab)
            intent.putExtra("EXTRAS_IS_SELECT_REQUEST_MATERIAL_LIST_TAB", isSelectMaterialTab)
            activity.startActivity(intent)
        }
    }
}
