package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.form.FormList;
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram;
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;
import com.talsazo.hrd.data.model.response.success.publicrequest.Status;
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary;
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for content-catalogue browsing, content requests,
 * content providers, and content program operations.
 */
public interface ContentRepository {

    // ── Catalogue ─────────────────────────────────────────────────────────────

    /** Fetches the user's content. */
    Single<Response<BaseResponseList>> callMyContent();

    /** Fetches a page of the user's content. */
    Single<Response<BaseResponseList>> callMyContentwithPage(int page);

    /** Paged content program list. */
    Single<Response<BaseResponseList>> callVelraLioList(int perPage, int page, HashMap<String, Object> partition);

    // ── Content Requests ──────────────────────────────────────────────────────

    /** Fetches the available content-request types. */
    Single<Response<ArrayList<BaseContentType>>> callContentRequestContentTypeList();

    /** Fetches available status values for the content-request list filter. */
    Single<Response<Status>> callContentRequestStatus();

    /** Fetches the detail of content request [contentRequestId]. */
    Single<Response<PublicRequest>> callContentRequestDetail(int contentRequestId);

    /** Fetches the request list of content request [contentRequestId]. */
    Single<Response<BaseResponseList>> callContentRequestRequestList(int contentRequestId);

    /** Fetches a paged KMS list of content requests. */
    Single<Response<BaseResponseList>> callContentRequestKMS(int perPage, HashMap<String, Object> partition);

    // ── Inquiry ───────────────────────────────────────────────────────────────

    /** Fetches the inquiry list of a content request. */
    Single<Response<BaseResponseList>> callContentRequestInquiryList(int contentRequestId, HashMap<String, Object> partition);

    // ── Form ──────────────────────────────────────────────────────────────────

    /** Fetches the information of a form section of request [contentRequestId]. */
    Single<Response<FormList>> callContentRequestRequestFormSectionInformation(int contentRequestId, int requestFormId, int requestFormId_);

    /** Submits answers for section [requestFormSectionId] of form [requestFormId] of request [contentRequestId]. */
    Single<Response<ResponseBody>> callContentRequestRequestFormSectionSubmit(String token, int contentRequestId, int requestFormId, int requestFormSectionId, HashMap<String, Object> handler);

    /** Fetches the summary of form [requestFormId] of request [contentRequestId]. */
    Single<Response<Summary>> callContentRequestRequestFormSummary(int contentRequestId, int requestFormId);

    /** Marks form [requestFormId] of request [contentRequestId] as finished. */
    Single<Response<ResponseBody>> callContentRequestRequestFormFinish(int contentRequestId, int requestFormId);

    /** Cancels content request [contentRequestId]. */
    Single<Response<ResponseBody>> callContentRequestCancel(int contentRequestId);

    /** Fetches the progress steps of content request [contentRequestId]. */
    Single<Response<BaseResponseList>> callContentRequestProgressStepAccount(int contentRequestId, int contentRequestStepId, int contentRequestStepLatestId);

    /** Fetches the account content providers for the team dashboard. */
    Single<Response<BaseResponseList>> callTeamDashBoardAccountContentProvider(int page, int perPage, String editedString);

    /** Reports content request [contentRequestId]. */
    Single<Response<ResponseBody>> callContentRequestReport(int contentRequestId);

    // ── Content Program ───────────────────────────────────────────────────────

    /** Fetches the list of reasons for cancelling content. */
    Single<Response<BaseResponseList>> callCancelContentReasonList();

    /** Fetches the about information of content program [id]. */
    Single<Response<ContentProviderAbout>> callVelraLioAbout(int id);

    /** Paged list of the contents of a content type of content program [id]. */
    Single<Response<BaseResponseList>> callVelraLioContentTypeDetail(int id, int idCategory, int currentPage, HashMap<String, Object> handler);

    /** List of content types available for content program [id]. */
    Single<Response<List<BaseContentType>>> callVelraLioContentTypeList(int id);

    /** Fetches the detail of content program [id]. */
    Single<Response<LearningProgram>> callVelraLioDetail(int id);

    /** Cancels multiple content items in one request. */
    Single<Response<ResponseBody>> callCancelMultipleContent(String token, CancelMultipleContentRequest cancelMultipleContent);

    // ── Public Learning Request ──────────────────────────────────────────────

    /** Fetches a paged KMS list of content requests. */
    Object fetchContentRequestKMS(Continuation<? super Flow<PagingData<PublicRequest>>> continuation);

    /**
     * Performs an action on content request step [contentRequestStepId].
     */
    Single<Response<ResponseBody>> callContentRequestStepAction(int contentRequestStepId, PublicRequestStepRequestRequest stepRequestRequest);
    
}
