/*
 * Binds an existing type item view, a LinearLayout with an icon, a title and a detail text. There
 * is no inflate, so the caller supplies an inflated view and bind checks its children by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypeItemBinding2 implements ViewBinding {
  /**
   * The row's LinearLayout, as passed to bind.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextViewCustom tvTypeDetail;

  @NonNull
  public final TextViewCustom tvTypeTitle;

  private TypeItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconType,
      @NonNull LinearLayout root, @NonNull TextViewCustom tvTypeDetail,
      @NonNull TextViewCustom tvTypeTitle) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.tvTypeDetail = tvTypeDetail;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconType;
      // The icon is looked up first. If it is missing, no cast of the root is tried.
      ImageView iconType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the item root is a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvTypeDetail;
      // Detail is checked before title, so if both are missing the error names tvTypeDetail.
      TextViewCustom tvTypeDetail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDetail == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextViewCustom tvTypeTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new TypeItemBinding2((LinearLayout) rootView, iconType, root, tvTypeDetail,
          tvTypeTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
