/*
 * Binds the vh_idp_plan_item_list layout, rooted at a LinearLayout, into typed fields, including
 * three sub-layouts held as CountNameBinding and three as ChatStatusBinding. inflate builds the
 * layout and passes its root to bind; bind finds each required child in a fixed order and, for the
 * included sub-layouts, hands the found root view to that binding class's own bind. Construction
 * happens only after every lookup succeeds, so a missing child surfaces as a NullPointerException
 * naming its resource ID, and a child of the wrong type as a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The private constructor is reached only from bind, so each public field is filled from a
 * successful lookup and is never null.
 */
public final class IdpPlanItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgGoal;

    /**
     * Holds the binding that CountNameBinding.bind built over the layoutCompetencyCount child,
     * rather than the child view itself.
     */
    @NonNull
    public final CountNameBinding layoutCompetencyCount;

    @NonNull
    public final CountNameBinding layoutContentCount;

    /**
     * Unlike the count fields around it, this is the raw LinearLayout found under
     * layoutContextCount, with no nested binding.
     */
    @NonNull
    public final LinearLayout layoutContextCount;

    @NonNull
    public final CountNameBinding layoutGoalCount;

    /**
     * Holds the result of ChatStatusBinding.bind on the layoutPlanStatus child; the two fields
     * below are built the same way from their own children.
     */
    @NonNull
    public final ChatStatusBinding layoutPlanStatus;

    @NonNull
    public final ChatStatusBinding layoutProgressReviewResult;

    @NonNull
    public final ChatStatusBinding layoutProgressStatus;

    @NonNull
    public final TextViewCustom tvPlanAssessmentPeriodDetail;

    @NonNull
    public final TextViewCustom tvPlanAssessmentPeriodTitle;

    @NonNull
    public final TextViewCustom tvPlanDesc;

    @NonNull
    public final TextViewCustom tvPlanName;

    @NonNull
    public final TextViewCustom tvPlanPeriodDetail;

    @NonNull
    public final TextViewCustom tvPlanPeriodTitle;

    /**
     * Views stored into nested-binding fields arrive already wrapped; the constructor only
     * assigns, so all checking is done before it runs.
     */
    private IdpPlanItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGoal,
                               @NonNull CountNameBinding layoutCompetencyCount,
                               @NonNull CountNameBinding layoutContentCount,
                               @NonNull LinearLayout layoutContextCount,
                               @NonNull CountNameBinding layoutGoalCount,
                               @NonNull ConstraintLayout layoutPlan,
                               @NonNull ChatStatusBinding layoutPlanStatus,
                               @NonNull ChatStatusBinding layoutProgressReviewResult,
                               @NonNull ChatStatusBinding layoutProgressStatus,
                               @NonNull LinearLayout layoutStatus,
                               @NonNull TextViewCustom tvPlanAssessmentPeriodDetail,
                               @NonNull TextViewCustom tvPlanAssessmentPeriodTitle,
                               @NonNull TextViewCustom tvPlanDesc, @NonNull TextViewCustom tvPlanName,
                               @NonNull TextViewCustom tvPlanPeriodDetail,
                               @NonNull TextViewCustom tvPlanPeriodTitle) {
        this.rootView = rootView;
        this.imgGoal = imgGoal;
        this.layoutCompetencyCount = layoutCompetencyCount;
        this.layoutContentCount = layoutContentCount;
        this.layoutContextCount = layoutContextCount;
        this.layoutGoalCount = layoutGoalCount;
        this.layoutPlanStatus = layoutPlanStatus;
        this.layoutProgressReviewResult = layoutProgressReviewResult;
        this.layoutProgressStatus = layoutProgressStatus;
        this.tvPlanAssessmentPeriodDetail = tvPlanAssessmentPeriodDetail;
        this.tvPlanAssessmentPeriodTitle = tvPlanAssessmentPeriodTitle;
        this.tvPlanDesc = tvPlanDesc;
        this.tvPlanName = tvPlanName;
        this.tvPlanPeriodDetail = tvPlanPeriodDetail;
        this.tvPlanPeriodTitle = tvPlanPeriodTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IdpPlanItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root; attachToRoot stays false so inflate
        // returns the LinearLayout root, and the optional attach below adds it by hand.
        View root = inflater.inflate(R.layout.vh_idp_plan_item_list, parent, false);
        // Asking to attach with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdpPlanItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // On any break, control leaves this block with id holding the ID just tried; for instance,
        // if layoutGoalCount is missing, the competency and content sub-bindings have already been
        // built but are discarded, and the error names layoutGoalCount.
        missingId: {
            id = R.id.imgGoal;
            ImageView imgGoal = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgGoal == null) {
                break missingId;
            }

            id = R.id.layoutCompetencyCount;
            // Included layouts are fetched as plain View because only their root is needed here;
            // typing comes from the nested binding built next.
            View layoutCompetencyCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutCompetencyCount == null) {
                break missingId;
            }
            // The nested bind runs before later children are checked, so any exception it raises
            // propagates out of this method ahead of the missing-ID report for later lookups.
            CountNameBinding binding_layoutCompetencyCount = CountNameBinding.bind(layoutCompetencyCount);

            id = R.id.layoutContentCount;
            View layoutContentCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentCount == null) {
                break missingId;
            }
            CountNameBinding binding_layoutContentCount = CountNameBinding.bind(layoutContentCount);

            // Fetched and cast directly, with no nested binding, unlike the count layouts on
            // either side.
            id = R.id.layoutContextCount;
            LinearLayout layoutContextCount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContextCount == null) {
                break missingId;
            }

            id = R.id.layoutGoalCount;
            View layoutGoalCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoalCount == null) {
                break missingId;
            }
            CountNameBinding binding_layoutGoalCount = CountNameBinding.bind(layoutGoalCount);

            // layoutPlan and layoutStatus are required: the bind fails without them, as with any
            // other child.
            id = R.id.layoutPlan;
            ConstraintLayout layoutPlan = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPlan == null) {
                break missingId;
            }

            id = R.id.layoutPlanStatus;
            View layoutPlanStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlanStatus == null) {
                break missingId;
            }
            // Each status child is wrapped by ChatStatusBinding.bind in the same way the count
            // children are wrapped by CountNameBinding.bind.
            ChatStatusBinding binding_layoutPlanStatus = ChatStatusBinding.bind(layoutPlanStatus);

            id = R.id.layoutProgressReviewResult;
            View layoutProgressReviewResult = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgressReviewResult == null) {
                break missingId;
            }
            ChatStatusBinding binding_layoutProgressReviewResult = ChatStatusBinding.bind(layoutProgressReviewResult);

            id = R.id.layoutProgressStatus;
            View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgressStatus == null) {
                break missingId;
            }
            ChatStatusBinding binding_layoutProgressStatus = ChatStatusBinding.bind(layoutProgressStatus);

            id = R.id.layoutStatus;
            LinearLayout layoutStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutStatus == null) {
                break missingId;
            }

            id = R.id.tvPlanAssessmentPeriodDetail;
            TextViewCustom tvPlanAssessmentPeriodDetail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanAssessmentPeriodDetail == null) {
                break missingId;
            }

            id = R.id.tvPlanAssessmentPeriodTitle;
            TextViewCustom tvPlanAssessmentPeriodTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanAssessmentPeriodTitle == null) {
                break missingId;
            }

            id = R.id.tvPlanDesc;
            TextViewCustom tvPlanDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanDesc == null) {
                break missingId;
            }

            id = R.id.tvPlanName;
            TextViewCustom tvPlanName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanName == null) {
                break missingId;
            }

            id = R.id.tvPlanPeriodDetail;
            TextViewCustom tvPlanPeriodDetail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanPeriodDetail == null) {
                break missingId;
            }

            id = R.id.tvPlanPeriodTitle;
            TextViewCustom tvPlanPeriodTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlanPeriodTitle == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root other than a LinearLayout throws
            // ClassCastException only after all sixteen child lookups pass.
            return new IdpPlanItemBinding((LinearLayout) rootView, imgGoal, binding_layoutCompetencyCount,
                    binding_layoutContentCount, layoutContextCount, binding_layoutGoalCount, layoutPlan,
                    binding_layoutPlanStatus, binding_layoutProgressReviewResult, binding_layoutProgressStatus,
                    layoutStatus, tvPlanAssessmentPeriodDetail, tvPlanAssessmentPeriodTitle, tvPlanDesc,
                    tvPlanName, tvPlanPeriodDetail, tvPlanPeriodTitle);
        }
        // The numeric ID is turned into its package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
