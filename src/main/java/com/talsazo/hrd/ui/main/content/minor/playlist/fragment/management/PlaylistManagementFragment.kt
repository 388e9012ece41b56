/*
 * Shows one learning playlist for management: a header with cover, name, description, tags,
 * collaborators and role chips, then a content list and a second list titled pending for the owner
 * and recommend for others. Arguments are read in onCreate and views are bound in onViewCreated.
 * loadContent then asks the presenter for data, which comes back through showContents and
 * showPlaylists. Each list keeps its own paging state: a first response of ten or more items is
 * split into ten shown rows and a cached rest, and see more first submits that rest, then fetches
 * further pages by the server's next number. Changing the cover runs permission, gallery pick,
 * crop and upload in that order across onRequestPermissionsResult, onActivityResult and the crop
 * launcher.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequestImage
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.ItemTouchCallback
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.reflect.Type
import java.util.Locale
import javax.inject.Inject
import logging.Logger
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONArray

/**
 * Acts as the presenter's view and as the listener for both content adapters, the options dialog
 * and the confirm dialog, so all their callbacks land here and share the paging fields below. The
 * groups list decides which controls appear: an admin or content manager code, or playlistType 1,
 * unlocks editing and the add-content search.
 */
class PlaylistManagementFragment: BaseMvpFragment(), ManagementView, PlaylistContentAdapter.PlaylistContentAdapterListener, PlaylistOptionsDialog.ItemClickListener, ConfirmDialog.ConfirmListener {
    /**
     * Set from arguments in readArguments and replaced by showPlaylistDetail; nearly every method
     * reads its id or playlistType, so it must be set before onViewCreated runs.
     */
    private lateinit var playlist: Playlist
    private var groups: ArrayList<PlaylistGroup> = arrayListOf()
    @Inject
    lateinit var contentAdapter: PlaylistContentAdapter
    /**
     * Computed by PlaylistActionHelper.isOnlyOwner from the groups; together with isOwner it
     * decides the third argument of the request in loadContent.
     */
    private var onlyOwner: Boolean = true
    @Inject
    lateinit var presenter: PlaylistManagementPresenter
    /**
     * Assigned in onCreate before readArguments, which needs its userId.
     */
    internal lateinit var dataManager: DataManager

    /**
     * True only when the playlist owner's id equals dataManager.userId; it picks titles and action
     * sets, and it picks the last argument of the list requests: 1 for the owner, 2 otherwise.
     */
    private var isOwner = true
    private var contentList: ArrayList<PlaylistContentSetting> = arrayListOf()
    /**
     * Items past the first ten of the first content response, shown by the first see more without
     * a network call.
     */
    private var contentRest: ArrayList<PlaylistContentSetting> = arrayListOf()
    /**
     * Page number of the last content request; it is set from contentNextPage before each further
     * fetch.
     */
    private var contentPage: Int = 1
    /**
     * True until the cached rest has been submitted once; after that, see more fetches from the
     * server.
     */
    private var hasLocalContentRest: Boolean = true
    @Inject
    lateinit var secondListAdapter: PlaylistContentAdapter
    private var secondList: ArrayList<PlaylistContentSetting> = arrayListOf()
    private var secondRest: ArrayList<PlaylistContentSetting> = arrayListOf()
    private var secondPage: Int = 1
    private var hasLocalSecondRest: Boolean = true

    private lateinit var progressDialog: ProgressDialog

    /**
     * Server counts shown in the Total labels; setItemChecked lowers them as rows are removed.
     */
    private var contentTotal = 0
    private var secondTotal = 0
    /**
     * The response's next page number, or null when the server reports no further page.
     */
    private var contentNextPage: Int? = null
    private var secondNextPage: Int? = null
    /**
     * False until the first response for each list arrives. While false, a response is treated as
     * a first page and is sliced and bound; afterwards it is submitted as a further page.
     */
    private var contentLoaded: Boolean = false
    private var secondLoaded: Boolean = false
    /**
     * Receives the crop result. A successful crop is copied from its content URI to a file and
     * uploaded for the current playlist; a failed crop or a null file does nothing. Registration
     * happens at construction, as the Activity Result API requires it before the fragment is
     * created.
     */
    private val canhub = registerForActivityResult(
        CropImageContract()
    ) { result ->
        if (result.isSuccessful) {
            val uri: Uri? = result.uriContent
            val content = requireContext()
            val file = uri.copyUriToFile(content, true)
            if (file != null) {
                presenter.uploadPlaylistImage(playlist.id, file)
            }
        }
    }
    /**
     * These flags and ownerId come from arguments and decide what the start learning button does
     * for type 0 playlists.
     */
    private var startedFromManagePage = false
    private var ownerId = 0
    private var fromCreateForOther = false

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun showError(error: Throwable) {
    }

    override fun showProgress(progress: Int) {
    }

    /**
     * Puts the given URL into the header image via loadCropped.
     */
    override fun showMessage(imageUrl: String) {
        val imavBackgroundHeader: ImageView = getCachedView(ViewIds.imgItem) as ImageView
        loadCropped(imavBackgroundHeader, imageUrl)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter and both adapters are lateinit and
        // everything after uses them.
        fragmentComponent.inject(this)
        progressDialog = ProgressDialog(getHostActivity())
        // Set before readArguments, because isOwner compares against dataManager.userId.
        dataManager = dataManagerUtils.dataManager()
        readArguments()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before loadContent so the presenter's responses have a view to call.
        presenter.attachView(this)
        // initialLoadDone lives on the fragment, not the view, so returning from the back stack
        // resets the paging state, then rebinds and reloads the new view. A playlist of type 0
        // opened with no groups closes the screen instead.
        if (initialLoadDone) {
            contentLoaded = false
            secondLoaded = false
            contentRest = arrayListOf()
            contentPage = 1
            contentNextPage = null
            hasLocalContentRest = true
            secondRest = arrayListOf()
            secondPage = 1
            secondNextPage = null
            hasLocalSecondRest = true
            descriptionMeasurePending = true
        }
        initialLoadDone = true
        if (groups.isEmpty() && playlist.playlistType == 0) {
            getHostActivity().onBackPressed()
        } else {
            setupViews()
            loadContent()
        }
    }

