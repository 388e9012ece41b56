/*
 * Callback that receives an OpenGraphResult when settings finish loading.
 */
package com.talsazo.listener;

public interface SettingLoadListener {
    void onSettingLoaded(OpenGraphResult data);
}
