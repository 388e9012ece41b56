/*
 * Hosts the dashboard screen: Launcher.start puts a Profile into the intent, and setup reads it
 * back and hands it to OverviewViewModel. It then builds the toolbar and a tab strip over a
 * ViewPager2. The pages come from DashboardPagerAdapter and the tab titles from the Dictionary.
 * TabLayoutMediator ties each tab to the page at the same position, and the "PROFILE" key must
 * match between start and initDialogProgress.
 */
package com.talsazo.hrd.ui.main.dashboard

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyToolbar
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.setTabColors
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewFragment
import com.talsazo.hrd.ui.main.dashboard.overview.viewmodel.OverviewViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.DashboardActivityBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class DashboardActivity : BaseActivity<DashboardActivityBinding>() {

	private val preferences: Preferences by inject()
	private val dictionary: Dictionary by inject()

	private val overviewViewModel: OverviewViewModel by viewModel()
	/**
	 * Created on first use, inside setupTabs, with this activity's fragment manager and lifecycle,
	 * so the pages are owned by the activity.
	 */
	private val pagerAdapter: DashboardPagerAdapter by lazy {
		DashboardPagerAdapter(supportFragmentManager, lifecycle)
	}

	override fun getObservables(): List<BaseViewModel> {
		return listOf()
	}

	override fun createBinding(): DashboardActivityBinding {
		return DashboardActivityBinding.inflate(layoutInflater)
	}

	/**
	 * Runs super first, then stores the intent's profile on the view model before the header and
	 * tabs are built. The profile is null when start was given null or the extra is absent.
	 */
	override fun initDialogProgress() {
		super.initDialogProgress()

		val profile = intent.getParcelableExtra<Profile>("PROFILE")

		overviewViewModel.profile = profile

		setupHeader()
		setupTabs()
	}

	private fun setupHeader() = with(binding) {
		applyToolbar(
			this@DashboardActivity,
			headerLayout,
			titleText,
			backButton = listOf(backButton),
			prefs = preferences,
			configs = ToolBarConfigs(NameToolbarConfigs(dictionary.getText("my_dashboard")), colorConfig = CustomColorToolbarConfigs()),
		)
		backButton.setOnClickListener { finish() }
	}

	private fun setupTabs() {
		with (binding) {
			// Both tab colors are shades of the same grey 500, at SHADE_700 and SHADE_900.
			tlDashboard.setTabColors(
				ColorShades.getShadedColor(R.color.global_color_neutral_grey_500, this@DashboardActivity, ColorShade.SHADE_700),
				ColorShades.getShadedColor(R.color.global_color_neutral_grey_500, this@DashboardActivity, ColorShade.SHADE_900),

			)
			tlDashboard.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabSelected(tab: TabLayout.Tab) {

				}

				override fun onTabUnselected(tab: TabLayout.Tab) {

				}

				override fun onTabReselected(tab: TabLayout.Tab) {

				}
			})
			// Pages are switched only through the tabs, swiping is turned off
			vpDashboard.adapter = pagerAdapter
			vpDashboard.isUserInputEnabled = false
			// tabTitles below is read by position, so it needs one entry per fragment given here;
			// a page without a matching title would throw IndexOutOfBoundsException in the
			// mediator callback.
			pagerAdapter.setFragments(listOf(
				OverviewFragment(),
			))

			val tabTitles = listOf(
				dictionary.getText("overview"),
			)
			TabLayoutMediator(tlDashboard, vpDashboard) { tab, position ->
				tab.text = tabTitles[position]
			}.attach()
		}
	}

	/**
	 * Callers go through start so the profile travels under the same "PROFILE" key that
	 * initDialogProgress reads back.
	 */
	companion object Launcher {
		fun start(activity: Activity, profile: Profile?) {
			val intent = Intent(activity, DashboardActivity::class.java)
			intent.putExtra("PROFILE", profile)
			activity.startActivity(intent)
		}
	}
}
