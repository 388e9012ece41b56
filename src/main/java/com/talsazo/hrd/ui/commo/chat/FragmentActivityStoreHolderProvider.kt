/*
 * Supplies a Koin view-model owner backed by the fragment's host activity, not by the fragment.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentActivityStoreHolderProvider(private val fragment: Fragment) :
    (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws when the fragment is detached.
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
