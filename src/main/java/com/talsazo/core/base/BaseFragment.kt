package com.talsazo.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.talsazo.kha.R

abstract class BaseFragment<T : ViewBinding> : DialogFragment() {

  abstract fun createBinding(): T

  protected lateinit var binding: T

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.baseStyleBottomDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // A new binding is created on every onCreateView. initViews runs before the view is returned,
    // so it must not depend on it being attached.
    binding = createBinding()
    initViews()
    return binding.root
  }

  open fun initViews() {
  }

  /** Closes this fragment: dismissed as a dialog, or popped when it was added with a back stack entry. */
  fun clearOrPop() {
    if (isAdded) dismissAllowingStateLoss()
  }

  private var roundCorner: Boolean? = null

  /**
   * Rounded corners (16dp, white) for this dialog's window, or a plain transparent window. Set
   * again in onStart, since the window can be replaced until the dialog shows.
   */
  fun enableRoundCorner(enable: Boolean) {
    roundCorner = enable
    applyRoundCorner()
  }

  override fun onStart() {
    super.onStart()
    applyRoundCorner()
  }

  private fun applyRoundCorner() {
    val enable = roundCorner ?: return
    val window = dialog?.window ?: return
    window.setBackgroundDrawable(
      if (enable) android.graphics.drawable.GradientDrawable().apply {
        setColor(android.graphics.Color.WHITE)
        cornerRadius = 16 * resources.displayMetrics.density
      } else android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT)
    )
  }
}
