/*
 * Binds the lock content layout: bind checks that the information button, the lock image and the
 * title text all exist under the ConstraintLayout root, then keeps the button and image in public
 * fields. Because inflate always routes through bind, a layout without one of these views fails as
 * soon as it is inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LockContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnInformation;

  @NonNull
  public final ImageView imgLock;

  private LockContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton infoButton, @NonNull ImageView lockIcon,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.btnInformation = infoButton;
    this.imgLock = lockIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lock_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names
      // btnInformation first.
      id = R.id.btnInformation;
      MaterialButton infoButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.imgLock;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // This lookup keeps tvTitle mandatory: bind throws if it is absent, even though the binding
      // exposes no public field for it.
      id = R.id.tvTitle;
      TextViewCustom titleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other layout type fails this cast with a
      // ClassCastException.
      return new LockContentBinding((ConstraintLayout) rootView, infoButton, lockIcon, titleText);
    }
    // id still holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
