/*
 * Binds the vh_external_training_learning_result_attachment item. inflate creates the view tree,
 * and bind confirms five children exist, in order, before building the object that exposes the
 * upload area and its texts. The first missing id ends the lookup and is reported by resource
 * name.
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

public final class ExternalTrainingAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The upload container is checked first, so its absence fails bind before any other lookup.
   */
  @NonNull
  public final ConstraintLayout clUpload;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final TextViewCustom tvUpload1;

  @NonNull
  public final TextViewCustom tvUpload2;

  /**
   * All arguments are non-null, since bind constructs the object only after every lookup has
   * passed.
   */
  private ExternalTrainingAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpload, @NonNull AppCompatImageView ivUpload,
      @NonNull TextViewCustom tvTitle, @NonNull TextViewCustom tvUpload1,
      @NonNull TextViewCustom tvUpload2) {
    this.rootView = rootView;
    this.clUpload = clUpload;
    this.tvTitle = tvTitle;
    this.tvUpload1 = tvUpload1;
    this.tvUpload2 = tvUpload2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTrainingAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the result while parent supplies layout parameters. parent must
    // be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.vh_external_training_learning_result_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingAttachmentBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Order matters for error reporting. With ivUpload and tvTitle both absent, the message names
    // ivUpload because it is checked first.
    missingId: {
      id = R.id.clUpload;
      ConstraintLayout clUpload = ViewBindings.findChildViewById(rootView, id);
      if (clUpload == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      AppCompatImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpload1;
      TextViewCustom tvUpload1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload1 == null) {
        break missingId;
      }

      id = R.id.tvUpload2;
      TextViewCustom tvUpload2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload2 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and any other root type throws ClassCastException.
      return new ExternalTrainingAttachmentBinding((ConstraintLayout) rootView, clUpload, ivUpload,
          tvTitle, tvUpload1, tvUpload2);
    }
    // id holds the failed lookup's value, which getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
