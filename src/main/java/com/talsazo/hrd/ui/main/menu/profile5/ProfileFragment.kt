/*
 * Assembles a single scrolling profile screen by chaining many small RecyclerView adapters inside
 * one ConcatAdapter. The flow runs in two stages. initViews measures the screen, themes the
 * toolbar, attaches the root ConcatAdapter and fills the fixed sections. observeErrors then
 * subscribes to the shared Profile5ViewModel's LiveData and starts the fetches, and each handler
 * pushes its data into one child adapter. Shared state includes the statsValues list, which
 * handleLearningSummary and handlePoint both write, and the root adapter's child order, which
 * setupSettingsSections and handleProfile both change. Clicks reach other activities through
 * adapter lambdas and the two listener interfaces this class implements.
 */
package com.talsazo.hrd.ui.main.menu.profile5

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.utils.extension.capitalizeFirst
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.toOrdinal
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.commo.directory.DirectoryActivity
import com.talsazo.hrd.ui.main.calendar5.Calendar5Activity
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.hrd.ui.main.dashboard.DashboardActivity
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HorizontalWrapperAdapter
import com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.MyLibraryActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.CompetencyProfileActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.learning.LearningLibraryActivity
import com.talsazo.hrd.ui.main.menu.notification.NotificationActivity
import com.talsazo.hrd.ui.main.menu.profile5.adapter.DashboardAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.ListItem
import com.talsazo.hrd.ui.main.menu.profile5.adapter.MarginItemAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.MenuAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.MenuItemAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.MyTeamAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.PlaceholderAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.ProfileAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.ProfileSectionAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.RankAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.SimpleItemAdapter
import com.talsazo.hrd.ui.main.menu.profile5.adapter.StatAdapter
import com.talsazo.hrd.ui.main.qrcode5.QrCodeActivity
import com.talsazo.hrd.ui.main.setting5.SettingActivity
import com.talsazo.hrd.util.ActivityType
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.ProfileFragmentBinding
import keyboard.stickers.GridAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.spacer.SpacerAdapter
import app.dictionary.Dictionary

/**
 * Implements both listener interfaces so that MenuAdapter (built with this) and DashboardAdapter
 * (built with this) report their clicks back here, to onMenuItemClick and onMyDashboardClick.
 */
