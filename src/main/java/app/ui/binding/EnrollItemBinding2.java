/*
 * Wraps an inflated ConstraintLayout item and exposes its images and text views as final fields.
 * bind checks seven required children in a fixed order: background image, enroll image, type icon,
 * body layout, then the name, teacher and type texts. The first child not found stops the search
 * and is reported by resource name in a NullPointerException. Only a fully resolved tree produces
 * an instance, so every public field is non-null once bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class EnrollItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final ShapeableImageView imgEnroll;

  @NonNull
  public final ImageView imgEnrollType;

  @NonNull
  public final TextViewCustom enrollNameText;

  @NonNull
  public final TextViewCustom enrollTeacherText;

  @NonNull
  public final TextViewCustom tvEnrollType;

  private EnrollItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView backgroundImage, @NonNull ShapeableImageView enrollImage,
      @NonNull ImageView enrollTypeImage, @NonNull ConstraintLayout layoutBody,
      @NonNull TextViewCustom enrollNameText, @NonNull TextViewCustom enrollTeacherText,
      @NonNull TextViewCustom enrollTypeText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.imgEnroll = enrollImage;
    this.imgEnrollType = enrollTypeImage;
    this.enrollNameText = enrollNameText;
    this.enrollTeacherText = enrollTeacherText;
    this.tvEnrollType = enrollTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollItemBinding2 bind(@NonNull View rootView) {
    // Assigned before every lookup so that a break leaves it pointing at the child that was not
    // found; if both imgEnroll and tvEnrollName are absent, the message names imgEnroll because it
    // is checked first.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.imgBackground;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.imgEnroll;
      ShapeableImageView enrollImage = ViewBindings.findChildViewById(rootView, id);
      if (enrollImage == null) {
        break missingId;
      }

      id = R.id.imgEnrollType;
      ImageView enrollTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (enrollTypeImage == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.tvEnrollName;
      TextViewCustom enrollNameText = ViewBindings.findChildViewById(rootView, id);
      if (enrollNameText == null) {
        break missingId;
      }

      id = R.id.tvEnrollTeacher;
      TextViewCustom enrollTeacherText = ViewBindings.findChildViewById(rootView, id);
      if (enrollTeacherText == null) {
        break missingId;
      }

      id = R.id.tvEnrollType;
      TextViewCustom enrollTypeText = ViewBindings.findChildViewById(rootView, id);
      if (enrollTypeText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the passed view is itself a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new EnrollItemBinding2((ConstraintLayout) rootView, backgroundImage, enrollImage,
          enrollTypeImage, layoutBody, enrollNameText, enrollTeacherText, enrollTypeText);
    }
    // Runs only after a break, since the success path returns inside the block; getResourceName
    // converts the integer ID into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
