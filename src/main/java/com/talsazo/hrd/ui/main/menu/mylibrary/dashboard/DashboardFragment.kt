/*
 * Shows a library dashboard as a ViewPager2 of one or two child pages, with a row of chips to
 * switch pages when there are two. initViews first reads the arguments and builds the page list in
 * prepareFragments, then setupViewPager attaches the adapter and chips; this order is required
 * because listFragment is lateinit. With the my-material flag on, page 0 is the personal material
 * list, page 1 is the library content, and page 1 is shown first. With the flag off, only the
 * content page exists and the chips are hidden.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.FragmentMaterial5Binding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class DashboardFragment : BaseBindingFragment<FragmentMaterial5Binding>() {

    companion object {
        /**
         * These keys must match the ones read back in prepareFragments.
         */
        fun newInstance(contentTypeId: Int, contentType: String) = DashboardFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                putString("ARGS_CONTENT_TYPE", contentType)
            }
        }
    }

    private val colorManager: Preferences by inject()
    private val stringResolver: Dictionary by inject()
    private var contentTypeId: Int = 0
    private var contentType: String = ""
    /**
     * Filled by prepareFragments; the pager adapter hands out these same instances by index.
     */
    private lateinit var listFragment: ArrayList<Fragment>

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentMaterial5Binding {
        // The container must be non-null here, or the !! throws.
        return FragmentMaterial5Binding.inflate(inflater, container!!, false)
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return emptyList()
    }

    override fun initViews() {
        super.initViews()
        // Must run before setupViewPager, which reads listFragment.
        prepareFragments()
        setupViewPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViewPager() {
        val mAdapter = object : FragmentStateAdapter(
            childFragmentManager,
            lifecycle
        ) {

            override fun getItemCount(): Int {
                return listFragment.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the stored instance instead of building a new one, so each position
                // always maps to the same fragment object.
                return listFragment[position]
            }
        }

        viewBinding.viewPager.adapter = mAdapter

        // Only one page exists when the my-material flag is off, so there is nothing to switch
        // between.
        if ((listFragment.size == 1)) {
            viewBinding.chipGroup.visibility = View.GONE
        } else {
            // Two fixed labels matching the two pages in flag-on order: index 0 is the personal
            // list, index 1 is library content.
            val listName = listOf(stringResolver.getString("my_materials"), stringResolver.getString("other_materials"))
            listName.forEachIndexed { index, name ->
                viewBinding.chipGroup.addView(Chip(requireContext()).apply {
                    text = name
                    // The chip id equals the page index, so the group's checkedId can be used
                    // directly as the pager position; for example, checking the second chip gives
                    // id 1, which shows page 1.
                    id = index
                    setButtonDrawable(null)
                    textSize = 13f
                    setTextAppearance(R.style.chipCalendarText)
                    setTextColor(resources.getColor(R.color.playlist_following))
                    isCheckable = true
                    isCheckedIconVisible = false
                    chipStrokeWidth = 2f
                    chipBackgroundColor =
                        ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                            colorManager.getSemanticColor(SemanticColor.GREY),
                            ColorShade.SHADE_50))
                    chipStrokeColor =
                        ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                            colorManager.getSemanticColor(SemanticColor.GREY),
                            ColorShade.SHADE_200))
                    // Registered before isChecked is set below, so the initial check also applies
                    // the checked colours.
                    setOnCheckedChangeListener { button, isChecked ->
                        onChipCheckedChanged(this, button, isChecked)
                    }
                    // Only the second chip starts checked, matching currentItem = 1 further down.
                    this.isChecked = index == 1

                })
            }
            // Registered after the initial check, so that check does not move the pager; the
            // position is set explicitly below.
            viewBinding.chipGroup.setOnCheckedChangeListener { group: ChipGroup, checkedId: Int ->
                onChipGroupChecked(
                    group,
                    checkedId
                )
            }
            viewBinding.viewPager.currentItem = 1
        }
    }

    /**
     * A checked chip gets a darker look (grey shade 200 background, shade 900 stroke). An
     * unchecked chip returns to shade 50 background and shade 200 stroke, the same colours
     * setupViewPager gives new chips.
     */
    private fun onChipCheckedChanged(
        chip: Chip,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            chip.chipBackgroundColor =
                ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                    colorManager.getSemanticColor(SemanticColor.GREY),
                    ColorShade.SHADE_200))
            chip.chipStrokeColor =
                ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                    colorManager.getSemanticColor(SemanticColor.GREY),
                    ColorShade.SHADE_900))
        } else {
            chip.chipBackgroundColor =
                ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                    colorManager.getSemanticColor(SemanticColor.GREY),
                    ColorShade.SHADE_50))
            chip.chipStrokeColor =
                ColorStateList.valueOf(ColorShades.instance.getShadedColorInt(
                    colorManager.getSemanticColor(SemanticColor.GREY),
                    ColorShade.SHADE_200))
        }
    }

    private fun onChipGroupChecked(group: ChipGroup?, checkedId: Int) {
        // Relies on chip ids being page indices.
        viewBinding.viewPager.currentItem = checkedId
    }

    fun prepareFragments() {
        val arguments = this.arguments
        // With no arguments, contentTypeId stays 0 and contentType stays empty.
        if (arguments != null) {
            contentTypeId = arguments.getInt("ARGS_CONTENT_TYPE_ID")
            contentType = arguments.getString("ARGS_CONTENT_TYPE") ?: ""
        }

        // The flag decides both the page count and the page order, which setupViewPager's chip
        // labels and starting position depend on.
        listFragment = if (colorManager.isMyMaterialEnabled()) {
            arrayListOf(
                MyMaterialListFragment.newInstance(true),
                MyLibraryContentFragment.Factory.newInstance(contentTypeId, contentType, true),
            )
        } else {
            arrayListOf(
                MyLibraryContentFragment.Factory.newInstance(contentTypeId, contentType, true),
            )
        }
    }
}
