/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap fragments in one frame,
 * plus the chat socket, notification channel and FCM token registration. onCreate reads the launch
 * extras (login flag, deep link, error code, starting tab) and then checks maintenance. The tab
 * list arrives later through homeViewModel.tagState, which triggers handleMenu and then
 * setupBottomNavigation. Selecting a tab goes through onNavigationItemSelected, which calls
 * showFragment. The socket is opened on every onStart and torn down in onDestroy, and the
 * companion object keeps the latest FragmentSwitcher in a static field for other screens.
 */
package com.talsazo.hrd.ui.main

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeEvent
import com.talsazo.hrd.helper.SessionUtils
import com.talsazo.hrd.ui.commo.room.RoomFragment
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.main.content.AllContentActivity
import com.talsazo.hrd.ui.main.menu.continue5.Continue5Fragment
import com.talsazo.hrd.ui.main.menu.continue5.ContinueViewModel
import com.talsazo.hrd.ui.main.menu.create5.CreateViewModel
import com.talsazo.hrd.ui.main.menu.home5.Home5Fragment
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.ui.main.menu.moreExplore5.MoreExploreFragment
import com.talsazo.hrd.ui.main.menu.profile5.Profile5ViewModel
import com.talsazo.hrd.ui.main.menu.profile5.ProfileFragment
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.NavTab
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.talsazo.socket.SessionSocketHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import navigation.FragmentSwitcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the MainView for HomePresenter and as the callback target for BaseMvpFragment children.
 */
class MainActivity : BaseMvpActivity(), MainView, BaseMvpFragment.FragmentCallback {

    /**
     * Koin supplies these; the view models are scoped to this activity, so the fragments that
     * request the same types share these instances.
     */
    private val socketManager: SessionSocketHelper by inject()
    private val homeViewModel: HomeViewModel by viewModel()
    private val leaderboardViewModel: BaseLeaderboardViewModel by viewModel()
    private val continueViewModel: ContinueViewModel by viewModel()
    private val profileViewModel: Profile5ViewModel by viewModel()
    private val createViewModel: CreateViewModel by viewModel()
    /**
     * Its eventFlow emits NavTab values, which subscribeAll turns into tab switches.
     */
    private val notificationViewModel: MainViewModel by viewModel()

    /**
     * Filled by activityComponent.inject in onCreate, which must run before presenter.attachView.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Consumed once by setupBottomNavigation and then nulled, so a later rebuild of the bar does
     * not reopen the same content.
     */
    private var deepLinkUri: Uri? = null
    private var isFromLogin = false

    // Fragments shown in the main frame
    private var homeFragment: Fragment? = null
    /**
     * Home, more and continue are created once and reused; chat and profile get a new instance on
     * every selection.
     */
    private var moreFragment: Fragment? = null
    private var roomFragment: Fragment? = null
    private var profileFragment: Fragment? = null
    private var continueFragment: Fragment? = null
    /**
     * The fragment most recently passed to showFragment; onBackPressed compares it against the tab
     * fragments.
     */
    private var currentFragment: Fragment? = null
    /**
     * Remembers the switcher this instance built, so onDestroy clears the static field only when
     * no newer MainActivity has replaced it.
     */
    private var ownFragmentAdapter: FragmentSwitcher? = null

    private var selectedMenu: NavTab? = null
    private var menuItems: List<NavTab>? = null

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * is started; the grant result is not acted on.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {}

    /**
     * Every fragment attached to this activity is routed through showFragment, which replaces the
     * main frame and updates currentFragment.
     */
    override fun onAttachFragment(fragment: Fragment) {
        showFragment(fragment)
    }

