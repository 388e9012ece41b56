/*
 * Supplies department lists to the filter screen by acting as its own selection listener: a
 * selection code passed to onDepartmentSelected starts a department use-case request. The
 * request's results are then pushed into the LiveData that getDepartments exposes. Code 701 asks
 * for the caller's own department without subordinates, 702 asks for subordinates only, and any
 * other code does nothing.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.data.domain.DepartmentUseCase
import com.talsazo.hrd.data.model.request.DepartmentRequest
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList

class DepartmentFilterViewModel2(private val departmentUseCase: DepartmentUseCase) :
    DepartmentFilterViewModel(),
    DepartmentFilterViewModel.OnDepartmentSelectedListener {

    private var mutableDepartments = MutableLiveData<List<DepartmentList.DepartmentDetail>>()

    override fun getDepartments(): LiveData<List<DepartmentList.DepartmentDetail>> = mutableDepartments

    override fun getListener(): DepartmentFilterViewModel.OnDepartmentSelectedListener =
        this

    override fun onDepartmentSelected(selection: Int) {
        when (selection) {
            701 -> subscribeWithAction(departmentUseCase.execute(DepartmentRequest(
                subordinate = false, includeSelf = true))) {
                // A null response sets the value to null, so observers must accept a null list.
                mutableDepartments.value = it?.results
            }
            702 -> subscribeWithAction(departmentUseCase.execute(
                DepartmentRequest(subordinate = true, includeSelf = false))) {
                mutableDepartments.value = it?.results
            }
        }
    }
}
