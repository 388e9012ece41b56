/*
 * Forwards the fetched home instructors unchanged to the view model's instructors holder, with no
 * filtering or limit.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeInstructor

internal class InstructorObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeInstructor>) -> Unit {
    override fun invoke(instructors: List<HomeInstructor>) {
        viewModel.instructorsMutable.postValue(instructors)
    }
}
