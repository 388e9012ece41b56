/*
 * Shows one learning playlist, either as a management screen with tabs chosen from the playlist
 * type and groups, or as a single curriculum-progress tab, depending on the page type passed in
 * the launch intent. onCreate attaches the presenter, reads the extras and calls updateToolbar,
 * which asks the presenter for the playlist detail. The loaded data arrives in showPlaylists,
 * which rebuilds the pager, tabs and options menu. The menu, option dialogs and confirm dialog
 * lead back to presenter calls for delete, setting and public-type changes. A page listener tracks
 * which tab is showing, so that a refresh requested by a fragment can wait until the management
 * tab is visible.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistSettingDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistType
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementCallback
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import logging.Logger
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's view and also listens to the management fragment, the options dialog,
 * the confirm dialog and the setting dialog, so every user action on this screen returns to one of
 * the overrides below.
 */
class LearningPlaylistActivity : BaseMvpActivity(), PlaylistView, ManagementCallback, PlaylistOptionsDialog.ItemClickListener, ConfirmDialog.ConfirmListener, PlaylistSettingDialog.OnPlaylistSettingListener{
    @Inject
    lateinit var presenter: PlaylistPresenter

    /**
     * Set in onCreate before any dialog is built, because every dictionary lookup and colour below
     * reads from it.
     */
    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: ProgressDialog
    /**
     * Stays null until showPlaylists runs, so menu and option checks before the first load see a
     * null type and creator.
     */
    private var playlist: Playlist? = null
    private var playlistId: Int = 0
    /**
     * Replaced only when the presenter sends a non-null list; onCreateOptionsMenu checks these
     * groups for the code "admin".
     */
    private var playlistGroups: ArrayList<PlaylistGroup> = arrayListOf()
    /**
     * Holds either "PAGE_TYPE_MANAGE_PLAYLIST" or "PAGE_TYPE_LEARNING_PROGRESS" when set by
     * Launcher.start, or an empty string when no extra was sent, in which case updateToolbar loads
     * nothing.
     */
    private var pageType: String = ""
    /**
     * Becomes 0 rather than null when the extras exist but lack the owner key, since Bundle.getInt
     * returns 0 for a missing key; it stays null only when the intent has no extras.
     */
    private var ownerId: Int? = null
    private var startedFromManagePage: Boolean = false
    private lateinit var playlistSettingDialog: PlaylistSettingDialog
    /**
     * Consumed once in setupViewPager, so only the first build of the pager jumps to the second
     * tab.
     */
    private var openSecondTab: Boolean = false
    private var fromCreateForOther: Boolean = false
    /**
     * Set by onRefresh and cleared by PageChangeListener after it reloads the data.
     */
    private var refreshPending: Boolean = false
    /**
     * Follows whether the page in view is a PlaylistManagementFragment; onCreateOptionsMenu shows
     * or hides every item with it.
     */
    private var menuVisible: Boolean = true
    /**
     * Kept so the previous listener can be removed when setupViewPager rebuilds the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Read only in onResume; the shown code only ever sets it to false.
     */
    private var isToolbarEnabled: Boolean = false
    @JvmName("setPlaylistToolbarEnabled")
    private fun setToolbarEnabled(enabled: Boolean) { isToolbarEnabled = enabled }

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_learning_playlist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(mvpView = this)
        dataManager = dataManagerUtils.dataManager
        progressDialog = ProgressDialog(context = this)
        playlistSettingDialog = PlaylistSettingDialog(context = this, dataManager = dataManager, listener = this)
        // Result code 12 is set up front, so a caller gets it back even if the user leaves before
        // any other result is set.
        setResult(12)
        // The extras have to be read before updateToolbar, because updateToolbar branches on
        // pageType and passes playlistId and ownerId on to the presenter.
        readIntentExtras()
        updateToolbar()
    }

    override fun onMenuItemClicked(
        itemClickedName: String,
        setting: PlaylistContentSetting?,
        checkPointFormativeResultId: Int
    ) {
        // The delete label is rebuilt here from the dictionary the same way onOptionsItemSelected
        // built it, so the clicked name matches only if both format the same strings.
        if(itemClickedName == String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist"))) {
            // The header passed here is also the key onConfirm uses to decide which action was
            // confirmed.
            ConfirmDialog(
                context = this,
                mDataManager = dataManager
            ).show(
                textHeader= String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist")),
                textDetail = String.format(
                    dataManager.getDict("confirm_delete_xx"),
                    dataManager.getDict("learning_playlist").lowercase(Locale.getDefault())
                ),
                textConfirm = dataManager.getDict("confirm"),
                textCancel = dataManager.getDict("cancel"),
                clickListener = this
            )
        }else if(itemClickedName == "setting_playlist"){
            // Null playlist values fall back to false, so the dialog opens with both switches off
            // before the detail has loaded.
            playlistSettingDialog.show(
                initialFollow = playlist?.isFollowable ?: false,
                initialDuplicate = playlist?.isDuplicable ?: false)
        }else if(itemClickedName == "change_to_public_type"){
            val textHeader = dataManager.getDict("change_to_public_type")
            // The same header string is compared again in onConfirm to start the public-type
            // change.
            ConfirmDialog(context = this,mDataManager = dataManager).show(
                textHeader = textHeader,
                textDetail = String.format(
                    "%s %s",
                    dataManager.getDict("confirm_change_public"),
                    "\n"+dataManager.getDict("cannot_change_personal")),
                textConfirm = dataManager.getDict("confirm"),
                textCancel = dataManager.getDict("back"),
                clickListener = this,
                ssb=PlaylistActionHelper.instance.buildRemoveConfirmationText(
                    context = this,
                    dataManager = dataManager
                )
            )
        }
    }

    private fun readIntentExtras(){
        // With no extras at all every field keeps its default, so pageType stays empty and
        // updateToolbar skips both load branches.
        intent.extras?.let { extra->
            playlistId = extra.getInt("EXTRAS_LEARNING_PLAYLIST_ID")
            pageType = extra.getString("EXTRAS_PAGE_TYPE")?:""
            ownerId = extra.getInt("EXTRAS_PLAYLIST_OWNER_ID")
            startedFromManagePage = extra.getBoolean("EXTRAS_IS_START_FROM_MANAGE_PAGE")
            openSecondTab = extra.getBoolean("EXTRAS_IS_TO_SECOND_TAB")
            fromCreateForOther = extra.getBoolean("EXTRAS_IS_FROM_CREATE_FOR_OTHER")
        }

    }

    /**
     * Builds the launch intent with the extra keys that readIntentExtras expects.
     */
    companion object Launcher {
        fun start(activity: Activity,
                  playlistId: Int,
                  fromManage: Boolean,
                  clearTask: Boolean = false,
                  ownerId: Int = 0,
                  openSecondTab: Boolean = false,
                  fromCreateForOther: Boolean = false){
            val intent = Intent(activity, LearningPlaylistActivity::class.java)
            intent.putExtra("EXTRAS_LEARNING_PLAYLIST_ID", playlistId)
            intent.putExtra("EXTRAS_PLAYLIST_OWNER_ID", ownerId)
            // fromManage chooses between the two page types that updateToolbar and setupViewPager
            // branch on.
            intent.putExtra("EXTRAS_PAGE_TYPE", if(fromManage) "PAGE_TYPE_MANAGE_PLAYLIST" else "PAGE_TYPE_LEARNING_PROGRESS")
            // Reports a start from the manage page only when the caller is a different activity; a
            // relaunch from this screen sends false, which changes the back transition in
            // onBackPressed.
            intent.putExtra("EXTRAS_IS_START_FROM_MANAGE_PAGE", activity !is LearningPlaylistActivity && fromManage)
            intent.putExtra("EXTRAS_IS_TO_SECOND_TAB", openSecondTab)
            intent.putExtra("EXTRAS_IS_FROM_CREATE_FOR_OTHER", fromCreateForOther)
            // CLEAR_TOP brings an existing instance of this activity to the top instead of
            // stacking another copy on it.
            if(clearTask){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Request code 999 is the one onActivityResult handles, so a nested launch from this
            // activity can report back to it.
            activity.startActivityForResult(intent, 999)
        }
    }
    /**
     * Colours the toolbar first, so the header colour is applied even when there is no network;
     * the load itself runs only when NetworkHelper reports a connection.
     */
    fun updateToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBarLearningPlaylist)
        toolbar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        if(!NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)){
            return
        }
        if(pageType=="PAGE_TYPE_MANAGE_PLAYLIST") {
            setupToolbar(toolbar= findViewById<Toolbar>(ViewIds.toolBarLearningPlaylist),
                title = String.format(dataManager.getDict("xx_management"), dataManager.getDict("learning_playlist")),
                dataManager = dataManager)
            // The second argument is ownerId != 0: an owner id of 5 gives true, 0 gives false, and
            // a null owner also gives true because null is not equal to 0.
            presenter.loadDetail(playlistId, ownerId != 0)
        }else if(pageType=="PAGE_TYPE_LEARNING_PROGRESS"){
            setupToolbar(toolbar= findViewById<Toolbar>(ViewIds.toolBarLearningPlaylist),
                title = dataManager.getDict("learning_playlist"),
                dataManager = dataManager)
            presenter.loadDetail(playlistId, ownerId != 0)
        }
    }

    override fun showPlaylists(playlist: Playlist,
                               playlistGroups: ArrayList<PlaylistGroup>?) {
        // Stored before setupViewPager, which relies on this value being non-null when it uses
        // playlist!!.
        this.playlist = playlist
        playlistGroups?.let {
            this.playlistGroups = playlistGroups
        }
        // Each load builds a fresh adapter and tab set, so a reload after a change shows the new
        // groups.
        setupViewPager()
        // Rebuilds the menu because its items depend on the playlist creator and groups that have
        // just changed.
        invalidateOptionsMenu()
        // Closes the setting dialog once fresh data arrives, which also covers a reload that
        // follows a saved setting.
        playlistSettingDialog.dismiss()
    }

    private fun setupViewPager(){
        val adapter = DetailPagerAdapter(supportFragmentManager)
        // Progress mode always shows a single curriculum tab, whatever the playlist type is.
        if(pageType=="PAGE_TYPE_LEARNING_PROGRESS"){
            val fragment = ProgressCurriculumFragment.newInstance(
                playlist = playlist!!,
                playlistGroups = playlistGroups,
                ownerId = ownerId,
                isFromCreateForOther = fromCreateForOther
            )
            adapter.addFragment(fragment, dataManager.getDict("curriculum"))

        }else{
            // Playlist type 0 takes its tab keys from PlaylistActionHelper based on the groups;
            // any other type, including a null playlist, gets only the curriculum tab.
            val tabs = when (playlist?.playlistType) {
                0 -> {
                    PlaylistActionHelper.instance.getCurriculumActions(playlistGroups)
                }
                else -> {
                    arrayListOf("curriculum")
                }
            }
            // Keys that match none of the four branches add no page; each matching key is also
            // used as the dictionary key for its tab title.
            tabs.forEach {
                when(it){
                    "curriculum"->{
                        val fragment = PlaylistManagementFragment.newInstance(
                            playlist!!,
                            playlistGroups,
                            startedFromManagePage,
                            ownerId = ownerId,
                            fromCreateForOther = fromCreateForOther
                        )
                        adapter.addFragment(fragment, dataManager.getDict(it))
                    }
                    "ask_to_add" -> {
                        val fragment = AskToAddFragment.newInstance(playlist!!)
                        adapter.addFragment(fragment, dataManager.getDict(it))
                    }
                    "recommend" -> {
                        // The recommend and request-approval tabs share one fragment class and
                        // differ only in the boolean passed here.
                        val fragment = PlaylistRecommendFragment.newInstance(
                            playlist!!,
                            true
                        )
                        adapter.addFragment(fragment, dataManager.getDict(it))
                    }
                    "request_approval"->{
                        val fragment = PlaylistRecommendFragment.newInstance(
                            playlist!!,
                            false
                        )
                        adapter.addFragment(fragment, dataManager.getDict(it))
                    }
                }
            }
        }


        val viewPager = findViewById<ViewPager>(ViewIds.viewPagerLearningPlaylist).apply {
            // Keeps up to three pages on each side of the current one alive, so up to four tabs
            // stay created while the user swipes.
            offscreenPageLimit = 3
            this.adapter = adapter
        }
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayoutLearningPlaylist).apply {
            // Tab titles come from the adapter's page titles, which are the dictionary strings
            // given to addFragment.
            setupWithViewPager(viewPager)
            setSelectedTabIndicatorColor(Color.parseColor(dataManager.getPrimaryColor()))
            setTabTextColors(Color.parseColor(dataManager.getBlackColor()), Color.parseColor(dataManager.getPrimaryColor()))
            setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
            this.visibility = View.VISIBLE
        }
        // Clearing the flag first means later reloads keep the tab the user is on instead of
        // jumping to the second one again.
        if(openSecondTab){
            openSecondTab = false
            tabLayout.getTabAt(1)?.select()
        }
        // Removes the listener from the previous build so that only one listener ever reacts to
        // page changes.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = PageChangeListener(adapter, this).also { viewPager.addOnPageChangeListener(it) }
    }

    override fun showProgress(code: Int) {
        // Passes the code to ServiceResult.onAlertError instead of showing a progress indicator.
        ServiceResult.onAlertError(activity = this, code, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.instance.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(activity = this, throwable=error)
    }

    override fun showEmptyState() {
        // Passes result 16 back to the caller before closing; onActivityResult passes the same
        // code further up the chain.
        setResult(16)
        finish()
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun onPublicTypeChanged() {
        // Relaunches this activity with its own intent and no animation, so the screen reloads
        // under the new playlist type.
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onRefresh() {
        // Only marks the data as stale; PageChangeListener reloads it when a management tab is
        // next selected.
        refreshPending = true

    }

    override fun onItemSelected(
        size: Int
    ) {
        // The badge sits on the second tab; when there is no second tab getTabAt returns null and
        // nothing happens.
        val badge = findViewById<TabLayout>(ViewIds.tabLayoutLearningPlaylist).getTabAt(1)?.orCreateBadge
        // apply returns the badge itself, so the let block below runs on the same badge it has
        // just styled.
        badge
            ?.apply {
                horizontalOffset = -16
                verticalOffset = 8
                // Limits the badge text to three characters, so very large counts are shortened.
                maxCharacterCount = 3
                backgroundColor = Color.parseColor(dataManager.getPrimaryColor())
            }
            ?.let { drawable ->
                if (size == 0) {
                    drawable.isVisible = false
                    drawable.clearNumber()
                } else {
                    drawable.isVisible = true
                    drawable.number = size
                }
            }
    }

    override fun onDialogCancel() {

    }

    override fun onConfirm(textHeader: String) {
        // Picks the action by comparing the dialog header with the same dictionary strings that
        // were used to open the dialogs; each request is sent only when the network check passes.
        if(textHeader == String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist"))){
            if(NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) presenter.deletePlaylist(playlistId)
        }else if(textHeader == dataManager.getDict("change_to_public_type")){
            if(NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) presenter.changePublicType(playlistId, PostPlaylistType(1, true))
        }
    }

    override fun onSaved(postPlaylistSetting: PostPlaylistSetting) {
        // The setting is sent only when online; the setting dialog is closed later by
        // showPlaylists once the data is reloaded.
        if(NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) presenter.updateSetting(playlistId, postPlaylistSetting)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only on the manage page, and only for a user whose groups include
        // "admin" or for whom matchesType holds.
        val isAdmin = playlistGroups.any { it.code == "admin" }
        if(isAdmin && pageType=="PAGE_TYPE_MANAGE_PLAYLIST" || PlaylistActionHelper.instance.matchesType(
                playlist?.playlistType, playlist?.createdBy?.id, dataManager.getUserId() ) && pageType=="PAGE_TYPE_MANAGE_PLAYLIST") {
            menuInflater.inflate(R.menu.menu_learning_playlist_management, menu)
            for (i in 0 until menu.size()) {
                if (i == 0) {
                    // Item 0 shows the share-to-learn icon when matchesType holds and the plain
                    // share icon otherwise, in step with the choice made in onClickedShare.
                    menu.getItem(i).icon =  if(PlaylistActionHelper.instance.matchesType(
                            playlist?.playlistType, playlist?.createdBy?.id, dataManager.getUserId() ))
                        ContextCompat.getDrawable(this, R.drawable.ic_share_to_learn)
                    else ContextCompat.getDrawable(this, R.drawable.ic_share_white)
                }
                else if (i == 1)
                    menu.getItem(i).icon = ContextCompat.getDrawable(this, R.drawable.ic_more_white)
                // Calls mutate so the header-colour tint stays on this menu's drawable and is not
                // applied to the shared resource used elsewhere.
                menu.getItem(i).icon?.mutate()
                menu.getItem(i).icon?.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
                // Hidden on any page that is not a PlaylistManagementFragment, following
                // menuVisible.
                menu.getItem(i).isVisible = menuVisible
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.btnShareToCollab -> {
                onClickedShare()
            }
            R.id.btnMore->{
                // The options checked in this order: when matchesType holds the list is setting
                // and delete; otherwise, when public user playlists are enabled, it is
                // change-to-public and delete; otherwise it is delete alone.
                val options = when {
                    PlaylistActionHelper.instance.matchesType(
                        playlist?.playlistType, playlist?.createdBy?.id, dataManager.getUserId() ) ->{
                        arrayListOf<String>(
                            "setting_playlist",
                            String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist")),
                        )
                    }
                    dataManager.getUserGeneratedPublicPlaylistIsEnabled() ->{
                        arrayListOf<String>(
                            "change_to_public_type",
                            String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist")),
                        )
                    }
                    else->{
                        arrayListOf<String>(
                            String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist")),
                        )
                    }
                }
                PlaylistOptionsDialog(context = this, dataManager = dataManager, clickListener = this, menuList=options).show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onClickedShare() {
        // The share target uses the same matchesType test as the icon picked in
        // onCreateOptionsMenu.
        if(PlaylistActionHelper.instance.matchesType(
                playlist?.playlistType, playlist?.createdBy?.id, dataManager.getUserId() ))
            ShareToLearnActivity.start(activity = this, playlistId = playlistId)
        else LearningPlaylistShareActivity.start(activity = this, id = playlistId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Handles only results for request 999: OK, 12 or 15 reload the data, and 16 is passed
            // on to this activity's caller before it closes.
            999 -> {
                when (resultCode) {
                    RESULT_OK, 12, 15-> {
                        updateToolbar()
                    }
                    16->{
                        setResult(16)
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The custom slide runs after the normal back handling, and only when opened as a
        // management page from outside the manage page and not from create-for-other, or as a
        // progress page from create-for-other.
        super.onBackPressed()
        if((pageType == "PAGE_TYPE_MANAGE_PLAYLIST" && !startedFromManagePage && !fromCreateForOther)
            || (pageType == "PAGE_TYPE_LEARNING_PROGRESS" && fromCreateForOther)) {
            overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
        }
    }

    override fun onDestroy() {
        // Detaches the presenter before the base class tears down the activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // In progress mode the flag stays false, so each return to the foreground calls
        // updateToolbar again and reloads the playlist.
        if(pageType == "PAGE_TYPE_LEARNING_PROGRESS" && !isToolbarEnabled){
            setToolbarEnabled(false)
            updateToolbar()
        }
    }

    private inner class PageChangeListener(
        private val adapter: DetailPagerAdapter,
        private val activity: LearningPlaylistActivity
    ) : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            // Checks the fragment at the new position to decide both the pending reload and
            // whether the menu is shown.
            val isPlaylistMainContent = adapter.getItem(position) is PlaylistManagementFragment
            if (isPlaylistMainContent && activity.refreshPending) {
                // Reloads only when a fragment called onRefresh and the user has now reached a
                // management tab; the flag is then cleared so the reload runs once.
                activity.updateToolbar()
                activity.refreshPending = false
            }
            activity.menuVisible = isPlaylistMainContent
            // Forces onCreateOptionsMenu to run again so the items take on the new menuVisible
            // value.
            activity.invalidateOptionsMenu()
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit
    }

}
