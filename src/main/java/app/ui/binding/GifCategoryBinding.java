/*
 * Binds the vh_gif_category layout. The layout has a category image, an overlay image and a
 * category label inside a ConstraintLayout root. inflate builds the view and calls bind. bind
 * requires all three children, then calls the private constructor. The binding exposes the
 * category image and the label as public fields.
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

public final class GifCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgCategory;

  @NonNull
  public final TextViewCustom tvCategory;

  /**
   * Receives three child views, but assigns only imgCategory and tvCategory to fields, along with
   * the root.
   */
  private GifCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgCategory, @NonNull ShapeableImageView imgOverlayCategory,
      @NonNull TextViewCustom tvCategory) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Breaking out leaves id at the first missing child, which the code after the block reports by
    // name.
    missingId: {
      id = R.id.imgCategory;
      ShapeableImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      // This lookup is still required: bind throws if imgOverlayCategory is absent from the
      // layout.
      id = R.id.imgOverlayCategory;
      ShapeableImageView imgOverlayCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlayCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextViewCustom tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // All three children were found. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new GifCategoryBinding((ConstraintLayout) rootView, imgCategory, imgOverlayCategory,
          tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GifCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, adds the root to parent only when asked, then binds the inflated
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_gif_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
