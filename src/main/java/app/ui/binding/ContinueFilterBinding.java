/*
 * Binds the activity_continue_filter layout, a ConstraintLayout carrying apply, reset and close
 * controls, three ChipGroup sections and their TextViewCustom titles, to final fields. inflate
 * builds the tree and always passes it through bind, so both entry points share the same checks.
 * bind resolves all ten children before the private constructor runs, so every field is non-null
 * once an instance exists. The binding only caches view references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.chip.ChipGroup;

public final class ContinueFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout, so callers get the concrete root type
   * without a cast.
   */
  private final ConstraintLayout rootView;

  public final TextViewCustom btnApply;

  public final ImageView btnClose;

  public final TextViewCustom btnReset;

  public final ChipGroup chipGroupAddedBy;

  public final ChipGroup chipGroupExpire;

  public final ChipGroup chipGroupProgress;

  public final TextViewCustom tvAddedBy;

  public final TextViewCustom tvExpire;

  public final TextViewCustom tvFilter;

  public final TextViewCustom tvProgress;

  private ContinueFilterBinding(ConstraintLayout rootView, TextViewCustom btnApply,
      ImageView btnClose, TextViewCustom btnReset, ChipGroup chipGroupAddedBy,
      ChipGroup chipGroupExpire, ChipGroup chipGroupProgress, TextViewCustom tvAddedBy,
      TextViewCustom tvExpire, TextViewCustom tvFilter, TextViewCustom tvProgress) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.btnReset = btnReset;
    this.chipGroupAddedBy = chipGroupAddedBy;
    this.chipGroupExpire = chipGroupExpire;
    this.chipGroupProgress = chipGroupProgress;
    this.tvAddedBy = tvAddedBy;
    this.tvExpire = tvExpire;
    this.tvFilter = tvFilter;
    this.tvProgress = tvProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent no container layout params are applied, and because attachToParent is false
   * the null parent is never dereferenced.
   */
  public static ContinueFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the layout's own root rather than parent, while
   * parent can still supply layout params; attachToParent true then adds the view manually and
   * requires a non-null parent.
   */
  public static ContinueFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_continue_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContinueFilterBinding bind(View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup jumps straight past the constructor call with id still set to the ID that
    // failed; for example, if btnReset is absent, id holds R.id.btnReset when control leaves the
    // block and the message names that resource.
    missingId: {
      id = R.id.btnApply;
      TextViewCustom btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextViewCustom btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.chipGroupAddedBy;
      ChipGroup chipGroupAddedBy = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupAddedBy == null) {
        break missingId;
      }

      id = R.id.chipGroupExpire;
      ChipGroup chipGroupExpire = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupExpire == null) {
        break missingId;
      }

      id = R.id.chipGroupProgress;
      ChipGroup chipGroupProgress = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupProgress == null) {
        break missingId;
      }

      id = R.id.tvAddedBy;
      TextViewCustom tvAddedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedBy == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextViewCustom tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextViewCustom tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextViewCustom tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ContinueFilterBinding((ConstraintLayout) rootView, btnApply, btnClose, btnReset,
          chipGroupAddedBy, chipGroupExpire, chipGroupProgress, tvAddedBy, tvExpire, tvFilter,
          tvProgress);
    }
    // getResourceName turns the failing numeric ID into its full resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
