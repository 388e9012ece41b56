/*
 * Holds typed references to the views of the fragment_all_competencies layout: a search field
 * inside its input layout, an add-new-competency row, an empty-result block, a loading view, a
 * RecyclerView of items and several text labels. inflate creates the view tree and passes it to
 * bind, which must resolve every required child or throw. Callers can therefore use any public
 * field without null checks. The root ConstraintLayout is kept privately and exposed through
 * getRoot.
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
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;

public final class FragmentAllCompetenciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditTextCustom etSearch;

  @NonNull
  public final ImageView icAddNewCompetency;

  @NonNull
  public final ImageView icIconNoResult;

  @NonNull
  public final LinearLayout layoutAddNewCompetency;

  @NonNull
  public final TextInputLayout layoutEtSearch;

  @NonNull
  public final LinearLayout layoutNoContent;

  @NonNull
  public final EmptyView loadingView;

  @NonNull
  public final RecyclerView rvItemCompetency;

  @NonNull
  public final TextViewCustom tvAddNewCompetency;

  @NonNull
  public final TextViewCustom tvFilter;

  @NonNull
  public final TextViewCustom tvKeyword;

  @NonNull
  public final TextViewCustom tvNoContent;

  @NonNull
  public final TextViewCustom tvTotalCompetency;

  /**
   * Private, and reached only from bind after every lookup has succeeded, so none of its arguments
   * is null in practice.
   */
  private FragmentAllCompetenciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditTextCustom etSearch, @NonNull ImageView icAddNewCompetency,
      @NonNull ImageView icIconNoResult, @NonNull LinearLayout layoutAddNewCompetency,
      @NonNull TextInputLayout layoutEtSearch, @NonNull LinearLayout layoutNoContent,
      @NonNull LinearLayout layoutSearch, @NonNull EmptyView loadingView,
      @NonNull ConstraintLayout rootUserLearningPlanAchievement, @NonNull RecyclerView rvItemCompetency,
      @NonNull TextViewCustom tvAddNewCompetency, @NonNull TextViewCustom tvFilter,
      @NonNull TextViewCustom tvKeyword, @NonNull TextViewCustom tvNoContent,
      @NonNull TextViewCustom tvTotalCompetency) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icAddNewCompetency = icAddNewCompetency;
    this.icIconNoResult = icIconNoResult;
    this.layoutAddNewCompetency = layoutAddNewCompetency;
    this.layoutEtSearch = layoutEtSearch;
    this.layoutNoContent = layoutNoContent;
    this.loadingView = loadingView;
    this.rvItemCompetency = rvItemCompetency;
    this.tvAddNewCompetency = tvAddNewCompetency;
    this.tvFilter = tvFilter;
    this.tvKeyword = tvKeyword;
    this.tvNoContent = tvNoContent;
    this.tvTotalCompetency = tvTotalCompetency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCompetenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. Attaching is done separately so that inflate returns, and bind receives, the inflated
    // root rather than the parent. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_competencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCompetenciesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before checking, so breaking out leaves id on the first missing
    // view. If tvFilter and tvKeyword were both absent, the lookup stops at tvFilter and the
    // message names only it. layoutSearch is checked like the others, so its absence also fails
    // the bind.
    missingId: {
      id = R.id.etSearch;
      TextInputEditTextCustom etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.icAddNewCompetency;
      ImageView icAddNewCompetency = ViewBindings.findChildViewById(rootView, id);
      if (icAddNewCompetency == null) {
        break missingId;
      }

      id = R.id.icIconNoResult;
      ImageView icIconNoResult = ViewBindings.findChildViewById(rootView, id);
      if (icIconNoResult == null) {
        break missingId;
      }

      id = R.id.layoutAddNewCompetency;
      LinearLayout layoutAddNewCompetency = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNewCompetency == null) {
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

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below rootView; it is
      // cast and reused instead. A top view that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout rootUserLearningPlanAchievement = (ConstraintLayout) rootView;

      id = R.id.rvItemCompetency;
      RecyclerView rvItemCompetency = ViewBindings.findChildViewById(rootView, id);
      if (rvItemCompetency == null) {
        break missingId;
      }

      id = R.id.tvAddNewCompetency;
      TextViewCustom tvAddNewCompetency = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewCompetency == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextViewCustom tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextViewCustom tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      id = R.id.tvTotalCompetency;
      TextViewCustom tvTotalCompetency = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCompetency == null) {
        break missingId;
      }

      return new FragmentAllCompetenciesBinding((ConstraintLayout) rootView, etSearch,
          icAddNewCompetency, icIconNoResult, layoutAddNewCompetency, layoutEtSearch,
          layoutNoContent, layoutSearch, loadingView, rootUserLearningPlanAchievement, rvItemCompetency,
          tvAddNewCompetency, tvFilter, tvKeyword, tvNoContent, tvTotalCompetency);
    }
    // Resources.getResourceName gives the id's full name in package:type/entry form, so the
    // message is readable instead of a raw integer. This is reached only when the labeled block is
    // left early, since a full pass returns from inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