    /**
     * Replaces the held playlist so later actions use the new fields, but refreshes only the name
     * and description texts; tags, cover and collaborators keep what bindHeader drew.
     */
    override fun showPlaylistDetail(playlist: Playlist) {
        this.playlist = playlist
        (getCachedView(ViewIds.tvPlaylistDescription) as TextViewCustom).text = playlist.desc
        (getCachedView(ViewIds.tvPlaylistName) as TextViewCustom).text = playlist.name
    }

    override fun showPlaylists(secondListResult: BaseResponseList) {
        // Results arrive untyped; they are written to a JSON array string and parsed with Gson
        // into PlaylistContentSetting items.
        val data = secondListResult.results
        val type: Type = object : TypeToken<ArrayList<PlaylistContentSetting>>() {}.type
        val jsonString = JSONArray(data).toString()
        val gson = Gson()
        val list = gson.fromJson<ArrayList<PlaylistContentSetting>>(jsonString, type)
        val listSize = if (!secondLoaded) 10 else 24
        // Starts from whether the server sent a next page; the first-page slice below forces it to
        // true, because the cached rest is still to be shown.
        var paginated = secondListResult.next != null
        // The first page shows 10 items and keeps the rest for the first "see more"
        if (list.size >= listSize && !secondLoaded) {
            try {
                secondList = list.slice(0..9) as ArrayList<PlaylistContentSetting>
                secondRest = ArrayList(list.slice(10..list.lastIndex))
                paginated = true
            } catch (ex: Exception) {
                // If slicing throws, the whole list is shown and see more stays hidden.
                secondList = list
                paginated = false
            }
        } else {
            secondList = list
        }
        secondNextPage = secondListResult.next
        secondTotal = secondListResult.count ?: 0
        // On the first response this hides the spinner and binds the section header and adapter,
        // and an empty result leaves the second section hidden. Later responses only refresh see
        // more and hand the new page to the adapter.
        if (!secondLoaded) {
            secondLoaded = true
            (getCachedView(ViewIds.progressBar) as ProgressBar).visibility = GONE
            if (!secondListResult.results.isNullOrEmpty()) {
                bindSecondListHeader()
                if (paginated) setSecondSeeMoreVisible(true) else setSecondSeeMoreVisible(false)
            }
        } else {
            if (paginated) setSecondSeeMoreVisible(true) else setSecondSeeMoreVisible(false)
            submitSecondPage()
        }
    }

    /**
     * Uses the same paging as showPlaylists, for the main content list. Example: a first response
     * of 24 items with a next page keeps items 0 to 9 in contentList and 14 in contentRest, and
     * shows see more. A first response of 6 items with no next page shows all 6 and hides see
     * more.
     */
    override fun showContents(contentResult: BaseResponseList) {
        val data = contentResult.results
        val type: Type = object : TypeToken<ArrayList<PlaylistContentSetting>>() {}.type
        val jsonString = JSONArray(data).toString()
        val gson = Gson()
        val list = gson.fromJson<ArrayList<PlaylistContentSetting>>(jsonString, type)
        val listSize = if (!contentLoaded) 10 else 24
        var paginated = contentResult.next != null
        // The first page shows 10 items and keeps the rest for the first "see more"
        if (list.size >= listSize && !contentLoaded) {
            try {
                contentList = list.slice(0..9) as ArrayList<PlaylistContentSetting>
                contentRest = ArrayList(list.slice(10..list.lastIndex))
                paginated = true
            } catch (ex: Exception) {
                contentList = list
                paginated = false
            }
        } else {
            contentList = list
        }
        contentNextPage = contentResult.next
        contentTotal = contentResult.count ?: 0
        if (!contentLoaded) {
            contentLoaded = true
            (getCachedView(ViewIds.progressBar) as? ProgressBar)?.visibility = GONE
            // An empty first page shows the no-content panel and hides start learning instead of
            // binding the list.
            if (contentResult.results.isNullOrEmpty()) {
                (getCachedView(ViewIds.layoutNoContent) as LinearLayout).visibility = VISIBLE
                (getCachedView(ViewIds.btnStartLearning) as TextViewCustom).visibility = GONE
            } else {
                (getCachedView(ViewIds.layoutNoContent) as LinearLayout).visibility = GONE
                (getCachedView(ViewIds.btnStartLearning) as TextViewCustom).visibility = VISIBLE
                setupContentList()
                if (paginated) setContentSeeMoreVisible(true) else setContentSeeMoreVisible(false)
            }
        } else {
            if (paginated) setContentSeeMoreVisible(true) else setContentSeeMoreVisible(false)
            submitContentPage()
        }
    }

    /**
     * Forwards a changed setting to the content adapter at the same row.
     */
    override fun updateContentSetting(position: Int, playlistSetting: PlaylistContentSetting) {
        contentAdapter.updateItem(position, playlistSetting)
    }

