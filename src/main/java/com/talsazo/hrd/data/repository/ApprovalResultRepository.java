/*
 * Declares approval-result operations on a content request, keyed by its id. Three are Kotlin
 * suspend functions, seen from Java as taking a Continuation and returning Object, that resolve to
 * a Flow; one returns an RxJava Observable of a Retrofit response.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * Repository interface for the approval results of learning requests.
 */
public interface ApprovalResultRepository {

    Object getPublicRequestDetail(int contentRequestId, Continuation<? super Flow<WaitingApprovalDetail>> continuation);

    /**
     * The Flow carries Unit, so it reports only that the cancel finished, not any result data.
     */
    Object cancelContentRequest(int contentRequestId, int contentRequestCancelId, String reason, Continuation<? super Flow<Unit>> continuation);

    Object updateStepAction(int contentRequestId, int contentRequestApprovalId, String action, Continuation<? super Flow<Unit>> continuation);

    /**
     * Unlike the other methods here, this is not suspending; callers subscribe to the Observable.
     */
    Observable<Response<BaseResponseList>> callContentRequestProgressStepAccountObservable(int contentRequestId, int status, int id);
}
