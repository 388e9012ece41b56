/*
 * Holds the views of a list fragment layout under a ConstraintLayout root: a request-form row and
 * its title, a search field, a pull-to-refresh container, a RecyclerView and a paging loading
 * view. inflate uses the fragment_learning_request_list layout, attaches it only when asked, and
 * then calls bind. bind resolves six child IDs in a fixed order, and the first missing one aborts
 * with a NullPointerException carrying its resource name. The object only keeps references to the
 * views and sets no listeners or adapters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadingView;
import com.talsazo.kha.R;

public final class FragmentWelreTroListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clRequestForm;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * A project-specific loading view, found by R.id.pagingLoadingView.
   */
  @NonNull
  public final PagingLoadingView pagingLoadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextViewCustom tvRequestForm;

  /**
   * The parameters map to differently named fields: requestFormLayout becomes clRequestForm,
   * searchEdit becomes etSearch, and requestFormTitle becomes tvRequestForm.
   */
  private FragmentWelreTroListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout requestFormLayout, @NonNull AppCompatEditText searchEdit,
      @NonNull PagingLoadingView pagingLoadingView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextViewCustom requestFormTitle) {
    this.root = rootView;
    this.clRequestForm = requestFormLayout;
    this.etSearch = searchEdit;
    this.pagingLoadingView = pagingLoadingView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvRequestForm = requestFormTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWelreTroListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params
    // and the addView below performs the attach.
    View root = inflater.inflate(R.layout.fragment_learning_request_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelreTroListBinding bind(@NonNull View rootView) {
    // id always names the view being looked up, which is what the error message reports.
    int id;
    missingId: {
      id = R.id.clRequestForm;
      ConstraintLayout requestFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestFormLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.pagingLoadingView;
      PagingLoadingView pagingLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pagingLoadingView == null) {
        break missingId;
      }

      // R.id.recyclerView is a generic ID, so this returns the first match found among rootView's
      // descendants.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvRequestForm;
      TextViewCustom requestFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestFormTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and another root type throws here.
      return new FragmentWelreTroListBinding((ConstraintLayout) rootView, requestFormLayout,
          searchEdit, pagingLoadingView, recyclerView, swipeRefresh, requestFormTitle);
    }
    // The missing ID is reported by its resource name instead of its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
