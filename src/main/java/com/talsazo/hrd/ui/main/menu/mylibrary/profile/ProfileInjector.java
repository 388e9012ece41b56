package com.talsazo.hrd.ui.main.menu.mylibrary.profile;

/**
 * Injector for {@link MyLibraryProfileFragment}.
 * <p>This injector gives one type of field injection: {@link MyLibraryProfilePresenter}.
 */
public final class ProfileInjector {

  /**
   * Field injection for {@link MyLibraryProfilePresenter} in MyLibraryProfileFragment.
   */
  public static void injectPresenter(MyLibraryProfileFragment fragment, MyLibraryProfilePresenter presenter) {
    // Replaces any earlier presenter, so the field in MyLibraryProfileFragment must not be
    // private.
    fragment.presenter = presenter;
  }
}
