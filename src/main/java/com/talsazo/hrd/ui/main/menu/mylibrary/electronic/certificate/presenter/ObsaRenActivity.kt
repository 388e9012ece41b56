/*
 * Hosts the certificate list screen: it adds one ObsaRenFragment into the navHost container and
 * shows the toolbar, titled with the "certificates" dictionary entry.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.config2.Preferences
import app.ui.binding.LibraryBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class ObsaRenActivity : BaseActivity<LibraryBinding>() {

    private val configProvider: Preferences by inject()
    private val stringsProvider: Dictionary by inject()

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ObsaRenActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * No view models are observed at the activity level.
     */
    override fun getObservables(): List<BaseViewModel> {

        return listOf()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // checking the tag first keeps a second copy from being added on top.
        if (supportFragmentManager.findFragmentByTag(ObsaRenFragment::class.simpleName) == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(
                binding.navHost.id,
                ObsaRenFragment.create(),
                ObsaRenFragment::class.simpleName
            )

            fragmentTransaction.commit()
        }

        // The toolbar is made visible before setToolBar gives it the title and the underline view.
        binding.toolBar.visibility = View.VISIBLE
        setToolBar(
            binding.toolBar,
            stringsProvider.getString("certificates"),
            underLineView = binding.tvTitle
        )
    }

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }

}
