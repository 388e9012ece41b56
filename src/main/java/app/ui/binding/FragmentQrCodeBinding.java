/*
 * Gives typed access to the views of the fragment_qr_code layout: logo and QR images, a download
 * area, a logo frame, a TabLayout, a ViewPager2, an ActionBarView toolbar, and name and position
 * labels. inflate builds the tree and hands it to bind. bind requires every listed child, checks
 * them one at a time in a fixed order and throws at the first missing one, so each field of a
 * returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final FrameLayout layoutLogo;

  @NonNull
  public final TabLayout tlQrCode;

  @NonNull
  public final ActionBarView toolBar;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final ViewPager2 vpQrCode;

  private FragmentQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView imgQrcode, @NonNull ConstraintLayout layoutDownload,
      @NonNull FrameLayout layoutLogo, @NonNull ConstraintLayout layoutView,
      @NonNull TabLayout tlQrCode, @NonNull ActionBarView toolBar, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvPosition, @NonNull ViewPager2 vpQrCode) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgQrcode = imgQrcode;
    this.layoutDownload = layoutDownload;
    this.layoutLogo = layoutLogo;
    this.tlQrCode = tlQrCode;
    this.toolBar = toolBar;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.vpQrCode = vpQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply, then adds the view only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before every lookup so that, on a break, it still holds the id that
    // failed. With imgQrcode absent, the error names imgQrcode and none of the later views is
    // searched.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgQrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutLogo;
      FrameLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      // layoutView is required like the other children; a layout without it fails bind, with its
      // name in the message.
      id = R.id.layoutView;
      ConstraintLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.tlQrCode;
      TabLayout tlQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tlQrCode == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ActionBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.vpQrCode;
      ViewPager2 vpQrCode = ViewBindings.findChildViewById(rootView, id);
      if (vpQrCode == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top view that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentQrCodeBinding((ConstraintLayout) rootView, imgLogo, imgQrcode,
          layoutDownload, layoutLogo, layoutView, tlQrCode, toolBar, tvName, tvPosition, vpQrCode);
    }
    // getResourceName turns the failing integer id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
