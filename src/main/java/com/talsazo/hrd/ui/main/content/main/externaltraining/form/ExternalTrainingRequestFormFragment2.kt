/*
 * Hosts the external training request form layout through the binding base class and reports no
 * error sources. The factory's create() builds it with no arguments.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentExternalTrainingRequestFormMainBinding
import com.talsazo.core.base.BaseBindingFragment

class ExternalTrainingRequestFormFragment2 :
    BaseBindingFragment<FragmentExternalTrainingRequestFormMainBinding>() {

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentExternalTrainingRequestFormMainBinding {
        // The fragment's own layoutInflater is used instead of the inflater parameter, and no
        // container is passed.
        return FragmentExternalTrainingRequestFormMainBinding.inflate(layoutInflater)
    }

    /**
     * Null means this fragment gives the base class no error sources.
     */
    override fun getErrorSources() = null

    companion object ExternalTrainingRequestFormFragmentFactory {
        fun create() = ExternalTrainingRequestFormFragment2()
    }
}
