/*
 * Extension functions on Activity that theme toolbars and the status bar, build chip-styled text,
 * and wrap keyboard, clipboard, permission, settings, restart and snackbar calls.
 * applyToolbarTheme is the main path. It resolves three hex colours and styles the toolbar by its
 * concrete type. It then passes the background hex to setStatusBarStyle, which picks status bar
 * icon flags through isLightColor. Hex strings throughout go through Color.parseColor, which
 * throws IllegalArgumentException for strings it cannot parse.
 */
package com.talsazo.core.utils.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.config2.Preferences
import com.talsazo.hrd.util.ColorShade
import app.theme.ShadeGenerator
import com.talsazo.kha.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlin.system.exitProcess

fun Activity.createChipText(textColorString: String, text: String): SpannableString {
    // The chip is drawn as an image inside the text rather than as a view, so its look comes only
    // from the standalone_chip XML and the chip_text_appearance style.
    val chipDrawable = ChipDrawable.createFromResource(this, R.xml.standalone_chip)
    chipDrawable.setText(text)
    chipDrawable.setTextAppearanceResource(R.style.chip_text_appearance)
    // The text colour is the SHADE_500 hex that ShadeGenerator derives from textColorString; a
    // result Color.parseColor cannot read throws here.
    chipDrawable.setTextColor(Color.parseColor(with(ShadeGenerator) { textColorString.shadeHex(ColorShade.SHADE_500) }))
    // ImageSpan draws the drawable at its bounds, so without sizing it to its intrinsic width and
    // height the chip would have empty bounds and show nothing.
    chipDrawable.setBounds(0, 0, chipDrawable.intrinsicWidth, chipDrawable.intrinsicHeight)

    val span = ImageSpan(chipDrawable)
    val url = SpannableString(text)
    // The span covers the whole string, so the characters are replaced on screen by the chip
    // image; an empty text gives a zero-length span.
    url.setSpan(span, 0, url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return url
}

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When no view has focus, currentFocus is null and a null window token is passed.
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

// True when the colour's weighted RGB luminance puts it in the darker half
fun isLightColor(color: Int): Boolean {
    // The weights sum to 1, so the bracket ranges 0..255 and darkness ranges 0..1. Example
    // #202428: 0.299*32 + 0.587*36 + 0.114*40 = 35.26, and /255 = 0.138, so darkness is 0.862 and
    // the result is true. Mid grey 128 gives darkness 0.498, so false. White gives 0.
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return darkness >= 0.5
}

fun Activity.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package" URI built from this app's own packageName opens the settings screen on this
        // app's details page.
        data = Uri.fromParts("package", packageName, null)
    }
    // startActivity throws ActivityNotFoundException when nothing handles the intent; the same
    // holds in openUri.
    startActivity(intent)
}

fun Activity.openUri(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    startActivity(intent)
}

fun Activity.requestPermissions(
    permissions: List<String>,
    allow: () -> Unit,
    deny: () -> Unit
) {
    // An empty list calls allow at once without touching Dexter, so allow runs synchronously in
    // that case.
    if (permissions.isEmpty()) return allow()
    Dexter.withActivity(this)
        .withPermissions(permissions)
        .withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // One denied permission in the batch is enough to call deny; allow needs every
                // permission granted.
                if (report.areAllPermissionsGranted()) {
                    allow()
                } else {
                    deny()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // Continuing the token skips any custom rationale and lets the system dialog
                // appear; with a null token nothing continues.
                token?.continuePermissionRequest()
            }
        })
        .check()
}

fun Activity.restartApp() {
    // Finishes this activity and those below it in the task with the same affinity before
    // relaunching.
    finishAffinity()
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    startActivity(intent)
    // The launch intent is handed to the system before the process is killed, so the new instance
    // starts in a fresh process.
    exitProcess(0)
}

fun Activity.copyToClipboard(text: String) {
    // The cast is to a nullable type, so a missing service makes the copy a silent no-op.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Acme ", text)
    clipboard?.setPrimaryClip(clip)
}

fun Activity.setStatusBarStyle(
    colorHex: String? = null,
    colorRes: Int? = null
) {
    // An explicit colour resource wins over the hex, and a null or empty hex falls back to
    // status_bar_default. For example, setStatusBarStyle("") uses the default resource.
    val backgroundColor = when {
        colorRes != null -> ContextCompat.getColor(this, colorRes)
        !colorHex.isNullOrEmpty() -> Color.parseColor(colorHex)
        else -> ContextCompat.getColor(this, R.color.status_bar_default)
    }

    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            // isLightColor is true when darkness is at least 0.5. A dark background therefore
            // clears APPEARANCE_LIGHT_STATUS_BARS so icons draw light, and a light background sets
            // it for dark icons. Passing 0 as the value with the flag as mask clears only that
            // bit.
            if (isLightColor(backgroundColor)) {
                window.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        }
        // Branches are checked newest API first, so each device takes only one. On O and above,
        // the light navigation bar flag is switched together with the status bar flag.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            if (isLightColor(backgroundColor)) {
                // Masking with the inverted flags clears only those two bits and keeps every other
                // systemUiVisibility flag.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            } else {
                // This assignment keeps all other systemUiVisibility flags, like the clearing
                // branch.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        // On M only the light status bar flag is switched, so the navigation bar is left alone.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            if (isLightColor(backgroundColor)) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    // The status bar colour takes effect only while the window draws system bar backgrounds, which
    // the next line turns on.
    window.statusBarColor = backgroundColor
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
}

