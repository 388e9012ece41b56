/*
 * Shows one learning playlist's progress as a paged list, with a bottom bar of follow, unfollow
 * and manage actions. After the view is created the presenter is attached, the playlist and flags
 * are read from the arguments, and page one is requested. The presenter answers through
 * showProgress, which appends the rows to contentSettings; the first answer builds the bottom bar,
 * adapter and RecyclerView, and later answers only drop the loading row. Scrolling asks for the
 * next page by adding a null loading row, and both success and error paths remove it. The follow
 * and unfollow confirm dialogs report back through onConfirm.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.build
import com.talsazo.hrd.helper.foregroundColor
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassInClassProgramPlaylistActivity
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the view for CurriculumProgressPresenter and as the listener for row clicks, the
 * playlist options dialog and the confirm dialog, so every user action returns here.
 */
class ProgressCurriculumFragment : BaseMvpFragment(), ProgressCurriculumView,
    MultiTypeItemClickListener, PlaylistOptionsDialog.ItemClickListener,
    ConfirmDialog.ConfirmListener {

    private lateinit var dataManager: DataManager
    private lateinit var dialogProgressCustom: ProgressDialog

    /**
     * Filled only by readArguments, so any code that reads it before onViewCreated has run would
     * throw.
     */
    private lateinit var playlist: Playlist
    /**
     * The latest page response. Its next value drives paging, and setupAdapter dereferences it
     * with !!, so the UI can only be built after the first response arrives.
     */
    private var progressContent: BasePlaylistProgressContent? = null
    /**
     * Zero means the list shows the current user's own progress, and nonzero means another
     * owner's. It selects the bottom-bar branch, the userId sent to the presenter and whether rows
     * can be clicked.
     */
    private var ownerId: Int = 0
    private var isFromCreateForOther: Boolean = false

    @Inject lateinit var presenter: CurriculumProgressPresenter
    @Inject lateinit var adapter: PlaylistProgressAdapter

    /**
     * Rows for every page loaded so far, with an optional trailing null that stands for the
     * loading row. It is handed to the adapter in setup and again in setContentList.
     */
    private val contentSettings = arrayListOf<PlaylistContentSetting?>()
    private var playlistGroups = arrayListOf<PlaylistGroup>()
    /**
     * The page number sent with the next request. It starts at 1 and is replaced by the response's
     * next value in loadNextPage.
     */
    private var page = 1
    /**
     * Equals the list size just after the loading row was added, so the row sits at
     * pendingPosition - 1. The value -1 means no loading row is present.
     */
    private var pendingPosition = -1
    /**
     * Blocks further next-page requests while one is in flight. It is cleared only in
     * removeLoadingItem.
     */
    private var loadingNext = false

    override fun getLayoutId(): Int = R.layout.view_learning_playlist_progress_curriculum

    /**
     * Injection must happen before dataManagerUtils and the injected presenter and adapter are
     * used here and in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.dataManager
        dialogProgressCustom = ProgressDialog(hostActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches in onDestroyView because later callbacks call view!! and would fail once the
        // view is gone.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // Arguments must be read before requestProgress, which needs playlist.id and ownerId.
        readArguments()
        requestProgress()
    }

    override fun onMultiTypeItemClicked(
        contentId: Int,
        contentType: ContentTypeLite,
        isDownloaded: Boolean,
        position: Int
    ) {
        // A row opens only when the helper allows it for this playlist type with the "owner" group
        // flag, and only when the user is viewing their own progress.
        val isDirectlyInteractable =
            PlaylistActionHelper.isEnabled(
                playlistGroups.any { it.code == "owner" },
                playlist.playlistType
            ) && ownerId == 0
        if (isDirectlyInteractable) {
            // Matches on both the id and the type code, because rows of different types can share
            // an id.
            val setting = contentSettings.find {
                it?.content?.id == contentId && it.content?.contentType?.code == contentType.code
            }
            // Event-program rows go to class selection first. Their id and name fall back to 0 and
            // an empty string when no setting matches.
            if (contentType.code == "event_program.eventprogram") {
                val content = setting?.content
                SelectClassInClassProgramPlaylistActivity.start(
                    hostActivity, playlist.id,
                    content?.id ?: 0, content?.name.orEmpty(),
                    true
                )
            } else {
                // Other types open the detail screen. The setting id falls back to 0, and the
                // event-program flag is true only when a matching setting says so.
                PlaylistActionHelper.openContentDetail(
                    hostActivity, contentId, playlist.id,
                    setting?.id ?: 0, contentType.code, setting?.isEventProgram == true
                )
            }
        }
    }

    override fun onMenuItemClicked(itemClickedName: String, setting: PlaylistContentSetting?, position: Int) {
        if (itemClickedName == "duplicate_playlist") {
            // Duplicating makes the current user the owner of a new playlist of type 0, built from
            // this playlist as a template.
            CreatePlaylistActivity.startNewPlaylist(
                activity = hostActivity,
                ownerPlaylistId = dataManager.userId,
                playlisType = 0,
                isDuplicate = true,
                playlistTemplate = playlist
            )
        } else if (itemClickedName == "manage_playlist") {
            // When this screen was opened from creating a playlist for someone else, going back
            // returns to that manage screen. Otherwise a new manage screen is opened.
            if (isFromCreateForOther) {
                hostActivity.onBackPressed()
                hostActivity.overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
            } else {
                LearningPlaylistActivity.start(hostActivity, playlist.id, true)
                hostActivity.overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
            }
        }
    }

    private fun showUnfollowDialog(it: View?) {
        // The playlist name is wrapped in <b> tags and put into the dictionary template. onConfirm
        // later compares the dialog header with the "unfollow_playlist" text to tell this dialog
        // apart.
        ConfirmDialog(requireContext(), dataManager).show(
            dataManager.getDict("unfollow_playlist"),
            String.format(dataManager.getDict("confirm_unfollow_playlist_xx"), "<b>${playlist.name.orEmpty()}</b>")
                .plus(" ")
                .plus(dataManager.getDict("no_longe_be_playlist_learner")),
            dataManager.getDict("unfollow"),
            dataManager.getDict("cancel"),
            this
        )
    }

    private fun showFollowDialog(btnFollow: LinearLayout?, it: View?) {
        // The extra line below the message is tinted with the text_75 color taken from the
        // button's context, so btnFollow must not be null here.
        ConfirmDialog(requireContext(), dataManager).show(
            dataManager.getDict("follow_learning_playlist"),
            String.format(dataManager.getDict("confirm_follow_playlist_xx"), "<b>${playlist.name.orEmpty()}</b>"),
            dataManager.getDict("follow"),
            dataManager.getDict("cancel"),
            this,
            SpannableStringBuilder().append(build {
                foregroundColor(
                    ContextCompat.getColor(btnFollow!!.context, R.color.text_75),
                    SpannableString(dataManager.getDict("learner_can_view_receive_update"))
                )
            }),
            false
        )
    }

    private fun openMoreMenuFollowed(btnMore: LinearLayout?, listMenus: ArrayList<String>, it: View?) {
        PlaylistOptionsDialog(btnMore!!.context, dataManager, this, listMenus).show()
    }

    private fun openMoreMenuManaged(btnMore: LinearLayout?, listMenus: ArrayList<String>, it: View?) {
        PlaylistOptionsDialog(btnMore!!.context, dataManager, this, listMenus).show()
    }

    /**
     * Called once on the first response, so the bottom bar, adapter and list are built from the
     * first page and the playlist arguments.
     */
    fun refreshContent() {
        updateBottomButtons()
        setupAdapter()
        setupRecyclerView()
    }

    private fun updateBottomButtons() {
        // Type 1 has follow and menu actions. Every other type shows at most a single manage
        // button.
        if (playlist.playlistType == 1) {
            if (ownerId == 0) {
                val btnFollow = view!!.findViewById<LinearLayout>(R.id.btnManageFollow)

                // With followType 2 the follow button is hidden, with 1 it shows an outlined
                // "following" button that unfollows, and otherwise it offers follow only when the
                // playlist is followable.
                when (playlist.followType) {
                    2 -> {
                        view!!.findViewById<LinearLayout>(R.id.btnManageFollow).visibility = View.GONE
                    }
                    1 -> {
                        view!!.findViewById<TextViewCustom>(R.id.tv_ManageFollow).text = dataManager.getDict("following")
                        view!!.findViewById<TextViewCustom>(R.id.tv_ManageFollow).setTextColorHex(dataManager.primaryColor)
                        btnFollow.backgroundTintList = null
                        btnFollow.setStrokeHexWithFill(4, dataManager.primaryColor, R.color.white, null)
                        btnFollow.setOnClickListener {
                            showUnfollowDialog(it)
                        }
                    }
                    else -> {
                        if (playlist.isFollowable == true) {
                            view!!.findViewById<TextViewCustom>(R.id.tv_ManageFollow).text = dataManager.getDict("follow")
                            btnFollow.setBackgroundTintHex(dataManager.primaryColor)
                            btnFollow.setOnClickListener { view ->
                                showFollowDialog(btnFollow, view)
                            }
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.btnManageFollow).visibility = View.GONE
                        }
                    }
                }

                val btnMore = view!!.findViewById<LinearLayout>(R.id.btnBottomMore)
                val menuList = arrayListOf<String>()

                if (playlist.isDuplicable == true) menuList.add("duplicate_playlist")

                // Manageable means the helper matches this playlist type and creator against the
                // current user. The menu entry also needs user-generated public playlists to be
                // enabled.
                val isManageable = PlaylistActionHelper.matchesType(
                    playlist.playlistType,
                    playlist.createdBy?.id,
                    dataManager.userId
                )

                if (isManageable && dataManager.userGeneratedPublicPlaylistIsEnabled) {
                    menuList.add("manage_playlist")
                }

                if (menuList.isNotEmpty()) {
                    btnMore.backgroundTintList = null
                    btnMore.setStrokeHexWithFill(4, dataManager.primaryColor, R.color.white, null)
                    view!!.findViewById<ImageView>(R.id.ic_btnBottomMore).setImageTintHex(dataManager.primaryColor)

                    // When the follow button is hidden, the more button takes the full width of
                    // the bar.
                    val btnFollowEnabled =
                        view!!.findViewById<LinearLayout>(R.id.btnManageFollow).visibility == View.VISIBLE
                    if (!btnFollowEnabled) btnMore.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                    btnMore.setOnClickListener { it -> openMoreMenuFollowed(btnMore, menuList, it)}
                } else {
                    btnMore.visibility = View.GONE
                }

                // The whole bar is hidden only when both buttons ended up hidden.
                if (btnFollow.visibility == View.VISIBLE || btnMore.visibility == View.VISIBLE) {
                    view!!.findViewById<LinearLayout>(R.id.vgBottom).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.vgBottom).visibility = View.GONE
                }
            } else {
                // When viewing another owner's progress, only a full-width manage menu can appear,
                // and the follow button is always hidden.
                val isManageable = PlaylistActionHelper.matchesType(
                    playlist.playlistType,
                    playlist.createdBy?.id,
                    dataManager.userId
                )

                if (!isManageable || !dataManager.userGeneratedPublicPlaylistIsEnabled) {
                    view!!.findViewById<LinearLayout>(R.id.vgBottom).visibility = View.GONE
                } else {
                    val menuList = arrayListOf("manage_playlist")
                    view!!.findViewById<LinearLayout>(R.id.btnManageFollow).visibility = View.GONE
                    val btnMore = view!!.findViewById<LinearLayout>(R.id.btnBottomMore)

                    with(btnMore) {
                        setStrokeHexWithFill(4, dataManager.primaryColor, R.color.white, null)
                        view!!.findViewById<ImageView>(R.id.ic_btnBottomMore).setImageTintHex(dataManager.primaryColor)
                        visibility = View.VISIBLE
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        setOnClickListener { openMoreMenuManaged(this, menuList, it) }
                    }
                    view!!.findViewById<LinearLayout>(R.id.vgBottom).visibility = View.VISIBLE
                }
            }
        } else {
            // For other playlist types a manage button appears only when the user has playlist
            // groups. It uses the same back-or-open rule as the menu's manage action and passes
            // ownerId along.
            if (playlistGroups.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.vgBottom).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.btnBottomMore).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
                view!!.findViewById<TextViewCustom>(R.id.tv_ManageFollow).text = dataManager.getDict("manage")
                view!!.findViewById<TextViewCustom>(R.id.tv_ManageFollow).isAllCaps = true
                val btnManage = view!!.findViewById<LinearLayout>(R.id.btnManageFollow)
                btnManage.setBackgroundTintHex(dataManager.primaryColor)
                view!!.findViewById<LinearLayout>(R.id.btnManageFollow).setOnThrottledClickListener {
                    if (isFromCreateForOther) {
                        hostActivity.onBackPressed()
                        hostActivity.overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
                    } else {
                        LearningPlaylistActivity.start(hostActivity, playlist.id, true, ownerId = ownerId)
                        hostActivity.overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
                    }
                }
            }
        }
    }

    fun setupAdapter() {
        // The !! holds because this runs from refreshContent, which showProgress reaches only
        // after storing a response.
        adapter.setup(hostActivity, dataManager, playlist, progressContent!!, contentSettings, ownerId)
        adapter.setMultiContentListener(this)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)

        view!!.findViewById<RecyclerView>(R.id.rvItemCurriculum).apply {
            this.layoutManager = layoutManager
            adapter = this@ProgressCurriculumFragment.adapter
            // setItemViewCacheSize(20) keeps up to 20 off-screen row views around for reuse while
            // scrolling.
            setHasFixedSize(true)
            setItemViewCacheSize(20)

            // Asks for the next page when the list is scrolled away from the top, at least one row
            // is visible, no load is running and the response has a next value. For example, a
            // next value of 3 calls loadNextPage(3) and then sets the flag.
            observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
                if (!loadingNext) {
                    if (firstVisible <= (lastVisible + 1) && firstVisible != 0 && lastVisible != -1) {
                        progressContent?.next?.let { next ->
                            loadNextPage(next.toInt())
                            loadingNext = true
                        }
                    }
                }
            }
        }
    }

    override fun hideLoading() {
        // The empty view is toggled only before the first page is shown. Later page loads use the
        // loading row instead of covering the list.
        if (!hasBottom()) {
            view!!.findViewById<EmptyView>(R.id.emptyView).showContent()
        }
    }

    override fun showProgress(errorCode: Int) {
        // On an error code, the loading row is removed so paging can retry, and an alert is shown
        // for the code.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
    }

    override fun showActionLoading() {
        dialogProgressCustom.show()
    }

    override fun hideActionLoading() {
        dialogProgressCustom.dismiss()
    }

    override fun showEmptyState() {
        // An empty result replaces this screen with LearningPlaylistActivity started with false,
        // without a transition animation.
        LearningPlaylistActivity.start(hostActivity, playlist.id, false, ownerId = ownerId)
        hostActivity.overridePendingTransition(0,0)
        hostActivity.finish()
    }

    override fun showLoading() {
        if (!hasBottom()) {
            view!!.findViewById<EmptyView>(R.id.emptyView).showLoading()
        }
    }

    override fun showError(error: Throwable) {
        // Any failure removes the loading row, then logs and shows the message before passing the
        // error on.
        removeLoadingItem()
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showProgress(playlistProgress: BasePlaylistProgressContent) {
        progressContent = playlistProgress

        // New rows are appended after any loading row. For example, with 10 rows the null sits at
        // index 10 and pendingPosition is 11; after 10 more rows arrive, removeAt(10) drops the
        // null and leaves 20.
        with(progressContent!!) {
            this@ProgressCurriculumFragment.contentSettings.addAll(results!!)

            val count = count?.toInt()

            // hasBottom works as a first-response flag: the first answer sets it and builds the
            // UI, and each later one only removes the loading row.
            if (!hasBottom()) {
                setHasBottom(true)
                refreshContent()
            } else {
                removeLoadingItem()
            }
        }
    }

    fun requestProgress() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            // For the user's own progress the userId is null. For another owner it is the playlist
            // owner's id, or 0 when the playlist has no owner.
            val userId = if (ownerId == 0) null else playlist.owner?.id ?: 0
            presenter.loadLearningProgress(playlist.id, userId, page)
        } else {
            // Without a network, any pending loading row is removed so the next scroll can try
            // again.
            removeLoadingItem()
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage
        // a null entry stands for the loading row at the end of the list
        contentSettings.add(null)
        // The adapter is told about the insert inside post, so the change reaches it on a later
        // pass of the main loop rather than during the scroll callback.
        val loadingIndex = contentSettings.size - 1
        view!!.findViewById<RecyclerView>(R.id.rvItemCurriculum).post { adapter.notifyItemInserted(loadingIndex) }
        // This records the size after the null was added, which removeLoadingItem relies on to
        // find the null at pendingPosition - 1.
        pendingPosition = contentSettings.size
        requestProgress()
    }

    fun removeLoadingItem() {
        // Does nothing when no loading row is pending, so the error and offline paths can call it
        // unconditionally.
        if (pendingPosition != -1) {
            contentSettings.removeAt((pendingPosition - 1))
            adapter.setContentList(contentSettings)
            loadingNext = false
            pendingPosition = -1
        }
    }

    fun readArguments() {
        arguments?.let { bundle ->
            playlist = bundle.getParcelable<Playlist>("ARGS_PLAYLIST_DETAIL")!!
            playlistGroups = bundle.getParcelableArrayList("ARGS_PLAYLIST_GROUP_LIST") ?: ArrayList()
            ownerId = bundle.getInt("ARGS_PLAYLIST_OWNER_ID", 0)
            isFromCreateForOther = bundle.getBoolean("ARGS_IS_FROM_CREATE_FOR_OTHER")
        }
    }

    override fun onConfirm(textHeader: String) {
        // Tells the two dialogs apart by comparing the header text with the dictionary strings
        // they were shown with. Any other header is ignored.
        when {
            (textHeader == dataManager.getDict("unfollow_playlist")) -> {
                presenter.unfollowPlaylist(playlist.id)
            }
            (textHeader == dataManager.getDict("follow_learning_playlist")) -> {
                presenter.followPlaylist(playlist.id)
            }
        }
    }

    override fun onDialogCancel() {}

    companion object {
        fun newInstance(
            playlist: Playlist,
            playlistGroups: ArrayList<PlaylistGroup>,
            ownerId: Int?,
            isFromCreateForOther: Boolean
        ) = ProgressCurriculumFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_PLAYLIST_DETAIL", playlist)
                putParcelableArrayList("ARGS_PLAYLIST_GROUP_LIST", playlistGroups)
                // A null ownerId leaves the key out, so readArguments falls back to 0, which means
                // the user's own progress.
                ownerId?.let {
                    putInt("ARGS_PLAYLIST_OWNER_ID", it)
                }
                putBoolean("ARGS_IS_FROM_CREATE_FOR_OTHER", isFromCreateForOther)
            }
        }
    }
}
