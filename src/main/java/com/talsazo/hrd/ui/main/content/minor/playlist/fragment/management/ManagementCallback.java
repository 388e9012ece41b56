/*
 * Callback for a selected item position and for a refresh request.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management;

public interface ManagementCallback {
    void onItemSelected(int position);

    void onRefresh();
}
