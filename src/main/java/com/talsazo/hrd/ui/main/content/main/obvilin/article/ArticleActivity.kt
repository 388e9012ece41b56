/*
 * Hosts a rich-text article editor. It asks the view model for the article and a color palette,
 * shows the returned HTML in the editor, and sends the editor's HTML back through updateArticle
 * when the user posts, presses back or leaves the app. A formatting toolbar under the editor
 * drives the editor's commands. Its style, size, text-color and highlight panels share one
 * selectedViewId, so at most one panel is open and the palette knows which color to apply. Link,
 * image and embed insertion launch InsertLinkMediaActivity, and onActivityResult inserts what
 * comes back according to its request code. An inner WebChromeClient lets video in the editor go
 * fullscreen over the window and restores the previous screen state afterwards.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.ui.binding.ActivityArticleBinding
import app.ui.binding.ToolbarEditorBinding
import app.color.picker.ColorPickerAdapter
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.model.ui.LinkModel
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.obvilin.article.dialog.ArticleOpenLinkDialog
import com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel.ArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.media.InsertLinkMediaActivity
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import app.config2.Preferences
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen state is split between articleId, filled in by handleArticle, and selectedViewId, which
 * records the toolbar button whose panel is open.
 */
class ArticleActivity : BaseActivity<ActivityArticleBinding>() {

    companion object {
        /**
         * Passes the id and display name as extras. CLEAR_TOP together with SINGLE_TOP reuses an
         * ArticleActivity already on the back stack and drops the activities above it, instead of
         * stacking a second copy.
         */
        fun start(context: Context, articleId: Int, nameContent: String) {
            val intent = Intent(context, ArticleActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("ARTICLE_ID", articleId)
            bundle.putString("NAME_CONTENT", nameContent)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until handleArticle receives a response. Until then every save and insert request
     * sends 0 in its place.
     */
    var articleId: Int? = null
        private set
    /**
     * Id of the toolbar button whose panel is open, or null when none is open. The four toggle
     * methods write it and applyColor reads it.
     */
    private var selectedViewId: Int? = null
    private val config by inject<Preferences>()
    private val strings by inject<Dictionary>()
    private val viewModel by viewModel<ArticleViewModel>()
    /**
     * Created on first use, so setupColorList and handleColor work on the same instance. Each
     * swatch the user picks is passed to applyColor.
     */
    private val colorAdapter by lazy {
        ColorPickerAdapter { colorHex ->
            applyColor(colorHex)
        }
    }

    override fun getObservables(): List<BaseViewModel> =
        listOf(viewModel)

    override fun createBinding(): ActivityArticleBinding =
        ActivityArticleBinding.inflate(layoutInflater)

    override fun initDialogProgress() {
        super.initDialogProgress()
        loadArticleFromIntent()
        setupToolbar()
        setupColorList()
        setupEditor()
        setupToolbarButtons()
    }

    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.colorList, ::handleColor)
        // The overridden onBackPressed only saves, so an emission on loadingFlow is what actually
        // leaves the screen, through the base implementation.
        observe(viewModel.loadingFlow) { super.onBackPressed() }
        observe(viewModel.articleFlow, ::handleArticle)
        observe(viewModel.isLoading, ::handleLoading)
        observe(viewModel.ugcFlow, ::handleSave)

        // Requested only after the colorList observer is registered, so the palette result already
        // has a listener when it arrives.
        viewModel.callbacks.fetchColor()
    }

    private fun loadArticleFromIntent() {
        // Without extras nothing is requested and the title stays empty.
        intent.extras?.let { bundle ->
            viewModel.callbacks.deleteArticle(bundle.getInt("ARTICLE_ID"))
            binding.layoutBar.tvTitle.text = bundle.getString("NAME_CONTENT")
        }
    }

    private fun setupToolbar() = binding.layoutBar.run {
        btnLeft.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_chevron_left)
            // Tints the chevron with the configured primary color. Color.parseColor accepts
            // #RRGGBB or #AARRGGBB and throws on a malformed string.
            setColorFilter(
                Color.parseColor(config.primaryColor),
                PorterDuff.Mode.SRC_IN
            )
            setOnDelayClickListener { onBackPressed() }
        }
        tvTitle.setTextColorHex(config.primaryColor)
        tvRight.setTextColorHex(config.primaryColor)
        tvRight.text = strings.translate("post")

