/*
 * Renders the learning result section of a form and collapses the row to zero height when the
 * answer list holds none of four learning result keys. When at least one key is present, bind sets
 * the header text and margins, builds a LearningResultAdapter from the form map, attachment
 * adapter and enable flag, and attaches it to a vertical list. The listeners given at construction
 * are forwarded to that adapter, and the two nested interfaces declare the upload, attachment and
 * form callbacks it uses. setupAdapter and setupRecyclerView read lateinit fields that bind sets,
 * and setupRecyclerView needs setupAdapter to have run first.
 */
package app.learning

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentAdapter
import com.talsazo.hrd.util.DisplayUtil

class LearningResultHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val uploadFileListener: UploadListener,
    private val attachmentListener: AttachmentAdapter.AttachmentClickListener,
    private val textChangeListener: TextChangeListener
) : RecyclerView.ViewHolder(itemView) {

    lateinit var adapter: LearningResultAdapter
    lateinit var adapterAttachment: AttachmentAdapter
    lateinit var mLearningResult: LearningResult
    lateinit var formInfo: HashMap<String, Any>
    /**
     * Copied from bind's z argument and passed unchanged to the nested adapter.
     */
    private var attachmentEnabled: Boolean = false

    init {
        // Fails fast when the holder is not created from an Activity
        context as Activity
        itemView.findViewById<View>(ViewIds.btnSeeMore).visibility = View.GONE
    }

    fun bind(
        adapterAttachment: AttachmentAdapter,
        mLearningResult: LearningResult,
        formInfo: HashMap<String, Any>,
        z: Boolean
    ) {
        this.adapterAttachment = adapterAttachment
        this.mLearningResult = mLearningResult
        this.formInfo = formInfo
        attachmentEnabled = z
        // Each flag is true when its key appears at least once in answer_list; a list holding only
        // "learning_result_comment" sets only trainingTitleCount.
        val trainingPlaceCount =
            mLearningResult.answer_list.filter { it == "learning_result_attachment" }.size != 0
        val trainingTitleCount =
            mLearningResult.answer_list.filter { it == "learning_result_comment" }.size != 0
        val trainingProgramCount =
            mLearningResult.answer_list.filter { it == "learning_result_instructor" }.size != 0
        val supportedTrainingCount =
            mLearningResult.answer_list.filter { it == "learning_result_learning_status" }.size != 0

        if (!trainingPlaceCount && !trainingTitleCount && !trainingProgramCount && !supportedTrainingCount) {

            // Height 0 hides the row without removing it. The setup steps are skipped, so the
            // nested list keeps whatever an earlier bind gave it.
            itemView.layoutParams.height = 0
        } else {
            // Restoring WRAP_CONTENT matters because a recycled holder may have been collapsed to
            // 0 by an earlier bind.
            itemView.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            setupHeader()
            setupAdapter()
            setupRecyclerView()
        }

    }

    fun setupAdapter() {
        // A fresh adapter is created on each bind, receiving the form map itself so edits made
        // through it act on the caller's map.
        adapter = LearningResultAdapter()
        adapter.bind(
            context, mDataManager, mLearningResult, formInfo, adapterAttachment, attachmentEnabled
        )
        // Listeners are set after bind, so the adapter has both its data and callbacks before
        // setupRecyclerView attaches it.
        adapter.setListeners(textChangeListener, uploadFileListener, attachmentListener)

    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvItem).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvItem).adapter =
            adapter

    }

    fun setupHeader() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            mDataManager.getDict("learning_result")
        // A new MATCH_PARENT by WRAP_CONTENT params object is passed with the margins 8, 0, 8, 0
        // dp and the nested list to DisplayUtil.setMarginsDp.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        DisplayUtil.setMarginsDp(
            itemView.context,
            params,
            8,
            0,
            8,
            0,
            itemView.findViewById<RecyclerView>(ViewIds.rvItem)
        )
    }

    /**
     * Callbacks for attachment taps and file uploads, handed on to the nested adapter through
     * setListeners.
     */
    interface UploadListener {
        fun onAttachmentClick(textView: TextView, item: HashMap<String, Any>)
        fun onUploadClick()
        fun onUploadFile(position: Int, id: String, name: String)
    }

    /**
     * Callbacks carrying the whole form map when it is updated or submitted, also handed to the
     * nested adapter.
     */
    interface TextChangeListener {
        fun onFormUpdated(formInfo: HashMap<String, Any>)
        fun onFormSubmitted(formInfo: HashMap<String, Any>)
    }
}
