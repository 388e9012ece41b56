/*
 * Binds the dialog_learning_request_type layout, exposing a progress bar, a list and a divider
 * view. inflate creates the root detached and attaches it to parent only when asked. bind then
 * finds the three children in order, throwing with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class WelreTroTypeDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so any view class carrying the viewDivider id satisfies bind.
   */
  public final View viewDivider;

  private WelreTroTypeDialogBinding(ConstraintLayout rootView, ProgressBar progressBar,
      RecyclerView recyclerView, View viewDivider) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.viewDivider = viewDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WelreTroTypeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here. If attachToParent is true with a null parent,
    // the call below throws.
    View root = inflater.inflate(R.layout.dialog_learning_request_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WelreTroTypeDialogBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a dialog layout with another root type fails here
      // with ClassCastException.
      return new WelreTroTypeDialogBinding((ConstraintLayout) rootView, progressBar,
          recyclerView, viewDivider);
    }
    // If progressBar is found but recyclerView is not, id holds recyclerView and the message names
    // it. viewDivider is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
