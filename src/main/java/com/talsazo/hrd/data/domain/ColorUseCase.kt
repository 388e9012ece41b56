package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.repository.UGCRepository
import yj.e_2

/**
 * Takes Unit because the color list needs no input. It forwards fetchColor directly.
 */
class ColorUseCase (private val repository: UGCRepository) :
    UseCase<Unit, List<ColorModel>>() {

    override fun createObservable(request: Unit): e_2<List<ColorModel>> {

       return repository.fetchColor()
    }
}
