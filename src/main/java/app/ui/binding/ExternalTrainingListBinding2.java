/*
 * Binds the external training list layout: an action bar view, a paging loading view, a
 * RecyclerView and a SwipeRefreshLayout under a ConstraintLayout root. Creation goes through
 * inflate, which inflates detached, adds the root to the parent when asked, then calls bind. bind
 * finds the four children in a fixed order and either builds the instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadingView;
import com.talsazo.kha.R;

public final class ExternalTrainingListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final PagingLoadingView pagingLoadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ExternalTrainingListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull PagingLoadingView pagingLoadingView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.pagingLoadingView = pagingLoadingView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTrainingListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no parent; the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalTrainingListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fragment_external_training_list; it is inflated detached even when
    // attaching, and the attach happens by hand below.
    View root = inflater.inflate(R.layout.fragment_external_training_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingListBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw; success returns from inside
    // it.
    missingId: {
      id = R.id.actionBarView;
      // findChildViewById returns null when no view under rootView has this ID, and that null is
      // what triggers the break.
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.pagingLoadingView;
      PagingLoadingView pagingLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pagingLoadingView == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ExternalTrainingListBinding2((ConstraintLayout) rootView, actionBarView,
          pagingLoadingView, recyclerView, swipeRefresh);
    }
    // For example, if swipeRefresh alone is missing, id still holds R.id.swipeRefresh here, and
    // the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
