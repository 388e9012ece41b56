/*
 * Shows the account settings screen, with a header and back button above a list holding one
 * edit-profile entry. Each onResume rebinds the header, submits the menu items, attaches the
 * lazily built ConcatAdapter and clears the shared presenter's enabled flag. Tapping the entry
 * sets the activity result to RESULT_OK with RESULT_CONFIG 2 and opens the profile web view.
 */
package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.binding.AccountBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import com.talsazo.hrd.ui.main.setting5.adapter.MenuAdapter
import com.talsazo.hrd.ui.main.setting5.adapter.SettingItem
import com.talsazo.kha.R
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.UUID

class AccountFragment : BaseBindingFragment<AccountBinding>() {
    /**
     * Obtained with sharedViewModel, so this presenter is shared with other fragments of the same
     * activity.
     */
    private val sharedViewModel  : BaseSettingPresenter by sharedViewModel()
    private val stringProvider by inject<Dictionary>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = AccountBinding.inflate(inflater, container, false)
    private fun bindHeader() {
        viewBinding.run {
            setupToolbarWithIcons(
                layoutHeader, tvTitle,
                stringProvider.translate("language"),
                listOf(btnBack)
            )
            btnBack.setOnClickListener { onBackClick(it) }
            // This is assigned after setupToolbarWithIcons, so it is the title text left on
            // tvTitle.
            tvTitle.text = stringProvider.translate("submenu_account_setting")
        }
    }
    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupRecycler() {
        viewBinding.rvSetting.run {
            adapter = this@AccountFragment.recyclerAdapter
        }
    }
    private val menuAdapter by lazy {
        // The clicked item is not inspected, so any entry sets the result and opens the profile
        // web view. The result is set first so it is already in place when the activity later
        // finishes.
        MenuAdapter { data ->
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply { putExtra("RESULT_CONFIG", 2) })
            MyProfileWebViewActivity.open(requireActivity(), true)
        }
    }
    private val recyclerAdapter by lazy {
        ConcatAdapter(menuAdapter)
    }
    private fun bindMenuItems() {
        val menuItems = listOf(
            SettingItem.Menu(UUID.randomUUID().toString(),stringProvider.translate("edit_profile"), R.drawable.ic_setting_account, true),
        )
        menuItems.forEach { menuAdapter.submitList(listOf(it)) }
    }
    override fun onResume() {
        super.onResume()
        bindHeader()
        bindMenuItems()
        setupRecycler()
        // Resets the flag on every resume, so it starts out disabled while this screen is visible.
        if(sharedViewModel.isEnabled()){
            sharedViewModel.setEnabled(false)
        }
    }

    override fun getErrorSources(): List<BaseViewModel> = emptyList()
}
