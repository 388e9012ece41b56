/*
 * Binds a room link list item: a ShapeableImageView plus title and URL texts under a
 * ConstraintLayout root. inflate builds the view, and bind resolves imgLink, tvTitle and tvUrl in
 * that order. bind throws a NullPointerException with the resource name of the first absent view,
 * so callers can read all three fields without null checks once bind returns.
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

public final class RoomLinkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgLink;

  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final TextViewCustom tvUrl;

  private RoomLinkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView linkImage, @NonNull TextViewCustom titleText,
      @NonNull TextViewCustom urlText) {
    this.rootView = rootView;
    this.imgLink = linkImage;
    this.titleText = titleText;
    this.tvUrl = urlText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only informs layout params, and the
    // addView below performs any attaching, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.vh_room_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLinkItemBinding bind(@NonNull View rootView) {
    // Each assignment precedes its lookup, so after a break this still names the view that
    // returned null.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.imgLink;
      ShapeableImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextViewCustom urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      return new RoomLinkItemBinding((ConstraintLayout) rootView, linkImage, titleText, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
