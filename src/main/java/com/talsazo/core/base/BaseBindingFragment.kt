/*
 * Base fragment whose view comes from the binding that the subclass's createBinding returns,
 * created in onCreateView along with a progress dialog. onViewCreated then calls initViews and
 * registers error observers, in that order. Each error value from the view models that
 * getErrorSources returns goes through handleError, which turns HTTP exceptions into their status
 * code and connectivity failures into a fixed code for the injected ErrorHandler. The toolbar
 * helpers call configureToolbar with the injected Preferences, but only when the host activity is
 * an AppCompatActivity. binding and dialogProgress can only be read after onCreateView has run.
 */
package com.talsazo.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.configureToolbar
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.network.NoConnectivityException
import com.google.android.material.appbar.MaterialToolbar
import app.config2.Preferences
import app.dialog2.ProgressDialog
import app.theme.ErrorHandler
import org.koin.android.ext.android.inject
import retrofit2.HttpException
import androidx.navigation.fragment.NavHostFragment

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    /**
     * lateinit, so binding, viewBinding and getViewBinding throw
     * UninitializedPropertyAccessException if read before onCreateView assigns it; each
     * onCreateView replaces it.
     */
    private lateinit var _binding: T
    /**
     * Created in onCreateView, so calling setLoading before then throws because the property is
     * still uninitialized.
     */
    lateinit var dialogProgress: ProgressDialog
    // Reads the binding most recently set by onCreateView
    val binding: T get() = _binding
    /** The same binding, under the names most screens read it by. */
    @get:JvmName("viewBindingProperty")
    val viewBinding: T get() = binding
    fun getViewBinding(): T = binding
    /**
     * The lazy lookup runs on the first navigateWithAction call, and that controller is reused for
     * every later call.
     */
    private val navController: NavController by lazy {
        NavHostFragment.findNavController(this)
    }
    /**
     * Both are resolved through Koin's inject, which looks them up on first use rather than at
     * construction.
     */
    private val errorHelper: ErrorHandler by inject()
    private val appSettings: Preferences by inject()
    /**
     * If the activity is not an AppCompatActivity, the as? cast yields null and nothing is
     * configured; otherwise the toolbar gets the title, default custom colours and a back action.
     */
    fun setupToolbar(
      toolBar: MaterialToolbar,
      titleName: String,
    ) {
        (requireActivity() as? AppCompatActivity)?.apply {
            configureToolbar(
              toolBar = toolBar,
              toolBarConfigs = ToolBarConfigs(
                nameToolbarConfigs = NameToolbarConfigs(titleName = titleName),
                colorConfig = CustomColorToolbarConfigs(),
              ),
              appSettings = appSettings,
              isBackAction = true,
            )
        }
    }
    /**
     * Passes only the layout and preferences, with no title, colour config or back-action flag.
     */
    fun setupConstraintToolbar(
      toolBar: ConstraintLayout,
    ) {
        (requireActivity() as? AppCompatActivity)?.apply {
            configureToolbar(
              toolBar = toolBar,
              appSettings = appSettings,
            )
        }
    }
    fun setupToolbarWithTitle(
      toolBar: Toolbar,
      titleView: TextView,
      titleName: String,
    ) {
        (requireActivity() as? AppCompatActivity)?.apply {
            configureToolbar(
              toolBar = toolBar,
              titleView = titleView,
              toolBarConfigs = ToolBarConfigs(
                nameToolbarConfigs = NameToolbarConfigs(
                  titleName = titleName,
                ),
                colorConfig = CustomColorToolbarConfigs(),
              ),
              appSettings = appSettings,
              isBackAction = true,
            )
        }
    }

    /**
     * Unlike the other titled helpers, this one passes the icon views and sets isBackAction to
     * false.
     */
    fun setupToolbarWithIcons(
      toolBar: ConstraintLayout,
      titleView: TextView,
      titleName: String,
      iconList: List<View>,
    ) {
        (requireActivity() as? AppCompatActivity)?.apply {
            configureToolbar(
              toolBar = toolBar,
              titleView = titleView,
              iconsViewList = iconList,
              toolBarConfigs = ToolBarConfigs(
                nameToolbarConfigs = NameToolbarConfigs(
                  titleName = titleName,
                ),
                colorConfig = CustomColorToolbarConfigs(),
              ),
              appSettings = appSettings,
              isBackAction = false,
            )
        }
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
    ): View {
        // Must run before binding is read below, which returns whatever _binding holds.
        _binding = createBinding(inflater, container, savedInstanceState)
        // A new dialog is built on every view creation, tied to the context the fragment has at
        // that moment.
        dialogProgress = ProgressDialog(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before observeErrors, so a subclass's view setup is done before any error
        // observer is registered.
        initViews()
        observeErrors()
    }

    /**
     * A null value leaves the dialog as it is; true shows it and false hides it.
     */
    fun setLoading(loading: Boolean?) {
        loading?.let {
            if (it) {
                dialogProgress.show()
            } else {
                dialogProgress.hide()
            }
        }
    }
    /**
     * A null code is ignored; otherwise the code goes to the same handler that handleError uses
     * for HTTP status codes.
     */
    fun showErrorMessage(integer: Int?) {
        integer?.let {
            errorHelper.handleHttpError(requireActivity(), it)
        }
    }
    open fun initViews() {}
    /**
     * Called from onCreateView; the root of the returned binding becomes the fragment's view.
     */
    abstract fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
    ): T
    fun navigateWithAction(
      id: Int,
      args: Bundle? = null,
    ) {
        navController.navigate(id, args)
    }
    /**
     * Returning null or an empty list means no error observers are registered.
     */
    abstract fun getErrorSources(): List<BaseViewModel>?
    open fun observeErrors() {
        getErrorSources()?.forEach { vm ->
            observeLiveData(vm.error) { throwable: Throwable? ->
                handleError(throwable)
            }
        }
    }
    /**
     * Retrofit's HttpException and the RxJava2 adapter's HttpException both pass their status
     * code, so a 404 response passes 404. A null throwable or any other exception type is dropped
     * without any action.
     */
    private fun handleError(throwable: Throwable?) {
        throwable?.run {
            when (this) {
                is HttpException -> errorHelper.handleHttpError(requireActivity(), code())
                is com.jakewharton.retrofit2.adapter.rxjava2.HttpException -> errorHelper.handleHttpError(requireActivity(),code())
                // 999 is the code passed on for a missing connection
                is NoConnectivityException -> errorHelper.handleHttpError(requireActivity(), 999)
                else -> {
                }
            }
        }
    }
}
