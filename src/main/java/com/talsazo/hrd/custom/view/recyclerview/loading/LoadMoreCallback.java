/*
 * Callback invoked with no arguments to ask a list to load more items.
 */
package com.talsazo.hrd.custom.view.recyclerview.loading;

public interface LoadMoreCallback {

    void onLoadMore();
}
