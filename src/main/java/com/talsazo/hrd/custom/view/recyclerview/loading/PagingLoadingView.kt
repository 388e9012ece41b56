/*
 * Overlays loading, error and empty states on a paged list. It observes the adapter's refresh load
 * state, picks one layout to show, and hides itself once items are present. bind must run in a
 * coroutine and suspends for as long as the adapter's load-state flow stays active.
 */
package com.talsazo.hrd.custom.view.recyclerview.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.forceScrollToTop
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show
import app.ui.binding.PagingLoadingBinding
import app.dictionary.Dictionary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PagingLoadingView(context: Context, attrs: AttributeSet) :
	ConstraintLayout(context, attrs), KoinComponent {

	/**
	 * Inflates with attachToRoot true on first access, which happens in init, so the layout is
	 * added to this view at construction.
	 */
	private val binding by lazy {
		PagingLoadingBinding.inflate(LayoutInflater.from(context), this, true)
	}

	private val dict by inject<Dictionary>()

	init {
		binding.emptyText.text = dict.get("unable_find_result")
	}

	suspend fun bind(adapter: PagingDataAdapter<*, RecyclerView.ViewHolder>, emptyTitle: String?, listener: LoadMoreCallback?, recyclerView: RecyclerView) {
		// Only refresh matters, and distinctUntilChanged skips repeats caused by append or prepend
		// updates; collectLatest cancels a state's handling if a newer one arrives.
		val loadStates = adapter.loadStateFlow.map { it.refresh }.distinctUntilChanged()
		loadStates.collectLatest { onLoadState(adapter, emptyTitle, listener, recyclerView, it) }
	}

	private suspend fun onLoadState(
		adapter: PagingDataAdapter<*, RecyclerView.ViewHolder>,
		emptyTitle: String?, listener: LoadMoreCallback?,
		recyclerView: RecyclerView, state: LoadState) = when (state) {
		is LoadState.Error -> showErrorState(state.error, listener)
		is LoadState.Loading -> showLoadingState()
		is LoadState.NotLoading -> when {
			// Finished with items: hide this view and return the list to the top; finished with
			// zero items: show the empty state.
			adapter.itemCount > 0 -> showNotLoadingState(recyclerView)
			else -> showEmptyState(emptyTitle)
		}
	}

	private fun showEmptyState(emptyTitle: String?) {
		binding.titleText.visibility = if (emptyTitle.isNullOrEmpty()) GONE else VISIBLE
		// "Record|Records" gives "record", so the title reads as the "total" word, then 0, then
		// "record".
		val title = emptyTitle?.split("|")?.firstOrNull()?.lowercase()
		binding.titleText.text = "${dict.get("total")} 0 ${title ?: ""}"
		binding.emptyStateLayout.show()
		binding.errorStateLayout.hide()
		binding.loadingStateLayout.hide()
		this.show()
	}

	private fun showErrorState(throwable: Throwable, listener: LoadMoreCallback?) {
		// A blank message counts as no message, leaving only the generic text.
		val cause = throwable.message?.takeIf { it.isNotBlank() }
		val message = if (cause != null) {
			"${dict.get("error_occurs2")}\n($cause)"
		} else {
			dict.get("error_occurs2")
		}
	
		binding.errorText.text = message
		// Tapping the error image retries through the listener with throttling; a null listener
		// makes the tap do nothing.
		binding.errorImage.setOnThrottledClickListener { listener?.onLoadMore() }
	
		binding.emptyStateLayout.hide()
		binding.errorStateLayout.show()
		binding.loadingStateLayout.hide()
		this.show()
	}
	
	private fun showLoadingState() {
		binding.emptyStateLayout.hide()
		binding.errorStateLayout.hide()
		binding.loadingStateLayout.show()
		this.show()
	}

	private suspend fun showNotLoadingState(recyclerView: RecyclerView) {
		// The animator is detached during the scroll and replaced afterwards by a new
		// DefaultItemAnimator, so any animator set earlier is not kept.
		recyclerView.itemAnimator = null
		recyclerView.forceScrollToTop()
		recyclerView.itemAnimator = DefaultItemAnimator()
		this.hide()
	}

}