        contentRoot.setBackgroundColorHex(config.toolbarColor)
        // Posts the current editor HTML. This call and the ones in onBackPressed and
        // onUserLeaveHint differ only in their two boolean flags.
        btnRight.setOnDelayClickListener {
            viewModel.callbacks.updateArticle(
                ArticleRequest(
                    articleId ?: 0,
                    ArticleUpdateRequest(content = binding.editor.html)
                ),
                true, true
            )
        }
    }

    private fun setupColorList() {
        binding.mainTool.colorList.adapter = colorAdapter
    }

    private fun setupEditor() = binding.editor.run {
        setEditorFontSize(16)
        setPadding(10, 10, 10, 10)
        setPlaceholder("Write a text...")
        setWebChromeClient(ChromeClient())

        html

        // Shows the formatting toolbar only while the soft keyboard takes up the screen
        val rootView = binding.layoutContainer
        // Runs on every layout pass. Example: the root view is 2000 px tall and the container has
        // shrunk to 1200 px, a difference of 800. If dpToPx(200) gives 600 on that screen, the
        // toolbar shows. Once the keyboard closes, the difference drops below the threshold, the
        // toolbar hides and the editor loses focus.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val heightDiff = rootView.rootView.height - rootView.height
            if (heightDiff > DisplayHelper(this@ArticleActivity).dpToPx(200)) {
                binding.mainTool.root.visibility = View.VISIBLE
            } else {
                binding.mainTool.root.visibility = View.GONE
                binding.editor.clearFocusEditor()
            }
        }

        // Keeps the post button in step with the content on every edit, using the same
        // empty-or-not rule as handleArticle.
        binding.editor.setOnTextChangeListener {
            updateSaveVisibility(it)
        }
    }

    private fun updateSaveVisibility(text: String?) {
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift as the button appears and disappears.
        if (text.isNullOrEmpty()) {
            binding.layoutBar.btnRight.visibility = View.INVISIBLE
        } else {
            binding.layoutBar.btnRight.visibility = View.VISIBLE
        }
    }

    /**
     * Undo and redo get a fixed grey tint. The selectable panel buttons show their state with a
     * circle background instead.
     */
    private fun setupToolbarButtons() = binding.mainTool.run {
        imgUndo.setImageTintRes(R.color.global_color_neutral_grey_600)
        imgRedo.setImageTintRes(R.color.global_color_neutral_grey_600)

        btnUndo.setOnClickListener { binding.editor.undo() }
        btnRedo.setOnClickListener { binding.editor.redo() }

        btnIndentLeft.setOnClickListener { binding.editor.setOutdent() }
        btnIndentRight.setOnClickListener { binding.editor.setIndent() }

        // Passes the clicked view so that its id can be stored in selectedViewId.
        btnFontStyle.setOnClickListener {
            toggleTextStyleMenu(this, it)
        }

        btnFontSize.setOnClickListener {
            toggleTextSizeMenu(this, it)
        }

        fontColorButton.setOnClickListener {
            toggleTextColorMenu(this, it)
        }

        btnFontBgColor.setOnClickListener {
            toggleHighlightColorMenu(this, it)
        }

        setupFormatButtons()
        setupHeadingButtons()

        // Passes articleId, or 0 while articleId is still null.
        btnInsertImage.setOnClickListener {
            InsertLinkMediaActivity.Launcher.launch(
                this@ArticleActivity,
                type = "IMAGE",
                content = articleId ?: 0,
            )
        }

        btnLink.setOnClickListener {
            // Reads the current selection and, if it sits inside an anchor, its text and href
            binding.editor.evaluateJavascript(
                """(function(){
  const selection = window.getSelection();
  if (!selection.rangeCount) return;
  const range = selection.getRangeAt(0);
  if (!range.collapsed) {
    var element = range.commonAncestorContainer.parentNode;
    var json = {};
    json.select = selection.toString();
    if (element.tagName.toLowerCase() == 'a'){
    	json.word = element.innerHTML.toString();
    	json.link = element.href.toString();
        return json;
    }else{
        return json;
    }		 
  }
})()"""
            ) { link ->
                val linkModel = Gson().fromJson(link, LinkModel::class.java)
                // evaluateJavascript returns the script's result as JSON. With no selection range,
                // or only a collapsed caret, the script returns undefined; that arrives as "null",
                // Gson turns it into a null model, and a plain insert screen opens.
                if (linkModel != null) {
                    if (!linkModel.link.isNullOrEmpty()) {
                        ArticleOpenLinkDialog.newInstance(
                            url = linkModel.link?.replace("file:///android_asset/", "https://") ?: "",
                        ) { url ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }.show(supportFragmentManager, ArticleOpenLinkDialog::class.java.name)
                    } else {
                        // Selected text outside an anchor becomes the suggested link name.
                        openInsertLink(linkModel.select)
                    }
                } else {
                    openInsertLink()
                }
            }
        }

        btnEmbedLink.setOnClickListener {
            InsertLinkMediaActivity.Launcher.launch(
                this@ArticleActivity,
                type = "EMBED",
                content = articleId ?: 0,
            )
        }
    }

    private fun setupFormatButtons() = binding.mainTool.run {
        btnBold.setOnClickListener { binding.editor.setBold() }
        btnItalic.setOnClickListener { binding.editor.setItalic() }
        btnUnderline.setOnClickListener { binding.editor.setUnderline() }
        btnStrikethrough.setOnClickListener { binding.editor.setStrikeThrough() }
        btnAlignLeft.setOnClickListener { binding.editor.setAlignLeft() }
        btnAlignCenter.setOnClickListener { binding.editor.setAlignCenter() }
        btnAlignRight.setOnClickListener { binding.editor.setAlignRight() }
        btnBullets.setOnClickListener { binding.editor.setBullets() }
        btnNumber.setOnClickListener { binding.editor.setNumbers() }
    }

    private fun setupHeadingButtons() = binding.mainTool.run {
        btnH1.setOnClickListener { binding.editor.setHeading(1) }
        btnH2.setOnClickListener { binding.editor.setHeading(2) }
        btnH3.setOnClickListener { binding.editor.setHeading(3) }
        btnH4.setOnClickListener { binding.editor.setHeading(4) }
        btnH5.setOnClickListener { binding.editor.setHeading(5) }
        btnH6.setOnClickListener { binding.editor.setHeading(6) }
    }

    /**
     * Tapping the button of the open panel closes that panel and sets selectedViewId to null.
     * Tapping any other selectable button opens this panel, stores this button's id, hides the
     * size and color panels and clears every other selection circle.
     */
    private fun toggleTextStyleMenu(mainTool: ToolbarEditorBinding, view: View) {
        when (selectedViewId) {
            view.id -> {
                selectedViewId = null
                mainTool.viewExpandTextStyle.visibility = View.GONE
                mainTool.imgFontStyle.background = null
            }

            else -> {
                selectedViewId = view.id
                mainTool.viewExpandTextStyle.visibility = View.VISIBLE
                mainTool.imgFontStyle.setBackgroundResource(R.drawable.bg_select_circle)
                mainTool.viewExpandTextSize.visibility = View.GONE
                mainTool.imgFontSize.background = null
                mainTool.colorList.visibility = View.GONE
                mainTool.imgFontColor.background = null
                mainTool.imgFontBgColor.background = null
            }
        }
    }

    private fun toggleTextSizeMenu(mainTool: ToolbarEditorBinding, view: View) {
        when (selectedViewId) {
            view.id -> {
                selectedViewId = null
                mainTool.viewExpandTextSize.visibility = View.GONE
                mainTool.imgFontSize.background = null
            }

            else -> {
                selectedViewId = view.id
                mainTool.viewExpandTextSize.visibility = View.VISIBLE
                mainTool.imgFontSize.setBackgroundResource(R.drawable.bg_select_circle)
                mainTool.viewExpandTextStyle.visibility = View.GONE
                mainTool.imgFontStyle.background = null
                mainTool.colorList.visibility = View.GONE
                mainTool.imgFontColor.background = null
                mainTool.imgFontBgColor.background = null
            }
        }
    }

    /**
     * Text color and highlight share one colorList. Switching from highlight to text color leaves
     * the list visible and only moves the circle. scrollToPosition(0) returns the palette to its
     * start each time this button is chosen.
     */
    private fun toggleTextColorMenu(mainTool: ToolbarEditorBinding, view: View) {
        when (selectedViewId) {
            view.id -> {
                selectedViewId = null
                mainTool.colorList.visibility = View.GONE
                mainTool.imgFontColor.background = null
            }

            else -> {
                selectedViewId = view.id
                mainTool.colorList.visibility = View.VISIBLE
                mainTool.imgFontColor.setBackgroundResource(R.drawable.bg_select_circle)
                mainTool.colorList.scrollToPosition(0)
                mainTool.viewExpandTextStyle.visibility = View.GONE
                mainTool.imgFontStyle.background = null
                mainTool.viewExpandTextSize.visibility = View.GONE
                mainTool.imgFontSize.background = null
                mainTool.imgFontBgColor.background = null
            }
        }
    }

    /**
     * Mirrors toggleTextColorMenu for the highlight button. Storing this button's id makes
     * applyColor take its background-color branch.
     */
    private fun toggleHighlightColorMenu(mainTool: ToolbarEditorBinding, view: View) {
        when (selectedViewId) {
            view.id -> {
                selectedViewId = null
                mainTool.colorList.visibility = View.GONE
                mainTool.imgFontBgColor.background = null
            }

            else -> {
                selectedViewId = view.id
                mainTool.colorList.visibility = View.VISIBLE
                mainTool.imgFontBgColor.setBackgroundResource(R.drawable.bg_select_circle)
                mainTool.colorList.scrollToPosition(0)
                mainTool.viewExpandTextStyle.visibility = View.GONE
                mainTool.imgFontStyle.background = null
                mainTool.viewExpandTextSize.visibility = View.GONE
                mainTool.imgFontSize.background = null
                mainTool.imgFontColor.background = null
            }
        }
    }

    /**
     * Only the text-color button's id selects the foreground color. Any other value, including the
     * highlight button's id, sets the text background color.
     */
    private fun applyColor(colorHex: String) {
        when (selectedViewId) {
            binding.mainTool.fontColorButton.id -> {
                binding.editor.setTextColor(Color.parseColor(colorHex))
            }

            else -> {
                binding.editor.setTextBackgroundColor(Color.parseColor(colorHex))
            }
        }
    }

    /**
     * A null selection is sent as an empty name, the same as the default.
     */
    private fun openInsertLink(select: String? = "") {
        InsertLinkMediaActivity.Launcher.launch(
            this@ArticleActivity,
            type = "LINK",
            content = articleId ?: 0,
            nameLink = select ?: "",
        )
    }

    /**
     * A null list is ignored and the current palette stays.
     */
    private fun handleColor(colors: List<ColorModel>?) {
        colors?.let { colorAdapter.setItems(it) }
    }

    private fun handleArticle(ugcResponse: UgcMainResponse?) {
        ugcResponse?.let {
            articleId = it.id
            // The literal "None" counts as no content and leaves the editor unchanged.
            if (it.content != "None") {
                binding.editor.apply {
                    html = it.content
                    if (html.isNullOrEmpty()) {
                        binding.layoutBar.btnRight.visibility = View.INVISIBLE
                    } else {
                        binding.layoutBar.btnRight.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Opens the approval screen with the saved item under the "material.article" key, then
     * finishes this editor so that back does not return to it.
     */
    private fun handleSave(ugcResponse: UgcMainResponse?) {
        ugcResponse?.let {
            RequestApprovalActivity.start(
                this@ArticleActivity,
                it,
                "material.article",
                isFromHome = false,
                allowDownload = it.isAllowDownload
            )
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch acts only on RESULT_OK, so a cancelled picker leaves the editor unchanged.
        when (requestCode) {
            880 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the extra is missing, toString on the null value yields the text "null",
                    // not an empty string.
                    binding.editor.insertYoutubeVideo(data?.getStringExtra("EMBED").toString())
                }
            }

            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The title may be null. Only the link goes through toString.
                    binding.editor.insertLink(
                        data?.getStringExtra("LINK").toString(),
                        data?.getStringExtra("TITLE")
                    )
                }
            }

            // Image result. A missing WIDTH or HEIGHT falls back to 0; both go on the <img> as its
            // width and height attributes.
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val url = data?.getStringExtra("IMAGE")
                    binding.editor.insertImage(
                        url,
                        "",
                        data?.getStringExtra("WIDTH")?.toInt() ?: 0,
                        data?.getStringExtra("HEIGHT")?.toInt() ?: 0,
                    )
                }
            }
        }
    }

    /**
     * Saves instead of closing. The screen leaves only when loadingFlow emits, as set up in
     * observeErrors.
     */
    override fun onBackPressed() {
        viewModel.callbacks.updateArticle(
            ArticleRequest(
                articleId ?: 0,
                ArticleUpdateRequest(content = binding.editor.html)
            ), true, false
        )
    }

    /**
     * Called when the user leaves through Home or the recents screen, not on back. It saves with
     * both flags false before the base handling runs.
     */
    override fun onUserLeaveHint() {
        viewModel.callbacks.updateArticle(
            ArticleRequest(
                articleId ?: 0,
                ArticleUpdateRequest(content = binding.editor.html)
            ), false, false
        )
        super.onUserLeaveHint()
    }

    /**
     * Handles fullscreen video from the editor's WebView. The player view goes on top of the decor
     * view, and the earlier system UI flags and orientation are stored so that hiding the player
     * restores them.
     */
    private inner class ChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0

        /**
         * Hides the status and navigation bars and lays content out beneath them. IMMERSIVE keeps
         * the bars hidden while the user interacts, until an edge swipe brings them back.
         */
        private val fullLayout = FrameLayout.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                FrameLayout.SYSTEM_UI_FLAG_FULLSCREEN or
                FrameLayout.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                FrameLayout.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                FrameLayout.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                FrameLayout.SYSTEM_UI_FLAG_IMMERSIVE

        private val bitmapID = 2130837573

        /**
         * Supplies a poster only while a custom view is showing. Otherwise it returns null, so
         * WebView uses its own default.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (mCustomView == null) {
                null
            } else BitmapFactory.decodeResource(
                this@ArticleActivity.applicationContext.resources,
                bitmapID
            )
        }

        /**
         * Undoes onShowCustomView: removes the player, restores the saved flags and orientation,
         * then tells WebView that the view is gone and drops the callback.
         */
        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(mCustomView)
            mCustomView = null
            window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomViewCallback = null
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // A second show request while a player is already up closes the current one and does
            // not show the new view.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = view
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(
                mCustomView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            window.decorView.systemUiVisibility = fullLayout
        }
    }
}
