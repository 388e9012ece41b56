/*
 * Gives typed access to the fragment_competency_detail_history_list layout. The layout's root is a
 * RelativeLayout holding an EmptyView and a RecyclerView. inflate builds the layout and passes its
 * root to bind. bind requires both children to be present, then builds the binding through the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

/**
 * Unlike most bindings here, the root type is RelativeLayout. The cast in bind fails unless the
 * layout's top element is a RelativeLayout or a subclass of it.
 */
public final class CompetencyDetailHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView loadingView;

  @NonNull
  public final RecyclerView rvItemCompetencyDetailHistory;

  private CompetencyDetailHistoryListBinding(@NonNull RelativeLayout rootView,
                                             @NonNull EmptyView loadingView,
                                             @NonNull RecyclerView rvItemCompetencyDetailHistory) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rvItemCompetencyDetailHistory = rvItemCompetencyDetailHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyDetailHistoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If loadingView is missing, the error names loadingView even when the RecyclerView is also
    // absent, because loadingView is looked up first.
    missingId: {
      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvItemCompetencyDetailHistory;
      RecyclerView rvItemCompetencyDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvItemCompetencyDetailHistory == null) {
        break missingId;
      }

      // Both children were found. The cast to RelativeLayout is the last check before the object
      // is built.
      return new CompetencyDetailHistoryListBinding((RelativeLayout) rootView, loadingView,
          rvItemCompetencyDetailHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CompetencyDetailHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind gets the layout's own root. parent, when given,
    // still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_competency_detail_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
