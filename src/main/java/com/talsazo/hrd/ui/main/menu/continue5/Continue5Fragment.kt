/*
 * Shows the continue-learning list as a paged RecyclerView, narrowed by three sort tabs, a row of
 * content-type chips and a separate filter screen. Tabs and chips write into the shared
 * continueViewModel.filterRequest and then call requestContinueList, which always asks for page 1.
 * Results come back through observed view-model streams for content types, paged items, the total
 * count and the continueLoading flag. The count chooses between the list and one of two empty
 * states, and continueLoading chooses both the filter icon and which empty state is shown. Item
 * taps are routed by content type code to detail activities, and scrolling hides or shows the
 * total and chips after a short delay.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.MvpView
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observe
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.notification.NotificationActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.FeedFilter
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ContinueFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * Implements ContinueClickListener so the adapter, built with this fragment as its listener,
 * reports taps to onContinueSelected.
 */
class Continue5Fragment : BaseBindingFragment<ContinueFragmentBinding>(),
    ContinueAdapter.ContinueClickListener {

    /**
     * Supplies the app color string used by the toolbar, tab indicator, chips and empty-state
     * button; every use passes it through Color.parseColor or ColorShades, so it must be a
     * parsable color.
     */
    private val themeProvider: Preferences by inject()
    /**
     * Every visible label is looked up here by key, including the chip codes from the server.
     */
    private val translator: Dictionary by inject()

    /**
     * Both view models come from the host activity's scope, so filterRequest and the observed
     * streams are shared with anything else in that activity, such as the filter screen's caller.
     */
    private val continueViewModel: ContinueViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by sharedViewModel()

    /**
     * Built on first access in setupRecyclerview. Each load-state change of the pager (refresh or
     * appending pages) calls fetchTotalContent again, so the total is re-requested whenever paging
     * loads.
     */
    private val continueAdapter: ContinueAdapter by lazy {
        ContinueAdapter(this).apply {
            addLoadStateListener { continueViewModel.continueActions.fetchTotalContent() }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ContinueFragmentBinding {
        return ContinueFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.homeActions.onExplore()
    }

    override fun getErrorSources(): List<MvpView> {
        return emptyList()
    }

    /**
     * setupTabs must run before requestContinueList: adding the first tab selects it, which sets
     * filterRequest.filter to EXPIRED_SOON and sends a request, so the request below already
     * carries a sort filter.
     */
    override fun initViews() {
        super.initViews()
        setupTabs()
        setupRecyclerview()
        requestContinueList()
        continueViewModel.continueActions.fetchContinueLearningContentType()
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.applyToolbarTheme(
                viewBinding.toolbar.layoutToolbar,
                viewBinding.toolbar.tvTitle,
                list = listOf(viewBinding.toolbar.imgNotification, viewBinding.toolbar.imgBack, viewBinding.toolbar.imgFilter, viewBinding.toolbar.imgAction),
                preferences = themeProvider
            )
        }
        viewBinding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_28))
        viewBinding.toolbar.tvTitle.text = translator.get("continue")

        // When continueViewModel.loaded is set the screen acts as a pushed page: centered title,
        // no notification icon, and a back button that finishes the host activity.
        if (continueViewModel.loaded) {
            viewBinding.toolbar.tvTitle.gravity = Gravity.CENTER
            viewBinding.toolbar.imgNotification.visibility = View.GONE
            viewBinding.toolbar.imgBack.visibility = View.VISIBLE
            viewBinding.toolbar.imgBack.setOnClickListener { onBackClick() }
        }

        viewBinding.toolbar.imgFilter.show()
        viewBinding.toolbar.imgFilter.setOnClickListener { onFilterClick() }
        viewBinding.toolbar.imgNotification.setOnClickListener { onNotificationClick() }
    }


    /**
     * Registers every data observer, not only errors; each handler below ignores null values
     * except handleNotificationBadge.
     */
    override fun observeErrors() {
        super.observeErrors()
        observe(continueViewModel.contentTypes, ::handleContentType)
        observe(continueViewModel.continueResults, ::handleContinueList)
        observe(continueViewModel.continueCount, ::handleTotalItem)
        observe(continueViewModel.continueLoading, ::handleIsFilter)

        observe(homeViewModel.loadingState, ::handleNotificationBadge)
    }

    /**
     * The badge is shown whenever loadingState holds any non-null value and hidden when it holds
     * null.
     */
    private fun handleNotificationBadge(data: Unit?) {
        if (data == null) {
            viewBinding.toolbar.viewNotificationBadge.visibility = View.GONE
        } else {
            viewBinding.toolbar.viewNotificationBadge.visibility = View.VISIBLE
        }
    }

    /**
     * True shows the selected filter icon and false the unselected one; null leaves the icon as it
     * was.
     */
    private fun handleIsFilter(data: Boolean?) {
        data?.let {
            if (data) {
                viewBinding.toolbar.imgFilter.setImageResource(R.drawable.ic_filter_selected)
            } else {
                viewBinding.toolbar.imgFilter.setImageResource(R.drawable.ic_filter_unseleted)
            }
        }
    }

    /**
     * A count of 0 hides the total and the list and shows one of two empty states; any other count
     * shows the list and a total line such as "total" followed by the plural-formatted unit for
     * that count.
     */
    private fun handleTotalItem(data: Int?) {
        data?.let {
            if (data == 0) {
                viewBinding.tvTotal.visibility = View.GONE
                viewBinding.layoutNoItem.visibility = View.VISIBLE
                viewBinding.rvContinue.visibility = View.GONE
                // Only an explicit false chooses the plain empty state with a See recommended
                // button; true and null both fall to the no-results state with a Clear filters
                // button.
                if (continueViewModel.continueLoading.value == false) {
                    viewBinding.imgNoItem.setImageResource(R.drawable.ic_blank_calendar)
                    viewBinding.tvNoItemTitle.text = translator.get("your_continue_is_empty")
                    viewBinding.tvNoItemTitle2.text = translator.get("no_continue_learning")
                    viewBinding.btnHandleNoItem.apply {
                        text = translator.get("see_recommended")
                        setTextColor(Color.parseColor(themeProvider.getAppColor()))
                        setBackgroundResource(R.drawable.bg_stroke_gray_rad_999)
                        // The cast needs bg_stroke_gray_rad_999 to inflate as a GradientDrawable.
                        // The stroke is 1dp truncated to whole pixels, so density 2.75 gives a 2px
                        // stroke.
                        val bg = background as GradientDrawable
                        bg.setStroke((resources.displayMetrics.density * 1).toInt(), ColorStateList.valueOf(Color.parseColor(themeProvider.getAppColor())))
                        setOnClickListener { onSeeRecommendedClick() }
                    }

                }
                else {
                    viewBinding.imgNoItem.setImageResource(R.drawable.ic_cat_search_not_found)
                    viewBinding.tvNoItemTitle.text = translator.get("no_results_found")
                    viewBinding.tvNoItemTitle2.text = translator.get("try_adjust_your_search")
                    viewBinding.btnHandleNoItem.apply {
                        text = translator.get("clear_all_filters")
                        setTextColor(Color.parseColor(themeProvider.getAppColor()))
                        // The no-results variant drops the pill background and keeps only the
                        // colored text.
                        background = null
                        setOnClickListener { onClearFilterClick() }
                    }
                }
            } else {
                viewBinding.tvTotal.visibility = View.VISIBLE
                viewBinding.tvTotal.text = "${translator.get("total")} ${PluralFormatter.formatChoice(translator.get("content_unit"), data)}"
                viewBinding.layoutNoItem.visibility = View.GONE
                viewBinding.rvContinue.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Rebuilds the chip row on every emission: a synthetic leading chip plus one chip per content
     * type, each chip's id equal to its position in that combined list.
     */
    private fun handleContentType(items: List<ContentType>?) {
        items?.let {
            viewBinding.chipGroup.removeAllViews()
            val mutableItems = items.toMutableList()
            // Leading "all" chip, which clears the content type filter
            mutableItems.add(0, ContentType("chat_roomlist_all", "", "", 0, ""))
            // Labels map two codes to fixed keys; any other code, including the leading entry's,
            // is used directly as a translation key.
            for (i in mutableItems.indices) {
                val chip = Chip(context)
                val item = mutableItems[i]
                chip.text = when(item.code) {
                    "learning_content.learningcontent" -> translator.get("continue_materials")
                    "learning_path.learningpath" -> translator.get("pathway")
                    else -> translator.get(item.code)
                }
                // The id equals the index, which the group listener below uses to find the content
                // type.
                chip.id = i
                chip.buttonDrawable = null
                // Height and icon size are given in dp and scaled by density, so density 3 gives a
                // 96px minimum height and a 48px icon; the paddings below are raw pixels.
                chip.chipMinHeight = 32 * chip.context.resources.displayMetrics.density
                chip.chipIconSize = 16 * chip.context.resources.displayMetrics.density
                chip.chipStartPadding = 32F
                chip.chipEndPadding = 32F
                chip.textSize = 13F
                chip.setTextAppearance(R.style.chipCalendarText)
                chip.setTextColor(chip.resources.getColor(R.color.playlist_following))
                chip.isCheckable = true
                chip.isCheckedIconVisible = false
                chip.chipStrokeWidth = 2F
                chip.chipStrokeColor = AppCompatResources.getColorStateList(chip.context, R.color.home5_unselected_dot)
                chip.setChipBackgroundColorResource(R.color.white)
                // Checked chips lose their stroke and take shade 500 text on a shade 50 background
                // of the app color; unchecking restores the grey stroke, neutral text and white
                // background.
                chip.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        chip.chipStrokeWidth = 0f
                        chip.setTextColor(ColorShades.getShadedColorInt(themeProvider.getAppColor(), ColorShade.SHADE_500))
                        chip.chipBackgroundColor = ColorStateList.valueOf(
                            ColorShades.getShadedColorInt(
                                themeProvider.getAppColor(),
                                ColorShade.SHADE_50
                            )
                        )

                    } else {
                        chip.chipStrokeWidth = 2f
                        chip.setTextColor(chip.resources.getColor(R.color.playlist_following))
                        chip.setChipBackgroundColorResource(R.color.white)
                    }
                }
                // The leading chip is checked before the group listener is attached, so this
                // initial selection styles the chip without sending a request.
                if (i == 0) {
                    chip.isChecked = true
                }
                viewBinding.chipGroup.addView(chip)
            }
            // Ids are offset by one because of the inserted leading chip: with content types A and
            // B, ids are 0, 1 and 2, and checking id 2 sets contentType to items[1], which is B.
            // Id 0 clears the content type filter.
            viewBinding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == 0) {
                    continueViewModel.filterRequest.contentType = null
                } else {
                    continueViewModel.filterRequest.contentType = items[checkedId - 1].id
                }
                requestContinueList()
            }
        }
    }

    /**
     * Hands each new PagingData to the adapter through the lifecycle-bound submitData; a null
     * emission does nothing.
     */
    private fun handleContinueList(items: PagingData<ContinueResult>?) {
        lifecycleScope.launch {
            items?.let {
                continueAdapter.submitData(lifecycle,items)
            }
        }
    }

    /**
     * Routes by content_type.code; the four media codes share one detail screen, each passing its
     * own code, and codes not listed here are ignored.
     */
    override fun onContinueSelected(item: ContinueResult) {
        when(item.content_type.code) {
            "video.video" -> {
                ObviLinDetailActivity.newInstance(requireActivity(),item.id,item.content_type.code,1)
            }
            "audio.audio" -> {
                ObviLinDetailActivity.newInstance(requireActivity(),item.id,item.content_type.code,1)
            }
            "material.pdf" -> {
                ObviLinDetailActivity.newInstance(requireActivity(),item.id,item.content_type.code,1)
            }
            "flashcard.flashcard" -> {
                ObviLinDetailActivity.newInstance(requireActivity(),item.id,item.content_type.code,1)
            }
            "activity.activity" -> {
                ActivityDetailActivity.startById(requireActivity(),item.id)
            }
            "video.external" -> {
                // External videos open the same media screen but are passed the "video.video" code
                // instead of their own.
                ObviLinDetailActivity.newInstance(requireActivity(),item.id,"video.video",1)
            }
            "material.article" -> {
                ObviLinArticleDetailActivity.launchFrom(requireActivity(),item.id)
            }
            "live.live" -> {
                LiveDetailActivity.start(requireActivity(),item.id)
            }
            "course.course" -> {
                CourseDetailActivity.launch(requireActivity(),item.id)
            }
            "event.event" -> {
                ClassesDetailActivity.startWithFragment(requireActivity(),item.id)
            }
            "survey.survey" -> {
                SurveyDetailActivity.startSurveyContent(requireActivity(),item.id,item.content_type.code)
            }
            "exam.exam" -> {
                ExamDetailActivity.startForExam(requireActivity(),item.id,item.content_type.code)
            }
            "public_learning.solvofen" -> {
                SolvoFenActivity.start(requireActivity(),item.id)
            }
            "learning_path.learningpath" -> {
                PathwayDetailActivity.navigateToPathwayDetailActivity(requireActivity(),item.id)
            }
            "onboard.onboard" -> {
                OnboardActivity.start(requireActivity(),item.id)
            }
        }
    }

    /**
     * Bound to the Clear filters button of the no-results state; what gets reset is decided by
     * onRetry.
     */
    private fun onClearFilterClick() {
        continueViewModel.continueActions.onRetry()
    }

    /**
     * Requires the host activity to be MainActivity; the cast throws otherwise. The category list
     * fragment is handed to it to show in place.
     */
    private fun onSeeRecommendedClick() {
        (requireActivity() as MainActivity).onAttachFragment(
            CategoryListFragment.newInstance()
        )
    }

    /**
     * Only reachable when the back button was made visible for the loaded case in initViews.
     */
    private fun onBackClick() {
        requireActivity().finish()
    }

    private fun onFilterClick() {
        Continue5FilterActivity.start(requireActivity(),continueViewModel.filterRequest)
    }

    /**
     * Refreshes home data, which drives the badge via loadingState, before opening the
     * notification screen.
     */
    private fun onNotificationClick() {
        homeViewModel.homeActions.onRefresh()
        NotificationActivity.start(requireActivity())
    }

    /**
     * Every tab, chip and initial load restarts from page 1 with the current filterRequest; later
     * pages come from the adapter's paging.
     */
    private fun requestContinueList() {
        continueViewModel.continueActions.fetchContinueLearningList(1,continueViewModel.filterRequest)
    }

    private fun setTabTitle(tab: TabLayout.Tab, title: String) {
        val textTabCustom = tab.customView?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        textTabCustom?.text = title
        textTabCustom?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.text_14))
    }

    private fun setTabTextColor(tab: TabLayout.Tab,color: Int) {
        val tvTabName = tab.customView?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        tvTabName?.setTextColor(ContextCompat.getColor(requireContext(),color))
    }

    /**
     * New tabs start with grey text; the selection listener turns the selected tab white and back
     * to grey when unselected.
     */
    private fun setupCustomTab(tab: TabLayout.Tab, title: String) {
        tab.setCustomView(R.layout.view_commo_tab)
        setTabTitle(tab, title)
        setTabTextColor(tab,R.color.global_color_neutral_grey_400)
    }

    /**
     * Sets up the list and a debounced scroll listener that hides the total and chips once the
     * list moves past its first item and shows them again at the top.
     */
    private fun setupRecyclerview() {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.rvContinue.apply {
            layoutManager = this@Continue5Fragment.layoutManager
            adapter = continueAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Each scroll event cancels the pending check so only the last event within
                    // the delay window acts.
                    job?.cancel()
                    // Positive dy means the content moved toward later items; after 150ms, if the
                    // first visible position is 1 or more, the total and chips are hidden.
                    if (dy > 0) {
                        Log.d("state", "Scroll up")
                        job = CoroutineScope(Dispatchers.Main).launch {
                            delay(150)
                            if (this@Continue5Fragment.layoutManager.findFirstVisibleItemPosition() >= 1) {
                                viewBinding.tvTotal.visibility = View.GONE
                                viewBinding.chipGroup.visibility = View.GONE
                            }
                        }
                    } else {
                        // Zero or negative dy, including the zero-offset calls RecyclerView makes
                        // after layout changes; after 500ms the header returns only if item 0 is
                        // fully visible.
                        Log.d("state", "Scroll down")
                        job = CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            if (this@Continue5Fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                viewBinding.tvTotal.visibility = View.VISIBLE
                                viewBinding.chipGroup.visibility = View.VISIBLE
                            }
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    /**
     * The pending show/hide check from the scroll listener, replaced on every scroll event.
     */
    private var job: Job? = null
    /**
     * Assigned in setupRecyclerview; the scroll checks read it, so it must be set before the list
     * can scroll.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * The selection listener is attached before the tabs are added, so adding the first tab, which
     * TabLayout selects automatically, already fires onTabSelected.
     */
    private fun setupTabs() {
        viewBinding.apply {
            tlRoom.setSelectedTabIndicatorColor(Color.parseColor(themeProvider.getAppColor()))
            tlRoom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Dismisses the keyboard on any tab change before the new request is sent.
                    view?.let { it.hideKeyboard() }
                    // Positions follow the order of the titles added below: 0 expired soon, 1
                    // recently learned, 2 recently added; any other position leaves the filter
                    // unchanged but still sends a request.
                    when(tab.position) {
                        0 -> continueViewModel.filterRequest.filter = FeedFilter.EXPIRED_SOON.value
                        1 -> continueViewModel.filterRequest.filter = FeedFilter.RECENTLY_LEARN.value
                        2 -> continueViewModel.filterRequest.filter = FeedFilter.RECENTLY_ADDED.value
                    }
                    setTabTextColor(tab,R.color.white)
                    requestContinueList()

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabTextColor(tab,R.color.global_color_neutral_grey_400)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    setTabTextColor(tab,R.color.white)
                }

            })
            // Clears existing tabs so that running this again does not append a second set of
            // three.
            tlRoom.removeAllTabs()

            for (title in listOf(
                translator.get("expired_soon"),
                translator.get("recently_learn"),
                translator.get("recently_added")
            )) {
                val newTab = tlRoom.newTab()
                setupCustomTab(newTab, title)
                tlRoom.addTab(newTab)
            }
        }
    }


}
