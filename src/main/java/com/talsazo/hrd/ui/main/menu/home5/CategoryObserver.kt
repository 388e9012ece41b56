/*
 * Forwards fetched home categories to the view model, keeping only the first ten in their original
 * order.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeCategory

internal class CategoryObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeCategory>) -> Unit {
    override fun invoke(categories: List<HomeCategory>) {
        // A list shorter than ten passes through whole, so three categories stay three.
        viewModel.categoriesMutable
            .postValue(categories.take(10))
    }
}
