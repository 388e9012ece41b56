/*
 * Binds three ImageView children of an already-inflated ConstraintLayout root: btnClose,
 * btnDownload and btnShare. There is no inflate method, so the caller supplies the root. bind
 * throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnClose;

  public final ImageView btnDownload;

  public final ImageView btnShare;

  private ShareBarBinding(ConstraintLayout rootView, ImageView btnClose, ImageView btnDownload,
      ImageView btnShare) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.btnShare = btnShare;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the IDs in the order close, download, share and stops at the first null.
   */
  public static ShareBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageView btnDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type.
      return new ShareBarBinding((ConstraintLayout) rootView, btnClose, btnDownload, btnShare);
    }
    // Example: with btnClose present and btnDownload missing, the message names R.id.btnDownload,
    // and btnShare is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
