/*
 * Inflates the fragment_compentecy_reviewing layout, or wraps an existing one, and gathers its
 * search field, filter and keyword labels, total counter, result list, loading view and no-content
 * block into final fields. inflate hands the new view to bind, which looks up each required view
 * in a fixed order and builds the binding only after every lookup has succeeded. Any missing view
 * stops the walk at that view and raises a NullPointerException naming it, so a partly filled
 * binding is never returned.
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

public final class CompetencyReviewingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditTextCustom etSearchReviewing;

  @NonNull
  public final ImageView icIconNoResult;

  @NonNull
  public final TextInputLayout layoutEtSearchReviewing;

  @NonNull
  public final LinearLayout layoutNoContent;

  @NonNull
  public final LinearLayout layoutSearchReviewing;

  @NonNull
  public final EmptyView loadingView;

  @NonNull
  public final RecyclerView rvItemCompetency;

  @NonNull
  public final TextViewCustom tvFilterReviewing;

  @NonNull
  public final TextViewCustom tvKeyword;

  @NonNull
  public final TextViewCustom tvNoContent;

  @NonNull
  public final TextViewCustom tvTotalCompetency;

  /**
   * Takes the root plus one argument per looked-up view; the layout argument is the same object as
   * rootView, cast to ConstraintLayout in bind.
   */
  private CompetencyReviewingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditTextCustom etSearchReviewing, @NonNull ImageView icIconNoResult,
      @NonNull TextInputLayout layoutEtSearchReviewing, @NonNull LinearLayout layoutNoContent,
      @NonNull LinearLayout layoutSearchReviewing, @NonNull EmptyView loadingView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView rvItemCompetency,
      @NonNull TextViewCustom tvFilterReviewing, @NonNull TextViewCustom tvKeyword,
      @NonNull TextViewCustom tvNoContent, @NonNull TextViewCustom tvTotalCompetency) {
    this.rootView = rootView;
    this.etSearchReviewing = etSearchReviewing;
    this.icIconNoResult = icIconNoResult;
    this.layoutEtSearchReviewing = layoutEtSearchReviewing;
    this.layoutNoContent = layoutNoContent;
    this.layoutSearchReviewing = layoutSearchReviewing;
    this.loadingView = loadingView;
    this.rvItemCompetency = rvItemCompetency;
    this.tvFilterReviewing = tvFilterReviewing;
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
  public static CompetencyReviewingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the fragment's root view is returned rather than the parent; when
    // attachToParent is true, addView below adds it.
    View root = inflater.inflate(R.layout.fragment_compentecy_reviewing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyReviewingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it identifies the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom. For example, if both tvKeyword and tvNoContent are absent, the
      // walk breaks at tvKeyword and only that name appears in the message.
      id = R.id.etSearchReviewing;
      TextInputEditTextCustom etSearchReviewing = ViewBindings.findChildViewById(rootView, id);
      if (etSearchReviewing == null) {
        break missingId;
      }

      id = R.id.icIconNoResult;
      ImageView icIconNoResult = ViewBindings.findChildViewById(rootView, id);
      if (icIconNoResult == null) {
        break missingId;
      }

      id = R.id.layoutEtSearchReviewing;
      TextInputLayout layoutEtSearchReviewing = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtSearchReviewing == null) {
        break missingId;
      }

      id = R.id.layoutNoContent;
      LinearLayout layoutNoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoContent == null) {
        break missingId;
      }

      id = R.id.layoutSearchReviewing;
      LinearLayout layoutSearchReviewing = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchReviewing == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, and a root that is not a ConstraintLayout fails
      // with ClassCastException before the remaining lookups.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rvItemCompetency;
      RecyclerView rvItemCompetency = ViewBindings.findChildViewById(rootView, id);
      if (rvItemCompetency == null) {
        break missingId;
      }

      id = R.id.tvFilterReviewing;
      TextViewCustom tvFilterReviewing = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterReviewing == null) {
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

      // Reached only when all eleven child lookups returned non-null, which backs the @NonNull
      // annotations on the public fields.
      return new CompetencyReviewingBinding((ConstraintLayout) rootView, etSearchReviewing,
          icIconNoResult, layoutEtSearchReviewing, layoutNoContent, layoutSearchReviewing,
          loadingView, layout, rvItemCompetency, tvFilterReviewing, tvKeyword, tvNoContent,
          tvTotalCompetency);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
