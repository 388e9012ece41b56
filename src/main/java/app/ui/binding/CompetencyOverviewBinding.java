/*
 * Binds the competency overview screen: a LinearLayout root holding two charts, filter rows,
 * legends, empty-state views and text labels. inflate builds the tree and forwards it to bind.
 * bind resolves twenty-six ids in a fixed order, casting each view to its expected class. Six of
 * those ids are included layouts that are wrapped in nested bindings: two LegendBinding and four
 * FilterItemBinding. The instance is created only after every lookup succeeds; the first id not
 * found stops the process and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompetencyOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icIconNoCompetency;

  @NonNull
  public final ImageView icIconNoResult;

  @NonNull
  public final LinearLayout layoutCompetencyEmpty;

  @NonNull
  public final FlexboxLayout layoutItemTag;

  /**
   * Nested binding for the first included legend. layoutLegend2 has the same binding type but
   * comes from a different include id, so each field addresses its own set of legend views.
   */
  @NonNull
  public final LegendBinding layoutLegend1;

  @NonNull
  public final LegendBinding layoutLegend2;

  /**
   * The four FilterItemBinding fields share one type, and each is bound from a different include
   * id. Code handling one filter row must use the field whose include id matches that row.
   */
  @NonNull
  public final FilterItemBinding layoutSelectCompetencyFrom;

  @NonNull
  public final FilterItemBinding layoutSelectCompetencyGroup;

  @NonNull
  public final FilterItemBinding layoutSelectCompetencyType;

  @NonNull
  public final FilterItemBinding layoutSelectProficiencyType;

  /**
   * Uses the platform AutoCompleteTextView rather than the project's TextViewCustom, so
   * TextViewCustom-specific calls do not apply to it.
   */
  @NonNull
  public final AutoCompleteTextView tvAutoCompeteChartType;

  @NonNull
  public final TextViewCustom tvCompetencyToCompare;

  @NonNull
  public final TextViewCustom tvFilterBy;

  @NonNull
  public final TextViewCustom tvMinimum;

  @NonNull
  public final TextViewCustom tvNoCompetencyMain;

  @NonNull
  public final TextViewCustom tvNoGraphResultMain;

  @NonNull
  public final TextViewCustom tvNoGraphResultSub;

  @NonNull
  public final TextViewCustom tvTitleCompetencyInfo;

  /**
   * Typed as plain View, so bind does no cast for it and accepts a view of any class under this
   * id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind supplies every argument only after each lookup and nested bind has succeeded.
   */
  private CompetencyOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout asdfasdf, @NonNull BarChart barChart,
      @NonNull ImageView icIconNoCompetency, @NonNull ImageView icIconNoResult,
      @NonNull LinearLayout layoutChart, @NonNull LinearLayout layoutCompetencyEmpty,
      @NonNull LinearLayout layoutFilter, @NonNull LinearLayout layoutGraphEmpty,
      @NonNull FlexboxLayout layoutItemTag, @NonNull LinearLayout layoutLegend,
      @NonNull LegendBinding layoutLegend1, @NonNull LegendBinding layoutLegend2,
      @NonNull FilterItemBinding layoutSelectCompetencyFrom,
      @NonNull FilterItemBinding layoutSelectCompetencyGroup,
      @NonNull FilterItemBinding layoutSelectCompetencyType,
      @NonNull FilterItemBinding layoutSelectProficiencyType, @NonNull RadarChart radarChart,
      @NonNull AutoCompleteTextView tvAutoCompeteChartType,
      @NonNull TextViewCustom tvCompetencyToCompare, @NonNull TextViewCustom tvFilterBy,
      @NonNull TextViewCustom tvMinimum, @NonNull TextViewCustom tvNoCompetencyMain,
      @NonNull TextViewCustom tvNoGraphResultMain, @NonNull TextViewCustom tvNoGraphResultSub,
      @NonNull TextViewCustom tvTitleCompetencyInfo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.icIconNoCompetency = icIconNoCompetency;
    this.icIconNoResult = icIconNoResult;
    this.layoutCompetencyEmpty = layoutCompetencyEmpty;
    this.layoutItemTag = layoutItemTag;
    this.layoutLegend1 = layoutLegend1;
    this.layoutLegend2 = layoutLegend2;
    this.layoutSelectCompetencyFrom = layoutSelectCompetencyFrom;
    this.layoutSelectCompetencyGroup = layoutSelectCompetencyGroup;
    this.layoutSelectCompetencyType = layoutSelectCompetencyType;
    this.layoutSelectProficiencyType = layoutSelectProficiencyType;
    this.tvAutoCompeteChartType = tvAutoCompeteChartType;
    this.tvCompetencyToCompare = tvCompetencyToCompare;
    this.tvFilterBy = tvFilterBy;
    this.tvMinimum = tvMinimum;
    this.tvNoCompetencyMain = tvNoCompetencyMain;
    this.tvNoGraphResultMain = tvNoGraphResultMain;
    this.tvNoGraphResultSub = tvNoGraphResultSub;
    this.tvTitleCompetencyInfo = tvTitleCompetencyInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params. Attaching is done below, so
    // bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_competency_overview, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null result breaks out with id still holding the failing id. Because the lookups run in
    // this order, the exception names the earliest id in the sequence that was not found.
    missingId: {
      id = R.id.asdfasdf;
      TextInputLayout asdfasdf = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (asdfasdf == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.icIconNoCompetency;
      ImageView icIconNoCompetency = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icIconNoCompetency == null) {
        break missingId;
      }

      id = R.id.icIconNoResult;
      ImageView icIconNoResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icIconNoResult == null) {
        break missingId;
      }

      // The resource ids mix underscore and camel-case styles. Here R.id.layout_chart fills
      // layoutChart, so searching the layout XML by the field name will not find this id.
      id = R.id.layout_chart;
      LinearLayout layoutChart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.layoutCompetencyEmpty;
      LinearLayout layoutCompetencyEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCompetencyEmpty == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      LinearLayout layoutFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutGraphEmpty;
      LinearLayout layoutGraphEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGraphEmpty == null) {
        break missingId;
      }

      id = R.id.layoutItemTag;
      FlexboxLayout layoutItemTag = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutItemTag == null) {
        break missingId;
      }

      id = R.id.layoutLegend;
      LinearLayout layoutLegend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLegend == null) {
        break missingId;
      }

      id = R.id.layout_legend_1;
      // Included layouts are fetched as plain View and null-checked at their root only. Their
      // inner lookups happen in the nested bind call below.
      View layoutLegend1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegend1 == null) {
        break missingId;
      }
      // An exception from LegendBinding.bind propagates directly from bind, not through the
      // labeled block.
      LegendBinding binding_layoutLegend1 = LegendBinding.bind(layoutLegend1);

      id = R.id.layout_legend_2;
      View layoutLegend2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegend2 == null) {
        break missingId;
      }
      LegendBinding binding_layoutLegend2 = LegendBinding.bind(layoutLegend2);

      id = R.id.layout_select_competency_from;
      View layoutSelectCompetencyFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCompetencyFrom == null) {
        break missingId;
      }
      // Each FilterItemBinding.bind call receives only its own include root, so the four filter
      // bindings are built independently of one another.
      FilterItemBinding binding_layoutSelectCompetencyFrom = FilterItemBinding.bind(layoutSelectCompetencyFrom);

      id = R.id.layout_select_competency_group;
      View layoutSelectCompetencyGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCompetencyGroup == null) {
        break missingId;
      }
      FilterItemBinding binding_layoutSelectCompetencyGroup = FilterItemBinding.bind(layoutSelectCompetencyGroup);

      id = R.id.layout_select_competency_type;
      View layoutSelectCompetencyType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCompetencyType == null) {
        break missingId;
      }
      FilterItemBinding binding_layoutSelectCompetencyType = FilterItemBinding.bind(layoutSelectCompetencyType);

      id = R.id.layout_select_proficiency_type;
      View layoutSelectProficiencyType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectProficiencyType == null) {
        break missingId;
      }
      FilterItemBinding binding_layoutSelectProficiencyType = FilterItemBinding.bind(layoutSelectProficiencyType);

      id = R.id.radarChart;
      // Chart views come from MPAndroidChart. The cast fails if the view under this id is not a
      // RadarChart.
      RadarChart radarChart = (RadarChart) ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      id = R.id.tvAutoCompeteChartType;
      // The cast requires the view to be an AutoCompleteTextView or a subclass of it.
      AutoCompleteTextView tvAutoCompeteChartType = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCompeteChartType == null) {
        break missingId;
      }

      id = R.id.tv_competency_to_compare;
      TextViewCustom tvCompetencyToCompare = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCompetencyToCompare == null) {
        break missingId;
      }

      id = R.id.tv_filter_by;
      TextViewCustom tvFilterBy = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy == null) {
        break missingId;
      }

      id = R.id.tv_minimum;
      TextViewCustom tvMinimum = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvMinimum == null) {
        break missingId;
      }

      id = R.id.tvNoCompetencyMain;
      TextViewCustom tvNoCompetencyMain = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCompetencyMain == null) {
        break missingId;
      }

      id = R.id.tvNoGraphResultMain;
      TextViewCustom tvNoGraphResultMain = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNoGraphResultMain == null) {
        break missingId;
      }

      id = R.id.tvNoGraphResultSub;
      TextViewCustom tvNoGraphResultSub = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNoGraphResultSub == null) {
        break missingId;
      }

      id = R.id.tv_title_competency_info;
      TextViewCustom tvTitleCompetencyInfo = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCompetencyInfo == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // No cast is needed because the value is stored as a plain View.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Many parameters share a type, so the argument order must match the constructor's parameter
      // order exactly. Swapping two TextViewCustom or FilterItemBinding arguments would still
      // compile but would cross-wire the fields.
      return new CompetencyOverviewBinding((LinearLayout) rootView, asdfasdf, barChart,
          icIconNoCompetency, icIconNoResult, layoutChart, layoutCompetencyEmpty, layoutFilter,
          layoutGraphEmpty, layoutItemTag, layoutLegend, binding_layoutLegend1, binding_layoutLegend2,
          binding_layoutSelectCompetencyFrom, binding_layoutSelectCompetencyGroup,
          binding_layoutSelectCompetencyType, binding_layoutSelectProficiencyType, radarChart,
          tvAutoCompeteChartType, tvCompetencyToCompare, tvFilterBy, tvMinimum, tvNoCompetencyMain,
          tvNoGraphResultMain, tvNoGraphResultSub, tvTitleCompetencyInfo, viewLine);
    }
    // Resolves the failing numeric id to its resource name for the message. For example, if
    // radarChart is absent, the message ends with R.id.radarChart's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
