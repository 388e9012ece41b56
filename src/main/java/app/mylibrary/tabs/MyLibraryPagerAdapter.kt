/*
 * Provides the two fixed certificate tabs of a ViewPager2 as fragments. `FragmentStateAdapter`
 * asks for each page through `createFragment` and manages the fragments' saved state through the
 * given manager and lifecycle.
 */
package app.mylibrary.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment

class MyLibraryPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must match the branches in `createFragment`. Any position other than 0 produces the second
     * tab.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {

        return if (position == 0) {
            InternalCertificateFragment.newInstance()
        } else {
            ObsaRenFragment.newInstance()
        }
    }
}
