/*
 * Defers resolving a HomeViewModel through Koin until invoked, holding the qualifier, owner
 * supplier and parameter definition given at construction.
 */
package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier

class ScopedViewModelLazyOne(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> HomeViewModel {

    // Resolves the view model shared with the host activity.
    override fun invoke(): HomeViewModel {
        // The owner supplier is called on each resolution, so the store it returns decides which
        // instance comes back.
        return fragment.getViewModel<HomeViewModel>(qualifier, owner, parameters)
    }
}
