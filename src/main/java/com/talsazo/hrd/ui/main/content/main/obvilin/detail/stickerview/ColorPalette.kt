package com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A sticker on the flash card editor: the content view of the subclass ([getMainView]) in a frame
 * with a delete, a flip and a resize/rotate handle. Dragging the frame moves it; dragging the
 * handle resizes and turns it, and [onStickerChanged] reports the new size. A touched sticker
 * takes focus, which is how the editor finds the sticker being edited.
 */
abstract class ColorPalette(context: Context) : FrameLayout(context) {

    protected var imageViewDelete: ImageView? = null
    protected var imageViewFlip: ImageView? = null
    protected var imageViewScale: ImageView? = null
    private val border = View(context)
    private val handleSize = (24 * resources.displayMetrics.density).toInt()

    private var lastX = 0f
    private var lastY = 0f
    private var startWidth = 0
    private var startHeight = 0
    private var startDistance = 0.0
    private var startAngle = 0.0
    private var startRotation = 0f
    /** False when the subclass hid the flip control for its content (text cannot be flipped). */
    private var flipEnabled = true

    abstract fun getMainView(): View

    /** Called after the sticker was resized by its handle; [changed] is false when its size stayed. */
    open fun onStickerChanged(changed: Boolean, stickerView: ColorPalette) {}

    init {
        // The editor saves the card's children that carry a tag, so every sticker carries one.
        tag = javaClass.simpleName
        isFocusable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
        val margin = handleSize / 2
        border.background = GradientDrawable().apply { setStroke(2, Color.GRAY) }
        addView(border, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(margin, margin, margin, margin)
        })
        imageViewDelete = handle(android.R.drawable.ic_menu_delete, Gravity.TOP or Gravity.START)
        imageViewFlip = handle(android.R.drawable.ic_menu_rotate, Gravity.BOTTOM or Gravity.START)
        imageViewScale = handle(android.R.drawable.ic_menu_crop, Gravity.BOTTOM or Gravity.END)
        // A text's line and its field's padding need the box's whole height: its field keeps only
        // the side margins.
        val textMargin = if (this is TextSticker) 0 else margin
        addView(getMainView(), 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(margin, textMargin, margin, textMargin)
        })
        flipEnabled = imageViewFlip?.visibility != View.GONE
        imageViewDelete?.setOnClickListener { (parent as? ViewGroup)?.removeView(this) }
        imageViewFlip?.setOnClickListener { getMainView().rotationY = if (getMainView().rotationY == 0f) 180f else 0f }
        imageViewScale?.setOnTouchListener(::onHandleTouch)
        setupView()
    }

    /** Shows the frame and its controls and gives the sticker focus, so it is the one being edited. */
    fun setupView() {
        setControlsVisible(true)
        requestFocus()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        setControlsVisible(gainFocus)
    }

    private fun setControlsVisible(visible: Boolean) {
        val state = if (visible) View.VISIBLE else View.GONE
        border.visibility = state
        imageViewDelete?.visibility = state
        imageViewScale?.visibility = state
        if (flipEnabled) imageViewFlip?.visibility = state
    }

    private fun handle(icon: Int, gravity: Int): ImageView = ImageView(context).also {
        it.setImageResource(icon)
        addView(it, LayoutParams(handleSize, handleSize, gravity))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                x += event.rawX - lastX
                y += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }

    private fun onHandleTouch(view: View, event: MotionEvent): Boolean {
        val centerX = x + width / 2f
        val centerY = y + height / 2f
        val parentLocation = IntArray(2).also { (parent as View).getLocationOnScreen(it) }
        val touchX = event.rawX - parentLocation[0]
        val touchY = event.rawY - parentLocation[1]
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startWidth = width
                startHeight = height
                startDistance = hypot((touchX - centerX).toDouble(), (touchY - centerY).toDouble())
                startAngle = Math.toDegrees(atan2((touchY - centerY).toDouble(), (touchX - centerX).toDouble()))
                startRotation = rotation
            }
            MotionEvent.ACTION_MOVE -> {
                if (startDistance > 0) {
                    val scale = hypot((touchX - centerX).toDouble(), (touchY - centerY).toDouble()) / startDistance
                    val params = layoutParams
                    params.width = (startWidth * scale).toInt().coerceAtLeast(handleSize * 2)
                    params.height = (startHeight * scale).toInt().coerceAtLeast(handleSize * 2)
                    layoutParams = params
                    x = centerX - params.width / 2f
                    y = centerY - params.height / 2f
                }
                val angle = Math.toDegrees(atan2((touchY - centerY).toDouble(), (touchX - centerX).toDouble()))
                rotation = (startRotation + angle - startAngle).toFloat()
            }
            MotionEvent.ACTION_UP -> post { onStickerChanged(width != startWidth || height != startHeight, this) }
        }
        return true
    }
}
