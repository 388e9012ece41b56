/*
 * Hosts ContentProviderSummaryFragment in team-dashboard mode for the institution id read from the
 * injected Preferences. Koin supplies Preferences and Dictionary lazily. When initDialogProgress
 * runs, the toolbar is shown with a dictionary title and the fragment is added into the nav host
 * container. The activity observes no view models.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.config2.Preferences
import app.ui.binding.LibraryBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class ContentProviderSummaryListActivity : BaseActivity<LibraryBinding>() {

    private val viewModel by inject<Preferences>()
    private val dictionary by inject<Dictionary>()

    override fun getObservables(): List<BaseViewModel> =
        listOf()

    override fun initDialogProgress() {
        super.initDialogProgress()

        // Runs after the base setup, so the binding and toolbar are available here.
        binding.let {
            it.toolBar.visibility = View.VISIBLE
            setToolBar(
                toolBar = it.toolBar,
                title = dictionary.get("content_provider_summary"),
                underLineView = it.tvTitle
            )

            supportFragmentManager
                .beginTransaction()
                .apply {
                    // The tag is the fragment's simple class name, so the fragment can be found
                    // again with findFragmentByTag.
                    add(
                        it.navHost.id,
                        ContentProviderSummaryFragment.newInstance(teamDashboard = true, accountId = viewModel.getInstId(), showToolsBar = false),
                        ContentProviderSummaryFragment::class.simpleName
                    )
                }
                .commit()
        }
    }

    companion object {
        /**
         * Passes no extras, because the activity gets everything it needs from injection.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ContentProviderSummaryListActivity::class.java))
        }
    }

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }
}
