/*
 * Builds, at construction, a nested vertical list for one public request inside a row of an outer
 * RecyclerView. init creates a PublicRequestAdapter holding the request and the three click
 * listeners, then attaches it to the child RecyclerView. With no rebind method, the holder keeps
 * showing the request it was built with.
 */
package app.ui.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.PublicRequestAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder as ApprovalResultClickHolder

class ApprovalResultViewHolder(private val context: Context,
                               itemView: View,
                               private val mDataManager: DataManager,
                               private val mPublicRequest: PublicRequest,
                               private val clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener,
                               private val headerClickListener: ApprovalDetailViewHolder.ClickListener,
                               private val approvalResultClickListener: ApprovalResultClickHolder.ApprovalResultClickListener
) : RecyclerView.ViewHolder(itemView) {

    lateinit private var adapter: PublicRequestAdapter

    init {
        // Throws ClassCastException unless the context is an Activity, so these holders must be
        // created with an Activity context.
        context as Activity
        // setupAdapter must run first, because setupRecyclerView reads the lateinit adapter and
        // would throw if it were still unset.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = PublicRequestAdapter().apply {
            init(context, mDataManager, mPublicRequest, 2)
            setClickListeners(clickAdapterListener, headerClickListener, approvalResultClickListener)
        }
    }
    fun setupRecyclerView() {
        // LinearLayoutManager defaults to vertical orientation, so the adapter's rows stack top to
        // bottom.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
