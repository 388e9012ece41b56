/*
 * Shows one learning pathway's details as tabs in a ViewPager2 paired with a TabLayout. The
 * pathway id comes in as an intent extra. After all observers are registered, that id is passed to
 * the view model, and the learningPath LiveData result drives the rest. handleLearningPath stores
 * the path and then either builds the tabs at once or, when gamification is enabled, requests
 * gamification data and leaves tab building to handleGamification. buildTabs fills the shared
 * fragments list, which the pager adapter and the tab mediator both read by position, so the list
 * must be complete before configureViewPager runs.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.ui.GamificationModel
import com.talsazo.hrd.extension.observeEvent
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.PositionCallback
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.config2.Preferences
import app.ui.binding.PathwayDetailBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PathwayDetailActivity : BaseActivity<PathwayDetailBinding>(),
    PlaylistActionHelper.AddToPlaylistListener,
    PositionCallback {

    private val viewModel: PathwayViewModel by viewModel()
    /**
     * Latest path from the view model. buildTabs reads it and builds no tabs while it is null.
     */
    private var learningPath: LearningPath? = null
    private val config: Preferences by inject()
    private val strings: Dictionary by inject()
    /**
     * Competency list last delivered by the view model. Fragments built earlier keep the value
     * they were given, which starts as null.
     */
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * One fragment and tab title per page, in tab order. The adapter and tab mediator index into
     * this list, and every rebuild clears it first.
     */
    private val fragments: ArrayList<Pair<Fragment, String>> = arrayListOf()

    override fun onAddToPlaylistClicked(contentTypeId: Int, contentId: Int, position: Int) {

    }

    override fun onPositionChanged(position: Int) {

    }

    /**
     * Toolbar setup runs here, after the base class's own setup in this hook.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()

        setupToolbar()
    }

    /**
     * The top bar's navigation icon goes through onBackPressed, the same as system back.
     */
    private fun setupToolbar() {
        binding.apply {
            setupMaterialToolBar(topAppBar, strings.translate("all_pathway"))
            topAppBar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.apply {
            observeLiveData(learningPath, ::handleLearningPath)
            observeEvent(booleanEvents, ::handleGotoInformation)
            observeLiveData(isLoading, ::handleLoading)
            observeLiveData(gamification, ::handleGamification)
            observeLiveData(competencies, ::handleContentCompetencyList)

            // The id comes from the launch intent and defaults to 0 when the extra is missing.
            actions.onItemDeleted(intent.getIntExtra(PATHWAY_ID, 0))
        }
    }

    override fun getObservables(): List<BaseViewModel> =
        listOf(viewModel)

    override fun createBinding(): PathwayDetailBinding {
        return PathwayDetailBinding.inflate(layoutInflater)
    }

    /**
     * Rebuilds every tab so that each enroll fragment receives the gamification criteria. Clearing
     * first prevents duplicate pages if this fires again.
     */
    private fun handleGamification(model: GamificationModel?) {
        fragments.clear()
        buildTabs(model)
    }

    private fun handleGotoInformation(it: Boolean?) {
        binding.apply {
            // True and null both select the information page. Only false jumps, without animation,
            // to the curriculum page at index 1.
            if (it != false) {
                vpPathway.setCurrentItem(0)
            } else {
                vpPathway.setCurrentItem(1, false)
            }

        }
    }

    private fun handleContentCompetencyList(it: ArrayList<NewCompetency>?) {
        competencies = it
    }

    /**
     * Clearing here drops tabs from a previous path before either build route runs.
     */
    private fun handleLearningPath(it: LearningPath?) {
        fragments.clear()
        learningPath = it

        // Any competency mode other than the exact string "disable" requests competency data for
        // this path. A missing code or id falls back to an empty string or 0.
        if (config.competencyMode() == "disable") {
            // do nothing
        } else {
            viewModel.actions.onItemRenamed(it?.content_type?.external_code ?: "", it?.id ?: 0)
        }

        // With gamification on, tabs are built in handleGamification instead of here. The third
        // argument is true when the path has no transaction progress yet.
        if (config.isGamificationEnabled()) {
            viewModel.actions.onStartLearning(
                it?.content_type?.external_code ?: "",
                it?.id ?: 0,
                it?.transaction?.progress == null,
            )
        } else {
            buildTabs(null)
        }

    }

    private fun buildTabs(gamification: GamificationModel?) {
        // With no path loaded the list stays empty, and configureViewPager still runs with zero
        // pages.
        learningPath?.let {
            fragments.add(
                Pair(
                    PathwayDetailFragment.newInstance(),
                    strings.translate("information"),
                )
            )

            // The curriculum tab is always second, right after information.
            fragments.add(
                Pair(
                    LearningPathEnrollFragment.newInstance(
                        learningPathId = it.id,
                        learningPathType = it.type_learning_path,
                        type = 0,
                        criteria = gamification?.criteria,
                        competencies = competencies
                    ),
                    strings.translate("curriculum"),
                )
            )

            // The survey tab is added only for a positive count, and a null count is treated as 0.
            // When the transaction is open it shows an enroll fragment of type 1; otherwise it
            // shows PathwayDetailFragment2.
            if ((it.count_survey ?: 0) > 0) {
                fragments.add(
                    Pair(
                        if (EnrollmentStatusHelper.isTransactionOpen(it.transaction)) {
                            LearningPathEnrollFragment.newInstance(
                                learningPathId = it.id,
                                learningPathType = it.type_learning_path,
                                type = 1,
                                criteria = gamification?.criteria,
                                competencies = competencies,
                                isTransaction = !EnrollmentStatusHelper.isTransactionOpen(
                                    it.transaction
                                )
                            )
                        } else {
                            PathwayDetailFragment2.newInstance()
                        },
                        strings.translate("survey"),
                    )
                )
            }

            // The certificate tab needs is_certificate to be exactly true, so null skips it. It
            // makes the same open-transaction choice as the survey tab, using type 3.
            if (it.is_certificate == true) {
                fragments.add(
                    Pair(
                        if (EnrollmentStatusHelper.isTransactionOpen(it.transaction)) {
                            LearningPathEnrollFragment.newInstance(
                                learningPathId = it.id,
                                learningPathType = it.type_learning_path,
                                type = 3,
                                criteria = gamification?.criteria,
                                competencies = competencies,
                                isTransaction = !EnrollmentStatusHelper.isTransactionOpen(
                                    it.transaction
                                )
                            )
                        } else {
                            PathwayDetailFragment2.newInstance()
                        },
                        strings.translate("e_certification"),
                    )
                )
            }

            // The approval tab appears only when the enroll condition carries a content request
            // id, converted with toInt, and it passes no learningPathId. Example: a path with one
            // survey, no certificate and a request id gets four tabs: information, curriculum,
            // survey, approval result.
            it.enroll_condition?.content_request_id?.let { id ->
                fragments.add(
                    Pair(
                        LearningPathEnrollFragment.newInstance(
                            learningPathType = it.type_learning_path,
                            type = 4,
                            contentRequestId = id.toInt(),
                            criteria = gamification?.criteria,
                            competencies = competencies,
                        ),
                        strings.translate("approval_result"),
                    )
                )
            }
        }

        configureViewPager()
    }

    private fun configureViewPager() {
        binding.apply {

            tabLayout.apply {
                // Color.parseColor throws IllegalArgumentException if the configured primary color
                // is not a parsable color string.
                setSelectedTabIndicatorColor(Color.parseColor(config.primaryColor()))
                setTabTextColors(
                    ContextCompat.getColor(
                        this@PathwayDetailActivity,
                        R.color.global_color_neutral_grey_900
                    ),
                    Color.parseColor(config.primaryColor())
                )
                setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
                // Selecting a tab moves the pager to the same position without animation.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            vpPathway.setCurrentItem(
                                it.getPosition(),
                                false
                            )
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
            }

            // Returns the prebuilt fragment instances from the list instead of creating new ones
            // per position.
            val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position].first
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

            vpPathway.apply {
                setAdapter(adapter)
                // Swiping is disabled, so pages change only through the tabs or
                // handleGotoInformation.
                isUserInputEnabled = false
                setCurrentItem(0)
            }

            // Tab titles come from the second item of each pair, so the tab count and order match
            // the fragments list.
            TabLayoutMediator(tabLayout, vpPathway) { tab, position ->
                tab.setText(fragments[position].second)
            }.attach()
        }
    }

    companion object {
        private const val PATHWAY_ID = "PATHWAY_ID"
        /**
         * Starts this screen for the given pathway id, which observeErrors reads back under
         * PATHWAY_ID.
         */
        fun navigateToPathwayDetailActivity(activity: Activity, pathwayId: Int) {
            Intent(activity, PathwayDetailActivity::class.java).apply {
                putExtra(PATHWAY_ID, pathwayId)
            }.also {
                activity.startActivity(it)
            }
        }
    }
}
