package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_request_approval.*
import kotlinx.android.synthetic.main.view_tag_for_select.view.*

class RequestApprovalActivity : BaseMvpActivity<ApprovalPresenter>(), ApprovalView, ConfirmDialog3.CustomDialogListener {

    private lateinit var mFlashCardMain: UgcMainResponse
    private var approvalStatus = 0
    private var selectedTags: ArrayList<BaseTagType.TagContent> = ArrayList()
    private lateinit var mDataManager: DataManager
    private var statusLabel = ""

    private fun setupContentClick() {
        when (mFlashCardMain.content_type?.code) {
            "material.article" -> {
                iv_preview.setOnClickListener { openArticle() }
            }
            "material.pdf" -> {
                iv_preview.setOnClickListener { openPdf() }
            }
            "flashcard.flashcard" -> {
                iv_preview.setOnClickListener { openFlashCard() }
            }
            "video.video" -> {
                iv_preview.setOnClickListener { openVideo() }
            }
            "audio.audio" -> {
                iv_preview.setOnClickListener { openAudio() }
            }
            else -> {
                // A null or unknown content code hides the preview, so it never gets a click
                // handler.
                iv_preview.visibility = View.GONE
            }
        }
    }
    private fun setupLabels(){
        tv_title_field.text = mDataManager.getDict("title_name_material")
        tv_content_id_field.text = mDataManager.getDict("content_id")
        tv_description_field.text = mDataManager.getDict("description")
        tv_created_by_field.text = mDataManager.getDict("create_by")
        tv_updated_field.text = mDataManager.getDict("update_date")
        // Only type 2 videos show a duration label; every other item shows the estimate label with
        // its unit in brackets, as "estimate_time(time_min)".
        if (mFlashCardMain.type == 2 && mFlashCardMain.content_type?.code == "video.video") {
            tv_estimate_time_field.text = mDataManager.getDict("duration")
        } else {
            tv_estimate_time_field.text = mDataManager.getDict("estimate_time") + "(" + mDataManager.getDict("time_min") + ")"
        }
        tv_category_field.text = mDataManager.getDict("category")
        tv_tag_field.text = mDataManager.getDict("tag")
        tv_status_field.text = mDataManager.getDict("status")
        // The "go_to_xx" text is a format pattern, and "my_material" fills its placeholder.
        val msg = String.format(mDataManager.getDict("go_to_xx"), mDataManager.getDict("my_material"))
        tv_view_in_hrd.text = msg
    }
    private fun setupTagViews(){
        fl_tag.visibility = View.VISIBLE
        // Views are cleared first so that calling this again does not add the tags twice.
        fl_tag.removeAllViews()
        for (tag in selectedTags) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)
            tagView.tvTagName.text = tag.name
            // Tags for content waiting for approval or already approved get the disabled style;
            // any other status, including an empty one, gets the selected style.
            if (statusLabel == "waiting_approve" || statusLabel == "approved") {
                tagView.tvTagName.setTextColorRes(R.color.global_color_neutral_grey_500)
                tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_disable)
            } else {
                tagView.tvTagName.setTextColorRes(R.color.color_palette_light_blue)
                tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_selected_2)
            }
            fl_tag.addView(tagView)
        }
    }
    private fun openVideo() {
        // Without an id this returns before refreshContentRequest, so nothing opens and nothing is
        // refreshed; the other open methods still refresh.
        val id = mFlashCardMain.id ?: return
        when {
            // Content whose content_type.type is 2, or whose own type is 2, opens as
            // "video.external"; everything else opens as "video.video".
            mFlashCardMain.content_type?.type == 2 -> {
                refreshDetail()
                startActivityForResult(
                    MitaTiaActivity.start(
                        context = this,
                        id = id.toInt(),
                        contentType = "video.external"
                    ), 999
                )
            }
            mFlashCardMain.type == 2 -> {
                refreshDetail()
                startActivityForResult(
                    MitaTiaActivity.start(
                        context = this,
                        id = id.toInt(),
                        contentType = "video.external"
                    ), 999
                )
            }
            else -> {
                refreshDetail()
                startActivityForResult(
                    MitaTiaActivity.start(
                        context = this,
                        id = id.toInt(),
                        contentType = "video.video"
                    ), 999
                )
            }
        }
        refreshContentRequest()
    }
    private fun openPdf() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.start(this, id.toInt(), "material.pdf"), 999)
        }
        refreshContentRequest()
    }
    private fun openArticle() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.start(this, id.toInt(), "material.article"), 999)
        }
        refreshContentRequest()
    }

    private fun openAudio() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.start(this, id.toInt(), "audio.audio"), 999)
        }
        refreshContentRequest()
    }
    private fun openFlashCard() {
        mFlashCardMain.id?.let { id ->
            refreshDetail()
            startActivityForResult(MitaTiaActivity.start(this, id.toInt(), "flashcard.flashcard"), 999)
        }
        refreshContentRequest()
    }

    private fun onConfirmDelete() {
        showLoading()
        // A missing id is sent as 0, and the presenter is given hideLoading as a callback to clear
        // the spinner.
        presenter.deleteMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    private fun onConfirmCancelRequest() {
        showLoading()
        presenter.cancelApprovalRequest(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    private fun onConfirmPublish() {
        showLoading()
        presenter.publishMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    private fun onConfirmUnpublish() {
        showLoading()
        presenter.unpublishMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    // Reloads this screen when the launched screen reports success.
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Relaunching with the same intent rebuilds the screen from its original extras, so it
            // shows fresh data instead of patching the old views.
            startActivity(intent)
            finish()
        }
    }

    // Refreshes the detail unless an approval request is still pending.
    private fun refreshContentRequest() {
        // A null content_request counts as not pending, so the detail is refreshed in that case
        // too.
        if (mFlashCardMain.content_request?.status_label != "waiting_for_approve" &&
            mFlashCardMain.content_request?.status_label != "in_progress"
        ) {
            refreshDetail()
        }
    }

}
