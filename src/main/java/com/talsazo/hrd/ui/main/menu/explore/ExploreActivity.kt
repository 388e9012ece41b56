/*
 * Hosts ExploreFragment in the navHost container, and pops the fragment back stack before a back
 * press reaches the activity.
 */
package com.talsazo.hrd.ui.main.menu.explore

import androidx.fragment.app.commit
import app.ui.binding.ExploreActivityBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import explore.ExploreFragment

class ExploreActivity : BaseActivity<ExploreActivityBinding>() {
    /**
     * An empty list means the base class observes no view models.
     */
    override fun getObservables(): List<BaseViewModel> = emptyList()

    companion object {}

    override fun initDialogProgress() {
        super.initDialogProgress()

        // Uses add, not replace, so each call puts another fragment instance under the same
        // class-name tag.
        supportFragmentManager.commit {
            add(
                getBinding().navHost.id,
                ExploreFragment.newFragment(),
                ExploreFragment::class.simpleName
            )
        }
    }

    override fun createBinding(): ExploreActivityBinding =
        ExploreActivityBinding.inflate(layoutInflater)

    /**
     * Pops one entry per press, and only lets the activity finish once the stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else super.onBackPressed()
    }
}
