package com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.account.OmProfile;

/**
 * The learners a request form of a type may add, paged and searched by name.
 */
public abstract class AddLearnerViewModel extends BaseViewModel {
    public abstract void searchLearners(int requestFormTypeId, Integer page, String searchKey);

    public abstract MutableLiveData<PagingData<OmProfile>> getLearnerPages();
}
