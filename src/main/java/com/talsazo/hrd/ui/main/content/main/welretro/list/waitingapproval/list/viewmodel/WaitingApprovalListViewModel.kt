package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.util.livedataevent.Event
import java.util.ArrayList
import java.util.HashMap

/**
 * Requests waiting for the user's approval: the paged list, its total, the content types to filter
 * by, and the approve/reject action.
 */
abstract class WaitingApprovalListViewModel : BaseViewModel() {
    abstract val approvalPages: LiveData<PagingData<WaitingApprovalContentModel>>
    abstract val totalCount: LiveData<Int>
    abstract val contentTypes: LiveData<ArrayList<BaseContentType>>
    /** Fires after an approve or reject went through, so the list reloads. */
    abstract val messageEvents: LiveData<Event<Unit>>
    abstract val searchKeyword: LiveData<String>

    /** Loads the content types the filter offers. */
    abstract fun loadWaitingApprovals()

    abstract fun searchApprovals(pageIndex: Int?, keyword: String?, filters: HashMap<String, Any>)

    /** Approves (30) or rejects (-3) a request, with the user's comment. */
    abstract fun filterApprovals(operationType: Int, approvalId: Int, reason: String)
}
