/*
 * Binds a pathway period item whose ConstraintLayout root holds day and month texts for a start
 * and an end, an unlimited-period icon, an enrolled-person label and count, and a divider view.
 * inflate produces the view, and bind resolves twelve required children by ID. bind stops at the
 * first child not found and throws a NullPointerException with its resource name. Containers and
 * the dash text are checked too, so the layout must contain them for bind to succeed.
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

public final class PathwayPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgUnlimited;

  @NonNull
  public final ConstraintLayout layoutPeriod;

  @NonNull
  public final TextViewCustom dayEndText;

  @NonNull
  public final TextViewCustom dayStartText;

  @NonNull
  public final TextViewCustom monthEndText;

  @NonNull
  public final TextViewCustom monthStartText;

  @NonNull
  public final TextViewCustom personEnrolledText;

  @NonNull
  public final TextViewCustom personEnrolledCountText;

  /**
   * Bound from the view whose ID is view3; any View type is accepted, since this lookup is not
   * narrowed to a subclass.
   */
  @NonNull
  public final View divider;

  private PathwayPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgUnlimited, @NonNull ConstraintLayout layoutPeriod,
      @NonNull LinearLayout layoutPeriodEnd, @NonNull LinearLayout layoutPeriodStart,
      @NonNull TextViewCustom dashText, @NonNull TextViewCustom dayEndText,
      @NonNull TextViewCustom dayStartText, @NonNull TextViewCustom monthEndText,
      @NonNull TextViewCustom monthStartText, @NonNull TextViewCustom personEnrolledText,
      @NonNull TextViewCustom personEnrolledCountText, @NonNull View divider) {
    this.rootView = rootView;
    this.imgUnlimited = imgUnlimited;
    this.layoutPeriod = layoutPeriod;
    this.dayEndText = dayEndText;
    this.dayStartText = dayStartText;
    this.monthEndText = monthEndText;
    this.monthStartText = monthStartText;
    this.personEnrolledText = personEnrolledText;
    this.personEnrolledCountText = personEnrolledCountText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that a given parent only supplies layout params; the optional addView
    // afterwards does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_pathway_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayPeriodBinding bind(@NonNull View rootView) {
    // Set before each of the twelve lookups; on a null result the break leaves it holding that
    // child's ID, so with both tvDayEnd and tvMonthEnd absent the error names tvDayEnd, which is
    // checked first.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.imgUnlimited;
      ImageView imgUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (imgUnlimited == null) {
        break missingId;
      }

      id = R.id.layoutPeriod;
      ConstraintLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      // The end and start row containers and the dash text are required like every other child; a
      // layout without them fails bind with their ID.
      id = R.id.layoutPeriodEnd;
      LinearLayout layoutPeriodEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriodEnd == null) {
        break missingId;
      }

      id = R.id.layoutPeriodStart;
      LinearLayout layoutPeriodStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriodStart == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextViewCustom dashText = ViewBindings.findChildViewById(rootView, id);
      if (dashText == null) {
        break missingId;
      }

      id = R.id.tvDayEnd;
      TextViewCustom dayEndText = ViewBindings.findChildViewById(rootView, id);
      if (dayEndText == null) {
        break missingId;
      }

      id = R.id.tvDayStart;
      TextViewCustom dayStartText = ViewBindings.findChildViewById(rootView, id);
      if (dayStartText == null) {
        break missingId;
      }

      id = R.id.tvMonthEnd;
      TextViewCustom monthEndText = ViewBindings.findChildViewById(rootView, id);
      if (monthEndText == null) {
        break missingId;
      }

      id = R.id.tvMonthStart;
      TextViewCustom monthStartText = ViewBindings.findChildViewById(rootView, id);
      if (monthStartText == null) {
        break missingId;
      }

      id = R.id.tvPersonEnrolled;
      TextViewCustom personEnrolledText = ViewBindings.findChildViewById(rootView, id);
      if (personEnrolledText == null) {
        break missingId;
      }

      id = R.id.tvPersonEnrolledCount;
      TextViewCustom personEnrolledCountText = ViewBindings.findChildViewById(rootView, id);
      if (personEnrolledCountText == null) {
        break missingId;
      }

      id = R.id.view3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast requires the passed root itself to be a
      // ConstraintLayout.
      return new PathwayPeriodBinding((ConstraintLayout) rootView, imgUnlimited, layoutPeriod,
          layoutPeriodEnd, layoutPeriodStart, dashText, dayEndText, dayStartText, monthEndText,
          monthStartText, personEnrolledText, personEnrolledCountText, divider);
    }
    // getResourceName gives the package:type/name form of the failing ID, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
