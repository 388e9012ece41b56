/*
 * Declares the contract for a department filter view model: subclasses expose the department list
 * as observable LiveData and a listener that receives a chosen int index.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList;

import java.util.List;

public abstract class DepartmentFilterViewModel extends BaseViewModel {

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(int index);
    }

    public abstract LiveData<List<DepartmentList.DepartmentDetail>> getDepartments();

    public abstract OnDepartmentSelectedListener getListener();
}
