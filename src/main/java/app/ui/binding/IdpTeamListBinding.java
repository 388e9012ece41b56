/*
 * Binds the activity_idp_team_list layout: an ActionBarView, a search field with its
 * TextInputLayout, a RecyclerView, several text labels, a no-content panel with an icon, and a
 * loading view. Either inflate overload creates the tree and delegates to bind, and bind can also
 * be called on a root inflated elsewhere. bind resolves eleven ids in declaration order, stops at
 * the first absent one with a NullPointerException that names it, and otherwise hands every found
 * view to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;

public final class IdpTeamListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final TextInputEditTextCustom etSearch;

  @NonNull
  public final ImageView icIconNoResult;

  @NonNull
  public final TextInputLayout layoutEtSearch;

  @NonNull
  public final LinearLayout layoutNoContent;

  @NonNull
  public final EmptyView loadingView;

  @NonNull
  public final RecyclerView rvItemHistory;

  @NonNull
  public final TextViewCustom tvClearFilter;

  @NonNull
  public final TextViewCustom tvDecs;

  @NonNull
  public final TextViewCustom tvNoContent;

  @NonNull
  public final TextViewCustom tvTotal;

  private IdpTeamListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull TextInputEditTextCustom etSearch,
      @NonNull ImageView icIconNoResult, @NonNull TextInputLayout layoutEtSearch,
      @NonNull LinearLayout layoutNoContent, @NonNull EmptyView loadingView,
      @NonNull RecyclerView rvItemHistory, @NonNull TextViewCustom tvClearFilter,
      @NonNull TextViewCustom tvDecs, @NonNull TextViewCustom tvNoContent,
      @NonNull TextViewCustom tvTotal) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.etSearch = etSearch;
    this.icIconNoResult = icIconNoResult;
    this.layoutEtSearch = layoutEtSearch;
    this.layoutNoContent = layoutNoContent;
    this.loadingView = loadingView;
    this.rvItemHistory = rvItemHistory;
    this.tvClearFilter = tvClearFilter;
    this.tvDecs = tvDecs;
    this.tvNoContent = tvNoContent;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the caller must attach it,
   * for example through setContentView(getRoot()).
   */
  @NonNull
  public static IdpTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdpTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching; the addView below
    // does that, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_idp_team_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpTeamListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break is the only way to reach the error path; a full pass
    // ends in the return.
    missingId: {
      id = R.id.actionBarView;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditTextCustom etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.icIconNoResult;
      ImageView icIconNoResult = ViewBindings.findChildViewById(rootView, id);
      if (icIconNoResult == null) {
        break missingId;
      }

      id = R.id.layoutEtSearch;
      TextInputLayout layoutEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtSearch == null) {
        break missingId;
      }

      id = R.id.layoutNoContent;
      LinearLayout layoutNoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoContent == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // R.id values are shared across the app, but the lookup searches only beneath this rootView,
      // so the same id name in another layout does not interfere.
      id = R.id.rvItemHistory;
      RecyclerView rvItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvItemHistory == null) {
        break missingId;
      }

      id = R.id.tvClearFilter;
      TextViewCustom tvClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFilter == null) {
        break missingId;
      }

      id = R.id.tvDecs;
      TextViewCustom tvDecs = ViewBindings.findChildViewById(rootView, id);
      if (tvDecs == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextViewCustom tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all eleven lookups; a root of another
      // type raises ClassCastException at this point.
      return new IdpTeamListBinding((ConstraintLayout) rootView, actionBarView, etSearch,
          icIconNoResult, layoutEtSearch, layoutNoContent, loadingView, rvItemHistory,
          tvClearFilter, tvDecs, tvNoContent, tvTotal);
    }
    // id still holds whichever lookup failed, so the message names that view, for example its
    // tvClearFilter resource when only that id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
