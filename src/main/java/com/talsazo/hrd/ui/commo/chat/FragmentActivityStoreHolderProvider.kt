package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.Fragment
import app.viewmodel.a_2

class FragmentActivityStoreHolderProvider(private val fragment: Fragment) :
    (() -> a_2) {
    override fun invoke(): a_2 {
        // Scoped to the host activity; requireActivity throws if the fragment is detached.
        return a_2.c.a(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
