/*
 * Binds the activity_gamification_filter screen layout: the inflate methods build the view tree
 * and hand it to bind, which checks twenty-five child ids in a fixed order before constructing the
 * binding. The root is not looked up by id. It is cast to ConstraintLayout and passed to the
 * constructor both as rootView and as rootLayout, so the two name one object. The public fields
 * cover the toolbar, the apply and reset text views, two radio buttons with their period
 * containers, two spinners with arrow images, and the date text views. Each field is final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

/**
 * Only the static inflate and bind methods create instances, because the constructor is private.
 */
public final class GamificationFilterBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnApply and btnReset are typed as TextViewCustom, so the layout must declare those ids with
   * that view class.
   */
  @NonNull
  public final TextViewCustom btnApply;

  @NonNull
  public final TextViewCustom btnReset;

  @NonNull
  public final ImageView imgDateArrow;

  @NonNull
  public final ImageView imgDepartmentArrow;

  @NonNull
  public final LinearLayoutCompat layoutCustomPeriod;

  @NonNull
  public final LinearLayoutCompat layoutDatePeriod;

  @NonNull
  public final RadioButton radioBtnCustomPeriod;

  @NonNull
  public final RadioButton radioBtnDatePeriod;

  @NonNull
  public final Spinner spinnerDateFilter;

  @NonNull
  public final Spinner spinnerDepartmentFilter;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextViewCustom tvDate;

  @NonNull
  public final TextViewCustom tvEndDate;

  @NonNull
  public final TextViewCustom tvEndDateTitle;

  @NonNull
  public final TextViewCustom tvFilterBy;

  @NonNull
  public final TextViewCustom tvStartDate;

  @NonNull
  public final TextViewCustom tvStartDateTitle;

  @NonNull
  public final TextViewCustom tvTitle;

  /**
   * Takes every view bind found, including the root a second time as rootLayout. It keeps only the
   * references shown below and performs no lookups or checks.
   */
  private GamificationFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom btnApply, @NonNull ConstraintLayout btnEndDate,
      @NonNull TextViewCustom btnReset, @NonNull ConstraintLayout btnStartDate,
      @NonNull ImageView imgDateArrow, @NonNull ImageView imgDepartmentArrow,
      @NonNull LinearLayoutCompat layoutCustomPeriod,
      @NonNull LinearLayoutCompat layoutDatePeriod, @NonNull ConstraintLayout layoutDateSpinner,
      @NonNull LinearLayoutCompat layoutDepartment,
      @NonNull ConstraintLayout layoutDepartmentSpinner, @NonNull EmptyView loadingView,
      @NonNull RadioButton radioBtnCustomPeriod, @NonNull RadioButton radioBtnDatePeriod,
      @NonNull ConstraintLayout rootLayout, @NonNull Spinner spinnerDateFilter,
      @NonNull Spinner spinnerDepartmentFilter, @NonNull Toolbar toolBar,
      @NonNull TextViewCustom tvDate, @NonNull TextViewCustom tvDepartment,
      @NonNull TextViewCustom tvEndDate, @NonNull TextViewCustom tvEndDateTitle,
      @NonNull TextViewCustom tvFilterBy, @NonNull TextViewCustom tvStartDate,
      @NonNull TextViewCustom tvStartDateTitle, @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.imgDateArrow = imgDateArrow;
    this.imgDepartmentArrow = imgDepartmentArrow;
    this.layoutCustomPeriod = layoutCustomPeriod;
    this.layoutDatePeriod = layoutDatePeriod;
    this.radioBtnCustomPeriod = radioBtnCustomPeriod;
    this.radioBtnDatePeriod = radioBtnDatePeriod;
    this.spinnerDateFilter = spinnerDateFilter;
    this.spinnerDepartmentFilter = spinnerDepartmentFilter;
    this.toolBar = toolBar;
    this.tvDate = tvDate;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvFilterBy = tvFilterBy;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTitle = tvStartDateTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamificationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_gamification_filter, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so inflated and externally supplied roots are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static GamificationFilterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    // The lookup order below decides which id a failure reports. For example, if btnReset and
    // tvTitle are both absent, id equals R.id.btnReset when the block exits.
    missingId: {
      id = R.id.btnApply;
      // findChildViewById infers its result type from the assignment, so a view with this id but a
      // different class fails with a ClassCastException rather than a null.
      TextViewCustom btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnEndDate;
      // btnEndDate and btnStartDate are required ConstraintLayout children even though their ids
      // begin with btn.
      ConstraintLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextViewCustom btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      ConstraintLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.imgDateArrow;
      ImageView imgDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDateArrow == null) {
        break missingId;
      }

      id = R.id.imgDepartmentArrow;
      ImageView imgDepartmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDepartmentArrow == null) {
        break missingId;
      }

      id = R.id.layoutCustomPeriod;
      LinearLayoutCompat layoutCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomPeriod == null) {
        break missingId;
      }

      id = R.id.layoutDatePeriod;
      LinearLayoutCompat layoutDatePeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutDatePeriod == null) {
        break missingId;
      }

      id = R.id.layoutDateSpinner;
      ConstraintLayout layoutDateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateSpinner == null) {
        break missingId;
      }

      id = R.id.layoutDepartment;
      LinearLayoutCompat layoutDepartment = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepartment == null) {
        break missingId;
      }

      id = R.id.layoutDepartmentSpinner;
      ConstraintLayout layoutDepartmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepartmentSpinner == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // loadingView must be an EmptyView from the com.santalu.emptyview library; a plain View with
      // this id would not satisfy the assignment.
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.radioBtnCustomPeriod;
      RadioButton radioBtnCustomPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnCustomPeriod == null) {
        break missingId;
      }

      id = R.id.radioBtnDatePeriod;
      RadioButton radioBtnDatePeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnDatePeriod == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if later ids are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.spinnerDateFilter;
      Spinner spinnerDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFilter == null) {
        break missingId;
      }

      id = R.id.spinnerDepartmentFilter;
      Spinner spinnerDepartmentFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDepartmentFilter == null) {
        break missingId;
      }

      // The view with this id must be the androidx.appcompat Toolbar that is imported, not the
      // platform android.widget.Toolbar.
      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextViewCustom tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextViewCustom tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextViewCustom tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDateTitle;
      TextViewCustom tvEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterBy;
      TextViewCustom tvFilterBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextViewCustom tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDateTitle;
      TextViewCustom tvStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateTitle == null) {
        break missingId;
      }

      // tvTitle is the twenty-fifth and last lookup; reaching past it means every required id was
      // found.
      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here and the result is the same object as rootLayout, so the
      // constructor receives one root under two parameters.
      return new GamificationFilterBinding((ConstraintLayout) rootView, btnApply, btnEndDate,
          btnReset, btnStartDate, imgDateArrow, imgDepartmentArrow, layoutCustomPeriod,
          layoutDatePeriod, layoutDateSpinner, layoutDepartment, layoutDepartmentSpinner,
          loadingView, radioBtnCustomPeriod, radioBtnDatePeriod, rootLayout, spinnerDateFilter,
          spinnerDepartmentFilter, toolBar, tvDate, tvDepartment, tvEndDate, tvEndDateTitle,
          tvFilterBy, tvStartDate, tvStartDateTitle, tvTitle);
    }
    // getResourceName converts the last assigned id into a package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast with a named id means a layout edit that drops a required view shows up as soon
    // as the screen is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
