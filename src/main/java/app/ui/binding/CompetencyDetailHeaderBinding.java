/*
 * Holds typed references to the views of the competency detail header layout, which has a
 * LinearLayout root. inflate builds the layout detached, adds it to the parent only on request,
 * and then passes it to bind. bind looks up each required child by ID in a fixed order and stops
 * at the first one that is absent, throwing an exception that names it. The evaluation-result
 * ConstraintLayout must exist for bind to succeed, but it is not kept as a field.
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

public final class CompetencyDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icEdit;

  @NonNull
  public final TextViewCustom tvCode;

  /**
   * Filled from R.id.tvDescription, so the field name and the layout ID differ.
   */
  @NonNull
  public final TextViewCustom descriptionText;

  @NonNull
  public final TextViewCustom tvEvaResult;

  @NonNull
  public final TextViewCustom tvEvaResultTitle;

  @NonNull
  public final TextViewCustom tvEvaluationDateTime;

  @NonNull
  public final TextViewCustom tvGroup;

  /**
   * Filled from R.id.tvName.
   */
  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom tvPicking;

  @NonNull
  public final TextViewCustom tvProficiencyLevelTitle;

  /**
   * Filled from R.id.tvTarget.
   */
  @NonNull
  public final TextViewCustom targetText;

  /**
   * bind passes in views it has already checked as non-null. layoutEvaluationResult is accepted
   * here but not assigned, so callers reach the eleven public views and the root.
   */
  private CompetencyDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editIcon, @NonNull ConstraintLayout layoutEvaluationResult,
      @NonNull TextViewCustom codeText, @NonNull TextViewCustom descriptionText,
      @NonNull TextViewCustom evaluationResultText,
      @NonNull TextViewCustom evaluationResultTitle,
      @NonNull TextViewCustom evaluationDateTimeText, @NonNull TextViewCustom groupText,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom pickingText,
      @NonNull TextViewCustom proficiencyLevelTitle, @NonNull TextViewCustom targetText) {
    this.root = rootView;
    this.icEdit = editIcon;
    this.tvCode = codeText;
    this.descriptionText = descriptionText;
    this.tvEvaResult = evaluationResultText;
    this.tvEvaResultTitle = evaluationResultTitle;
    this.tvEvaluationDateTime = evaluationDateTimeText;
    this.tvGroup = groupText;
    this.nameText = nameText;
    this.tvPicking = pickingText;
    this.tvProficiencyLevelTitle = proficiencyLevelTitle;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that bind received, cast to LinearLayout.
    return root;
  }

  @NonNull
  public static CompetencyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching, and the explicit
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_competency_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyDetailHeaderBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labelled block, skips the return and falls through to the error path
    // below.
    missingId: {
      id = R.id.icEdit;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // the ID.
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // This lookup guards the layout's shape only, because the result is never stored.
      id = R.id.layoutEvaluationResult;
      ConstraintLayout layoutEvaluationResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluationResult == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextViewCustom codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvEvaResult;
      TextViewCustom evaluationResultText = ViewBindings.findChildViewById(rootView, id);
      if (evaluationResultText == null) {
        break missingId;
      }

      id = R.id.tvEvaResultTitle;
      TextViewCustom evaluationResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationResultTitle == null) {
        break missingId;
      }

      id = R.id.tvEvaluationDateTime;
      TextViewCustom evaluationDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDateTimeText == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextViewCustom groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPicking;
      TextViewCustom pickingText = ViewBindings.findChildViewById(rootView, id);
      if (pickingText == null) {
        break missingId;
      }

      id = R.id.tvProficiencyLevelTitle;
      TextViewCustom proficiencyLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (proficiencyLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextViewCustom targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new CompetencyDetailHeaderBinding((LinearLayout) rootView, editIcon,
          layoutEvaluationResult, codeText, descriptionText, evaluationResultText,
          evaluationResultTitle, evaluationDateTimeText, groupText, nameText, pickingText,
          proficiencyLevelTitle, targetText);
    }
    // getResourceName turns the int ID into its full resource name. For example, if tvCode is
    // absent, the message ends with the full name of R.id.tvCode rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
