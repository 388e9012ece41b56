package com.talsazo.hrd.custom.view.recyclerview.loading

/**
 * The footer shown under a paged list while its next page loads (see [PagingLoadStateAdapter]).
 */
typealias LoadStateAdapter = PagingLoadStateAdapter
