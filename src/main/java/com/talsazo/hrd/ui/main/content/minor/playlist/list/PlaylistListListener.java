/*
 * Callback pair for reporting an error message and switching the refresh indicator on or off.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list;

public interface PlaylistListListener {

    void showError(String error);

    void setRefreshing(boolean isSwipe);
}
