/*
 * Binds an inflated dialog_custom_alert tree, rooted in a ConstraintLayout, and exposes typed
 * references to btnConfirm, imgBackground, imgLogo, tvDetail and tvTitle. Both inflate overloads
 * inflate the layout unattached, add it to the parent when asked, then pass it to bind. bind
 * resolves seven children by ID in a fixed order and builds the instance only when all of them are
 * found. A missing child stops binding with a NullPointerException naming the first absent ID, so
 * a layout edit that drops or renames one of these IDs fails at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class CustomAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ShapeableImageView imgBackground;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextViewCustom tvDetail;

  @NonNull
  public final TextViewCustom tvTitle;

  private CustomAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ShapeableImageView imgBackground,
      @NonNull ImageView imgLogo, @NonNull ScrollView layoutBody,
      @NonNull ConstraintLayout layoutHeader, @NonNull TextViewCustom tvDetail,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.imgBackground = imgBackground;
    this.imgLogo = imgLogo;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for standalone use: with no parent, the root gets no parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns this root rather
    // than parent. The addView below attaches it when asked, which means parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported when several are missing: with both
      // btnConfirm and tvTitle absent, the message names btnConfirm.
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to the declared type on assignment. A widget of
      // another class under layoutBody (ScrollView) or layoutHeader (ConstraintLayout) therefore
      // throws ClassCastException rather than taking the missing-ID path.
      id = R.id.layoutBody;
      ScrollView layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextViewCustom tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout to match getRoot's return type; a layout with another
      // root class fails here.
      return new CustomAlertBinding((ConstraintLayout) rootView, btnConfirm, imgBackground, imgLogo,
          layoutBody, layoutHeader, tvDetail, tvTitle);
    }
    // Reached only through a break, with id still set to the resource ID of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
