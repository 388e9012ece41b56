/*
 * Hosts ObviLinListFragment in the binding's navHost container, forwarding the title, filter and
 * flags that start packs into the launching intent. start writes title and filter only when they
 * are non-null but always writes both booleans, and the fragment is added once initDialogProgress
 * runs, after the base class's own setup.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import app.ui.binding.ObviLinListBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class ObviLinListActivity : BaseActivity<ObviLinListBinding>() {

    override fun getObservables(): List<BaseViewModel> = emptyList()

    override fun createBinding() = ObviLinListBinding.inflate(layoutInflater)

    override fun initDialogProgress() {
        super.initDialogProgress()

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The filter comes back from the serializable extra as a HashMap, or null when start got
        // none; a missing title arrives as null and both flags default to false.
        val filter: HashMap<String, String>? =
            intent.getSerializableExtra("ARGS_FILTER") as HashMap<String, String>?
        transaction.add(
            binding.navHost.id,
            ObviLinListFragment.newInstanceByFilter(
                intent.getStringExtra("ARGS_TITLE"),
                filter,
                intent.getBooleanExtra("ARGS_TOTAL", false),
                intent.getBooleanExtra("ARGS_IS_CONICLEX", false),
            ),
            ObviLinListFragment::class.simpleName
        )
        transaction.commit()
    }

    companion object {
        fun start(
            activity: Activity,
            title: String? = null,
            filter: HashMap<String, String>? = null,
            total: Boolean = false,
            isConiclex: Boolean = false,
        ) {
            val intent = Intent(activity, ObviLinListActivity::class.java)
            title?.let {
                intent.putExtra("ARGS_TITLE", it)
            }
            filter?.let {
                intent.putExtra("ARGS_FILTER", it)
            }
            intent.putExtra("ARGS_TOTAL", total)
            intent.putExtra("ARGS_IS_CONICLEX", isConiclex)
            activity.startActivity(intent)
        }
    }
}
