package com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.q0_2;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

import yk.t_2;

public abstract class PublicRequestListViewModel extends BaseViewModel {

    public interface PublicRequestListActions {

        void onRefresh();

        /**
         * Every call carries all three filters, so callers must also pass the current values of
         * the unchanged ones.
         */
        void onFilterChanged(int status, int contentType, String key);

    }

    public abstract PublicRequestListActions getActions();

    public abstract LiveData<q0_2<PublicRequest>> getPublicRequestPages();

    public abstract LiveData<t_2> getStatus();

}
