/*
 * Binds the filter screen layout. inflate creates the view tree from
 * R.layout.activity_select_type_filter and passes it to bind, which finds each required child by
 * id and wraps included layouts in ToolbarBinding or EmptyStateBinding. Lookups run in a fixed
 * order inside a labeled block, and the first one that returns null breaks out so that a
 * NullPointerException names that id. When every view is present, the constructor keeps them in
 * public final fields, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SelectTypeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnDone;

  @NonNull
  public final ToolbarBinding toolBarInclude;

  @NonNull
  public final EmptyStateBinding competencyLayout;

  @NonNull
  public final EmptyStateBinding contentTypeListLayout;

  @NonNull
  public final LinearLayoutCompat layoutCustomPeriod;

  @NonNull
  public final EmptyStateBinding proficiencyLevelLayout;

  @NonNull
  public final EmptyStateBinding competencyGroupLayout;

  @NonNull
  public final EmptyStateBinding competencyTypeLayout;

  @NonNull
  public final EmptyStateBinding targetProficiencyLayout;

  @NonNull
  public final View line;

  @NonNull
  public final TextViewCustom endDateText;

  @NonNull
  public final TextViewCustom endDateTitleText;

  @NonNull
  public final TextViewCustom startDateText;

  @NonNull
  public final TextViewCustom startDateTitleText;

  /**
   * The argument order must match the call at the end of bind: many parameters share a type, so
   * swapping two would still compile and bind the wrong views.
   */
  private SelectTypeFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom doneButton, @NonNull ToolbarBinding toolBarInclude,
      @NonNull LinearLayout filterLayout, @NonNull EmptyStateBinding competencyLayout,
      @NonNull EmptyStateBinding contentTypeListLayout,
      @NonNull LinearLayoutCompat customPeriodLayout, @NonNull LinearLayout layoutFilter,
      @NonNull EmptyStateBinding proficiencyLevelLayout,
      @NonNull EmptyStateBinding competencyGroupLayout,
      @NonNull EmptyStateBinding competencyTypeLayout,
      @NonNull EmptyStateBinding targetProficiencyLayout, @NonNull View lineView,
      @NonNull TextViewCustom endDateText, @NonNull TextViewCustom endDateTitleText,
      @NonNull TextViewCustom startDateText, @NonNull TextViewCustom startDateTitleText) {
    this.rootView = rootView;
    this.btnDone = doneButton;
    this.toolBarInclude = toolBarInclude;
    this.competencyLayout = competencyLayout;
    this.contentTypeListLayout = contentTypeListLayout;
    this.layoutCustomPeriod = customPeriodLayout;
    this.proficiencyLevelLayout = proficiencyLevelLayout;
    this.competencyGroupLayout = competencyGroupLayout;
    this.competencyTypeLayout = competencyTypeLayout;
    this.targetProficiencyLayout = targetProficiencyLayout;
    this.line = lineView;
    this.endDateText = endDateText;
    this.endDateTitleText = endDateTitleText;
    this.startDateText = startDateText;
    this.startDateTitleText = startDateTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached, and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added
    // afterwards with addView, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a missing child still throws
    // after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SelectTypeFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failed lookup can report its name.
    int id;
    // Each successful lookup falls through toward the return. Only a break reaches the throw after
    // the block, and at that point id still holds the view that was missing.
    missingId: {
      // Order matters for reporting: if several views are missing, the first one in this sequence
      // is the one named.
      id = R.id.btnDone;
      TextViewCustom doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      // The included toolbar's root is handed to ToolbarBinding.bind, and any exception from that
      // call propagates out of this method unchanged.
      ToolbarBinding toolBarInclude = ToolbarBinding.bind(includeToolBar);

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_competency;
      View layoutCompetency = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompetency == null) {
        break missingId;
      }
      // Six sections are each wrapped in EmptyStateBinding, each built from a separately found
      // include root, so one binding class serves several parts of the screen.
      EmptyStateBinding competencyLayout = EmptyStateBinding.bind(layoutCompetency);

      id = R.id.layout_content_type_list;
      View layoutContentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentTypeList == null) {
        break missingId;
      }
      EmptyStateBinding contentTypeListLayout = EmptyStateBinding.bind(layoutContentTypeList);

      id = R.id.layoutCustomPeriod;
      LinearLayoutCompat customPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (customPeriodLayout == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      // The view under R.id.layout_filter goes into the local named proficiencyLevel and reaches
      // the constructor as its layoutFilter parameter.
      LinearLayout proficiencyLevel = ViewBindings.findChildViewById(rootView, id);
      if (proficiencyLevel == null) {
        break missingId;
      }

      id = R.id.layout_proficiency_level;
      View layoutProficiencyLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutProficiencyLevel == null) {
        break missingId;
      }
      EmptyStateBinding proficiencyLevelLayout = EmptyStateBinding.bind(layoutProficiencyLevel);

      id = R.id.layout_select_competency_group;
      View layoutSelectCompetencyGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCompetencyGroup == null) {
        break missingId;
      }
      EmptyStateBinding competencyGroupLayout = EmptyStateBinding.bind(layoutSelectCompetencyGroup);

      id = R.id.layout_select_competency_type;
      View layoutSelectCompetencyType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCompetencyType == null) {
        break missingId;
      }
      EmptyStateBinding competencyTypeLayout = EmptyStateBinding.bind(layoutSelectCompetencyType);

      id = R.id.layout_target_proficiency_level;
      View targetProficiencyLevel = ViewBindings.findChildViewById(rootView, id);
      if (targetProficiencyLevel == null) {
        break missingId;
      }
      EmptyStateBinding targetProficiencyLayout = EmptyStateBinding.bind(targetProficiencyLevel);

      // line is kept as a plain View, so a view of any class with this id is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The four date texts are typed as TextViewCustom. Because findChildViewById casts to the
      // declared type, a view of another class under these ids fails at the assignment with
      // ClassCastException.
      id = R.id.tvEndDate;
      TextViewCustom endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.tvEndDateTitle;
      TextViewCustom endDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (endDateTitleText == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextViewCustom startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.tvStartDateTitle;
      TextViewCustom startDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitleText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child has been found, so a root of
      // the wrong type is reported here by ClassCastException, not by the missing-view message.
      return new SelectTypeFilterBinding((ConstraintLayout) rootView, doneButton, toolBarInclude,
          layoutBottom, competencyLayout, contentTypeListLayout, customPeriodLayout, proficiencyLevel,
          proficiencyLevelLayout, competencyGroupLayout, competencyTypeLayout,
          targetProficiencyLayout, line, endDateText, endDateTitleText, startDateText,
          startDateTitleText);
    }
    // getResourceName throws Resources.NotFoundException if id does not resolve to a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
