/*
 * Shows a single description text under a themed toolbar. initViews first styles the toolbar: a
 * back chevron and title tinted with the preference primary colour, and a title looked up in the
 * Dictionary. It then fills the text view from the fragment's "desc" argument. The fragment
 * observes no view models for errors, and its onDestroyView adds nothing beyond the base class.
 */
package com.talsazo.hrd.ui.commo.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.DescBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.kha.R
import org.koin.android.ext.android.inject

class DescFragment : BaseBindingFragment<DescBinding>() {

    private val themeManager: Preferences by inject()
    private val teamViewModel: Dictionary by inject()

   private fun setupToolbar() {
       binding.apply {
           layoutBar.btnLeft.apply {
               visibility = View.VISIBLE
               setImageResource(R.drawable.ic_chevron_left)
               setImageTintHex(themeManager.primaryColor())
               // Uses the delayed click listener helper rather than a plain listener, and the back
               // press runs only when that helper fires.
               setOnDelayClickListener {
                   requireActivity().onBackPressed()
               }
           }
           // The title comes from a key lookup on the injected Dictionary, not from a string
           // resource.
           layoutBar.tvTitle.text = teamViewModel["directory_team_desc_title"]
           layoutBar.tvTitle.setTextColorHex(themeManager.primaryColor())
           setupConstraintToolbar(layoutBar.layoutContent)
       }
   }

    private fun bindDescription() {
        // If arguments is null or lacks "desc", Kotlin's null toString yields the literal text
        // "null".
        binding.descText.text = arguments?.get("desc").toString()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescBinding = DescBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        setupToolbar()
        bindDescription()

    }

    override fun getErrorSources(): List<BaseViewModel> = emptyList()

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
