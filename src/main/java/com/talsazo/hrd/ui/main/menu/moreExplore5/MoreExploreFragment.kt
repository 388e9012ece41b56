/*
 * Builds one vertical scrolling screen from several adapters chained in a ConcatAdapter and fills
 * them from LiveData on a HomeViewModel shared with the host activity. Observers registered in
 * observeErrors push sections, explore pairs, menu details and sub-sections into their adapters,
 * and each part's header gets its single item only once that part has data. Clicks come back
 * through the listener interfaces this class implements and are dispatched on code strings, either
 * to launch an activity or to open a SectionFragment bottom sheet. onResume asks the view model
 * for explore data each time the screen returns to the foreground.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseBottomSheetFragment.SheetSize
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.HomeSection
import com.talsazo.hrd.data.model.response.home5.MenuDetail
import com.talsazo.hrd.data.model.response.home5.SubSectionX
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.main.calendar5.Calendar5Activity
import com.talsazo.hrd.ui.main.content.AllContentActivity
import com.talsazo.hrd.ui.main.content.main.coniclex.TalsazoXTabActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListActivity
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.IDPPlanListJourneyActivity
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.IDPTeamMemberPlanActivity
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HomeSectionAdapter as SectionHeaderAdapter
import com.talsazo.hrd.ui.main.menu.moreExplore5.adapter.ExploreSectionAdapter
import com.talsazo.hrd.ui.main.menu.moreExplore5.adapter.HomeSectionAdapter
import com.talsazo.hrd.ui.main.menu.moreExplore5.adapter.MenuDetailAdapter
import com.talsazo.hrd.ui.main.menu.moreExplore5.adapter.SectionFragment
import com.talsazo.hrd.ui.main.menu.moreExplore5.adapter.SubSectionAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationActivity
import com.talsazo.hrd.ui.main.menu.notification.NotificationActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.hrd.util.ItemActionListener
import app.ui.binding.FragmentMoreExploreBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary

/**
 * Every adapter below is constructed with this instance, so all item clicks are handled by the
 * overrides in this class.
 */
