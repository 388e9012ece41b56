/*
 * Shows a paging header or footer row whose progress bar is visible only while the given LoadState
 * is Loading. By the base LoadStateAdapter's default, a row exists for Loading and Error states.
 * On Error the row is present but its bar is GONE.
 */
package com.talsazo.hrd.custom.view.recyclerview.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhPagingLoadingBinding

class PagingLoadStateAdapter : androidx.paging.LoadStateAdapter<PagingLoadStateAdapter.LoadStateViewHolder>() {

	override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
		holder.bind(loadState)
	}

	override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
		val binding = VhPagingLoadingBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)
		return LoadStateViewHolder(binding)
	}

	inner class LoadStateViewHolder(
		private val binding: VhPagingLoadingBinding
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(loadState: LoadState) {
			// Every state except Loading, including Error, hides the bar.
			binding.progressBar.visibility = when (loadState) {
				is LoadState.Loading -> View.VISIBLE
				else -> View.GONE
			}
		}
	}

}
