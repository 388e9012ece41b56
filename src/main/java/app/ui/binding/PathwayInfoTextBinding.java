/*
 * Binds the vh_pathway_information_textview item, exposing a see-more text and image, the info and
 * title texts, and the root layout itself. inflate builds the tree, and bind looks up four
 * children, throwing with the first missing id's resource name.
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

public final class PathwayInfoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnSeeMore;

  @NonNull
  public final ShapeableImageView imgSeeMore;

  /**
   * The same object as the private rootView, exposed publicly under a second name, so getRoot and
   * rootLayout always return the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextViewCustom tvInfo;

  @NonNull
  public final TextViewCustom tvTitle;

  private PathwayInfoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom btnSeeMore, @NonNull ShapeableImageView imgSeeMore,
      @NonNull ConstraintLayout rootLayout, @NonNull TextViewCustom tvInfo,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
    this.imgSeeMore = imgSeeMore;
    this.rootLayout = rootLayout;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the result while parent supplies layout parameters. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.vh_pathway_information_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayInfoTextBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Only four ids are searched, in this order. For example, if imgSeeMore and tvTitle are both
    // absent, id still holds imgSeeMore at the break.
    missingId: {
      id = R.id.btnSeeMore;
      TextViewCustom btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.imgSeeMore;
      ShapeableImageView imgSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (imgSeeMore == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it needs no lookup and can never be the missing view.
      // findChildViewById would not match the root anyway.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvInfo;
      TextViewCustom tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout has already failed at the earlier cast, after
      // btnSeeMore and imgSeeMore were found.
      return new PathwayInfoTextBinding((ConstraintLayout) rootView, btnSeeMore, imgSeeMore,
          rootLayout, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
