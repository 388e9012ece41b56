/*
 * Declares suspend-style calls for the waiting-for-approval view: total, inquiry and
 * callKmsContentCount counters, a paged inquiry list by keyword and filter map, the content type
 * list and an Integer status. Each call resolves to a Flow.
 */
package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface WaitingForApprovalRepository {
    Object getTotalContent(Continuation<? super Flow<Integer>> cont);
    Object callInquiryContentCount(Continuation<? super Flow<Integer>> cont);
    Object callKmsContentCount(Continuation<? super Flow<Integer>> cont);
    /**
     * The page is a boxed Integer, so unlike the int pages in the Single-based repositories it may
     * be null at the type level.
     */
    Object callWaitingApprovalInquiryList(Integer page, String keyword, HashMap<String, Object> requestFilter, Continuation<? super Flow<PagingData<WaitingApprovalContentModel>>> cont);
    Object callContentRequestContentTypeList(Continuation<? super Flow<? extends ArrayList<BaseContentType>>> cont);
    Object callContentRequestStatus(Continuation<? super Flow<Integer>> cont);
}
