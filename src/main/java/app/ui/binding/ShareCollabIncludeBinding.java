package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The optional include of the share-to-collaborators screen; only its root is used.
 * Bound only from an existing view; the layout leaves this optional include out. No inflate method.
 */
public final class ShareCollabIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ShareCollabIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCollabIncludeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ShareCollabIncludeBinding(rootView);
  }
}
