/*
 * Shows a public-request detail screen as a fixed list of six rows: header, progress, learning
 * result, action, information and approval. Callers must run initialize and setListeners before
 * the RecyclerView asks for views, because onCreateViewHolder reads their lateinit fields and
 * would throw otherwise. Most rows receive their data only once, in their constructors.
 * onBindViewHolder refreshes only the learning-result row, so changes passed to updateData reach
 * that row through notifyItemChanged while the other rows keep the objects they were created with.
 */
package app.solvofen.upload

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.LearningResultHolder
import app.solvofen.ui2.ApprovalResultViewHolder
import app.solvofen.ui2.PublicRequestInfoViewHolder
import app.survey2.ActionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentAdapter
import com.talsazo.kha.R
import progress.row.ProgressViewHolder2
import ui.information.holder.InformationViewHolder

class PublicRequestAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isReadOnly = false
    private lateinit var dataManager: DataManager
    private lateinit var publicRequest: PublicRequest
    private lateinit var learningResult: LearningResult
    private lateinit var uploadFileListener: LearningResultHolder.UploadListener
    private lateinit var attachmentListener: AttachmentAdapter.AttachmentClickListener
    private lateinit var learningResultTextListener: LearningResultHolder.TextChangeListener
    private lateinit var attachmentAdapter: AttachmentAdapter
    private var surveyList: SurveyList? = null
    // Returned as the item count; with six rows, positions 0 to 5 each map to a view type in
    // getItemViewType.
    private var viewTypeCount: Int = 6
    // Passed with learningResult and isReadOnly to LearningResultHolder.bind on every rebind of
    // the learning-result row.
    private lateinit var formInfo: HashMap<String, Any>

    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val PROGRESS_VIEW_TYPE = 1
        const val LEARNING_RESULT_VIEW_TYPE = 2
        // There is no view type 3; position 3 maps to ACTION_VIEW_TYPE (4), so from position 3
        // onward the view type values differ from the positions.
        const val ACTION_VIEW_TYPE = 4
        const val INFORMATION_VIEW_TYPE = 5
        const val APPROVAL_VIEW_TYPE = 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the learning-result row is re-bound; all other holders are left with the data they
        // were given when created.
        if (holder is LearningResultHolder) {
            holder.bind(attachmentAdapter, learningResult, formInfo, isReadOnly)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            HEADER_VIEW_TYPE -> PublicRequestInfoViewHolder(parent.context, parent.inflateLayout(R.layout.vh_public_request_header), dataManager, publicRequest)
            PROGRESS_VIEW_TYPE -> ProgressViewHolder2(parent.context, parent.inflateLayout(R.layout.vh_enroll_progress), dataManager, learningResult = learningResult)
            LEARNING_RESULT_VIEW_TYPE -> {
                LearningResultHolder(parent.context,
                        parent.inflateLayout(R.layout.vh_information_recyclerview), dataManager, uploadFileListener,
                        attachmentListener, learningResultTextListener
                )
            }
            ACTION_VIEW_TYPE -> ActionViewHolder(parent.context, parent.inflateLayout(R.layout.vh_enroll_footer), dataManager,
                    surveyList, null, null, null, null, publicRequest = publicRequest, learningResult = learningResult
            )
            INFORMATION_VIEW_TYPE -> InformationViewHolder(parent.context, parent.inflateLayout(R.layout.vh_enroll_footer), dataManager, publicRequest = publicRequest)
            APPROVAL_VIEW_TYPE -> ApprovalResultViewHolder(parent.context, parent.inflateLayout(R.layout.vh_enroll_footer), dataManager, publicRequest)

            else -> ApprovalResultViewHolder(parent.context, parent.inflateLayout(R.layout.vh_enroll_footer), dataManager, publicRequest)
        }
        return viewHolder
    }

    fun initialize(
            context: Context,
            dataManager: DataManager,
            attachmentAdapter: AttachmentAdapter,
            learningResult: LearningResult,
            publicRequest: PublicRequest,
            surveyList: SurveyList?,
            formInfo: HashMap<String, Any>,
            isReadOnly: Boolean
    ) {
        setContext(context)
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before any field below is set.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.attachmentAdapter = attachmentAdapter
        this.learningResult = learningResult
        this.publicRequest = publicRequest
        this.surveyList = surveyList
        this.formInfo = formInfo
        this.isReadOnly = isReadOnly
    }

    fun updateData(
            attachmentAdapter: AttachmentAdapter,
            learningResult: LearningResult,
            publicRequest: PublicRequest,
            surveyList: SurveyList?,
            formInfo: HashMap<String, Any>,
            isReadOnly: Boolean
    ) {
        this.attachmentAdapter = attachmentAdapter
        this.learningResult = learningResult
        this.publicRequest = publicRequest
        this.surveyList = surveyList
        this.formInfo = formInfo
        this.isReadOnly = isReadOnly
        // Position 2 is the learning-result row and its view type is also 2, so passing the view
        // type constant here refreshes that row. onBindViewHolder then rebinds it with the new
        // attachment adapter, result, form info and read-only flag.
        notifyItemChanged(LEARNING_RESULT_VIEW_TYPE)
    }

    fun setListeners(
            uploadFileListener: LearningResultHolder.UploadListener,
            attachmentListener: AttachmentAdapter.AttachmentClickListener,
            learningResultTextListener: LearningResultHolder.TextChangeListener
    ) {
        // These must be set before the learning-result row is created, since its holder takes all
        // three listeners in its constructor.
        this.uploadFileListener = uploadFileListener
        this.attachmentListener = attachmentListener
        this.learningResultTextListener = learningResultTextListener
    }

    override fun getItemCount(): Int {
        return viewTypeCount
    }

    fun setActivity(activity: Activity) {
    }

    fun setContext(context: Context) {
    }

    override fun getItemViewType(position: Int): Int {
        // Example: position 4 gives INFORMATION_VIEW_TYPE (5) and position 5 gives
        // APPROVAL_VIEW_TYPE (6).
        return when (position) {
            0 -> HEADER_VIEW_TYPE
            1 -> PROGRESS_VIEW_TYPE
            2 -> LEARNING_RESULT_VIEW_TYPE
            3 -> ACTION_VIEW_TYPE
            4 -> INFORMATION_VIEW_TYPE
            5 -> APPROVAL_VIEW_TYPE
            else -> HEADER_VIEW_TYPE
        }
    }
}
