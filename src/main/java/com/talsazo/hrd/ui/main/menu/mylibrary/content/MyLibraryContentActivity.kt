/*
 * Hosts the library content screen: it shows the toolbar with a translated title and adds a
 * dashboard fragment into the navHost container. launch starts it from any activity with a plain
 * intent.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.DashboardFragment
import app.config2.Preferences
import app.ui.binding.LibraryBinding
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class MyLibraryContentActivity : BaseActivity<LibraryBinding>() {
    private val preferences by inject<Preferences>()
    private val localization by inject<Dictionary>()

    override fun initDialogProgress() {
        super.initDialogProgress()

        // The toolbar is made visible before setToolBar fills in its title and underline view.
        binding.toolBar.visibility = View.VISIBLE
        val localizedTitle = localization.translate("continue_materials")

        setToolBar(
            toolBar = binding.toolBar,
            title = localizedTitle,
            underLineView = binding.tvTitle
        )

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            binding.navHost.id,
            DashboardFragment.newInstance(
                0,
                "learning_content.learningcontent"
            ),
            MyLibraryContentFragment::class.simpleName
        )
        transaction.commit()
    }

    override fun getObservables(): List<BaseViewModel> {
        // An empty list leaves the base class with no view models to observe.
        return emptyList()
    }

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }

    companion object {
        fun launch(activity: Activity) {
            val intent = Intent(activity, MyLibraryContentActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
