/*
 * Stores the given InformativeDetailPresenter directly in PageActivity's presenter field, with no
 * null check.
 */
package app.page;

import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity;

public final class PageInjector {
  public static void injectPresenter(PageActivity instance, InformativeDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
