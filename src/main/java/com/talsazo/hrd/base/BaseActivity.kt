/*
 * Base screen for data-bound activities: it inflates its layout lazily through `binding`, runs the
 * subclass's `initViews` and `initListeners` hooks, and colours the status bar from the theme's
 * primary colour. It also logs every error pushed to `NetworkErrorSubject` while the activity
 * lives, and drives the shared progress dialog through the `LifecycleCallback` methods. Touches
 * outside a focused `EditText` drop its focus and hide the keyboard. `setToolBar` fills in a
 * toolbar that already holds the `tvTitle` and `tvPost` text views.
 */
package com.talsazo.hrd.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.core.LifecycleCallback
import com.talsazo.hrd.core.NetworkErrorSubject
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.KeyboardUtil
import com.talsazo.kha.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.net.SocketTimeoutException
import dagger.android.support.DaggerAppCompatActivity
import com.talsazo.hrd.util.ColorShade
import app.theme.ShadeGenerator
import androidx.core.graphics.drawable.DrawableCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.koin.android.ext.android.getKoin

abstract class BaseActivity<DB : ViewDataBinding>(val layoutId: Int) : DaggerAppCompatActivity(),
    LifecycleCallback {

    /**
     * The first read of `binding` calls `setContentView`, so the layout is attached when a
     * subclass first touches it, normally inside `initViews`.
     */
    val binding : DB by lazy {
        DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId) as DB
    }

    /**
     * Assigned in `onCreate` and disposed in `onDestroy`, so `onDestroy` relies on `onCreate`
     * having run.
     */
    private lateinit var disposable: Disposable

    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    private val themeManager: app.config2.Preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.getKoin().get(app.config2.Preferences::class, null, null)
    }

    /**
     * Only logs the error. A timeout gets its own message so it can be told apart from other
     * failures.
     */
    private fun handleNetworkError(e: Exception) {
        if (e is SocketTimeoutException)
            Timber.e(e, "SocketTimeoutException")
        else
            Timber.e(e, "Network Error Exception")
    }

    override fun dismissProgress() {
        progressDialog.dismiss()
    }

    override fun showLoadingDialog() {
        progressDialog.show()
    }

    abstract fun initViews()

    abstract fun initListeners()

    /**
     * Proceeds past any rationale prompt. `allow` runs only when every permission is granted and
     * `deny` only when at least one is permanently denied. A plain denial that is not permanent
     * calls neither.
     */
    fun Activity.requestPermissions2(permissions: List<String>, allow: () -> Unit, deny: () -> Unit) {
        Dexter.withActivity(this)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted())
                        allow()
                    else if (report.isAnyPermissionPermanentlyDenied)
                        deny()
                }
            }).check()
    }


    /**
     * On a finger-down outside the focused `EditText`, the field loses focus and the keyboard
     * hides. The event is still passed to `super`, so the tap also reaches whatever it landed on.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText && !isTouchInView(view, event)) {
                view.clearFocus()
                KeyboardUtil.instance.hideKeyboard(view)
            }
        }

        return super.dispatchTouchEvent(event)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the enter animation for this screen, so every subclass slides in from the left.
        overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
        disposable = NetworkErrorSubject.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleNetworkError(it) }

        // Subclass views are set up before their listeners, so listeners can rely on views that
        // `initViews` has prepared.
        initViews()
        initListeners()

        // Uses shade 500 of the theme's primary colour. `setToolBar` later recolours the bar from
        // the toolbar background.
        setStatusBarStyle(with(ShadeGenerator) { themeManager.getPrimaryColor().shadeHex(ColorShade.SHADE_500) })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * The colours are hex strings. `textViewColor` goes through `Color.parseColor`, which throws
     * on a malformed value. The right button appears only when `rightButtonName` is non-empty, so
     * leaving the default hides `tvPost`.
     */
    protected fun setToolBar(toolBar: Toolbar,
                   titleName: String,
                   bgColor: String,
                   textViewColor: String,
                   rightButtonName: String = "",
                   onRightButtonClickListener: (() -> Unit)? = null
    ) {
        setSupportActionBar(toolBar)
        toolBar.setBackgroundColorHex(bgColor)

        val resId = R.drawable.ic_arrow_left
        val upArrow = ResourcesCompat.getDrawable(resources, resId, null)!!
        val icon = DrawableCompat.wrap(upArrow)
        DrawableCompat.setTint(icon, Color.parseColor(textViewColor))

        getSupportActionBar()!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(icon)
            // The built-in title is hidden because the `tvTitle` view shows it instead.
            setDisplayShowTitleEnabled(false)
        }

        findViewById<TextViewCustom>(ViewIds.tvTitle)?.apply {
            visibility = View.VISIBLE
            text = titleName
            setTextColorHex(textViewColor)
        }
        findViewById<TextViewCustom>(ViewIds.tvTitle).setOnThrottledClickListener {
            Timber.d("")
        }

        if (rightButtonName.isNotEmpty()) {
            findViewById<TextViewCustom>(ViewIds.tvPost).text = rightButtonName
            findViewById<TextViewCustom>(ViewIds.tvPost).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvPost).setTextColorHex(textViewColor)
            findViewById<TextViewCustom>(ViewIds.tvPost).setOnThrottledClickListener {
                onRightButtonClickListener?.invoke()
            }
        }
        else {
            findViewById<TextViewCustom>(ViewIds.tvPost).visibility = View.GONE
        }

        ColorShades.instance.applyStatusBarStyle(this, bgColor)
    }

    /**
     * Bounds are inclusive: a view at window position (100, 200) that is 300×50 accepts x from 100
     * to 400 and y from 200 to 250.
     */
    private fun isTouchInView(view: View, motionEvent: MotionEvent):Boolean {
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        val left = viewLocation[0]
        val top = viewLocation[1]
        val right = left + view.width
        val bottom = top + view.height
        return motionEvent.x.toInt() in left..right && motionEvent.y.toInt() in top..bottom
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // Makes the toolbar's up arrow act as Back, while the result still comes from
                // `super`.
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