fun AppCompatActivity.applyToolbarTheme(
    toolBarView: ViewGroup,
    view: TextView? = null,
    map: Map<View, (() -> Unit)?>? = null,
    list: List<View>? = null,
    preferences: Preferences? = null,
    toolBarConfigs: ToolBarConfigs? = null,
    showHomeAsUp: Boolean = true
) {
    // Each colour comes from toolBarConfigs first, then preferences, then a fixed hex; only null
    // falls through, so an empty string from either source is kept as is.
    val headerColor = toolBarConfigs?.colorConfig?.headerColor ?: preferences?.headerColor()
    ?: "#202428"
    val bgColor = toolBarConfigs?.colorConfig?.bgColor ?: preferences?.bgColor()
    ?: "#FFFFFF"
    val titleColor = toolBarConfigs?.colorConfig?.titleViewColor ?: preferences?.titleColor()
    ?: "#212121"
    val title = toolBarConfigs?.nameToolbarConfigs?.titleName ?: ""
    // MaterialToolbar extends the AppCompat Toolbar, so it must be matched first; a
    // MaterialToolbar gets only this branch and is never set as the support action bar. Any other
    // ViewGroup skips both branches but still gets the background and status bar colours below.
    when (toolBarView) {
        is MaterialToolbar -> {
            toolBarView.title = title
            toolBarView.setNavigationIconTint(Color.parseColor(headerColor))
            toolBarView.setTitleTextColor(Color.parseColor(titleColor))
            // Only menu items that exist at the time of this call get the headerColor tint.
            if (toolBarView.menu != null) {
                for (i in 0 until toolBarView.menu.size()) {
                    val item = toolBarView.menu.getItem(i)
                    val icon = item.icon
                    // mutate gives the icon its own state, so the colour filter does not spread to
                    // other users of the same drawable resource.
                    icon?.mutate()
                    icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(headerColor),
                        BlendModeCompat.SRC_ATOP
                    )
                }
            }
        }
        is androidx.appcompat.widget.Toolbar -> {
            // Setting the toolbar as the action bar is what makes supportActionBar non-null for
            // the block below.
            setSupportActionBar(toolBarView)
            supportActionBar!!.apply {
                if (showHomeAsUp) {
                    setDisplayHomeAsUpEnabled(true)
                    // Only an isV5Toolbar of exactly true picks the v5 back icon; null configs or
                    // false use the default icon.
                    val backIcon = if (toolBarConfigs?.isV5Toolbar == true) {
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_back_v5, null)
                    } else {
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_back, null)
                    }
                    // Wrapping lets DrawableCompat tint the icon on every API level; a missing
                    // drawable makes the non-null assertion throw.
                    val wrappedDrawable = DrawableCompat.wrap(backIcon!!)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        Color.parseColor(headerColor)
                    )
                    setHomeAsUpIndicator(wrappedDrawable)
                }

                // The action bar title is hidden; the title text is shown through view instead.
                setDisplayShowTitleEnabled(false)
            }
        }
    }
    toolBarView.setBackgroundColorHex(bgColor)
    // The same background hex drives the status bar, so an empty bgColor gives a white toolbar but
    // the status_bar_default status bar.
    setStatusBarStyle(bgColor)
    view?.setTextColorHex(titleColor)
    view?.apply {
        visibility = View.VISIBLE
        text = title
        // Gravity is set only when centring is asked for; otherwise the view keeps its current
        // gravity.
        if (toolBarConfigs?.isTitleCenter == true) {
            gravity = Gravity.CENTER
        }
        resources.apply {
            // getDimension already returns pixels scaled for the display, so the size is applied
            // as COMPLEX_UNIT_PX to avoid scaling it twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.toolbar_title_size))
        }
    }
    // Button is a TextView subclass, so its branch must come first: buttons get a background tint
    // rather than a text colour. Views of other types are left unchanged.
    list?.forEach {
        when (it) {
            is Button -> it.setBackgroundTintHex(headerColor)
            is ImageView -> it.setImageTintHex(headerColor)
            is AppCompatTextView -> it.setTextColorHex(headerColor)
            is TextView -> it.setTextColorHex(headerColor)
        }
    }
    // Entries with a null action are skipped; the rest get their action through
    // setOnThrottledClickListener.
    map?.forEach {
        val (key, value) = it
        value?.apply {
            key.setOnThrottledClickListener { invoke() }
        }
    }
}

fun Activity.showSnackbar(
    message: String,
    time: Int = Snackbar.LENGTH_LONG,
    actionText: String? = null,
    action: (() -> Unit)? = null
) {
    // The snackbar is anchored to the activity's content root, android.R.id.content.
    Snackbar.make(
        findViewById(android.R.id.content),
        message,
        time
    ).run {
        // The action button appears only when actionText is given; if action is null, tapping it
        // runs none of the caller's code.
        if (actionText != null) {
            setAction(actionText) { action?.invoke() }
        }
        show()
    }
}
