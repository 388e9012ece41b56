/*
 * Gives typed access to R.layout.vh_shared_file, a ConstraintLayout row with two images and text
 * views for a file name and size. inflate builds the row and passes its root to bind. bind
 * resolves four child IDs in alphabetical order and throws for the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SharedFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgFile;

  @NonNull
  public final TextViewCustom tvFileName;

  @NonNull
  public final TextViewCustom tvFileSize;

  private SharedFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgFile,
      @NonNull TextViewCustom tvFileName, @NonNull TextViewCustom tvFileSize) {
    this.rootView = rootView;
    this.imgFile = imgFile;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFileItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that the return value is the row's own root rather than the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.vh_shared_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFileItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id set to the missing view, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.imgBackground;
      // imgBackground is required like the other views, so a layout without it makes bind throw.
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgFile;
      ShapeableImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextViewCustom tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextViewCustom tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast then requires the root to be a
      // ConstraintLayout.
      return new SharedFileItemBinding((ConstraintLayout) rootView, imgBackground, imgFile,
          tvFileName, tvFileSize);
    }
    // Converts the ID to its package:id/entry resource name, so the exception names the missing
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
