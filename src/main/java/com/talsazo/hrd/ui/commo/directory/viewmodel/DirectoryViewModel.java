/*
 * Declares a directory screen's contract with two paged streams, teams and results, and two
 * actions that both take an AccountRequest. Which stream each action fills is left to the
 * subclass.
 */
package com.talsazo.hrd.ui.commo.directory.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.om.AccountRequest;
import com.talsazo.hrd.data.model.ui.ResultModel;
import com.talsazo.hrd.data.model.ui.TeamsModel;

public abstract class DirectoryViewModel extends BaseViewModel {

    public abstract LiveData<PagingData<TeamsModel>> getTeams();

    public abstract LiveData<PagingData<ResultModel>> getResults();

    public abstract DirectoryActions getActions();

    public interface DirectoryActions {
        void fetchTeams(AccountRequest request);

        void fetchDirectory(AccountRequest request);
    }
}