class ProfileFragment : BaseBindingFragment<ProfileFragmentBinding>(), MenuAdapter.OnMenuClickListener,
    DashboardAdapter.DashboardListener {


    /**
     * Set once in measureScreenWidth and only forwarded to myTeamListAdapter.
     */
    private var screenWidth = 0

    private val featureFlags: Preferences by inject()
    private val stringProvider: Dictionary by inject()
    /**
     * Both view models are obtained with sharedViewModel, so they are scoped to the host activity
     * and shared with other fragments of that activity rather than owned by this fragment.
     */
    private val profileViewModel: Profile5ViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by sharedViewModel()

    /**
     * Starts with six children in this order: header, spacer, main card, status card, dashboard
     * header and library row. setupSettingsSections later appends directory, divider, settings,
     * footer divider and footer spacing, and handleProfile adds the team card with its spacer. For
     * example, with a team dashboard the order becomes header, spacer, team card, section spacing,
     * main card and so on.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(headerAdapter, SpacerAdapter(), mainSectionAdapter, statusSectionAdapter, dashboardItemAdapter, libraryAdapter)
    }

    /**
     * The primary action opens the QR scanner for a result with request code 0, and the secondary
     * action opens the profile web view. Both use requireActivity, so they assume the fragment is
     * still attached when clicked.
     */
    private val headerAdapter by lazy {
        ProfileAdapter(featureFlags, stringProvider, object : ProfileAdapter.ProfileListener {
            override fun onPrimaryAction() {
                QrCodeActivity.startForResult(requireActivity(), 0)
            }

            override fun onSecondaryAction() {
                MyProfileWebViewActivity.open(requireActivity())
            }
        })
    }

    /**
     * Only separates the team card, so its position always moves together with teamSectionAdapter
     * in handleProfile.
     */
    private val sectionSpacing by lazy {
        SpacerAdapter()
    }

    private val teamSectionAdapter by lazy {
        ProfileSectionAdapter()
    }

    /**
     * The header row of the team card. handleMemberAmount fills it, and a click opens the team
     * dashboard.
     */
    private val teamsAdapter by lazy {
        RankAdapter(featureFlags, stringProvider) { TeamDashboardActivity.start(requireActivity()) }
    }

    /**
     * Shown through playlistItemAdapter. It gets the screen width from measureScreenWidth and its
     * rows from handleMyteam.
     */
    private val myTeamListAdapter by lazy { MyTeamAdapter() }

    private val mainSectionAdapter by lazy {
        ProfileSectionAdapter()
    }

    /**
     * A "see all" header. The click reads profileViewModel.profile at click time, so it passes
     * whatever profile is loaded by then.
     */
    private val dashboardItemAdapter by lazy {
        RankAdapter(featureFlags, stringProvider) {
            MyLibraryActivity.start(
                requireActivity(),
                profileViewModel.profile
            )
        }
    }

    /**
     * The click matches on the localized "library" title. setupDashboardSections submits exactly
     * one item built from that same key, so that single row is the only one that opens the
     * playlist list.
     */
    private val libraryAdapter by lazy {
        SimpleItemAdapter {
            if (it.title == stringProvider.getString("library")) {
                LearningPlaylistListActivity.start(requireActivity())
            }
        }
    }

    private val statusSectionAdapter by lazy { ProfileSectionAdapter() }

    /**
     * The click is a no-op. handleRank fills the header, and setupRankSection places it above the
     * quest grid inside the status card.
     */
    private val rankAdapter by lazy {
        RankAdapter(featureFlags, stringProvider) { }
    }

    /**
     * Lays out teamItemAdapter's rows in a grid. handleQuestStatus always submits two tiles to
     * that inner adapter.
     */
    private val summaryAdapter by lazy { GridAdapter(teamItemAdapter, 2) }

    private val teamItemAdapter by lazy { MarginItemAdapter { } }

    /**
     * A single menu row, filled by setupSettingsSections, that opens the directory.
     */
    private val directoryAdapter by lazy {
        MenuItemAdapter {
            DirectoryActivity.start(requireActivity())
        }
    }
    /**
     * Separator placed after the directory row. footerDividerAdapter plays the same role after
     * settings.
     */
    private val dividerAdapter by lazy { PlaceholderAdapter() }

    private val settingsAdapter by lazy {
        MenuItemAdapter {
            SettingActivity.start(requireActivity())
        }
    }
    private val footerDividerAdapter by lazy { PlaceholderAdapter() }

    private val footerSpacing by lazy { SpacerAdapter() }

    private val menuAdapter by lazy { MenuAdapter(this) }

    /**
     * The playground flag is read once, when this adapter is first created. Later flag changes do
     * not reach it.
     */
    private val learningStatsAdapter by lazy { StatAdapter(featureFlags.isPlaygroundEnabled()) }

    /**
     * Slots 0 to 2 hold complete learning, lanreLio and certificates. handlePoint grows the list
     * to four with the point value. The same list object is passed on every submit, which is why
     * both writers also call notifyDataSetChanged.
     */
    private val statsValues = mutableListOf(0, 0, 0)

    /**
     * With view types not isolated, nested children share view type ids, so item views can be
     * recycled across child adapters. The children must therefore never reuse one type id for
     * different layouts. Only the main and team cards use this config; the status card uses the
     * default.
     */
    private val concatConfig: ConcatAdapter.Config =
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()

    /**
     * Wraps the team list in a horizontal row, tagged HomeItemType.PLAYLIST and given -30 as its
     * third argument.
     */
    private val playlistItemAdapter by lazy {
        HorizontalWrapperAdapter(
            myTeamListAdapter,
            HomeItemType.PLAYLIST,
            -30
        )
    }

    /**
     * Gets a single APPROVAL entry in setupDashboardSections. Its clicks arrive at
     * onMyDashboardClick.
     */
    private val playCardAdapter by lazy { DashboardAdapter(this) }


    /**
     * A null profile is ignored. Missing fields fall back to 0 for the id and "" for names,
     * position and department, while image and imageUrl pass through as they are, possibly null.
     * Each emission adds the team card and its spacer to concatAdapter.
     */
    private fun handleProfile(profile: OmProfile?) {
        profile?.let { data ->
            headerAdapter.submitList(
                listOf(
                    ListItem.ProfileItem(
                        id = data.id ?: 0,
                        firstName = data.firstName ?: "",
                        lastName = data.lastName ?: "",
                        image = data.image,
                        imageUrl = data.imageUrl,
                        position = data.positionName ?: "",
                        department = data.departmentName ?: ""

                    )
                )
            )
            // concatAdapter starts with header, spacer, main section. Inserting at 2 and 3 places
            // the team card and its spacer between the header spacer and the main section. The
            // other branch appends them at the end, after the directory and divider that
            // setupSettingsSections has already added.
            if (data.isTeamDashboard == true) {
                concatAdapter.addAdapter(2, teamSectionAdapter)
                concatAdapter.addAdapter(3, sectionSpacing)
            } else {
                // The check is == true, so both a false and a null isTeamDashboard take this
                // branch and put the team card at the bottom.
                concatAdapter.addAdapter(sectionSpacing)
                concatAdapter.addAdapter(teamSectionAdapter)
            }
            // Jumps back to the top so that the header, and a team card inserted near it, are
            // visible after the list changes.
            binding.allProfileList.scrollToPosition(0)
            when (data.isTeamDashboard) {
                true -> {
                }

                else -> {

                }
            }
        }
    }

    /**
     * "%,d" groups digits with the locale's separator; for example 12345 becomes "12,345" in an
     * English locale. The points label uses quantity form 1 and is capitalized. Exactly two tiles
     * are submitted, one for points and one for challenges.
     */
    private fun handleQuestStatus(status: QuestStatus?) {
        status?.let { data ->
            teamItemAdapter.submitList(
                listOf(
                    ListItem.SubMenuItem(
                        title = "%,d".format(data.point),
                        desc = stringProvider.getQuantityString("points", 1).capitalizeFirst(),
                        icon = R.drawable.ic_material,
                        space = R.dimen.margin_6
                    ),
                    ListItem.SubMenuItem(
                        title = "%,d".format(data.challenges),
                        desc = stringProvider.getString("challenges"),
                        icon = R.drawable.ic_material,
                        space = R.dimen.margin_6
                    ),
                )
            )
        }
    }


    /**
     * The ranking is turned into a string and passed through toOrdinal for display.
     */
    private fun handleRank(data: MyRank.Data?) {
        data?.let { data ->
            rankAdapter.submitList(
                listOf(
                    ListItem.HeaderItem(
                        title = stringProvider.getString("my_play"),
                        detail = stringProvider.getString("profile_play_desc"),
                        rank = data.currentRanking.toString().toOrdinal(),
                        isUp = when (data.lastRanking == data.currentRanking) {
                            // isUp is null when the rank is unchanged. Otherwise it is true when
                            // the old number is larger, because a lower number is a better rank:
                            // moving from 5 to 3 gives true, and moving from 3 to 5 gives false.
                            true -> null
                            else -> data.lastRanking > data.currentRanking
                        }
                    )
                )
            )
        }
    }

    /**
     * The main card nests learning stats, a spacer, the play card, a spacer and the menu in one
     * ConcatAdapter that shares view types. The dashboard header and library row sit outside it,
     * as siblings in the root adapter.
     */
    private fun setupDashboardSections() {
        // Add playground card and menu items
        mainSectionAdapter.submitList(
            listOf(
                ListItem.CardItem(
                    adapters = ConcatAdapter(
                        concatConfig,
                        learningStatsAdapter,
                        SpacerAdapter(), playCardAdapter,
                        SpacerAdapter(),
                        menuAdapter
                    )
                ),
            )
        )
        // The menu is built from the feature flags once, during setup, and is not rebuilt when the
        // flags change later.
        menuAdapter.submitList(buildMenuItems())
        playCardAdapter.submitList(listOf(ActivityType.APPROVAL))

        // Dashboard header
        val header = stringProvider.getString("my_dashboard")
        val desc = stringProvider.getString("profile_dashboard_desc")
        dashboardItemAdapter.submitList(
            listOf(
                ListItem.HeaderItem(
                    title = header,
                    detail = desc,
                    isSeeAll = true
                )
            )
        )
        libraryAdapter.submitList(
            listOf(
                ListItem.SubMenuItem(
                    title = stringProvider.getString("library"),
                    desc = stringProvider.getString("profile_library_desc"),
                    icon = R.drawable.ic_profile5_2color_library,
                )
            )
        )
    }

    /**
     * Applies the shared toolbar theme to the calendar, filter and notification buttons, without
     * an up arrow. The calendar button is then made visible explicitly.
     */
    private fun setupToolbar() {
        binding.toolbarBinding.apply {
            (requireActivity() as? AppCompatActivity)?.applyToolbarTheme(
                layoutToolbar,
                tvTitle,
                list = listOf(btnCalendar, btnFilter, btnNotification),
                preferences = featureFlags,
                showHomeAsUp = false
            )
            btnNotification.setOnDelayClickListener {
                // Asks the home actions to refresh before opening notifications, so the badge
                // state driven by homeViewModel is refreshed as the user leaves.
                homeViewModel.homeActions.onRefresh()
                NotificationActivity.start(requireActivity())
            }
            btnCalendar.show()
            btnCalendar.setOnDelayClickListener {
                Calendar5Activity.start(requireActivity())
            }
        }
    }

    /**
     * Runs last in initViews, so these five adapters are appended after the six initial children,
     * ending with footerSpacing. handleProfile's else branch appends after this footer.
     */
    private fun setupSettingsSections() {
        directoryAdapter.submitList(
            listOf(
                ListItem.MenuItem2(
                    title = stringProvider.getString("directory_title"),
                    icon = R.drawable.ic_home5_directory
                ),
            )
        )

        // The result is not used; the directory entry is always shown
        featureFlags.isDirectoryEnabled()
        concatAdapter.addAdapter(directoryAdapter)
        concatAdapter.addAdapter(dividerAdapter)
        settingsAdapter.submitList(
            listOf(
                ListItem.MenuItem2(
                    title = stringProvider.getString("settings"),
                    icon = R.drawable.ic_profile5_setting
                )
            )
        )
        concatAdapter.addAdapter(settingsAdapter)
        concatAdapter.addAdapter(footerDividerAdapter)
        concatAdapter.addAdapter(footerSpacing)
    }

    /**
     * Puts the rank header and the two quest tiles inside one card. It uses the default config, so
     * view types stay isolated here.
     */
    private fun setupRankSection() {
        statusSectionAdapter.submitList(
            listOf(
                ListItem.CardItem(
                    adapters = ConcatAdapter(rankAdapter, summaryAdapter)
                )
            )
        )
    }

    private fun measureScreenWidth() {
        val displayMetrics = DisplayMetrics()
        // Reads the default display's full width in pixels, which does not depend on the
        // RecyclerView's own layout.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        myTeamListAdapter.onItemSpacing(screenWidth)
    }

    /**
     * Assigning concatAdapter here creates it and its six initial children, so every later
     * addAdapter call operates on the adapter already attached to the list.
     */
    private fun setupRecyclerView() {
        binding.allProfileList.apply {
            adapter = concatAdapter
            Log.d("rvWidthProfile", width.toString())
        }
    }

    /**
     * The team card stacks the team header, a spacer and the horizontal team row, then another
     * spacer and playlistItemAdapter again, all in one nested adapter that shares view types.
     */
    private fun setupTeamSection() {
        teamSectionAdapter.submitList(
            listOf(
                ListItem.CardItem(
                    ConcatAdapter(
                        concatConfig,
                        teamsAdapter,
                        SpacerAdapter(),
                        playlistItemAdapter,
                        SpacerAdapter(),
                        playlistItemAdapter,
                    )
                )
            )
        )
    }

    /**
     * JOURNEY comes first unless the journey mode is exactly "disable", and PLAYGROUND is dropped
     * when the playground is off. With journey on and playground off the result is JOURNEY,
     * LEARNING, PLAYLIST, MATERIAL, CERTIFICATE, APPROVAL, REQUEST: seven items out of a possible
     * eight.
     */
    private fun buildMenuItems(): ArrayList<ActivityType> {
        val items = arrayListOf<ActivityType>()

        if (featureFlags.getJourneyMode() != "disable")
            items.add(ActivityType.JOURNEY)

        items.addAll(
            listOf(
                ActivityType.LEARNING,
                ActivityType.PLAYLIST,
                ActivityType.MATERIAL,
                ActivityType.PLAYGROUND,
                ActivityType.CERTIFICATE,
                ActivityType.APPROVAL,
                ActivityType.REQUEST,
            ).filter { item ->
                when (item) {

                    ActivityType.PLAYGROUND ->
                        featureFlags.isPlaygroundEnabled()

                    else ->
                        true
                }
            })

        return items
    }


    /**
     * Writes only slots 0 to 2, so a point value already stored in slot 3 by handlePoint survives.
     * A null summary is ignored.
     */
    private fun handleLearningSummary(summary: LearningSummary?) {
        summary?.let { data ->
            statsValues[0] = data.completeLearning
            statsValues[1] = data.lanreLio
            statsValues[2] = data.certificates
            learningStatsAdapter.submitList(statsValues)
            learningStatsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The quantity form is 1 when num is over 1 and 0 otherwise. For example, 3 gives "3 " plus
     * form 1, while 1 and 0 both use form 0.
     */
    private fun handleMemberAmount(integer: Int?) {
        integer?.let { num ->
            teamsAdapter.submitList(
                listOf(
                    ListItem.HeaderItem(
                        title = stringProvider.getString("my_teams"),
                        detail = "$num ${stringProvider.getQuantityString("member_unit", if (num > 1) 1 else 0)}",
                        isMyTeam = true
                    )
                )
            )
        }
    }

    /**
     * A null list is ignored. Null entries inside the list are passed through to the adapter
     * unchanged.
     */
    private fun handleMyteam(list: List<MyTeamWithGamification?>?) {
        list?.let {
            myTeamListAdapter.submitList(it)
        }
    }

    /**
     * Driven by homeViewModel.loadingState: any non-null value shows the badge and null hides it.
     */
    private fun handleNotificationBadge(unit: Unit?) {
        when (unit) {
            null -> binding.toolbarBinding.imgBadgeNotification.visibility = View.GONE
            else -> binding.toolbarBinding.imgBadgeNotification.visibility = View.VISIBLE
        }
    }

    /**
     * The first point value grows the list from three to four by inserting at index 3, and later
     * values overwrite that slot. For example, [5, 2, 1] with 120 becomes [5, 2, 1, 120].
     */
    private fun handlePoint(integer: Int?) {
        integer?.let { value ->
            if (statsValues.size == 3) statsValues.add(3, value) else statsValues[3] = value
            learningStatsAdapter.submitList(statsValues)
            learningStatsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Called by DashboardAdapter. It passes the profile loaded at click time.
     */
    override fun onMyDashboardClick() {
        DashboardActivity.start(requireActivity(), profileViewModel.profile)
    }

    /**
     * REQUEST and APPROVAL open the same screen, but APPROVAL preselects the waiting tab. Any
     * other ActivityType, which buildMenuItems never produces, does nothing.
     */
    override fun onMenuItemClick(item: ActivityType) {
        when (item) {
            ActivityType.JOURNEY -> {
                CompetencyProfileActivity.start(requireActivity())
            }

            ActivityType.PLAYGROUND -> {
                GamificationActivity.start(requireActivity(), 0)
            }

            ActivityType.CERTIFICATE -> {
                ObsaRenActivity.start(requireActivity())
            }

            ActivityType.LEARNING -> {
                LearningLibraryActivity.start(requireActivity(), profileViewModel.profile)
            }

            ActivityType.REQUEST -> {
                WelreTroTabListActivity.start(requireActivity())
            }

            ActivityType.APPROVAL -> {
                WelreTroTabListActivity.start(requireActivity(), isSelectWaitingTab = true)
            }

            ActivityType.PLAYLIST -> {
                LearningPlaylistListActivity.start(requireActivity(), profileViewModel.profile)
            }

            ActivityType.MATERIAL -> {
                MyLibraryContentActivity.launch(requireActivity())
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the home actions are told about exploring
        // each time the user returns to this screen.
        homeViewModel.homeActions.onExplore()
    }

    /**
     * Only profileViewModel is reported as an error source; errors from homeViewModel are not
     * included.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(profileViewModel)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProfileFragmentBinding {
        // Inflates without attaching, leaving it to the fragment machinery to add the view to its
        // container.
        return ProfileFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Width is measured first so that myTeamListAdapter has it before any rows bind. The adapter
     * is attached before the sections are filled, and the settings sections come last so their
     * appended adapters follow the six initial children.
     */
    override fun initViews() {
        super.initViews()
        measureScreenWidth()
        setupToolbar()
        setupRecyclerView()
        setupTeamSection()
        setupDashboardSections()
        setupRankSection()
        setupSettingsSections()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Registers seven observers on the profile view model and then starts five fetches. The
        // playground and playlist flags are read at fetch time. The notification badge is observed
        // from homeViewModel inside the same block.
        profileViewModel.apply {
            observeLiveData(omProfile, ::handleProfile)
            observeLiveData(questStatus, ::handleQuestStatus)
            observeLiveData(myRank, ::handleRank)
            observeLiveData(myPoint, ::handlePoint)
            observeLiveData(learningSummary, ::handleLearningSummary)
            observeLiveData(teamMembers, ::handleMyteam)
            observeLiveData(teamCount, ::handleMemberAmount)
            getActionListener().fetchProfile()
            getActionListener().fetchMyRank()
            getActionListener().fetchQuestStatus()
            getActionListener().fetchMyPointAndLearningSummary(featureFlags.isPlaygroundEnabled())
            getActionListener().fetchTeamDashboard(
                featureFlags.isPlaygroundEnabled(),
                featureFlags.isPlaylistEnabled()
            )
            observeLiveData(homeViewModel.loadingState, ::handleNotificationBadge)
        }
    }
}
