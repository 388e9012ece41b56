/*
 * Wraps an already inflated view whose ConstraintLayout root holds a close button, a detail image,
 * and title and description text views. Only bind creates instances. It checks four ids in a fixed
 * order and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ImageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShapeableImageView imgDetail;

  @NonNull
  public final TextViewCustom desc;

  @NonNull
  public final TextViewCustom title;

  private ImageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ShapeableImageView imgDetail, @NonNull TextViewCustom desc,
      @NonNull TextViewCustom title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgDetail = imgDetail;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies a view inflated from the matching layout. rootView must be a
   * ConstraintLayout, because the cast at the end throws otherwise.
   */
  @NonNull
  public static ImageDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The order btnClose, imgDetail, tvDesc, tvTitle decides the reported id. If both imgDetail
      // and tvTitle are absent, the message names imgDetail.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgDetail;
      ShapeableImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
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

      // Fields are assigned in the same order as the lookups. The desc and title fields come from
      // the tvDesc and tvTitle ids.
      return new ImageDetailBinding((ConstraintLayout) rootView, btnClose, imgDetail, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
