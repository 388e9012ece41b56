/*
 * Hosts the continue navigation graph inside one activity. start launches it with a boolean extra
 * that says whether it was opened from home. onCreate copies that flag into the ContinueViewModel,
 * using false when the intent has no extras, and then sets nav_continue as the graph of the
 * NavHostFragment.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.kha.R
import app.ui.binding.ContinueActivityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class Continue5Activity : BaseActivity<ContinueActivityBinding>() {
    private val viewModel: ContinueViewModel by viewModel()

    companion object {
        private const val EXTRAS_IS_FROM_HOME = "IS_FROM_HOME"

        fun start(activity: Activity, isFromHome: Boolean) {
            val intent = Intent(activity, Continue5Activity::class.java)
            intent.putExtra(EXTRAS_IS_FROM_HOME, isFromHome)
            activity.startActivity(intent)
        }
    }

    override fun getObservables() = emptyList<BaseViewModel>()

    override fun createBinding() = ContinueActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.isFromHome = intent.extras?.getBoolean(EXTRAS_IS_FROM_HOME) ?: false

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // The layout must hold a NavHostFragment under navHost, because the cast throws if that
        // fragment is missing or of another type.
        navHostFragment.navController.setGraph(R.navigation.nav_continue)
    }
}
