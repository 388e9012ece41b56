/*
 * Holds the competency evaluation fragment's root RelativeLayout and its list. inflate creates the
 * tree and hands it to bind, which looks up the RecyclerView by id and fails fast with the
 * resource name if it is absent.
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

public final class CompetencyEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView evaluationList;

  private CompetencyEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView evaluationList) {
    this.rootView = rootView;
    // evaluationList is the view found under R.id.rvItemCompetencyEvaluation, so renaming that id
    // in the layout means changing bind.
    this.evaluationList = evaluationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's type shape the root's LayoutParams, while
    // attaching stays the caller's choice.
    View root = inflater.inflate(R.layout.fragment_competency_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyEvaluationBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rvItemCompetencyEvaluation;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CompetencyEvaluationBinding((RelativeLayout) rootView, evaluationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
