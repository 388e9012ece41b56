/*
 * Holds the views of the team directory item under a ConstraintLayout root: a shapeable member
 * image, a nested RecyclerView of members, and member name and position texts. inflate builds the
 * view detached, attaches it on request and binds it. bind resolves the four children in order and
 * throws a NullPointerException naming the first one missing.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class TeamDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView memberImage;

  /**
   * A nested list inside this item, found by R.id.rvMembers.
   */
  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final TextViewCustom memberNameText;

  @NonNull
  public final TextViewCustom positionText;

  private TeamDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView memberImage, @NonNull RecyclerView membersList,
      @NonNull TextViewCustom memberNameText, @NonNull TextViewCustom positionText) {
    this.root = rootView;
    this.memberImage = memberImage;
    this.membersList = membersList;
    this.memberNameText = memberNameText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.vh_team_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDirectoryBinding bind(@NonNull View rootView) {
    // id follows each lookup so the throw below reports the missing view.
    int id;
    missingId: {
      // The member image comes from R.id.layout. findChildViewById is generic, so if that ID is on
      // a view that is not a ShapeableImageView, the assignment throws ClassCastException instead
      // of taking the missing-ID path.
      id = R.id.layout;
      ShapeableImageView memberImage = ViewBindings.findChildViewById(rootView, id);
      if (memberImage == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextViewCustom memberNameText = ViewBindings.findChildViewById(rootView, id);
      if (memberNameText == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and another root type throws here.
      return new TeamDirectoryBinding((ConstraintLayout) rootView, memberImage, membersList,
          memberNameText, positionText);
    }
    // The exception message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
