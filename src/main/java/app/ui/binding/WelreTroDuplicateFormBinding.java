/*
 * Binds a small row with a name text and a divider view. inflate builds the row and bind resolves
 * tvName and then viewDivider. It wraps both with the root ConstraintLayout, or throws naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroDuplicateFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom name;

  /**
   * Bound from R.id.viewDivider as a plain View, so any view class there satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private WelreTroDuplicateFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom name, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.name = name;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroDuplicateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vh_learning_request_duplicate_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroDuplicateFormBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // tvName is checked before viewDivider, so with both missing the error names tvName.
    missingId: {
      id = R.id.tvName;
      TextViewCustom name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new WelreTroDuplicateFormBinding((ConstraintLayout) rootView, name,
          viewDivider);
    }
    // getResourceName turns the failing id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
