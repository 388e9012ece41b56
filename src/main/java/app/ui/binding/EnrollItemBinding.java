/*
 * Gives typed access to the views of R.layout.vh_enroll: two ShapeableImageViews, a type icon, a
 * nested ConstraintLayout, a FrameLayout and three text views. inflate creates the tree detached,
 * optionally appends it to the parent, then delegates to bind, which also works on a view tree
 * that already exists. bind fetches eight ids in sequence and throws on the first absent one, so
 * construction is all or nothing.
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

public final class EnrollItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imgBackground;

  @NonNull
  public final ShapeableImageView imgEnroll;

  @NonNull
  public final ImageView imgEnrollType;

  /**
   * Nested ConstraintLayout found by id; a different object from root even though both share the
   * type.
   */
  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final FrameLayout layoutSelected;

  @NonNull
  public final TextViewCustom tvEnrollName;

  @NonNull
  public final TextViewCustom tvEnrollTeacher;

  @NonNull
  public final TextViewCustom tvEnrollType;

  /**
   * Private so only bind, after its null checks, can create instances; each view argument is
   * stored unchanged.
   */
  private EnrollItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgEnroll,
      @NonNull ImageView imgEnrollType, @NonNull ConstraintLayout layoutBody,
      @NonNull FrameLayout layoutSelected, @NonNull TextViewCustom tvEnrollName,
      @NonNull TextViewCustom tvEnrollTeacher, @NonNull TextViewCustom tvEnrollType) {
    this.root = root;
    this.imgBackground = imgBackground;
    this.imgEnroll = imgEnroll;
    this.imgEnrollType = imgEnrollType;
    this.layoutBody = layoutBody;
    this.layoutSelected = layoutSelected;
    this.tvEnrollName = tvEnrollName;
    this.tvEnrollTeacher = tvEnrollTeacher;
    this.tvEnrollType = tvEnrollType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EnrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false keeps inflate from attaching, so the
    // optional attach below happens once and needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgEnroll;
      ShapeableImageView imgEnroll = ViewBindings.findChildViewById(rootView, id);
      if (imgEnroll == null) {
        break missingId;
      }

      id = R.id.imgEnrollType;
      ImageView imgEnrollType = ViewBindings.findChildViewById(rootView, id);
      if (imgEnrollType == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below rootView and skips rootView itself, so this
      // yields the inner body layout even though the root is also a ConstraintLayout.
      id = R.id.layoutBody;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layoutSelected;
      FrameLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.tvEnrollName;
      TextViewCustom tvEnrollName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollName == null) {
        break missingId;
      }

      id = R.id.tvEnrollTeacher;
      TextViewCustom tvEnrollTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollTeacher == null) {
        break missingId;
      }

      id = R.id.tvEnrollType;
      TextViewCustom tvEnrollType = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollType == null) {
        break missingId;
      }

      // Only reached when all eight views were found; rootView must be a ConstraintLayout or the
      // cast throws.
      return new EnrollItemBinding((ConstraintLayout) rootView, imgBackground, imgEnroll,
          imgEnrollType, layoutBody, layoutSelected, tvEnrollName, tvEnrollTeacher, tvEnrollType);
    }
    // If, say, imgEnroll is absent, id is still R.id.imgEnroll after the break and its resource
    // name is used in the message; later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
