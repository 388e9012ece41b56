/*
 * Binds the expandable item layout, a ConstraintLayout root with one description text view. bind
 * fails with a NullPointerException naming tvDescription if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final TextViewCustom tvDescription;

  private ExpandItemBinding(@NonNull ConstraintLayout root, @NonNull TextViewCustom tvDescription) {
    this.root = root;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With attachToParent true the view is then added, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.vh_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDescription;
      // Only descendants of rootView are searched, so the description must be a child view.
      TextViewCustom tvDescription = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ExpandItemBinding((ConstraintLayout) rootView, tvDescription);
    }
    // Reached only when the lookup above broke out, with id still set to tvDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
