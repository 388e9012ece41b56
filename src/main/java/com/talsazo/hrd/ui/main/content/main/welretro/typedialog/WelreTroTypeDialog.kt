/*
 * Shows a bottom sheet listing request types and hands the chosen one back through the
 * constructor's callback. The view model loads the list, and this fragment observes its error and
 * list LiveData. When the list arrives, the spinner is hidden and the items go to the adapter. On
 * failure, the error message is shown as a toast and the sheet closes. The adapter calls back into
 * onTypeSelected, which runs the callback and closes the sheet. The spinner and divider are tinted
 * from the stored theme colour.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.typedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.config2.Preferences
import app.ui.binding.WelreTroTypeDialogBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setProgressTint
import com.talsazo.hrd.extension.showToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelreTroTypeDialog(private val action: (WelreTroTypeResponse) -> Unit) :
    BaseBottomSheetFragment<WelreTroTypeDialogBinding>(), WelreTroTypeListener {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this({})

    private val preferences by inject<Preferences>()

    private val viewModel by viewModel<WelreTroTypeViewModel>()

    /**
     * Lazy, so the adapter is built once, on first use, with this fragment as its listener.
     */
    private val adapter by lazy { WelreTroTypeAdapter(this) }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = WelreTroTypeDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        heightRatio = 0.65f
        peekRatio = 0.65f
        // A recreated sheet has lost the caller's callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter

        binding.progressBar.setProgressTint(resolveColor(preferences.getThemeColor()))
        binding.viewDivider.setBackgroundTintHex(preferences.getThemeColor())
    }

    override fun initData() {
        viewModel.error.observe(viewLifecycleOwner) { onError(it) }
        viewModel.requestTypes.observe(viewLifecycleOwner) { onListLoaded(it) }
    }

    private fun onError(throwable: Throwable) {
        showToast(throwable.message)
        dismiss()
    }

    private fun onListLoaded(items: List<WelreTroTypeResponse>) {
        // The spinner is hidden even when the list is empty, which leaves an empty sheet.
        binding.progressBar.hide()
        adapter.submitList(items)
    }

    override fun onTypeSelected(item: WelreTroTypeResponse) {
        // The callback runs before dismiss, while the fragment is still attached.
        action.invoke(item)
        dismiss()
    }
}
