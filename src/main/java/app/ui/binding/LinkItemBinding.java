/*
 * Wraps an already inflated link item whose root is a LinearLayout, exposing an image, a nested
 * container and three text views. There is no inflate method, so the caller must inflate the
 * layout and pass the root to bind. bind checks five ids in order and throws for the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * getRoot and the public fields are the whole interface, because the constructor is private.
 */
public final class LinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgLink;

  @NonNull
  public final LinearLayout layoutLink;

  @NonNull
  public final TextViewCustom tvDescription;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final TextViewCustom tvUrl;

  /**
   * Stores references that bind has already verified as non-null.
   */
  private LinkItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView imgLink,
      @NonNull LinearLayout layoutLink, @NonNull TextViewCustom tvDescription,
      @NonNull TextViewCustom tvTitle, @NonNull TextViewCustom tvUrl) {
    this.rootView = rootView;
    this.imgLink = imgLink;
    this.layoutLink = layoutLink;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // A ShapeableImageView is required here, so a plain ImageView with this id would fail the
      // assignment.
      id = R.id.imgLink;
      ShapeableImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so layoutLink must be a descendant of
      // the root and cannot be the root itself.
      id = R.id.layoutLink;
      LinearLayout layoutLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextViewCustom tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast requires the item's root to be a LinearLayout.
      return new LinkItemBinding((LinearLayout) rootView, imgLink, layoutLink, tvDescription,
          tvTitle, tvUrl);
    }
    // Reports the id that was assigned just before the failed lookup, using its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
