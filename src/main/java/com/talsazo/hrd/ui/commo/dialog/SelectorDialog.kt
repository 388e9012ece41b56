/*
 * A bottom sheet lists SelectorModel options. FACTORY.create stores the list and selection
 * callback in fields, and initViews hands them to a SelectorAdapter. Picking an item invokes the
 * callback and then closes the sheet.
 */
package com.talsazo.hrd.ui.commo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListSelectorBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.base.BaseBottomSheetFragment.SheetSize
import com.talsazo.hrd.data.model.ui.SelectorModel
import selector.SelectorAdapter

class SelectorDialog : BaseBottomSheetFragment<ListSelectorBinding>() {

    companion object FACTORY {
        fun create(
            selectorList: List<SelectorModel>,
            onSelected: ((SelectorModel) -> Unit)?
        ): SelectorDialog {
            return SelectorDialog().apply {
                this.selectors = selectorList
                this.onSelected = onSelected
            }
        }
    }

    private var onSelected: ((SelectorModel) -> Unit)? = null

    private var selectors: List<SelectorModel> = emptyList()

    override fun initViews() {
        with(binding.selectorList) {
            // The callback receives the tapped model before dismiss(); a null callback just closes
            // the sheet.
            adapter = SelectorAdapter { selector ->
                onSelected?.invoke(selector)
                dismiss()
            }.apply {
                // The adapter is cleared before adding, so it holds exactly the stored selectors;
                // an empty list yields an empty sheet.
                clearItems()
                addAll(selectors)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ListSelectorBinding =
        ListSelectorBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the views exist.
        sizeMode = SheetSize.WARP_CONTENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
