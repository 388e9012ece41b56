/*
 * Abstract view-model contract: loadRequests takes an integer filter and a text query, and
 * getPagedContent exposes the resulting content cards as mutable paged LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail;

public abstract class PublicRequestViewModel extends BaseViewModel {
    public abstract void loadRequests(int filter, String query);
    public abstract MutableLiveData<PagingData<BaseContentCardDetail>> getPagedContent();
}
