package com.talsazo.hrd.ui.main.menu.home5

import androidx.fragment.app.Fragment
import app.viewmodel.a_2

/**
 * requireActivity runs only when invoked, and throws if the fragment is detached then.
 */
class ActivityViewModelLazyTwo(private val fragment: Fragment) : () -> a_2 {
    // The host activity serves as both the store owner and the saved-state owner.
    override fun invoke(): a_2 {
        return a_2.c.a(fragment.requireActivity(), fragment.requireActivity())
    }
}
