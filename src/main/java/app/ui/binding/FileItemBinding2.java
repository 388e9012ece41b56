/*
 * Binds an audio bubble's icon and duration text from an existing view. bind looks up layoutFile
 * and tvDuration, then wraps them with the root; a missing view stops the lookups at once with an
 * exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * An audio file bubble with its duration.
 * Bound only from an existing view (layout audio); this class has no inflate method.
 */
public final class FileItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutFile;

  @NonNull
  public final TextViewCustom tvDuration;

  private FileItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView layoutFile, @NonNull TextViewCustom tvDuration) {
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
  public static FileItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutFile;
      // The found view must be an ImageView: the generic lookup is cast on assignment, so another
      // view type throws ClassCastException.
      ImageView layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextViewCustom tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Both children exist at this point; the root must also be a LinearLayout for this cast.
      return new FileItemBinding2((LinearLayout) rootView, layoutFile, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
