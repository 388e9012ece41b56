/*
 * Gives typed access to one survey row of the vh_external_training_survey layout, whose root is a
 * CardView rather than a ConstraintLayout. The row exposes the ivCompleteSurvey and ivTakeSurvey
 * images and the date, description and name labels. inflate creates the row and passes it to bind.
 * bind also requires a Barrier and the ivSurvey image to be present, checks each child in a fixed
 * order and throws at the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhExternalTrainingSurveyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivCompleteSurvey;

  @NonNull
  public final AppCompatImageView ivTakeSurvey;

  @NonNull
  public final TextViewCustom tvDate;

  @NonNull
  public final TextViewCustom tvDescription;

  @NonNull
  public final TextViewCustom tvName;

  private VhExternalTrainingSurveyBinding(@NonNull CardView rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageView ivCompleteSurvey,
      @NonNull AppCompatImageView ivSurvey, @NonNull AppCompatImageView ivTakeSurvey,
      @NonNull TextViewCustom tvDate, @NonNull TextViewCustom tvDescription,
      @NonNull TextViewCustom tvName) {
    this.rootView = rootView;
    this.ivCompleteSurvey = ivCompleteSurvey;
    this.ivTakeSurvey = ivTakeSurvey;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhExternalTrainingSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply, then attaches only on request; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.vh_external_training_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhExternalTrainingSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // barrier is checked first, so a row layout without it fails before any image or label is
    // searched, and the message names barrier.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCompleteSurvey;
      AppCompatImageView ivCompleteSurvey = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteSurvey == null) {
        break missingId;
      }

      id = R.id.ivSurvey;
      AppCompatImageView ivSurvey = ViewBindings.findChildViewById(rootView, id);
      if (ivSurvey == null) {
        break missingId;
      }

      id = R.id.ivTakeSurvey;
      AppCompatImageView ivTakeSurvey = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeSurvey == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextViewCustom tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // getRoot returns a CardView, so a top view of any other type throws ClassCastException here
      // rather than the missing-view error.
      return new VhExternalTrainingSurveyBinding((CardView) rootView, barrier, ivCompleteSurvey,
          ivSurvey, ivTakeSurvey, tvDate, tvDescription, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
