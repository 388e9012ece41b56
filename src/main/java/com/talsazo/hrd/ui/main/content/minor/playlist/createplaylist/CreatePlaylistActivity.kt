/*
 * Runs a form that creates, duplicates or edits a learning playlist, and submits the result
 * through the injected presenter. When no type is known (playlistType 99), a type picker is shown
 * first. Choosing personal there also requires choosing an owner account; choosing public requires
 * a confirm dialog. After that, playlistType becomes 0 or 1 and the name/description form appears.
 * The presenter calls back showSettings with pages of template playlists and showGroups with pages
 * of accounts. Each list pages through a `next` cursor and shows a trailing null row while a page
 * loads. onCreate must read the extras before building views, because every view step branches on
 * playlistType, isDuplicate and currentAction.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.learningplaylist.CreatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.DuplicatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.bindTextChanged
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.json.JSONArray
import com.talsazo.kha.R
import timber.log.Timber

/**
 * Receives presenter results as CreatePlaylistView, row picks from the template and account
 * adapters, and the confirm-dialog answer for choosing a public type. All state lives in the
 * fields below and is mutated only on the UI thread; the debounce timers hop back with
 * runOnUiThread before touching it.
 */
@Suppress("DEPRECATION")
class CreatePlaylistActivity : BaseMvpActivity(), CreatePlaylistView,
    PlaylistTemplateAdapter.TemplateListener,
    AccountShareAdapter.SelectAccountListener,
    ConfirmDialog.ConfirmListener {

    /**
     * Attached in onCreate right after injection and detached in onDestroy; every network request
     * in this screen goes through it.
     */
    @Inject
    lateinit var presenter: CreatePlaylistPresenter

    /**
     * Backs the template dropdown shown when duplicating; it is given the same templatePlaylists
     * list on the first page and copies or the list on later pages.
     */
    @Inject
    lateinit var playlistTemplateAdapter: PlaylistTemplateAdapter

    /**
     * Backs the owner-account dropdown on the type picker; it reports picks through
     * onAccountSelected.
     */
    @Inject
    lateinit var playlistSelectAccountToShareAdapter: AccountShareAdapter
    /**
     * Source of every label (getDict), colour and feature flag used here; it is assigned in
     * onCreate before any view binding reads it.
     */
    private lateinit var dataManager: DataManager

    /**
     * Shown and dismissed by the presenter through showLoading and hideLoading.
     */
    private lateinit var dialogProgressCustom: ProgressDialog

    /**
     * Taken from extras, where a missing key reads as 0 because Bundle.getInt defaults to 0. On
     * the personal path it is replaced by the chosen account's id. It is forced to null just
     * before a public playlist is submitted.
     */
    private var ownerPlaylistId: Int? = null
    /**
     * Present only in the edit flow; its playlistType overrides the type extra, and its id and
     * isMixedImage are sent back on update.
     */
    private var playlist: Playlist? = null

    // 0: personal, 1: public, 99: type not chosen yet
    private var playlistType = 99
    /**
     * When true, leaving the screen reports RESULT_OK, and a successful update returns to the
     * caller instead of opening the playlist screen.
     */
    private var isFromAddContent = false
    /**
     * Fixed once in readExtras: true only when the screen opened on the type picker. This lets the
     * toolbar home button step back to the picker instead of closing.
     */
    private var isTypeSelection = false
    /**
     * Duplicate mode swaps the tag section for the template selector and the duplicate warning,
     * and changes both the save label and the request that is sent.
     */
    private var isDuplicate = false

    /**
     * One timer is shared by the template search and the account search, so a keystroke in either
     * field cancels whatever debounce is still pending from the other.
     */
    private var searchTimer: Timer? = null


    // Template State
    private var templatePlaylist: Playlist? = null
    /**
     * Search text sent with template requests; it is null after a pick, so the next reload is
     * unfiltered.
     */
    private var playlistQuery: String? = null
    /**
     * Set once a placeholder row is appended and cleared when that page arrives, so scrolling
     * cannot append a second placeholder or fire a duplicate request meanwhile.
     */
    private var isLoadingTemplates = false
    /**
     * Page number from the last response's `next`; null means there are no more pages, and the
     * scroll listener then does nothing.
     */
    private var nextTemplateCursor: Int? = null

    // Account State
    private var selectedAccount: PlaylistAccount? = null
    /**
     * Search text for account requests; it is null after a pick.
     */
    private var accountQuery: String? = null
    /**
     * Same guard as isLoadingTemplates, but for the account list.
     */
    private var isLoadingAccounts = false
    /**
     * Next account page from the last response; null stops paging.
     */
    private var nextAccountCursor: Int? = null

    // 0: personal radio checked, 1: public radio checked, 99: none yet
    private var shareMode = 99

    /**
     * False when a template arrived in the extras; in that case the template selector is locked
     * and its search is never wired.
     */
    private var isNotFromTemplate = true
    /**
     * Either "ACTION_NEW_PLAYLIST" or "ACTION_EDIT_PLAYLIST" from the launchers. It is an empty
     * string when the extra is missing, and then onSaveClicked matches no branch.
     */
    private var currentAction = ""
    /**
     * Replaced wholesale, either by the edited playlist's tags or by the tag picker result. Only
     * the ids are sent, with a null id sent as 0.
     */
    private var selectedTags = ArrayList<BaseTagType.TagContent>()
    /**
     * Nullable because a trailing null stands for the "loading more" row while the next page is
     * requested.
     */
    private var templatePlaylists = ArrayList<Playlist?>()
    /**
     * Page 1 means the list was just reset: showSettings then rebuilds the adapter, and the empty
     * view's loading or content state is only toggled on that page.
     */
    private var templatePage = 1
    /**
     * The list size right after the placeholder was added, so the placeholder sits at index
     * loadingTemplateIndex - 1; -1 means no placeholder is pending.
     */
    private var loadingTemplateIndex = -1

    /**
     * Account rows for the owner dropdown, with the same trailing-null placeholder convention as
     * templatePlaylists.
     */
    private var accountList = ArrayList<PlaylistAccount?>()
    /**
     * Current account page; page 1 rebuilds the adapter in showGroups.
     */
    private var accountPage = 1
    /**
     * Account counterpart of loadingTemplateIndex: the placeholder sits at this value minus one,
     * and -1 means none is pending.
     */
    private var loadingAccountIndex = -1

    /**
     * The order matters. Visibility comes first because it also fills the warning and tag section.
     * The save label is set before its enabled state, and the last step validates the fields the
     * earlier steps just filled.
     */
    fun initViews() {
        updateLayoutVisibility()
        setupToolbar()
        bindViewValues()
        bindTextWatchers()
        setupSaveButton()
        updateSaveButtonState()
    }

    /**
     * Templates are fetched up front only in duplicate mode, and accounts only when the type
     * picker is showing; neither list is needed otherwise.
     */
    fun loadInitialData() {
        if (isDuplicate) {
            requestTemplates()
        }
        if (playlistType == 99) {
            requestAccounts()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_create_playlist

    /**
     * Injection has to run before attachView and before any use of the adapters, because these are
     * lateinit fields that would throw if read unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.dataManager
        dialogProgressCustom = ProgressDialog(this)

        // Must run before initViews, since every view step branches on the values it sets.
        readExtras()
        initViews()
        loadInitialData()
    }

    /**
     * Picks the toolbar title. Editing gives "edit_xx"; type 99 gives "playlist_type"; duplicating
     * gives "duplicate_xx"; anything else gives "new_xx". Each of the formatted variants is filled
     * with the public or personal label. It is re-run whenever playlistType changes, i.e. after
     * the picker, after confirm and on home.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBarLearningPlaylist)
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        val title = if (currentAction == "ACTION_EDIT_PLAYLIST") {
            if (playlistType == 1) {
                String.format(dataManager.getDict("edit_xx"), dataManager.getDict("public_playlist"))
            } else {
                String.format(dataManager.getDict("edit_xx"), dataManager.getDict("personal_playlist"))
            }
        } else {
            if (playlistType == 99) {
                dataManager.getDict("playlist_type")
            } else if (isDuplicate) {
                if (playlistType == 1) {
                    String.format(
                        dataManager.getDict("duplicate_xx"), dataManager.getDict("public_playlist")
                    )
                } else {
                    String.format(
                        dataManager.getDict("duplicate_xx"), dataManager.getDict("personal_playlist")
                    )
                }
            } else {
                if (playlistType == 1) {
                    String.format(
                        dataManager.getDict("new_xx"), dataManager.getDict("public_playlist")
                    )
                } else {
                    String.format(
                        dataManager.getDict("new_xx"), dataManager.getDict("personal_playlist")
                    )
                }
            }
        }
        initToolbar(toolbar, dataManager.getDict(title), dataManager)
    }

    /**
     * Type 99 shows only the picker. Otherwise the form is shown, and duplicate mode shows the
     * template selector and warning instead of the tag section. Picking a type calls this again to
     * switch panels.
     */
    private fun updateLayoutVisibility() {
        if (playlistType == 99) {
            findViewById<View>(ViewIds.layoutSelectPlaylistType).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.layoutPlaylistForm).visibility = View.GONE
        } else {
            findViewById<View>(ViewIds.layoutSelectPlaylistType).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.layoutPlaylistForm).visibility = View.VISIBLE

            if (isDuplicate) {
                findViewById<ConstraintLayout>(ViewIds.layoutSelectTemplate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(ViewIds.layoutTagSection).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvDuplicateWarning).visibility = View.VISIBLE
                updateWarningText()
            } else {
                findViewById<ConstraintLayout>(ViewIds.layoutSelectTemplate).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.layoutTagSection).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvDuplicateWarning).visibility = View.GONE
                updateTagSection()
            }
        }
    }

    /**
     * Hides the whole tag section when the tag display flag is off. Otherwise it shows the
     * required marker according to its flag. Then it shows either a hint (no tags on the edited
     * playlist) or chips seeded from the playlist's tags.
     */
    private fun updateTagSection() {
        if (dataManager.tagMaterialIsDisplay) {
            if (dataManager.tagMaterialIsRequired) findViewById<TextViewCustom>(ViewIds.tvTagRequired).visibility = View.VISIBLE
            else findViewById<TextViewCustom>(ViewIds.tvTagRequired).visibility = View.GONE

            if (playlist?.tagList.isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvTagHint).visibility = View.VISIBLE
                findViewById<FlexboxLayout>(ViewIds.flexboxTag).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvTagHint).hint =
                    String.format(dataManager.getDict("input_xx"), dataManager.getDict("tag"))
            } else {
                findViewById<TextViewCustom>(ViewIds.tvTagHint).visibility = View.GONE
                findViewById<FlexboxLayout>(ViewIds.flexboxTag).visibility = View.VISIBLE
                selectedTags = playlist?.tagList ?: arrayListOf()
                renderSelectedTags()
            }
        } else findViewById<ConstraintLayout>(ViewIds.layoutTagSection).visibility = View.GONE
    }

    /**
     * With no extras at all, every field keeps its default, so the picker shows (type 99). A
     * present bundle with no type extra reads as 0 (personal), because getInt defaults to 0 and
     * booleans default to false.
     */
    private fun readExtras() {
        intent.extras?.let {
            ownerPlaylistId = it.getInt("EXTRAS_OWNER_PLAYLIST_ID")
            playlist = it.getParcelable("EXTRAS_PLAYLIST")
            playlistType =
                playlist?.playlistType ?: it.getInt("EXTRAS_PLAYLIST_TYPE")
            isFromAddContent = it.getBoolean("EXTRAS_IS_FROM_ADD_CONTENT")
            it.getBoolean("EXTRAS_IS_TEAM_DASHBOARD")
            currentAction = it.getString("EXTRAS_CURRENT_ACTION") ?: ""
            isDuplicate = it.getBoolean("EXTRAS_IS_DUPLICATE")
            templatePlaylist = it.getParcelable("EXTRAS_PLAYLIST_TEMPLATE")
            isNotFromTemplate = templatePlaylist == null
            isTypeSelection = playlistType == 99
        }
    }

    /**
     * Fills labels and hints from the dictionary and pre-fills name and description from the
     * edited playlist. Counters read "length/limit" plus the dictionary word; for example, the
     * name "Intro" gives "5/200 …". When a template was passed in, its values overwrite those
     * fields, and the selector is locked so the template can't be changed.
     */
    private fun bindViewValues() {
        findViewById<TextView>(ViewIds.tvTitleSelectPlaylist).text =
            dataManager.getDict("select_learning_playlist")
        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).hint =
            String.format(dataManager.getDict("select_xx"), dataManager.getDict("learning_playlist"))
        findViewById<ConstraintLayout>(ViewIds.backgroundSelectPlaylist)
            .setStrokeRes(2, R.color.gray_medium)
        findViewById<TextViewCustom>(ViewIds.tvTitleName).text =
            String.format(dataManager.getDict("xx_name"), dataManager.getDict("learning_playlist"))

        findViewById<EditTextCustom>(ViewIds.edtName).hint = String.format(
            dataManager.getDict("input_xx_name"),
            dataManager.getDict("learning_playlist").lowercase(Locale.getDefault())
        )
        findViewById<EditTextCustom>(ViewIds.edtName)
            .setStrokeRes(2, R.color.gray_medium)
        findViewById<EditTextCustom>(ViewIds.edtName).setText(playlist?.name)
        findViewById<TextViewCustom>(ViewIds.tvNameCount).text = String.format(
            "%d/%s %s",
            playlist?.name?.length ?: 0,
            "200",
            dataManager.getDict("character_limit")
        )
        findViewById<TextViewCustom>(ViewIds.tvTitleDescription).text =
            dataManager.getDict("description")
        findViewById<EditTextCustom>(ViewIds.edtDesc).hint = String.format(
            dataManager.getDict("input_xx"),
            dataManager.getDict("description").lowercase(Locale.getDefault())
        )
        findViewById<EditTextCustom>(ViewIds.edtDesc)
            .setStrokeRes(2, R.color.gray_medium)
        findViewById<EditTextCustom>(ViewIds.edtDesc).setText(playlist?.desc)
        findViewById<TextViewCustom>(ViewIds.tvDescCount).text = String.format(
            "%d/%s %s",
            playlist?.desc?.length ?: 0,
            "2000",
            dataManager.getDict("character_limit")
        )
        findViewById<TextViewCustom>(ViewIds.btnCancel)
            .apply {
                text = dataManager.getDict("cancel")
                setOnClickListener { onCancelClicked(it) }
            }

        findViewById<TextViewCustom>(ViewIds.tvTitleTag).text =
            dataManager.getDict("tag")
        findViewById<ConstraintLayout>(ViewIds.layoutTag)
            .setStrokeRes(2, R.color.gray_medium)
        findViewById<ConstraintLayout>(ViewIds.layoutTag).setOnClickListener { openTagSelector(it) }
        findViewById<TextViewCustom>(ViewIds.tvTitleSelectPlaylistType).text =
            dataManager.getDict("select_playlist_type")
        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).hint =
            dataManager.getDict("select_user")
        findViewById<TextViewCustom>(ViewIds.tvTitlePersonal).text =
            dataManager.getDict("personal")
        findViewById<TextViewCustom>(ViewIds.tvPersonalDescription).text =
            dataManager.getDict("personal_type_desc")
        findViewById<TextViewCustom>(ViewIds.tvTitlePublic).text =
            dataManager.getDict("public")
        findViewById<TextViewCustom>(ViewIds.tvPublicDescription).text =
            dataManager.getDict("public_type_desc")
        findViewById<TextViewCustom>(ViewIds.tvTitleSelectOwner).text =
            dataManager.getDict("select_user_to_be_playlist_owner")
        // Appends a single asterisk in the configured red to the owner title, marking it as
        // required.
        val spannableString = SpannableString("*")
        val color = Color.parseColor(dataManager.redColor)
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextViewCustom>(ViewIds.tvTitleSelectOwner).append(spannableString)

        if (templatePlaylist != null) {
            findViewById<EditTextCustom>(ViewIds.edtName)
                .setText(templatePlaylist?.name)
            // The counter is recomputed from the field's text because the template's name has just
            // replaced whatever was there.
            findViewById<TextViewCustom>(ViewIds.tvNameCount).text = String.format(
                "%d/%s %s", findViewById<EditTextCustom>(ViewIds.edtName).text?.length
                    ?: 0, "200", dataManager.getDict("character_limit")
            )
            findViewById<EditTextCustom>(ViewIds.edtDesc)
                .setText(templatePlaylist?.desc ?: "")
            findViewById<TextViewCustom>(ViewIds.tvDescCount).text = String.format(
                "%d/%s %s", findViewById<EditTextCustom>(ViewIds.edtDesc).text?.length
                    ?: 0, "2000", dataManager.getDict("character_limit")
            )
            // Locks the selector: it shows the template name but cannot be focused or clicked. The
            // dropdown arrow is hidden and the box is dimmed to half opacity.
            findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist)
                .apply {
                    setText(templatePlaylist?.name)
                    isClickable = false
                    isCursorVisible = false
                    isFocusable = false
                    isFocusableInTouchMode = false
                }
            findViewById<ImageView>(ViewIds.imgSelectPlaylistArrow).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.backgroundSelectPlaylist).alpha = 0.5f

        }
    }

    /**
     * Editing the name re-checks the save button because validity depends on the name; the
     * description only updates its counter. The template search is wired only when duplicating
     * without a preset template, and the share listeners only when the picker is showing.
     */
    private fun bindTextWatchers() {
        findViewById<EditTextCustom>(ViewIds.edtName).bindTextChanged {
            findViewById<TextViewCustom>(ViewIds.tvNameCount).text = String.format(
                "%d/%s %s", it?.length ?: 0, "200", dataManager.getDict("character_limit")
            )
            updateSaveButtonState()
        }
        findViewById<EditTextCustom>(ViewIds.edtDesc).bindTextChanged {
            findViewById<TextViewCustom>(ViewIds.tvDescCount).text = String.format(
                "%d/%s %s", it?.length ?: 0, "2000", dataManager.getDict("character_limit")
            )
        }

        if (isDuplicate && isNotFromTemplate) setupPlaylistSearch()
        if (playlistType == 99) setupShareListeners()
    }

    /**
     * The rules differ by stage. On the picker, save is allowed for public, or for personal once
     * an account is chosen (&& binds tighter than ||): shareMode 0 with no account gives false,
     * and shareMode 1 gives true. In duplicate mode a non-empty name and a chosen template are
     * needed. Otherwise a non-empty name is needed, plus at least one tag when tags are required.
     * An invalid state disables the button by making it unclickable, besides tinting it.
     */
    private fun updateSaveButtonState() {
        val isValid = if (playlistType == 99) {
            shareMode == 0 && selectedAccount != null ||
                    shareMode == 1
        } else if (isDuplicate) {
            val name = findViewById<EditTextCustom>(ViewIds.edtName).text.toString()
            name != "" && templatePlaylist != null
        } else {
            val name = findViewById<EditTextCustom>(ViewIds.edtName).text.toString()
            val baseValid = name != ""
            if (dataManager.tagMaterialIsRequired) baseValid && selectedTags.isNotEmpty()
            else baseValid
        }
        findViewById<TextViewCustom>(ViewIds.btnSave).apply {
            if (isValid) {
                setBackgroundTintHex(dataManager.primaryColor)
                isClickable = true
            } else {
                setBackgroundTintHex(dataManager.buttonDisableColor)
                isClickable = false
            }
        }
    }

    /**
     * Removes all chips before inflating one per tag, so calling this again after a new selection
     * never leaves stale or doubled chips.
     */
    private fun renderSelectedTags() {
        findViewById<FlexboxLayout>(ViewIds.flexboxTag).visibility = View.VISIBLE
        findViewById<FlexboxLayout>(ViewIds.flexboxTag).removeAllViews()
        for (item in selectedTags) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).text = item.name
            view.findViewById<TextViewCustom>(ViewIds.tvTagName)
                .setTextColorRes(R.color.color_palette_light_blue)
            view.findViewById<TextViewCustom>(ViewIds.tvTagName)
                .setBackgroundResource(R.drawable.bg_tag_selected_2)
            findViewById<FlexboxLayout>(ViewIds.flexboxTag).addView(view)
        }
    }

    // --- Template Logic ---

    private fun setupPlaylistSearch() {
        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).bindTextChanged {
            runOnUiThread {
                searchTimer?.cancel()
                searchTimer = Timer()
                searchTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            // Text equal to the chosen template's name is ignored, so the setText
                            // in onTemplateSelected neither clears the pick nor starts a new
                            // search. Any other text drops the current pick and searches with that
                            // text.
                            if (it.toString() != templatePlaylist?.name) {
                                playlistQuery = it.toString()
                                templatePlaylist = null
                                resetTemplateSearch()
                            }
                        }
                    }
                }, 500L)
            }
        }
        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<EmptyView>(ViewIds.emptyViewTemplate).visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(ViewIds.backgroundSelectPlaylist).setOnClickListener {
            findViewById<EmptyView>(ViewIds.emptyViewTemplate).visibility = View.VISIBLE
        }
    }

    /**
     * Returns to page 1 and empties the list before requesting, so showSettings treats the
     * response as a fresh list. It re-checks the save button first because the template may have
     * just been cleared.
     */
    private fun resetTemplateSearch() {
        templatePage = 1
        updateSaveButtonState()
        templatePlaylists.clear()
        requestTemplates()
    }

    private fun requestTemplates() {
        presenter.loadPlaylistTemplates(templatePage, playlistQuery)
    }

    /**
     * Presenter callback carrying one page of templates. The raw results are re-serialised as a
     * JSON array and parsed by Gson into Playlist objects, which are appended. Page 1 (re)binds
     * adapter and recycler; later pages only drop the loading placeholder and push the list.
     */
    override fun showSettings(baseResponseList: BaseResponseList) {
        nextTemplateCursor = baseResponseList.next
        templatePlaylists.addAll(
            Gson().fromJson<ArrayList<Playlist>>(
                JSONArray(baseResponseList.results).toString(),
                object : TypeToken<ArrayList<Playlist>>() {}.type
            )
        )
        if (templatePage == 1) {
            setupTemplateAdapter()
            setupTemplateRecycler()
        } else {
            removeTemplatePlaceholder()
        }
    }

    private fun setupTemplateAdapter() {
        playlistTemplateAdapter.setPlaylistsWithManager(dataManager, templatePlaylists)
        playlistTemplateAdapter.setTemplateListener(this)
    }

    /**
     * Attaches a new layout manager and the paging listener. When a page isn't already loading,
     * the callback's first index isn't 0, its last index isn't -1 and a next cursor exists, it
     * appends a placeholder and requests that page.
     */
    private fun setupTemplateRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistTemplateList).layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistTemplateList).adapter = playlistTemplateAdapter

        findViewById<RecyclerView>(ViewIds.rvItemPlaylistTemplateList).observeVisibleRange(
            linearLayoutManager
        ) { firstVisible, lastVisible ->
            if (!isLoadingTemplates && firstVisible <= lastVisible + 1 && firstVisible != 0 && lastVisible != -1) {
                nextTemplateCursor?.let {
                    appendTemplatePlaceholder()
                    isLoadingTemplates = true
                }
            }
        }
    }

    /**
     * Sets the template before resetting the search, so the save-state check inside the reset
     * already sees it. The null query makes the reload unfiltered. Putting the template name into
     * the selector matches the watcher's comparison, so the delayed search is skipped. Name and
     * description are overwritten with the template's values.
     */
    override fun onTemplateSelected(playlist: Playlist) {
        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).clearFocus()
        playlistQuery = null
        templatePlaylist = playlist
        resetTemplateSearch()
        findViewById<EmptyView>(ViewIds.emptyViewTemplate).visibility = View.GONE
        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).setText(playlist.name)
        findViewById<EditTextCustom>(ViewIds.edtName).setText(playlist.name)
        findViewById<EditTextCustom>(ViewIds.edtDesc).setText(playlist.desc)
        updateSaveButtonState()
        KeyboardUtils.hideKeyboard(
            this@CreatePlaylistActivity,
            findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist)
        )
    }

    /**
     * Drops the placeholder recorded at index loadingTemplateIndex - 1. Example: 20 rows plus a
     * null gives size 21 and index 21; the next page appends 20 more (size 41); removeAt(20)
     * removes the null and leaves 40 real rows. It then re-enables paging.
     */
    private fun removeTemplatePlaceholder() {
        if (loadingTemplateIndex != -1) {
            templatePlaylists.removeAt(loadingTemplateIndex - 1)
            playlistTemplateAdapter.setPlaylists(templatePlaylists)
            isLoadingTemplates = false
            loadingTemplateIndex = -1
        }
    }

    /**
     * Only reached when nextTemplateCursor is non-null, so the !! holds. The adapter receives a
     * copy, posted to run after the current scroll callback returns. The recorded index is the
     * size including the null, which removeTemplatePlaceholder relies on.
     */
    private fun appendTemplatePlaceholder() {
        templatePage = nextTemplateCursor!!
        templatePlaylists.add(null)
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistTemplateList).post {
            playlistTemplateAdapter.setPlaylists(ArrayList(templatePlaylists))
        }
        loadingTemplateIndex = templatePlaylists.size
        requestTemplates()
    }

    // --- Account Share Logic ---

    private fun setupShareListeners() {
        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).bindTextChanged {
            runOnUiThread {
                searchTimer?.cancel()
                searchTimer = Timer()
                searchTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            // The selected account is shown as "first last"; matching text is
                            // ignored so onAccountSelected's own setText doesn't clear the pick.
                            if (it.toString() != "${selectedAccount?.firstName} ${selectedAccount?.lastName}") {
                                accountQuery = it.toString()
                                selectedAccount = null
                                resetAccountSearch()
                            }
                        }
                    }
                }, 500L)
            }
        }
        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<EmptyView>(ViewIds.emptyViewAccount).visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(ViewIds.backgroundSelectAccount).setOnClickListener {
            findViewById<EmptyView>(ViewIds.emptyViewAccount).visibility = View.VISIBLE
        }

        findViewById<RadioButton>(ViewIds.radioBtnPersonal).setRadioButtonTintHex(dataManager.primaryColor)
        findViewById<RadioButton>(ViewIds.radioBtnPersonal)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    findViewById<RadioButton>(ViewIds.radioBtnPublic).isChecked = false
                    findViewById<LinearLayout>(ViewIds.layoutSelectOwner).visibility = View.VISIBLE
                    shareMode = 0
                    updateSaveButtonState()
                } else findViewById<LinearLayout>(ViewIds.layoutSelectOwner).visibility = View.GONE
            }
        findViewById<LinearLayout>(ViewIds.layoutPersonal).setOnClickListener {
            findViewById<RadioButton>(ViewIds.radioBtnPersonal).isChecked = true
            findViewById<RadioButton>(ViewIds.radioBtnPublic).isChecked = false
        }

        // When this flag is off, the public row gets no click listener and its radio no change
        // listener, so shareMode can never become 1.
        if (dataManager.userGeneratedPublicPlaylistIsEnabled) {
            findViewById<RadioButton>(ViewIds.radioBtnPublic).setRadioButtonTintHex(dataManager.primaryColor)
            findViewById<RadioButton>(ViewIds.radioBtnPublic)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        findViewById<RadioButton>(ViewIds.radioBtnPersonal).isChecked = false
                        shareMode = 1
                        updateSaveButtonState()
                    }
                }
            findViewById<LinearLayout>(ViewIds.layoutPublic).setOnClickListener {
                findViewById<RadioButton>(ViewIds.radioBtnPersonal).isChecked = false
                findViewById<RadioButton>(ViewIds.radioBtnPublic).isChecked = true
            }
        } else {
            findViewById<TextViewCustom>(ViewIds.tvTitlePublic).setTextColorHex(dataManager.buttonDisableColor)
            findViewById<TextViewCustom>(ViewIds.tvPublicDescription).setTextColorHex(dataManager.buttonDisableColor)
            findViewById<RadioButton>(ViewIds.radioBtnPublic).setRadioButtonTintHex(dataManager.buttonDisableColor)
            findViewById<RadioButton>(ViewIds.radioBtnPublic).isClickable = false
        }
        // Checking personal after its listener is attached makes the default selection run the
        // same path as a tap: owner selector shown, shareMode 0 and save re-checked.
        findViewById<RadioButton>(ViewIds.radioBtnPersonal).isChecked = true
    }

    /**
     * Same reset as resetTemplateSearch, for accounts: back to page 1, list cleared, save
     * re-checked, then a fresh request.
     */
    private fun resetAccountSearch() {
        accountPage = 1
        updateSaveButtonState()
        accountList.clear()
        requestAccounts()
    }

    private fun requestAccounts() {
        presenter.loadPlaylistAccounts(accountPage, accountQuery)
    }

    /**
     * Presenter callback with one page of accounts, parsed and appended the same way as templates.
     * Page 1 rebinds the adapter and recycler; later pages remove the placeholder.
     */
    override fun showGroups(baseResponseList: BaseResponseList) {
        nextAccountCursor = baseResponseList.next
        accountList.addAll(
            Gson().fromJson<ArrayList<PlaylistAccount>>(
                JSONArray(baseResponseList.results).toString(),
                object : TypeToken<ArrayList<PlaylistAccount>>() {}.type
            )
        )
        if (accountPage == 1) {
            setupAccountAdapter()
            setupAccountRecycler()
        } else {
            removeAccountPlaceholder()
        }
    }

    private fun setupAccountAdapter() {
        playlistSelectAccountToShareAdapter.setDataManagerAndAccounts(dataManager, accountList)
        playlistSelectAccountToShareAdapter.setSelectListener(this)
    }

    /**
     * Same paging trigger as the template list, driven by isLoadingAccounts and nextAccountCursor.
     */
    private fun setupAccountRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistAccountList).layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistAccountList).adapter = playlistSelectAccountToShareAdapter

        findViewById<RecyclerView>(ViewIds.rvItemPlaylistAccountList).observeVisibleRange(
            linearLayoutManager
        ) { firstVisible, lastVisible ->
            if (!isLoadingAccounts && firstVisible <= lastVisible + 1 && firstVisible != 0 && lastVisible != -1) {
                nextAccountCursor?.let {
                    appendAccountPlaceholder()
                    isLoadingAccounts = true
                }
            }
        }
    }

    /**
     * Stores the pick before resetting so the save check sees it, and reloads an unfiltered first
     * page. The field text is written in the same "first last" form that the debounce watcher
     * compares against.
     */
    override fun onAccountSelected(playlistAccount: PlaylistAccount) {
        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).clearFocus()
        accountQuery = null
        selectedAccount = playlistAccount
        resetAccountSearch()
        findViewById<EmptyView>(ViewIds.emptyViewAccount).visibility = View.GONE
        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).setText(
            String.format(
                "%s %s", playlistAccount.firstName, playlistAccount.lastName
            )
        )
        updateSaveButtonState()
        KeyboardUtils.hideKeyboard(
            this@CreatePlaylistActivity,
            findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare)
        )
    }

    /**
     * Same removal as removeTemplatePlaceholder: the null sits at loadingAccountIndex - 1, behind
     * which the new page was appended.
     */
    private fun removeAccountPlaceholder() {
        if (loadingAccountIndex != -1) {
            accountList.removeAt(loadingAccountIndex - 1)
            playlistSelectAccountToShareAdapter.setAccounts(accountList)
            isLoadingAccounts = false
            loadingAccountIndex = -1
        }
    }

    /**
     * Reached only with a non-null nextAccountCursor; it mirrors appendTemplatePlaceholder for the
     * account list.
     */
    private fun appendAccountPlaceholder() {
        accountPage = nextAccountCursor!!
        accountList.add(null)
        findViewById<RecyclerView>(ViewIds.rvItemPlaylistAccountList).post {
            playlistSelectAccountToShareAdapter.setAccounts(ArrayList(accountList))
        }
        loadingAccountIndex = accountList.size
        requestAccounts()
    }

    // --- Helpers ---
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            selectedTags = data.getParcelableArrayListExtra("KEY_SELECTED_TAG_LIST") ?: arrayListOf()
            updateSaveButtonState()
            if (selectedTags.isEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvTagHint).visibility = View.VISIBLE
                findViewById<FlexboxLayout>(ViewIds.flexboxTag).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvTagHint).hint =
                    String.format(dataManager.getDict("input_xx"), dataManager.getDict("tag"))
            } else findViewById<TextViewCustom>(ViewIds.tvTagHint).visibility = View.GONE

            renderSelectedTags()
        }
    }

    private fun openTagSelector(view: View) {
        SelectTagActivity.startSelectTags(this, selectedTags, "", true)
    }

    private fun onCancelClicked(view: View) {
        onBackPressed()
    }

    /**
     * The label is "save" when editing, "next" on the picker, and "duplicate" or "next" on the
     * form. Home calls this again when it returns to the picker, to restore "next".
     */
    private fun setupSaveButton() {
        findViewById<TextViewCustom>(ViewIds.btnSave)
            .apply {
                setTextColorRes(R.color.white)
                isAllCaps = false
                text = if (currentAction == "ACTION_EDIT_PLAYLIST") {
                    dataManager.getDict("save")
                } else if (playlistType == 99) {
                    dataManager.getDict("next")
                } else {
                    if (isDuplicate) dataManager.getDict("duplicate") else dataManager.getDict("next")
                }
                setOnClickListener { onSaveClicked(it) }
            }
    }

    /**
     * Trims name and description before sending, and sends a null tag id as 0. Edit sends an
     * update keyed by the playlist's id and keeps its isMixedImage; the playlist comes from the
     * edit launcher's extras. On the picker, save only advances to the form: personal does so at
     * once, while public waits for the confirm dialog. With no recognised action nothing happens.
     */
    private fun onSaveClicked(view: View) {
        val name = findViewById<EditTextCustom>(ViewIds.edtName).text?.trim()?.toString() ?: ""
        val desc = findViewById<EditTextCustom>(ViewIds.edtDesc).text?.trim()?.toString() ?: ""

        val tagIds = arrayListOf<Int>()
        for (t in selectedTags) tagIds.add(t.id ?: 0)

        when (currentAction) {
            "ACTION_EDIT_PLAYLIST" -> presenter.updatePlaylist(
                playlist!!.id,
                UpdatePlaylistRequest(name, desc, tagIds, playlist!!.isMixedImage)
            )

            "ACTION_NEW_PLAYLIST" -> {
                if (playlistType == 99) {
                    when (shareMode) {
                        0 -> {
                            playlistType = 0
                            // The button is clickable in personal mode only with an account
                            // chosen, so the account is non-null here. Its id becomes the owner
                            // that the warning text and later requests use.
                            ownerPlaylistId = selectedAccount!!.id
                            // The warning is refreshed before the layout switch because
                            // updateLayoutVisibility only refreshes it in duplicate mode, and the
                            // owner just changed.
                            updateWarningText()
                            setupToolbar()
                            updateLayoutVisibility()
                            findViewById<TextViewCustom>(ViewIds.btnSave).text =
                                if (isDuplicate) dataManager.getDict("duplicate") else dataManager.getDict(
                                    "next"
                                )
                            updateSaveButtonState()
                        }

                        1 -> {
                            val customText = String.format(
                                "%s <br><br>%s",
                                dataManager.getDict("warning_select_public_type"),
                                dataManager.getDict("warning_change_playlist_public_type")
                            )
                            ConfirmDialog(this, dataManager).show(
                                dataManager.getDict("playlist_type"), customText,
                                dataManager.getDict("confirm"), dataManager.getDict("cancel"), this
                            )
                        }
                    }
                } else {
                    // Public playlists are submitted without an owner, whatever owner was chosen
                    // or passed in.
                    if (playlistType == 1) ownerPlaylistId = null
                    if (isDuplicate) {
                        // Nothing is sent when no template is chosen; the save button is disabled
                        // in that state anyway.
                        templatePlaylist?.let {
                            // Propagation is requested only for public playlists, both when
                            // duplicating and when creating.
                            val isPropagation = playlistType == 1
                            presenter.duplicatePlaylist(
                                DuplicatePlaylistRequest(name, desc, playlistType, it.id, ownerPlaylistId, isPropagation)
                            )
                        }
                    } else {
                        val isPropagation = playlistType == 1
                        presenter.createPlaylist(
                            CreatePlaylistRequest(name, desc, ownerPlaylistId, if (playlistType == 1) 1 else playlistType, tagIds, isPropagation)
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs when the public-type dialog is confirmed. It mirrors the personal branch of
     * onSaveClicked with type 1 but keeps ownerPlaylistId, which is nulled at submit time.
     */
    override fun onConfirm(textHeader: String) {
        playlistType = 1
        updateWarningText()
        setupToolbar()
        updateLayoutVisibility()
        findViewById<TextViewCustom>(ViewIds.btnSave).text =
            if (isDuplicate) dataManager.getDict("duplicate") else dataManager.getDict("next")
        updateSaveButtonState()
    }

    /**
     * Cancelling leaves the picker as it was, with public still checked.
     */
    override fun onDialogCancel() {}

    /**
     * Reports result code 12 to the caller, which launched this screen with request code 999.
     */
    override fun showCreatedPlaylist(playlist: Playlist) {
        setResult(12)
        finish()
    }

    /**
     * When opened from add-content the caller gets RESULT_OK; otherwise the updated playlist's
     * screen is opened by id. Both paths close this screen.
     */
    override fun showUpdatedPlaylist(playlist: Playlist) {
        if (isFromAddContent) setResult(RESULT_OK)
        else LearningPlaylistActivity.start(this, playlist.id, true)
        finish()
    }

    override fun showLoading() = dialogProgressCustom.show()
    override fun hideLoading() {
        dialogProgressCustom.dismiss()
    }

    /**
     * Logs and toasts the message, then hands the throwable to ServiceResult for any further
     * handling.
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Switches the account empty view to its content, but only for page 1; later pages show
     * progress through the placeholder row instead.
     */
    override fun showCreateError() {
        runOnUiThread { showAccountLoader() }
    }

    /**
     * Switches the template empty view to its content on page 1 only.
     */
    override fun showNameError() {
        runOnUiThread { showTemplateLoader() }
    }

    /**
     * Shows an alert through ServiceResult for the given code.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    /**
     * Puts the account empty view into its loading state on page 1.
     */
    override fun showCreateLoading() {
        runOnUiThread { hideAccountLoader() }
    }

    private fun showAccountLoader() {
        if (accountPage == 1) findViewById<EmptyView>(ViewIds.emptyViewAccount)?.showContent()
    }

    private fun hideAccountLoader() {
        if (accountPage == 1) findViewById<EmptyView>(ViewIds.emptyViewAccount)?.showLoading()
    }

    /**
     * Puts the template empty view into its loading state on page 1.
     */
    override fun hideCreateLoading() {
        runOnUiThread {
            hideTemplateLoader()
        }
    }

    private fun hideTemplateLoader() {
        if (templatePage == 1) findViewById<EmptyView>(ViewIds.emptyViewTemplate)?.showLoading()
    }

    private fun showTemplateLoader() {
        if (templatePage == 1) findViewById<EmptyView>(ViewIds.emptyViewTemplate)?.showContent()
    }

    /**
     * The result must be set before super finishes the activity, or the caller would not receive
     * it.
     */
    override fun onBackPressed() {
        if (isFromAddContent) setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * When the screen opened on the picker and a type has since been chosen, home returns to the
     * picker instead of leaving. It restores type 99 and rebuilds the panels, title and button.
     * shareMode and the chosen account are kept, so the button state reflects the earlier choice.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isTypeSelection && playlistType != 99) {
                playlistType = 99
                updateLayoutVisibility()
                setupToolbar()
                setupSaveButton()
                updateSaveButtonState()
            } else onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Cancelling the shared timer stops a pending debounce from posting work after destroy; the
     * presenter is detached before super.
     */
    override fun onDestroy() {
        searchTimer?.cancel()
        searchTimer = null
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * When a finger lifts outside an open dropdown and outside the box that opened it, the
     * dropdown closes, its field loses focus and the keyboard hides. Raw touch coordinates are
     * checked against each view's global visible rect. The template dropdown is checked first, so
     * the account one is handled only when the template one is hidden. The event is always passed
     * on to super.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (findViewById<EmptyView>(ViewIds.emptyViewTemplate).visibility == View.VISIBLE) {
                val outRect = Rect()
                val containerRect = Rect()
                findViewById<EmptyView>(ViewIds.emptyViewTemplate).getGlobalVisibleRect(outRect)
                findViewById<ConstraintLayout>(ViewIds.backgroundSelectPlaylist)
                    .getGlobalVisibleRect(containerRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !containerRect.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist).clearFocus()
                    KeyboardUtils.hideKeyboard(
                        this@CreatePlaylistActivity,
                        findViewById<EditTextCustom>(ViewIds.edtSelectPlaylist)
                    )
                    findViewById<EmptyView>(ViewIds.emptyViewTemplate).visibility = View.GONE
                }
            } else if (findViewById<EmptyView>(ViewIds.emptyViewAccount).visibility == View.VISIBLE) {
                val outRect = Rect()
                val containerRect = Rect()
                findViewById<EmptyView>(ViewIds.emptyViewAccount).getGlobalVisibleRect(outRect)
                findViewById<ConstraintLayout>(ViewIds.backgroundSelectAccount)
                    .getGlobalVisibleRect(containerRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !containerRect.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare).clearFocus()
                    KeyboardUtils.hideKeyboard(
                        this@CreatePlaylistActivity,
                        findViewById<EditTextCustom>(ViewIds.edtSelectAccountToShare)
                    )
                    findViewById<EmptyView>(ViewIds.emptyViewAccount).visibility = View.GONE
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * There are three texts. Public gets the public warning plus the general info. A personal
     * playlist owned by the current user gets the personal warning, the "not affected" note and
     * the general info. A personal playlist owned by someone else gets the others warning and the
     * "not affected" note.
     */
    private fun updateWarningText() {
        findViewById<TextViewCustom>(ViewIds.tvDuplicateWarning).text = if (playlistType == 1) {
                String.format(
                    "%s %s",
                    dataManager.getDict("warning_user_duplicate_public"),
                    dataManager.getDict("duplicate_general_info")
                )
            } else if (ownerPlaylistId == dataManager.userId) {
                String.format(
                    "%s %s %s",
                    dataManager.getDict("warning_user_personal_duplicate"),
                    dataManager.getDict("update_not_affect"),
                    dataManager.getDict("duplicate_general_info")
                )
            } else {
                String.format(
                    "%s %s",
                    dataManager.getDict("warning_personal_duplicate_for_others"),
                    dataManager.getDict("update_not_affect")
                )
            }
    }

    /**
     * Both launchers start this screen with request code 999, which is what the caller's result
     * handling receives.
     */
    companion object IntentLauncher {
        /**
         * Passing type 99 opens the type picker. A non-null template pre-fills the form and locks
         * the template selector. The action is always "new", so saving creates or duplicates.
         */
        fun startNewPlaylist(
            activity: Activity,
            ownerPlaylistId: Int,
            playlisType: Int,
            isDuplicate: Boolean,
            isTeamDashboard: Boolean = false,
            isFromAddContent: Boolean = false,
            playlistTemplate: Playlist? = null
        ) {
            val intent = Intent(activity, CreatePlaylistActivity::class.java).apply {
                putExtra("EXTRAS_OWNER_PLAYLIST_ID", ownerPlaylistId)
                putExtra("EXTRAS_PLAYLIST_TYPE", playlisType)
                putExtra("EXTRAS_IS_DUPLICATE", isDuplicate)
                putExtra("EXTRAS_IS_TEAM_DASHBOARD", isTeamDashboard)
                putExtra("EXTRAS_IS_FROM_ADD_CONTENT", isFromAddContent)
                putExtra("EXTRAS_CURRENT_ACTION", "ACTION_NEW_PLAYLIST")
                putExtra("EXTRAS_PLAYLIST_TEMPLATE", playlistTemplate)
            }
            activity.startActivityForResult(intent, 999)
        }

        /**
         * No type or owner extra is sent: the type comes from the playlist itself, and the owner
         * id reads as 0.
         */
        fun startEditPlaylist(activity: Activity, playlist: Playlist) {
            val intent = Intent(activity, CreatePlaylistActivity::class.java).apply {
                putExtra("EXTRAS_PLAYLIST", playlist)
                putExtra("EXTRAS_CURRENT_ACTION", "ACTION_EDIT_PLAYLIST")
            }
            activity.startActivityForResult(intent, 999)
        }
    }
}
