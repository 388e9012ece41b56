/*
 * Stores the given ObviLinDetailAdapter in a MaterialDetailFragment's adapter field; the parameter
 * is named listener but holds the adapter.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder;

import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter;

// INJECTOR CODE
public final class ViewHolderInjector {
  public static void injectListener(final MaterialDetailFragment _instance,
      final ObviLinDetailAdapter listener) {
    _instance.adapter = listener;
  }
}
