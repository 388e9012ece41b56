/*
 * Holds typed references to nine child views of an inflated layout whose root is a
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind looks each ID up in
 * a fixed order, casting each view to its declared class, and stops at the first one that is
 * missing. When all are present it calls the private constructor; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelreTroHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cvImage;

  public final FrameLayout flImage;

  /**
   * One of three separate image fields. Each has its own required ID, so a layout with fewer of
   * them cannot be bound.
   */
  public final AppCompatImageView ivImage1;

  public final AppCompatImageView ivImage2;

  public final AppCompatImageView ivImage3;

  public final LinearLayoutCompat llImage;

  public final TextViewCustom tvDescription;

  public final TextViewCustom tvDuplicate;

  public final TextViewCustom tvImage;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private WelreTroHeaderBinding(ConstraintLayout rootView, CardView cvImage,
      FrameLayout flImage, AppCompatImageView ivImage1, AppCompatImageView ivImage2,
      AppCompatImageView ivImage3, LinearLayoutCompat llImage, TextViewCustom tvDescription,
      TextViewCustom tvDuplicate, TextViewCustom tvImage) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.flImage = flImage;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.llImage = llImage;
    this.tvDescription = tvDescription;
    this.tvDuplicate = tvDuplicate;
    this.tvImage = tvImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WelreTroHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so the new root, not the parent, is returned and given to
    // bind. The manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_learning_request_header_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires an already-inflated tree. Failure throws either NullPointerException for an absent ID
   * or ClassCastException for a view or root of another type.
   */
  public static WelreTroHeaderBinding bind(View rootView) {
    int id;
    // A break leaves id holding the ID that was not found. Passing every check ends in the return,
    // so the throw is reached only on a miss.
    missingId: {
      id = R.id.cvImage;
      // findChildViewById searches beneath rootView and returns null when no view carries the ID.
      CardView cvImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.flImage;
      FrameLayout flImage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      // ivImage1, ivImage2 and ivImage3 are checked in numeric order, so with ivImage2 and
      // ivImage3 both absent the error names ivImage2.
      id = R.id.ivImage1;
      AppCompatImageView ivImage1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      AppCompatImageView ivImage2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      AppCompatImageView ivImage3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.llImage;
      // Cast to LinearLayoutCompat; a plain LinearLayout under this ID would fail the cast.
      LinearLayoutCompat llImage = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDuplicate;
      TextViewCustom tvDuplicate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicate == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextViewCustom tvImage = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a missing child is reported before a root of the
      // wrong type.
      return new WelreTroHeaderBinding((ConstraintLayout) rootView, cvImage, flImage,
          ivImage1, ivImage2, ivImage3, llImage, tvDescription, tvDuplicate, tvImage);
    }
    // Example: if only tvDuplicate is missing, the first seven lookups pass, id is
    // R.id.tvDuplicate, and tvImage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
