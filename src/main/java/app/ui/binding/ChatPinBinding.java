package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The pin mark of a chat message; only its root is used.
 * Bound only from an existing view (layout root_frame); this class has no inflate method.
 */
public final class ChatPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatPinBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPinBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatPinBinding((FrameLayout) rootView);
  }
}
