/*
 * Gives typed access to the image and two text views of an inflated layout with a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind finds imgLink, tvTitle and tvUrl in
 * order, then either builds the binding or throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SharedLinkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView imgLink;

  public final TextViewCustom tvTitle;

  public final TextViewCustom tvUrl;

  private SharedLinkBinding(ConstraintLayout rootView, ShapeableImageView imgLink,
      TextViewCustom tvTitle, TextViewCustom tvUrl) {
    this.rootView = rootView;
    this.imgLink = imgLink;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SharedLinkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; attaching happens afterwards
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_shared_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must return non-null and match its cast type. After the three lookups, the root
   * itself is cast to ConstraintLayout.
   */
  public static SharedLinkBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imgLink;
      ShapeableImageView imgLink = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextViewCustom tvUrl = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so no stored field is null.
      return new SharedLinkBinding((ConstraintLayout) rootView, imgLink, tvTitle, tvUrl);
    }
    // Example: a layout lacking tvUrl passes the first two checks and reports R.id.tvUrl here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
