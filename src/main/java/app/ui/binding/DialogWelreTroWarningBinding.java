/*
 * Gives typed access to the dialog_learning_request_warning layout: a warning icon, a title, a
 * description, two button texts and two dividers. inflate just builds the layout and calls bind.
 * bind looks up eight views under the root in a fixed order, guideline first, and throws on the
 * first one that is absent. The guideline must be present for bind to succeed, yet no field
 * exposes it, so callers reach only the seven other views and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class DialogWelreTroWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final TextViewCustom tvDescription;

  @NonNull
  public final TextViewCustom tvLeftButton;

  @NonNull
  public final TextViewCustom tvRightButton;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  private DialogWelreTroWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivWarning,
      @NonNull TextViewCustom tvDescription, @NonNull TextViewCustom tvLeftButton,
      @NonNull TextViewCustom tvRightButton, @NonNull TextViewCustom tvTitle,
      @NonNull View viewDivider1, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.ivWarning = ivWarning;
    this.tvDescription = tvDescription;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvTitle = tvTitle;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelreTroWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelreTroWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params for the root. With attachToParent
    // true, the root is added to parent afterwards, and bind runs on it either way.
    View root = inflater.inflate(R.layout.dialog_learning_request_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelreTroWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so the throw below reports only the earliest
    // missing view in this order.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // If tvLeftButton is absent, id is left as R.id.tvLeftButton and the four later lookups
      // never run.
      id = R.id.tvLeftButton;
      TextViewCustom tvLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftButton == null) {
        break missingId;
      }

      id = R.id.tvRightButton;
      TextViewCustom tvRightButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRightButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order. Several parameters share
      // the TextViewCustom type, so a swap would still compile.
      return new DialogWelreTroWarningBinding((ConstraintLayout) rootView, guideline,
          ivWarning, tvDescription, tvLeftButton, tvRightButton, tvTitle, viewDivider1,
          viewDivider2);
    }
    // Resources.getResourceName gives the full package:type/entry name of the failed id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
