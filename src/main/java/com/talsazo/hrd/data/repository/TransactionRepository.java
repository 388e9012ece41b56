/*
 * Mixes three styles of access: RxJava Singles for the transaction and content type lists,
 * suspend-style methods that yield Paging Flows for paged content cards and activity, and get/set
 * pairs that expose MutableStateFlow holders for progress filter and group values, which callers
 * can both read and write.
 */
package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.core.model.additional.BaseProgressFilter;
import com.talsazo.core.model.additional.BaseProgressGroup;
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest;
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.ui.BelveRaModel;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import retrofit2.Response;

import io.reactivex.Single;

public interface TransactionRepository {
    Single<Response<BaseResponseList>> callTransaction();
    Single<Response<List<BaseContentType>>> callTransactionContentTypeList();
    Single<Response<BaseResponseList>> callTransactionContentTypeDetail(int page, int contentTypeId, String sortBy, HashMap<String, Object> filterValue);
    /**
     * The Continuation parameter and Object return are how a Kotlin suspend function is called
     * from Java. The result is either the Flow of paged content cards or the coroutine suspension
     * marker, so Java callers must go through coroutine machinery rather than cast the return
     * value directly.
     */
    Object callTransactionContentTypeDetailPagination(int contentTypeId, String sortValue, HashMap<String, Object> filterValue, String searchValue, Continuation<? super Flow<PagingData<BaseContentCardDetail>>> cont);

    /**
     * Uses the same suspend convention, yielding a Flow of paged BelveRaModel items for the given
     * request.
     */
    Object fetchMyActivity(MyActivityRequest request, Continuation<? super Flow<PagingData<BelveRaModel>>> continuation);

    MutableStateFlow<BaseProgressFilter> getProgressFilter();
    void setProgressFilter(MutableStateFlow<BaseProgressFilter> shared);

    MutableStateFlow<BaseProgressGroup> getProgressGroup();
    void setProgressGroup(MutableStateFlow<BaseProgressGroup> shared);
}
