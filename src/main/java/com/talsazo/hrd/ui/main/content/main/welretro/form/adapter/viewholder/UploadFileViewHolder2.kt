/*
 * Shows a file-attachment question as an upload button plus a preview row with the file name and a
 * delete icon. The preview appears only when the answer can be read as an upload response. The
 * answer may arrive as a HashMap or a Gson LinkedTreeMap. parseUploadResponse converts either form
 * into WelreTroUploadFilePathResponse and writes it back into item.answer, so later calls find the
 * typed object directly. The upload button only calls listener.navigateBack().
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.config2.Preferences
import app.welretro.form.WelreTroAdapter
import app.ui.binding.VhWelreTroAttachmentBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroUploadFilePathResponse
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import app.dictionary.Dictionary
import logging.Logger

class UploadFileViewHolder2 (
    private val binding: VhWelreTroAttachmentBinding,
    dict : Dictionary,
    private val listener: WelreTroFormView,
    pref : Preferences
): WelreTroAdapter.BaseQuestionViewHolder(binding) {

    init {
        binding.btnUpload.text = dict.translate("upload_file")
        binding.btnUpload.setTextColorHex(pref.themeColor)
        binding.btnUpload.setOnThrottledClickListener {
            listener.navigateBack()
        }
        binding.ivDelete.setOnThrottledClickListener {
            binding.clPreviewFile.hide()
            // Only an optional question whose file came from the LinkedTreeMap path, which sets
            // isServerAnswer, is reset to ""; every other case becomes null.
            item.answer = if (parseUploadResponse()?.isServerAnswer == true && item.isOptional) "" else null
        }
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // Result mode hides both controls, which leaves the preview read-only.
        binding.ivDelete.isVisible = !this.item.isViewResult
        binding.btnUpload.isVisible = !this.item.isViewResult

        // The second call below finds the already-converted object, so both calls return the same
        // response.
        binding.clPreviewFile.isVisible = parseUploadResponse() != null
        binding.tvFileName.text = parseUploadResponse()?.file_name ?: ""
    }

    // Converts raw map answers into an upload response and stores it back as the answer
    private fun parseUploadResponse(): WelreTroUploadFilePathResponse? {
        val answer = item.answer

        // In the HashMap branch, id may be a Double or an Int, and isServerAnswer keeps its
        // default.
        if (answer is HashMap<*, *>) {
            item.answer = WelreTroUploadFilePathResponse(
                file = answer["file"] as? String,
                file_name = answer["file_name"] as? String,
                id = (answer["id"] as? Double)?.toInt() ?: (answer["id"] as? Int),
            )
        } else if (answer is LinkedTreeMap<*, *> ) {
            // The map is round-tripped through a Gson JSON tree; a failure is logged and yields
            // null.
            val response = runCatching {
                Gson().fromJson(Gson().toJsonTree(answer).asJsonObject, WelreTroUploadFilePathResponse::class.java)
            }.onFailure { Logger.error(it) }.getOrNull() as? WelreTroUploadFilePathResponse

            // Only this branch marks the answer as coming from the server; if conversion failed,
            // the answer becomes null.
            item.answer = response?.copy(isServerAnswer = true)
        }

        // Any other answer type, such as "" after a delete, returns null and hides the preview.
        return item.answer as? WelreTroUploadFilePathResponse
    }

    companion object UploadFileViewHolderFactory {
        fun create(dict : Dictionary, listener: WelreTroFormView, parent: ViewGroup, pref : Preferences) : UploadFileViewHolder2 {
            val binding = VhWelreTroAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UploadFileViewHolder2(binding, dict, listener, pref)
        }
    }
}
