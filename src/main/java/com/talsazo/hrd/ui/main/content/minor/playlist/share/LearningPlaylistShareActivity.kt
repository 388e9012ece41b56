/*
 * Lets the user change who collaborates on one playlist and in which role, then posts the result.
 * The playlist id arrives as an intent extra. The presenter loads the current collaborators into
 * viewModel.suggestions, which selectedAdapter shows, and pages account suggestions into
 * viewModel.collaborators, which suggestionAdapter shows behind a debounced search. Tapping a
 * suggestion moves it into viewModel.pendingCollaborators, and the add button copies those
 * accounts into suggestions with the role picked in a bottom sheet; removed saved collaborators
 * are queued in viewModel.deletedAccountIds. Confirm sends the list and the deletions in one
 * presenter call, and success finishes the screen with RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate
import com.talsazo.hrd.data.model.response.success.learningplaylist.DeleteCollaborateAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostCollaborateList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.finishLoading
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setOnSearchTextChanged
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter.AccountFilterAdapter
import com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter.CollaboratorAdapter
import com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter.SelectingCollaboratorAdapter
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.santalu.emptyview.EmptyView
import app.ui.binding.ActivityLearningPlaylistShareBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Serves as the SharePlaylistView for PlaylistSharePresenter: presenter callbacks feed data in,
 * while the list state lives in PlaylistShareViewModel and the adapters are handed those lists.
 */
class LearningPlaylistShareActivity : BaseMvpActivity() , SharePlaylistView {

