/*
 * Wraps an audio item view that the caller has already inflated. bind() looks up the file image
 * and the duration text under the given root and keeps both with the root LinearLayout. There is
 * no inflate method here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutFile;

  @NonNull
  public final TextViewCustom tvDuration;

  private AudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView layoutFile,
      @NonNull TextViewCustom tvDuration) {
    this.rootView = rootView;
    this.layoutFile = layoutFile;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutFile;
      // Each lookup runs only after the ones before it succeed. If both views are missing, the
      // exception names layoutFile.
      ImageView layoutFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextViewCustom tvDuration = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new AudioBinding((LinearLayout) rootView, layoutFile, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
