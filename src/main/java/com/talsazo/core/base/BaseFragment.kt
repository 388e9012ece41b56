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
}
