package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import um.b_2
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier may be null; owner and parameters are handed on as functions, not called here.
 */
class ScopedViewModelLazyOne(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> Any?)?
) : () -> HomeViewModel {

    // Resolves the view model shared with the host activity.
    override fun invoke(): HomeViewModel {
        return b_2.a(fragment, qualifier, HomeViewModel::class, owner, parameters)
    }
}
