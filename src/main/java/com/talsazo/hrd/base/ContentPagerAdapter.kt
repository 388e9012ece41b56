package com.talsazo.hrd.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Tab pager: each page is a fragment with its tab title. Pages are added before the adapter is
 * set on the ViewPager.
 */
class ContentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    /** The tab titles, in page order. */
    val pages = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        pages.add(title)
    }

    fun addPage(fragment: Fragment, title: String) = addFragment(fragment, title)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = pages[position]
}
