/*
 * Binds the vh_shared_media item: a ShapeableImageView with id imgMedia and a FrameLayout with id
 * layoutPlay under a ConstraintLayout root. inflate creates the view, and bind checks imgMedia,
 * then layoutPlay. bind throws a NullPointerException naming the first missing id, so a view
 * lacking both is reported as imgMedia.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SharedMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgMedia;

  @NonNull
  public final FrameLayout layoutPlay;

  private SharedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgMedia, @NonNull FrameLayout layoutPlay) {
    this.rootView = rootView;
    this.imgMedia = imgMedia;
    this.layoutPlay = layoutPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.vh_shared_media, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added to it before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedMediaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imgMedia;
      ShapeableImageView imgMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.layoutPlay;
      FrameLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Both child views have been found by this point.
      return new SharedMediaBinding((ConstraintLayout) rootView, imgMedia, layoutPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
