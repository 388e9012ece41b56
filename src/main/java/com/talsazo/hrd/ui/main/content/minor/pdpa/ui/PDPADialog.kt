/*
 * Shows a fullscreen, non-cancelable dialog that renders HTML from a ConsentDetail in a WebView,
 * in one of three modes: data consent, terms & conditions, or privacy notice. The init block
 * configures the window, texts, WebView, per-type buttons and listeners in that order, so callers
 * only need show(). When a page finishes loading, the accept and decline buttons are made
 * unclickable. They are enabled again when the scroll view reaches its bottom, or one second after
 * load if the scroll view is short enough. Accept and decline report an action constant to
 * actionListener; for data consent this includes the ids of the checked items. Strings and colors
 * come from DataManager when it is present, otherwise from fallbackStrings and themeConfig.
 */
package com.talsazo.hrd.ui.main.content.minor.pdpa.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R
import app.config2.Preferences
import app.dictionary.Dictionary
import consent.ConsentDetail

/**
 * Wraps a Dialog rather than extending it. The property initializers above the init block run
 * first, so dialog, rootView and selectedIds already exist when the setup methods use them; moving
 * init above them would make those calls hit uninitialized properties.
 */
class PDPADialog constructor(
    /** Activity Context */
    private val context: Context,
    /** Data Manager (nullable — use fallbackStrings/themeConfig when absent) */
    private val dataManager: DataManager? = null,
    /** Type [DIALOG_TYPE_DATA_CONSENT], [DIALOG_TYPE_TERMS_CONDITION] or [DIALOG_TYPE_PRIVACY_NOTICE] */
    private val type: String,
    /** Data Set */
    private val terms: ConsentDetail?,
    /** Event Action Listener */
    private val actionListener: (String, ArrayList<Int>) -> Unit,
    /** Called with the dialog type when the accept button becomes enabled */
    private val onShown: ((String) -> Unit)? = null,
    /** Fallback dictionary used when dataManager is absent (nullable) */
    private val fallbackStrings: Dictionary? = null,
    /** App config for theme colors used when dataManager is absent (nullable) */
    private val themeConfig: Preferences? = null
) {
    companion object {
        /** For Data Consent Data Type */
        const val DIALOG_TYPE_DATA_CONSENT = "DIALOG_TYPE_DATA_CONSENT"

        /** For Privacy Notice Data Type */
        const val DIALOG_TYPE_PRIVACY_NOTICE = "DIALOG_TYPE_PRIVACY_NOTICE"

        /** For Terms & Condition Data Type */
        const val DIALOG_TYPE_TERMS_CONDITION = "DIALOG_TYPE_TERMS_CONDITION"

        /** The user has accepted the Terms & Condition */
        const val ACTION_ACCEPT_TERMS_CONDITION = "ACTION_ACCEPT_TERMS_CONDITION"

        /** The user has denied the Terms & Condition */
        const val ACTION_DECLINE_TERMS_CONDITION = "ACTION_DECLINE_TERMS_CONDITION"

        /** The user has accepted the Privacy Notice */
        const val ACTION_ACCEPT_PRIVACY_NOTICE = "ACTION_ACCEPT_PRIVACY_NOTICE"

        /** The user has denied the Privacy Notice */
        const val ACTION_DECLINE_PRIVACY_NOTICE = "ACTION_DECLINE_PRIVACY_NOTICE"

        /** The user has accepted the Data Consent */
        const val ACTION_ACCEPT_DATA_CONSENT = "ACTION_ACCEPT_DATA_CONSENT"

        /** The user has declined the Data Consent */
        const val ACTION_DECLINE_DATA_CONSENT = "ACTION_DECLINE_DATA_CONSENT"
    }

    /** Fullscreen Dialog */
    private val dialog = Dialog(context, R.style.DialogFullscreen)
    /**
     * Inflated once with no parent and used for every findViewById in this class;
     * dialog.setContentView later attaches it to the window.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pdpa_new_terms_condition, null, false)

    /** Selected Consent row ID */
    private val selectedIds = ArrayList<Int>()

    /** Return the Dialog View */
    val view: View get() = rootView

    /** For termsWebView set request listener only */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Returns silently if the layout has no WebView with this id, so no clients or content are
        // set and page load never disables the buttons.
        val termsWebView = rootView.findViewById<WebView>(ViewIds.termsWebView) ?: return
        termsWebView.settings.javaScriptEnabled = true
        termsWebView.settings.domStorageEnabled = true
        // Multiple-window support sends window.open and target=_blank requests to onCreateWindow
        // below instead of loading them in this view.
        termsWebView.settings.setSupportMultipleWindows(true)
        // Override Request
        termsWebView.webViewClient = object : WebViewClient() {
            // Runs after every page load, including the initial loadDataWithBaseURL and any link
            // followed inside the view, so each new page locks the buttons again.
            override fun onPageFinished(view: WebView, url: String) {
                disableAcceptButton()
                val handler = Handler(Looper.getMainLooper())
                // Checked once per load. It compares the ScrollView's own height, not its child's,
                // with 400dp. If the check fails, only scrolling to the bottom enables accept.
                handler.postDelayed({
                    val scrollContent = rootView.findViewById<ScrollView>(ViewIds.scrollContent)
                    if (scrollContent.height <= DisplayHelper(termsWebView.context).dpToPx(400)) {
                        enableAcceptButton()
                    }
                }, 1000) // Delay 1 second
            }

            // Keeps the default behaviour, so ordinary links load inside this WebView; this is
            // what gives the back-key handler a history to go back through.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        termsWebView.webChromeClient = object : WebChromeClient() {
            // Creates a child WebView for the popup, adds it under the requesting view, and hands
            // it back through the transport message so the popup's navigation targets it.
            // Returning true tells WebView the window was created.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newWebView = WebView(termsWebView.context)
                view.addView(newWebView)
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                val client = object : WebViewClient() {

                    // The popup's navigation is intercepted and opened by an external app via
                    // ACTION_VIEW. Returning true stops the child view from loading it itself.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // No new-task flag is added, so this relies on the WebView's context being
                        // an Activity, as the constructor's context is documented to be.
                        ContextCompat.startActivity(
                            termsWebView.context,
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            },
                            null
                        )
                        return true
                    }

                }
                newWebView.webViewClient = client
                return true
            }
        }

        // Prepended CSS keeps images inside the WebView's width and scales their height to match.
        val htmlStatement = "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
        termsWebView.loadDataWithBaseURL("", htmlStatement + terms?.content, "text/html", "UTF-8", "")
    }

    /** Enable Accept Button */
    private fun enableAcceptButton() {
        // Sets the accept button's color from the primary color: the DataManager color first, then
        // themeConfig's primary color at shade 500.
        val buttonAccept = rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept)
        buttonAccept.visibility = View.VISIBLE
        buttonAccept.isClickable = true
        val primaryCode = dataManager?.getPrimaryColor()
            ?: themeConfig?.primaryColor?.let { ColorShades.getShadedHex(it, ColorShade.SHADE_500) } ?: ""

        // Set Button Highlight Background
        buttonAccept.setBackgroundTintHex(primaryCode)

        // Set Text Color
        buttonAccept.setTextColorRes(R.color.white)
        // Called every time this method runs. The scroll listener calls it on each scroll change
        // while at the bottom, so onShown can fire many times for one dialog.
        onShown?.invoke(type)
        rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).isClickable = true
    }

    /** Disable Accept Button */
    private fun disableAcceptButton() {
        // Decline is locked together with accept, and only enableAcceptButton unlocks it again.
        // Accept stays visible but greyed.
        rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).isClickable = false
        val buttonAccept = rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept)
        buttonAccept.visibility = View.VISIBLE
        buttonAccept.isClickable = false

        // Set Button Background
        buttonAccept.setBackgroundTintRes(R.color.text_10)

        // Set Text Color
        buttonAccept.setTextColorRes(R.color.text_75)
    }

    /** Programmatically add the list of Consent & its Checkbox to LinearLayout */
    private fun addConsentCheckboxes() {
        // Only the data-consent branch calls this, so the container stays in its layout state for
        // the other types.
        val containerItem = rootView.findViewById<LinearLayout>(ViewIds.consentContainer)
        containerItem.visibility = LinearLayout.VISIBLE

        // If terms or its items are null, no checkboxes are added and selectedIds stays empty.
        terms?.items?.forEach { item ->
            val checkbox = CheckBox(rootView.context)
            // The item id is used as both the view id and the tag.
            checkbox.id = item.id
            checkbox.tag = item.id
            checkbox.typeface = rootView.context?.let { FontLoader.getHeaderFont(it) }
            checkbox.gravity = Gravity.TOP
            checkbox.setPadding(DisplayHelper(rootView.context).dpToPx(8), 0, 0, 0)
            checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                rootView.context.resources.getDimension(R.dimen.text_14))

            val linearParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // These margins are raw pixels, while the padding above goes through dpToPx.
            linearParams.setMargins(0, 8, 0, 0)
            checkbox.layoutParams = linearParams

            // Falls back to "-" when neither DataManager nor fallbackStrings gives a label for the
            // item key.
            checkbox.text = dataManager?.getDict(item.key)
                ?: fallbackStrings?.lookup(item.key) ?: "-"

            val primaryCode = dataManager?.getPrimaryColor()
                ?: themeConfig?.primaryColor?.let { ColorShades.getShadedHex(it, ColorShade.SHADE_500) } ?: ""
            checkbox.setCheckBoxTintHex(primaryCode)

            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedIds.add(item.id)
                } else {
                    selectedIds.remove(item.id)
                }
            }
            checkbox.isChecked = true
            containerItem.addView(checkbox)
        }
    }

    /** Setup the Dialog Window */
    private fun configureWindow() {
        // The Dialog's window is non-null after construction. requestFeature must be called before
        // setContentView below, so this order has to stay.
        dialog.window!!.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        dialog.setContentView(rootView)
        // Back and outside touches cannot close the dialog, so only the button handlers dismiss
        // it.
        dialog.setCancelable(false)
    }

    /** Apply dictionary-localized text to all dialog buttons and labels */
    private fun bindTexts() {
        // If neither source has the key, the text is set to null.
        rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).text =
            dataManager?.getDict("decline") ?: fallbackStrings?.lookup("decline")
        rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept).text =
            dataManager?.getDict("accept") ?: fallbackStrings?.lookup("accept")
        // Any type other than the two named here gets the data consent header.
        val titleKey = when (type) {
            DIALOG_TYPE_PRIVACY_NOTICE -> "privacy_notice"
            DIALOG_TYPE_TERMS_CONDITION -> "terms_condition"
            else -> "data_consent"
        }
        rootView.findViewById<TextViewCustom>(ViewIds.textHeader).text =
            dataManager?.getDict(titleKey) ?: fallbackStrings?.lookup(titleKey)
        val dialogTitle = terms?.title
        // The title view is hidden for a null or blank title rather than showing empty space.
        if (dialogTitle.isNullOrBlank()) {
            rootView.findViewById<TextViewCustom>(ViewIds.textTitle).visibility = View.GONE
        } else {
            rootView.findViewById<TextViewCustom>(ViewIds.textTitle).text = dialogTitle
        }
    }

    /** Wire scroll observer and back key handler */
    private fun bindListeners() {
        val scrollContent = rootView.findViewById<ScrollView>(ViewIds.scrollContent)
        scrollContent.viewTreeObserver.addOnScrollChangedListener {
            // Bottom reached when the child's bottom is at most the visible height plus the scroll
            // offset. For example, with a child bottom of 3000 and a height of 1000, this becomes
            // true from scrollY 2000. Scrolling back up never re-locks the buttons.
            if (scrollContent.getChildAt(0).bottom <= scrollContent.height + scrollContent.scrollY) {
                enableAcceptButton()
            }
        }

        // Returns true for every key, so all keys are consumed. Back only steps through WebView
        // history and never closes the dialog.
        dialog.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val termsWebView = rootView.findViewById<WebView>(ViewIds.termsWebView)
                if (termsWebView?.canGoBack() == true) {
                    termsWebView.goBack()
                }
            }
            true
        }
    }

    /** Setup buttons visibility, click listeners, and consent checkboxes based on dialog type */
    private fun configureButtonsForType() {
        // A type outside the three constants matches no branch, so no button has a click listener.
        when (type) {
            DIALOG_TYPE_DATA_CONSENT -> {
                rootView.findViewById<ImageView>(ViewIds.buttonClose).visibility = ImageView.GONE
                rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).visibility = View.VISIBLE
                rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).setOnClickListener {
                    actionListener.invoke(ACTION_DECLINE_DATA_CONSENT, ArrayList())
                    dismiss()
                }
                rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept).setOnClickListener {
                    // Passes the live selectedIds list itself, while the decline handlers pass a
                    // new empty list.
                    actionListener.invoke(ACTION_ACCEPT_DATA_CONSENT, selectedIds)
                    dismiss()
                }
                addConsentCheckboxes()
            }
            DIALOG_TYPE_TERMS_CONDITION -> {
                rootView.findViewById<ImageView>(ViewIds.buttonClose).visibility = ImageView.GONE
                rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).visibility = View.VISIBLE
                // Unlike the other decline paths, this one reports the action but leaves the
                // dialog showing.
                rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).setOnClickListener {
                    actionListener.invoke(ACTION_DECLINE_TERMS_CONDITION, ArrayList())
                }
                rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept).setOnClickListener {
                    actionListener.invoke(ACTION_ACCEPT_TERMS_CONDITION, ArrayList())
                    dismiss()
                }
            }
            DIALOG_TYPE_PRIVACY_NOTICE -> {
                // For privacy notice, the close icon replaces the hidden decline button as the
                // decline path.
                rootView.findViewById<ImageView>(ViewIds.buttonClose).visibility = ImageView.VISIBLE
                rootView.findViewById<TextViewCustom>(ViewIds.buttonDecline).visibility = View.GONE
                rootView.findViewById<ImageView>(ViewIds.buttonClose).setOnClickListener {
                    actionListener.invoke(ACTION_DECLINE_PRIVACY_NOTICE, ArrayList())
                    dismiss()
                }
                rootView.findViewById<TextViewCustom>(ViewIds.buttonAccept).setOnClickListener {
                    actionListener.invoke(ACTION_ACCEPT_PRIVACY_NOTICE, ArrayList())
                    dismiss()
                }
            }
        }
    }

    /** Initialize the Dialog with the given type */
    init {
        // configureWindow must run first because it calls requestFeature before setContentView.
        configureWindow()
        bindTexts()
        setupWebView()
        configureButtonsForType()
        bindListeners()
    }

    /** Called after dialog configured */
    fun show() {
        dialog.show()
    }

    /** Dismiss the Dialog (safe to call if already dismissed) */
    fun dismiss() {
        // The guard makes repeated calls harmless, for example a button handler dismissing after
        // the dialog was already closed.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
