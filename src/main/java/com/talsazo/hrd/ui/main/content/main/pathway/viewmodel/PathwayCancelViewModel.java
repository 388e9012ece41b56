/*
 * Declares the contract for a view model that cancels pathway content. Subclasses supply a
 * CancelContentActions handler and three LiveData streams: a count, a Unit status signal and a
 * PublicRequest.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.CancelContentRequest;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

import kotlin.Unit;

public abstract class PathwayCancelViewModel extends BaseViewModel {

    public interface CancelContentActions {

        void onCancelContent(int position, CancelContentRequest model);

        void onDismissCancel(int position);

        void onConfirmCancel(int id);

    }

    public abstract CancelContentActions getCancelActions();

    public abstract LiveData<Integer> getCount();

    public abstract LiveData<Unit> getStatus();

    public abstract LiveData<PublicRequest> getPublicRequest();

}