    /**
     * isRemovable picks the list: true removes the row from the second list, false from the
     * content list. The matching total drops by one and its label is rebuilt, so 3 becomes 2 and
     * is formatted again with the content_unit plural. At zero the section hides, and for the
     * content list the no-content panel returns.
     */
    override fun setItemChecked(position: Int, isRemovable: Boolean) {
        if (isRemovable) {
            secondListAdapter.removeItem(position)
            secondTotal -= 1
            (getCachedView(ViewIds.layoutSecondList)?.findViewById<TextViewCustom>(ViewIds.tvTotal))
                ?.let {
                    val total = PluralFormatter.formatChoice(dataManager.getDict("content_unit"), secondTotal).lowercase(Locale.getDefault())
                    it.text = String.format("%s %s ", dataManager.getDict("total"), total)
                }
            if (secondTotal == 0) (getCachedView(ViewIds.layoutSecondList))?.visibility = GONE
        } else {
            contentAdapter.removeItem(position)
            contentTotal -= 1
            (getCachedView(ViewIds.layoutContentList)?.findViewById<TextViewCustom>(ViewIds.tvTotal))
                ?.let {
                    val total = PluralFormatter.formatChoice(dataManager.getDict("content_unit"), contentTotal).lowercase(Locale.getDefault())
                    it.text = java.lang.String.format("%s %s ", dataManager.getDict("total"), total)
                }
            if (contentTotal == 0) {
                (getCachedView(ViewIds.layoutContentList))?.visibility = GONE
                (getCachedView(ViewIds.layoutNoContent) as LinearLayout).visibility = VISIBLE
                (getCachedView(ViewIds.btnStartLearning) as TextViewCustom).visibility = GONE
            }
        }
    }

