/*
 * Wraps a ConstraintLayout root that was inflated elsewhere and finds its empty-state view and two
 * text views by id. bind throws a NullPointerException naming the first id it cannot find. There
 * is no inflate method, so callers pass in a view they built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

@SuppressWarnings("unchecked")
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextViewCustom nameText;

  /**
   * This field is named after its id, while the constructor parameter that fills it is filterText.
   */
  @NonNull
  public final TextViewCustom tvSelectFilter;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom filterText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.nameText = nameText;
    this.tvSelectFilter = filterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order emptyView, tv_name, tv_select_filter, and id keeps the last one
    // tried for the error.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_select_filter;
      TextViewCustom filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout.
      return new EmptyStateBinding((ConstraintLayout) rootView, emptyView, nameText, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
