/*
 * Binds the vh_member_profile layout. bind requires a ShapeableImageView with ID imgProfile and a
 * TextViewCustom with ID tvCount. inflate builds the tree and delegates to bind, and a missing ID
 * ends in a NullPointerException that names it.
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

public final class MemberProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose ID is imgProfile. Because the field name and the ID differ,
   * searching for one name will not turn up the other.
   */
  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextViewCustom tvCount;

  private MemberProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView profileImage, @NonNull TextViewCustom tvCount) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextViewCustom tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The image found under imgProfile goes into the profileImage slot, and rootView must be a
      // ConstraintLayout for the cast.
      return new MemberProfileBinding((ConstraintLayout) rootView, imgProfile, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
