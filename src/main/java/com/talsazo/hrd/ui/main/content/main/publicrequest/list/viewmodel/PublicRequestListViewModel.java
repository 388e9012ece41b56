/*
 * Declares the contract for a paged list of public requests. Subclasses expose PagingData of
 * PublicRequest and a Unit status signal, and take refresh and filter requests.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

import kotlin.Unit;

public abstract class PublicRequestListViewModel extends BaseViewModel {

    public interface PublicRequestListActions {

        void onRefresh();

        /**
         * Each filter change passes a status code, a content type code and a String key together.
         */
        void onFilterChanged(int status, int contentType, String key);

    }

    public abstract PublicRequestListActions getActions();

    public abstract LiveData<PagingData<PublicRequest>> getPublicRequestPages();

    public abstract LiveData<Unit> getStatus();

}
