/*
 * Sets LiveActivity's fields by direct assignment. The injectTracker method stores a
 * PlayerController in exoPlayer, and injectPresenter stores a LiveSessionPresenter; neither call
 * depends on the other.
 */
package app.live3;

import com.talsazo.hrd.base.PlayerController;
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;

public final class LiveInjector {
  public static void injectTracker(LiveActivity instance, PlayerController exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }

  public static void injectPresenter(LiveActivity instance, LiveSessionPresenter presenter) {
    instance.presenter = presenter;
  }
}
