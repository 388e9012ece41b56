/*
 * Lets a user view, replace or upload the video or audio file of one UGC item, and set its cover
 * image. onCreate reads the item and content type from the intent. fetchMainResponse then reloads
 * the item through the presenter, and bindUi shows either a player for the existing file or an
 * upload prompt. A picked file goes through uploadPickedFile to materialViewModel, whose
 * downloadUrl and downloadState outputs, observed in subscribeAll, drive the UGC record update and
 * then presenter status polling. A cropped cover image is uploaded and linked through the
 * presenter, after which the screen reopens itself with the new response.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.clickWithDebounce
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.core.utils.extension.currentMonth
import com.talsazo.core.utils.extension.currentYear
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.custom.dialog.custom.WarningDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.ui.UGCType
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import com.google.android.exoplayer2.Player
import kotlinx.android.synthetic.main.activity_create_ugc.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable

/**
 * Acts both as the presenter's view and as the listener of the ConfirmDialog3 used to confirm a
 * reupload.
 */
class UGCMaterialCreateActivity : BaseMvpActivity(), UgcMaterialCreateView,
    ConfirmDialog3.ConfirmClickListener {

    companion object {
        /**
         * Every launch uses request code 999, so the caller's onActivityResult sees that code when
         * this screen finishes. contentType should be "video" or "audio", because most steps here
         * branch on exactly those strings and do nothing for any other value.
         */
        fun start(
            activity: Activity,
            mMainResponse: UgcMainResponse,
            selectedImage: Int,
            isFromHome: Boolean,
            contentType: String
        ) {
            val intent = Intent(activity, UGCMaterialCreateActivity::class.java).apply {
                putExtra("EXTRAS_IS_FROM_HOME", isFromHome)
                putExtra("EXTRAS_SELECTED_IMAGE", selectedImage)
                putExtra("EXTRAS_MAIN_RESPONSE", mMainResponse)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
            }
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Same as start but without EXTRAS_SELECTED_IMAGE; showUgcMain uses it to reopen the
         * screen.
         */
        fun startWithoutImage(
            activity: Activity,
            mMainResponse: UgcMainResponse,
            isFromHome: Boolean,
            contentType: String
        ) {
            val intent = Intent(activity, UGCMaterialCreateActivity::class.java).apply {
                putExtra("EXTRAS_IS_FROM_HOME", isFromHome)
                putExtra("EXTRAS_MAIN_RESPONSE", mMainResponse)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
            }
            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: UgcUploadPresenter

    /**
     * Current item. Each presenter callback (load, cover link) replaces it, and its id is read
     * everywhere with a null id sent as 0.
     */
    private lateinit var mMainResponse: UgcMainResponse

    private val uploadViewModel: UgcUploadViewModel by viewModel()
    private val materialViewModel: MaterialViewModel by viewModel()

    /**
     * Runs when the cropper returns, and ignores unsuccessful crops. On success the cropped file
     * is copied and uploaded under a generated key, then the presenter links that key to the item.
     * The presenter callback replaces mMainResponse, opens a new instance of this screen with
     * selected image 99 and finishes this one, so the new instance loads fresh data. Only the
     * "video" and "audio" content types upload anything.
     */
    private fun handleCropResult(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            val uri = result.uriContent
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            MediaFileUtils.bitmapToBase64(bitmap)


            // The cropper writes JPEG output, so the cover is sent as an image.
            val imageType = "image/jpeg"
            if (contentType == "video") {
                // The extension comes from the image MIME subtype. For example, id 42 gives
                // "learn/video/42/<uuid>.jpeg". A null id is sent as 0.
                val keyValue = "learn/video/${mMainResponse.id ?: 0}/${UUID.randomUUID()}" +
                        ".${imageType.split("/").last()}"
                val uploadApi = UploadUrlRequest(ACL.Public.value, imageType, filePath = keyValue)
                // A null copy result throws at the !! below before any upload starts.
                val uploadFile = uri.copyUriToFile(this)
                uploadViewModel.uploadRequester.uploadFile(uploadFile!!, uploadApi) {
                    presenter.uploadImageUgc(
                        mMainResponse.id ?: 0, UploadUgcImageUploadRequest(keyValue)
                    ) {
                        mMainResponse = it
                        start(
                            this,
                            mMainResponse,
                            99,
                            false,
                            "video"
                        )
                        finish()
                    }
                }
            } else if (contentType == "audio") {
                // Same flow as the video branch, but the key is under learn/audio/ and the
                // presenter call is uploadAudioImageUgc; the extension is still jpeg.
                val keyValue = "learn/audio/${mMainResponse.id ?: 0}/${UUID.randomUUID()}" +
                        ".${imageType.split("/").last()}"
                val uploadApi = UploadUrlRequest(ACL.Public.value, imageType, filePath = keyValue)
                val uploadFile = uri.copyUriToFile(this)
                uploadViewModel.uploadRequester.uploadFile(uploadFile!!, uploadApi) {
                    presenter.uploadAudioImageUgc(
                        mMainResponse.id ?: 0, UploadUgcImageUploadRequest(keyValue)
                    ) {
                        mMainResponse = it
                        start(
                            this,
                            mMainResponse,
                            99,
                            false,
                            "audio"
                        )
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Starts the two-step upload of a picked media file: requestUploadUrl asks for an upload URL
     * for the generated key and file, and the outcome arrives later through downloadUrl in
     * subscribeAll. uploadKey is kept in a field because handleUploadMultiple reads it after that
     * asynchronous step. For content types other than "video" and "audio" the button stays hidden
     * and no upload starts.
     */
    private fun uploadPickedFile(path: String, contentType: String) {
        // Hidden so a second upload cannot start while this one runs. It reappears on an error
        // or when a portrait configuration change sets it visible.
        btnUpload.visibility = View.GONE
        val f = File(path)
        if (contentType == "video") {
            val type = UriPathResolver.instance.getMimeTypeFromFile(f)
            // The extension comes from the file's MIME subtype: a file typed "video/mp4" gives
            // "learn/video/<year>/<month>/<uuid>.mp4".
            uploadKey = "learn/video/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}" +
                    ".${type.split("/").last()}"
            val uploadApi = UploadUrlRequest(
                ACL.Public.value, ContentType.VIDEO.value, filePath = uploadKey
            )
            materialViewModel.actions.requestUploadUrl(uploadApi, f)

        } else if (contentType == "audio") {
            UriPathResolver.instance.getMimeTypeFromFile(f)
            // Audio keys always end in .mp3, whatever MIME type the file has.
            uploadKey = "learn/audio/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}" +
                    ".mp3"

            val uploadApi = UploadUrlRequest(
                ACL.Public.value, ContentType.AUDIO.value, filePath = uploadKey
            )
            materialViewModel.actions.requestUploadUrl(uploadApi, f)
        }
    }

    /**
     * A null emission from isLoading leaves the loading view as it is.
     */
    private fun handleLoading(loading: Boolean?) {
        if (loading != null) {
            if (loading) showLoading() else hideLoading()
        }
    }

    /**
     * Second upload step. It runs for each downloadUrl value and sends uploadUgc the item id, the
     * UGC type, the key stored by uploadPickedFile and that value. Nulls become 0 or empty
     * strings, so with a null id and no key the request is (0, type, "", value).
     */
    private fun handleUploadMultiple(s: String?) {
        val actions = materialViewModel.actions
        if (contentType == "video") {
            actions.uploadUgc(
                UGCUploadRequest(
                    mMainResponse.id ?: 0, UGCType.VIDEO.value, uploadKey ?: "", s ?: ""
                )
            )
        } else if (contentType == "audio") {
            actions.uploadUgc(
                UGCUploadRequest(
                    mMainResponse.id ?: 0, UGCType.AUDIO.value, uploadKey ?: "", s ?: ""
                )
            )
        }
    }

    /**
     * Third step: once downloadState emits, the presenter polls the processing status for the
     * item's id. The Unit argument is not read.
     */
    private fun handleUploadSuccess(unit: Unit) {
        if (contentType == "audio") {
            presenter.pollAudioUploadStatus(
                mMainResponse.id ?: 0
            )
        } else if (contentType == "video") {
            presenter.pollVideoUploadStatus(
                mMainResponse.id ?: 0
            )
        }
    }


    /**
     * Wires the upload chain: downloadUrl feeds handleUploadMultiple, downloadState feeds
     * handleUploadSuccess, and isLoading toggles the loading view.
     */
    override fun subscribeAll() {
        with(materialViewModel) {
            this@UGCMaterialCreateActivity.observeLiveData(downloadState, ::handleUploadSuccess)
            this@UGCMaterialCreateActivity.observe(isLoading, ::handleLoading)
            this@UGCMaterialCreateActivity.observeLiveData(downloadUrl, ::handleUploadMultiple)
        }
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }


    /**
     * Confirm on the reupload dialog; the type argument is not read. If either storage permission
     * is denied, it only requests them (code 10, API 23 and up) and does not open the picker.
     * Otherwise it opens the picker directly, as the no-file branch of btnUpload does.
     */
    override fun onConfirmType(type: Int) {
        val permissionHelper = PermissionHelper
        if (permissionHelper.isReadStorageDenied(this) || permissionHelper.isWriteStorageDenied(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(
                    permissionHelper.getStoragePermissions(),
                    10
                )
            }
        } else {
            openFilePicker()
        }
    }

    /** Cancel of the reupload confirmation: the dialog has closed itself, nothing else happens. */
    override fun onOkClicked() {}

    /**
     * This is the only place mDataManager is assigned. fetchMainResponse, bindUi and
     * onCreateOptionsMenu read it, so it must run before them or they throw
     * UninitializedPropertyAccessException.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    /**
     * Resets the toolbar title to the item's name_content, or an empty title when that is null.
     */
    override fun clearContent() {
        setupToolbar(
            toolBar,
            mMainResponse.name_content
                ?: "", mDataManager
        )
    }

    /**
     * Rebuilds the screen from mMainResponse after each load. A non-null url means a file already
     * exists, so the player section, cover, countdown from duration (null gives 0) and size in
     * megabytes are shown, and the player is prepared with the cover image. Without a url only the
     * upload prompt text for the content type is set. The click handlers are attached in both
     * cases.
     */
    @SuppressLint("SetTextI18n")
    fun bindUi() {
        if (mMainResponse.url != null) {
            llUploadRequest.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
            linearLayout30.visibility = View.VISIBLE
            textViewCustom.text = mMainResponse.name
            frmCover.visibility = View.VISIBLE
            tvTimer.text = DateTimeHelper.formatCountdown(mMainResponse.duration ?: 0)
            loadWithBlank(img_cover, mMainResponse.image)
            tvFileSize.text = "${mDataManager.getDict("file_size")} ${String.format(
                "%.2f",
                (mMainResponse.file_size?.div(1024 * 1024))
            )}${mDataManager.getDict("mb")}"
            exoPlayer.initPlayer(
                this, mDataManager.getPrimaryColor(),
                playerView, true, true, mMainResponse.image
            )
            exoPlayer.playMedia(mMainResponse.url, false, 0, 0)
            attachPlayerListener()
        } else {
            if (contentType == "video") {
                tvReUpload.text = String.format(
                    mDataManager.getDict("upload_a_xx"),
                    mDataManager.getDict("video")
                )
                tvACceptOnly.text = "${mDataManager.getDict("accept_only")} MP4"
            } else if (contentType == "audio") {
                tvReUpload.text = String.format(
                    mDataManager.getDict("upload_a_xx"),
                    mDataManager.getDict("audio")
                )
                tvACceptOnly.text = "${mDataManager.getDict("accept_only")} MP3"
            }
        }


        // Tapping the cover area swaps the cover for the player view and resumes playback.
        layoutCenter.clickWithDebounce {
            frmCover.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            exoPlayer.resumePlayback()
        }

        btnUpload.setBackgroundTintHex(mDataManager.getPrimaryColor())
        // With an existing file the user must first confirm replacing it, and the dialog then
        // calls onConfirmType. With no file, the permission check and the picker run at once.
        btnUpload.clickWithDebounce {
            if (mMainResponse.url != null) {
                ConfirmDialog3(this, mDataManager, "warning_confirm_reupload").show(
                    10,
                    this
                )
            } else {
                val permissionHelper = PermissionHelper
                if (permissionHelper.isReadStorageDenied(this) || permissionHelper.isWriteStorageDenied(
                        this
                    )
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.requestPermissions(
                            permissionHelper.getStoragePermissions(),
                            10
                        )
                    }
                } else {
                    openFilePicker()
                }
            }
        }
    }

    /**
     * Created in onCreate and cleared in onDestroy.
     */
    private var disposables: CompositeDisposable? = null

    @Inject
    lateinit var exoPlayer: PlayerController


    private lateinit var mDataManager: DataManager

    private var contentType: String = ""
    /**
     * Storage key of the last picked media file. uploadPickedFile sets it and handleUploadMultiple
     * reads it; it is null until a file is picked.
     */
    private var uploadKey: String? = null

    /**
     * Registered in a property initializer, which runs during construction, so registration
     * happens before the activity starts, as the Activity Result API requires.
     */
    private val cropLauncher =
        registerForActivityResult(CropImageContract()) {
            handleCropResult(it)
        }

    /**
     * Reads the launch extras. A missing main response throws at the !!. A missing content type
     * becomes the string "null", which matches neither "video" nor "audio". If the intent has no
     * extras at all, mMainResponse stays uninitialized.
     */
    fun readExtras() {
        intent.extras?.apply {
            getInt("EXTRAS_SELECTED_IMAGE")
            getBoolean("EXTRAS_IS_FROM_HOME")
            mMainResponse = getParcelable("EXTRAS_MAIN_RESPONSE")!!
            contentType = getString("EXTRAS_CONTENT_TYPE").toString()
        }
    }


    /**
     * Request code 7 returns a picked image for the cover, and 877 returns the media file chosen
     * in openFilePicker; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK both the intent and its uri must be present, or the !!
                    // operators throw.
                    val resultUri = data!!.data

                    val projection = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor = contentResolver.query(resultUri!!, projection, null, null, null)
                    cursor?.moveToFirst()
                    val columnIndex = cursor?.getColumnIndex(projection[0])
                    if (columnIndex != null && columnIndex >= 0) cursor?.getString(columnIndex)
                    cursor?.close()
                    // The picked image is cropped at a fixed 16:9 ratio; the result goes to
                    // cropLauncher and then to handleCropResult.
                    cropLauncher.launch(
                        options(uri = resultUri) {
                            setGuidelines(CropImageView.Guidelines.ON)
                            setAspectRatio(16, 9)
                            setFixAspectRatio(true)
                        }
                    )
                }
            }
            877 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // The file is copied first, and its local path is checked by substring,
                        // not by MIME type. For example, with contentType "video" a path ending in
                        // "clip.mp4" is uploaded. With contentType "audio", a path containing
                        // neither "mp3" nor "audio" shows the .mp3 warning. A null copy result
                        // throws at the !!.
                        val f = uri.copyUriToFile(this, true)
                        val p: String = f?.path!!
                        when {
                            (p.contains("video") ||
                                    p.contains("mp4") ||
                                    p.contains(".mp4")) && contentType == "video" -> {
                                uploadPickedFile(p, "video")
                            }
                            (p.contains("mp3") ||
                                    p.contains("audio")) && contentType == "audio"
                            -> {
                                uploadPickedFile(p, "audio")
                            }
                            // A mismatch while the type is "video" warns with the .mp4 extension.
                            // Every remaining case, including content types other than video,
                            // warns with .mp3.
                            contentType == "video" -> {
                                val warning =
                                    WarningDialog2(this, mDataManager)
                                warning.show(
                                    1, String.format(
                                        "%s %s %s ",
                                        f.name,
                                        mDataManager.getDict("upload_invalid_file_type"), ".mp4"
                                    )
                                )
                            }
                            else -> {
                                val warning =
                                    WarningDialog2(this, mDataManager)
                                warning.show(
                                    1, String.format(
                                        "%s %s %s ",
                                        f.name,
                                        mDataManager.getDict("upload_invalid_file_type"), ".mp3"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens a system content picker limited to audio and video MIME types, and the result returns
     * to onActivityResult with code 877. Both kinds are offered whatever the screen's content
     * type, and the path check there rejects the other kind.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"


        val mimetypes = arrayOf<String>("audio/*", "video/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        startActivityForResult(intent, 877)
    }


    /**
     * Adds a listener only when the controller currently holds a player; bindUi calls this after
     * each load that has a url.
     */
    private fun attachPlayerListener() {
        exoPlayer.getPlayer()?.apply {
            addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }
            })
        }
    }

    /**
     * Pauses playback before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        exoPlayer.pausePlayback()
        super.onBackPressed()
    }


    /**
     * This callback runs only when the activity handles orientation changes itself rather than
     * being recreated. Landscape hides the toolbar, upload button and details row and goes
     * fullscreen on black. Portrait restores them on white.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.visibility = View.GONE
            btnUpload.visibility = View.GONE
            linearLayout30.visibility = View.GONE
            cLRoot.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            toolbar.visibility = View.VISIBLE
            btnUpload.visibility = View.VISIBLE
            linearLayout30.visibility = View.VISIBLE
            cLRoot.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Order matters here. Injection supplies presenter and exoPlayer, the view is attached before
     * any presenter call, and the extras must be read before fetchMainResponse uses
     * mMainResponse.id and contentType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        presenter.syncViewData()
        presenter.notifyUploadFinished()
        disposables = CompositeDisposable()
        fetchMainResponse()
    }

    /**
     * Sets the first menu item's title to a chip built from the primary color and the "post"
     * dictionary text; returning true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)
        menu?.getItem(0)?.title = createChipText(
            mDataManager.getPrimaryColor(),
            mDataManager.getDict("post")
        )
        return true
    }

    /**
     * Detaches the view attached in onCreate and clears the disposables created there.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        disposables?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            // Posting only works once a file exists (url non-null). Playback pauses,
            // RequestApprovalActivity opens with "audio.audio" for audio and "video.video" for any
            // other content type, and this screen finishes. Without a url the tap does nothing.
            R.id.menu_text -> {
                if (mMainResponse.url != null) {
                    exoPlayer.pausePlayback()
                    RequestApprovalActivity.start(
                        this, mMainResponse,
                        if (contentType == "audio") "audio.audio" else "video.video", false,
                        mMainResponse.isAllowDownload
                    )
                    finish()
                }
            }
        }
        // Every item, handled or not, also goes to the default handler.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the item by id through the presenter and rebinds the UI in the callback. Nothing loads
     * when checkNetworkAvailable returns false or when contentType is neither "video" nor "audio".
     */
    fun fetchMainResponse() {
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
            if (contentType == "video") {
                presenter.loadVideoUgc(mMainResponse.id ?: 0) {
                    mMainResponse = it
                    bindUi()
                }
            } else if (contentType == "audio") {
                presenter.loadAudioUgc(mMainResponse.id ?: 0) {
                    mMainResponse = it
                    bindUi()
                }
            }
        }
    }


    /**
     * When emptyView is null, this call and showLoading both do nothing.
     */
    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_ugc
    }

    /**
     * Replaces this screen with a fresh instance for the given response, keeping the content type.
     */
    override fun showUgcMain(response: UgcMainResponse) {
        startWithoutImage(
            this,
            response,
            isFromHome=false,
            contentType = contentType)
        finish()
    }


    /**
     * Hides loading and, outside landscape, brings back the upload button hidden by
     * uploadPickedFile, so the user can try again.
     */
    override fun showError(error: Throwable) {
        hideLoading()
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            btnUpload.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
    }

    /**
     * Percent updates are accepted but not displayed.
     */
    override fun showProgress(percent: Int) {
    }
}
