/*
 * Binds an externally inflated FrameLayout that must contain an ImageView with id imgJump, and
 * exposes that image and the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JumpImageBinding implements ViewBinding {

@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView imgJump;

private JumpImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgJump) {
  this.rootView = rootView;
  this.imgJump = imgJump;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

/**
 * This throws NullPointerException naming imgJump when that view is absent. It throws
 * ClassCastException if the root is not a FrameLayout or imgJump is not an ImageView.
 */
@NonNull
public static JumpImageBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.imgJump;
    ImageView imgJump = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imgJump == null) {
      break missingId;
    }

    return new JumpImageBinding((FrameLayout) rootView, imgJump);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
