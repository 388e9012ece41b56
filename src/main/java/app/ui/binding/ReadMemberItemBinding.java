/*
 * Binds R.layout.vh_read_member, keeping a profile image and two text views as fields. inflate
 * creates the tree detached, attaches it only when asked, and calls bind; bind checks four ids and
 * throws naming the first one not found.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ReadMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final TextViewCustom tvDatetime;

  @NonNull
  public final TextViewCustom tvName;

  /**
   * layoutBody is a required argument but is not assigned, so the binding exposes just the image
   * and the two text views.
   */
  private ReadMemberItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView imgProfile, @NonNull ConstraintLayout layoutBody,
      @NonNull TextViewCustom tvDatetime, @NonNull TextViewCustom tvName) {
    this.root = root;
    this.imgProfile = imgProfile;
    this.tvDatetime = tvDatetime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment happens in the single addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_read_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // Because ViewBindings.findChildViewById skips rootView itself, this finds the nested body
      // layout even though the root is also a ConstraintLayout.
      id = R.id.layoutBody;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.tvDatetime;
      TextViewCustom tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ReadMemberItemBinding((ConstraintLayout) rootView, imgProfile, layoutBody,
          tvDatetime, tvName);
    }
    // With imgProfile and layoutBody found but tvDatetime missing, id is R.id.tvDatetime here and
    // the tvName lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
