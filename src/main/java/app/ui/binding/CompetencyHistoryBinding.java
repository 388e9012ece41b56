/*
 * Binds the fragment_competency_history layout: a search field, a result list, keyword and total
 * texts, a no-content panel and a loading view. inflate creates the view tree and passes it to
 * bind. bind resolves nine child ids one after another and casts the root; the first id that
 * cannot be found ends the lookup and is reported in a NullPointerException. A successful bind
 * returns an instance whose public fields and getRoot let the caller reach these views directly.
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

public final class CompetencyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextViewCustom tvKeyword;

  @NonNull
  public final TextViewCustom tvNoContent;

  @NonNull
  public final TextViewCustom tvTotalCompetency;

  private CompetencyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditTextCustom etSearch, @NonNull ImageView icIconNoResult,
      @NonNull TextInputLayout layoutEtSearch, @NonNull LinearLayout layoutNoContent,
      @NonNull EmptyView loadingView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvItemHistory, @NonNull TextViewCustom tvKeyword,
      @NonNull TextViewCustom tvNoContent, @NonNull TextViewCustom tvTotalCompetency) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icIconNoResult = icIconNoResult;
    this.layoutEtSearch = layoutEtSearch;
    this.layoutNoContent = layoutNoContent;
    this.loadingView = loadingView;
    this.rvItemHistory = rvItemHistory;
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
  public static CompetencyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // params; attachToParent true therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_competency_history, parent, false);
    if (attachToParent) {
      // Adding the view before bind means the returned binding's root is already inside parent
      // when the caller receives it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves the id of the absent
    // view ready for the error message.
    missingId: {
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

      // main is the root itself, not a looked-up child, so no id check guards it. Because this
      // cast runs before rvItemHistory is checked, a root that is not a ConstraintLayout fails
      // here with ClassCastException even if later ids are also missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvItemHistory;
      RecyclerView rvItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvItemHistory == null) {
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

      // Reached only after all nine lookups have returned non-null views.
      return new CompetencyHistoryBinding((ConstraintLayout) rootView, etSearch, icIconNoResult,
          layoutEtSearch, layoutNoContent, loadingView, main, rvItemHistory, tvKeyword, tvNoContent,
          tvTotalCompetency);
    }
    // getResourceName gives a package:type/name string, so the message identifies the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
