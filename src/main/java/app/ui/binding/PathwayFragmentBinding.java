/*
 * Binds a fragment screen made of an app bar with a toolbar, a list, a progress bar, a count text
 * and an included no-result layout. inflate builds fragment_pathway, and bind finds six ids in
 * order. bind wraps the included layout in NoResultBinding and throws a NullPointerException that
 * names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

@SuppressWarnings("unchecked")
public final class PathwayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built in bind by wrapping the view found under R.id.layoutSearchNotFound.
   */
  @NonNull
  public final NoResultBinding layoutSearchNotFound;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Field names differ from ids: recyclerView comes from R.id.rvPathway, toolbar from
   * R.id.topAppBar and countText from R.id.tvCount.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextViewCustom countText;

  private PathwayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout layoutBar, @NonNull NoResultBinding emptyLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextViewCustom countText) {
    this.rootView = rootView;
    this.layoutSearchNotFound = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent can still supply layout params. It is added by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pathway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutBar is tried first, so its absence fails bind before any other view is checked.
      id = R.id.layoutBar;
      AppBarLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchNotFound == null) {
        break missingId;
      }
      // Wrapping follows the null check, so a missing include fails before NoResultBinding.bind
      // runs.
      NoResultBinding emptyLayout = NoResultBinding.bind(layoutSearchNotFound);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPathway;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextViewCustom countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PathwayFragmentBinding((ConstraintLayout) rootView, layoutBar, emptyLayout,
          progressBar, recyclerView, toolbar, countText);
    }
    // For example, a layout missing only rvPathway passes the first three lookups, and the message
    // names rvPathway.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
