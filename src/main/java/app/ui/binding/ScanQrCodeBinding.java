/*
 * Binds the fragment_scan_qr_code layout, which holds a CodeScannerView, a hint label, and a
 * gallery button made of an image and a label. inflate creates the tree and calls bind. bind looks
 * up the five children in a fixed order and either constructs the binding or throws, naming the
 * first missing id. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The gallery button is a LinearLayout container, not a Button widget. imgGallery and tvGallery
   * are looked up as separate children.
   */
  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final ImageView imgGallery;

  /**
   * Typed as the CodeScannerView widget from the code-scanner library, so the XML element with id
   * scanner must be that class or a subclass of it.
   */
  @NonNull
  public final CodeScannerView scanner;

  @NonNull
  public final TextViewCustom tvGallery;

  @NonNull
  public final TextViewCustom tvHint;

  private ScanQrCodeBinding(@NonNull ConstraintLayout rootView,
                            @NonNull LinearLayout btnGallery, @NonNull ImageView imgGallery,
                            @NonNull CodeScannerView scanner, @NonNull TextViewCustom tvGallery,
                            @NonNull TextViewCustom tvHint) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.imgGallery = imgGallery;
    this.scanner = scanner;
    this.tvGallery = tvGallery;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Breaking out of this block skips the constructor, and id still holds the id of the first
    // view that was not found.
    missingId: {
      id = R.id.btnGallery;
      LinearLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.imgGallery;
      ImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.scanner;
      CodeScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.tvGallery;
      TextViewCustom tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextViewCustom tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only after all five children are found. The root's cast to ConstraintLayout is
      // checked here.
      return new ScanQrCodeBinding((ConstraintLayout) rootView, btnGallery, imgGallery, scanner,
          tvGallery, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind gets the scanner layout's root. parent, when given,
    // still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
