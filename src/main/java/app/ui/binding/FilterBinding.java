/*
 * Maps the filter screen layout, whose root is a ConstraintLayout, into typed fields: apply, reset
 * and close controls, a title, and two nested chip-group bindings for plan status and progress
 * status. inflate builds the view tree and then calls bind, which looks up each required ID in
 * turn and fails on the first one that is absent. The two nested groups are handed to
 * ChipGroupTitleBinding.bind, which maps the children of each included layout.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnApply;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextViewCustom btnReset;

  @NonNull
  public final ChipGroupTitleBinding layoutPlanStatus;

  @NonNull
  public final ChipGroupTitleBinding layoutProgressStatus;

  @NonNull
  public final TextViewCustom tvFilter;

  private FilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustom btnApply,
      @NonNull ImageView btnClose, @NonNull TextViewCustom btnReset,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutItem,
      @NonNull ChipGroupTitleBinding layoutPlanStatus,
      @NonNull ChipGroupTitleBinding layoutProgressStatus, @NonNull ScrollView rvItem,
      @NonNull TextViewCustom tvFilter) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.btnReset = btnReset;
    this.layoutPlanStatus = layoutPlanStatus;
    this.layoutProgressStatus = layoutProgressStatus;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no container layout params for the root and nothing is
   * attached; the caller adds the returned root wherever it is needed.
   */
  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the inflater create layout params for that parent and
    // keeps root as the layout's own root instead of the parent; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_filter_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id always holds the ID last searched for, so after a break it names the view that was not
    // found, for example R.id.btnReset when the apply and close buttons exist but reset does not.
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

      // layoutBottom, layoutItem and rvItem are required too: if any of them is absent, bind
      // throws exactly as it does for the public views.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.layoutPlanStatus;
      View layoutPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlanStatus == null) {
        break missingId;
      }
      // The found view is passed to ChipGroupTitleBinding.bind, which maps the included layout's
      // own children into a nested binding.
      ChipGroupTitleBinding binding_layoutPlanStatus = ChipGroupTitleBinding.bind(layoutPlanStatus);

      id = R.id.layoutProgressStatus;
      View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressStatus == null) {
        break missingId;
      }
      ChipGroupTitleBinding binding_layoutProgressStatus = ChipGroupTitleBinding.bind(layoutProgressStatus);

      id = R.id.rvItem;
      ScrollView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextViewCustom tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException after all lookups pass.
      return new FilterBinding((ConstraintLayout) rootView, btnApply, btnClose, btnReset,
          layoutBottom, layoutItem, binding_layoutPlanStatus, binding_layoutProgressStatus, rvItem,
          tvFilter);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
