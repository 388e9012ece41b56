/*
 * Abstract view model that emits NavTab values on a Flow and exposes a NavigationCallback, through
 * which callers request a navigation change with a NavTab.
 */
package com.talsazo.hrd.ui.main;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.util.NavTab;

import kotlinx.coroutines.flow.Flow;

public abstract class MainViewModel extends BaseViewModel {

  public abstract Flow<NavTab> getEventFlow();

  public abstract NavigationCallback getEventListener();

  public interface NavigationCallback {
    void changeNavigation(NavTab navigationMenu);
  }

}
