/*
 * Wraps a file row that has already been inflated and whose root is a LinearLayout, exposing its
 * image, inner layout, file name and file size views. There is no inflate method, so the caller
 * supplies the view. bind checks four IDs in order and builds the holder only if all are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * fileImage comes from ID imgFile.
   */
  @NonNull
  public final ShapeableImageView fileImage;

  /**
   * fileLayout is the LinearLayout with ID layoutFile found under the root. It is a different view
   * from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout fileLayout;

  /**
   * fileName and fileSize come from IDs tvFileName and tvFileSize.
   */
  @NonNull
  public final TextViewCustom fileName;

  @NonNull
  public final TextViewCustom fileSize;

  private FileItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView fileImage, @NonNull LinearLayout fileLayout,
      @NonNull TextViewCustom fileName, @NonNull TextViewCustom fileSize) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileLayout = fileLayout;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.imgFile;
      ShapeableImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      LinearLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextViewCustom fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextViewCustom fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // Unlike most bindings in this package, this cast needs the root to be a LinearLayout; a
      // ConstraintLayout root would throw ClassCastException.
      return new FileItemBinding((LinearLayout) rootView, fileImage, fileLayout, fileName, fileSize);
    }
    // If layoutFile is missing, id equals R.id.layoutFile here and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
