package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * requireActivity runs only when invoked, and throws if the fragment is detached then.
 */
class ActivityViewModelLazyThree(private val fragment: Fragment) : () -> ViewModelOwner {
    // The host activity serves as both the store owner and the saved-state owner.
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
    }
}
