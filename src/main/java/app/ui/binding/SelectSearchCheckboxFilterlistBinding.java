/*
 * Binds the search-and-filter screen layout: a ConstraintLayout with an included toolbar, a search
 * view, a scrolling filter list, a no-result state, a progress bar and a bottom bar. The
 * one-argument inflate builds it with no parent, and the three-argument inflate can attach it;
 * both end in bind. bind finds twelve children in order and wraps the toolbar in its own
 * ToolbarBinding2. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectSearchCheckboxFilterlistBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icIconNoResult;

  /**
   * Holds the binding of the included toolbar layout rather than a raw view, and the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarBinding2 includeToolBar;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutFilterItem;

  @NonNull
  public final LinearLayout layoutNoContent;

  /**
   * Kept as a plain View, so no cast is made when it is looked up.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextViewCustom tvBottom;

  @NonNull
  public final TextViewCustom tvKeyword;

  @NonNull
  public final TextViewCustom tvNoContent;

  private SelectSearchCheckboxFilterlistBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView icIconNoResult, @NonNull ToolbarBinding2 includeToolbar,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutFilterItem,
      @NonNull LinearLayout layoutNoContent, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull SearchView searchView,
      @NonNull TextViewCustom tvBottom, @NonNull TextViewCustom tvKeyword,
      @NonNull TextViewCustom tvNoContent) {
    this.root = root;
    this.icIconNoResult = icIconNoResult;
    // The parameter is spelled includeToolbar and the field includeToolBar; both hold the same
    // binding.
    this.includeToolBar = includeToolbar;
    this.layoutBottom = layoutBottom;
    this.layoutFilterItem = layoutFilterItem;
    this.layoutNoContent = layoutNoContent;
    this.line = line;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.tvBottom = tvBottom;
    this.tvKeyword = tvKeyword;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectSearchCheckboxFilterlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach. The root then gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSearchCheckboxFilterlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_search_checkbox_filterlist, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSearchCheckboxFilterlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icIconNoResult;
      ImageView icIconNoResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icIconNoResult == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      // The include's root is fetched as a plain view by its id, before it is bound.
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      // ToolbarBinding2.bind runs its own lookups. If one of them fails, its exception leaves this
      // method and the checks below never run.
      ToolbarBinding2 binding_includeToolbar = ToolbarBinding2.bind(includeToolBar);

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutFilterItem;
      LinearLayout layoutFilterItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterItem == null) {
        break missingId;
      }

      id = R.id.layoutNoContent;
      LinearLayout layoutNoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoContent == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, so any view type with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup id is scrollview in lower case, while the field is scrollView.
      id = R.id.scrollview;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // This id is tv_bottom with an underscore, unlike the camel-case ids around it.
      id = R.id.tv_bottom;
      TextViewCustom tvBottom = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextViewCustom tvKeyword = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom tvNoContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root must be a ConstraintLayout for the
      // cast.
      return new SelectSearchCheckboxFilterlistBinding((ConstraintLayout) rootView, icIconNoResult,
          binding_includeToolbar, layoutBottom, layoutFilterItem, layoutNoContent, line,
          progressBar, scrollView, searchView, tvBottom, tvKeyword, tvNoContent);
    }
    // id still holds the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
