/*
 * Custom toolbar view that inflates its own layout into itself and lets a caller set up three icon
 * slots and the title in one call. Construction gives it a white background and an elevation.
 * setupActionBar then runs each icon lambda on its image view and passes the title and icons to
 * applyToolbarTheme with the given Preferences. Last, it sizes and aligns the title according to
 * the menu type. The binding is lazy, so the layout is inflated only when setupActionBar first
 * reads it.
 */
package com.talsazo.hrd.custom.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show
import com.talsazo.kha.R
import app.ui.binding.ActionBarBinding
import app.config2.Preferences

class ActionBarView :
    ConstraintLayout {

    /**
     * Inflating with attachToRoot true places the layout's views inside this ConstraintLayout. The
     * lazy wrapper delays this until the first binding access, after the constructor has run.
     */
    private val bindingLazy = lazy {
        ActionBarBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val binding by bindingLazy

    /**
     * This is the only constructor, so the view can be inflated from XML but cannot be built in
     * code from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        this.elevation = resources.getDimension(R.dimen.margin_4)
    }

    enum class MenuType {
        HOMEMENU, SUBMENU
    }

    /**
     * By default the left icon is a back button that finishes the activity (it does nothing when
     * activity is null), and both right icons are hidden. A caller overrides a slot by passing its
     * own lambda, which receives the image view. menuType takes an ordinal: 0 for HOMEMENU, 1 for
     * SUBMENU.
     */
    fun setupActionBar(
        activity: Activity?,
        iconLeft: AppCompatImageView.() -> Unit = {
            // On left menu = back button
            this.setOnThrottledClickListener {
                activity?.finish()
            }
            this.show()
        },
        iconRight: AppCompatImageView.() -> Unit = {
            this.hide()
        },
        iconRightSecond: AppCompatImageView.() -> Unit = {
            this.hide()
        },
        textTitle: String?,
        pref: Preferences,
        menuType: Int = MenuType.SUBMENU.ordinal,
    ) {

        // Do binding value.
        val ivIconLeft = binding.ivIconLeft
        // The icon lambdas run before theming, so their visibility and listeners are already set
        // when applyToolbarTheme receives the icons.
        iconLeft.invoke(ivIconLeft)
        val ivIconRightOne = binding.ivIconRight
        iconRight.invoke(ivIconRightOne)
        val ivIconRightSecond = binding.ivIconRightSecond
        iconRightSecond.invoke(ivIconRightSecond)

        // A null title becomes an empty string.
        val nameToolbar = NameToolbarConfigs(titleName = textTitle ?: "")
        // The theme is applied only when the activity is an AppCompatActivity. For any other
        // activity, or null, the safe cast skips theming entirely.
        val toolbarConfig =
            ToolBarConfigs(nameToolbarConfigs = nameToolbar, colorConfig = CustomColorToolbarConfigs())
        (activity as? AppCompatActivity)?.applyToolbarTheme(
            binding.root, binding.tvTitle, null, listOf(
                ivIconLeft, ivIconRightOne, ivIconRightSecond
            ), pref, toolbarConfig, false
        )

        // Title size and gravity depend on the menu type
        if (menuType == MenuType.SUBMENU.ordinal) {
            // The size is passed as pixels because getDimension already returns pixels. A menuType
            // matching neither ordinal leaves the title's size and gravity unchanged.
            this.binding.tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_20)
            )
            this.binding.tvTitle.setGravity(Gravity.CENTER)
        } else if (menuType == MenuType.HOMEMENU.ordinal) {
            this.binding.tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_28)
            )
            this.binding.tvTitle.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        }
    }
}
