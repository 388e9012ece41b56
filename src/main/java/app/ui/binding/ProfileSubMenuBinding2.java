/*
 * Binds the vh_profile5_sub_menu_with_detail row and exposes its image, title and description
 * views from a ConstraintLayout root. bind requires four ids, img, imgBackground, tvDesc and
 * tvTitle, in that order. It reports the first absent one through a NullPointerException. inflate
 * inflates the layout and routes its root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileSubMenuBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextViewCustom desc;

  @NonNull
  public final TextViewCustom title;

  /**
   * Private. The arguments follow the lookup order in bind, so instances exist only after all four
   * views are found.
   */
  private ProfileSubMenuBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ShapeableImageView imgBackground, @NonNull TextViewCustom desc,
      @NonNull TextViewCustom title) {
    this.rootView = rootView;
    this.img = img;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubMenuBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root reaches bind. A non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vh_profile5_sub_menu_with_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubMenuBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // imgBackground must exist and be a ShapeableImageView, otherwise bind fails here with a
      // NullPointerException or ClassCastException.
      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws after the lookups.
      return new ProfileSubMenuBinding2((ConstraintLayout) rootView, img, imgBackground, desc,
          title);
    }
    // Builds the message from the failing id. For example, it ends in "id/tvDesc" if tvDesc is the
    // first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
