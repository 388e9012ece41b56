/*
 * Inflates the activity_idp_goal_detail layout, or wraps an existing one, and combines two nested
 * bindings with a list. The toolbar and goal card are each found by id and then handed to their
 * own bind methods, while rvItemAction is stored directly. Lookups and nested binds run in order,
 * so a failure at the toolbar stops work before the list or goal card is touched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class IdpGoalDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found by R.id.includeToolBar, not a view itself.
   */
  @NonNull
  public final ToolbarCloseLayoutBinding includeToolBar;

  @NonNull
  public final RecyclerView rvItemAction;

  @NonNull
  public final GoalCardBinding viewGoalDetail;

  private IdpGoalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarCloseLayoutBinding includeToolBar, @NonNull RecyclerView rvItemAction,
      @NonNull GoalCardBinding viewGoalDetail) {
    this.rootView = rootView;
    this.includeToolBar = includeToolBar;
    this.rvItemAction = rvItemAction;
    this.viewGoalDetail = viewGoalDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdpGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static IdpGoalDetailBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_idp_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpGoalDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolBar;
      // Found as a plain View and handed whole to ToolbarCloseLayoutBinding.bind, which treats it
      // as its own root; anything that call throws propagates out of this method.
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      ToolbarCloseLayoutBinding binding_includeToolBar = ToolbarCloseLayoutBinding.bind(includeToolBar);

      id = R.id.rvItemAction;
      RecyclerView rvItemAction = ViewBindings.findChildViewById(rootView, id);
      if (rvItemAction == null) {
        break missingId;
      }

      id = R.id.viewGoalDetail;
      View viewGoalDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewGoalDetail == null) {
        break missingId;
      }
      // Same pattern for the goal card: the view under R.id.viewGoalDetail becomes the root passed
      // to GoalCardBinding.bind.
      GoalCardBinding binding_viewGoalDetail = GoalCardBinding.bind(viewGoalDetail);

      return new IdpGoalDetailBinding((ConstraintLayout) rootView, binding_includeToolBar,
          rvItemAction, binding_viewGoalDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
