/*
 * Gives typed access to the views of the error dialog's layout: inflate builds the view tree and
 * passes it to bind, which looks up each required child by id and fails at once if one is absent.
 * The five child views and the root sit in final fields that the private constructor sets once, so
 * a binding can only come from inflate or bind.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * Binds dialog_error (ErrorDialog): the error image, title, description and the action button
 * with its label. The root is a LinearLayout.
 */
public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final TextViewCustom tvButton;

  @NonNull
  public final TextViewCustom tvDescription;

  @NonNull
  public final TextViewCustom tvTitle;

  private ErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAction,
      @NonNull ImageView imgError, @NonNull TextViewCustom tvButton,
      @NonNull TextViewCustom tvDescription, @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imgError = imgError;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added below only when asked; in that case parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so when a lookup fails and control breaks out of the
    // labelled block, the error names exactly that view.
    missingId: {
      id = R.id.btnAction;
      LinearLayout btnAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.imgError;
      ImageView imgError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextViewCustom tvButton = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is of another type fails here with a
      // ClassCastException.
      return new ErrorDialogBinding((LinearLayout) rootView, btnAction, imgError, tvButton,
          tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tvTitle when the title is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
