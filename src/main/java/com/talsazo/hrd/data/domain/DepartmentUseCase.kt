/*
 * Unpacks a DepartmentRequest into the positional page, pageSize, subordinate and includeSelf
 * arguments of callDepartment and returns its Observable of a nullable DepartmentList.Data, so
 * subscribers must handle a null result.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.request.DepartmentRequest
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList
import com.talsazo.hrd.data.repository.OMRepository
import io.reactivex.Observable

class DepartmentUseCase(private val repository: OMRepository) :
    ObservableDataUseCase<DepartmentRequest, DepartmentList.Data?>() {
    override fun createObservable(request: DepartmentRequest): Observable<DepartmentList.Data?> {

        return repository.callDepartment(
            request.page,
            request.pageSize,
            request.subordinate,
            request.includeSelf
        )
    }
}
