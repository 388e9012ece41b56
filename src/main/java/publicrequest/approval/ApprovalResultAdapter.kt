/*
 * A RecyclerView adapter that always reports a single item, an `ApprovalResultViewHolder` built
 * with the data manager, the public request and two click listeners. `setData` and `setListeners`
 * must both be called before the list creates its holder. Otherwise, reading the `lateinit` fields
 * in `onCreateViewHolder` throws `UninitializedPropertyAccessException`.
 */
package publicrequest.approval

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder
import com.talsazo.kha.R

class ApprovalResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private lateinit var mPublicRequest: PublicRequest
    private lateinit var clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener
    private lateinit var approvalResultClickListener: ApprovalResultViewHolder.ApprovalResultClickListener

    /**
     * The count starts at 1 and nothing here changes it, so exactly one approval-result row is
     * shown.
     */
    private var itemCount = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflateLayout(R.layout.vh_public_request_approval_result)
        return ApprovalResultViewHolder(parent.context, itemView, mDataManager, mPublicRequest, clickAdapterListener, approvalResultClickListener)
    }

    /**
     * Only stores the references. A holder that has already been created keeps the objects it
     * received when it was built.
     */
    fun setData(context: Context, dataManager: DataManager, publicRequest: PublicRequest) {
        this.mDataManager = dataManager
        this.mPublicRequest = publicRequest
    }

    fun setListeners(clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener, approvalResultClickListener: ApprovalResultViewHolder.ApprovalResultClickListener) {
        this.clickAdapterListener = clickAdapterListener
        this.approvalResultClickListener = approvalResultClickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * This is left empty because the holder receives everything it shows through its constructor
     * in `onCreateViewHolder`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

}
