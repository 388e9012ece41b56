/*
 * Abstract view model that exposes the account as observable LiveData. It also exposes a listener
 * through which callers request account details by numeric id.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.AccountModel;

public abstract class ProfileWebViewModel extends BaseViewModel {
    public abstract LiveData<AccountModel> getAccount();

    public abstract ProfileWebViewListener getListener();

    public interface ProfileWebViewListener {
        void callAccountDetail(int accountId);
    }
}
