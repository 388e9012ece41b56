/*
 * Shows a locked-content screen with a single button that sends the user onward through a view
 * model shared with the hosting activity. When the view is set up, the button takes its tint from
 * the main colour in preferences and its label from the dictionary entry "go_to_information". A
 * tap posts a true value on booleanEvents, and whatever observes that shared instance decides what
 * happens next; this fragment does not observe anything itself.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModel
import app.config2.Preferences
import app.ui.binding.LockContentBinding
import com.talsazo.hrd.util.livedataevent.Event
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary

class PathwayDetailFragment2: BaseBindingFragment<LockContentBinding>() {

    companion object {
        fun newInstance(): PathwayDetailFragment2 =
            PathwayDetailFragment2()
    }

    private val translator by inject<Dictionary>()
    /**
     * Koin's sharedViewModel resolves the instance scoped to the host activity, so the event
     * posted below reaches observers outside this fragment.
     */
    private val viewModel by sharedViewModel<PathwayViewModel>()
    private val appSettings by inject<Preferences>()

    override fun initViews() {
        // The base setup runs first so that viewBinding is ready before the button is configured.
        super.initViews()
        setupInformationButton()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LockContentBinding = LockContentBinding.inflate(inflater, container, false)

    override fun getErrorSources(): List<BaseViewModel> = emptyList()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupInformationButton() {
        with(viewBinding) {
            btnInformation.setBackgroundTintHex(appSettings.getMainColor())
            btnInformation.text = translator.get("go_to_information")
            btnInformation.setOnDelayClickListener {
                // postValue can be called from any thread and delivers on the main thread; each
                // tap wraps a fresh Event, so observers get a new object per click.
                viewModel.booleanEvents.postValue(Event(true))
            }
        }
    }
}
