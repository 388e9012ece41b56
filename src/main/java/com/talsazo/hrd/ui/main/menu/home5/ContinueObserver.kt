/*
 * Unwraps the continue response and posts only its results list to the view model's continue-items
 * holder.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeContinueResponse

internal class ContinueObserver(private val viewModel: Home5ViewModelImpl) : (HomeContinueResponse) -> Unit {
    override fun invoke(response: HomeContinueResponse) {
        viewModel.continueItemsMutable.postValue(response.results)
    }
}
