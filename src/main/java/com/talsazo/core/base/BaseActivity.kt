/*
 * Base for view-binding screens: it inflates the binding, sets it as content, builds a progress
 * dialog and sends each view model's error stream to one handler, which maps HTTP and connectivity
 * failures to codes for the injected ErrorHandler. The locale comes from Preferences before any
 * resource is read, because attachBaseContext runs before onCreate. Subclasses supply
 * createBinding and getObservables. The loading helpers work only after onCreate, since binding
 * and dialogProgress are lateinit and set there.
 */
package com.talsazo.core.base

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.config2.Preferences
import app.dialog2.ProgressDialog
import com.talsazo.hrd.util.ColorShade
import app.theme.ErrorHandler
import app.theme.LocaleContextWrapper
import app.theme.ShadeGenerator
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.core.utils.extension.setupToolbar
import com.talsazo.core.utils.network.NoConnectivityException
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.inject
import retrofit2.HttpException

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

  abstract fun createBinding(): T

  /**
   * The JVM getter is renamed so that the explicit getBinding below does not clash with the
   * generated getter signature.
   */
  @get:JvmName("bindingProperty")
  protected lateinit var binding: T
  fun getBinding(): T = binding

  private val errorHandler: ErrorHandler by inject()

  private val config: Preferences by inject()

  lateinit var dialogProgress: ProgressDialog

  abstract fun getObservables(): List<BaseViewModel?>?

  override fun attachBaseContext(newBase: Context) {
    // Wrapping here makes every resource lookup of this activity use the language stored in
    // Preferences.
    val context = LocaleContextWrapper.wrapWithLanguage(newBase, config.getLanguage())
    super.attachBaseContext(context)
  }


  /**
   * Null errors and any other Throwable type are ignored. Both Retrofit HttpException classes pass
   * their status unchanged, so a 401 response reaches handleHttpError as 401.
   */
  open fun handleError(error: Throwable?) {
    error?.let {
      if (error is HttpException) errorHandler.handleHttpError(this, error.code())
      else if (error is com.jakewharton.retrofit2.adapter.rxjava2.HttpException) errorHandler.handleHttpError(
        this,
        error.code()
      )
      // 999 stands for a missing network connection
      else if (error is NoConnectivityException) errorHandler.handleHttpError(this, 999)
    }
  }

  /**
   * A null flag leaves the dialog as it is. Calling this before onCreate throws, as dialogProgress
   * is only assigned there.
   */
  fun setLoading(isLoading: Boolean?) {
    isLoading?.let {
      if (isLoading) dialogProgress.show()
      else dialogProgress.hide()
    }
  }

  /** The name the screens observe their view model's loading flag with. */
  fun handleLoading(isLoading: Boolean?) = setLoading(isLoading)

  open fun initDialogProgress() {
    dialogProgress = ProgressDialog(this)
  }

  open fun observeErrors() {
    // A null list or null view models are skipped; each remaining view model's error LiveData is
    // observed with handleError for this activity's lifecycle.
    getObservables()?.filterNotNull()?.forEach {
      observeLiveData(this, it.error, ::handleError)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding is created first because setContentView needs its root.
    binding = createBinding()
    setContentView(binding.root)
    initDialogProgress()
    observeErrors()
    // The status bar takes the 500 shade of the primary color held in Preferences.
    setStatusBarStyle(with(ShadeGenerator) { config.getPrimaryColor().shadeHex(ColorShade.SHADE_500) })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The up button acts like back, and the superclass result is still returned.
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  protected fun setToolBar(
    toolBar: ViewGroup,
    title: String? = null,
    bgColor: String? = null,
    titleViewColor: String? = null,
    underLineView: TextView? = null,
    isV5Toolbar: Boolean = false,
  ) {

    // A Toolbar gets title, colors and status bar color; a ConstraintLayout gets only the
    // Preferences-based setup; any other ViewGroup is left untouched.
    if (toolBar is Toolbar) {
      val nameConfigs = NameToolbarConfigs(
        titleName = title
      )

      val colorConfigs = CustomColorToolbarConfigs(
        bgColor = bgColor,
        titleViewColor = titleViewColor
      )

      val toolBarConfigs = ToolBarConfigs(
        nameToolbarConfigs = nameConfigs,
        colorConfig = colorConfigs,
        isV5Toolbar = isV5Toolbar
      )

      setupToolbar(
        toolBar = toolBar,
        underLineView = underLineView,
        preferences = config,
        configs = toolBarConfigs,
        isSetStatusBarColor = true
      )
    } else if (toolBar is ConstraintLayout) {
      setupToolbar(
        toolBar = toolBar,
        preferences = config
      )
    }

  }

  /**
   * Only the title is passed, with no custom colors, and the status bar is colored as in
   * setToolBar.
   */
  protected fun setupMaterialToolBar(toolBar: MaterialToolbar, title: String?) {
    val nameConfigs = NameToolbarConfigs(
      titleName = title
    )

    val toolBarConfigs = ToolBarConfigs(
      nameToolbarConfigs = nameConfigs,
      colorConfig = CustomColorToolbarConfigs()
    )

    setupToolbar(
      toolBar = toolBar,
      preferences = config,
      configs = toolBarConfigs,
      isSetStatusBarColor = true
    )
  }
}
