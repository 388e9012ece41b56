package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import com.talsazo.hrd.ui.main.menu.create5.CreateViewModel
import um.b_2
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier

/**
 * Resolution is deferred to invoke; owner and parameters are forwarded uncalled, qualifier may be
 * null.
 */
class CreateViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> Any?)?
) : () -> CreateViewModel {

    // Resolves the view model shared with the host activity.
    override fun invoke(): CreateViewModel {
        return b_2.a(fragment, qualifier, CreateViewModel::class, owner, parameters)
    }
}
