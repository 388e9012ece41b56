/*
 * Wraps a room media item whose root is a CardView. inflate() creates it from vh_room_media_item,
 * and bind() finds the preview frame, the media image, the play frame and the ExoPlayer
 * StyledPlayerView under it. The four views are exposed as public final fields, and the binding
 * does not configure any of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talsazo.kha.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomMediaItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout btnPreview;

  @NonNull
  public final ShapeableImageView imgMedia;

  @NonNull
  public final FrameLayout layoutPlay;

  /**
   * Holds only the StyledPlayerView. Nothing here creates, attaches or releases a player.
   */
  @NonNull
  public final StyledPlayerView player;

  private RoomMediaItemBinding(@NonNull CardView rootView, @NonNull FrameLayout btnPreview,
      @NonNull ShapeableImageView imgMedia, @NonNull FrameLayout layoutPlay,
      @NonNull StyledPlayerView player) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.imgMedia = imgMedia;
    this.layoutPlay = layoutPlay;
    this.player = player;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params for the card while still
    // returning the card itself. With attachToParent true, the parent must also be non-null for
    // addView().
    View root = inflater.inflate(R.layout.vh_room_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMediaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPreview;
      FrameLayout btnPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.imgMedia;
      ShapeableImageView imgMedia = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.layoutPlay;
      FrameLayout layoutPlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.player;
      StyledPlayerView player = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView, and all four lookups have already
      // succeeded by this point.
      return new RoomMediaItemBinding((CardView) rootView, btnPreview, imgMedia, layoutPlay,
          player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