class MoreExploreFragment : BaseBindingFragment<FragmentMoreExploreBinding>(),
    HomeSectionAdapter.OnHomeSectionClickListener,
    ItemActionListener,
    ExploreSectionAdapter.ExploreSectionClickListener,
    SubSectionAdapter.SubSectionClickListener,
    MenuDetailAdapter.OnMenuDetailClickListener {

    /**
     * Supplies the translated toolbar title and the texts of the grow bottom sheet.
     */
    private val localizer: Dictionary by inject<Dictionary>()
    /**
     * Lazy, so it is first created inside setupRecyclerView; it becomes the top segment of the
     * list.
     */
    private val sectionAdapter: HomeSectionAdapter by lazy {

        HomeSectionAdapter(this)
    }
    private val homeViewModel: HomeViewModel by sharedViewModel<HomeViewModel>()
    /**
     * A separate instance from moreHeaderAdapter, because each header adapter holds its own
     * one-item list.
     */
    private val exploreHeaderAdapter: SectionHeaderAdapter by lazy {
        SectionHeaderAdapter(this)
    }
    private val exploreAdapter: ExploreSectionAdapter by lazy {
        ExploreSectionAdapter(this)
    }
    private val moreHeaderAdapter: SectionHeaderAdapter by lazy {
        SectionHeaderAdapter(this)
    }
    private val moreAdapter: MenuDetailAdapter by lazy {
        MenuDetailAdapter(this)
    }

    /**
     * Not part of the ConcatAdapter; it is filled by the subSections observer and shown only
     * inside the bottom sheet that opens for the "learn" section.
     */
    private val learnAdapter: SubSectionAdapter by lazy {
        SubSectionAdapter(this)
    }
    /**
     * Assigned in setupRecyclerView, so reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var concatAdapter: ConcatAdapter
    private var adapters = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()

    /**
     * A null list leaves the adapter's previous content in place.
     */
    private fun handleFirstPart(data: List<HomeSection>?) {
        data?.let {
            sectionAdapter.submitList(it)
        }
    }

    private fun handleExplorePart(data: List<Pair<String, SubSectionX?>>?) {
        // A null or empty list changes nothing, so the EXPLORE header appears only with data and
        // stays if later data turns empty.
        if (!data.isNullOrEmpty()) {
            exploreHeaderAdapter.submitList(mutableListOf(HomeItemType.EXPLORE))
            exploreAdapter.submitList(data)
        }
    }

    private fun handleLearnPart(data: List<SubSectionX>?) {
        data?.let {
            learnAdapter.submitList(it)
        }
    }

    /**
     * Unlike handleExplorePart, a non-null empty list still submits the MORE header, with no rows
     * under it.
     */
    private fun handleMorePart(data: List<MenuDetail>?) {
        data?.let {
            moreHeaderAdapter.submitList(mutableListOf(HomeItemType.MORE))
            moreAdapter.submitList(it)
        }
    }

    /**
     * Any non-null emission, which for Unit can only be Unit itself, shows the badge, and a null
     * one hides it.
     */
    private fun handleNotificationBadge(hasUnread: Unit?) {
        if (hasUnread == null) {
            binding.toolbar.imgBadgeNotification.visibility = View.GONE
        } else
            binding.toolbar.imgBadgeNotification.visibility = View.VISIBLE
    }

    /**
     * List order is display order: sections, explore header, explore rows, more header, more rows.
     */
    private fun setupRecyclerView() {
        adapters = mutableListOf(
            sectionAdapter,
            exploreHeaderAdapter,
            exploreAdapter,
            moreHeaderAdapter,
            moreAdapter
        )
        // Submitting new lists to the child adapters later is enough to refresh the screen, since
        // this ConcatAdapter is built once over those same instances.
        concatAdapter = ConcatAdapter(adapters)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )

            adapter = concatAdapter
        }
    }


    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMoreExploreBinding {
        return FragmentMoreExploreBinding.inflate(layoutInflater, parent, false)
    }

    override fun onEdit() {
    }

    override fun onDelete() {
    }

    override fun onShare() {
    }

    override fun onOpen() {
    }

    override fun onPin() {
    }

    override fun onHide() {
    }

    override fun onReport() {
    }

    /**
     * Opens the all-content screen keyed only by the sub-section's content type code.
     */
    override fun onSubSectionClick(item: SubSectionX) {
        AllContentActivity.LAUNCHER.start(requireActivity(), item.content_type.code)

    }

    /**
     * Handles the two items built for the grow sheet in onHomeSectionClick; any other code does
     * nothing.
     */
    override fun onPlanClick(item: SubSectionX) {
        when (item.content_type.code) {
            "my_idp" -> {
                IDPPlanListJourneyActivity.start(requireActivity())
            }

            "team_idp" -> {
                IDPTeamMemberPlanActivity.start(requireActivity())

            }

            else -> {}
        }
    }

    /**
     * Only the "grow" and "play" codes react, and all others are ignored.
     */
    override fun onHomeSectionClick(item: HomeSection) {
        when (item.code) {
            "grow" -> {
                // A null profile counts as false, so such users go straight to their own plan
                // list.
                val isUserHavePowerToSeeAMember =
                    homeViewModel.profile.value?.is_team_dashboard == true
                if (isUserHavePowerToSeeAMember) {
                    // show bottom sheet here
                    val growSection = listOf(
                        SubSectionX(
                            "",
                            content_type = ContentType(
                                code = "my_idp",
                                type = null,
                                id = 0
                            ),
                        ),
                        SubSectionX(
                            "",
                            content_type = ContentType(
                                code = "team_idp",
                                type = null,
                                id = 0
                            ),
                        )
                    )
                    // A new adapter is built on each click; its two items carry the codes my_idp
                    // and team_idp, which onPlanClick dispatches on.
                    val growAdapter = SubSectionAdapter(this, type = "grow")
                    growAdapter.submitList(growSection)
                    val sectionFragment = SectionFragment.create(
                        localizer.translate("menu_grow"),
                        localizer.translate("development_journey"),
                        growAdapter,
                        sizeMode = SheetSize.WARP_CONTENT,
                    )
                    // Shown on childFragmentManager, so the sheet belongs to this fragment, with
                    // the class name as its tag.
                    sectionFragment.show(
                        childFragmentManager,
                        SectionFragment::class.java.name
                    )
                } else {
                    IDPPlanListJourneyActivity.start(requireActivity())

                }
            }

            "play" -> {
                // The second argument passed here is 0.
                GamificationActivity.start(requireActivity(), 0)
            }

            else -> {}
        }


    }

    /**
     * "learn" is checked first and returns; every other pair is dispatched on the code of its
     * second element, so a null second or an unmatched code does nothing.
     */
    override fun onSectionClick(item: Pair<String?, SubSectionX?>) {
        if (item.first == "learn") {
            // Reuses the shared learnAdapter, so the sheet shows whatever subSections last
            // delivered.
            val fragment = SectionFragment.create(item.first, mAdapter = learnAdapter)
            fragment.show(childFragmentManager, SectionFragment::class.java.name)
            return
        }
        when (item.second?.code) {
            "learning_content_coniclex" -> {
                TalsazoXTabActivity.start(
                    requireActivity(),
                    "learning_content_coniclex"
                )
            }

            "course_coniclex" -> {
                TalsazoXTabActivity.start(
                    requireActivity()
                )
            }

            "learning_content" -> {
                // This branch passes the content type's code, not the sub-section's own code that
                // selected the branch.
                val originCode = item.second?.content_type?.code
                ObviLinListActivity.start(
                    requireActivity(),
                    originCode,
                    filter = null
                )
            }

            "playlist" -> {
                LearningPlaylistListActivity.start(
                    requireActivity()
                )
            }
        }
    }


    /**
     * Without a content type the item opens as a web page; a null link becomes an empty url.
     */
    override fun onMenuDetailClick(item: MenuDetail) {
        if (item.content_type == null) {
            WebviewActivity.start(
                requireActivity(),
                url = item.link ?: ""
            )
        } else if (item.content_type.code == "public_learning.solvofen") {
            WelreTroTabListActivity.start(
                requireActivity()
            )
        } else {
            // Any other content type code, such as "course", is handed unchanged to the
            // all-content launcher.
            AllContentActivity.LAUNCHER.start(
                requireActivity(),
                item.content_type.code
            )
        }


    }

    /**
     * Runs on every resume, so returning from any launched activity requests explore data again.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.homeActions.onExplore()

    }

    /**
     * Only homeViewModel is reported to the base class as a source of errors.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(homeViewModel)


    override fun initViews() {
        super.initViews()
        // Must run before the observers deliver data, because the adapters are attached to the
        // RecyclerView here.
        setupRecyclerView()
        val toolbarContainer = binding.toolbar.layoutToolbar
        val toolbarTitle = binding.toolbar.tvTitle
        setupToolbarWithIcons(
            toolBar = toolbarContainer,
            titleView = toolbarTitle,
            titleName = localizer.translate("more"),
            iconList = listOf(
                binding.toolbar.btnCalendar,
                binding.toolbar.btnNotification
            )
        )
        // Toolbar click listeners
        binding.toolbar.btnNotification.setOnClickListener {
            // Calls onRefresh on the view model before opening the notification screen.
            homeViewModel.homeActions.onRefresh()
            NotificationActivity.start(requireActivity())
        }
        binding.toolbar.btnCalendar.apply {
            show()
            setOnClickListener {
                Calendar5Activity.start(requireActivity())
            }
        }
    }

    /**
     * All data observers are registered here beside the base error observers, so nothing reaches
     * the adapters until the base class calls this method.
     */
    override fun observeErrors() {
        super.observeErrors()
        with(homeViewModel) {
            observe(sections) { handleFirstPart(it) }
            observe(subSectionPairs) { handleExplorePart(it) }

            observe(menuDetails) { handleMorePart(it) }
            observe(subSections) {
                handleLearnPart(it)
            }
            // The badge is driven by loadingState through observeLiveData rather than the observe
            // extension used above.
            observeLiveData(loadingState) { handleNotificationBadge(it) }


        }
    }
}
