/*
 * Lays out the learning result form as a RecyclerView with one row per answer_list entry and a
 * final submit row. Both bind and setListeners must run before holders are created, because
 * onCreateViewHolder reads their lateinit fields and throws if either was skipped. Each holder
 * binds itself in its constructor. The adapter keeps the newest holder of each type, which lets it
 * collect values on submit and relay attachment events. The same formInfo map goes to every
 * holder, so all of them share one form state.
 */
package app.learning

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentAdapter
import com.talsazo.kha.R

/**
 * Serves as the submit row's SubmitListener and the attachment list's AttachmentListener by
 * passing itself to those holders.
 */
class LearningResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SubmitViewHolder.SubmitListener,
    AttachmentAdapter.AttachmentListener {
    private lateinit var mDataManager: DataManager
    private lateinit var mLearningResult: LearningResult
    private lateinit var formInfo: HashMap<String, Any>

    companion object {
        private const val TYPE_RADIO = 0
        private const val TYPE_INSTRUCTOR = 1
        private const val TYPE_ATTACHMENT = 2
        private const val TYPE_COMMENT = 3
        private const val TYPE_SUBMIT = 4
    }

    /**
     * Stays zero until bind runs, so the list shows no rows before then.
     */
    private var itemCount = 0
    private var showSubmit: Boolean = false

    private lateinit var adapter: AttachmentAdapter
    private lateinit var textChangeListener: LearningResultHolder.TextChangeListener
    private lateinit var uploadFileListener: LearningResultHolder.UploadListener
    private lateinit var attachmentClickListener: AttachmentAdapter.AttachmentClickListener

    /**
     * These are set only in onCreateViewHolder. If a type is created twice, only the newest holder
     * is kept; null means that row was never created.
     */
    private var radioHolder: LearningStatusViewHolder? = null
    private var instructorHolder: InstructorViewHolder? = null
    private var attachmentHolder: AttachmentViewHolder? = null
    private var commentHolder: CommentViewHolder? = null
    private var submitHolder: SubmitViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch serves TYPE_SUBMIT and any other type.
        return when (viewType) {
            TYPE_RADIO -> {
                val view = parent.inflateLayout(R.layout.vh_public_request_learning_result_radio)
                val holder = LearningStatusViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mLearningResult,
                    formInfo,
                    uploadFileListener
                )
                radioHolder = holder
                holder
            }
            TYPE_INSTRUCTOR -> {
                val view = parent.inflateLayout(R.layout.vh_public_request_learning_instructor)
                val holder = InstructorViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mLearningResult,
                    formInfo,
                    textChangeListener
                )

                instructorHolder = holder
                holder
            }
            TYPE_ATTACHMENT -> {
                val view = parent.inflateLayout(R.layout.vh_public_request_learning_result_attachment)
                val holder = AttachmentViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mLearningResult,
                    formInfo,
                    adapter,
                    uploadFileListener,
                    this,
                    attachmentClickListener
                )
                attachmentHolder = holder
                holder
            }
            TYPE_COMMENT -> {
                val view = parent.inflateLayout(R.layout.vh_public_request_learning_result_note)
                val holder = CommentViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mLearningResult,
                    formInfo,
                    textChangeListener
                )
                commentHolder = holder
                holder
            }
            else -> {
                val view = parent.inflateLayout(R.layout.vh_public_request_learning_result_submit)
                val holder = SubmitViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mLearningResult,
                    formInfo,
                    uploadFileListener,
                    this,
                    showSubmit
                )
                submitHolder = holder
                holder
            }
        }
    }

    /**
     * Left empty because each holder fills its views when constructed, so a recycled holder keeps
     * what it showed at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    fun bind(
        context: Context,
        mDataManager: DataManager,
        mLearningResult: LearningResult,
        formInfo: HashMap<String, Any>,
        adapter: AttachmentAdapter,
        showSubmit: Boolean
    ) {
        // Throws ClassCastException when context is not an Activity.
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mLearningResult = mLearningResult
        this.formInfo = formInfo
        this.adapter = adapter
        this.showSubmit = showSubmit

        // One row per answer type plus the submit row
        itemCount = mLearningResult.answer_list.count() + 1
    }

    fun setListeners(
        textChangeListener: LearningResultHolder.TextChangeListener,
        uploadFileListener: LearningResultHolder.UploadListener,
        attachmentClickListener: AttachmentAdapter.AttachmentClickListener
    ) {
        this.textChangeListener = textChangeListener
        this.uploadFileListener = uploadFileListener
        this.attachmentClickListener = attachmentClickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Clearing the attachment list also clears the size warning.
     */
    override fun onClear() {
        attachmentHolder?.hideLimitWarning()
    }

    /**
     * The state goes to both the comment and submit rows; rows not yet created are skipped.
     */
    override fun onEmptyStateChanged(state: Boolean) {
        commentHolder?.showExtraLayout(state)
        submitHolder?.setButtonsEnabled(state)
    }

    override fun onSubmit() {
        attachmentHolder?.hideLimitWarning()
        // Missing rows fall back to status 0 and empty texts; for example, an answer_list without
        // learning_result_comment sends an empty comment.
        val radioStatus = radioHolder?.learningStatus ?: 0
        val instructor = instructorHolder?.getInstructorText() ?: ""
        val comment = commentHolder?.commentText ?: ""
        uploadFileListener.onUploadFile(radioStatus, instructor, comment)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The last position is tested first, so index itemCount - 1, which equals the
            // answer_list size, never indexes the list. For example, answer_list
            // [learning_result_instructor, learning_result_comment] gives itemCount 3: position 0
            // is the instructor row, 1 the comment row and 2 the submit row. Any other key maps to
            // the radio row.
            position == itemCount - 1 -> TYPE_SUBMIT
            mLearningResult.answer_list[position] == "learning_result_instructor" -> TYPE_INSTRUCTOR
            mLearningResult.answer_list[position] == "learning_result_attachment" -> TYPE_ATTACHMENT
            mLearningResult.answer_list[position] == "learning_result_comment" -> TYPE_COMMENT
            else -> TYPE_RADIO
        }
    }
}
