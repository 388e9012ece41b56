/*
 * Lets the user set a cover image for one piece of content, known by an id and a type string,
 * either by choosing an image the server already lists or by picking, cropping and uploading a new
 * one. Startup reads the extras, observes the flows of coverViewModel and fetches the content by
 * type. The fetched list gets an add entry in front and the default image at the end, and the
 * adapter shows it. Choosing an existing entry sends its id to the update call for that type. The
 * add entry runs pick, 16:9 crop, upload-URL request and file upload, then an update with the
 * uploaded key; each update result rewrites the isCover flags and resubmits the list.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.currentMonth
import com.talsazo.core.utils.extension.currentYear
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter.CoverImageAdapter
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel.MitaTiaViewModel
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import app.config2.Preferences
import app.ui.binding.CoverBindingBase
import app.theme.ErrorHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import network.HttpErrorException
import retrofit2.HttpException
import ugc.request.UgcRequest
import app.dictionary.Dictionary
import java.io.File
import java.util.UUID

class MitaTiaActivity :
    BaseActivity<CoverBindingBase>(R.layout.activity_material_upload_cover),
    MitaTiaPresenter2 {

    companion object {
        /**
         * Both values go in one Bundle under the keys that readIntentExtras reads back.
         * contentType is compared against fixed type strings all through this class, so any other
         * value falls into the else branches or matches nothing.
         */
        fun createIntent(context: Context, materialId: Int, contentType: String): Intent =
            Intent(context, MitaTiaActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putInt("EXTRA_DOCUMENT_ID", materialId)
                        putString("EXTRA_CONTENT_TYPE", contentType)
                    }
                )
            }
    }

    /**
     * Both are lateinit, so reading either before it has been assigned throws
     * UninitializedPropertyAccessException. viewModel holds this screen's state (materialId, type,
     * response, selectedItem, documentUrl, coverSelected), while coverViewModel issues the calls
     * and exposes the observed flows.
     */
    lateinit var presenter: MitaTiaView
    lateinit var viewModel: com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel

    private val appConfig by inject<Preferences>()
    /**
     * Set by the crop callback and read later in handleUploadUrlResponse, so it links the crop
     * result to the upload that follows.
     */
    private var selectedFile: File? = null
    private var uploadPath: String? = null

    override fun initViews() {
        binding.titleView.text = localizer.getText("ugc_cover_desc")
        // This localized text becomes the image field of the add entry that handleData puts at
        // index 0.
        viewModel.videoUrl = localizer.getText("upload_cover")
    }

    /**
     * Order matters: the type must be read before loadMaterialContent branches on it, and the
     * observers must exist before the fetch so that its result reaches handleData.
     */
    override fun initListeners() {
        readIntentExtras()
        setupToolbar()
        observeViewModel()
        setupRecyclerView()
        binding.setPresenter(viewModel)
        loadMaterialContent()
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            // getInt returns 0 when the key is absent.
            viewModel.materialId = it.getInt("EXTRA_DOCUMENT_ID")
        }

        intent.extras?.let {
            // return@let leaves the previous type in place when the extra is missing or null.
            viewModel.type = it.getString("EXTRA_CONTENT_TYPE") ?: return@let
        }
    }

    private fun loadMaterialContent() {
        // Each fetch result comes back through coverFlow to handleData. "video.external" fetches
        // nothing and only hides loading; an unlisted type does nothing at all.
        when (viewModel.type) {
            "material.pdf" -> coverViewModel.callbacks.fetchDocument(viewModel.materialId)
            "material.article" -> coverViewModel.callbacks.fetchArticle(viewModel.materialId)
            "audio.audio" -> coverViewModel.callbacks.fetchAudio(viewModel.materialId)
            "video.video" -> coverViewModel.callbacks.fetchVideo(
                viewModel.materialId
            )

            "flashcard.flashcard" -> coverViewModel.callbacks.fetchFlashCard(
                viewModel.materialId
            )

            "video.external" -> {
                presenter.hideLoading()
            }
        }
    }

    /**
     * coverFlow carries the first load, ugcFlow the result of an update after an upload, imageFlow
     * the result of choosing an existing image, and uploadUrlFlow the reply to requestUploadUrl.
     */
    private fun observeViewModel() {
        with(coverViewModel) {
            observe(error) { handleError(it) }
            observe(coverFlow) { handleData(it) }
            observe(ugcFlow) { handleUpdate(it) }
            observe(isLoading) { handleLoading(it) }
            observe(imageFlow) { onUpdateCoverSelectedSuccess(it) }
            observe(uploadUrlFlow) { handleUploadUrlResponse(it) }
            // Only a true value continues the chain: it calls submitMaterial, which sends the
            // uploaded key; false does nothing here.
            observe(loadingFlow) { handleUploadImage(it) }
        }
    }


    private fun setupToolbar() {
        setToolBar(
            binding.toolbar.toolBar,
            localizer.getText("cover"),
            appConfig.getThemeBackgroundUnwrap(),
            appConfig.getThemeTextPrimary(),
            localizer.getText("done")
        ) {
            // The toolbar action goes through onBackPressed, so whether RESULT_OK is set depends
            // on coverSelected.
            onBackPressed()
        }
        binding.toolbar.tvTitle.gravity = Gravity.CENTER
    }

    /**
     * Registered in a property initializer, which happens before the activity is started, as
     * registerForActivityResult requires.
     */
    private val cropLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uri = result.uriContent
            // When the copy returns null, selectedFile is cleared and no upload URL is requested.
            val file = uri.copyUriToFile(this)
            selectedFile = file
            if (file != null) {
                val fileType = UriPathResolver.getMimeTypeFromFile(file)
                // The folder depends on the type and the extension is the MIME subtype: for
                // example "image/jpeg" on an audio item gives
                // "learn/audio/<currentYear()>/<currentMonth()>/<random UUID>.jpeg". Every type
                // not listed, video included, goes under learn/video.
                val path = when (viewModel.type) {
                    "material.pdf" -> "learn/document/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
                        fileType.split(
                            "/"
                        ).last()
                    }"

                    "audio.audio" -> "learn/audio/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
                        fileType.split(
                            "/"
                        ).last()
                    }"

                    "material.article" -> "learn/article/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
                        fileType.split(
                            "/"
                        ).last()
                    }"

                    "flashcard.flashcard" -> "learn/flash_card/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
                        fileType.split(
                            "/"
                        ).last()
                    }"

                    else -> {
                        "learn/video/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
                            fileType.split(
                                "/"
                            ).last()
                        }"
                    }
                }
                uploadPath = path
                val request =
                    UploadUrlRequest(acl = ACL.Public.value, contentType = fileType, filePath = uploadPath)
                // The reply comes back through uploadUrlFlow to handleUploadUrlResponse.
                coverViewModel.callbacks.requestUploadUrl(request)
            }
        }
    }

    private fun handleUploadUrlResponse(data: UploadUrlResponse?) {
        data?.let {
            // With no selectedFile nothing is uploaded, but documentUrl is still set below.
            selectedFile?.let { file ->
                coverViewModel.callbacks.uploadFile(file, it)
            }
            "${it.url}/${it.fields.key}"
            // Only the key is kept, not url plus key; submitMaterial sends this key as the image
            // value.
            viewModel.documentUrl = it.fields.key
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = coverAdapter

        coverAdapter.setOnItemClick { data ->
            if (data.id != null && data.id == viewModel.newItemId) {
                pickImage()
            } else {
                // Kept so that onUpdateCoverSelectedSuccess can find this same entry by equality.
                viewModel.selectedItem = data
                if (viewModel.type == "material.article") {
                    // Calls made for an existing image pass true, while submitMaterial passes
                    // false. A null id is sent as 0.
                    coverViewModel.callbacks.updateArticle(
                        ArticleRequest(
                            viewModel.materialId,
                            ArticleUpdateRequest(
                                imageArticleId = data.id ?: 0
                            )
                        ), true
                    )
                } else if (viewModel.type == "audio.audio") {
                    coverViewModel.callbacks.updateAudioUGC(
                        UgcRequest(
                            viewModel.materialId,
                            UploadUgcImageSelectRequest(image_audio_id = data.id ?: 0)
                        ), true
                    )
                } else if (viewModel.type == "video.video") {
                    coverViewModel.callbacks.updateVideoUGC(
                        UgcRequest(
                            viewModel.materialId,
                            UploadUgcImageSelectRequest(image_video_id = data.id ?: 0)
                        ), true
                    )
                } else if (viewModel.type == "flashcard.flashcard") {
                    coverViewModel.callbacks.updateFlashCardUGC(
                        UgcRequest(
                            viewModel.materialId,
                            UploadUgcImageSelectRequest(image_flash_card_id = data.id ?: 0)
                        ), true
                    )
                } else {
                    // The remaining types (such as "material.pdf") send no update and only show
                    // loading.
                    presenter.showLoading()
                }

            }
        }
    }

    private fun handleData(data: UgcMainResponse?) {
        if (data != null) {
            viewModel.response = data
            // Video content keeps its images in image_video_list and every other type in
            // imageList, so each step below picks the list by type.
            if (viewModel.type == "video.video") {
                // Index 0 is the add entry, which opens the picker when tapped.
                viewModel.response?.image_video_list?.add(
                    0,
                    UgcMainResponse.ImageVideoList(viewModel.newItemId, viewModel.videoUrl, "", false)
                )
                // The default image goes last with id 0. It is flagged as cover when the item's
                // current image equals default_image.
                viewModel.response?.image_video_list?.add(
                    UgcMainResponse.ImageVideoList(
                        id = 0,
                        image = viewModel.response?.default_image,
                        isCover = viewModel.response?.image == viewModel.response?.default_image
                    )
                )
                // Entries are compared by file name only: "a/b/x.png" and "c/x.png" both end in
                // "x.png" and so match.
                viewModel.response?.image_video_list?.forEach {
                    it?.isCover =
                        it?.image?.split("/")?.last() == data.image?.split("/")?.last()
                }
            } else {
                viewModel.response?.imageList?.add(
                    0,
                    UgcMainResponse.ImageVideoList(viewModel.newItemId, viewModel.videoUrl, "", false)
                )
                // For the other types, the default is the cover when the list holds only the add
                // entry (size 1), or else when no entry is flagged yet.
                viewModel.response?.imageList?.add(
                    UgcMainResponse.ImageVideoList(
                        id = 0,
                        image = viewModel.response?.default_image,
                        isCover =
                            if (viewModel.response?.imageList?.size == 1) true else (viewModel.response?.imageList?.filter { it.isCover == true }?.size ?: 0) == 0
                    )
                )
            }
            // This runs for every type and resets each imageList flag by file-name match,
            // replacing the flag worked out above.
            viewModel.response?.imageList?.forEach {
                it.isCover =
                    it.image?.split("/")?.last() == data.image?.split("/")?.last()
            }
            presenter.showCoverUrl(data.image)
            onCoverSelected()
        }
    }

    /**
     * Only HTTP errors reach the error handler, by status code; any other throwable is ignored.
     */
    private fun handleError(throwable: Throwable?) {
        when (throwable) {
            is HttpException -> errorHandler.handleHttpError(this, throwable.code())
            is HttpErrorException -> errorHandler.handleHttpError(this, throwable.code)
            else -> {}
        }
    }

    private fun handleLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            showLoadingView()
        } else {
            hiddenLoadingView()
        }
    }

    /**
     * After an upload-based update, every flag is cleared and the new image goes in at index 1,
     * right after the add entry, as the only cover. Its id is taken from the last entry of the
     * returned list.
     */
    private fun handleUpdate(data: UgcMainResponse?) {
        if (data != null) {
            viewModel.coverSelected = true
            viewModel.response?.imageList?.forEach { image -> image.isCover = false }
            viewModel.response?.image_video_list?.forEach { item -> item!!.isCover = false }
            presenter.showUploadDialog()
            if (viewModel.type == "video.video") {
                viewModel.response?.image_video_list?.add(
                    1,
                    UgcMainResponse.ImageVideoList(
                        id = data.image_video_list?.lastOrNull()?.id,
                        image = data.image,
                        isCover = true
                    )
                )
            } else {
                viewModel.response?.imageList?.add(
                    1,
                    UgcMainResponse.ImageVideoList(
                        id = data.imageList?.lastOrNull()?.id,
                        image = data.image,
                        isCover = true
                    )
                )
            }
            presenter.showCoverUrl(data.image)
            onCoverSelected()
        }
    }

    /**
     * A true value here means the upload has finished, so the key saved in documentUrl can now be
     * sent.
     */
    private fun handleUploadImage(isLoading: Boolean?) {
        if (isLoading == true) {
            submitMaterial()
        }
    }

    private val coverAdapter by lazy { CoverImageAdapter() }

    /**
     * The entries are changed in place, so a full notifyDataSetChanged follows the submit.
     */
    override fun onCoverSelected() {
        if (viewModel.type == "video.video") {
            coverAdapter.submitList(viewModel.response?.image_video_list)
        } else {
            coverAdapter.submitList(viewModel.response?.imageList)
        }
        coverAdapter.notifyDataSetChanged()
    }

    override fun showFetchError(error: Throwable) {
        handleError(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7 is the request code that pickImage uses. Any other code or a cancel is ignored.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // Throws if the result carries no data or URI.
            val selectedImageUri: Uri = data!!.data!!

            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor = contentResolver.query(selectedImageUri, projection, null, null, null)
            val hasRow = cursor?.moveToFirst() == true

            var columnIndex = cursor?.getColumnIndex(projection[0])
            var picturePath = if (hasRow && columnIndex != null && columnIndex >= 0) cursor?.getString(columnIndex) else null

            // The cursor is closed before cropping, whether or not a row was found.
            cursor?.close()

            // The crop frame is fixed at 16:9, and its result goes to cropLauncher.
            cropLauncher.launch(
                options(selectedImageUri) {
                    setGuidelines(CropImageView.Guidelines.ON)
                    setAspectRatio(16, 9)
                    setFixAspectRatio(true)
                }
            )
        }
    }

    override fun onBackPressed() {
        // RESULT_OK is set only after a cover has been chosen or uploaded on this screen.
        if (viewModel.coverSelected) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }

    private fun pickImage() {
        // Without storage permission this only requests it (request code 5), and below API 23 it
        // does nothing. The picker opens only when permission is already granted.
        if (!PermissionHelper.isStorageGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionHelper.getStoragePermissions(), 5)
            }
        } else {
            startActivityForResult(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    ), "Select image"
                ),
                7
            )
        }
    }

    /**
     * Obtained through Koin's viewModel(), so the same instance is used across configuration
     * changes of this activity.
     */
    private val coverViewModel: MitaTiaViewModel by viewModel()
    private val localizer by inject<Dictionary>()
    private val errorHandler by inject<ErrorHandler>()

    /**
     * The uploaded key goes to the update call for the type with false. "material.article" sends
     * it as document, while the other three send it as image.
     */
    private fun submitMaterial() {
        if (viewModel.type == "material.article") {
            coverViewModel.callbacks.updateArticle(
                ArticleRequest(
                    viewModel.materialId, ArticleUpdateRequest(
                        document = viewModel.documentUrl
                    )
                ), false
            )
        } else if (viewModel.type == "audio.audio") {
            coverViewModel.callbacks.updateAudioUGC(
                UgcRequest(
                    viewModel.materialId,
                    UploadUgcImageSelectRequest(image = viewModel.documentUrl)
                ), false
            )
        } else if (viewModel.type == "video.video") {
            coverViewModel.callbacks.updateVideoUGC(
                UgcRequest(
                    viewModel.materialId,
                    UploadUgcImageSelectRequest(image = viewModel.documentUrl)
                ), false
            )
        } else if (viewModel.type == "flashcard.flashcard") {
            coverViewModel.callbacks.updateFlashCardUGC(
                UgcRequest(
                    viewModel.materialId,
                    UploadUgcImageSelectRequest(image = viewModel.documentUrl)
                ), false
            )
        } else {
            // Types with no update call report success at once.
            presenter.showSuccess()
        }
    }

    /**
     * Handles the result of choosing an existing image: coverSelected is set and the flags are
     * rebuilt.
     */
    private fun onUpdateCoverSelectedSuccess(data: UgcMainResponse?) {
        if (data != null) {
            viewModel.coverSelected = true
            // imageList flags are cleared for every type, video included.
            viewModel.response?.imageList?.forEach { image -> image.isCover = false }
            if (viewModel.type == "video.video") {
                viewModel.response?.image_video_list?.forEach {
                    // For video the whole image string is compared, not just the file name as in
                    // handleData.
                    it?.isCover = data.image == it?.image
                    if (data.image == it?.image) {
                        presenter.showCoverUrl(data.image)
                    }
                }
            } else {
                // For other types only the entry equal to selectedItem becomes the cover. When
                // none matches, no entry is flagged and the cover URL is not shown.
                viewModel.response?.imageList?.find { it == viewModel.selectedItem }?.apply {
                    isCover = true
                    presenter.showCoverUrl(this.image)
                }
            }
            onCoverSelected()
        }
    }
}
