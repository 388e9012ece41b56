/*
 * Binds an inflated view_paging_loading tree: a ConstraintLayout root containing three state
 * containers, plus icon, progress and text views. The one inflate overload inflates the layout
 * unattached, attaches it when asked, and passes the root to bind. bind resolves nine children by
 * ID and builds the binding only if all of them exist. Nothing here chooses which container is
 * visible; the binding only hands typed references to the callers that toggle them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class PagingLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout IDs: emptyStateLayout comes from clEmptyState,
   * errorStateLayout from clErrorState, and loadingStateLayout from clLoadingState.
   */
  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final ConstraintLayout errorStateLayout;

  @NonNull
  public final ConstraintLayout loadingStateLayout;

  /**
   * Resolved from the ID ivError.
   */
  @NonNull
  public final AppCompatImageView errorImage;

  /**
   * emptyText, errorText and titleText come from tvEmpty, tvError and tvTitle.
   */
  @NonNull
  public final TextViewCustom emptyText;

  @NonNull
  public final TextViewCustom errorText;

  @NonNull
  public final TextViewCustom titleText;

  /**
   * Parameter order matches bind's lookup order. The three ConstraintLayout and three
   * TextViewCustom parameters share types, so swapped arguments would compile and bind the wrong
   * views.
   */
  private PagingLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull ConstraintLayout errorStateLayout,
      @NonNull ConstraintLayout loadingStateLayout, @NonNull AppCompatImageView emptyIcon,
      @NonNull AppCompatImageView errorImage, @NonNull ProgressBar progressBar,
      @NonNull TextViewCustom emptyText, @NonNull TextViewCustom errorText,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.errorStateLayout = errorStateLayout;
    this.loadingStateLayout = loadingStateLayout;
    this.errorImage = errorImage;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. Pass null and false to get an unattached view; passing true needs a
   * non-null parent.
   */
  @NonNull
  public static PagingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return this root rather than parent; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.view_paging_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups go clErrorState before tvError, so when both are absent the exception names
      // clErrorState.
      id = R.id.clEmptyState;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.clErrorState;
      ConstraintLayout errorStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorStateLayout == null) {
        break missingId;
      }

      id = R.id.clLoadingState;
      ConstraintLayout loadingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateLayout == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      // ivEmpty and progressBar are required as well, so the layout must contain both for bind to
      // succeed.
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.ivError;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextViewCustom emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextViewCustom errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root class throws
      // ClassCastException here.
      return new PagingLoadingBinding((ConstraintLayout) rootView, emptyStateLayout, errorStateLayout,
          loadingStateLayout, emptyIcon, errorImage, progressBar, emptyText, errorText, titleText);
    }
    // id holds the resource ID of the lookup that broke out of the block, and its name becomes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
