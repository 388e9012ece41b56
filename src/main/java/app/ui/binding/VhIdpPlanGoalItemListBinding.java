/*
 * Binds the vh_idp_plan_goal_item_list layout, whose root is a LinearLayout rather than the
 * ConstraintLayout used by the other bindings here. inflate builds the tree and calls bind, which
 * looks up twelve ids in a fixed order and throws for the first absent one. layoutProgressStatus
 * and layoutReviewResult are each wrapped in their own ChatStatusBinding, so both areas share one
 * binding type but are separate objects. The detail button, flexbox, card and text views are
 * stored as final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.flexbox.FlexboxLayout;

public final class VhIdpPlanGoalItemListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnViewDetail;

  @NonNull
  public final FlexboxLayout layoutContentList;

  @NonNull
  public final CardView layoutGoalNumber;

  /**
   * This and layoutReviewResult are two ChatStatusBinding instances, each built from its own view
   * by a separate bind call.
   */
  @NonNull
  public final ChatStatusBinding layoutProgressStatus;

  @NonNull
  public final ChatStatusBinding layoutReviewResult;

  @NonNull
  public final TextViewCustom tvActionCompetency;

  @NonNull
  public final TextViewCustom tvGoalName;

  @NonNull
  public final TextViewCustom tvGoalNumber;

  @NonNull
  public final TextViewCustom tvPlanPeriod;

  @NonNull
  public final TextViewCustom tvPlanPeriodTitle;

  @NonNull
  public final TextViewCustom tvTitleGoal;

  private VhIdpPlanGoalItemListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnViewDetail, @NonNull FlexboxLayout layoutContentList,
      @NonNull CardView layoutGoalNumber, @NonNull ChatStatusBinding layoutProgressStatus,
      @NonNull ChatStatusBinding layoutReviewResult, @NonNull TextViewCustom tvActionCompetency,
      @NonNull TextViewCustom tvGoalName, @NonNull TextViewCustom tvGoalNumber,
      @NonNull TextViewCustom tvPlanPeriod, @NonNull TextViewCustom tvPlanPeriodTitle,
      @NonNull TextViewCustom tvTitleGoal, @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.btnViewDetail = btnViewDetail;
    this.layoutContentList = layoutContentList;
    this.layoutGoalNumber = layoutGoalNumber;
    this.layoutProgressStatus = layoutProgressStatus;
    this.layoutReviewResult = layoutReviewResult;
    this.tvActionCompetency = tvActionCompetency;
    this.tvGoalName = tvGoalName;
    this.tvGoalNumber = tvGoalNumber;
    this.tvPlanPeriod = tvPlanPeriod;
    this.tvPlanPeriodTitle = tvPlanPeriodTitle;
    this.tvTitleGoal = tvTitleGoal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhIdpPlanGoalItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, because attachToRoot is false; attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_idp_plan_goal_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhIdpPlanGoalItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if tvPlanPeriod is absent, the eight earlier lookups and both
    // ChatStatusBinding.bind calls have already run, id is R.id.tvPlanPeriod, and the exception
    // names it.
    missingId: {
      id = R.id.btnViewDetail;
      ImageView btnViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetail == null) {
        break missingId;
      }

      id = R.id.layoutContentList;
      FlexboxLayout layoutContentList = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentList == null) {
        break missingId;
      }

      id = R.id.layoutGoalNumber;
      CardView layoutGoalNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoalNumber == null) {
        break missingId;
      }

      id = R.id.layoutProgressStatus;
      View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressStatus == null) {
        break missingId;
      }
      // Wrapped immediately after the null check, so ChatStatusBinding.bind never sees null.
      ChatStatusBinding binding_layoutProgressStatus = ChatStatusBinding.bind(layoutProgressStatus);

      id = R.id.layoutReviewResult;
      View layoutReviewResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewResult == null) {
        break missingId;
      }
      ChatStatusBinding binding_layoutReviewResult = ChatStatusBinding.bind(layoutReviewResult);

      id = R.id.tvActionCompetency;
      TextViewCustom tvActionCompetency = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCompetency == null) {
        break missingId;
      }

      id = R.id.tvGoalName;
      TextViewCustom tvGoalName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalName == null) {
        break missingId;
      }

      id = R.id.tvGoalNumber;
      TextViewCustom tvGoalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalNumber == null) {
        break missingId;
      }

      id = R.id.tvPlanPeriod;
      TextViewCustom tvPlanPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPeriod == null) {
        break missingId;
      }

      id = R.id.tvPlanPeriodTitle;
      TextViewCustom tvPlanPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleGoal;
      TextViewCustom tvTitleGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoal == null) {
        break missingId;
      }

      id = R.id.view;
      // The id view must resolve to a ConstraintLayout here; a view of another type fails with
      // ClassCastException at this assignment.
      ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has succeeded; a root of another type
      // then throws ClassCastException.
      return new VhIdpPlanGoalItemListBinding((LinearLayout) rootView, btnViewDetail,
          layoutContentList, layoutGoalNumber, binding_layoutProgressStatus,
          binding_layoutReviewResult, tvActionCompetency, tvGoalName, tvGoalNumber, tvPlanPeriod,
          tvPlanPeriodTitle, tvTitleGoal, view);
    }
    // Converts the id from the failing step into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
