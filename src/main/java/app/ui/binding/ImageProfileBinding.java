/*
 * Gives typed, final access to an upload button, one group image, six avatar images and a text
 * label under a ConstraintLayout root. bind is the only way to create it. It looks up the nine
 * children in declaration order and throws on the first one that is absent, so a returned instance
 * holds no null view. The root is cast only after every lookup succeeds, so a root of another type
 * fails with ClassCastException at that point.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The group picture: an uploaded image or up to six member avatars.
 * Bound only from an existing view (layout upload_profile); this class has no inflate method.
 */
public final class ImageProfileBinding implements ViewBinding {
  /**
   * rootView is private and exposed through getRoot, as ViewBinding requires. The child views are
   * public final fields that callers read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnUploadImage;

  @NonNull
  public final ShapeableImageView imgGroupProfile;

  /**
   * The six avatar slots are separate fields rather than a list, so code that fills them must pick
   * each one by name.
   */
  @NonNull
  public final ShapeableImageView imgProfile1;

  @NonNull
  public final ShapeableImageView imgProfile2;

  @NonNull
  public final ShapeableImageView imgProfile3;

  @NonNull
  public final ShapeableImageView imgProfile4;

  @NonNull
  public final ShapeableImageView imgProfile5;

  @NonNull
  public final ShapeableImageView imgProfile6;

  @NonNull
  public final TextViewCustom tvProfileText;

  private ImageProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnUploadImage, @NonNull ShapeableImageView imgGroupProfile, @NonNull ShapeableImageView imgProfile1, @NonNull ShapeableImageView imgProfile2, @NonNull ShapeableImageView imgProfile3, @NonNull ShapeableImageView imgProfile4, @NonNull ShapeableImageView imgProfile5, @NonNull ShapeableImageView imgProfile6, @NonNull TextViewCustom tvProfileText) {
    this.rootView = rootView;
    this.btnUploadImage = btnUploadImage;
    this.imgGroupProfile = imgGroupProfile;
    this.imgProfile1 = imgProfile1;
    this.imgProfile2 = imgProfile2;
    this.imgProfile3 = imgProfile3;
    this.imgProfile4 = imgProfile4;
    this.imgProfile5 = imgProfile5;
    this.imgProfile6 = imgProfile6;
    this.tvProfileText = tvProfileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id pointing at the child
    // that failed. For example, if imgProfile4 is absent, the first five lookups succeed, id holds
    // R.id.imgProfile4, and the thrown message names that resource.
    missingId: {
      id = R.id.btnUploadImage;
      FrameLayout btnUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadImage == null) {
        break missingId;
      }

      id = R.id.imgGroupProfile;
      ShapeableImageView imgGroupProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupProfile == null) {
        break missingId;
      }

      id = R.id.imgProfile1;
      ShapeableImageView imgProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile1 == null) {
        break missingId;
      }

      id = R.id.imgProfile2;
      ShapeableImageView imgProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile2 == null) {
        break missingId;
      }

      id = R.id.imgProfile3;
      ShapeableImageView imgProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile3 == null) {
        break missingId;
      }

      id = R.id.imgProfile4;
      ShapeableImageView imgProfile4 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile4 == null) {
        break missingId;
      }

      id = R.id.imgProfile5;
      ShapeableImageView imgProfile5 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile5 == null) {
        break missingId;
      }

      id = R.id.imgProfile6;
      ShapeableImageView imgProfile6 = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile6 == null) {
        break missingId;
      }

      id = R.id.tvProfileText;
      TextViewCustom tvProfileText = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. Any view found before a failure is
      // dropped, so no partial binding exists.
      return new ImageProfileBinding((ConstraintLayout) rootView, btnUploadImage, imgGroupProfile, imgProfile1, imgProfile2, imgProfile3, imgProfile4, imgProfile5, imgProfile6, tvProfileText);
    }
    // getResourceName turns the int id into its resource name, so the error names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
