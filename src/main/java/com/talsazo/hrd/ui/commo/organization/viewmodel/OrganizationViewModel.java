/*
 * Declares an organization browser's contract: a whole list and a paged stream of
 * OrganizationModel, with fetchOrganization and fetchChildren both driven by an
 * OrganizationRequest. The subclass decides which stream each action fills.
 */
package com.talsazo.hrd.ui.commo.organization.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.om.OrganizationRequest;
import com.talsazo.hrd.data.model.ui.OrganizationModel;

import java.util.List;

public abstract class OrganizationViewModel extends BaseViewModel {

    public abstract LiveData<List<OrganizationModel>> getOrganizationList();

    public abstract LiveData<PagingData<OrganizationModel>> getOrganizationPages();

    public abstract OrganizationActions getActions();

    public interface OrganizationActions {

        void fetchOrganization(OrganizationRequest request);

        void fetchChildren(OrganizationRequest request);
    }
}
