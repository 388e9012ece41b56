/*
 * Feeds ViewPager2 exactly one page, a QrCodeScanFragment at position 0. Any other position
 * throws, so the item count and the when branches must change together.
 */
package com.talsazo.hrd.ui.main.qrcode5

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class QrCodePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> QrCodeScanFragment()
            else -> throw Exception()

        }
    }
}
