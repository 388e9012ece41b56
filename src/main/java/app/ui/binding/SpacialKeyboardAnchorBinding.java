/*
 * Binds vh_spacial_keyboard_anchor, a FrameLayout holding two ShapeableImageView children, to the
 * fields imgAnchor and imgIndicator. inflate creates the tree and runs it through bind, which
 * resolves both children before the private constructor runs, so neither field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SpacialKeyboardAnchorBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ShapeableImageView imgAnchor;

  public final ShapeableImageView imgIndicator;

  private SpacialKeyboardAnchorBinding(FrameLayout rootView, ShapeableImageView imgAnchor,
      ShapeableImageView imgIndicator) {
    this.rootView = rootView;
    this.imgAnchor = imgAnchor;
    this.imgIndicator = imgIndicator;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot false returns the frame itself while parent supplies layout params;
   * attachToParent true adds it by hand and requires a non-null parent.
   */
  public static SpacialKeyboardAnchorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_spacial_keyboard_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpacialKeyboardAnchorBinding bind(View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.imgAnchor;
      ShapeableImageView imgAnchor = ViewBindings.findChildViewById(rootView, id);
      if (imgAnchor == null) {
        break missingId;
      }

      id = R.id.imgIndicator;
      ShapeableImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new SpacialKeyboardAnchorBinding((FrameLayout) rootView, imgAnchor, imgIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
