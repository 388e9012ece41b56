package com.talsazo.core.utils.extension

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.config2.Preferences

// Toolbar set-up under the names the screens use. Each one forwards to applyToolbarTheme: colours
// from the configs, then the preferences, then fixed defaults; the title view gets the title;
// the listed icon views get the header colour.

fun AppCompatActivity.setupToolbar(
    toolBar: ViewGroup,
    underLineView: TextView? = null,
    preferences: Preferences? = null,
    configs: ToolBarConfigs? = null,
    isSetStatusBarColor: Boolean = false,
) {
    // applyToolbarTheme always gives the status bar the toolbar colour, so the flag has nothing
    // left to switch.
    applyToolbarTheme(toolBar, view = underLineView, preferences = preferences, toolBarConfigs = configs)
}

fun setupToolbar(
    context: AppCompatActivity,
    toolbar: ViewGroup,
    title: List<View>? = null,
    toolBarConfigs: ToolBarConfigs? = null,
    localeProvider: Preferences? = null,
) = context.applyToolbarTheme(toolbar, list = title, preferences = localeProvider, toolBarConfigs = toolBarConfigs)

fun AppCompatActivity.configureToolbar(
    toolBar: ViewGroup,
    titleView: TextView? = null,
    iconsViewList: List<View>? = null,
    toolBarConfigs: ToolBarConfigs? = null,
    appSettings: Preferences? = null,
    isBackAction: Boolean = false,
) = applyToolbarTheme(
    toolBar, view = titleView, list = iconsViewList, preferences = appSettings,
    toolBarConfigs = toolBarConfigs, showHomeAsUp = isBackAction,
)

fun AppCompatActivity.setupToolBar(
    toolbarContainer: ViewGroup,
    tvToolbarTitle: TextView? = null,
    toolbarIcons: List<View>? = null,
    preferences: Preferences? = null,
    toolbarConfigs: ToolBarConfigs? = null,
    isTransparent: Boolean = false,
) {
    applyToolbarTheme(toolbarContainer, view = tvToolbarTitle, list = toolbarIcons, preferences = preferences, toolBarConfigs = toolbarConfigs)
    if (isTransparent) toolbarContainer.setBackgroundColor(Color.TRANSPARENT)
}

fun AppCompatActivity.initToolbar(
    view: ViewGroup,
    titleTxt: TextView? = null,
    imagesViews: List<View>? = null,
    prefs: Preferences? = null,
    configs: ToolBarConfigs? = null,
    isTransparent: Boolean = false,
) = setupToolBar(view, titleTxt, imagesViews, prefs, configs, isTransparent)

fun applyToolbar(
    activity: AppCompatActivity,
    toolBarView: ViewGroup,
    titleView: TextView? = null,
    backButton: List<View>? = null,
    prefs: Preferences? = null,
    configs: ToolBarConfigs? = null,
) = activity.applyToolbarTheme(toolBarView, view = titleView, list = backButton, preferences = prefs, toolBarConfigs = configs)

/**
 * Themes the toolbar and, for a full-screen window, pads it by the status bar height so its
 * content stays below the status bar.
 */
fun AppCompatActivity.applyWindowInsets(
    toolBarView: ViewGroup,
    viewList: List<View>? = null,
    themeManager: Preferences? = null,
    isFullScreen: Boolean = false,
) {
    applyToolbarTheme(toolBarView, list = viewList, preferences = themeManager)
    if (isFullScreen) {
        ViewCompat.setOnApplyWindowInsetsListener(toolBarView) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
    }
}

fun Activity.setActionBarTitle(title: String) {
    this.title = title
    (this as? AppCompatActivity)?.supportActionBar?.title = title
}

fun Activity.setStatusBarColor(colorHex: String? = null, @ColorRes colorRes: Int? = null) =
    setStatusBarStyle(colorHex, colorRes)