    /**
     * Rebuilds the bar from menuItems, selects a tab and opens any pending deep link. Runs on each
     * tagState emission and after the profile settings result (2424).
     */
    private fun setupBottomNavigation() {

        // Each call creates a new switcher and publishes it both in the companion field and in
        // ownFragmentAdapter.
        fragmentAdapter = FragmentSwitcher(supportFragmentManager, R.id.mainFrameLayout).also { ownFragmentAdapter = it }

        bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation).apply {
            // Removing the tint keeps the drawables' own colors, which onNavigationItemSelected
            // sets per item.
            itemIconTintList = null

            // Apply custom colors
            val colorStates = createColorStates()
            val colorInts = createTextColors()
            // Pairs index-wise with the state sets: a selected item gets dataManager.primaryColor,
            // and any other item gets dark_gray.
            itemTextColor = ColorStateList(colorStates, colorInts)

            // Clear existing menu items
            menu.clear()

            // Add menu items based on the list
            menuItems?.forEachIndexed { _, navTab ->
                when (navTab) {
                    // Every item uses order 0, so items keep the order of menuItems; tab titles
                    // come from dataManager.getDict, and NavTab values without a case here get no
                    // item.
                    NavTab.HOME -> menu.add(0, NavTab.HOME.id, 0, dataManager.getDict("home"))
                    NavTab.MORE -> menu.add(0, NavTab.MORE.id, 0, dataManager.getDict("more"))
                    NavTab.CHAT -> menu.add(0, NavTab.CHAT.id, 0, dataManager.getDict("chat"))
                    NavTab.PROFILE -> menu.add(0, NavTab.PROFILE.id, 0, dataManager.getDict("me"))
                    NavTab.CONTINUE -> menu.add(
                        0,
                        NavTab.CONTINUE.id,
                        0,
                        dataManager.getDict("continue")
                    )
                    else -> {}
                }
            }

            setOnItemSelectedListener { item -> onNavigationItemSelected(this@MainActivity, this, item) }
        }

        // Select the requested tab, or the first one
        if (selectedMenu != null) {
            // Setting selectedItemId runs the selection listener, so this line also creates and
            // shows the tab's fragment.
            bottomNavigation.selectedItemId = selectedMenu!!.id
        } else {
            menuItems?.let {
                // first() throws NoSuchElementException if the list is empty.
                bottomNavigation.selectedItemId = it.first().id
            }
        }

