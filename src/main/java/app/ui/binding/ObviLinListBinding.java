/*
 * Gives typed access to the FrameLayout under navHost in one inflated layout whose root must be a
 * ConstraintLayout. The inflate overloads inflate and optionally attach the root, then delegate to
 * bind. bind throws a NullPointerException naming navHost when that child cannot be found.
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

public final class ObviLinListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout navHost;

  private ObviLinListBinding(ConstraintLayout rootView, FrameLayout navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root is never attached and carries no parent
   * layout params.
   */
  public static ObviLinListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObviLinListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root; the optional attach follows by
    // hand.
    View root = inflater.inflate(R.layout.activity_learning_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObviLinListBinding bind(View rootView) {
    FrameLayout navHost = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.navHost);
    if (navHost == null) {
      // Example: if the layout lacks navHost, the message carries the full resource name of
      // R.id.navHost.
      String missingId = rootView.getResources().getResourceName(R.id.navHost);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ObviLinListBinding((ConstraintLayout) rootView, navHost);
  }
}
