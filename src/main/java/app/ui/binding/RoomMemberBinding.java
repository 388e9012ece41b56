/*
 * Inflates the fragment_room_member layout, or wraps an existing one, and exposes its not-found
 * block, detail list and ActionBarView toolbar under a ConstraintLayout root. inflate always ends
 * in bind, and bind checks the three children in a fixed order, returning a binding only when all
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;

public final class RoomMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNotFound;

  @NonNull
  public final RecyclerView rvRoomDetail;

  /**
   * A view of another class at R.id.toolBar makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ActionBarView toolBar;

  private RoomMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNotFound, @NonNull RecyclerView rvRoomDetail,
      @NonNull ActionBarView toolBar) {
    this.rootView = rootView;
    this.layoutNotFound = layoutNotFound;
    this.rvRoomDetail = rvRoomDetail;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach; addView below does that
    // when attachToParent is true, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_room_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutNotFound;
      LinearLayout layoutNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFound == null) {
        break missingId;
      }

      id = R.id.rvRoomDetail;
      RecyclerView rvRoomDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomDetail == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ActionBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new RoomMemberBinding((ConstraintLayout) rootView, layoutNotFound, rvRoomDetail,
          toolBar);
    }
    // Reached only by a break, so id names the first of layoutNotFound, rvRoomDetail and toolBar
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
