/*
 * Fetches the color list from UGCRepository.fetchColor; the Unit request is ignored, so every call
 * reaches the repository the same way.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.repository.UGCRepository
import io.reactivex.Observable

class ColorUseCase (private val repository: UGCRepository) :
    UseCase<Unit, List<ColorModel>>() {

    override fun createObservable(request: Unit): Observable<List<ColorModel>> {

       return repository.fetchColor()
    }
}
