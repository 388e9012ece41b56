package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail;

import kotlin.Unit;

/**
 * One request waiting for approval: its detail, the approvers of a progress step, and the
 * approve, reject and cancel actions.
 */
public abstract class WaitingApprovalDetailViewModel extends BaseViewModel {
    public abstract MutableLiveData<WaitingApprovalDetail> getApprovalDetail();

    public abstract MutableLiveData<BaseResponseList> getApprovalResponse();

    /** The server's reason when an action is refused because the request is not enrollable. */
    public abstract MutableLiveData<String> getApprovalMessage();

    /** Fires after an action went through. */
    public abstract MutableLiveData<Unit> getApprovalEvent();

    public abstract void getPublicRequestDetail(int publicRequestId);

    /** Approve (30) or reject (-3) a step, with the approver's comment. */
    public abstract void updateStepAction(int publicRequestId, int status, String message);

    /** The requester cancels the request (status -1), with a reason. */
    public abstract void cancelContentRequest(int publicRequestId, int status, String message);

    /** Loads a page of the approvers of a progress step. */
    public abstract void updateApprovalStatus(int publicRequestId, int progressStepId, int page);
}
