/*
 * Builds a competency profile screen for either the signed-in user or another user's profile, with
 * tabs that depend on the session's module type, guest status and reviewing flag. The launcher
 * puts the optional Profile into the intent, and initDialogProgress reads it back before building
 * the toolbar, tabs and header. Every tab fragment gets the same profile, where null means self
 * view. The profile header appears only when a profile was passed and is hidden otherwise.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.CompetencyProfileBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.hrd.base.TabLayoutFragmentAdapter
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.AllCompetenciesFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.CategoryListFragment as GraphOverviewFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.CompetencyHistoryFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.CompetencyReviewingFragment as ReviewingFragment
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class CompetencyProfileActivity : BaseActivity<CompetencyProfileBinding>() {

    companion object Launcher {
        /**
         * Launch of the screen
         * @param activity Activity context
         * @param profile User profile to show
         *
         * Modes:
         * - null = Self view (My Competency Profile)
         * - non-null = Another user's profile
         */
        fun start(activity: Activity, profile: Profile? = null) {
            val intent = Intent(activity, CompetencyProfileActivity::class.java)
            // This key must match the one read in initDialogProgress. A null profile is stored as
            // a null extra, which reads back as null and selects self-view mode.
            intent.putExtra("EXTRA_USER_PROFILE", profile)
            activity.startActivity(intent)
        }
    }

    private var userProfile: Profile? = null

    private val sessionStore: Preferences by inject()
    private val stringProvider: Dictionary by inject()

    override fun getObservables() = null

    override fun createBinding(): CompetencyProfileBinding =
        CompetencyProfileBinding.inflate(layoutInflater)

    override fun initDialogProgress() {
        // If extras are absent, the safe call leaves userProfile null, which is treated the same
        // as self view.
        val bundle = intent.extras
        // Get profile from intent
        userProfile = bundle?.getParcelable("EXTRA_USER_PROFILE") as Profile?

        setupToolbarAndTabs()
    }

    private fun setupToolbarAndTabs() {
        val binding = getBinding()
        val toolbar = binding.toolBarCompetencyProfile

        // Set appropriate title based on mode
        setToolBar(
            toolbar.toolBar,
            stringProvider.translate(if (userProfile != null) "competency_profile" else "my_competency_profile"),
            underLineView = toolbar.tvTitle
        )

        // Fragments are added in order, so the visible tab order is Overview, Reviewing, All
        // competencies, History. Each tab is included only when its condition below holds.
        val pagerAdapter = TabLayoutFragmentAdapter(supportFragmentManager)

        // Tabs are visible for all modes

        // For Grow module, add Overview tab
        if (sessionStore.getModuleType() == "grow" && !sessionStore.isGuest()) {
            pagerAdapter.addFragment(
                GraphOverviewFragment.newInstance(userProfile),
                stringProvider.translate("overview")
            )
        }

        if (sessionStore.getModuleType() == "grow" && sessionStore.isReviewingEnabled() && !sessionStore.isGuest()) {
            pagerAdapter.addFragment(
                ReviewingFragment.newInstance(userProfile),
                stringProvider.translate("reviewing")
            )
        }

        // For Grow module only
        var shouldIncludeTabOnlyForGrowModule = false
        if (sessionStore.getModuleType() == "grow") {
            shouldIncludeTabOnlyForGrowModule = true
        }

        if (shouldIncludeTabOnlyForGrowModule) {
            // The tab title fills the "all_xx" format with the plural form of "competency_unit"
            // picked for a count of 0, with its first letter capitalized.
            pagerAdapter.addFragment(
                AllCompetenciesFragment.newInstance(userProfile),
                String.format(
                    stringProvider.translate("all_xx"),
                    PluralFormatter.pickChoice(
                        stringProvider.translate("competency_unit"), 0
                    ).replaceFirstChar { it.uppercase() }
                )
            )
        }

        // For Learn and Grow module
        var shouldIncludeTabForLearnOrGrowModule = false
        if (sessionStore.getModuleType() == "learn" || sessionStore.getModuleType() == "grow") {
            shouldIncludeTabForLearnOrGrowModule = true
        }

        if (shouldIncludeTabForLearnOrGrowModule && !sessionStore.isGuest()) {
            pagerAdapter.addFragment(
                CompetencyHistoryFragment.newInstance(userProfile),
                stringProvider.translate("history")
            )

        }

        // A limit of 4 keeps up to four pages on each side of the current one alive. That covers
        // every tab this screen can add, so switching tabs does not recreate fragments.
        binding.vpItem.offscreenPageLimit = 4
        binding.vpItem.adapter = pagerAdapter

        binding.vpItem.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Retained fragments are not resumed again by page switching, so onResume is
                // called directly to run the selected fragment's resume logic each time its page
                // is shown. The soft keyboard is hidden on every page change.
                pagerAdapter.getFragment(position).onResume()
                this@CompetencyProfileActivity.hideKeyboard()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.tabLayout.apply {
            this.setupWithViewPager(binding.vpItem)
            // Colors are parsed from hex strings in the session store, and Color.parseColor throws
            // IllegalArgumentException on a malformed string. Selected tab text uses the primary
            // color, and unselected text uses grey shade 900.
            setSelectedTabIndicatorColor(Color.parseColor(sessionStore.getPrimaryColorHex()))
            setTabTextColors(
                Color.parseColor(
                    ColorPalette.getShadedHex(
                        sessionStore.getColorHex(SemanticColor.GREY),
                        ColorShade.SHADE_900
                    )
                ),
                Color.parseColor(sessionStore.getPrimaryColorHex())
            )
            setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
            visibility = View.VISIBLE
        }

        // Show user profile info in both modes if profile exists
        userProfile?.let {
            binding.layoutProfile.visibility = View.VISIBLE
            binding.imgProfile.loadWithThumbFade(it.image_url)
            // A missing first name shows "-" and a missing last name shows nothing. For example,
            // first "Ana" with last null gives "Ana " with a trailing space.
            binding.tvName.text = "${it.first_name ?: "-"} ${it.last_name ?: ""}"
            // Both a null and an empty position name display as "-".
            val position = if (it.position_name.isNullOrEmpty()) {
                "-"
            } else {
                it.position_name
            }
            binding.tvPosition.text = "${stringProvider.translate("position")} : $position"
            binding.tvUserIdTitle.text = "${stringProvider.translate("user_id")} : "
            binding.tvId.text = it.code

            binding.tvId.setTextColorHex(
                ColorPalette.getShadedHex(
                    sessionStore.getColorHex(SemanticColor.ORANGE),
                    ColorShade.SHADE_500
                )
            )
            // The id badge gets a 3-unit orange shade-100 stroke and a shade-50 fill, behind the
            // shade-500 text color set above.
            binding.tvId.setStrokeHexWithFill(
                3,
                ColorPalette.getShadedHex(
                    sessionStore.getColorHex(SemanticColor.ORANGE),
                    ColorShade.SHADE_100
                ),
                null,
                ColorPalette.getShadedHex(
                    sessionStore.getColorHex(SemanticColor.ORANGE),
                    ColorShade.SHADE_50
                )
            )
        } ?: run {
            // Hide profile layout if no profile
            binding.layoutProfile.visibility = View.GONE
        }
    }
}
