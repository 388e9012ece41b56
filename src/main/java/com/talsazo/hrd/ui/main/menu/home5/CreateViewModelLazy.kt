/*
 * Defers resolving a CreateViewModel through Koin until invoked, keeping the qualifier, owner
 * supplier and parameters and passing them unchanged on each call.
 */
package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import com.talsazo.hrd.ui.main.menu.create5.CreateViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier

class CreateViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> CreateViewModel {

    // Resolves the view model shared with the host activity.
    override fun invoke(): CreateViewModel {
        // Repeat calls whose owner store and qualifier match get the existing instance rather than
        // a new one.
        return fragment.getViewModel<CreateViewModel>(qualifier, owner, parameters)
    }
}
