/*
 * Forwards the fetched learning programs unchanged to the view model's learning-programs holder;
 * an empty list is posted as well.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram

internal class LearningProgramObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeLearningProgram>) -> Unit {
    override fun invoke(programs: List<HomeLearningProgram>) {
        viewModel.learningProgramsMutable.postValue(programs)
    }
}
