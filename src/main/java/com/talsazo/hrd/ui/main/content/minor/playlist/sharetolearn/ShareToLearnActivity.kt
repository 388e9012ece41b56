/*
 * Lets the user publish a playlist to everyone, publish it to chosen users, or unpublish it, then
 * returns RESULT_OK to the caller once the presenter reports success. onCreate reads the playlist
 * id and asks the presenter for the current publish status; showPublishStatus and the options
 * dialog set publishType, which decides both the Next button's label and what Next does. The
 * screen has two pages, tracked by pageType: a share page (vContent) and an add-viewer page
 * (vPublish). The add-viewer page loads team accounts first, then shows a debounced, paged account
 * search whose results the presenter feeds back through showAccounts.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentPeriodPublish
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistPublishStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.bindTextChangeListener
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.AccountShareAdapter
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_share_to_learn.*
import logging.Logger
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class ShareToLearnActivity : BaseMvpActivity(), ShareToLearnView, ConfirmDialog.ConfirmListener, PlaylistOptionsDialog.ItemClickListener, AccountShareAdapter.SelectAccountListener {
    @Inject
    lateinit var presenter: ShareToLearnPresenter

    @Inject
    lateinit var playlistSelectAccountToShareAdapter: AccountShareAdapter

    @Inject
    lateinit var selectedAccountToShareAdapter: ShareAccountAdapter

    private lateinit var dataManager: DataManager
    private lateinit var dialogProgressCustom: ProgressDialog
    /**
     * Stays 0 when the launching intent has no extras, because readPlaylistId only overwrites it
     * when a bundle is present.
     */
    private var playlistId: Int = 0
    /**
     * Kept so setupPublishRadioButtons can preselect an option from its isPermission flag.
     */
    private var publishStatus: PlaylistPublishStatus? = null
    /**
     * Replaced on every text change; cancelled before each replacement and in onDestroy, so at
     * most one pending search is live.
     */
    private var searchTimer: Timer? = null
    private var searchText: String? = null
    /**
     * Set while a further page is being fetched so the scroll callback does not request the same
     * page twice; cleared by removeLoadingItem and resetAndLoadAccounts.
     */
    private var isLoadingMore = false
    /**
     * Page number from the last account response; null means there are no more pages, so scrolling
     * stops requesting.
     */
    private var nextPage: Int? = null
    /**
     * Empty until a status or menu choice arrives; while empty, Next matches no branch and does
     * nothing.
     */
    private var publishType: String = ""
    private var pageType: String = ""
    /**
     * Accounts already chosen as viewers; sent with every account search and turned into the user
     * id list on submit.
     */
    private var selectedAccounts = ArrayList<PlaylistAccount>()
    private var accountList = ArrayList<PlaylistAccount?>()
    private var teamAccounts = ArrayList<PlaylistAccount>()
    /**
     * Team accounts not yet chosen; its size is the team count shown in the suggestion adapter.
     */
    private var selectedViewers = ArrayList<PlaylistAccount>()
    /**
     * Page 1 rebuilds the adapter in showAccounts and is the only page that drives emptyView's
     * loading state.
     */
    private var currentPage = 1
    /**
     * Size of accountList right after the null loading row was appended, so the row sits at this
     * value minus one; -1 means no row is pending.
     */
    private var pendingRemoveIndex = -1

    companion object Launcher {
        fun start(activity: Activity, playlistId: Int) {
            val intent = Intent(activity, ShareToLearnActivity::class.java)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            // The caller gets this request code back, with RESULT_OK when showShareSuccess
            // finishes the screen.
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_share_to_learn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView and before dataManager is read, because both use
        // injected members.
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.dataManager
        dialogProgressCustom = ProgressDialog(this)
        readPlaylistId()
        setupViews()
        requestPublishStatus()
    }

    override fun onDestroy() {
        // Cancelling here stops a pending search task from posting a reload after the screen is
        // gone.
        searchTimer?.cancel()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On the add-viewer page, Up returns to the share page instead of closing the screen.
        if (item.itemId == android.R.id.home) {
            if (pageType == "PAGE_TYPE_SHARE_TO_LEARN") {
                onBackPressed()
            } else {
                setPageType("PAGE_TYPE_SHARE_TO_LEARN")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun readPlaylistId() {
        val bundle = intent.extras
        if (bundle != null) {
            playlistId = bundle.getInt("EXTRAS_PLAYLIST_ID")
        }
    }

    fun setupViews() {
        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        btnNext.setBackgroundTintHex(dataManager.primaryColor)
        setupToolbar(toolBar, dataManager.getDict("share_to_learn"), dataManager)
        bindTexts()
        setupListeners()
        setPageType("PAGE_TYPE_SHARE_TO_LEARN")
    }

    fun requestPublishStatus() {
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadPublishStatus(playlistId)
        }
    }

    override fun showLoading() {
        dialogProgressCustom.show()
    }

    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    /**
     * Drops any loading row so a failed page fetch does not leave it at the end of the list.
     */
    override fun showError(error: Throwable) {
        removeLoadingItem()
        Logger.logError(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    @SuppressLint("SetTextI18n")
    override fun showPublishStatus(playlistPublishStatus: PlaylistPublishStatus) {
        publishStatus = playlistPublishStatus
        // -1 selects unpublish; 0 lets the radio buttons choose between everyone and selected
        // users; any other value leaves the screen and publishType unchanged.
        when (playlistPublishStatus.contentPeriodPublish.typePublish) {
            -1 -> { // unpublish
                publishType = "PUBLISH_TYPE_UNPUBLISH"
                tvAction.text = dataManager.getDict("unpublish")
                vPublishOptions.visibility = View.GONE
            }

            0 -> { // publish
                tvAction.text = dataManager.getDict("publish")
                vPublishOptions.visibility = View.VISIBLE
                setupPublishRadioButtons()
            }

            else -> {

            }
        }
    }

    /**
     * Each page is appended to accountList. Page 1 builds the adapter and list around it, while
     * later pages call removeLoadingItem, which also pushes the grown list to the adapter.
     */
    override fun showAccounts(page: Int?, suggestionList: ArrayList<PlaylistAccount>) {
        nextPage = page
        accountList.addAll(suggestionList)
        if (currentPage == 1) {
            setupAccountAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showShareSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only the first page shows emptyView's full loading state; later pages use the loading row
     * instead.
     */
    override fun showAccountLoading() {
        runOnUiThread {
            if (currentPage == 1) {
                emptyView?.showLoading()
            }
        }
    }

    override fun onMenuItemClicked(
        itemClickedName: String,
        playlistContentSetting: PlaylistContentSetting?,
        itemClickedIndex: Int
    ) {
        // The names match the two options passed to PlaylistOptionsDialog in setupListeners.
        if (itemClickedName == "unpublish") {
            publishType = "PUBLISH_TYPE_UNPUBLISH"
            tvAction.text = dataManager.getDict("unpublish")
            vPublishOptions.visibility = View.GONE
        } else if (itemClickedName == "publish") {
            tvAction.text = dataManager.getDict("publish")
            vPublishOptions.visibility = View.VISIBLE
            setupPublishRadioButtons()
        }
        updateNextButtonText()
    }

    override fun onConfirm(textHeader: String) {
        submitPublishStatus()
    }

    override fun onDialogCancel() {
        // nothing to do
    }

    /**
     * Picking an account clears the search, restarts the suggestions from page 1 and hides the
     * dropdown.
     */
    override fun onAccountSelected(selectedAccount: PlaylistAccount) {
        edtSelectAccountToShare.clearFocus()
        edtSelectAccountToShare.setText(null)
        searchText = null
        resetAndLoadAccounts()
        emptyView.visibility = View.GONE
        KeyboardUtils.hideKeyboard(this, edtSelectAccountToShare)
        // An id of -1 moves every remaining team viewer into the selected list at once. Any other
        // id moves only that account and removes it from selectedViewers by id, so a team of 3
        // with 1 already chosen drops from a count of 2 to 1.
        if (selectedAccount.id != -1) {
            val position = selectedViewers.indexOfFirst { it.id == selectedAccount.id }
            if (position != -1) {
                selectedViewers.removeAt(position)
            }
            selectedAccountToShareAdapter.prependAccounts(arrayListOf(selectedAccount))

        } else {
            selectedAccountToShareAdapter.prependAccounts(selectedViewers)
            selectedViewers.clear()
        }
        playlistSelectAccountToShareAdapter.setTeamCount(selectedViewers.size)
    }

    /**
     * Runs once team accounts are loaded. For example, team A, B, C with B already selected leaves
     * A and C in selectedViewers, giving a team count of 2.
     */
    override fun showAccountSelection(
        teamAccountList: ArrayList<PlaylistAccount>,
        selectedAccountList: ArrayList<PlaylistAccount>
    ) {
        selectedAccounts = selectedAccountList
        teamAccounts = teamAccountList

        teamAccountList.forEach { account ->
            if (selectedAccountList.none { it.id == account.id }) {
                selectedViewers.add(account)
            }
        }

        // Initial team count
        if (selectedViewers.isNotEmpty()) {
            playlistSelectAccountToShareAdapter.setTeamCount(selectedViewers.size)
        }

        resetAndLoadAccounts()
        selectedAccountToShareAdapter.setAccounts(dataManager, selectedAccountList)
        // Removing a selected account puts it back among the team viewers only if teamAccounts
        // contains it. That check uses the account's equality, not the id matching used elsewhere.
        selectedAccountToShareAdapter.setItemClickListener { account ->
            selectedAccountList.remove(account)

            if (teamAccounts.contains(account)) {
                selectedViewers.add(account)
                playlistSelectAccountToShareAdapter.setTeamCount(selectedViewers.size)
            }
        }
        rcvAccountSelected.layoutManager = LinearLayoutManager(this)
        rcvAccountSelected.adapter = selectedAccountToShareAdapter

        setupToolbar(toolBar, dataManager.getDict("add_viewer"), dataManager)
        // The switch to the add-viewer page happens only here, after the team data arrives, not in
        // setPageType.
        vContent.visibility = View.GONE
        vPublish.visibility = View.VISIBLE
    }

    /**
     * Resetting these makes the next response count as page 1, so the adapter is rebuilt and no
     * stale loading row index survives.
     */
    private fun resetAndLoadAccounts() {
        currentPage = 1
        isLoadingMore = false
        pendingRemoveIndex = -1
        accountList.clear()
        loadPublishAccounts()
    }

    private fun loadPublishAccounts() {
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadPublishAccountList(
                playlistId,
                selectedAccounts,
                currentPage,
                searchText
            )
        }
    }

    private fun loadTeamAccounts() {
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadTeamAccounts(playlistId)
        }
    }

    private fun submitPublishStatus() {
        // Everyone sends type 0 with the flag false. Selected users sends type 0, the flag true
        // and the chosen ids. Every other value, unpublish included, sends type -1.
        val playlistPost = when (publishType) {
            "PUBLISH_TYPE_PUBLISH_TO_EVERYONE" -> {
                PostPlaylistPublishStatus(ContentPeriodPublish(0), false)
            }

            "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER" -> {
                // distinct compares whole accounts, and mapNotNull drops accounts whose id is
                // null.
                val userIds = selectedAccounts.distinct().mapNotNull { it.id }.toTypedArray().toCollection(ArrayList())
                PostPlaylistPublishStatus(ContentPeriodPublish(0), true, userIds)
            }

            else -> PostPlaylistPublishStatus(ContentPeriodPublish(-1))
        }
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            presenter.updatePublishStatus(playlistId, playlistPost)
        }
    }

    private fun bindTexts() {
        tv1.text = dataManager.getDict("share_to_learn_desc")
        tvPublishToEveryone.text = dataManager.getDict("publish_to_everyone")
        tvPublishToEveryoneDesc.text = dataManager.getDict("publish_to_everyone_desc")
        tvAddViewer.text = dataManager.getDict("add_viewer")
        tvAddViewerDesc.text = dataManager.getDict("add_viewer_desc")
        tvAddViewerDesc2.text = dataManager.getDict("add_viewer_desc")
        edtSelectAccountToShare.hint = dataManager.getDict("select_user")
        btnBottom_cancel.text = dataManager.getDict("cancel")
        btnNext.text = dataManager.getDict("next")
    }

    private fun setupListeners() {
        layoutSelectPlaylistPublicType.setOnThrottledClickListener {
            PlaylistOptionsDialog(
                this, dataManager, this,
                arrayListOf("unpublish", "publish")
            ).show()
        }

        btnBottom_cancel.setOnThrottledClickListener {
            onBackPressed()
        }
        btnNext.setOnThrottledClickListener {
            // Unpublish and everyone go through a confirm dialog first. For selected users, the
            // first press opens the add-viewer page and the second submits directly without a
            // dialog.
            when (publishType) {
                "PUBLISH_TYPE_UNPUBLISH", "PUBLISH_TYPE_PUBLISH_TO_EVERYONE" -> showPublishConfirmDialog()
                "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER" -> {
                    if (pageType == "PAGE_TYPE_SHARE_TO_LEARN") {
                        setPageType("PAGE_TYPE_ADD_VIEWER")
                    } else {
                        submitPublishStatus()
                    }
                }
            }
        }

        // Debounces the search by 500 ms: each change cancels the previous timer, so only the last
        // text typed within that window triggers a reload.
        edtSelectAccountToShare.bindTextChangeListener { text ->
            runOnUiThread {
                searchTimer?.cancel()
                searchTimer = Timer()
                searchTimer?.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // Blank text schedules nothing, so clearing the field keeps the last
                            // search results.
                            if (text.isNullOrBlank()) {
                                return
                            } else {
                                // The Timer fires on its own thread, so the search is posted to
                                // the main thread.
                                runOnUiThread {
                                    searchText = text.toString()
                                    resetAndLoadAccounts()
                                }
                            }

                        }
                    },
                    500L
                )
            }
        }
        // Focus opens the suggestion dropdown. It closes on a selection or on a tap outside,
        // handled in dispatchTouchEvent.
        edtSelectAccountToShare.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun setPageType(type: String) {
        pageType = type
        // Returning to the share page clears all three selection lists, so the add-viewer page
        // starts again from fresh team data.
        if (pageType == "PAGE_TYPE_SHARE_TO_LEARN") {
            selectedAccounts.clear()
            teamAccounts.clear()
            selectedViewers.clear()
            setupToolbar(toolBar, dataManager.getDict("share_to_learn"), dataManager)
            vContent.visibility = View.VISIBLE
            vPublish.visibility = View.GONE
        } else if (pageType == "PAGE_TYPE_ADD_VIEWER") {
            // Only starts the team request; the page switch waits for showAccountSelection.
            loadTeamAccounts()
        }
        updateNextButtonText()
    }

    @SuppressLint("SetTextI18n")
    private fun updateNextButtonText() {
        tvBottom.visibility = View.GONE
        if (publishType == "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER") {
            if (pageType == "PAGE_TYPE_SHARE_TO_LEARN") {
                btnNext.text = dataManager.getDict("next")
            } else {
                btnNext.text = dataManager.getDict("confirm")
            }
        } else {
            btnNext.text = dataManager.getDict("next")
        }
    }

    /**
     * Each radio button unchecks the other and sets publishType when checked, and the row clicks
     * do the same.
     */
    private fun setupPublishRadioButtons() {
        rbPublishToEveryone.setRadioButtonTintHex(dataManager.primaryColor)
        rbPublishToEveryone.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                publishType = "PUBLISH_TYPE_PUBLISH_TO_EVERYONE"
                rbAddViewer.isChecked = false
            }
        }
        rbAddViewer.setRadioButtonTintHex(dataManager.primaryColor)
        rbAddViewer.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                publishType = "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER"
                rbPublishToEveryone.isChecked = false
            }
        }
        vPublishToEveryone.setOnClickListener {
            rbPublishToEveryone.isChecked = true
            rbAddViewer.isChecked = false
            publishType = "PUBLISH_TYPE_PUBLISH_TO_EVERYONE"
        }
        vAddViewer.setOnClickListener {
            rbPublishToEveryone.isChecked = false
            rbAddViewer.isChecked = true
            publishType = "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER"
        }
        // Setting isChecked here also fires the listeners above, so publishType ends up the same
        // either way.
        if (publishStatus?.isPermission == true) {
            rbAddViewer.isChecked = true
            publishType = "PUBLISH_TYPE_PUBLISH_TO_SELECTED_USER"
        } else {
            rbPublishToEveryone.isChecked = true
            publishType = "PUBLISH_TYPE_PUBLISH_TO_EVERYONE"
        }
    }

    /**
     * The message pairs a confirmation line with a note on its effect: removal of selected viewers
     * when unpublishing, duplicate follows when publishing to everyone.
     */
    private fun showPublishConfirmDialog() {
        var content = ""
        if (publishType == "PUBLISH_TYPE_UNPUBLISH") {
            content =
                "${dataManager.getDict("confirm_unpublish_playlist")} <br><br>" + "${dataManager.getDict("selected_viewer_remove")}"
        } else {
            content =
                "${dataManager.getDict("confirm_publish_to_everyone")} <br><br>" + "${dataManager.getDict("all_user_follow_duplicate")}"
        }
        ConfirmDialog(this, dataManager).show(
            dataManager.getDict("share_to_learn"),
            content,
            dataManager.getDict("confirm"),
            dataManager.getDict("back"),
            this
        )
    }

    private fun setupAccountAdapter() {
        playlistSelectAccountToShareAdapter.setDataManagerAndAccounts(dataManager, accountList)
        playlistSelectAccountToShareAdapter.setSelectListener(this)
        if (selectedViewers.isNotEmpty()) {
            playlistSelectAccountToShareAdapter.setTeamCount(selectedViewers.size)
        }
    }

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(this)
        rvItemAccountSuggestion.layoutManager = mLayoutManager
        rvItemAccountSuggestion.adapter = playlistSelectAccountToShareAdapter
        rvItemAccountSuggestion.observeVisibleRange(mLayoutManager) { first, last ->
            if (isLoadingMore || first > (last + 1) || first == 0 || last == -1) {
                return@observeVisibleRange
            }
            // A null nextPage means the last page was reached, so nothing is requested.
            nextPage?.run {
                isLoadingMore = true
                loadNextPage()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun loadNextPage() {
        // Cannot be null here, because the only caller runs inside nextPage?.run.
        currentPage = nextPage!!
        // a null entry stands for the loading row at the end of the list
        accountList.add(null)

        // The adapter receives a copy, so later changes to accountList do not reach it until it is
        // handed a list again.
        rvItemAccountSuggestion.post {
            playlistSelectAccountToShareAdapter.setAccounts(ArrayList(accountList))
        }
        // For example, 20 accounts plus the null row gives size 21, so the loading row is at index
        // 20.
        pendingRemoveIndex = accountList.size
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            loadPublishAccounts()
        } else {
            // Without network no response will come, so the row is removed and isLoadingMore
            // cleared at once.
            removeLoadingItem()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun removeLoadingItem() {
        if (pendingRemoveIndex != -1) {
            // Still valid after the new page arrives, because showAccounts appends after the null
            // row. For example, 20 items, the null row and 20 new items make 41, and index 20 is
            // still the null row.
            val loadingIndex = pendingRemoveIndex - 1
            accountList.removeAt(loadingIndex)
            playlistSelectAccountToShareAdapter.setAccounts(accountList)

            isLoadingMore = false
            pendingRemoveIndex = -1
        }
    }

    /**
     * Error codes from the presenter also clear the loading row before the alert is shown.
     */
    override fun showProgress(progressCode: Int) {
        removeLoadingItem()
        ServiceResult.onAlertError(this, progressCode, dataManager)
    }

    override fun hideAccountListLoading() {
        runOnUiThread {
            if (currentPage == 1) {
                emptyView?.showContent()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // On finger-up, a tap outside both the dropdown and the search field closes the dropdown
        // and the keyboard. Raw screen coordinates are compared with each view's global visible
        // rectangle.
        if (event.action == MotionEvent.ACTION_UP) {
            if (emptyView.visibility == View.VISIBLE) {
                val outRect = Rect()
                val inFocus = Rect()
                emptyView.getGlobalVisibleRect(outRect)
                edtSelectAccountToShare.getGlobalVisibleRect(inFocus)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !inFocus.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    edtSelectAccountToShare.clearFocus()
                    KeyboardUtils.hideKeyboard(this, edtSelectAccountToShare)
                    emptyView.visibility = View.GONE
                }
            }
        }
        // The event is always passed on, so taps still reach the view underneath.
        return super.dispatchTouchEvent(event)
    }
}
