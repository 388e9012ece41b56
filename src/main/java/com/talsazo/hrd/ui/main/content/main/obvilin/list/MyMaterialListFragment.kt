/*
 * Shows the user's own learning materials as a paged list and sends taps on items to preview,
 * creation or approval screens according to each item's content code. Each onResume resets paging
 * and calls loadMaterialCovers, which checks the network, fetches the cover stories and then one
 * page of content through the presenter. Each page is parsed into materialList and the empty state
 * is refreshed; the first page configures the adapter and RecyclerView, and later pages remove the
 * trailing loading row. Scrolling asks for the next page number held by the last response, and
 * isLoading blocks a second request until the current one finishes. dataManager is set only
 * through attachData, and the toolbar, menu tint, empty state and network check all read it.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setDrawableTint
import com.talsazo.hrd.extension.setShapeWithStroke
import com.talsazo.hrd.extension.toUgcModel
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.AddCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.SetCardViewHolder
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_materiallist.*
import logging.Logger
import org.json.JSONArray
import org.koin.android.ext.android.inject
import app.config2.Preferences

class MyMaterialListFragment : BaseMvpFragment(),
    MaterialListPresenter, AddCardViewHolder.AddCardClickListener,
    SetCardViewHolder.SetCardClickListener {

    /**
     * Injected by fragmentComponent in onCreate, attached to this view in onViewCreated and
     * detached again in onDestroyView.
     */
    @Inject
    lateinit var presenter: ObviLinListPresenter

    /**
     * lateinit and assigned only in attachData, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    @Inject
    lateinit var adapter: ObviLinAdapter

    @Inject
    lateinit var coverAdapter: ObviLinCoverAdapter
    /**
     * Gates whether the toolbar home button triggers the host activity's back action.
     */
    private var isBackEnable = true
    /**
     * Entries are nullable because a null entry is the loading row added by loadMore; the same
     * list is handed to the adapter in bindAdapter and setFlashCardList.
     */
    private var materialList: ArrayList<UgcMainResponse?> = ArrayList()
    /**
     * One-based page number; page 1 means a fresh load that clears the list, shows full-screen
     * loading and reconfigures the adapter.
     */
    private var page = 1
    /**
     * -1 means no loading row is present; otherwise it is the list size right after the null row
     * was appended, so that row sits at this value minus one. For example, with 10 items the null
     * goes to index 10, this becomes 11, and removeLoading removes index 10, because items of the
     * new page are appended after it and do not shift it.
     */
    private var positionLoadAddress = -1
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Latest page response; its next value is the page number that scrolling will request.
     */
    private lateinit var baseResponseList: BaseResponseList
    /**
     * True from the moment a next page is requested until removeLoading or onResume clears it, so
     * the scroll listener cannot start overlapping requests.
     */
    private var isLoading: Boolean = false
    private var ugcMainResponseList: ArrayList<UgcMainResponse> = ArrayList()
    private var stories: ArrayList<UgcMainResponse.LearningContentCover>? = null
    private var filterData: HashMap<String, Any?> = hashMapOf()
    private var filterCategory = hashMapOf<String, String>()
    private val preferences: Preferences by inject()
    /**
     * Read once from the arguments set by newInstance; missing arguments default to showing the
     * toolbar.
     */
    private val hideToolbar by lazy { arguments?.getBoolean("hideToolbar") ?: false }
    private val isHideToolbar: Boolean
        get() = hideToolbar

    override fun getLayoutId(): Int =
        R.layout.view_recyclerview_toolbar_materiallist

    companion object {
        val TAG: String = MyMaterialListFragment::class.java.simpleName

        /**
         * Stores the toolbar flag in the arguments Bundle so it survives fragment recreation,
         * which constructor parameters would not.
         */
        fun newInstance(hideToolbar: Boolean = false): MyMaterialListFragment {
            val fragment = MyMaterialListFragment()
            val args = Bundle().apply {
                putBoolean("hideToolbar", hideToolbar)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        setupViews()

        if (isLoading) {
            loadMaterialCovers()
        }
    }

    /**
     * Every resume discards the list and paging state and reloads page 1, so changes made on
     * screens opened from this list appear on return.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        isLoading = false
        positionLoadAddress = -1
        materialList.clear()
        loadMaterialCovers()
    }

    fun setupViews() {
        presenter.syncDataManager()

        if (isHideToolbar) {
            toolBar.visibility = View.GONE
        } else {
            presenter.initToolbar()
        }
    }

    fun readArguments() {
        arguments
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Tints each menu icon with the header text colour and then hides every item, so the menu is
     * inflated but shows nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_calendar, menu)
        menu.size().let { size ->
            for (index in 0 until size) {
                val item = menu.getItem(index)
                val drawable = item.icon
                drawable?.let {
                    // mutate gives this icon its own drawable state, so the colour filter does not
                    // spread to other users of the same drawable.
                    it.mutate()
                    it.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
                }
                item.isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isBackEnable) hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachData(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
    }

    /**
     * Only the first page uses the full-screen loading state; later pages rely on the null loading
     * row at the end of the list.
     */
    override fun showLoading() {
        if (page == 1) emptyView.showLoading()
        layoutNoContents.visibility = View.GONE
    }

    override fun hideLoading() {
        if (page == 1) emptyView.showContent()
    }

    override fun showError(throwable: Throwable) {
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    override fun showProgress(textResId: Int) {
        ServiceResult.onAlertError(hostActivity, textResId, dataManager)
    }

    /**
     * Appends the loading row, records where it is, and loads the requested page; the caller sets
     * isLoading after this returns.
     */
    fun loadMore(page: Int) {
        this.page = page
        // A null entry is shown as the loading row at the end of the list
        materialList.add(null)
        // post delays the insert notification to a later pass of the view's message queue instead
        // of running it immediately.
        rvItem.post { adapter.notifyItemInserted(materialList.size - 1) }
        positionLoadAddress = materialList.size
        loadMaterialCovers()
    }

    /**
     * With no loading row recorded it only resets the flags; otherwise it removes the row at
     * positionLoadAddress minus one and passes the list to the adapter again.
     */
    fun removeLoading() {
        if (positionLoadAddress == -1) {
            isLoading = false
            positionLoadAddress = -1
        } else {
            materialList.removeAt(positionLoadAddress - 1)
            adapter.setFlashCardList(materialList)
            isLoading = false
            positionLoadAddress = -1
        }
    }

    /**
     * Passes this fragment twice, once for each click-listener interface it implements, together
     * with the total count from the first response.
     */
    fun bindAdapter(totalData: Int?) {
        adapter.configure(
            hostActivity,
            materialList,
            dataManager,
            this,
            this,
            true,
            totalData,
            isHideToolbar
        )
    }

    /**
     * Nothing is loaded without a network; the content page is requested only inside the covers
     * callback, so the covers are always stored before a page is added.
     */
    fun loadMaterialCovers() {
        if (NetworkHelper.checkNetworkAvailable(
                hostActivity,
                true,
                dataManager
            )
        ) {

            presenter.loadLearningContentCovers { data ->
                stories = data
                presenter.loadMyContentPage(page) { response ->
                    baseResponseList = response
                    // Clears again for page 1 because the list may have been filled between the
                    // reset and the response arriving.
                    if (page == 1) materialList.clear()
                    addToList(baseResponseList)
                    updateEmptyState()
                    if (page == 1) {
                        bindAdapter(response.count)
                        setupRecyclerView()
                    } else {
                        removeLoading()
                    }
                }
            }
        }
    }

    override fun onFlashcardClick(id: Int) {
        ObviLinFlashCardPreviewActivity.startPreview(requireActivity(), id, true)
    }

    override fun onEditRequested(item: UgcMainResponse) {
        PreviewMaterialActivity.start(
            requireActivity(),
            item.image ?: "",
            item.url ?: ""
        )
    }

    override fun onPdfClick(url: String?, name: String, isDownloadable: Boolean) {
        TorbeDexDocumentActivity.start(requireContext(), url ?: "", name, true)
    }

    override fun onArticleClick(id: Int, nameContent: String) {
        PreviewArticleActivity.launch(
            requireActivity(),
            id,
            nameContent
        )
    }

    override fun onItemClick(id: Int) {
        MaterialExternalPreviewActivity.startWithYoutubeId(requireContext(), id)
    }

    override fun onContentClick(id: Int, contentCode: String, contentType: Int) {
        // Codes not listed here are ignored; each known code fetches the item and opens the
        // creation screen if its content is still missing, otherwise the approval screen.
        when (contentCode) {
            "audio.audio" -> {
                // A null url means no audio file is attached yet, so the creation screen opens
                // without an image.
                presenter.loadAudioUgc(id) { item ->
                    if (item.url == null) {
                        UGCMaterialCreateActivity.startWithoutImage(hostActivity, item, false, "audio")
                    } else {
                        RequestApprovalActivity.start(
                            hostActivity,
                            item,
                            "audio.audio",
                            false,
                            item.isAllowDownload
                        )
                    }
                }
            }

            "video.video" -> {
                // For external videos an empty uuid opens the external-video editor with the item
                // converted by toUgcModel; otherwise it opens the approval screen.
                if (contentType == 2) {
                    // Handle External Video view
                    presenter.loadExternalVideoInfo(id) { item ->
                        if (item.uuid.isNullOrEmpty()) {
                            MaterialExternalVideoActivity.start(
                                hostActivity,
                                item.toUgcModel(),
                                false,
                                "video"
                            )
                        } else {
                            RequestApprovalActivity.start(
                                hostActivity,
                                item,
                                "video.video",
                                false,
                                item.isAllowDownload
                            )
                        }
                    }
                } else {
                    // Same rule as audio: a null url leads to creation and any url leads to
                    // approval.
                    presenter.loadVideoUgc(id) { item ->
                        if (item.url == null) {
                            UGCMaterialCreateActivity.startWithoutImage(hostActivity, item, false, "video")
                        } else {
                            RequestApprovalActivity.start(
                                hostActivity,
                                item,
                                "video.video",
                                false,
                                item.isAllowDownload
                            )
                        }
                    }
                }
            }

            "flashcard.flashcard" -> {
                presenter.loadFlashCardUgc(id) { item ->
                    RequestApprovalActivity.start(
                        hostActivity,
                        item,
                        "flashcard.flashcard",
                        false,
                        item.isAllowDownload
                    )
                }
            }

            "material.article" -> {
                // An article with empty content opens the article editor, using 0 and an empty
                // name when the id or name is null.
                presenter.loadArticleInfo(id) { item ->
                    if (item.content.isNullOrEmpty()) {
                        ArticleActivity.start(
                            requireActivity(),
                            item.id ?: 0,
                            item.name_content ?: ""
                        )
                    } else {
                        RequestApprovalActivity.start(
                            hostActivity,
                            item,
                            "material.article",
                            false,
                            item.isAllowDownload
                        )
                    }
                }
            }

            "material.pdf" -> {
                // PDFs are looked up in the loaded list instead of through the presenter, so an id
                // that is not in the list does nothing.
                val item = materialList.firstOrNull { it?.id == id }
                item?.let {
                    if (item.url.isNullOrEmpty()) {
                        // With no url, a new document record is created and its id opens the
                        // upload screen; a null id opens nothing.
                        presenter.createUgcDocument { ugcContent ->
                            ugcContent.id?.let {
                                AlteVioUploadActivity.start(
                                    requireContext(),
                                    it
                                )
                            }
                        }
                    } else {
                        RequestApprovalActivity.start(
                            requireActivity(),
                            item,
                            contentCode,
                            false,
                            item.isAllowDownload
                        )
                    }
                }
            }
        }
    }

    override fun onAddCardClick() {
        ChooseMaterialTypeActivity.start(hostActivity, false)
    }

    /**
     * The layout used for the empty state depends on the toolbar mode: with the toolbar hidden a
     * full empty panel with a create button replaces the list; otherwise only the no-contents text
     * is set.
     */
    private fun updateEmptyState() {
        if (materialList.isEmpty()) {
            if (isHideToolbar) {
                layoutNoItem.visibility = View.VISIBLE
                rvItem.visibility = View.GONE
                tvNoItemTitle.text =
                    dataManager.getDict("your_material_is_empty")
                tvNoItemDesc.text =
                    dataManager.getDict("your_material_is_empty_desc")
                tvBtnNoItem.apply {
                    text = dataManager.getDict("create_material")
                    setTextColor(
                        Color.parseColor(preferences.getPrimaryColor())
                    )
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_v2_create, 0, 0, 0)
                    // TextView measures this padding in pixels, not dp.
                    compoundDrawablePadding = 16
                    setDrawableTint(
                        ColorStateList.valueOf(
                            Color.parseColor(preferences.getPrimaryColor())
                        )
                    )
                }
                layoutBtnNoItem.apply {
                    setShapeWithStroke(
                        3,
                        preferences.getPrimaryColor(),
                        backgroundColor = ColorShades.withAlpha(preferences.getPrimaryColor(), 10)
                    )
                    // The create button does the same thing as the add card in the list.
                    setOnClickListener {
                        onAddCardClick()
                    }
                }
            } else {
                tvNoContents.text =
                    dataManager.getDict("no_contents")
            }
        } else {
            if (isHideToolbar) {
                layoutNoItem.visibility =
                    View.GONE
                rvItem.visibility = View.VISIBLE
            } else {
                layoutNoContents.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Turns results into a JSON array string and parses it with Gson into UgcMainResponse items,
     * which are appended; clearing for page 1 is left to the caller.
     */
    fun addToList(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        this.materialList.addAll(
            Gson()
                .fromJson(
                    JSONArray(baseResponseList.results).toString(),
                    UgcMainListType().type
                )
        )
        this.baseResponseList.count ?: 0
    }

    /**
     * Runs on every page-1 load, creating a new layout manager and attaching the adapter
     * configured just before.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.observeVisibleRange(layoutManager) { firstVisibleItem, endVisibleItem ->
            if (!isLoading && firstVisibleItem <= endVisibleItem + 1 && firstVisibleItem != 0 && (endVisibleItem != -1)) {

                baseResponseList.next?.let {
                    loadMore(it)
                    isLoading = true
                }
            }
        }
    }

    override fun initToolbar() {
        setupToolbarCentered(toolBar, dataManager.getDict("my_material"), dataManager)
    }

    /**
     * onActivityResult runs before onResume, so lists cleared here are reloaded from page 1 by the
     * resume path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Clears both lists on success without starting a load itself.
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    materialList.clear()
                    ugcMainResponseList.clear()
                }
            }

            // A successful filter result replaces filterData and the category map and then reloads
            // from page 1.
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    page = 1
                    materialList.clear()
                    filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
                    filterCategory =
                        data.getSerializableExtra("filter_data_category") as HashMap<String, String>
                    // The deepest selected category level wins
                    var categoryId = 0
                    // Example: {"1":"5","2":"12","3":"0"} gives 5, then 12, and stops at level 3,
                    // so categoryId is 12.
                    if (filterCategory["1"] != null && filterCategory["1"] != "0") {
                        categoryId = filterCategory["1"]!!.toInt()
                        if (filterCategory["2"] != "0") {
                            categoryId = filterCategory["2"]!!.toInt()
                            if (filterCategory["3"] != "0") {
                                categoryId = filterCategory["3"]!!.toInt()
                                if (filterCategory["4"] != "0") {
                                    categoryId = filterCategory["4"]!!.toInt()
                                }
                            }
                        }
                    }
                    // 0 means no category was chosen, so the key is removed rather than sent as
                    // "0".
                    if (categoryId != 0) {
                        filterData["category"] = categoryId.toString()
                    } else {
                        filterData.remove("category")
                    }
                    loadMaterialCovers()
                }
            }
        }
    }
}
