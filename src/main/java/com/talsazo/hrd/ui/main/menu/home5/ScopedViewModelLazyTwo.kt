/*
 * Resolves a MainViewModel through Koin only when invoked, reusing the stored qualifier, owner
 * supplier and parameters for every call.
 */
package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import com.talsazo.hrd.ui.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier

class ScopedViewModelLazyTwo(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> MainViewModel {

    // Resolves the view model shared with the host activity.
    override fun invoke(): MainViewModel {
        // The same owner store and qualifier yield the existing instance, and the parameters only
        // take effect when the instance is first created.
        return fragment.getViewModel<MainViewModel>(qualifier, owner, parameters)
    }
}
