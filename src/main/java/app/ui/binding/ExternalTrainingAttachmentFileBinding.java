/*
 * Binds a row layout for one attached file: a ConstraintLayout root holding a delete icon, a file
 * icon and a file-name TextViewCustom. inflate creates the row and hands it to bind. bind checks
 * the three children in order and either returns the wrapper or throws a NullPointerException
 * naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * External training learning result attachment file
 */
public final class ExternalTrainingAttachmentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The same object as root, because bind passes the cast rootView for both; it is not a separate
   * child view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final TextViewCustom tvFile;

  private ExternalTrainingAttachmentFileBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView deleteImage,
      @NonNull AppCompatImageView fileImage, @NonNull TextViewCustom fileText) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.ivDelete = deleteImage;
    this.tvFile = fileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Attach is false so the returned view is the row, not the parent. A true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ExternalTrainingAttachmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_external_training_learning_result_attachment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingAttachmentFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivDelete;
      AppCompatImageView deleteImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // ivFile is checked like the others, so the row fails to bind without it.
      id = R.id.ivFile;
      AppCompatImageView fileImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.tvFile;
      TextViewCustom fileText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (fileText == null) {
        break missingId;
      }

      return new ExternalTrainingAttachmentFileBinding((ConstraintLayout) rootView, rootLayout,
          deleteImage, fileImage, fileText);
    }
    // Example: with ivDelete present but ivFile missing, id is R.id.ivFile here and the message
    // ends with <package>:id/ivFile; tvFile is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