        if (deepLinkUri != null) {
            val path = deepLinkUri?.pathSegments?.getOrNull(0)
            val secondPath = deepLinkUri?.pathSegments?.getOrNull(1)
            // For example, a link whose path starts with /learning-path/online or
            // /class-program/class counts as coming from email; /learning-path/other does not.
            val isFromEmail =
                (path == "learning-path" && secondPath == "online") || (path == "class-program" && secondPath == "class")
            // A missing is_coniclex parameter gives false; any value starting with "true" gives
            // true.
            val isConiclex = (deepLinkUri?.getQueryParameter("is_coniclex"))?.startsWith("true")
                ?: false
            deepLinkUri = null
            AllContentActivity.LAUNCHER.start(
                this,
                path.orEmpty(),
                isConiclex = isConiclex,
                fromEmail = isFromEmail
            )
        }
    }

    /**
     * Resets every tab icon to its default drawable and then tints only the chosen tab with the
     * primary color. It then makes the fragment for that tab (lazily, or fresh for chat and
     * profile) and shows it.
     */
    private fun onNavigationItemSelected(
        activity: MainActivity,
        bottomNavigationView: BottomNavigationView,
        item: MenuItem
    ): Boolean {
        // Throws NoSuchElementException for an id that matches no NavTab; the menu only ever holds
        // NavTab ids.
        val selected = NavTab.values().first { it.id == item.itemId }
        activity.selectedMenu = selected

        // findItem returns null for tabs not present in menuItems, so the safe calls skip them.
        activity.bottomNavigation.menu.findItem(NavTab.HOME.id)
            ?.setIcon(com.talsazo.kha.R.drawable.ic_home_default)
        activity.bottomNavigation.menu.findItem(NavTab.MORE.id)
            ?.setIcon(com.talsazo.kha.R.drawable.ic_more_default)
        activity.bottomNavigation.menu.findItem(NavTab.CHAT.id)
            ?.setIcon(com.talsazo.kha.R.drawable.ic_chat_default)
        activity.bottomNavigation.menu.findItem(NavTab.PROFILE.id)
            ?.setIcon(com.talsazo.kha.R.drawable.ic_profile_default)
        activity.bottomNavigation.menu.findItem(NavTab.CONTINUE.id)
            ?.setIcon(com.talsazo.kha.R.drawable.ic_continue_default)

        when (item.itemId) {
            NavTab.HOME.id -> {
                // isFromLogin is read only when home is first created, so later values have no
                // effect on the cached fragment.
                if (activity.homeFragment == null) activity.homeFragment = Home5Fragment.newInstance(
                    activity.isFromLogin
                )
                item.setIcon(
                    ColorShades.tintLayerIcon(
                        bottomNavigationView.resources,
                        com.talsazo.kha.R.drawable.ic_nav_2color_home,
                        activity.dataManager.primaryColor
                    )
                )
                activity.showFragment(activity.homeFragment!!)
            }

            NavTab.MORE.id -> {
                if (activity.moreFragment == null) activity.moreFragment = MoreExploreFragment()
                item.setIcon(
                    ColorShades.tintLayerIcon(
                        bottomNavigationView.resources,
                        com.talsazo.kha.R.drawable.ic_nav_2color_more,
                        activity.dataManager.primaryColor
                    )
                )
                activity.showFragment(activity.moreFragment!!)
            }

            NavTab.CHAT.id -> {
                activity.roomFragment = RoomFragment()
                // Opening chat also switches the home filter off through the shared HomeViewModel.
                activity.homeViewModel.homeActions.onToggleFilter(false)
                item.setIcon(
                    ColorShades.tintLayerIcon(
                        bottomNavigationView.resources,
                        com.talsazo.kha.R.drawable.ic_nav_2color_chat,
                        activity.dataManager.primaryColor
                    )
                )
                activity.roomFragment?.let {
                    activity.showFragment(it)
                }
            }

            NavTab.PROFILE.id -> {
                activity.profileFragment = ProfileFragment()
                item.setIcon(
                    ColorShades.tintLayerIcon(
                        bottomNavigationView.resources,
                        com.talsazo.kha.R.drawable.ic_nav_2color_profile,
                        activity.dataManager.primaryColor
                    )
                )
                activity.profileFragment?.let {
                    activity.showFragment(it)
                }
            }

            NavTab.CONTINUE.id -> {
                if (activity.continueFragment == null) activity.continueFragment = Continue5Fragment()
                item.setIcon(
                    ColorShades.tintLayerIcon(
                        bottomNavigationView.resources,
                        com.talsazo.kha.R.drawable.ic_nav_2color_continue,
                        activity.dataManager.primaryColor
                    )
                )
                activity.showFragment(activity.continueFragment!!)
            }
        }
        // Returning true lets the bar mark the item as selected.
        return true
    }

    /**
     * The commit is asynchronous, but currentFragment is updated at once, so it may point to a
     * fragment that is not yet displayed.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.mainFrameLayout, fragment)
            this@MainActivity.currentFragment = fragment
        }.commit()
    }

    private fun setupNotifications() {
        val apiLevel = Build.VERSION.SDK_INT

        // Channels exist only from API 26. Creating a channel whose id already exists leaves the
        // user's settings in place, so this can safely run on every onCreate.
        if (apiLevel >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("chat_notification_h", "Chat Notification", NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            channel.canShowBadge()
            channel.enableLights(true)
            channel.enableVibration(true)

            // Bubble settings are applied from API 29 only.
            if (apiLevel >= Build.VERSION_CODES.Q) {
                channel.canBubble()
                channel.setAllowBubbles(true)
            }

            notificationManager.createNotificationChannel(channel)
        }

        // Request notification permission for API 33+
        if (apiLevel >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // Only requested while the permission is denied; the launcher ignores the user's
                // answer.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Order matters: ColorStateList picks the first matching state set, so the selected state must
     * come before its negation.
     */
    private fun createColorStates(): Array<IntArray> {
        return arrayOf(
            intArrayOf(android.R.attr.state_selected),  // Selected-item color
            intArrayOf(-android.R.attr.state_selected)  // Unselected-item color
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException if primaryColor is not a valid color
     * string.
     */
    private fun createTextColors(): IntArray {
        return intArrayOf(
            Color.parseColor(dataManager.primaryColor),
            ContextCompat.getColor(this, R.color.dark_gray)
        )
    }

    /**
     * Null emissions are ignored; each non-null list replaces menuItems and rebuilds the whole
     * bar.
     */
    private fun handleMenu(menuItems: List<NavTab>?) {
        if (menuItems != null) {
            this.menuItems = menuItems
            setupBottomNavigation()
        }
    }

    /**
     * Exits early when there is no value, when the bar has not been built yet, or when the chat
     * tab is absent. True shows a badge in the primary color, but only while another tab is
     * selected; false hides and removes the badge.
     */
    private fun handleChatBadge(hasChat: Boolean?) {
        if (hasChat == null) return
        if (!this::bottomNavigation.isInitialized) return
        if (bottomNavigation.menu.findItem(NavTab.CHAT.id) == null) return

        if (hasChat) {
            val currentTabI = bottomNavigation.selectedItemId
            if (currentTabI != bottomNavigation.menu.findItem(NavTab.CHAT.id).itemId) {
                // Any IndexOutOfBoundsException raised while creating the badge is ignored,
                // leaving the badge unchanged.
                try {
                    val badge = bottomNavigation.getOrCreateBadge(bottomNavigation.menu.findItem(NavTab.CHAT.id).itemId)
                    badge.backgroundColor = Color.parseColor(dataManager.primaryColor)
                    badge.badgeTextColor = ContextCompat.getColor(this, R.color.white)
                    badge.isVisible = true
                } catch (error: IndexOutOfBoundsException) {
                }
            }
        } else {
            val badge = bottomNavigation.getOrCreateBadge(bottomNavigation.menu.findItem(NavTab.CHAT.id).itemId)
            badge.isVisible = false
            bottomNavigation.removeBadge(bottomNavigation.menu.findItem(NavTab.CHAT.id).itemId)
        }
    }

    /**
     * tagState must deliver the tabs before eventFlow emits, because the eventFlow handler writes
     * to bottomNavigation without checking that it is initialized.
     */
    override fun subscribeAll() {
        super.subscribeAll()
        observeEvent(homeViewModel.tagState, ::handleMenu)
        observeEvent(homeViewModel.booleanState, ::handleChatBadge)
        notificationViewModel.eventFlow
            .onEach {
                selectedMenu = it
                // Setting selectedItemId runs onNavigationItemSelected, which shows the matching
                // fragment.
                bottomNavigation.selectedItemId = it.id
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Expects emptyView to be an EmptyView in activity_main; findCachedView reuses earlier
     * lookups.
     */
    override fun showLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView).showLoading()
    }

    override fun hideLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView).showContent()
    }

    /**
     * Logs and toasts the message, then hands the throwable to ServiceResult for app-wide
     * handling.
     */
    override fun showError(t: Throwable) {
        Logger.error(t.message.toString())
        showShortToast(t.message.toString())
        ServiceResult.onThrowableException(this, t)
    }

    override fun showNotificationCount(notificationCount: NotificationCount) {
    }

    /**
     * toolbarEnabled is cleared on first use, so only the first profile received is forwarded to
     * the view models.
     */
    override fun showProfile(profile: Profile) {
        if (toolbarEnabled) {
            toolbarEnabled = false
            homeViewModel.homeActions.onProfileLoaded(profile)
            profileViewModel.profile = profile
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    fun initViews() {
    }

    /**
     * Request codes: 300 refetches continue-learning from page 1, 702 applies a leaderboard
     * filter, and 999 forwards the result to every attached fragment. 2424 handles the profile
     * settings result: 1 or 2 rebuilds the bar and reselects profile, and 3 closes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            300 -> {
                if (resultCode == RESULT_OK) {
                    val filter = data?.extras?.getParcelable<ContinueFilterRequest>("EXTRAS_FILTER_DATA")
                    filter?.also {
                        continueViewModel.continueActions.fetchContinueLearningList(1, it)
                    }
                }
            }

            702 -> {
                if (resultCode == RESULT_OK) {
                    val filter = data?.extras?.getParcelable<GamificationFilter>("EXTRAS_FILTER_DATA")
                    filter?.also {
                        leaderboardViewModel.listener.applyFilter(it)
                    }
                }
            }

            999 -> {
                if (resultCode == RESULT_OK) {
                    for (fragment in supportFragmentManager.fragments) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }

            2424 -> {
                if (resultCode == RESULT_OK) {
                    // A missing extra defaults to 0, which matches no branch.
                    val result = data?.getIntExtra("RESULT_CONFIG", 0)
                    if (result == 1 || result == 2) {
                        supportFragmentManager.beginTransaction().apply {
                            profileFragment?.also {
                                remove(it)
                            }
                            profileFragment = null
                        }.commit()
                        setupBottomNavigation()
                        // Assumes the profile tab is in menuItems; otherwise findItem returns null
                        // and reading itemId throws.
                        bottomNavigation.selectedItemId =
                            bottomNavigation.menu.findItem(NavTab.PROFILE.id).itemId
                    } else if (result == 3) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * When maintenance is flagged, shows the error dialog with code 998 and skips token
     * registration and the profile fetch.
     */
    fun checkMaintenance() {
        if (dataManager.getIsMaintenance()) {
            val errorDialog = RequestErrorDialog(this, dataManager)
            errorDialog.show(998)
        } else {
            registerFcmToken(true)
        }
    }

    /**
     * On a tab fragment: back on home uses the default behavior, and on any other tab it jumps to
     * the first tab. Otherwise the new tab comes from menuItems at index selectedItemId - 1; for
     * example, a selected id of 3 picks menuItems[2]. If menuItems is null, the id is set to 0.
     */
    override fun onBackPressed() {
        // Unset tab fragments are null, so while currentFragment is also null this condition
        // holds.
        if (currentFragment == homeFragment || currentFragment == moreFragment || currentFragment == roomFragment || currentFragment == profileFragment || currentFragment == continueFragment) {
            if (bottomNavigation.selectedItemId == NavTab.HOME.id) {
                super.onBackPressed()
            } else {
                bottomNavigation.selectedItemId = menuItems!!.first().id
            }
        } else {
            if (bottomNavigation.selectedItemId == NavTab.HOME.id && currentFragment == homeFragment) {
                super.onBackPressed()
            } else {
                bottomNavigation.selectedItemId =  if (menuItems?.let { it[bottomNavigation.selectedItemId - 1] } == null) 0 else menuItems?.let { it[bottomNavigation.selectedItemId - 1] }!!.id
            }
        }
    }

    /**
     * Order matters here: injection, then attachView, then dataManager, all before any extra is
     * read or checkMaintenance runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.dataManager
        intent.extras?.also {
            isFromLogin = it.getBoolean("EXTRAS_IS_FROM_LOGIN")
            if (!it.getString("EXTRAS_URI_DEEP_LINK").isNullOrEmpty()) {
                deepLinkUri = Uri.parse(it.getString("EXTRAS_URI_DEEP_LINK"))

                // An SSO validation link restarts the app at the splash screen in a new task; the
                // rest of onCreate still runs before the activity finishes.
                if (deepLinkUri?.path == "/account/sso/validate/") {
                    val i = Intent(
                        this, SplashScreenActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        data = deepLinkUri
                    }
                    startActivity(i)
                    finish()
                }
            }
            // 0 means no error; startWithErrorCode is the launcher that sets this extra.
            if (it.getInt("ERROR_CODE") != 0) {
                val errorDialog = RequestErrorDialog(this, dataManagerUtils.dataManager)
                errorDialog.show(it.getInt("ERROR_CODE"), true)
            }
            // Without the extra, the starting tab defaults to HOME.
            selectedMenu = NavTab.fromId(it.getInt("EXTRAS_MENU", NavTab.HOME.id))
        }
        checkMaintenance()
        initViews()
        setupNotifications()
    }

    /**
     * Unbinds the user from the socket before disconnecting it, and clears the static switcher
     * only if it is still this instance's.
     */
    override fun onDestroy() {
        super.onDestroy()
        socketManager.resetOmId(dataManager.userId)
        socketManager.disconnect()
        presenter.detachView()
        if (fragmentAdapter === ownFragmentAdapter) fragmentAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate as well, so a cold start fetches both the profile (through
        // checkMaintenance) and the notification count.
        registerFcmToken(false)
    }

    /**
     * Opens, connects and binds on every start, including returns from the background.
     */
    override fun onStart() {
        super.onStart()
        socketManager.apply {
            openSocket(
                dataManager.userId
            )
            connect()
            bindOmId(dataManager.userId)
        }
    }

    /**
     * createViewModel and notificationViewModel are left out of this list.
     */
    override fun getSubscriptions(): List<BaseViewModel> {
        return listOf(
            homeViewModel,
            leaderboardViewModel,
            continueViewModel,
            profileViewModel
        )
    }

    /**
     * Fetches the profile when shouldFetch is true and the notification count otherwise, but only
     * if the network is available. This happens even when getting the FCM token fails. On success,
     * the token is saved and registered only when it differs from the stored dataManager.fcmToken.
     */
    private fun registerFcmToken(shouldFetch: Boolean) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                    if (shouldFetch) presenter.fetchOmProfile() else presenter.fetchNotificationCount()
                }
                return@addOnCompleteListener
            }
            val tokenRegister: String = task.result
            val androidId = SessionUtils.getAndroidId(this)
            val userId = dataManager.userId
            val notifRequest = NotificationRequest(
                registration_id = tokenRegister,
                android_id = androidId,
                user_id = userId
            )

            val isNetworkAvailable =
                NetworkHelper.checkNetworkAvailable(this, true, dataManager)
            if (isNetworkAvailable) {
                if (shouldFetch) {
                    presenter.fetchOmProfile()
                } else {
                    presenter.fetchNotificationCount()
                }

                // Register the token only when it changed
                if (task.result != dataManager.fcmToken) {
                    dataManager.saveFCMToken(notifRequest.registration_id)
                    presenter.registerNotification(notifRequest)
                }
            }
        }
    }

    /**
     * getOrPut treats a stored null as absent, so ids that were not found are looked up again on
     * each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    /**
     * Launchers for this activity, plus the static access point for the current FragmentSwitcher.
     */
    companion object NAVIGATOR {
        /**
         * Static, so it holds the switcher built by the most recent MainActivity's bar setup,
         * until that activity is destroyed.
         */
        private var fragmentAdapter: FragmentSwitcher? = null

        fun getFragmentAdapter(): FragmentSwitcher? {
            return fragmentAdapter
        }

        /**
         * With clearTask, the new MainActivity becomes the root of a fresh task and all existing
         * activities are cleared. A null deepLink is ignored by onCreate.
         */
        fun startMain(
            activity: Activity,
            clearTask: Boolean = false,
            isFromLogin: Boolean = false,
            deepLink: String? = null
        ) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("EXTRAS_URI_DEEP_LINK", deepLink)
                putExtra("EXTRAS_IS_FROM_LOGIN", isFromLogin)
            }
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
        }

        /**
         * onCreate opens a RequestErrorDialog with this code.
         */
        fun startWithErrorCode(activity: Activity, errorCode: Int) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("ERROR_CODE", errorCode)
            }
            activity.startActivity(intent)
        }

        /**
         * The tab id is read in onCreate and selected once the bar is built, provided that tab is
         * among menuItems.
         */
        fun startWithMenu(activity: Activity, clearTask: Boolean, menu: NavTab) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("EXTRAS_MENU", menu.id)
            }
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
        }
    }
}
