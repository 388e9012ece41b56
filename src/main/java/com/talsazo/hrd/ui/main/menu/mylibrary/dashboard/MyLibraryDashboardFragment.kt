/*
 * Shows a personal or team learning dashboard in one RecyclerView and sends taps on its cards to
 * other screens. The lifecycle drives the flow: onCreate injects and reads arguments, and
 * onViewCreated attaches the presenter and starts loading. Results come back through the
 * DashboardView methods, where showDashboard stores each section and rebinds the adapter. Because
 * the fragment registers itself as every card listener, clicks land here and either open an
 * activity or ask the presenter for item details first. A profile photo goes through camera or
 * gallery, then crop, then a base64 upload, and a later resume clears the cached lists and
 * reloads.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.toUgcModel
import com.talsazo.hrd.helper.ItemTouchCallback
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.AddCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.MyMaterialViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.SetCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.SessionAdapter
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.hrd.util.ListenerUtils
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import app.gamification.DashboardViewHolder
import app.gamification.GamificationDashboardViewHolder
import kotlinx.android.synthetic.main.view_recyclerview_dashboard.*
import logging.Logger
import org.json.JSONArray
import app.dashboard.ProfileCardHolder
import java.io.File
import javax.inject.Inject

/**
 * Implements seven card listener interfaces, and setupAdapter hands this same instance to the
 * adapter for all seven listener slots.
 */
