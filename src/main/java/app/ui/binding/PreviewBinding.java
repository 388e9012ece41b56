/*
 * Binds the vh_preview layout, which holds an ImageView and an ExoPlayer PlayerView under a
 * ConstraintLayout root. inflate creates the tree under an optional parent. bind requires both
 * views before it builds the holder; if either is missing, it reports the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView preview;

  /**
   * player is the PlayerView from ID playerPreview. This class only finds it and never sets a
   * player on it.
   */
  @NonNull
  public final PlayerView player;

  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView preview,
      @NonNull PlayerView player) {
    this.rootView = rootView;
    this.preview = preview;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps attachment under the attachToParent flag; when that flag is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.vh_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.imgPreview;
      // preview comes from ID imgPreview and is checked first, so it is the one reported when both
      // views are absent.
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.playerPreview;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PreviewBinding((ConstraintLayout) rootView, preview, player);
    }
    // id holds whichever of imgPreview or playerPreview failed, and that ID's resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
