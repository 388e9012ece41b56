/*
 * Binds the views of the attachment row layout to typed fields, so callers reach them without
 * doing their own lookups. inflate builds the layout and passes its root to bind. bind looks up
 * each required child by id in a fixed order. It either returns a filled binding or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class AssessFormAttachmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so that view must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnUpload;

  @NonNull
  public final ConstraintLayout clPreviewFile;

  @NonNull
  public final ConstraintLayout clUploadFile;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final TextViewCustom tvFileName;

  @NonNull
  public final TextViewCustom tvLimit;

  /**
   * Called only from bind, and only after every lookup has succeeded, so every argument is already
   * non-null.
   */
  private AssessFormAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom btnUpload, @NonNull ConstraintLayout clPreviewFile,
      @NonNull ConstraintLayout clUploadFile, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivImage, @NonNull TextViewCustom tvFileName,
      @NonNull TextViewCustom tvLimit) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.clPreviewFile = clPreviewFile;
    this.clUploadFile = clUploadFile;
    this.ivDelete = ivDelete;
    this.tvFileName = tvFileName;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessFormAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off, so the parent still supplies layout params and the returned
    // view is the layout root, which bind needs. Any attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.vh_assess_form_attachment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessFormAttachmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding exactly the missing
    // view. For example, if btnUpload is found and clPreviewFile is absent, the block stops at the
    // second step and the message names clPreviewFile.
    missingId: {
      id = R.id.btnUpload;
      TextViewCustom btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.clPreviewFile;
      ConstraintLayout clPreviewFile = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewFile == null) {
        break missingId;
      }

      id = R.id.clUploadFile;
      ConstraintLayout clUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (clUploadFile == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextViewCustom tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvLimit;
      TextViewCustom tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new AssessFormAttachmentBinding((ConstraintLayout) rootView, btnUpload, clPreviewFile,
          clUploadFile, ivDelete, ivImage, tvFileName, tvLimit);
    }
    // getResourceName gives the package:type/name form, so the message names the id rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
