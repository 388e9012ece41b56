package com.talsazo.hrd.ui.main;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.util.NavTab;

import kotlinx.coroutines.flow.f_2;

public abstract class MainViewModel extends BaseViewModel {

  public abstract f_2<NavTab> getEventFlow();

  public abstract NavigationCallback getEventListener();

  /**
   * Receives NavTab events; getEventFlow is typed to the same NavTab values.
   */
  public interface NavigationCallback {
    void onEvent(NavTab request);
  }

}
