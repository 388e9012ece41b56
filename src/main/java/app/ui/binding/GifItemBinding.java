/*
 * Inflates the vh_gif row or wraps an existing one, exposing the ShapeableImageView inside its
 * ConstraintLayout root. inflate and bind share one path, so both fail the same way when the image
 * view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class GifItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgGif;

  private GifItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgGif) {
    this.rootView = rootView;
    this.imgGif = imgGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row itself; addView then attaches
    // it when the caller asks.
    View root = inflater.inflate(R.layout.vh_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With imgGif absent, the break leaves id at R.id.imgGif, and the thrown message carries its
      // resource name.
      id = R.id.imgGif;
      ShapeableImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      return new GifItemBinding((ConstraintLayout) rootView, imgGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
