/*
 * A confirmation fragment fills its title, message and hint views from optional constructor
 * strings and labels its two buttons with Dictionary strings. Each button runs its optional
 * callback and then dismisses the fragment.
 */
package com.talsazo.hrd.ui.commo.dialog

import app.dictionary.Dictionary
import app.ui.binding.DialogFileConfirmBinding
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnDelayClickListener
import org.koin.android.ext.android.inject

class ConfirmDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val hint: String? = null,
    private val onConfirm: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null
) : BaseFragment<DialogFileConfirmBinding>() {

    private val strings by inject<Dictionary>()

    override fun initViews() {
        super.initViews()

        // A null title, message or hint leaves that view's text as the layout defines it.
        title?.let {
            binding.tvTitle.text = it
        }

        message?.let {
            binding.tvTotalFile.text = it
        }

        hint?.let {
            binding.tvFileSize.text = it
        }

        with(binding.tvBtnAccept) {
            text = strings["chat_send"]
            // The callback runs before dismiss(), so it still executes while the fragment is
            // attached.
            setOnDelayClickListener {
                onConfirm?.invoke()
                dismiss()
            }
        }

        with(binding.tvBtnCancel) {
            text = strings["chat_cancel"]
            setOnDelayClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }

    }

    override fun createBinding(): DialogFileConfirmBinding =
        DialogFileConfirmBinding.inflate(layoutInflater)

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
