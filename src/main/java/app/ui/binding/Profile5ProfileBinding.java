/*
 * Binds the vh_profile5_profile layout. bind looks up eight children in declaration order: a
 * FrameLayout, two ImageViews, a ShapeableImageView and four TextViewCustom, and stores them in
 * final fields with the same names. inflate creates the tree and sends its root through bind. The
 * first child that is not found stops the lookup, and bind throws a NullPointerException with that
 * ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class Profile5ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's type matches the local type in bind. If a view's class changes in the layout but
   * not here, bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final FrameLayout btnProfile;

  @NonNull
  public final ImageView btnQrCode;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final TextViewCustom tvDepartment;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final TextViewCustom tvProfile;

  /**
   * The argument order must match the call in bind. The four TextViewCustom parameters sit side by
   * side, so swapping two of them would still compile but would store the views under the wrong
   * fields.
   */
  private Profile5ProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnProfile, @NonNull ImageView btnQrCode, @NonNull ImageView imgArrow,
      @NonNull ShapeableImageView imgProfile, @NonNull TextViewCustom tvDepartment,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvPosition,
      @NonNull TextViewCustom tvProfile) {
    this.rootView = rootView;
    this.btnProfile = btnProfile;
    this.btnQrCode = btnQrCode;
    this.imgArrow = imgArrow;
    this.imgProfile = imgProfile;
    this.tvDepartment = tvDepartment;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Profile5ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached on the next line when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.vh_profile5_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Profile5ProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first. If btnProfile is present but btnQrCode is not, the break
      // leaves id set to btnQrCode and the message names it.
      id = R.id.btnProfile;
      FrameLayout btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnQrCode;
      ImageView btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextViewCustom tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextViewCustom tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new Profile5ProfileBinding((ConstraintLayout) rootView, btnProfile, btnQrCode,
          imgArrow, imgProfile, tvDepartment, tvName, tvPosition, tvProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
