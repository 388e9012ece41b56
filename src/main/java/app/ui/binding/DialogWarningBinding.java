/*
 * Binds the dialog_warning layout to typed fields for its buttons, images, text views, button row
 * and divider. Both inflate overloads end in bind, which looks up eleven ids in a fixed order and
 * stops at the first one that is absent. The binding is built only when every lookup succeeds. The
 * root must be a ConstraintLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

/**
 * The constructor is private and called only from bind, so each public field refers to a view that
 * was found in the layout at bind time.
 */
public final class DialogWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Held as a plain View, because bind looks up R.id.view without narrowing it to any widget
   * class.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextViewCustom remarkTextView;

  @NonNull
  public final TextViewCustom titleTextView;

  @NonNull
  public final TextViewCustom warningTextView;

  @NonNull
  public final ImageView warningDescImage;

  @NonNull
  public final ImageView warningTitleImage;

  private DialogWarningBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton cancelButton, @NonNull final ImageView closeButton,
      @NonNull final MaterialButton confirmButton, @NonNull final ImageView warningDescImage,
      @NonNull final ImageView warningTitleImage, @NonNull final LinearLayout layoutBody,
      @NonNull final ConstraintLayout buttonLayout,
      @NonNull final TextViewCustom remarkTextView, @NonNull final TextViewCustom titleTextView,
      @NonNull final TextViewCustom warningTextView, @NonNull final View dividerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.warningDescImage = warningDescImage;
    this.warningTitleImage = warningTitleImage;
    this.buttonLayout = buttonLayout;
    this.remarkTextView = remarkTextView;
    this.titleTextView = titleTextView;
    this.warningTextView = warningTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root has nothing to resolve its XML layout attributes against and is
    // never attached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root, not the parent, which
    // bind needs. When attachToParent is true the root is added by hand afterward, which requires
    // a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull final View rootView) {
    // Each step writes its id before searching, so a null result breaks out with id naming the
    // missing view. For example, if btnConfirm is absent, btnCancel and btnClose are found first,
    // and id holds R.id.btnConfirm when control leaves the block.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // ViewBindings.findChildViewById searches the root's descendants, not the root view itself.
      final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnClose;
      final ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      final MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imgWarningDecs;
      final ImageView warningDescImage = ViewBindings.findChildViewById(rootView, id);
      if (warningDescImage == null) {
        break missingId;
      }

      id = R.id.imgWarningTitle;
      final ImageView warningTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (warningTitleImage == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      final LinearLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      final ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      final TextViewCustom remarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (remarkTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextViewCustom titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      final TextViewCustom warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      id = R.id.view;
      final View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogWarningBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          confirmButton, warningDescImage, warningTitleImage, layoutBody, buttonLayout,
          remarkTextView, titleTextView, warningTextView, dividerView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view rather than showing a bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
