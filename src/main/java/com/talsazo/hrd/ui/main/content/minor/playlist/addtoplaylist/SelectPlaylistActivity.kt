/*
 * Lets the user pick playlists to add one piece of content to; the content type id and content id
 * come from the launching intent. onCreate reads those ids and asks the presenter for page one.
 * Each response reaches showPlaylistList, which appends to the shared playlists list. The first
 * response sets up the adapter and RecyclerView; later ones remove the loading placeholder.
 * Scrolling requests further pages while nextPage is non-null, and adapter selection changes turn
 * the add button on or off.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_select_playlist_add_content.*
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

class SelectPlaylistActivity : BaseMvpActivity(), AddToPlaylistView, AddToPlaylistAdapter.SelectPlaylistListener {

    companion object {
        private const val EXTRAS_CONTENT_TYPE_ID = "EXTRAS_CONTENT_TYPE_ID"
        private const val EXTRAS_CONTENT_ID = "EXTRAS_CONTENT_ID"


        fun start(
            activity: Activity,
            contentTypeId: Int,
            contentId: Int
        ) {
            val intent = Intent(activity, SelectPlaylistActivity::class.java)
            intent.putExtra(EXTRAS_CONTENT_TYPE_ID, contentTypeId)
            intent.putExtra(EXTRAS_CONTENT_ID, contentId)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: AddToPlaylistPresenter

    @Inject
    lateinit var adapter: AddToPlaylistAdapter

    private lateinit var dataManager: DataManager
    private lateinit var dialogProgressCustom: DialogProgressCustom

    private var contentTypeId: Int = 0
    private var contentId: Int = 0


    /**
     * Missing extras leave both ids at 0, and they are sent to the presenter as they are.
     */
    private fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            contentTypeId = extras.getInt(EXTRAS_CONTENT_TYPE_ID)
            contentId = extras.getInt(EXTRAS_CONTENT_ID)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_select_playlist_add_content
    }

    /**
     * The page requested by the next loadPlaylists call; it starts at 1 and is then taken from
     * nextPage.
     */
    private var page = 1
    /**
     * Entries are nullable because a null entry marks the loading-more placeholder row.
     */
    private val playlists: ArrayList<Playlist?> = ArrayList()
    /**
     * Null means the last response had no further page, which stops the scroll listener.
     */
    private var nextPage: Int? = null
    private var isLoadingMore = false
    /**
     * Holds the list size just after the placeholder was appended, so the placeholder sits at
     * placeholderIndex - 1; -1 means there is no placeholder.
     */
    private var placeholderIndex = -1

    /**
     * Only the scroll listener calls this, and it first checks that nextPage is non-null, so the
     * !! holds.
     */
    fun loadNextPage() {
        page = nextPage!!
        // Add placeholder
        playlists.add(null)
        // The adapter gets a copy, not the list that later appends change.
        rvItemAddToPlaylist.post {
            adapter.setPlaylists(ArrayList(playlists))
        }
        // With 10 playlists, the placeholder lands at index 10, the size becomes 11 and
        // placeholderIndex is 11.
        placeholderIndex = playlists.size // capture position before load

        // Trigger next batch
        loadPlaylists()
    }

    fun removePlaceholder() {
        if (placeholderIndex != -1) {
            // New results are appended after the placeholder, so its index is unchanged: with 10
            // more rows the size is 21 and removeAt(10) drops the null.
            playlists.removeAt(placeholderIndex - 1)
            adapter.setPlaylists(playlists)
            isLoadingMore = false
            placeholderIndex = -1
        }
    }

    /**
     * Injection must run before attachView, and dataManager must be set before setupToolbar reads
     * colors and dictionary strings from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.dataManager
        dialogProgressCustom = DialogProgressCustom(this@SelectPlaylistActivity)
        readExtras()
        setupToolbar()
        loadPlaylists()
    }

    /**
     * Recreating starts again from page 1 with an empty list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK){
            recreate()
        }
    }

    fun setupAdapter() {
        adapter.initData(dataManager, playlists)
        adapter.setSelectPlaylistListener(this)
    }

    /**
     * The full-screen loading state shows only before the first page arrives; later pages rely on
     * the placeholder row.
     */
    override fun showLoading() {
        if (!checkInAllowed) {
            emptyView?.showLoading()
        }
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onCreateNewPlaylistClick() {
        CreatePlaylistActivity.IntentLauncher.startNewPlaylist(this,
            dataManager.userId, 0, false, false, true)
    }

    override fun showAddingProgress() {
        dialogProgressCustom.show()
    }

    override fun hideAddingProgress() {
        dialogProgressCustom.dismiss()
    }

    /**
     * The button starts in the disabled color with no click handler until onSelectionChanged sees
     * a selection.
     */
    fun setupToolbar() {
        toolBarLearningPlaylist.setBackgroundColorHex(dataManager.headerBackgroundColor)
        setupToolbar(toolBarLearningPlaylist, dataManager.getDict("add_to_learning_playlist"), dataManager)
        btnAddToPlaylist.text = dataManager.getDict("add_to_playlist")
        btnAddToPlaylist.setBackgroundTintHex(dataManager.buttonDisableColor)
        btnAddToPlaylist.setOnClickListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    fun loadPlaylists() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.listPlaylistsToAdd(0, contentTypeId, contentId, page)
        }
    }

    /**
     * checkInAllowed works as a first-page flag: while it is false, the adapter and RecyclerView
     * are not yet set up.
     */
    override fun showPlaylistList(baseResponseList: BaseResponseList) {
        nextPage = baseResponseList.next
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Playlist?>>() {}.type
        // results is wrapped in a JSONArray and serialized again so that Gson can parse it into
        // Playlist objects.
        val list = gson.fromJson<ArrayList<Playlist?>>(JSONArray(baseResponseList.results).toString(), type)
        playlists.addAll(list)
        if (checkInAllowed.not()) {
            checkInAllowed = true

            setupAdapter()
            setupRecyclerView()
        } else {
            removePlaceholder()
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rvItemAddToPlaylist.layoutManager = layoutManager
        rvItemAddToPlaylist.adapter = adapter

        // Nothing loads while a page is in flight, when the first row is visible, when no row is
        // visible, when the range is inverted by more than one, or when there is no next page.
        rvItemAddToPlaylist.observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
            if (isLoadingMore
                || (firstVisible > lastVisible + 1)
                || (firstVisible == 0)
                || (lastVisible == -1)
                || (nextPage == null)) {
                return@observeVisibleRange
            }
            loadNextPage()
            // This is set after loadNextPage and blocks further loads until removePlaceholder
            // clears it.
            isLoadingMore = true
        }
    }

    /**
     * The label carries the count, so two selections give the add_to_playlist text followed by
     * (2).
     */
    override fun onSelectionChanged(playlistSelectedList: ArrayList<Playlist>) {
        val isAtLeastOneSelected = playlistSelectedList.isNotEmpty()
        if (isAtLeastOneSelected) {
            btnAddToPlaylist.text = String.format("%s (%d)", dataManager.getDict("add_to_playlist"), playlistSelectedList.size)
            btnAddToPlaylist.setBackgroundTintHex(dataManager.primaryColor)
            // The listener captures this selection list, and each later selection change replaces
            // it.
            btnAddToPlaylist.setOnClickListener {
                if (NetworkHelper.checkNetworkAvailable(this@SelectPlaylistActivity, true, dataManager)) {
                    presenter.addContentToPlaylists(playlistSelectedList, contentId, contentTypeId)
                }
            }
        } else {
            btnAddToPlaylist.text = dataManager.getDict("add_to_playlist")
            btnAddToPlaylist.setBackgroundTintHex(dataManager.buttonDisableColor)
            btnAddToPlaylist.isClickable = false
            btnAddToPlaylist.setOnClickListener(null)
        }
    }

    /**
     * The presenter calls this after adding the content; the setting is not read and the screen
     * simply closes.
     */
    override fun showContentSetting(playlistContentSetting: PlaylistContentSetting) {
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Like showLoading, this changes the empty view only before the first page.
     */
    override fun hideLoading() {
        if (!checkInAllowed) {
            emptyView?.showContent()
        }
    }

}
