/*
 * Shows a read-only preview of a user-made article. The launch method packs an article id, a title
 * and a flag into the intent extras. readIntentExtras hands the id to the view model's preview
 * listener, and the observed previewData then fills the HTML editor and the author row. The editor
 * is a non-editable web view with JavaScript and zoom, and a nested chrome client lets embedded
 * video go fullscreen over the window's decor view.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.preview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadFadeWithBlank
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel.TorbeDexViewModel
import app.config2.Preferences
import app.ui.binding.ArticlePreviewBinding
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class PreviewArticleActivity : BaseActivity<ArticlePreviewBinding>() {

    private val settings by inject<Preferences>()
    private val translator by inject<Dictionary>()
    private val viewModel by viewModel<TorbeDexViewModel>()

    /**
     * Holds the fullscreen view, its callback and the window state to restore; onShowCustomView
     * saves them and onHideCustomView puts them back, so the two calls must alternate.
     */
    private inner class ChromeClient : WebChromeClient() {

        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0
        // drawable resource used as the video poster
        private val bitmapId = 2130837573

        override fun getDefaultVideoPoster(): Bitmap? {
            // A poster is returned only while a fullscreen view is currently shown; otherwise
            // WebView gets null.
            if (mCustomView == null) return null
            return BitmapFactory.decodeResource(applicationContext.resources, bitmapId)
        }

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(this.mCustomView)
            mCustomView = null
            window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomViewCallback = null
        }

        // Hides the status and navigation bars and lays content beneath them; immersive mode keeps
        // the bars hidden until the user swipes.
        private val FULL_LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // if a view is already shown, hide it instead of showing the new one
            if (mCustomView != null) {
                // The incoming view is neither added nor kept, so a second request only
                // closes the fullscreen view already shown.
                onHideCustomView()
                return
            }
            mCustomView = view
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(
                mCustomView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            window.decorView.systemUiVisibility = FULL_LAYOUT
        }

    }

    /**
     * Inside apply the editor is the innermost receiver, so settings here means the editor's web
     * settings, not the Preferences field.
     */
    private fun setupWebView() {
        binding.editor.apply {
            setEditorFontSize(16)
            // Input is disabled so the article can only be read, not edited.
            setInputEnabled(false)
            settings.builtInZoomControls = true
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            settings.displayZoomControls = false
            settings.javaScriptEnabled = true
            webChromeClient = ChromeClient()
        }
    }

    private fun setupToolbar() {
        binding.layoutBar.btnLeft.apply {
            visibility = View.VISIBLE
            setImageResource(com.talsazo.kha.R.drawable.ic_chevron_left)
            // SRC_IN replaces the icon's colours with the theme colour while keeping its shape.
            setColorFilter(
                Color.parseColor(settings.themeColor()),
                PorterDuff.Mode.SRC_IN
            )
            setOnDelayClickListener {
                onBackPressed()
            }

        }
        binding.layoutBar.tvTitle.apply {
            setTextColorHex(settings.themeColor())
        }
        binding.layoutBar.tvTitle.text = translator.translate("preview")
        setToolBar(binding.layoutBar.layoutContent)
    }

    /**
     * A null response is ignored. The HTML is set only when content is not the literal "None", in
     * which case the editor keeps what it had, but the author image and name are still updated.
     */
    private fun handleArticle(response: UgcMainResponse?) {
        response?.let { res ->
            if (res.content != "None") {
                Logger.tag("content html").debug(res.content)
                binding.editor.setHtml(res.content)
            }
            binding.imgProfile.loadFadeWithBlank(res.created_by?.image)
            // A missing author or name shows an empty string.
            binding.tvCreateBy.text = res.created_by?.name ?: ""
        }
    }

    /**
     * Without extras nothing is requested and the title stays unset; a missing ARTICLE_ID reads as
     * 0.
     */
    private fun readIntentExtras() {
        intent.extras?.let { extras ->
            if (extras.getBoolean("NON_CREATOR_ALLOW", false)) {
                viewModel.previewListener.onPageChanged(extras.getInt("ARTICLE_ID"))
            } else {
                viewModel.previewListener.onPageSelected(extras.getInt("ARTICLE_ID"))
            }
            binding.tvTitleContent.text = extras.getString("NAME_CONTENT")
        }
    }

    /**
     * Lists the view model so the base class can watch it.
     */
    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * The editor and toolbar are configured before readIntentExtras asks the view model for the
     * article.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()
        setupWebView()
        setupToolbar()
        readIntentExtras()
    }

    override fun observeErrors() {
        super.observeErrors()
        with(viewModel) {
            observe(previewData, ::handleArticle)
            observe(isLoading, ::handleLoading)
        }
    }

    /**
     * Example: launch(context, 42, "Intro") stores ARTICLE_ID 42, NAME_CONTENT "Intro" and
     * NON_CREATOR_ALLOW false, so the preview goes through onPageSelected.
     */
    companion object Launcher {
        fun launch(
            context: Context,
            articleId: Int,
            nameContent: String,
            nonCreatorAllow: Boolean = false
        ) {
            val intent = Intent(context, PreviewArticleActivity::class.java)
            val bundle = Bundle().apply {
                putInt("ARTICLE_ID", articleId)
                putString("NAME_CONTENT", nameContent)
                putBoolean("NON_CREATOR_ALLOW", nonCreatorAllow)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ArticlePreviewBinding {
        return ArticlePreviewBinding.inflate(layoutInflater)
    }
}
