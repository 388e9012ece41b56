/*
 * Wraps a goal card that the caller has already inflated. bind() looks up fourteen ids under the
 * root in a fixed order: the number badge, the text fields, the competency list, two included
 * status layouts and a status row. It throws a NullPointerException naming the first missing id.
 * Each included status layout is wrapped in its own StatusItemBinding, so callers reach those
 * inner views through layoutProgressStatus and layoutReviewResultStatus. There is no inflate
 * method here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoalCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView layoutGoalNumber;

  /**
   * Holds the binding of an included layout, not a view. Its root is the view found under the
   * layoutProgressStatus id.
   */
  @NonNull
  public final StatusItemBinding layoutProgressStatus;

  /**
   * Same arrangement as layoutProgressStatus, for the review result include.
   */
  @NonNull
  public final StatusItemBinding layoutReviewResultStatus;

  @NonNull
  public final RecyclerView rvCompetency;

  @NonNull
  public final TextViewCustom tvCompetency;

  @NonNull
  public final TextViewCustom tvDesc;

  @NonNull
  public final TextViewCustom tvGoalNumber;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPeriod;

  @NonNull
  public final TextViewCustom tvPeriodValue;

  @NonNull
  public final TextViewCustom tvPurpose;

  @NonNull
  public final TextViewCustom tvPurposeValue;

  @NonNull
  public final TextViewCustom tvTitleGoal;

  private GoalCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView layoutGoalNumber,
      @NonNull StatusItemBinding layoutProgressStatus,
      @NonNull StatusItemBinding layoutReviewResultStatus, @NonNull RecyclerView rvCompetency,
      @NonNull TextViewCustom tvCompetency, @NonNull TextViewCustom tvDesc,
      @NonNull TextViewCustom tvGoalNumber, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvPeriod, @NonNull TextViewCustom tvPeriodValue,
      @NonNull TextViewCustom tvPurpose, @NonNull TextViewCustom tvPurposeValue,
      @NonNull TextViewCustom tvTitleGoal, @NonNull LinearLayout viewStatus) {
    this.rootView = rootView;
    this.layoutGoalNumber = layoutGoalNumber;
    this.layoutProgressStatus = layoutProgressStatus;
    this.layoutReviewResultStatus = layoutReviewResultStatus;
    this.rvCompetency = rvCompetency;
    this.tvCompetency = tvCompetency;
    this.tvDesc = tvDesc;
    this.tvGoalNumber = tvGoalNumber;
    this.tvName = tvName;
    this.tvPeriod = tvPeriod;
    this.tvPeriodValue = tvPeriodValue;
    this.tvPurpose = tvPurpose;
    this.tvPurposeValue = tvPurposeValue;
    this.tvTitleGoal = tvTitleGoal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutGoalNumber;
      CardView layoutGoalNumber = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalNumber == null) {
        break missingId;
      }

      id = R.id.layoutProgressStatus;
      // Fetched as a plain View because it is handed straight to StatusItemBinding.bind(), which
      // takes a View.
      View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressStatus == null) {
        break missingId;
      }
      // The inner binding is built right away, so any exception it throws comes before the later
      // ids are checked. For example, a failing progress-status include stops bind() even if
      // tvName is also missing.
      StatusItemBinding binding_layoutProgressStatus = StatusItemBinding.bind(layoutProgressStatus);

      id = R.id.layoutReviewResultStatus;
      View layoutReviewResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewResultStatus == null) {
        break missingId;
      }
      // Same pattern as the progress status. A missing include breaks out with this id; otherwise
      // the found view is wrapped at once.
      StatusItemBinding binding_layoutReviewResultStatus = StatusItemBinding.bind(layoutReviewResultStatus);

      id = R.id.rvCompetency;
      RecyclerView rvCompetency = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCompetency == null) {
        break missingId;
      }

      id = R.id.tvCompetency;
      TextViewCustom tvCompetency = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCompetency == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom tvDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGoalNumber;
      TextViewCustom tvGoalNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvGoalNumber == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextViewCustom tvPeriod = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodValue;
      TextViewCustom tvPeriodValue = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodValue == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextViewCustom tvPurpose = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tvPurposeValue;
      TextViewCustom tvPurposeValue = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeValue == null) {
        break missingId;
      }

      id = R.id.tvTitleGoal;
      TextViewCustom tvTitleGoal = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoal == null) {
        break missingId;
      }

      // This is the last lookup, so bind() succeeds only once all fourteen ids have been found.
      id = R.id.viewStatus;
      LinearLayout viewStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // every lookup has passed.
      return new GoalCardBinding((ConstraintLayout) rootView, layoutGoalNumber,
          binding_layoutProgressStatus, binding_layoutReviewResultStatus, rvCompetency,
          tvCompetency, tvDesc, tvGoalNumber, tvName, tvPeriod, tvPeriodValue, tvPurpose,
          tvPurposeValue, tvTitleGoal, viewStatus);
    }
    // Each step sets id before its lookup, so id still holds the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
