/*
 * Hosts LearningTabsFragment in the binding's navHost container and can preselect a tab through
 * the ARGS_TAB extra. The start helper builds the intent, and initDialogProgress adds the fragment
 * once.
 */
package com.talsazo.hrd.ui.main.content.main.coniclex

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.HostActivityBinding as TalsazoActivityBinding
import learning.tabs.LearningTabsFragment

class TalsazoXTabActivity : BaseActivity<TalsazoActivityBinding>() {

    companion object {
        private const val ARGS_TAB = "ARGS_TAB"

        /**
         * A null tab puts no extra in the intent, so getStringExtra later returns null and the
         * fragment is created with a null tab.
         */
        fun start(activity: Activity, tab: String? = null) {
            val intent = Intent(activity, TalsazoXTabActivity::class.java)
            tab?.let { intent.putExtra(ARGS_TAB, it) }
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): TalsazoActivityBinding {
        return TalsazoActivityBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }


    override fun initDialogProgress() {
        super.initDialogProgress()
        // If a fragment with this tag already exists, for example after the fragment manager
        // restores state on recreation, nothing is added, so the container never holds two copies.
        if (supportFragmentManager.findFragmentByTag(LearningTabsFragment::class.simpleName) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                binding.navHost.id,
                LearningTabsFragment.newInstance(
                    intent.getStringExtra(ARGS_TAB)
                ),
                LearningTabsFragment::class.simpleName
            ).commit()
    }
}
