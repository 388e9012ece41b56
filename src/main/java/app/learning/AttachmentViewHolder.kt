/*
 * Renders the attachment part of a learning result form. When answer_list lacks the attachment
 * key, the row collapses. Otherwise it colors its labels from DataManager, sets dictionary texts,
 * and hosts the shared AttachmentAdapter in a nested list. All binding starts in init, upload
 * clicks go to UploadListener together with the shared formInfo map, and the owning adapter calls
 * hideLimitWarning to clear the size warning.
 */
package app.learning

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentAdapter
import kotlinx.android.synthetic.main.vh_public_request_learning_result_attachment.view.*

class AttachmentViewHolder(
    context: Context, itemView: View, private val mDataManager: DataManager, private val mLearningResult: LearningResult,
    private val formInfo: HashMap<String, Any>, private val adapter: AttachmentAdapter,
    private val uploadFileListener: LearningResultHolder.UploadListener, private val attachmentListener: AttachmentAdapter.AttachmentListener,
    private val attachmentClickListener: AttachmentAdapter.AttachmentClickListener
) :
    RecyclerView.ViewHolder(itemView) {
    // Binding runs here rather than in onBindViewHolder, so the row shows mLearningResult as it
    // was when the holder was created.
    init {
        applyAttachmentVisibility()
    }

    private fun isSubmitHidden() = !mLearningResult.is_show_submit_button
    // Both branches give the shared adapter the same upload_list and differ only in the last
    // argument, 0 when the submit button is hidden and 1 otherwise; listeners are attached after
    // setup.
    private fun bindAttachments() {
        if (isSubmitHidden()) {
            adapter.setup(
                itemView.context,
                mDataManager,
                mLearningResult.upload_list,
                0
            )
        } else {
            adapter.setup(
                itemView.context,
                mDataManager,
                mLearningResult.upload_list,
                1
            )
        }
        adapter.setListeners(attachmentClickListener, attachmentListener)
    }

    private fun setupRecyclerView() {
        itemView.rvFileUpload.layoutManager = LinearLayoutManager(itemView.context)
        itemView.rvFileUpload.adapter = adapter
        // With nested scrolling off, the inner list scrolls along with the outer one.
        itemView.rvFileUpload.isNestedScrollingEnabled = false
    }

    // Clears any earlier size warning first, then hands the warning view itself and formInfo to
    // the listener so it can act on both.
    private fun onUploadClick(itemView: View, holder: AttachmentViewHolder, v: View) {
        itemView.tvLimited.visibility = View.GONE
        holder.uploadFileListener.onAttachmentClick(itemView.tvLimited, holder.formInfo)
    }

    fun applyAttachmentVisibility() {
        if (mLearningResult.answer_list.filter { it == "learning_result_attachment" }.isEmpty()) {
            // Zero height collapses the row but keeps it in the RecyclerView, so positions still
            // line up with answer_list.
            itemView.layoutParams.height = 0
        } else {
            bindView()
        }
    }

    fun hideLimitWarning() {
        itemView.tvLimited.visibility = View.GONE
    }

    fun bindView() {
        itemView.btnUpload.setStrokeHex(2, mDataManager.primaryColor)
        itemView.txtPrimaryAttachment.setTextColor(Color.parseColor(mDataManager.primaryColor))
        itemView.imgUpload.setImageTintHex(mDataManager.primaryColor)
        // The size limit shown is the fixed text 10 MB.
        itemView.txtFileSize.text = "%s : %s".format(mDataManager.getDict("maximum_upload_file_size"), "10 MB")
        itemView.tvLimited.text = mDataManager.getDict("upload_file_is_too_large")
        // Setting the title here drops any asterisk from an earlier call, so a repeated bindView
        // still shows at most one.
        itemView.sattachment.text = mDataManager.getDict("learning_result_attachment").uppercase()
        var isVisible = false

        if (mLearningResult.answer_list.filter { it == "learning_result_attachment" }.isNotEmpty()) {
            isVisible = true
        }

        if (mLearningResult.require_answer_list.filter { it == "learning_result_attachment" }.isNotEmpty()) {
            // A required attachment gets a red asterisk, in redColor, appended after the
            // uppercased title.
            val text = SpannableString("*")
            text.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.sattachment.append(text)
        }

        // isVisible is true exactly when answer_list holds the attachment key; only then are the
        // adapter and list wired.
        if (!isVisible) {
            itemView.iconStar.visibility = View.GONE
            itemView.btnUpload.visibility = View.GONE
            itemView.txtFileSize.visibility = View.GONE
            itemView.rvFileUpload.visibility = View.GONE
        } else {
            bindAttachments()
            setupRecyclerView()
        }

        // This runs after the visibility block, so a hidden submit button also hides the upload
        // button when the section is visible.
        if (isSubmitHidden()) {
            itemView.btnUpload.visibility = View.GONE
        }

        itemView.btnUpload.setOnClickListener {
            onUploadClick(itemView, this, it)
        }

    }

}
