/*
 * Inflates the fragment_external_training_survey layout, or wraps an existing one, and exposes its
 * list, count label and title label under a ConstraintLayout root. inflate takes no parent and
 * delegates to inflateAndAttach, which inflates, optionally attaches, and passes the view to bind
 * for the required-view checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ExternalTrainingSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom tvCount;

  @NonNull
  public final TextViewCustom tvTitle;

  private ExternalTrainingSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustom tvCount,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTrainingSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached root whose XML layout attributes have no parent to
    // resolve against.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ExternalTrainingSurveyBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_external_training_survey, parent, false);
    // When attachToParent is true, parent must be non-null here or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run recyclerView, tvCount, then tvTitle; the first missing one ends the walk, and
      // its id reaches the message below.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextViewCustom tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new ExternalTrainingSurveyBinding((ConstraintLayout) rootView, recyclerView, tvCount,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
