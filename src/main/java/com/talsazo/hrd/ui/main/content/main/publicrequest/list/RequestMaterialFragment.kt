/*
 * Shows a paged, swipe-refreshable list of public requests and routes each row's actions. Pages
 * flow from the view model's paging stream into the adapter through handlePublicRequest, while a
 * load-state listener toggles the empty layout. Row taps open an approval screen whose OK result
 * triggers a refresh, note dialogs report back through onNoteSubmitted to the view model, and the
 * form link goes through an inquiry presenter that opens the request form. A refresh is requested
 * on first observation, on swipe, on every status emission and after an OK approval result.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadStateAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryPresenter
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryView
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.adapter.PublicRequestAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel.PublicRequestListViewModel
import app.config2.Preferences
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ViewRecyclerviewMatchSwipeBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class RequestMaterialFragment :
    BaseBindingFragment<ViewRecyclerviewMatchSwipeBinding>(),
    NoteDialog.NoteListener {

    companion object {
        fun create(): RequestMaterialFragment {
            return RequestMaterialFragment()
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, which
     * the activity result API requires.
     */
    private val approvalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onApprovalResult(it)
        }

    private val viewModel: PublicRequestListViewModel by viewModel()
    /**
     * Footer adapter that shows append loading state below the rows; it is attached in
     * setupAdapter.
     */
    private val strings by lazy { PagingLoadStateAdapter() }
    private val appPreferences by inject<Preferences>()
    private val preferences by inject<Dictionary>()
    /**
     * Held so onDestroyView can remove this exact listener. The lazy adapter outlives the view,
     * and the listener uses view-binding views.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Callbacks in order: open approval detail, note dialog with action 0, note dialog with action
     * 1, and load form locations.
     */
    private val adapter by lazy {
        PublicRequestAdapter(
            {
                approvalLauncher.launch(
                    NewApprovalResultActivity.createIntent(
                        requireActivity(),
                        it.id,
                        false
                    )
                )
            },
            {
                // Action id 0 is returned to onNoteSubmitted, which maps it to status 30. A null
                // content type code is passed as an empty string by orEmpty.
                NoteDialog(requireActivity()).show(
                    0,
                    it.id,
                    it.content_type?.code.orEmpty(),
                    this@RequestMaterialFragment
                )
            },
            {
                // Action id 1 is returned to onNoteSubmitted, which maps it to status -3.
                NoteDialog(requireActivity()).show(
                    1,
                    it.id,
                    it.content_type?.code.orEmpty(),
                    this@RequestMaterialFragment
                )
            },
            { request ->
                request.request_form?.let { formPresenter.loadLocations(request.id, it.id, it.section_id) }
            }
        )
    }

    /** The form link loads the form's locations and opens the request's form, as the inquiry list's link does. */
    private val formPresenter by lazy {
        // Only showLocations does anything here. It starts RequestFormActivity with the ids and
        // both location lists, and every other view callback is ignored.
        InquiryPresenter(get()).apply {
            attachView(object : InquiryView {
                override fun showLocations(placeId: Int, venueId: Int, rabId: Int, places: ArrayList<Location>, venues: ArrayList<Location>) =
                    RequestFormActivity.start(requireActivity(), placeId, venueId, rabId, places, venues)
                override fun showList(data: BaseResponseList) {}
                override fun showContentTypes(contentTypes: ArrayList<BaseContentType>) {}
                override fun initProgressDialog() {}
                override fun showProgress() {}
                override fun showEmpty() {}
                override fun hideEmpty() {}
                override fun showLoading() {}
                override fun showError() {}
            })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewRecyclerviewMatchSwipeBinding = ViewRecyclerviewMatchSwipeBinding.inflate(
        inflater,
        container,
        false
    )

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    override fun initViews() {
        super.initViews()
        setupAdapter()

        // set swipe refresh
        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.actions.onRefresh()
        }
    }

    override fun observeErrors() {
        super.observeErrors()

        observe(this, viewModel.publicRequestPages, ::handlePublicRequest)
        observe(this, viewModel.status, ::handleUpdateRequest)

        // Initial load, requested only after both streams are observed, so its result reaches
        // handlePublicRequest.
        viewModel.actions.onRefresh()
    }

    /**
     * Any status emission, such as after onFilterChanged, reloads the list. The emitted value is
     * unused.
     */
    private fun handleUpdateRequest(unit: Unit) {
        viewModel.actions.onRefresh()
    }

    /**
     * Stops the swipe spinner when a new PagingData arrives. submitData suspends, so it runs in
     * lifecycleScope, and a null value is skipped.
     */
    fun handlePublicRequest(list: PagingData<PublicRequest>?) {
        viewBinding.swipeRefresh.setRefreshing(false)
        lifecycleScope.launch {
            list?.let { adapter.submitData(it) }
        }
    }

    override fun onDestroyView() {
        // Detaches the listener before the binding goes away, so later load-state changes do not
        // touch destroyed views.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    override fun onNoteSubmitted(eventActionId: Int, publicRequestId: Int, note: String) {
        // Maps the dialog's action id to the status passed to the view model: 0 gives 30 and 1
        // gives -3. Any other id does nothing.
        when (eventActionId) {
            0 -> {
                viewModel.actions.onFilterChanged(publicRequestId, 30, note)
            }

            1 -> {
                viewModel.actions.onFilterChanged(publicRequestId, -3, note)
            }
        }
    }

    private fun onApprovalResult(result: ActivityResult) {
        // Cancelled or other results leave the list unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.actions.onRefresh()
        }
    }

    private fun setupAdapter() = with(viewBinding) {
        // The ConcatAdapter with the footer goes on the RecyclerView. The listener goes on the
        // inner adapter, so itemCount counts only request rows, not the footer.
        val pagedAdapter = adapter.withLoadStateFooter(strings)
        val listener: (CombinedLoadStates) -> Unit = {
            // The empty layout appears only when the source refresh finished, appending has reached
            // the end and no items are shown.
            if (it.source.refresh is LoadState.NotLoading && it.append.endOfPaginationReached && adapter.itemCount < 1) {
                // Example: refresh is NotLoading, append has reached the end and itemCount is 0,
                // so the empty layout is shown.
                layoutNoContent.visibility = View.VISIBLE
                // noXx is looked up through requireView rather than the binding. Its text is
                // rebuilt each time the empty state appears.
                val noXx = requireView().findViewById<TextViewCustom>(R.id.noXx)
                // Fills the "no_xx" dictionary format with the lowercased "form" entry.
                val text = String.format(preferences.get("no_xx"), preferences.get("form").lowercase())
                noXx.text = text
            } else {
                layoutNoContent.visibility = View.GONE
            }
        }
        adapter.addLoadStateListener(listener)
        loadStateListener = listener
        rvItem.adapter = pagedAdapter
    }
}
