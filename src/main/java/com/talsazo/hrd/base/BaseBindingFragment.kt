/*
 * Keeps the inflated binding in a nullable field that is set in onCreateView and cleared in
 * onDestroyView. onViewCreated sets the binding's lifecycle owner before it calls the hooks that
 * subclasses override. The progress dialog is built on first use and then reused for the rest of
 * the fragment's life.
 */
package com.talsazo.hrd.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dagger.android.support.DaggerFragment
import com.talsazo.hrd.core.LifecycleCallback
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom

/**
 * Data-binding fragment: inflates [layoutId], then runs initViews, initListeners, initObservers
 * and onDataReady, in that order, once the view exists. [showLoadingDialog] shows the progress dialog and
 * [dismissProgress] hides it.
 */
abstract class BaseBindingFragment<DB : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    DaggerFragment(), LifecycleCallback {

    /**
     * Null outside the view's lifetime, so reading binding then (for example, from a callback
     * after onDestroyView) throws NullPointerException through the !!.
     */
    private var viewBinding: DB? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: DB get() = viewBinding!!

    /**
     * Built on first use with requireContext, so showing it before the fragment is attached throws
     * IllegalStateException.
     */
    private val progressDialog by lazy { DialogProgressCustom(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the hooks so layout-bound LiveData follows the view's lifecycle rather than
        // the fragment's, which outlives the view.
        binding.lifecycleOwner = viewLifecycleOwner
        initViews()
        initListeners()
        initObservers()
        onDataReady()
    }

    open fun initViews() {}
    open fun initListeners() {}
    open fun initObservers() {}
    open fun onDataReady() {}

    override fun showLoadingDialog() {
        progressDialog.show()
    }

    override fun dismissProgress() {
        progressDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the old view tree is not kept while the fragment stays alive
        // without a view.
        viewBinding = null
    }
}
