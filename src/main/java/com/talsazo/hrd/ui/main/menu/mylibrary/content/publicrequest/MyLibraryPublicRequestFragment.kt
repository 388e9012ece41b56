/*
 * Shows a searchable, paged list of public requests for one request type and opens the matching
 * screen when an item is tapped. Search text goes to the view model, whose paged content is handed
 * to the adapter. Load states from the adapter switch the empty and progress views. Tapped items
 * start an activity through the result launcher, and a successful result reloads the list.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.textChangesFlow
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.setProgressTint
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel.PublicRequestViewModel
import app.config2.Preferences
import app.ui.binding.PublicRequestBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

/**
 * requestType is sent again with every search query, so one instance only lists requests of that
 * type.
 */
class MyLibraryPublicRequestFragment(
	private val requestType: Int
) : BaseBindingFragment<PublicRequestBinding>() {
	private val viewModel by viewModel<PublicRequestViewModel>()
	private val stringProvider by inject<Dictionary>()
	private val repository by inject<Preferences>()
	private val adapter by lazy {
		PublicRequestAdapter(
			repository,
			stringProvider
		) { detail ->
			with(detail) {
				val transaction = transaction
				// Statuses 0 and -2 defer to the status of the transaction's progress
				val useProgress = transaction?.status == 0 ||
						transaction?.status == -2
				// For example, transaction status -2 with progress status 6 gives 6, which reopens
				// the request; a null transaction or null progress gives 0, which also reopens it.
				val status = if (useProgress)
					transaction?.progress?.status
						?: 0
				else transaction?.status
						?: 0
				
				// A null contentRequest is passed on as request id 0.
				val requestId = contentRequest ?: 0
				
				// These statuses reopen the request; any other one shows the approval result
				val intent = when (status) {
					-5, -2, 0, 6, 30, 21, 22 ->
						PublicRequestActivity.createIntent(
							requireActivity(),
							requestId,
							this.id
						)
					
					else -> NewApprovalResultActivity
						.createIntent(
							requireActivity(), requestId,
							true
						)
				}
				resultLauncher.launch(intent)
			}
		}
	}
	
	/**
	 * Registering in a property initializer happens while the fragment is being constructed, which
	 * the Activity Result API requires. The lazy adapter reads this launcher only after
	 * construction.
	 */
	private val resultLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { handleApprovalResult(it) }
	
	/**
	 * Reloads the paged list from the start, for example after a tapped request returns RESULT_OK.
	 */
	private fun refresh() {
		lifecycleScope.launch {
			adapter.refresh()
		}
	}
	
	private fun submitPagingData(
		data: PagingData<BaseContentCardDetail>
	) {
		// submitData suspends until the next submission, so each emission gets its own coroutine.
		lifecycleScope.launch {
			adapter.submitData(data)
		}
	}
	
	override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)
	
	private fun handleApprovalResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK)
			refresh()
	}
	
	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): PublicRequestBinding =
		PublicRequestBinding.inflate(inflater, container, false)
	
	override fun initViews() {
		with(binding) {
			recyclerView.adapter = adapter
			recyclerView.itemAnimator = null
			
			tvEmpty1.text = stringProvider.getString("unable_find_result")
			progressBar.setProgressTint(
				resolveColor(repository.getPrimaryColor()))
			
			etSearch.hint = stringProvider.getString("search")
			// Only text left unchanged for 500 ms reaches the view model, so typing "abc" quickly
			// triggers one load with "abc".
			etSearch.textChangesFlow()
				.debounce(500)
				.onEach {
					viewModel.loadRequests(
						requestType,
						it.toString()
					)
				}
				.launchIn(lifecycleScope)
		}
	}
	
	override fun observeErrors() {
		super.observeErrors()
		
		lifecycleScope.launch {
			// Only the refresh state is watched, and repeats are dropped. The empty view shows
			// once a refresh finishes with no items. An error state hides both the empty and
			// progress views.
			adapter.loadStateFlow
				.map { it.refresh }
				.distinctUntilChanged()
				.collectLatest {
					with(binding) {
						clEmpty.isVisible =
							it is LoadState.NotLoading &&
									adapter.itemCount < 1
						clProgressBar.isVisible =
							it is LoadState.Loading
					}
				}
		}
		
		viewModel.pagedContent.observe(viewLifecycleOwner) {
			submitPagingData(it)
		}
		
		// When a new search or refresh inserts items at position 0, the list scrolls back to the
		// top.
		adapter.registerAdapterDataObserver(object :
			RecyclerView.AdapterDataObserver() {
			override fun onItemRangeInserted(
				positionStart: Int,
				itemCount: Int
			) {
				if (positionStart == 0)
					binding.recyclerView.scrollToPosition(0)
			}
		})
	}
}
