/*
 * Wraps the dialog_cancel_content layout in an object whose public final fields hold typed
 * references to its child views. The inflate methods build the view tree from that layout resource
 * and pass it to bind. bind looks up each required child id in a fixed order, then either
 * constructs the binding or throws, naming the first id it could not find. Every field is set once
 * in the private constructor, so instances come only from inflate or bind and hold no state beyond
 * the view references.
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

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, with the return type
 * narrowed to ConstraintLayout.
 */
public final class CancelDialogContentBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final EditTextCustom edtNote;

  @NonNull
  public final ImageView imgWarningTitle;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final TextViewCustom tvDescBottom;

  @NonNull
  public final TextViewCustom tvDescTop;

  @NonNull
  public final TextViewCustom tvSpecify;

  @NonNull
  public final TextViewCustom tvTitle;

  /**
   * Receives only views that bind has already found non-null, and does no lookups or checks of its
   * own, so it relies on bind for that guarantee.
   */
  private CancelDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnConfirm, @NonNull EditTextCustom edtNote,
      @NonNull ImageView imgWarningTitle, @NonNull ConstraintLayout layoutButton,
      @NonNull LinearLayout layoutSpecify, @NonNull LinearLayout layoutWarning,
      @NonNull TextViewCustom tvDescBottom, @NonNull TextViewCustom tvDescTop,
      @NonNull TextViewCustom tvSpecify, @NonNull TextViewCustom tvTitle,
      @NonNull TextViewCustom tvdorkjun) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.edtNote = edtNote;
    this.imgWarningTitle = imgWarningTitle;
    this.layoutButton = layoutButton;
    this.tvDescBottom = tvDescBottom;
    this.tvDescTop = tvDescTop;
    this.tvSpecify = tvSpecify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the inflated root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the returned view is the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.dialog_cancel_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelDialogContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups run in the order below, so when several ids are absent the message names only
    // the first. For example, if btnClose and tvTitle are both missing, id holds R.id.btnClose at
    // the break.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtNote;
      EditTextCustom edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.imgWarningTitle;
      ImageView imgWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningTitle == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutSpecify;
      LinearLayout layoutSpecify = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecify == null) {
        break missingId;
      }

      id = R.id.layoutWarning;
      LinearLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.tvDescBottom;
      TextViewCustom tvDescBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvDescBottom == null) {
        break missingId;
      }

      id = R.id.tvDescTop;
      TextViewCustom tvDescTop = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTop == null) {
        break missingId;
      }

      id = R.id.tvSpecify;
      TextViewCustom tvSpecify = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvdorkjun;
      TextViewCustom tvdorkjun = ViewBindings.findChildViewById(rootView, id);
      if (tvdorkjun == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the layout's root to be
      // a ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new CancelDialogContentBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          btnConfirm, edtNote, imgWarningTitle, layoutButton, layoutSpecify, layoutWarning,
          tvDescBottom, tvDescTop, tvSpecify, tvTitle, tvdorkjun);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding that has a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
