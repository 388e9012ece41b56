/*
 * Binds one row view of the survey question layout: seven image views numbered 1 to 7, a minimum
 * and a maximum label, and the question name and number texts, all under a ConstraintLayout root.
 * inflate builds the row detached, attaches it to the parent when asked, then calls bind. bind
 * looks up the eleven children in a fixed order, from ivValue1 through ivValue7 and then the four
 * text views, and throws a NullPointerException that names the first ID missing. A returned
 * binding therefore has all eleven fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhAldeZoQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivValue1 to ivValue7 are separate fields, not an array, so code that picks one by number must
   * map each number to its field itself.
   */
  @NonNull
  public final AppCompatImageView ivValue1;

  @NonNull
  public final AppCompatImageView ivValue2;

  @NonNull
  public final AppCompatImageView ivValue3;

  @NonNull
  public final AppCompatImageView ivValue4;

  @NonNull
  public final AppCompatImageView ivValue5;

  @NonNull
  public final AppCompatImageView ivValue6;

  @NonNull
  public final AppCompatImageView ivValue7;

  @NonNull
  public final TextViewCustom tvLabelMax;

  @NonNull
  public final TextViewCustom tvLabelMin;

  @NonNull
  public final TextViewCustom tvQuestionName;

  @NonNull
  public final TextViewCustom tvQuestionNumber;

  /**
   * Private; only bind calls it, and the seven same-typed image parameters must stay in numeric
   * order, because a swap would still compile.
   */
  private VhAldeZoQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivValue1, @NonNull AppCompatImageView ivValue2,
      @NonNull AppCompatImageView ivValue3, @NonNull AppCompatImageView ivValue4,
      @NonNull AppCompatImageView ivValue5, @NonNull AppCompatImageView ivValue6,
      @NonNull AppCompatImageView ivValue7, @NonNull TextViewCustom tvLabelMax,
      @NonNull TextViewCustom tvLabelMin, @NonNull TextViewCustom tvQuestionName,
      @NonNull TextViewCustom tvQuestionNumber) {
    this.rootView = rootView;
    this.ivValue1 = ivValue1;
    this.ivValue2 = ivValue2;
    this.ivValue3 = ivValue3;
    this.ivValue4 = ivValue4;
    this.ivValue5 = ivValue5;
    this.ivValue6 = ivValue6;
    this.ivValue7 = ivValue7;
    this.tvLabelMax = tvLabelMax;
    this.tvLabelMin = tvLabelMin;
    this.tvQuestionName = tvQuestionName;
    this.tvQuestionNumber = tvQuestionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhAldeZoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is vh_likert_survey_question; it is inflated detached and attached by
    // hand below.
    View root = inflater.inflate(R.layout.vh_likert_survey_question, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhAldeZoQuestionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, and id still holds the ID that failed.
    missingId: {
      // For example, if ivValue4 is missing, ivValue5 to ivValue7 and the labels are never looked
      // up, and the message names ivValue4.
      id = R.id.ivValue1;
      AppCompatImageView ivValue1 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue1 == null) {
        break missingId;
      }

      id = R.id.ivValue2;
      AppCompatImageView ivValue2 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue2 == null) {
        break missingId;
      }

      id = R.id.ivValue3;
      AppCompatImageView ivValue3 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue3 == null) {
        break missingId;
      }

      id = R.id.ivValue4;
      AppCompatImageView ivValue4 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue4 == null) {
        break missingId;
      }

      id = R.id.ivValue5;
      AppCompatImageView ivValue5 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue5 == null) {
        break missingId;
      }

      id = R.id.ivValue6;
      AppCompatImageView ivValue6 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue6 == null) {
        break missingId;
      }

      id = R.id.ivValue7;
      AppCompatImageView ivValue7 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue7 == null) {
        break missingId;
      }

      id = R.id.tvLabelMax;
      TextViewCustom tvLabelMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMax == null) {
        break missingId;
      }

      id = R.id.tvLabelMin;
      TextViewCustom tvLabelMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMin == null) {
        break missingId;
      }

      id = R.id.tvQuestionName;
      TextViewCustom tvQuestionName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionName == null) {
        break missingId;
      }

      id = R.id.tvQuestionNumber;
      TextViewCustom tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other root fails with
      // ClassCastException.
      return new VhAldeZoQuestionBinding((ConstraintLayout) rootView, ivValue1, ivValue2,
          ivValue3, ivValue4, ivValue5, ivValue6, ivValue7, tvLabelMax, tvLabelMin, tvQuestionName,
          tvQuestionNumber);
    }
    // getResourceName expands the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
