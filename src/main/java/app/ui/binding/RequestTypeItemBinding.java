/*
 * Binds a request type list row that has a name text and a divider under a ConstraintLayout root.
 * inflate creates the row from vh_item_learning_request_type and hands it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first one missing.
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

public final class RequestTypeItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextViewCustom tvName;

  /**
   * A plain View, so any view kind with this id passes the lookup.
   */
  public final View viewDivider;

  private RequestTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom tvName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so parent still supplies layout params. It is added by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_item_learning_request_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestTypeItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it still names the view that was not found.
    int id;
    missingId: {
      // tvName comes from R.id.tvName and viewDivider from R.id.viewDivider. Renaming an id in the
      // layout needs the change here, not in the field names.
      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new RequestTypeItemBinding((ConstraintLayout) rootView, tvName,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
