/*
 * Shows a bottom sheet with one open button. Its colours and label come from the injected
 * preferences and dictionary. Tapping the button hands the stored url to the caller's callback and
 * then closes the sheet. Callers create the sheet through newInstance, which sets both the url and
 * the callback on the instance before it is shown.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.article.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.base.BaseBottomSheetFragment.SheetSize
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import app.config2.Preferences
import app.ui.binding.DialogOpenImageBinding
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class ArticleOpenLinkDialog(
    private var openURl: (String?) -> Unit
) : BaseBottomSheetFragment<DialogOpenImageBinding>() {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this({})

    /**
     * Set only by newInstance, and a null value is passed to openURl unchanged.
     */
    private var url : String? = null

    private val config: Preferences by inject()
    private val strings: Dictionary by inject()


    companion object {
        fun newInstance(
            url: String?,
            openURl: (String?) -> Unit
        ) =
            ArticleOpenLinkDialog(openURl).apply {
                this.url = url
                // The constructor already received openURl, but url has no constructor parameter,
                // so this block is the only place it is set.
                this.openURl = openURl
            }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogOpenImageBinding = DialogOpenImageBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sizeMode = SheetSize.WARP_CONTENT
        // A recreated sheet has lost the caller's url and callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initViews() {
        super.initViews()
        binding.imgBtnOpen.setBackgroundColorHex(config.backgroundColor())
        binding.tvOpen.setTextColorHex(config.textColor())
        binding.tvOpen.text = strings.getText("open_link")

        // The callback runs before dismiss, so the caller receives the url first and the sheet
        // closes afterwards.
        binding.btnOpen.setOnDelayClickListener {
            openURl.invoke(url)
            dismiss()
        }

    }
}