    companion object Launcher {
        /**
         * Starts the screen for a result with request code 999 and puts the playlist id under
         * "EXTRAS_ID", which readIntentExtras copies into viewModel.selectedIndex;
         * showShareSuccess and closeWithResult report RESULT_OK to the caller.
         */
        fun start(activity: Activity, id: Int) {
            val intent = Intent(activity, LearningPlaylistShareActivity::class.java).apply {
                putExtra("EXTRAS_ID", id)
            }
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Filled by activityComponent.inject in onCreate, which must run before attachView and before
     * any request.
     */
    @Inject
    lateinit var presenter: PlaylistSharePresenter

    private lateinit var binding: ActivityLearningPlaylistShareBinding
    /**
     * Set in onCreate before setupViews and before any role dialog is first built, because they
     * all read dictionary text from it.
     */
    private lateinit var dataManager: DataManager
    private lateinit var dialogProgressCustom: ProgressDialog

    private val viewModel by viewModel<PlaylistShareViewModel>()

    /**
     * selectedAdapter lists viewModel.suggestions (current collaborators with roles),
     * pendingAdapter lists viewModel.pendingCollaborators, and suggestionAdapter lists
     * viewModel.collaborators (the searchable accounts).
     */
    private val selectedAdapter: CollaboratorAdapter by lazy { CollaboratorAdapter() }
    private val pendingAdapter: SelectingCollaboratorAdapter by lazy { SelectingCollaboratorAdapter() }
    private val suggestionAdapter: AccountFilterAdapter by lazy { AccountFilterAdapter() }

    /**
     * Dictionary keys of the roles; each one is shown through dataManager.getDict and turned back
     * into a role code by PlaylistActionHelper.toRoleCode.
     */
    private val allRoles = arrayListOf(
        "playlist_admin",
        "content_manager",
        "recommender"
    )

    /**
     * Roles offered when the tapped collaborator is the playlist owner; "recommender" is left out.
     */
    private val restrictedRoles = arrayListOf(
        "playlist_admin",
        "content_manager",
    )


    /**
     * Built lazily on first show, so dataManager is already set by then. Picking a role stores its
     * translated label in viewModel.searchQuery, and onAddClicked later turns that label into the
     * role code given to every pending account.
     */
    private val allRolesDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialogCustom).also { dialog ->
            val viewBlind = LayoutInflater.from(dialog.context).inflate(R.layout.view_dailog_bottom_sheet_item_list, null)
            dialog.setContentView(viewBlind)
            BottomSheetBehavior.from(viewBlind.parent as View)
            allRoles.forEach { role ->
                val item = LayoutInflater.from(dialog.context).inflate(R.layout.vh_item_list_minimal, null, false).apply {
                    findViewById<ImageView>(ViewIds.itemImage).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.itemTitle).apply {
                        text = dataManager.getDict(role)
                    }
                    setOnClickListener {
                        viewModel.searchQuery = dataManager.getDict(role)
                        dialog.dismiss()
                    }
                }
                viewBlind.findViewById<LinearLayout>(ViewIds.itemListLayout).addView(item)
            }
        }
    }

    /**
     * Role picker for a collaborator who is not the owner. A pick stores the label in
     * viewModel.emptyMessage and writes the matching code onto selectedCollaborate.
     * updateSelectedGroup then copies that code into the list entry with the same account id.
     */
    private val groupRolesDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialogCustom).also { dialog ->
            val viewBlind = LayoutInflater.from(dialog.context).inflate(R.layout.view_dailog_bottom_sheet_item_list, null)
            dialog.setContentView(viewBlind)
            BottomSheetBehavior.from(viewBlind.parent as View)
            allRoles.forEach { role ->
                val item = LayoutInflater.from(dialog.context).inflate(R.layout.vh_item_list_minimal, null, false).apply {
                    findViewById<ImageView>(ViewIds.itemImage).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.itemTitle).apply {
                        text = dataManager.getDict(role)
                    }
                    setOnClickListener {
                        viewModel.emptyMessage = dataManager.getDict(role)
                        viewModel.selectedCollaborate?.groupString = PlaylistActionHelper.toRoleCode(viewModel.emptyMessage, dataManager)
                        updateSelectedGroup()
                        dialog.dismiss()
                    }
                }
                viewBlind.findViewById<LinearLayout>(ViewIds.itemListLayout).addView(item)
            }
        }
    }

    /**
     * Same flow as groupRolesDialog but limited to restrictedRoles, so the owner cannot be given
     * the recommender role here.
     */
    private val restrictedRolesDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialogCustom).also { dialog ->
            val viewBlind = LayoutInflater.from(dialog.context).inflate(R.layout.view_dailog_bottom_sheet_item_list, null)
            dialog.setContentView(viewBlind)
            BottomSheetBehavior.from(viewBlind.parent as View)
            restrictedRoles.forEach { role ->
                val item = LayoutInflater.from(dialog.context).inflate(R.layout.vh_item_list_minimal, null, false).apply {
                    findViewById<ImageView>(ViewIds.itemImage).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.itemTitle).apply {
                        text = dataManager.getDict(role)
                    }
                    setOnClickListener {
                        viewModel.emptyMessage = dataManager.getDict(role)
                        viewModel.selectedCollaborate?.groupString = PlaylistActionHelper.toRoleCode(viewModel.emptyMessage, dataManager)
                        updateSelectedGroup()
                        dialog.dismiss()
                    }
                }
                viewBlind.findViewById<LinearLayout>(ViewIds.itemListLayout).addView(item)
            }
        }
    }

    /**
     * Paging state for suggestions: page is the page being requested, nextPage is the next page
     * the presenter reported (null stops further loads), isLoading blocks a second load-more until
     * clearPendingLoad, and pendingPosition is the list size right after the null loading row was
     * added, or -1 when there is no such row.
     */
    private var page = 1
    private var searchKeyword: String? = null
    private var isLoading = false
    private var nextPage: Int? = null
    private var pendingPosition = -1
    /**
     * Debounce timer for the search field; a new one replaces it on every text change, and
     * onDestroy cancels it.
     */
    private var searchTimer: Timer? = null


    /**
     * Order matters here. Injection comes before attachView, dataManager before setupViews, and
     * the binding before any view lookup. The playlist id is read before requestPlaylistDetail
     * sends it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        dialogProgressCustom = ProgressDialog(this)

        readIntentExtras()
        initBinding()
        setupViews()
        requestPlaylistDetail()
        setupListeners()
    }



    override fun showLoading() {
        dialogProgressCustom.show()
    }

    override fun onDestroy() {
        // Cancelling first stops a pending debounced search from running resetAndReload after the
        // activity is going away.
        searchTimer?.cancel()
        presenter.detachView()
        super.onDestroy()
    }

    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    override fun showProgress(message: Int) {
        ServiceResult.onAlertError(this, message, dataManager)
    }

    /**
     * A null message turns into the text "null" through toString; the throwable is then passed to
     * ServiceResult.onThrowableException.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home starts back navigation, but the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_learning_playlist_share
    }

    override fun showPlaylist(playlistDetail: Playlist) {
        // The owner is kept in selectedAccount. Its id marks the owner in selectedAdapter (0 when
        // absent), in the role picker choice and in the recommender check. A null collaborateList
        // leaves the previous suggestions in place.
        viewModel.selectedAccount = playlistDetail.owner

        playlistDetail.collaborateList?.let { collaborateList ->
            viewModel.suggestions = collaborateList
        }
        selectedAdapter.dataManager = dataManager
        selectedAdapter.accountId = viewModel.selectedAccount?.id ?: 0
        selectedAdapter.submitList(viewModel.suggestions)
    }

    override fun showShareSuccess() {
        // Ends the screen with RESULT_OK for the caller that used request code 999, the same as
        // closeWithResult.
        setResult(RESULT_OK)
        finish()
    }

    override fun showCollaborators(accountSuggestionList: List<Collaborate>, nextPage: Int?) {
        // Results are appended to viewModel.collaborators. Page 1 resubmits the list directly.
        // Later pages land after the null loading row, so clearPendingLoad removes that row and
        // resubmits.
        this.nextPage = nextPage
        viewModel.collaborators.addAll(accountSuggestionList)
        if (page == 1) {
            suggestionAdapter.submitList(viewModel.collaborators)
            suggestionAdapter.notifyDataSetChanged()
        } else {
            clearPendingLoad()
        }
    }

    private fun requestCollaborators() {
        // Sends the playlist id, the current and pending collaborators, the page and the keyword;
        // nothing is sent when NetworkHelper reports no network.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadAccountSuggestions(viewModel.selectedIndex, viewModel.suggestions,viewModel.pendingCollaborators, page, searchKeyword)
        }
    }

    private fun resetAndReload() {
        // Restarts paging from page 1 with an empty suggestion list; used after a new keyword and
        // after an account returns to the pool.
        page = 1
        viewModel.collaborators.clear()
        requestCollaborators()
    }

    private fun requestPlaylistDetail() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            // The presenter's answer comes back through showPlaylist.
            presenter.loadCollaborateList(viewModel.selectedIndex)
        }
    }

    override fun closeWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    override fun hideSuggestionProgress() {
        // Both callbacks go through runOnUiThread so the view change happens on the main thread.
        // hideSuggestionProgress leads to the EmptyView's loading state and showEmpty to its
        // content state.
        runOnUiThread { hideSuggestionLoading() }
    }

    override fun showEmpty() {
        runOnUiThread { showSuggestionLoading() }
    }

    private fun initBinding() {
        // Attaches the view model to the generated binding and makes its root the content view;
        // setupViews and setupListeners look views up in this layout.
        binding = ActivityLearningPlaylistShareBinding.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        setContentView(binding.root)
    }

    private fun setupViews() {

        FlexboxLayoutManager(this).also { manager ->
            manager.setFlexDirection(0)
            manager.setFlexWrap(0)
            manager.setAlignItems(0)
            // The pending accounts appear as chips in a Flexbox layout.
            binding.rvPlaylist.layoutManager = manager
            binding.rvPlaylist.adapter = pendingAdapter
        }

        // rvShareTargets shows the current collaborators with their roles.
        binding.rvShareTargets.adapter = selectedAdapter

        val layoutManager = LinearLayoutManager(this).apply {
            binding.rvContacts.layoutManager = this
        }

        // Load-more starts only when no load is running, the callback's first position is not 0,
        // its last position is not -1, and nextPage is non-null. isLoading is set right after, so
        // later scroll callbacks are ignored until clearPendingLoad resets it.
        binding.rvContacts.observeVisibleRange(layoutManager) { firstVisiblePosition, lastVisiblePosition ->
            if (!isLoading && (firstVisiblePosition <= lastVisiblePosition + 1)
                && firstVisiblePosition != 0 && lastVisiblePosition != -1) {
                nextPage?.let {
                    loadMoreSuggestions()
                    isLoading = true
                }
            }
        }
        binding.rvContacts.adapter = suggestionAdapter


        findViewById<LinearLayout>(ViewIds.bottomButtonLayout).visibility = View.VISIBLE

        findViewById<TextViewCustom>(ViewIds.btnBottom_cancel).apply {
            visibility = View.VISIBLE
            setBackgroundResource(0)
            text = dataManager.getDict("cancel")
        }

        // The default role label is the playlist admin one, so adding without opening the role
        // picker uses that role.
        viewModel.searchQuery = dataManager.getDict("playlist_admin")

        findViewById<TextViewCustom>(ViewIds.btnBottom).apply {
            text = dataManager.getDict("confirm")
        }

        findViewById<TextViewCustom>(ViewIds.addPositionButton).apply {
            text = dataManager.getDict("add")
        }

        findViewById<Toolbar>(ViewIds.toolBarShareToCollab).also { toolbar ->
            setupToolbar(toolbar, dataManager.getDict("share_to_collaborate"), dataManager)
            toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        }

        findViewById<TextViewCustom>(ViewIds.addPositionButton).setBackgroundTintHex(dataManager.primaryColor)

        findViewById<TextViewCustom>(ViewIds.btnBottom).apply {
            setBackgroundResource(R.drawable.bg_black_rad_4)
            setBackgroundTintHex(dataManager.primaryColor)
            setTextColorRes(R.color.white)
        }

        findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).apply {
            // The hint is the please-select text followed by the collaborator word, lowercased in
            // the default locale and passed to PluralFormatter.pickChoice with count 1. The same
            // text comes back whenever the pending list empties.
            hint = String.format("%s %s", dataManager.getDict("please_select"), PluralFormatter.pickChoice(dataManager.getDict("collaborator").lowercase(Locale.getDefault()), 1))
        }

        findViewById<ConstraintLayout>(ViewIds.selectPositionLayout).also {
            it.setStrokeColorRes(2, R.color.gray_medium, R.color.white)
        }
    }

    private fun showSuggestionLoading() {
        // Only page 1 drives the EmptyView; later pages show the null loading row instead.
        if (page == 1) {
            findViewById<EmptyView>(ViewIds.suggestionEmptyView)?.showContent()
        }
    }

    private fun hideSuggestionLoading() {
        if (page == 1) {
            findViewById<EmptyView>(ViewIds.suggestionEmptyView)?.showLoading()
        }
    }

    private fun setupListeners() {
        // Navigation and search
        findViewById<TextViewCustom>(ViewIds.namePositionTextView).setOnThrottledClickListener {
            // The role picker opens only while viewModel.collaborators holds suggestions.
            if (viewModel.collaborators.isNotEmpty()) {
                allRolesDialog.show()
            }
        }

        findViewById<TextViewCustom>(ViewIds.btnBottom_cancel).setOnThrottledClickListener {
            finish()
        }

        findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).setOnFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(view, hasFocus)
        }

        findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount)?.setOnSearchTextChanged { text ->
            runOnUiThread {
                // Debounce the search input by 500 ms
                searchTimer?.cancel()
                // Each change cancels the last Timer and starts a new one, so only text left alone
                // for 500 ms is searched. For example, typing "a" and then "b" within 500 ms sends
                // one request, for "ab".
                searchTimer = Timer()
                searchTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        val keyword = text.toString()
                        // An unchanged keyword skips the reload. Otherwise the state change and
                        // reload go back to the main thread, because a TimerTask runs on the
                        // timer's own thread.
                        if (keyword != searchKeyword) {
                            runOnUiThread {
                                searchKeyword = keyword
                                resetAndReload()
                            }
                        }
                    }
                }, 500)
            }

        }

        // Action buttons
        findViewById<TextViewCustom>(ViewIds.btnBottom).setOnClickListener {
            onSaveClicked(it)
        }

        findViewById<TextViewCustom>(ViewIds.addPositionButton).setOnClickListener {
            onAddClicked(it)
        }

        // Adapter listeners
        suggestionAdapter.onItemClick = { collaborate ->
            findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).text?.clear()
            findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).clearFocus()

            searchKeyword = null
            viewModel.collaborators.remove(collaborate)
            suggestionAdapter.submitList(viewModel.collaborators)
            suggestionAdapter.notifyDataSetChanged()
            viewModel.pendingCollaborators.add(collaborate)
            pendingAdapter.submitList(viewModel.pendingCollaborators)
            pendingAdapter.notifyDataSetChanged()
            if (viewModel.pendingCollaborators.isEmpty()){
                findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).hint = String.format("%s %s", dataManager.getDict("please_select"), PluralFormatter.pickChoice(dataManager.getDict("collaborator").lowercase(Locale.getDefault()), 1))
            }else{
                // Once any account is pending, the hint is removed, and the add button is made
                // opaque and clickable below.
                findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).hint = null
            }
            binding.emptyView.hide()
            KeyboardUtils.hideKeyboard(this,findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount))

            findViewById<TextViewCustom>(ViewIds.addPositionButton).alpha =1F
            findViewById<TextViewCustom>(ViewIds.addPositionButton).isClickable = true
        }

        // The owner, whose account id equals selectedAccount's, gets restrictedRolesDialog, and
        // everyone else gets the full role list. Either way, selectedCollaborate is the entry the
        // dialog edits.
        selectedAdapter.onItemClick = {
            viewModel.selectedCollaborate = it
            if (viewModel.selectedCollaborate?.account?.id == viewModel.selectedAccount?.id){
                restrictedRolesDialog.show()
            }else{
                groupRolesDialog.show()
            }
        }

        // An entry with a collaborateId is queued in deletedAccountIds for the save. One without
        // it was only added locally and goes back into collaborators. resetAndReload then clears
        // collaborators and requests page 1 again.
        selectedAdapter.onRemoveClick = { collaborate ->
            collaborate.collaborateId?.let { viewModel.deletedAccountIds.add(it) }?:let{ viewModel.collaborators.add(collaborate)}
            viewModel.suggestions.remove(collaborate)
            selectedAdapter.submitList(viewModel.suggestions)
            selectedAdapter.notifyDataSetChanged()
            resetAndReload()
        }

        // Undoing a pending pick: the account goes back to collaborators and suggestions reload
        // with the current search text. When nothing is left pending, the hint returns and the add
        // button is dimmed to 0.5 alpha and made unclickable.
        pendingAdapter.onItemClick = { collaborate ->
            viewModel.pendingCollaborators.remove(collaborate)
            viewModel.collaborators.add(collaborate)
            pendingAdapter.submitList(viewModel.pendingCollaborators)
            pendingAdapter.notifyDataSetChanged()
            searchKeyword = findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).text.toString()
            resetAndReload()
            if (viewModel.pendingCollaborators.isEmpty()){
                findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).hint = String.format("%s %s", dataManager.getDict("please_select"), PluralFormatter.pickChoice(dataManager.getDict("collaborator").lowercase(Locale.getDefault()), 1))
                findViewById<TextViewCustom>(ViewIds.addPositionButton).alpha =0.5F
                findViewById<TextViewCustom>(ViewIds.addPositionButton).isClickable = false
            }else{
                findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).hint = null
            }
        }
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Focus only shows the suggestion panel; dispatchTouchEvent is what hides it.
        if (hasFocus) {
            findViewById<EmptyView>(ViewIds.suggestionEmptyView).visibility = View.VISIBLE
        }
    }

    private fun onSaveClicked(view: View) {
        // Each current collaborator becomes a PostCollaborateList of collaborateId (null for ones
        // added here), account id and role code. The request goes out only if some entry has
        // groupList "admin"; otherwise a toast asks for a playlist admin and nothing is sent.
        // Deleted ids go out in the same call.
        var mAllRoles = arrayListOf<PostCollaborateList>()
        viewModel.suggestions.forEach {
            mAllRoles.add(
                PostCollaborateList(it.collaborateId, it.account.id, it.groupString)
            )
        }
        if(mAllRoles.any { it.groupList == "admin"}) {
            presenter.postCollaborateAccount(viewModel.selectedIndex, PostAccount(mAllRoles), DeleteCollaborateAccount(viewModel.deletedAccountIds))
        }else{
            showShortToast(dataManager.getDict("must_have_at_least_one_playlist_admin"))
        }
    }

    private fun onAddClicked(view: View) {
        // Blocks the add when the owner is among the pending accounts and the chosen label is the
        // recommender label. The warning names the owner, and the pending accounts stay where they
        // are.
        if (viewModel.pendingCollaborators.any { it.account.id == viewModel.selectedAccount?.id }&&viewModel.searchQuery==dataManager.getDict("recommender")) {
            findViewById<TextViewCustom>(ViewIds.tvWaring).apply {
                text = String.format("%s (%s)",
                    dataManager.getDict("cannot_add_recommender_to_playlist_owner"),
                    String.format("%s %s", viewModel.selectedAccount?.firstName, viewModel.selectedAccount?.lastName))
                setTextColorRes(R.color.color_error_100)
                visibility = View.VISIBLE
            }
        }else {
            findViewById<TextViewCustom>(ViewIds.tvWaring).visibility = View.GONE
            // Each pending account is copied into a new Collaborate with its collaborateId, its
            // account fields and the code of the chosen label, then appended to suggestions. For
            // example, two pending accounts with the admin label become two entries that both
            // carry toRoleCode of that label. The pending list is then emptied.
            viewModel.pendingCollaborators.forEach {
                viewModel.suggestions.add(
                    Collaborate(
                        it.collaborateId,
                        PlaylistAccount(
                            it.account.id,
                            it.account.firstName,
                            it.account.middleName,
                            it.account.lastName,
                            it.account.image
                        ),
                        PlaylistActionHelper.toRoleCode(viewModel.searchQuery, dataManager)
                    )
                )
            }
            selectedAdapter.submitList(viewModel.suggestions)
            selectedAdapter.notifyDataSetChanged()
            viewModel.pendingCollaborators.clear()
            pendingAdapter.notifyDataSetChanged()
        }
        // The hint is reset after every add attempt. The button is dimmed and disabled only when
        // the pending adapter shows nothing.
        findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).hint = String.format("%s %s", dataManager.getDict("please_select"), PluralFormatter.pickChoice(dataManager.getDict("collaborator").lowercase(Locale.getDefault()), 1))
        if (pendingAdapter.currentList.isEmpty()) {
            findViewById<TextViewCustom>(ViewIds.addPositionButton).alpha =0.5F
            findViewById<TextViewCustom>(ViewIds.addPositionButton).isClickable = false
        }
    }

    private fun readIntentExtras() {
        // With no extras, selectedIndex keeps the view model's value; with extras but no
        // "EXTRAS_ID" key, Bundle.getInt gives 0.
        intent?.extras?.let {
            viewModel.selectedIndex = it.getInt("EXTRAS_ID")
        }
    }


    private fun updateSelectedGroup(){
        // Copies selectedCollaborate's role code onto the first suggestions entry with the same
        // account id and refreshes the list; nothing changes when no entry matches.
        for (i in 0 until viewModel.suggestions.size) {
            if (viewModel.suggestions[i].account.id == viewModel.selectedCollaborate?.account?.id) {
                viewModel.suggestions[i].groupString = viewModel.selectedCollaborate?.groupString
                selectedAdapter.submitList(viewModel.suggestions)
                selectedAdapter.notifyDataSetChanged()
                break
            }
        }
    }
    private fun loadMoreSuggestions() {
        // page takes nextPage, which the scroll check has already seen as non-null. A null entry
        // is appended as the loading row, and its insert is notified in a posted runnable rather
        // than inside the scroll callback. For example, with 20 suggestions the null goes to index
        // 20 and pendingPosition becomes 21; the next page's results land from index 21 on, and
        // clearPendingLoad removes index 20.
        page = nextPage!!
        // A null item shows the loading row at the end of the list
        viewModel.collaborators.add(null)
        findViewById<RecyclerView>(ViewIds.suggestionRecyclerView).post{
            submitSuggestionList()
        }
        pendingPosition = viewModel.collaborators.size
        requestCollaborators()
    }

    private fun submitSuggestionList() {
        suggestionAdapter.notifyItemInserted(viewModel.collaborators.lastIndex)
    }

    private fun clearPendingLoad() {
        // Runs only while a loading row exists. It drops the row at pendingPosition - 1, refreshes
        // the whole list, ends the empty view's loading and lets paging start again.
        if (pendingPosition != -1) {
            viewModel.collaborators.removeAt(pendingPosition - 1)
            suggestionAdapter.submitList(viewModel.collaborators)
            suggestionAdapter.notifyDataSetChanged()
            binding.emptyView.finishLoading()
            isLoading = false
            pendingPosition = -1
        }
    }

    // Hides the suggestions when tapping outside them and the search field
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Acts only on finger-up while the panel is visible, comparing the touch's raw coordinates
        // with each view's global visible rectangle. The event is always passed on to super, so
        // the touched view still receives it.
        if (event.action == MotionEvent.ACTION_UP) {
            if (findViewById<EmptyView>(ViewIds.suggestionEmptyView).visibility == View.VISIBLE) {
                val emptyViewRect = Rect()
                val editTextRect = Rect()
                findViewById<EmptyView>(ViewIds.suggestionEmptyView).getGlobalVisibleRect(emptyViewRect)
                findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).getGlobalVisibleRect(editTextRect)
                if (!emptyViewRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !editTextRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount).clearFocus()
                    KeyboardUtils.hideKeyboard(this, findViewById<EditTextCustom>(ViewIds.edtSearchSuggestionAccount))
                    findViewById<EmptyView>(ViewIds.suggestionEmptyView).visibility = View.GONE
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

}
