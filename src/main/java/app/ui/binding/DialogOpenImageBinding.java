/*
 * Binds the open-image dialog layout, a ConstraintLayout that holds a button row, an image, a card
 * and a label. bind looks up four children in a fixed order and throws on the first one it cannot
 * find. A layout change that drops any of them therefore fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOpenImageBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout btnOpen;

  @NonNull
  public final ShapeableImageView imgBtnOpen;

  @NonNull
  public final TextViewCustom tvOpen;

  private DialogOpenImageBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout btnOpen,
      @NonNull ShapeableImageView imgBtnOpen, @NonNull CardView layoutbtnSubmit,
      @NonNull TextViewCustom tvOpen) {
    this.root = root;
    this.btnOpen = btnOpen;
    this.imgBtnOpen = imgBtnOpen;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogOpenImageBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. It is added to parent only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btnOpen, imgBtnOpen, layoutbtnSubmit, tvOpen. If two views are
      // missing, the error names the earlier one.
      id = R.id.btnOpen;
      LinearLayout btnOpen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.imgBtnOpen;
      ShapeableImageView imgBtnOpen = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBtnOpen == null) {
        break missingId;
      }

      id = R.id.layoutbtnSubmit;
      // layoutbtnSubmit must be present and must be a CardView, or bind fails here.
      CardView layoutbtnSubmit = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutbtnSubmit == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextViewCustom tvOpen = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws if the layout's top view has another type.
      return new DialogOpenImageBinding((ConstraintLayout) rootView, btnOpen, imgBtnOpen,
          layoutbtnSubmit, tvOpen);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
