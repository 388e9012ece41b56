/*
 * Looks up four children of an inflated layout, img, imgBackground, tvDesc and tvTitle, and keeps
 * typed references to img, tvDesc and tvTitle. inflate builds the tree and hands the root to bind.
 * bind throws naming the first missing ID or builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSubMenuBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView img;

  public final TextViewCustom tvDesc;

  public final TextViewCustom tvTitle;

  /**
   * Private; only bind calls it, and only after all four lookups have returned non-null.
   */
  private ProfileSubMenuBinding(ConstraintLayout rootView, ImageView img,
      ShapeableImageView imgBackground, TextViewCustom tvDesc, TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.img = img;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileSubMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the new root comes back; adding it to parent is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_profile5_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileSubMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // imgBackground is required as well: if it is absent, bind throws even when img was found.
      id = R.id.imgBackground;
      ShapeableImageView imgBackground = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom tvDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProfileSubMenuBinding((ConstraintLayout) rootView, img, imgBackground, tvDesc, tvTitle);
    }
    // Example: with img and imgBackground present but tvDesc missing, id is R.id.tvDesc when
    // control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
