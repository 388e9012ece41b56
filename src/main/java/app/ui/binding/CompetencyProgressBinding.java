/*
 * Wraps R.layout.view_competency_detail_progress in a binding that exposes its progress bar and
 * four text views as public final fields. inflate builds the view tree detached, optionally adds
 * it to a parent, and passes the root to bind. bind looks up the five ids in a fixed order and
 * either constructs the binding or throws naming the first id it could not find. Instances do not
 * change once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class CompetencyProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustom tvPercent;

  @NonNull
  public final TextViewCustom tvProgressTitle;

  @NonNull
  public final TextViewCustom tvTitleCurrent;

  @NonNull
  public final TextViewCustom tvTitleTarget;

  /**
   * Private so the only way in is through bind, which has already confirmed every argument was
   * found.
   */
  private CompetencyProgressBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar progressBar, @NonNull TextViewCustom tvPercent,
      @NonNull TextViewCustom tvProgressTitle, @NonNull TextViewCustom tvTitleCurrent,
      @NonNull TextViewCustom tvTitleTarget) {
    this.root = root;
    this.progressBar = progressBar;
    this.tvPercent = tvPercent;
    this.tvProgressTitle = tvProgressTitle;
    this.tvTitleCurrent = tvTitleCurrent;
    this.tvTitleTarget = tvTitleTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompetencyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; with false here,
    // addView below is the single place the root joins the parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_competency_detail_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextViewCustom tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvProgressTitle;
      TextViewCustom tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCurrent;
      TextViewCustom tvTitleCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCurrent == null) {
        break missingId;
      }

      id = R.id.tvTitleTarget;
      TextViewCustom tvTitleTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTarget == null) {
        break missingId;
      }

      // All five lookups succeeded; rootView must be a ConstraintLayout for this cast.
      return new CompetencyProgressBinding((ConstraintLayout) rootView, progressBar, tvPercent,
          tvProgressTitle, tvTitleCurrent, tvTitleTarget);
    }
    // For example, if progressBar and tvPercent exist but tvProgressTitle does not, id is
    // R.id.tvProgressTitle here and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
