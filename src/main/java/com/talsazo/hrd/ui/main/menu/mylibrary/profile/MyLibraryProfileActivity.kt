/*
 * Shows a MyLibraryProfileFragment built from the Profile and the team flag in the launching
 * intent, and finishes at once when no profile is present. Both extras are read with string keys
 * written inline, so a launcher must put them under "profile" and "team".
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.profile

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.account.Profile
import app.ui.binding.LibraryBinding

class MyLibraryProfileActivity : BaseActivity<LibraryBinding>() {

    override fun createBinding(): LibraryBinding {
        return LibraryBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        val profile = intent.getParcelableExtra<Profile>("profile")
        val fragment = profile?.let {
            MyLibraryProfileFragment.newInstance(
                it,
                intent.getBooleanExtra("team", false)
            )
        }
        fragment?.let {
            ft.add(binding.navHost.id, it, MyLibraryProfileFragment::class.simpleName)
        } ?: run {
            finish()
        }
        ft.commit()
    }

    companion object {
    }
}
