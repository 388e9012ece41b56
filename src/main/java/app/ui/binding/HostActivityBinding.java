/*
 * Binds the root of a layout whose only required child is the FrameLayout under navHost and
 * exposes that child as a field. Both inflate overloads end in bind, which throws if the child is
 * absent or the root is not a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HostActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout navHost;

  private HostActivityBinding(ConstraintLayout rootView, FrameLayout navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and is never attached.
   */
  public static HostActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HostActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself, and attaching is done
    // afterwards only when asked for.
    View root = inflater.inflate(R.layout.activity_talsazo_xactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HostActivityBinding bind(View rootView) {
    // With a single lookup no labelled block is needed, and a null result goes straight to the
    // throw.
    FrameLayout navHost = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.navHost);
    if (navHost == null) {
      String missingId = rootView.getResources().getResourceName(R.id.navHost);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HostActivityBinding((ConstraintLayout) rootView, navHost);
  }
}
