package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.view.isVisible
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.options
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment
import kotlinx.android.synthetic.main.activity_request_approval.*
import java.util.Locale

class RequestApprovalActivity : BaseMvpActivity(), RequestApprovalMvpView, ConfirmDialog3.Listener {

    private var contentCode = ""
    private lateinit var mFlashCardMain: UgcMainResponse
    private var allowDownload = false
    private var approvalStatus: Int = 0
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    private lateinit var mDataManager: DataManager

    private val cropLauncher = registerForActivityResult(
        CropImageContract()
    ) {
        if (!it.isSuccessful) {
            it.error?.let { err ->
                showMessage(err.message.toString())
            }
        }
    }

    override fun onAlertError(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code is matched to the extras its result carries; unknown codes are
        // ignored.
        when (requestCode) {
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data!!.data!!
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor: Cursor? =
                        contentResolver.query(uri, projection, null, null, null)
                    cursor?.moveToFirst()
                    val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
                    cursor?.getString(columnIndex ?: 0)
                    cursor?.close()
                    // The crop screen opens on the picked image's uri; only a failed crop is
                    // reported back.
                    cropLauncher.launch(options(data.data) { })
                }
            }

            879 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing extra counts as true.
                    allowDownload = data.getBooleanExtra("KEY_UPDATE_DATA", true)
                }
            }

            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reload the content by its type so the screen shows the latest state
                    when (mFlashCardMain.content_type?.code) {
                        "video.video" -> {
                            if (mFlashCardMain.type != 2) {
                                presenter.loadVideoUgc(mFlashCardMain.id ?: 0) { f ->
                                    setFlashCardMain(this, f)
                                    setupViews()
                                }
                            } else {
                                presenter.loadExternalVideoInfo(mFlashCardMain.id ?: 0) { f ->
                                    setFlashCardMain(this, f)
                                    setupViews()
                                }
                            }
                        }

                        "material.article" -> {
                            // Articles reload through the view model's requester and do not call
                            // setupViews here.
                            with(getViewModel().getArticleRequester()) {
                                updateArticle(
                                    ArticleRequest(
                                        mFlashCardMain.id ?: 0
                                    )
                                )
                            }
                        }

                        "audio.audio" -> {
                            presenter.loadAudioUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                        "flashcard.flashcard" -> {
                            presenter.loadFlashcardUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                        else -> {
                            // Any other type code, including null, reloads as a document.
                            presenter.loadDocumentUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                    }

                }
            }

            17 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Missing extras give status 0 and an empty label.
                        approvalStatus =
                            data.getIntExtra("KEY_SELECTED_CATEGORY_ID", 0)
                        tvApprovalStatus.text =
                            data.getStringExtra("KEY_SELECTED_CATEGORY_NAME") ?: ""
                    }
                }
            }

            18 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A null list becomes empty, which sends it down the reset branch.
                        selectedTags =
                            data.getParcelableArrayListExtra<BaseTagType.TagContent>("KEY_SELECTED_TAG_LIST")
                                ?: arrayListOf()
                        // An empty selection hides the tag layout and warning and restores the
                        // "select tag" hint.
                        if (selectedTags.isNotEmpty()) {
                            tvSelectTags.visibility = View.GONE
                            showSelectedTags()
                        } else {
                            tvSelectTags.visibility = View.VISIBLE
                            fbLayout.visibility = View.GONE
                            tvWarningTagList.visibility = View.GONE
                            tvSelectTags.hint =
                                String.format(
                                    mDataManager.getDict("select_xx"),
                                    mDataManager.getDict("tag")
                                )
                        }

                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        val supportFrag = supportFragmentManager.fragments
        // When the top fragment is the material list, back closes at once and skips every check
        // below.
        if (supportFrag.last().tag == MyMaterialListFragment.TAG) {
            finish()
        } else {
            // A blank title only shows the validator and stays here; no other check runs.
            if (edtTitle.text.isNullOrBlank()) {
                tvTitleValidator.visibility = View.VISIBLE
                tvTitleValidator.text =
                    mDataManager.getDict("input_xx_name").format(
                        mDataManager.getDict(
                            "title"
                        ).toLowerCase(Locale.ROOT)
                    )
            } else {
                if (mDataManager.tagMaterialIsRequired) {
                    if (selectedTags.isEmpty()) {
                        tvWarningTagList.visibility = View.VISIBLE
                        tvWarningTagList.text =
                            "%s %s ".format(
                                mDataManager.getDict("please_select"),
                                mDataManager.getDict("tag").toLowerCase(Locale.ROOT)
                            )
                        // Returning keeps the screen open, so setResult and finish are not reached
                        // until a tag is chosen.
                        return
                    }
                }
                // A visible emoji warning also blocks leaving until the text is changed.
                if (tvEmojiValidate.isVisible) {
                    return
                }
                if (tvWarningEmoji.isVisible) {
                    return
                }
                // A null or unknown status label falls to else and sends an approval request
                // before closing. "approve" leaves through finishWithApprovalCheck and returns
                // before setResult. Waiting and in-progress close with RESULT_OK and send no new
                // request.
                when (mFlashCardMain.content_request?.status_label) {
                    "approve" -> {
                        finishWithApprovalCheck()
                        return
                    }

                    "waiting_for_approve", "in_progress" -> {

                    }

                    else -> {
                        requestApproval()
                    }
                }
                // The result is set before super.onBackPressed, so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                super.onBackPressed()
                finish()
            }
        }
    }


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.onAttach(this)
        mDataManager = getDataManagerUtils().getDataManager()
        // The branch below reads contentCode and mFlashCardMain, so the lateinit mFlashCardMain
        // must be set by this point or access throws.
        readExtras()
        // Only the PDF path also sets editability, taken from the loaded isAllowDownload flag.
        if (contentCode == "material.pdf") {
            presenter.loadDocumentUgc(mFlashCardMain.id ?: 0) { f ->
                setFlashCardMain(this, f)
                setEditable(this, f.isAllowDownload)
                setupViews()
            }
        } else {
            if (contentCode == "video.video") {
                // Type 2 videos load external info first; other videos set up views straight from
                // the extras.
                if (mFlashCardMain.type == 2) {
                    presenter.loadExternalVideoInfo(mFlashCardMain.id ?: 0) { f ->
                        setFlashCardMain(this, f)
                        setupViews()
                    }
                }else{
                    setupViews()
                }
            }else{
                setupViews()
            }
        }
        subscribeAll()
    }

}