class MyLibraryDashboardFragment : BaseMvpFragment(),
    DashboardView,
    ProfileCardHolder.CardClickListener,
    SessionAdapter.SessionClickListener,
    MyMaterialViewHolder.ViewAllListener,
    AddCardViewHolder.AddCardClickListener,
    SetCardViewHolder.SetCardClickListener,
    DashboardViewHolder.SummaryActionListener,
    GamificationDashboardViewHolder.OnDashboardActionListener {

    /**
     * Only showError() creates this dialog. showContentError and showEmptyState both use it, so
     * calling either one before showError throws an uninitialized-property exception.
     */
    private lateinit var mDialogProgressCustom: DialogProgressCustom

    @Inject
    lateinit var adapter: DashboardAdapter

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Only onDateRangeChanged assigns this, and showDashboardItems relies on that having happened
     * first.
     */
    private lateinit var sessionAdapter: SessionAdapter

    /**
     * Read from arguments in onCreate. It must be non-null for a team dashboard because
     * loadContent reads its id with !!.
     */
    private var profile: Profile? = null
    /**
     * Set through setDataManager. Network checks, the crop upload and the error alerts all read
     * it, so it must be set before any of them run.
     */
    private lateinit var mDataManager: DataManager
    private var summaryList: BaseResponseList? = null
    private var contentTypes: ArrayList<BaseContentType>? = null
    private var transactions: ArrayList<Transaction>? = null
    private var sessionItems: ArrayList<Any>? = null

    private var contentDuration: ContentDuration? = null
    private var continueLearning: ArrayList<ContinueLearning>? = null
    private var extraSummaryList: BaseResponseList? = null
    /**
     * Starts empty rather than null, so onContentClick can search it and onResume can clear it
     * before the first dashboard arrives.
     */
    private var flashCardList = arrayListOf<UgcMainResponse>()

    /**
     * Stops setupRecyclerView from attaching a second ItemTouchHelper when it runs again on a
     * refresh. onDestroyView resets it so a recreated view gets its own helper.
     */
    private var isListSetUp: Boolean = false
    private var changeFragmentListener: ListenerUtils.ChangeFragment? = null

    private var gamificationData: PointGamificationDashboardData? = null
    private var isTeamDashboard: Boolean = false

    /**
     * Camera output location. openCamera assigns it, and it is reused as the crop source when the
     * capture returns; reading it before openCamera runs throws.
     */
    private lateinit var outputFileUri: Uri
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. Crop results arrive in onCropResult.
     */
    private val cropImageLauncher =
        registerForActivityResult(CropImageContract(), ::onCropResult)
    /**
     * Path used to rescan the media store after a capture. A gallery pick overwrites it with the
     * queried path, or with an empty string when the path column is missing.
     */
    private var cameraImagePath: String = ""
    /**
     * True only for the first onResume, which follows the load that onViewCreated already started,
     * so that resume does not fetch everything twice. Every later resume reloads.
     */
    private var skipNextResume = true

    /**
     * Ignores failed or cancelled crops. On success it decodes the cropped image to a bitmap,
     * encodes it as base64 and uploads it only when the network check passes.
     */
    private fun onCropResult(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            val uri = result.uriContent
            val tempBitmap = MediaStore.Images.Media.getBitmap(hostActivity.contentResolver, uri)
            val base64Image = MediaFileUtils.bitmapToBase64(tempBitmap)
            if(NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
                presenter.uploadProfileImage(UploadProfileImageRequest(base64Image))
            }
        }
    }

    /**
     * Runs before loadContent in onViewCreated, so whatever these presenter calls set up is in
     * place before the first fetch.
     */
    fun loadData() {
        presenter.bindDataManager()
        presenter.showErrorState()
    }

    @Inject
    lateinit var presenter: MyLibraryDashboardPresenter

    /**
     * Reads the two keys written by newInstance. With no arguments, profile stays null and
     * isTeamDashboard stays false.
     */
    fun readArguments() {
        arguments?.let {
            profile = it.getParcelable(ARGS_PROFILE)
            isTeamDashboard = it.getBoolean(ARGS_IS_TEAM_DASHBOARD)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated uses adapter and presenter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated. Clearing isListSetUp lets the next view attach
        // its own drag helper.
        presenter.detachView()
        isListSetUp = false
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_dashboard
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        loadData()
        loadContent()
    }

    /**
     * Fetches nothing when the network check fails. Otherwise the team branch loads competency for
     * the profile's id and the personal branch loads the full dashboard.
     */
    fun loadContent() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            if (isTeamDashboard) {
                presenter.loadTeamCompetency(profile!!.id)
            } else {
                presenter.loadDashboard()
            }
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * Stores every section, then rebuilds the adapter and the list. transactionList and
     * contentTypeList must be non-null because of the !! calls, while the other sections may be
     * null and are stored as they are.
     */
    override fun showDashboard(
        summaryList: BaseResponseList?,
        transactionList: BaseResponseList?,
        contentTypeList: BaseResponseList?,
        listSessions: ArrayList<Any>?,
        contentDuration: ContentDuration?,
        continueLearning: ArrayList<ContinueLearning>?,
        extraSummaryList: BaseResponseList?,
        mFlashCardList: ArrayList<UgcMainResponse>,
        gamificationData: PointGamificationDashboardData?
    ) {
        this.summaryList = summaryList
        // The results are written out through JSONArray as a JSON string and parsed back with Gson
        // into a typed list. TransactionListType supplies the element type, which Gson cannot
        // recover from an erased ArrayList.
        this.transactions = Gson().fromJson(
            JSONArray(transactionList!!.results).toString(),
            TransactionListType().type
        )
        this.contentTypes =
            Gson().fromJson(JSONArray(contentTypeList!!.results).toString(), ContentTypeListType().type)
        this.sessionItems = listSessions
        this.contentDuration = contentDuration
        this.continueLearning = continueLearning
        this.extraSummaryList = extraSummaryList
        this.flashCardList = mFlashCardList
        this.gamificationData = gamificationData
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * Pushes the current field values into the injected adapter and registers this fragment for
     * all seven listener roles. refreshDashboard reuses this without fetching new data.
     */
    fun setupAdapter() {
        adapter.setupData(
            hostActivity,
            mDataManager,
            profile,
            summaryList,
            transactions,
            contentTypes,
            sessionItems,
            contentDuration,
            continueLearning,
            extraSummaryList,
            isTeamDashboard,
            flashCardList,
            gamificationData
        )
        adapter.setListeners(
            this,
            this,
            this,
            this,
            this,
            this,
            this
        )
    }

    /**
     * Each call creates a new layout manager and reassigns the adapter, which makes the list
     * rebind every card.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvDashboardList.layoutManager = layoutManager
        rvDashboardList.adapter = adapter

        // Only the personal dashboard can be reordered
        if (!isTeamDashboard && !isListSetUp) {
            // Set before attaching, so later calls from showDashboard or refreshDashboard skip
            // this block.
            isListSetUp = true

            val callback = ItemTouchCallback(adapter)
            ItemTouchHelper(callback).attachToRecyclerView(rvDashboardList)
        }
    }

    /**
     * Adds the sessions to the adapter captured in onDateRangeChanged. A null list is ignored.
     */
    override fun showDashboardItems(listSessions: ArrayList<Any>?) {
        if (listSessions != null) {
            sessionAdapter.addSessions(listSessions)
        }
    }

    override fun showContentError() {
        mDialogProgressCustom.show()
    }

    /**
     * Only builds the dialog and does not show it; showContentError shows it and showEmptyState
     * dismisses it.
     */
    override fun showError() {
        mDialogProgressCustom = DialogProgressCustom(hostActivity)
    }

    override fun showEmptyState() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * Both loading toggles act only when hasBottom() is false. onResume calls setHasBottom(false)
     * before reloading, so the empty view follows the refresh.
     */
    override fun hideLoading() {
        if (!hasBottom()) {
            emptyView.showContent()
        }
    }

    override fun showLoading() {
        if (!hasBottom()) {
            emptyView.showLoading()
        }
    }

    override fun onArticleClick(articleId: Int, nameContent: String) {
        PreviewArticleActivity.launch(requireActivity(), articleId, nameContent)
    }

    /**
     * Dispatches on contentCode, and unknown codes do nothing. Most branches open an editor when
     * the item has no content yet and the approval screen otherwise; for example, a video with
     * variant 2 and an empty uuid opens the external video editor.
     */
    override fun onContentClick(articleId: Int, contentCode: String, variant: Int) {
        when (contentCode) {
            "material.pdf" -> {
                // Searches the cached flash-card list, not the server. If no item has this id,
                // nothing opens.
                val flashCardItem = flashCardList.find { it.id == articleId }

                flashCardItem?.let {
                    if (it.url.isNullOrEmpty()) {
                        // Creates a new document first, and the upload screen opens only if the
                        // response carries an id.
                        presenter.createUgcDocument { r ->
                            r.id?.let { id ->
                                AlteVioUploadActivity.start(requireContext(), id.toInt())
                            }
                        }
                    } else {
                        RequestApprovalActivity.start(
                            requireActivity(),
                            it,
                            contentCode,
                            false,
                            it.isAllowDownload
                        )
                    }
                }
            }

            "video.video" -> {
                // Variant 2 loads external video info and branches on uuid. Every other variant
                // loads video UGC and branches on url.
                if (variant == 2) {
                    presenter.loadExternalVideoInfo(articleId) {
                        if (it.uuid.isNullOrEmpty()) {
                            MaterialExternalVideoActivity.start(hostActivity, it.toUgcModel(), false, "video")
                        } else {
                            RequestApprovalActivity.start(
                                hostActivity,
                                it,
                                contentCode,
                                false,
                                it.isAllowDownload
                            )
                        }
                    }
                } else {
                    presenter.loadVideoUgc(articleId) {
                        // Only null counts as missing here, so an empty url still goes to the
                        // approval screen. The article branch instead treats null or empty content
                        // as missing.
                        if (it.url == null) {
                            UGCMaterialCreateActivity.startWithoutImage(hostActivity, it, false, "video")
                        } else {
                            RequestApprovalActivity.start(
                                hostActivity,
                                it,
                                contentCode,
                                false,
                                it.isAllowDownload
                            )
                        }
                    }
                }
            }

            "audio.audio" -> {
                presenter.loadAudioUgc(articleId) {
                    if (it.url == null) {
                        UGCMaterialCreateActivity.startWithoutImage(hostActivity, it, false, "audio")
                    } else {
                        RequestApprovalActivity.start(
                            hostActivity,
                            it,
                            "audio.audio",
                            false,
                            it.isAllowDownload
                        )
                    }
                }
            }

            "material.article" -> {
                presenter.loadArticleInfo(articleId) {
                    if (it.content.isNullOrEmpty()) {
                        // A null id falls back to 0 and a null name falls back to an empty string.
                        ArticleActivity.start(requireActivity(), it.id ?: 0, it.name_content ?: "")
                    } else {
                        RequestApprovalActivity.start(
                            hostActivity,
                            it,
                            contentCode,
                            false,
                            it.isAllowDownload
                        )
                    }
                }
            }

            "flashcard.flashcard" -> {
                // Flash cards have no editor path and always open the approval screen.
                presenter.loadFlashCardUgc(articleId) {
                    RequestApprovalActivity.start(
                        hostActivity,
                        it,
                        contentCode,
                        false,
                        it.isAllowDownload
                    )
                }
            }
        }
    }

    override fun onProfileClick() {
        MyProfileWebViewActivity.open(hostActivity)
    }


    /**
     * Nothing happens when no callback host is attached.
     */
    override fun onViewAllClick() {
        callback?.onAttachFragment(
            MyMaterialListFragment.newInstance()
        )
    }

    override fun onAddCardClick() {
        ChooseMaterialTypeActivity.start(hostActivity, false)
    }

    /**
     * A missing image or url is passed on as an empty string.
     */
    override fun onEditRequested(response: UgcMainResponse) {
        val imageFirstSlide = response.image ?: ""
        val linkVideo = response.url ?: ""
        PreviewMaterialActivity.start(requireActivity(), imageFirstSlide, linkVideo)
    }

    override fun onItemClick(position: Int) {
        MaterialExternalPreviewActivity.startWithYoutubeId(requireContext(), position)
    }

    override fun onHistoryClick() {
        LearningHistoryExportActivity.start(hostActivity)
    }

    /**
     * With a callback host, the summary fragment opens for the profile id, or for 0 when there is
     * no profile. Without one, the context must implement ChangeFragment or the cast throws.
     */
    override fun onSectionSelected(viewType: String) {
        if (callback != null) {
            callback?.onAttachFragment(
                ContentProviderSummaryFragment.newInstance(isTeamDashboard, profile?.id ?: 0)
            )
        } else {
            changeFragmentListener = context as ListenerUtils.ChangeFragment
            changeFragmentListener?.onValueChanged(2)
        }
    }

    override fun onTabChanged(tab: Int) {
        GamificationActivity.start(requireActivity(), tab)
    }

    override fun onDateRangeChanged(
        sessionAdapter: SessionAdapter,
        dateStart: String,
        dateEnd: String
    ) {
        // Keeps the adapter that raised the change, so showDashboardItems can add the loaded
        // sessions to it.
        this.sessionAdapter = sessionAdapter
        presenter.loadAccountSession(dateStart, dateEnd)
    }

    override fun onSectionClicked(code: String?, position: Int) {
    }

    override fun onItemSelected(type: String?, color: Int, challengeNumber: String?) {
        // A null type becomes an empty string. The cast requires the fragment's context to be an
        // Activity.
        CriteriaDetailActivity.launch(context as Activity, null, type.orEmpty(), color, challengeNumber, profile?.id)
    }

    override fun onFlashcardClick(flashCardId: Int) {
        ObviLinFlashCardPreviewActivity.startPreview(
            requireActivity(),
            flashCardId,
            true
        )
    }

    override fun onPdfClick(
        url: String?,
        name: String,
        obviLinPermission: Boolean
    ) {
        // A null url becomes an empty string.
        TorbeDexDocumentActivity.start(requireContext(), url.orEmpty(), name, true)
    }

    override fun showError(error: Throwable) {
        // When error.message is null, toString() yields the text "null", and that text is what
        // gets logged and toasted.
        Logger.logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showProgress(errorCode: Int) {
        // Passes the code to ServiceResult.onAlertError together with the data manager, so
        // mDataManager must already be set.
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    /**
     * Handles three request codes, and each only on RESULT_OK: 6 comes from openCamera, 7 from the
     * gallery chooser started in onRequestPermissionsResult, and 999 clears the cached lists and
     * reloads the same way a later onResume does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera capture result
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // Rescans the captured file so the media store picks it up, then crops from the same
            // uri the camera wrote to.
            MediaFileUtils.scanMediaFile(hostActivity, File(cameraImagePath))
            cropImageLauncher.launch(
                options(
                    outputFileUri,
                    CameraCropOptions
                )
            )
        } else if(requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // A successful pick must carry data with a uri, or the !! calls throw.
            val selectedImage = data!!.data
            val filePath = arrayOf(MediaStore.Images.Media.DATA)
            val c = hostActivity.contentResolver.query(selectedImage!!, filePath, null, null, null)
            c?.moveToFirst()
            val columnIndex = c?.getColumnIndex(filePath[0])
            // A null cursor or a missing DATA column (index -1) leaves cameraImagePath empty.
            // Cropping still uses the picked uri, not this path.
            cameraImagePath = if (columnIndex != null && columnIndex >= 0) c?.getString(columnIndex) ?: "" else ""
            c?.close()

            cropImageLauncher.launch(
                options(
                    selectedImage,
                    GalleryCropOptions
                )
            )
        } else if(requestCode == 999 && resultCode == Activity.RESULT_OK) {
            contentTypes?.clear()
            transactions?.clear()
            sessionItems?.clear()
            continueLearning?.clear()
            flashCardList.clear()
            loadContent()
        }
    }

    /**
     * Asks the camera to write to a fresh output uri from MediaFileUtils, and keeps both the uri
     * and its path for onActivityResult.
     */
    override fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        outputFileUri =
            MediaFileUtils.getOutputMediaUri(hostActivity, 1)
        cameraImagePath = outputFileUri.path ?: ""
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        startActivityForResult(intent, 6)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when the first permission was granted; denied or empty results do nothing.
        // Code 2 asks the presenter for its loading state, and code 5 opens the gallery chooser
        // with request code 7.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                2 -> presenter.showLoadingState()
                5 -> {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(Intent.createChooser(intent, "Select image"), 7)
                }
            }
        }
    }

    /**
     * Rebinds the adapter from the stored fields without fetching anything.
     */
    override fun refreshDashboard() {
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * After the first resume, each resume clears the cached lists in place and refetches.
     * summaryList, extraSummaryList, contentDuration and gamificationData are not cleared and stay
     * until showDashboard replaces them.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        setHasBottom(false)
        contentTypes?.clear()
        transactions?.clear()
        sessionItems?.clear()
        continueLearning?.clear()
        flashCardList.clear()
        loadContent()
    }

    companion object {

        const val ARGS_PROFILE = "ARGS_PROFILE"
        const val ARGS_IS_TEAM_DASHBOARD = "ARGS_IS_TEAM_DASHBOARD"

        /**
         * Stores the profile and the team flag as fragment arguments, so they survive fragment
         * recreation and readArguments reads them back.
         */
        fun newInstance(profile: Profile?, isTeamDashboard: Boolean = false): MyLibraryDashboardFragment {
            val fragment = MyLibraryDashboardFragment()
            val args = Bundle()
            args.putParcelable(ARGS_PROFILE, profile)
            args.putBoolean(ARGS_IS_TEAM_DASHBOARD, isTeamDashboard)
            fragment.arguments = args
            return fragment
        }
    }


}
