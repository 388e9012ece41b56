package com.talsazo.hrd.ui.main.menu.notification;

/**
 * Injector for {@link NotificationFragment}.
 * <p>This injector gives two types of field injection: {@link NotificationAdapter} and {@link NotificationPresenter}.
 */
public final class NotificationInjector {

  /**
   * Field injection for {@link NotificationAdapter} in NotificationFragment.
   */
  public static void injectAdapter(NotificationFragment fragment, NotificationAdapter adapter) {
    // Overwrites any earlier adapter with no null check; the field cannot be private for this
    // write.
    fragment.adapter = adapter;
  }

  /**
   * Field injection for {@link NotificationPresenter} in NotificationFragment.
   */
  public static void injectPresenter(NotificationFragment fragment, NotificationPresenter presenter) {
    // The same rule holds for the presenter field.
    fragment.presenter = presenter;
  }
}
