/*
 * Shows an empty layout and, once its views are set up, reads the activity's TYPE extra and moves
 * straight to the single-chat screen or the group-name screen.
 */
package com.talsazo.hrd.ui.commo.create.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.kha.R
import app.ui.binding.FragmentEmptyBinding

class CreatePlaceholderFragment: BaseBindingFragment<FragmentEmptyBinding>() {
    /**
     * Returns an empty list, so no view model errors are reported here.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEmptyBinding {
        return FragmentEmptyBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        // If the extra is missing it defaults to 1, which opens the single-chat screen. A value of
        // 2 opens the group-name screen.
        val type = requireActivity().intent.getIntExtra("TYPE", 1)
        navigateWithAction( if (type == 1) R.id.action_placeholder_to_createSingleChatFragment else R.id.action_placeholder_to_createGroupNameChatFragment)
    }
}
