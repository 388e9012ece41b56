/*
 * Serves a fixed list of fragment instances to a ViewPager2: the page count is the list size, and
 * each position returns the stored fragment at that index.
 */
package com.talsazo.hrd.ui.main.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DashboardPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager, lifecycle) {
	private val fragments = mutableListOf<Fragment>()
	override fun getItemCount(): Int {
		return fragments.size
	}

	override fun createFragment(position: Int): Fragment {
		return fragments[position]
	}

	fun setFragments(list: List<Fragment>) {
		fragments.clear()
		fragments.addAll(list)
	}
}
