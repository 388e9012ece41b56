/*
 * An empty class; its Fragment constructor argument is not stored.
 */
package com.talsazo.hrd.di.module

import androidx.fragment.app.Fragment

class FragmentModule(fragment: Fragment)
