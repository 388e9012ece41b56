/*
 * Wraps an already inflated view whose ConstraintLayout root contains a RecyclerView with id
 * rvReaction, exposed as reactionList. bind is the only way to create an instance. It throws a
 * NullPointerException naming rvReaction when that view is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class ReactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from the id: reactionList holds the view found under R.id.rvReaction.
   */
  @NonNull
  public final RecyclerView reactionList;

  private ReactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView reactionList) {
    this.rootView = rootView;
    this.reactionList = reactionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvReaction;
      RecyclerView rvReaction = ViewBindings.findChildViewById(rootView, id);
      if (rvReaction == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The RecyclerView is stored as found.
      return new ReactionListBinding((ConstraintLayout) rootView, rvReaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
