/*
 * Gives typed access to the vh_assess_form_rating_answer layout, a row with a name text, a rating
 * text and a divider. inflate builds the row, and bind looks the three views up in that order,
 * throwing on the first one missing. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhAssessFormRatingAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvRating;

  @NonNull
  public final View viewDivider;

  private VhAssessFormRatingAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvRating, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvRating = tvRating;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhAssessFormRatingAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row is returned detached, as RecyclerView requires of views it
    // attaches itself.
    View root = inflater.inflate(R.layout.vh_assess_form_rating_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhAssessFormRatingAnswerBinding bind(@NonNull View rootView) {
    int id;
    // If tvRating is absent, id stays R.id.tvRating, viewDivider is not searched for, and the
    // message names tvRating.
    missingId: {
      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextViewCustom tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new VhAssessFormRatingAnswerBinding((ConstraintLayout) rootView, tvName, tvRating,
          viewDivider);
    }
    // Builds the message from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