    /**
     * Dispatches on the action key sent by PlaylistOptionsDialog. The row keys and add_to_playlist
     * dereference setting with !!, so they need the dialog to have been opened with a setting, as
     * showItemOptions does.
     */
    override fun onMenuItemClicked(itemClickedName: String, setting: PlaylistContentSetting?, position: Int) {
        when (itemClickedName) {
            "change_to_unremovable" -> {
                presenter.updateContent(playlist.id, setting!!.id, position,false)
            }
            "remove_from_playlist" -> {
                presenter.deleteContent(playlist.id, setting!!.id, position)
            }
            "cancel_unremovable" -> {
                presenter.updateContent(playlist.id, setting!!.id, position,true)
            }
            "remove_recommend" -> {
                presenter.removeContent(playlist.id, setting!!.id, position)
            }
            "mixed" -> {
                // alert mixed cover
                val dialog = ConfirmDialog(getHostActivity(), dataManager)
                val header = dataManager.getDict("warning")
                val content = dataManager.getDict("warning_mixed_cover")
                val confirm = dataManager.getDict("confirm")
                val cancel = dataManager.getDict("cancel")
                // onConfirm matches on this header text, so it must stay the warning string.
                dialog.show(header, content, confirm, cancel, this)
            }
            "upload_cover" -> {
                // Without storage access, the gallery pick waits for onRequestPermissionsResult;
                // below Android M no request is made and nothing opens.
                if (!PermissionHelper.isStorageGranted(getHostActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(PermissionHelper.getStoragePermissions(), EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE)
                    }
                } else {
                    // The picked image returns to onActivityResult under PICK_IMAGE.
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE)
                }
            }
            "ask_to_add_content" -> {
                // The second argument is the search type; the add button in bindHeader chooses
                // among the same three values by group.
                SearchSuggestionActivity.startPlaylistSearch(
                    context as Activity,
                    1,
                    playlist
                )
            }
            "recommend" -> {
                SearchSuggestionActivity.startPlaylistSearch(
                    context as Activity,
                    2,
                    playlist
                )
            }
            "add_content" -> {
                SearchSuggestionActivity.startPlaylistSearch(
                    context as Activity,
                    99,
                    playlist
                )
            }
            "add_to_playlist" -> {
                // Falls back from the content's own type to its event program's type, then to 0.
                val contentTypeId = setting?.content?.contentType?.id ?: setting?.content?.eventProgram?.contentType?.id ?: 0
                SelectPlaylistActivity.start(getHostActivity(), contentTypeId, setting!!.content?.id ?: 0)
            }
            else -> {
                // Unknown keys are only logged.
                Logger.log("------------------------------ $itemClickedName")
            }
        }
    }

    /**
     * Owners and type 1 playlists get the full action set built from groups. Others get only
     * removal actions, which also depend on isRefer.
     */
    override fun showItemOptions(setting: PlaylistContentSetting, isRefer: Boolean, position: Int) {
        val actions = if (isOwner || playlist.playlistType == 1) {
            PlaylistActionHelper.getPlaylistActions(groups, setting.isRemovable == true, playlist.playlistType == 1)
        } else {
            PlaylistActionHelper.getRemoveActions(groups, setting.isRemovable == true, isRefer)
        }
        PlaylistOptionsDialog(getHostActivity(), dataManager, this, actions, setting, position).show()
    }

    override fun sortContent(mode: Int, index: Int) {
        presenter.sortContent(playlist.id, mode, index)
    }

    /**
     * The confirm dialog passes its header back, so the action is chosen by comparing it with the
     * localized strings used to open the dialog: remove_image from the button in setupViews, and
     * warning from the mixed menu key. Any other header does nothing.
     */
    override fun onConfirm(textHeader: String) {
        if (textHeader == dataManager.getDict("remove_image")) {
            presenter.updatePlaylistImage(playlist.id, UpdatePlaylistRequestImage("", false))
        } else if (textHeader == dataManager.getDict("warning")) {
            presenter.updatePlaylistImage(playlist.id, UpdatePlaylistRequestImage(null, true))
        }
    }

    override fun onDialogCancel() {
    }

    /**
     * Binds the shared header parts first, then either hides the edit controls and returns or
     * wires remove image, edit and change cover. Because the early return comes after the shared
     * bindings, users without edit rights still get the header, tags, collaborators and role
     * chips. The spinner shown here is hidden by the first list response.
     */
    fun setupViews() {
        (getCachedView(ViewIds.progressBar) as ProgressBar).visibility = VISIBLE

        bindHeader()

        bindTags()
        bindCollaborators()

        // Role chips appear only for playlistType 0.
        if (playlist.playlistType == 0) {
            addRoleTags()
        } else {
            (getCachedView(ViewIds.layoutRole) as LinearLayout).visibility = GONE
        }

        (getCachedView(ViewIds.BtnAddNewPlaylist) as LinearLayout).setBackgroundTintHex(dataManager.primaryColor)

        // Only admins, content managers or playlists of type 1 can edit the cover and details
        if (!groups.any { it.code == "admin" || it.code == "content manager" } && playlist.playlistType != 1) {
            (getCachedView(ViewIds.btnRemoveImage) as LinearLayout).visibility = GONE
            (getCachedView(ViewIds.btnEditPlaylist) as ImageView).visibility = GONE
            (getCachedView(ViewIds.btnChangeCover) as LinearLayout).visibility = GONE
            return
        }

        (getCachedView(ViewIds.btnRemoveImage) as LinearLayout).setOnClickListener {
            // The header passed to this dialog must stay remove_image for onConfirm to match it.
            val dialog = ConfirmDialog(getHostActivity(), dataManager)
            val header = dataManager.getDict("remove_image")
            val content = String.format(
                dataManager.getDict("confirm_remove_xx"),
                dataManager.getDict("image").lowercase(Locale.getDefault())
            )
            val confirm = dataManager.getDict("confirm")
            val cancel = dataManager.getDict("cancel")
            dialog.show(header, content, confirm, cancel, this)
        }
        (getCachedView(ViewIds.btnEditPlaylist) as ImageView).setOnClickListener {
            CreatePlaylistActivity.startEditPlaylist(getHostActivity(), playlist)
        }
        (getCachedView(ViewIds.btnChangeCover) as LinearLayout).setOnClickListener {
            // Choices from this cover menu come back through onMenuItemClicked.
            PlaylistOptionsDialog(getHostActivity(), dataManager, this, PlaylistOptionsDialog.coverMenuItems).show()
        }
    }


    /**
     * Fills the header texts and wires the start learning and add content buttons. The add label
     * and the search type follow one rule: admin, content manager or type 1 gives add_content and
     * 99; recommender gives recommend and 2; anyone else gets ask_to_add_content and 1.
     */
    private fun bindHeader() {
        (getCachedView(ViewIds.tvYourRole) as TextViewCustom).text = String.format(
            "${dataManager.getDict("your_xx")}: ",
            dataManager.getDict("role")
        )

        (getCachedView(ViewIds.tvNoContent) as TextViewCustom).text = "${dataManager.getDict("no_content_added")}\n${dataManager.getDict("explore_and_add_content")}"

        (getCachedView(ViewIds.tvAddContent) as TextViewCustom).text = if (groups.any { it.code == "admin" || it.code == "content manager" }
            || playlist.playlistType == 1)
            dataManager.getDict("add_content")
        else if (groups.any { it.code == "recommender" }) {
            dataManager.getDict("recommend")
        } else dataManager.getDict("ask_to_add_content")

        val lastUpdate = DateTimeHelper.toUtcDateString(playlist.datetimeLastUpdate)
        (getCachedView(ViewIds.tvLastUpdate) as TextViewCustom).text = String.format("%s: %s",
            dataManager.getDict("last_update"),
            DateTimeHelper.formatDateDefault(lastUpdate))

        (getCachedView(ViewIds.tvPlaylistName) as TextViewCustom).text = playlist.name ?: ""

        if (playlist.desc.isNullOrEmpty()) {
            getCachedView(ViewIds.tvPlaylistDescription)?.visibility = GONE
        } else {
            (getCachedView(ViewIds.tvPlaylistDescription) as TextViewCustom?)?.text = playlist.desc ?: ""
            // A pre-draw listener runs before every frame, so descriptionMeasurePending limits
            // read-more setup to the first pass after binding. lineCount is known only after
            // layout, which is why it is read here. Example: a five-line description has lineCount
            // 5, above 3, so it is marked for trimming to three lines.
            getCachedView(ViewIds.tvPlaylistDescription)?.viewTreeObserver?.addOnPreDrawListener {
                val view = getCachedView(ViewIds.tvPlaylistDescription) as TextViewCustom?
                if (view != null) {
                    val lineCount = view.lineCount
                    val isEllipsized = lineCount > 0 && lineCount > 3
                    if (descriptionMeasurePending) {
                        setupReadMore(view, 3, dataManager.getDict("read_more"), descriptionExpanded, isEllipsized)
                        descriptionMeasurePending = false
                    }
                }
                // Returning true lets the frame draw.
                true
            }
        }

        val image = getCachedView(ViewIds.imgItem) as ImageView
        loadWithBlank(image, playlist.image)

        val startLearning = getCachedView(ViewIds.btnStartLearning) as TextViewCustom
        // The owner of a type 0 playlist sees start_learning; everyone else sees learning_result.
        startLearning.text =
            if (isOwner && playlist.playlistType == 0) dataManager.getDict("start_learning") else dataManager.getDict("learning_result")
        // A playlist not of type 0 with no followers gets the disabled tint and no click listener,
        // so the button does nothing.
        if ((playlist.countFollower ?: 0) <= 0 && playlist.playlistType != 0) {
            startLearning.setBackgroundTintRes(R.color.disable)
        } else {
            startLearning.setBackgroundTintHex(dataManager.primaryColor)
            startLearning.setOnClickListener {
                if (playlist.playlistType == 1) {
                    LearnerResultActivity.start(getHostActivity(), playlist.id)
                    getHostActivity().apply {
                        overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
                    }
                } else {
                    // For type 0: coming from the manage page opens the learning screen and
                    // finishes this host. Coming from create-for-other opens it without finishing.
                    // Otherwise the user is sent back to the screen below.
                    if (startedFromManagePage) {
                        LearningPlaylistActivity.start(
                            getHostActivity(),
                            playlist.id,
                            fromManage = false,
                            ownerId = ownerId
                        )
                        getHostActivity().finish()
                    } else if (fromCreateForOther) {
                        LearningPlaylistActivity.start(
                            getHostActivity(),
                            playlist.id,
                            fromManage = false,
                            ownerId = ownerId,
                            fromCreateForOther = fromCreateForOther
                        )
                        getHostActivity().apply {
                            overridePendingTransition(
                                R.transition.slide_from_left,
                                R.transition.stay
                            )
                        }
                    } else {
                        getHostActivity().onBackPressed()
                        getHostActivity().apply {
                            overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
                        }
                    }
                }
            }
        }

        (getCachedView(ViewIds.BtnAddNewPlaylist) as LinearLayout).setOnClickListener {
            val searchType = if (groups.any { it.code == "admin" || it.code == "content manager" }
                || playlist.playlistType == 1) {
                99
            } else if (groups.any { it.code == "recommender" }) {
                2
            } else 1
            SearchSuggestionActivity.startPlaylistSearch(
                context as Activity,
                searchType,
                playlist
            )
        }
    }

    /**
     * Shows at most five tag chips, then a see more chip that opens the full list in
     * SelectTagActivity. Example: seven tags give five name chips plus see more; five tags give
     * five chips and no see more. Nothing shows when the list is empty or tagMaterialIsDisplay is
     * false.
     */
    private fun bindTags() {
        if ((playlist.tagList?.isNotEmpty() == true) && dataManager.tagMaterialIsDisplay) {
            (getCachedView(ViewIds.layoutTag) as FlexboxLayout).visibility = VISIBLE
            var seeMore = false
            (
                if ((playlist.tagList?.size ?: 0) > 5) {
                    seeMore = true
                    playlist.tagList?.subList(0, 5)
                } else
                    playlist.tagList
            )?.forEach {
                val tag = LayoutInflater.from(context).inflate(R.layout.view_tag_with_close_ic, null)
                tag.findViewById<TextViewCustom>(ViewIds.tvTagName).text = it.name
                // Plain tags hide the close icon; the see more chip reuses that icon as an arrow.
                tag.findViewById<ImageView>(ViewIds.btnClose).visibility = GONE
                (getCachedView(ViewIds.layoutTag) as FlexboxLayout).addView(tag)
            }
            if (seeMore) {
                val tag = LayoutInflater.from(context).inflate(R.layout.view_tag_with_close_ic, null)
                tag.findViewById<TextViewCustom>(ViewIds.tvTagName).text = dataManager.getDict("see_more")
                tag.findViewById<ImageView>(ViewIds.btnClose).setImageResource(R.drawable.ic_arrow_right)
                tag.findViewById<LinearLayout>(ViewIds.viewTag).setBackgroundTintHex(ColorShades.withAlpha(dataManager.notificationColor, 10))
                tag.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextColorHex(dataManager.notificationColor)
                tag.findViewById<ImageView>(ViewIds.btnClose).setImageTintHex(dataManager.notificationColor)
                tag.setOnClickListener {
                    val activity = tag.context as Activity
                    playlist.tagList?.let { tagList ->
                        SelectTagActivity.startJustShowTags(activity, tagList)
                    }
                }
                (getCachedView(ViewIds.layoutTag) as FlexboxLayout).addView(tag)
            }
        } else {
            (getCachedView(ViewIds.layoutTag) as FlexboxLayout).visibility = GONE
        }
    }

    /**
     * Shown only for playlists not of type 1 that have a non-empty collaborator list.
     * AvatarStackHelper fills the four avatar slots and the overflow count, and a tap opens
     * CollaboratorActivity.
     */
    private fun bindCollaborators() {
        if (!playlist.collaborateGroupListList.isNullOrEmpty() && playlist.playlistType != 1) {
            (getCachedView(ViewIds.layoutCollaborator) as LinearLayout).visibility = VISIBLE
            (getCachedView(ViewIds.layoutCollaborator) as LinearLayout).setOnClickListener {
                CollaboratorActivity.start(context as Activity, playlist.id)
            }
            AvatarStackHelper.bindCollaborators(
                getCachedView(ViewIds.imgStack1) as CircleImageView,
                getCachedView(ViewIds.imgStack2) as CircleImageView,
                getCachedView(ViewIds.imgStack3) as CircleImageView,
                getCachedView(ViewIds.imgStack4) as CircleImageView,
                getCachedView(ViewIds.layoutImageStack4) as RelativeLayout,
                getCachedView(ViewIds.tvAmount) as TextViewCustom,
                playlist.collaborateGroupListList!!
            )
            (getCachedView(ViewIds.tvCollaboratorCount) as TextViewCustom).text =
                PluralFormatter.formatChoice(dataManager.getDict("collaborator_unit"), playlist.collaborateGroupListList?.size ?: 0)
        } else {
            (getCachedView(ViewIds.layoutCollaborator) as LinearLayout).visibility = GONE
        }
    }

    /**
     * Adds one chip per group, labeled by PlaylistActionHelper.getRoleDisplayName and tinted with
     * ColorShades.withAlpha of the notification color at 10. Taps are throttled and handled by
     * RoleInfoAction.
     */
    private fun addRoleTags() {
        groups.forEach {
            val roleView = LayoutInflater.from(context).inflate(R.layout.view_tag_playlist_role, null)
            roleView.setBackgroundResource(R.drawable.bg_black_rad_4)
            val notificationColor = ColorShades.withAlpha(dataManager.notificationColor, 10)
            roleView.setBackgroundTintHex(notificationColor)
            roleView.findViewById<TextViewCustom>(ViewIds.tvName).text = PlaylistActionHelper.getRoleDisplayName(it.code ?: "", dataManager)
            roleView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(dataManager.notificationColor)
            roleView.findViewById<TextViewCustom>(ViewIds.tvName).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                roleView.resources.getDimension(R.dimen.text_14)
            )
            val linearLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            DisplayUtil.instance.setMarginsDp(
                roleView.context,
                linearLayout,
                8,
                0,
                0,
                4,
                roleView
            )
            roleView.setOnThrottledClickListener(
                onClick = RoleInfoAction(roleView, this , it)
            )
            (getCachedView(ViewIds.layoutRoleTag) as FlexboxLayout).addView(roleView)
        }
    }

    /**
     * Reached only once the cached rest is used up. contentNextPage must be non-null here, and it
     * is, because see more stays visible on later pages only while the server sends a next page.
     */
    private fun loadNextContentPage() {
        contentPage = contentNextPage!!
        if (NetworkHelper.checkNetworkAvailable(getHostActivity(), true, dataManager)) {
            presenter.loadContentList(playlist.id, contentPage)
        }
    }

    /**
     * Submits the cached rest the first time, and afterwards the page just received in
     * contentList. It then hides the load-more spinner row that the see more click showed.
     */
    private fun submitContentPage() {
        if (hasLocalContentRest) {
            hasLocalContentRest = false
            contentAdapter.submitList(contentRest)
        } else {
            contentAdapter.submitList(contentList)
        }
        (getCachedView(ViewIds.layoutContentList)?.findViewById<ProgressBar>(ViewIds.progressLoadMore))?.visibility = GONE
        (getCachedView(ViewIds.layoutContentList)?.findViewById<LinearLayout>(ViewIds.layoutLoadMore))?.visibility = GONE
    }

    /**
     * Works as loadNextContentPage does, for the second list, passing 2 for non-owners and 1 for
     * the owner.
     */
    private fun loadNextSecondPage() {
        secondPage = secondNextPage!!
        if (NetworkHelper.checkNetworkAvailable(getHostActivity(), true, dataManager)) {
            presenter.loadPlaylists(playlist.id, secondPage, if (!isOwner) 2 else 1)
        }
    }

    private fun submitSecondPage() {
        if (hasLocalSecondRest) {
            hasLocalSecondRest = false
            secondListAdapter.submitList(secondRest)
        } else {
            secondListAdapter.submitList(secondList)
        }
        (getCachedView(ViewIds.layoutSecondList)?.findViewById<ProgressBar>(ViewIds.progressLoadMore))?.visibility = GONE
        (getCachedView(ViewIds.layoutSecondList)?.findViewById<LinearLayout>(ViewIds.layoutLoadMore))?.visibility = GONE
    }

    private fun setContentSeeMoreVisible(visible: Boolean) {
        getCachedView(ViewIds.layoutContentList)?.findViewById<TextViewCustom>(ViewIds.btnSeemore)?.visibility = if (visible) VISIBLE else GONE
    }

    private fun setSecondSeeMoreVisible(visible: Boolean) {
        getCachedView(ViewIds.layoutSecondList)?.findViewById<TextViewCustom>(ViewIds.btnSeemore)?.visibility = if (visible) VISIBLE else GONE
    }


    /**
     * Binds the content section once, on the first non-empty content response: title, total, see
     * more, adapter, touch helper and the expand toggle. isDeleteable follows the same admin,
     * content manager or type 1 rule as setupViews and is passed to the adapter twice.
     */
    private fun setupContentList() {
        getCachedView(ViewIds.layoutContentList)?.run {
            visibility = VISIBLE
            val tv = this.findViewById<TextViewCustom>(ViewIds.tvSectionTitle)
            tv.text = String.format("${dataManager.getDict("all_xx")}", dataManager.getDict("learning_playlist"))
            (this.findViewById<TextViewCustom>(ViewIds.tvTotal))
                    .let {
                        val total = PluralFormatter.formatChoice(dataManager.getDict("content_unit"), contentTotal).lowercase(Locale.getDefault())
                        it.text = java.lang.String.format("%s %s ", dataManager.getDict("total"), total)
                    }

            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).text = dataManager.getDict("see_more")
            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).setTextColorHex(dataManager.primaryColor)
            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).setStroke(2, dataManager.primaryColor)
            this
            .findViewById<TextViewCustom>(ViewIds.btnSeemore)
            .setOnClickListener {
                this.findViewById<ProgressBar>(ViewIds.progressLoadMore).visibility = VISIBLE
                this.findViewById<LinearLayout>(ViewIds.layoutLoadMore).visibility = VISIBLE
                // The cached rest is posted 250 ms later, so the spinner just shown stays up that
                // long before the rows arrive. After that, see more hides if no server page
                // follows.
                if (hasLocalContentRest) {
                    // show the cached rest of the first page
                    Handler().postDelayed({
                            submitContentPage()
                            if (contentNextPage == null) setContentSeeMoreVisible(false)
                    }, 250)
                } else {
                    loadNextContentPage()
                }
            }
            val isDeleteable = groups.any { it.code == "admin" || it.code == "content manager" }
                    || playlist.playlistType == 1
            contentAdapter.bind(getHostActivity(), dataManager, contentList, isDeleteable, isDeleteable, null, groups, playlist.playlistType)
            contentAdapter.setListener(this@PlaylistManagementFragment)

            this.findViewById<RecyclerView>(ViewIds.rvContent).layoutManager =
                LinearLayoutManager(getHostActivity())
            this.findViewById<RecyclerView>(ViewIds.rvContent).adapter = contentAdapter

            // The ItemTouchHelper gestures are attached only when isDeleteable, with the content
            // adapter as the callback's target.
            if (isDeleteable) {
                val itemTouchHelper = ItemTouchHelper(ItemTouchCallback(contentAdapter))
                itemTouchHelper.attachToRecyclerView(this.findViewById<RecyclerView>(ViewIds.rvContent))
            }

            this.findViewById<ImageView>(ViewIds.btnOptions).setOnClickListener {
                PlaylistOptionsDialog(getHostActivity(), dataManager, this@PlaylistManagementFragment, PlaylistActionHelper.getAddActions(groups, playlist.playlistType ?: 0)).show()
            }
            // The section starts expanded with the arrow at 180 degrees. The update listener sets
            // rotation to expansionFraction times 180, so 0.5 gives 90 degrees mid-animation.
            this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).expand(true)
            this.findViewById<ImageView>(ViewIds.btnExpand).rotation = 180f
            this.findViewById<ImageView>(ViewIds.btnExpand)
                .setOnClickListener {
                    this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).toggle(true)
                }

            this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).setOnExpansionUpdateListener { expansionFraction, state ->
                this.findViewById<ImageView>(ViewIds.btnExpand).rotation = (expansionFraction * 180)
            }
        }
    }

    /**
     * Binds the second section once, on its first non-empty response. It is titled pending for the
     * owner and recommend for others, and the adapter gets the same label. The section has no
     * options button; the fourth adapter argument is always false, and the fifth is true only for
     * non-owners.
     */
    private fun bindSecondListHeader() {
        getCachedView(ViewIds.layoutSecondList)?.run {
            visibility = VISIBLE
            (this.findViewById<TextViewCustom>(ViewIds.tvSectionTitle)).text = if (isOwner) {
                String.format("${dataManager.getDict("all_xx")}", dataManager.getDict("pending"))
            } else String.format("${dataManager.getDict("all_xx")}", dataManager.getDict("recommend"))
            this.findViewById<TextViewCustom>(ViewIds.tvTotal)
                .let {
                    val total = PluralFormatter.formatChoice(dataManager.getDict("content_unit"), secondTotal).lowercase(Locale.getDefault())
                    it.text = java.lang.String.format("%s %s ", dataManager.getDict("total"), total)
                }
            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).text = dataManager.getDict("see_more")
            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).setTextColorHex(dataManager.primaryColor)
            this.findViewById<TextViewCustom>(ViewIds.btnSeemore).setStroke(2, dataManager.primaryColor)
            this
                .findViewById<TextViewCustom>(ViewIds.btnSeemore)
                .setOnClickListener {
                    this.findViewById<ProgressBar>(ViewIds.progressLoadMore).visibility = VISIBLE
                    this.findViewById<LinearLayout>(ViewIds.layoutLoadMore).visibility = VISIBLE
                    if (hasLocalSecondRest) {
                        // show the cached rest of the first page
                        Handler().postDelayed({
                            submitSecondPage()
                            if (secondNextPage == null) setSecondSeeMoreVisible(false)
                        }, 250)
                    } else {
                        loadNextSecondPage()
                    }
                }
            val label = if (isOwner) "pending" else "recommend"
            secondListAdapter.bind(getHostActivity(), dataManager, secondList, false, !isOwner, label, groups, playlist.playlistType)
            secondListAdapter.setListener(this@PlaylistManagementFragment)
            this.findViewById<RecyclerView>(ViewIds.rvContent).layoutManager = LinearLayoutManager(getHostActivity())
            this.findViewById<RecyclerView>(ViewIds.rvContent).adapter = secondListAdapter

            this.findViewById<ImageView>(ViewIds.btnOptions).visibility = GONE
            this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).expand(true)
            this.findViewById<ImageView>(ViewIds.btnExpand).rotation = 180f
            this.findViewById<ImageView>(ViewIds.btnExpand)
                .setOnClickListener {
                    this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).toggle(true)
                }

            this.findViewById<ExpandableLayout>(ViewIds.expandableLayout).setOnExpansionUpdateListener { expansionFraction, state ->
                this.findViewById<ImageView>(ViewIds.btnExpand).rotation = (expansionFraction * 180)
            }
        }
    }

    /**
     * Does nothing unless need is true. The view's tag keeps the text present at the first call
     * and is not overwritten later. keyEllipsize is the label length minus 5, or 0 for labels of
     * five characters or fewer, so a nine-character label gives 4. Trimming is left to
     * TrimTextLayoutListener on the next layout pass.
     */
    internal fun setupReadMore(view: TextView, visibleLines: Int, ellipsize: String, expand: Boolean, need: Boolean) {
        if (need) {
            if (view.tag == null) {
                view.tag = view.text
            }
            val keyEllipsize = if (ellipsize.length > 5) ellipsize.length - 5 else 0
            val vto = view.viewTreeObserver
            vto.addOnGlobalLayoutListener(TrimTextLayoutListener(view,
                visibleLines, keyEllipsize, ellipsize, this@PlaylistManagementFragment, expand))
        }
    }

    /**
     * Copies spanned and, if the label occurs in it, covers the first occurrence with a
     * ReadToggleSpan; otherwise the copy is returned without a span. Example: for a nine-character
     * label starting at index 120, the span runs from 120 to 129.
     */
    internal fun buildClickableText(spanned: Spanned, view: TextView, visibleLines: Int,
                                   ellipsize: String, expand: Boolean): SpannableStringBuilder {
        val spanText = spanned.toString()
        val spanBuilder = SpannableStringBuilder(spanned)
        if (spanText.contains(ellipsize)) {
            spanBuilder.setSpan(ReadToggleSpan(view, expand, this), spanText.indexOf(ellipsize, 0), spanText.indexOf(ellipsize, 0) + ellipsize.length, 0)
        }
        return spanBuilder
    }

    /**
     * Lives on the fragment across view recreation; onViewCreated uses it to tell a first view
     * from a return.
     */
    private var initialLoadDone: Boolean = false
    private val descriptionExpanded: Boolean = true
    /**
     * Set back to true when paging resets in onViewCreated, so a recreated description view is
     * measured again.
     */
    private var descriptionMeasurePending: Boolean = true
    /**
     * Views found by id in the current view; onDestroyView clears it, so a recreated view never
     * gets old instances.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * Requests the current content page and sends nothing without a network. The third argument is
     * true for non-owners, or for a sole owner whose second list is not yet loaded, since && binds
     * tighter than ||. Example: for an owner who is not the only owner, secondLoaded is first
     * forced to true, so the argument is false.
     */
    fun loadContent() {
        if (!onlyOwner && isOwner) secondLoaded = true
        if (NetworkHelper.checkNetworkAvailable(getHostActivity(), true, dataManager)) {
            val x = if (!isOwner || onlyOwner && !secondLoaded) {
                true
            } else false
            presenter.loadContentList(playlist.id, contentPage, x, if (!isOwner) 2 else 1)
        }
    }

    /**
     * Reads the bundle built by newInstance. The playlist is required, groups default to an empty
     * list, and ownerId defaults to 0.
     */
    fun readArguments() {
        arguments?.let { args ->
            playlist = args.getParcelable<Playlist>(ARGS_PLAYLIST_DETAIL)!!
            val groupList = args.getParcelableArrayList<PlaylistGroup>(ARGS_PLAYLIST_GROUP_LIST) ?: ArrayList()
            groups = groupList
            onlyOwner = PlaylistActionHelper.isOnlyOwner(groupList)
            val owner = playlist.owner
            isOwner = if (owner != null) owner.id == dataManager.userId else false
            startedFromManagePage = args.getBoolean(ARGS_IS_START_FROM_MANAGE_PAGE)
            ownerId = args.getInt(ARGS_PLAYLIST_OWNER_ID, 0)
            fromCreateForOther = args.getBoolean(ARGS_IS_FROM_CREATE_FOR_OTHER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data!!.data!!
                val projection = arrayOf("_data")
                val cursor: Cursor? = getHostActivity().contentResolver.query(uri, projection, null, null, null)
                val columnIndex = cursor?.getColumnIndex(projection[0])
                if (cursor?.moveToFirst() == true && columnIndex != null && columnIndex >= 0) cursor?.getString(columnIndex)
                cursor?.close()
                // The picked URI opens the crop screen with guidelines on, and its result arrives
                // in the canhub callback.
                canhub.launch(options(uri) {
                    setGuidelines(CropImageView.Guidelines.ON)
                })
            }
        } else if (requestCode == 999) {
            // 12 reloads the playlist detail, 14 reloads both content lists from the first page
            if (resultCode == 12) {
                presenter.loadPlaylistDetail(playlist.id)
            } else if (resultCode == 14) {
                // Clearing the loaded flags makes the next responses act as first pages again, so
                // both sections are sliced and bound anew.
                contentLoaded = false
                secondLoaded = false
                contentList.clear()
                contentRest.clear()
                contentPage = 1
                contentTotal = 0
                contentNextPage = null
                hasLocalContentRest = true
                secondList.clear()
                secondRest.clear()
                secondPage = 1
                secondTotal = 0
                secondNextPage = null
                hasLocalSecondRest = true
                loadContent()
            }
        }
    }

    /**
     * Opens the gallery once storage access is granted for the request from upload_cover; a denial
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE)
        }
    }

    override fun getLayoutId(): Int = R.layout.view_learning_playlist_curriculum

    /**
     * Returns the cached view for an id and looks it up in the current view on a miss. Only found
     * views are cached, so a null result is looked up again next time.
     */
    override fun getCachedView(viewId: Int): View? {
        return cachedViews[viewId] ?: run {
            val v = view?.findViewById<View>(viewId)
            if (v != null) cachedViews[viewId] = v
            v
        }
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        // The presenter stays attached until the fragment itself is destroyed, not just its view.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the fragment with its arguments; ownerId is written only when non-null, so
         * readArguments falls back to 0.
         */
        fun newInstance(
            playlist: Playlist,
            groups: ArrayList<PlaylistGroup>?,
            startedFromManagePage: Boolean,
            ownerId: Int?,
            fromCreateForOther: Boolean
        ) = PlaylistManagementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_PLAYLIST_DETAIL, playlist)
                    putParcelableArrayList(ARGS_PLAYLIST_GROUP_LIST, groups)
                    putBoolean(ARGS_IS_START_FROM_MANAGE_PAGE, startedFromManagePage)
                    ownerId?.let { putInt(ARGS_PLAYLIST_OWNER_ID, it) }
                    putBoolean(ARGS_IS_FROM_CREATE_FOR_OTHER, fromCreateForOther)
                }
            }

        private const val ARGS_PLAYLIST_DETAIL = "ARGS_PLAYLIST_DETAIL"
        private const val ARGS_PLAYLIST_GROUP_LIST = "ARGS_PLAYLIST_GROUP_LIST"
        private const val ARGS_IS_START_FROM_MANAGE_PAGE = "ARGS_IS_START_FROM_MANAGE_PAGE"
        private const val ARGS_PLAYLIST_OWNER_ID = "ARGS_PLAYLIST_OWNER_ID"
        private const val ARGS_IS_FROM_CREATE_FOR_OTHER = "ARGS_IS_FROM_CREATE_FOR_OTHER"
        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult.
         */
        private const val PICK_IMAGE = 13
        private const val EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 5
    }

}
