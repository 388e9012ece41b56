/*
 * Gives typed access to the views of the dialog_enroll layout. inflate creates the tree and passes
 * its root to bind. bind looks up nine ids under the root in a fixed order, stops at the first
 * absent one and throws; otherwise it builds the binding. The private constructor sets each public
 * field once, so callers use these final references instead of repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

public final class DialogEnrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ScrollView layoutEquivalent;

  @NonNull
  public final LinearLayout layoutEquivalentItemList;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final TextViewCustom tvWarning;

  /**
   * Declared as a plain View, so a widget of any type under the id view satisfies bind.
   */
  @NonNull
  public final View view;

  private DialogEnrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull ImageView imgWarning, @NonNull ConstraintLayout layoutButton,
      @NonNull ScrollView layoutEquivalent, @NonNull LinearLayout layoutEquivalentItemList,
      @NonNull TextViewCustom tvTitle, @NonNull TextViewCustom tvWarning, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgWarning = imgWarning;
    this.layoutEquivalent = layoutEquivalent;
    this.layoutEquivalentItemList = layoutEquivalentItemList;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the null parent is never dereferenced because
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; addView below
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id before searching, so at a break id names the failing view. For
    // example, if both btnConfirm and tvTitle are absent, the break at btnConfirm leaves id =
    // R.id.btnConfirm and only that view is reported.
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

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      // layoutButton must be present for bind to succeed, like every other id checked here.
      id = R.id.layoutButton;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutEquivalent;
      ScrollView layoutEquivalent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquivalent == null) {
        break missingId;
      }

      id = R.id.layoutEquivalentItemList;
      LinearLayout layoutEquivalentItemList = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquivalentItemList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextViewCustom tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogEnrollBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, imgWarning,
          layoutButton, layoutEquivalent, layoutEquivalentItemList, tvTitle, tvWarning, view);
    }
    // getResourceName turns the numeric id back into a package:type/entry name, so the message
    // ends with something like id/btnConfirm after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
