/*
 * Binds the warning dialog that collects text input: a ConstraintLayout root with confirm and
 * cancel buttons, an input field, its character-limit and error labels, title and warning texts,
 * two warning images and a plain view. inflate builds the tree, either without a parent or under
 * one, then calls bind, which looks up fourteen child IDs in order and builds the binding only
 * when all are found.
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

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WarningInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final EditTextCustom edtInputText;

  @NonNull
  public final ImageView imgWarningDecs;

  @NonNull
  public final ImageView imgWarningTitle;

  @NonNull
  public final TextViewCustom tvCharLimit;

  @NonNull
  public final TextViewCustom tvEditTextError;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final TextViewCustom tvTitleEdt;

  @NonNull
  public final TextViewCustom tvWarning;

  /**
   * Any View type is accepted for R.id.view, so no cast can fail for this field.
   */
  @NonNull
  public final View view;

  /**
   * Only assigns fields; callers get instances from bind or inflate, which do all the checks
   * first.
   */
  private WarningInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull EditTextCustom edtInputText, @NonNull ImageView imgWarningDecs,
      @NonNull ImageView imgWarningTitle, @NonNull ConstraintLayout layoutButton,
      @NonNull LinearLayout layoutInputText, @NonNull LinearLayout layoutTopTitle,
      @NonNull TextViewCustom tvCharLimit, @NonNull TextViewCustom tvEditTextError,
      @NonNull TextViewCustom tvTitle, @NonNull TextViewCustom tvTitleEdt,
      @NonNull TextViewCustom tvWarning, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtInputText = edtInputText;
    this.imgWarningDecs = imgWarningDecs;
    this.imgWarningTitle = imgWarningTitle;
    this.tvCharLimit = tvCharLimit;
    this.tvEditTextError = tvEditTextError;
    this.tvTitle = tvTitle;
    this.tvTitleEdt = tvTitleEdt;
    this.tvWarning = tvWarning;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no container layout params for the root and nothing is
   * attached.
   */
  @NonNull
  public static WarningInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps root as the dialog's own root view for bind;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_warning_with_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningInputDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so once a break happens it still holds the failing ID;
    // for example, if btnCancel and btnConfirm exist but edtInputText does not, the error names
    // R.id.edtInputText.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtInputText;
      EditTextCustom edtInputText = ViewBindings.findChildViewById(rootView, id);
      if (edtInputText == null) {
        break missingId;
      }

      id = R.id.imgWarningDecs;
      ImageView imgWarningDecs = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningDecs == null) {
        break missingId;
      }

      id = R.id.imgWarningTitle;
      ImageView imgWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningTitle == null) {
        break missingId;
      }

      // The three containers layoutButton, layoutInputText and layoutTopTitle are required like
      // the public views; if any one is missing, binding stops with the same exception.
      id = R.id.layoutButton;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutInputText;
      LinearLayout layoutInputText = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputText == null) {
        break missingId;
      }

      id = R.id.layoutTopTitle;
      LinearLayout layoutTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopTitle == null) {
        break missingId;
      }

      id = R.id.tvCharLimit;
      TextViewCustom tvCharLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCharLimit == null) {
        break missingId;
      }

      id = R.id.tvEditTextError;
      TextViewCustom tvEditTextError = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTextError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleEdt;
      TextViewCustom tvTitleEdt = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEdt == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextViewCustom tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // This last lookup is typed as plain View, so only its absence, not its class, can make it
      // fail.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All fourteen lookups passed; the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new WarningInputDialogBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          edtInputText, imgWarningDecs, imgWarningTitle, layoutButton, layoutInputText,
          layoutTopTitle, tvCharLimit, tvEditTextError, tvTitle, tvTitleEdt, tvWarning, view);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
