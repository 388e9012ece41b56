/*
 * Wraps a layout whose whole view is a single AppCompatCheckBox, so the binding has no child
 * fields and getRoot is the checkbox itself. inflate delegates with no parent, and
 * inflateAndAttach adds the view to parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.talsazo.kha.R;

public final class VhWelreTroCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  private VhWelreTroCheckboxItemBinding(@NonNull AppCompatCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static VhWelreTroCheckboxItemBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.vh_learning_request_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroCheckboxItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than at the cast. A non-null view
    // that is not an AppCompatCheckBox throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VhWelreTroCheckboxItemBinding((AppCompatCheckBox) rootView);
  }
}
