/*
 * Binds a room profile row: a ConstraintLayout root containing four ShapeableImageView layers
 * (background, coordinator, online, profile picture), an image container and four text views.
 * inflate creates the row and calls bind; bind finds each of the nine child IDs in a fixed order
 * and builds the binding only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgBackground;

  @NonNull
  public final ShapeableImageView imgCoordinator;

  @NonNull
  public final ShapeableImageView imgOnline;

  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final TextViewCustom tvDefaultPic;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final TextViewCustom tvType;

  /**
   * Only assigns fields; every check on the views happens in bind, so instances come from bind or
   * inflate.
   */
  private RoomProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgCoordinator,
      @NonNull ShapeableImageView imgOnline, @NonNull ShapeableImageView imgProfile,
      @NonNull ConstraintLayout layoutImage, @NonNull TextViewCustom tvDefaultPic,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvPosition,
      @NonNull TextViewCustom tvType) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgCoordinator = imgCoordinator;
    this.imgOnline = imgOnline;
    this.imgProfile = imgProfile;
    this.tvDefaultPic = tvDefaultPic;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while root stays the row itself; addView is only reached
    // with attachToParent true, where a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.vh_room_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomProfileItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // The order of checks is imgBackground, imgCoordinator, imgOnline, imgProfile, layoutImage,
    // tvDefaultPic, tvName, tvPosition, tvType; the exception names the first ID in that order
    // that is absent, even if later ones are also missing.
    missingId: {
      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgCoordinator;
      ShapeableImageView imgCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (imgCoordinator == null) {
        break missingId;
      }

      id = R.id.imgOnline;
      ShapeableImageView imgOnline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // layoutImage is a required ConstraintLayout: if it is not found, bind throws just as it
      // does for the public views.
      id = R.id.layoutImage;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.tvDefaultPic;
      TextViewCustom tvDefaultPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPic == null) {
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

      id = R.id.tvType;
      TextViewCustom tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; the cast requires the root itself to be a
      // ConstraintLayout.
      return new RoomProfileItemBinding((ConstraintLayout) rootView, imgBackground, imgCoordinator,
          imgOnline, imgProfile, layoutImage, tvDefaultPic, tvName, tvPosition, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
