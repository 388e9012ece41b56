/*
 * Binds the jump image beside a chat message from an existing view: bind finds the one required
 * ImageView child, wraps it with the root, and throws when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

/**
 * The jump button beside a chat message.
 * Bound only from an existing view (layout jump_image); this class has no inflate method.
 */
public final class ChatJumpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgJump;

  private ChatJumpBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgJump) {
    this.rootView = rootView;
    this.imgJump = imgJump;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatJumpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, where id still names the
    // missing view, imgJump.
    missingId: {
      id = R.id.imgJump;
      ImageView imgJump = ViewBindings.findChildViewById(rootView, id);
      if (imgJump == null) {
        break missingId;
      }

      // The root itself has to be a FrameLayout or this cast fails.
      return new ChatJumpBinding((FrameLayout) rootView, imgJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
