/*
 * Shows a user's current versus target competency levels as a radar or bar chart, filtered through
 * selection screens. initViews seeds a shared request. Observers registered in observeErrors send
 * requestGraphPlot whenever proficiency filters arrive, and they rebuild tags, selection and chart
 * entries from each graph response. selectedPlots and four entry lists stay aligned by index, and
 * each tag toggle edits them together before refreshCharts redraws. Filter screens answer through
 * one launcher that updates the request, and onResume resets all filters unless skipNextResume is
 * set.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.binding.CompetencyOverviewBinding
import app.ui.binding.FilterItemBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R.id as ViewIds
import com.talsazo.hrd.custom.view.BarChartRoundRenderer
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlot
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel.GraphOverviewViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterCheckBoxListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterListActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * Holds state that outlives single graph responses: the request sent for every graph load, the
 * selection with its chart entries, and the resume flag. Most views are reached through
 * viewBinding, but the two charts and the no-graph layout are looked up by id from requireView on
 * each use.
 */
class CategoryListFragment : BaseBindingFragment<CompetencyOverviewBinding>() {

    companion object {
        /**
         * Stores the profile, which may be null, under the key that initViews reads back. A null
         * profile makes every user id lookup fall back to preferences.getUserId().
         */
        fun newInstance(profile: Profile?): CategoryListFragment {
            val fragment = CategoryListFragment()
            val bundle = Bundle().apply { putParcelable("EXTRA_USER_PROFILE", profile) }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var profile: Profile? = null

    private val preferences : Preferences by inject()
    private val translator: Dictionary by inject()
    private val viewModel: GraphOverviewViewModel by viewModel()

    // Skips the filter reset on the resume that follows a return from a filter screen.
    private var skipNextResume = true

    /**
     * Fill colour for current-level bars and the first legend icon: the theme colour passed
     * through ColorShades.withAlpha with 60. It is computed once on first use for this fragment
     * instance.
     */
    private val currentColorHex : String by lazy {
        ColorShades.withAlpha(preferences.getThemeColor(), 60)
    }
    /**
     * Same theme colour with alpha argument 30, used for target bars and the second legend icon,
     * so the two series use different alpha arguments on one source colour.
     */
    private val targetColorHex : String by lazy {
        ColorShades.withAlpha(preferences.getThemeColor(), 30)
    }

    /**
     * Single request object that initViews, refreshFilters and the filter handlers mutate in
     * place. It is passed whole to every requestGraphPlot call, and its user id starts at 0 until
     * initViews sets it.
     */
    private val request: CompetencyGraphPlotListRequest = CompetencyGraphPlotListRequest(
        0,
        CompetencyFilterSelected()
    )

    /**
     * Spinner choices when two or fewer competencies are selected: only the bar chart is offered.
     */
    private val barAdapter : ArrayAdapter<String> by lazy {
        ArrayAdapter(requireContext(), R.layout.view_text_spinner, arrayListOf(translator.translate("bar_chart"))) }
    /**
     * Choices when three or more are selected. The radar chart comes first, so setupSpinner shows
     * it by default.
     */
    private val radarAdapter : ArrayAdapter<String> by lazy { ArrayAdapter(requireContext(), R.layout.view_text_spinner, arrayListOf(translator.translate("radar_chart"), translator.translate("bar_chart"))) }

    /**
     * Selected competencies in selection order. radarCurrent, radarTarget, barCurrent and
     * barTarget hold one entry per element at the same index. Any add or remove must touch all
     * five lists together, or toggleTag removes the wrong entries.
     */
    private val selectedPlots = mutableListOf<CompetencyGraphPlot>()
    private val radarCurrent = mutableListOf<RadarEntry>()
    private val radarTarget = mutableListOf<RadarEntry>()
    private val barCurrent = mutableListOf<BarEntry>()
    private val barTarget = mutableListOf<BarEntry>()

    /**
     * Levels for the value axes. handleCompetencyGraphPlotListResponse always puts a blank level-0
     * entry first, which also keeps maxOf in the chart setup from running on an empty list.
     */
    private val proficiencyLevels = ArrayList<ProficiencyDetail>()
    /**
     * Inflated tag views in response order. Each view id is the plot id, so updateTagStates can
     * match views to selectedPlots.
     */
    private val tagViews = mutableListOf<View>()

    /**
     * Remembers whether unselected tags are currently greyed out, so they are restored only once
     * after the selection drops below the limit.
     */
    private var tagsEnabled = true

    /**
     * One launcher shared by every filter screen; handleFilterResult routes results by their title
     * extra. It is registered during construction, before the fragment is created, as the result
     * API requires.
     */
    private val filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleFilterResult(it) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CompetencyOverviewBinding {
        return CompetencyOverviewBinding.inflate(inflater, container, false)
    }

    /**
     * The flag starts true, so the first resume after creation leaves the filters alone. Later
     * resumes reset every filter through refreshFilters, unless a filter screen has just set the
     * flag again.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) skipNextResume = false
        else {
            refreshFilters()
        }
    }

    /**
     * Reports this view model as the fragment's only error source.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    /**
     * Reads the profile argument, then seeds the request. The user id comes from the profile or,
     * without one, from preferences. The competency set is 1 for reviewers and 0 otherwise.
     * setupHeader then writes the labels and wires the filter rows.
     */
    override fun initViews() {
        super.initViews()
        profile = arguments?.getParcelable("EXTRA_USER_PROFILE")
        request.userId = profile?.id ?: preferences.getUserId()
        request.competencyFilterSelected.competencySet = if (preferences.isReviewer()) 1 else 0
        setupHeader()
    }

    /**
     * Also registers the data observers. The final setItemSelected call passes the user id and
     * whether competency set 1 is active.
     */
    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(viewModel.graphPlot) { handleCompetencyGraphPlotListResponse(it) }
        observeLiveData(viewModel.proficiencyFilters) { handleProficiencyTypeFilterList(it) }
        observeLiveData(viewModel.itemList) { handlerCompetencyGroupFilterList(it) }
        observeLiveData(viewModel.filteredItems) { handlerCompetencyTypeFilterList(it) }

        observeLiveData(viewModel.isLoading) { setLoading(it)  }

        // Same call that refreshFilters ends with; the boolean is true only when the competency
        // set is 1.
        viewModel.callbacks.setItemSelected(profile?.id ?: preferences.getUserId(), request.competencyFilterSelected.competencySet == 1)
    }

    /**
     * Writes the translated texts. The empty-graph hint joins please_select with the lowercased
     * competency_to_compare text.
     */
    private fun setupHeader(): FilterItemBinding = viewBinding.run {
        tvTitleCompetencyInfo.text = translator.translate("competency_info")
        tvFilterBy.text = translator.translate("filter_by")
        tvCompetencyToCompare.text = translator.translate("competency_to_compare")
        tvNoCompetencyMain.text = translator.translate("no_competencies")
        tvNoGraphResultMain.text = "${translator.translate("please_select")} ${translator.translate("competency_to_compare").lowercase()}"
        tvNoGraphResultSub.text = translator.translate("no_results_suggest")
        setupLegends()
        setupFilters()
    }

    private fun setupLegends() = viewBinding.apply {
        layoutLegend1.colorIcon.setImageTintHex(currentColorHex)
        layoutLegend1.nameText.text = translator.translate("current")
        layoutLegend2.colorIcon.setImageTintHex(targetColorHex)
        layoutLegend2.nameText.text = translator.translate("target")
        // Choosing a chart type swaps the visible chart. The position indexes whichever adapter
        // setupSpinner installed last.
        tvAutoCompeteChartType.setOnItemClickListener { _, _, position, _ ->
            updateChartVisibility(position)
        }
    }

    /**
     * Gives each filter row a label and a default choice, and opens a selection screen on click.
     * The competency set row exists only for reviewers and offers id 1 for reviewing and id 0 for
     * all. The proficiency row gets its click handler later, from handleProficiencyTypeFilterList.
     */
    private fun setupFilters(): FilterItemBinding = viewBinding.run {
        layoutSelectCompetencyFrom.nameText.text = translator.translate("competency_set")
        layoutSelectCompetencyFrom.tvSelectFilter.text = translator.translate("reviewing")
        layoutSelectCompetencyFrom.tvSelectFilter.setStrokeRes(3, R.color.gray, R.color.white)
        if (preferences.isReviewer()){
            layoutSelectCompetencyFrom.root.visibility = View.VISIBLE
            layoutSelectCompetencyFrom.root.setOnThrottledClickListener{
                // The label for "all" fills the translated all_xx pattern with the plural form
                // pickChoice returns for 0, with its first letter uppercased.
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        requireActivity(),
                        "reviewing",
                        arrayListOf(
                            ItemListDetail(1, "reviewing"),
                            ItemListDetail(0, String.format(
                                translator.translate("all_xx"),
                                PluralFormatter.pickChoice(translator.translate("competency_unit"), 0).replaceFirstChar { it.uppercase() }
                            ))
                        ),
                    )
                )
            }
        }
        else layoutSelectCompetencyFrom.root.visibility = View.GONE
        layoutSelectProficiencyType.nameText.text = translator.translate("proficiency_type")
        layoutSelectProficiencyType.tvSelectFilter.text = translator.translate("select_all")
        layoutSelectProficiencyType.tvSelectFilter.setStrokeRes(3, R.color.gray, R.color.white)
        layoutSelectCompetencyGroup.nameText.text = translator.translate("competency_group")
        layoutSelectCompetencyGroup.tvSelectFilter.text = translator.translate("select_all")
        layoutSelectCompetencyGroup.tvSelectFilter.setStrokeRes(3, R.color.gray, R.color.white)
        // The group screen allows several choices and is given the current group selection.
        // itemList.value may already carry the select_all row added by
        // handlerCompetencyGroupFilterList.
        layoutSelectCompetencyGroup.root.setOnThrottledClickListener{
            filterLauncher.launch(
                SelectSearchFilterCheckBoxListActivity.createIntent(
                    requireActivity(),
                    "competency_group",
                    viewModel.itemList.value ?: ArrayList(),
                    request.competencyFilterSelected.competencyGroup,
                )
            )
        }
        layoutSelectCompetencyType.nameText.text = translator.translate("competency_type")
        layoutSelectCompetencyType.tvSelectFilter.text = translator.translate("select_all")
        layoutSelectCompetencyType.tvSelectFilter.setStrokeRes(3, R.color.gray, R.color.white)
        // Single-choice screen for competency type. It lists filteredItems, which also get a
        // leading select_all row.
        layoutSelectCompetencyType.root.setOnThrottledClickListener{
            filterLauncher.launch(
                SelectSearchFilterListActivity.newIntent(
                    requireActivity(),
                    "competency_type",
                    viewModel.filteredItems.value ?: ArrayList(),
                )
            )
        }
        layoutSelectCompetencyType
    }

    /**
     * Installs radarAdapter or barAdapter, sets the field text to the adapter's first item and
     * shows the matching chart. Each call resets the chart type to that first item (radar for
     * three or more selections, bar otherwise), so the user's last spinner choice is not kept.
     */
    private fun setupSpinner(isRadar : Boolean){
        viewBinding.tvAutoCompeteChartType.apply {
            // 1. Set your adapter
            if (isRadar) {
                setAdapter(radarAdapter)
            } else {
                setAdapter(barAdapter)
            }
            // 2. Set the initial text without filtering
            val initial = adapter.getItem(0).toString()
            setText(initial, /* filter = */ false)
            // 3. Lock the field on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setFocusable(View.NOT_FOCUSABLE)
            // Position 0 is the item just written as text, so the visible chart matches the field.
            updateChartVisibility(0)
        }
    }

    /**
     * Rebuilds both charts even though only one is visible, so switching type in the spinner needs
     * no redraw.
     */
    private fun refreshCharts() {
        // More than two selected plots offers the radar chart: 3 selected installs radarAdapter, 2
        // installs barAdapter.
        setupSpinner(selectedPlots.size > 2)
        configureRadarChart()
        drawRadarChart()
        configureBarChart()
        drawBarChart()
    }

    /**
     * Resets every filter to its default: a fresh CompetencyFilterSelected, competency set 1 with
     * the reviewing label for reviewers, and select_all on the other rows. It does not call
     * requestGraphPlot itself; it ends with setItemSelected, like the initial load.
     */
    private fun refreshFilters() {
        request.competencyFilterSelected = CompetencyFilterSelected()
        if (preferences.isReviewer()) {
            request.competencyFilterSelected.competencySet = 1
            viewBinding.layoutSelectCompetencyFrom.tvSelectFilter.text = translator.translate("reviewing")
        }
        viewBinding.layoutSelectProficiencyType.tvSelectFilter.text = translator.translate("select_all")
        viewBinding.layoutSelectCompetencyGroup.tvSelectFilter.text = translator.translate("select_all")
        viewBinding.layoutSelectCompetencyType.tvSelectFilter.text = translator.translate("select_all")
        viewModel.callbacks.setItemSelected(profile?.id ?: preferences.getUserId(),request.competencyFilterSelected.competencySet == 1)
    }

    /**
     * Rebuilds everything from a graph response by clearing tags, selection, entries and levels,
     * then refilling them. A null or empty score list shows the empty layout and leaves nothing
     * selected, which refreshCharts turns into the no-graph hint.
     */
    private fun handleCompetencyGraphPlotListResponse(response : CompetencyGraphPlotListResponse?) {
        viewBinding.layoutItemTag.removeAllViews()
        tagViews.clear()
        selectedPlots.clear()
        radarCurrent.clear()
        radarTarget.clear()
        barCurrent.clear()
        barTarget.clear()
        proficiencyLevels.clear()
        // The blank level-0 entry gives axis index 0 an empty label, so the first level from the
        // response labels axis value 1.
        proficiencyLevels.add(ProficiencyDetail("", 0))
        proficiencyLevels.addAll(response?.proficiencyLevelList ?: ArrayList())
        val list = response?.competencyScoreList
        if (list.isNullOrEmpty()) {
            viewBinding.layoutCompetencyEmpty.visibility = View.VISIBLE
        } else {
            viewBinding.layoutCompetencyEmpty.visibility = View.GONE
            // A tag is created for every competency, but only the first six in response order
            // start selected. For example, ten plots give ten tags and six entries at indexes 0 to
            // 5.
            list.forEachIndexed { _ , plot ->
                val tagView = LayoutInflater.from(requireContext()).inflate(R.layout.view_tag_for_select, null)
                // The first six competencies start out selected.
                if (selectedPlots.size < 6) {
                    selectedPlots += plot
                    addPlotEntries(plot, selectedPlots.lastIndex)
                }
                // The plot id doubles as the view id; updateTagStates compares tagView.id against
                // the ids of the selected plots.
                tagView.id = plot.id
                tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).apply {
                    setBackgroundResource(R.drawable.bg_gray_light_rad_20)
                    text = plot.name
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(
                        R.dimen.text_14))
                }
                // Style follows membership in selectedPlots, so the first six tags show as
                // selected.
                styleTag(tagView, selectedPlots.contains(plot))
                tagView.setOnClickListener { toggleTag(plot, tagView) }
                tagViews += tagView
                viewBinding.layoutItemTag.addView(tagView)
            }
        }
        refreshCharts()
    }

    /**
     * Selected tags get the dark neptune tint with white text; unselected ones get the light tint
     * with dark text. The greyed limit styling is applied separately by updateTagStates.
     */
    private fun styleTag(tagView: View, isSelected: Boolean) {
        tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).apply {
            if (isSelected) {
                setBackgroundTintRes(R.color.secondary_neptune_500)
                tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextColorRes(R.color.white)
            } else {
                setBackgroundTintRes(R.color.secondary_neptune_50)
                tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextColorRes(R.color.secondary_neptune_500)
            }
        }
    }

    /**
     * Removing a selected plot takes its index out of all four entry lists and selectedPlots
     * together. An unselected plot is added only while fewer than 20 are selected, appended last,
     * so chart order is selection order. At 20, tapping an unselected tag changes nothing but
     * still refreshes.
     */
    private fun toggleTag(plot: CompetencyGraphPlot, tagView: View) {
        if (selectedPlots.contains(plot)) {
            // The index is read before removal. The four entry lists share it because they were
            // appended in step with selectedPlots.
            val idx = selectedPlots.indexOf(plot)
            if (idx != -1) {
                radarCurrent.removeAt(idx)
                radarTarget.removeAt(idx)
                barCurrent.removeAt(idx)
                barTarget.removeAt(idx)
                selectedPlots.remove(plot)
                styleTag(tagView, false)
            }
        } else if (selectedPlots.size < 20) {
            selectedPlots += plot
            addPlotEntries(plot, selectedPlots.lastIndex)
            styleTag(tagView, true)
        }
        updateTagStates()
        refreshCharts()
    }

    /**
     * Appends one radar entry and one bar entry per series; a missing level counts as 0. Bar x is
     * idx, the plot's position in selectedPlots when it was added, so the third selection gets x =
     * 2.
     */
    private fun addPlotEntries(plot: CompetencyGraphPlot, idx: Int) {
        val curVal = plot.current.level?.toFloat() ?: 0f
        radarCurrent += RadarEntry(curVal, plot.current.name)
        val tarVal = plot.target.level?.toFloat() ?: 0f
        radarTarget += RadarEntry(tarVal, plot.target.name)
        barCurrent += BarEntry(idx.toFloat(), curVal, plot.current.name)
        barTarget += BarEntry(idx.toFloat(), tarVal, plot.target.name)
    }

    // Greys out the unselected tags once the selection limit is reached and restores them afterwards.
    private fun updateTagStates() {
        // 20 matches the cap in toggleTag. Once it is reached, every tag whose id is not selected
        // turns grey.
        if (selectedPlots.size >= 20) {
            tagsEnabled = false
            for (tagView in tagViews) {
                if (!selectedPlots.any { it.id == tagView.id }) {
                    tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                    tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextColorRes(R.color.global_color_neutral_grey_500)
                }
            }
        } else if (!tagsEnabled) {
            tagsEnabled = true
            for (tagView in tagViews) {
                if (!selectedPlots.any { it.id == tagView.id }) {
                    styleTag(tagView, false)
                }
            }
        }
    }

    /**
     * Names longer than 13 characters become the first 12 plus an ellipsis, so "Communication
     * Skills" becomes "Communicatio...". A 13-character name stays whole.
     */
    private fun truncateName(name: String) = if (name.length > 13) name.substring(0, 12).plus("...") else name

    /**
     * Sets both axes from the current selection and levels on every refresh. x runs from 0 to the
     * number of selected plots, one unit per plot. y runs from 0 to the highest proficiency level,
     * with one forced label per entry in proficiencyLevels.
     */
    private fun configureBarChart()=requireView().findViewById<BarChart>(ViewIds.barChart).apply {

        setDrawBarShadow(false)
        description.isEnabled = false
        setPinchZoom(true)
        setDrawGridBackground(false)
        xAxis.apply {
            textColor = ContextCompat.getColor(context, R.color.global_color_neutral_grey_900)
            // Centred labels pair with groupBars in drawBarChart, which makes each group 1 wide,
            // so each name sits under its group.
            setCenterAxisLabels(true)
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            granularity = 1f
            textColor = ContextCompat.getColor(context, R.color.global_color_neutral_grey_900)
            axisLineColor = ContextCompat.getColor(context, R.color.gray_light)
            gridColor = ContextCompat.getColor(context, R.color.gray_light)
            removeAllLimitLines()
            resetAxisMinimum()
            resetAxisMaximum()

            axisMinimum = 0f
            // With 4 selected plots the axis spans 0 to 4, and label i is the truncated name of
            // selectedPlots[i].
            axisMaximum = selectedPlots.size.toFloat()
            valueFormatter = IndexAxisValueFormatter(selectedPlots.map { truncateName(it.name) })
        }
        axisLeft.apply {
            textColor = ContextCompat.getColor(context, R.color.global_color_neutral_grey_700)
            gridLineWidth = 1.5f
            setDrawAxisLine(false)
            axisLineColor = ContextCompat.getColor(context, R.color.gray_light)
            gridColor = ContextCompat.getColor(context, R.color.gray_light)
            removeAllLimitLines()
            resetAxisMaximum()

            axisMinimum = 0f
            // A null level counts as 0. The placeholder keeps the list non-empty, so maxOf never
            // sees an empty list here.
            axisMaximum = proficiencyLevels.maxOf { it.level ?: 0 }.toFloat()
            // A forced label count equal to the list size spreads labels evenly from 0 to the max.
            // With the placeholder plus levels 1 to 4, that gives five labels at 0, 1, 2, 3 and 4,
            // each showing the name at that index.
            setLabelCount(proficiencyLevels.size, true)
            granularity = 1f
            spaceTop = 0f
            valueFormatter = IndexAxisValueFormatter(proficiencyLevels.map { truncateName(it.name ?: "name") })
        }
        axisRight.isEnabled = false
        legend.isEnabled = false
        setDoubleTapToZoomEnabled(false)
        // Shows between 1 and 3.5 groups at once when anything is selected.
        if (selectedPlots.size != 0) setVisibleXRange(1f, 3.5f)
        // The renderer is replaced on each configure call with one that rounds the bar ends.
        renderer = BarChartRoundRenderer(this, animator, viewPortHandler).apply { setRadius(900f) }
    }

    private fun drawBarChart(){
        requireView().findViewById<BarChart>(ViewIds.barChart).apply {
            // When the chart already has data sets, they are reused: pointed at the current entry
            // lists, then the data and the chart are notified. Only the first draw builds new
            // sets. The reuse path relies on index 0 being current and index 1 target, as built
            // below.
            data?.takeIf { it.dataSetCount > 0 }?.apply {
                (getDataSetByIndex(0) as BarDataSet).values = barCurrent
                (getDataSetByIndex(1) as BarDataSet).values = barTarget
                notifyDataChanged()
                notifyDataSetChanged()
            } ?: run {
                val currentSet = BarDataSet(barCurrent, "current").apply {
                    color = Color.parseColor(currentColorHex)
                }
                val targetSet = BarDataSet(barTarget, "target").apply {
                    color = Color.parseColor(targetColorHex)
                }
                val dataSets = listOf(currentSet, targetSet).onEach {
                    it.isHighlightEnabled = false
                    it.setDrawValues(false)
                }
                data = BarData(dataSets).apply {
                    barWidth = 0.25f
                    setValueTypeface(FontLoader.getHeaderFont(requireContext()))
                    setValueTextSize(DisplayHelper(requireContext()).pxToDp(resources.getDimension(R.dimen.text_12).toInt()).toFloat())
                }
            }
            setScaleEnabled(true)
            // Group width is two bars of 0.25 plus two gaps of 0.02 plus the 0.46 group space:
            // 0.54 + 0.46 = 1.0. So groups line up with the one-unit x slots starting at 0.
            groupBars(0f, 0.46f, 0.02f)
            invalidate()
        }
    }

    /**
     * Labels come from the same sources as the bar chart: spokes are named from selectedPlots in
     * order, and rings are labelled from proficiencyLevels with the same 0-to-max range and forced
     * count.
     */
    private fun configureRadarChart()=requireView().findViewById<RadarChart>(ViewIds.radarChart).apply {
        isRotationEnabled = false
        description.isEnabled = false
        legend.isEnabled = false
        webLineWidth = 1.5f
        webColor = ContextCompat.getColor(context, R.color.gray_light)
        webLineWidthInner = 1.5f
        webColorInner = ContextCompat.getColor(context, R.color.gray_light)

        xAxis.apply {
            textColor = ContextCompat.getColor(context, R.color.global_color_neutral_grey_900)
            granularity = 1f
            valueFormatter = IndexAxisValueFormatter(selectedPlots.map { truncateName(it.name) })
        }

        yAxis.apply {
            isEnabled = true
            textColor = ContextCompat.getColor(context, R.color.global_color_neutral_grey_700)
            granularity = 1f
            removeAllLimitLines()
            resetAxisMaximum()
            setLabelCount(proficiencyLevels.size, true)
            axisMinimum = 0f
            axisMaximum = proficiencyLevels.maxOf { it.level ?: 0 }.toFloat()
            valueFormatter = IndexAxisValueFormatter(proficiencyLevels.map { truncateName(it.name ?: "name") })
            setDrawLabels(true)
        }
    }

    /**
     * Builds fresh data sets on each call, both in the theme colour. The target set is added first
     * with a light fill (alpha 45). The current set is added second with a stronger fill (alpha
     * 150) and an outline, so it is drawn over the target.
     */
    private fun drawRadarChart(){
        val setTarget = RadarDataSet(radarTarget, "target score").apply {
            color = Color.parseColor(preferences.getThemeColor())
            fillColor = Color.parseColor(preferences.getThemeColor())
            setDrawFilled(true)
            fillAlpha = 45
            lineWidth = 0f
            setDrawHighlightCircleEnabled(true)
            setDrawHighlightIndicators(false)
        }
        val setCurrent = RadarDataSet(radarCurrent, "current score").apply {
            color = Color.parseColor(preferences.getThemeColor())
            fillColor = Color.parseColor(preferences.getThemeColor())
            setDrawFilled(true)
            fillAlpha = 150
            lineWidth = 1f
            setDrawHighlightCircleEnabled(true)
            setDrawHighlightIndicators(false)
        }
        val sets : MutableList<IRadarDataSet> = mutableListOf()
        sets.apply {
            add(setTarget)
            add(setCurrent)
        }
        val radarData = RadarData(sets).apply {
            setValueTypeface(FontLoader.getHeaderFont(requireContext()))
            setValueTextSize(DisplayHelper(requireContext()).pxToDp(resources.getDimension(R.dimen.text_12).toInt()).toFloat())
            setDrawValues(false)
            setValueTextColor(R.color.white)
        }
        requireView().findViewById<RadarChart>(ViewIds.radarChart).apply {
            data = radarData
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Shows the chart named by the adapter item at pos, compared by translated text, and updates
     * the minimum hint: 3 competencies for radar, 1 for bar. With nothing selected, both charts
     * hide and the no-graph layout shows, whatever the position.
     */
    private fun updateChartVisibility(pos: Int) {
        if (selectedPlots.isEmpty()) {
            requireView().findViewById<RadarChart>(ViewIds.radarChart).visibility = View.GONE
            requireView().findViewById<BarChart>(ViewIds.barChart).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layoutNoGraphResult).visibility = View.VISIBLE
            viewBinding.tvMinimum.text = "(${translator.translate("choose_at_least")} ${PluralFormatter.formatChoice(translator.translate("competency_unit"), 1)})"
        } else {
            val selectedType = viewBinding.tvAutoCompeteChartType.adapter.getItem(pos)
            if (selectedType == translator.translate("radar_chart")) {
                requireView().findViewById<RadarChart>(ViewIds.radarChart).visibility = View.VISIBLE
                requireView().findViewById<BarChart>(ViewIds.barChart).visibility = View.GONE
                viewBinding.tvMinimum.text = "(${translator.translate("choose_at_least")} ${PluralFormatter.formatChoice(translator.translate("competency_unit"), 3)})"
            } else if (selectedType == translator.translate("bar_chart")) {
                requireView().findViewById<RadarChart>(ViewIds.radarChart).visibility = View.GONE
                requireView().findViewById<BarChart>(ViewIds.barChart).visibility = View.VISIBLE
                viewBinding.tvMinimum.text = "(${translator.translate("choose_at_least")} ${PluralFormatter.formatChoice(translator.translate("competency_unit"), 1)})"
            }
            requireView().findViewById<LinearLayout>(ViewIds.layoutNoGraphResult).visibility = View.GONE
        }
    }

    /**
     * Runs for each proficiencyFilters value. A selected proficiency with a name is shown in black
     * and makes the field open the proficiency screen. Otherwise the field reverts to grey
     * select_all and stops responding. Either way, any selection is stored and requestGraphPlot is
     * sent, so this handler issues the graph load after filter data arrives.
     */
    private fun handleProficiencyTypeFilterList(data: ProficiencyTypeFilterList?) = viewBinding.layoutSelectProficiencyType.apply {
        if(data?.selectedProficiency?.name != null){
            tvSelectFilter.setTextColorRes(R.color.black)
            tvSelectFilter.text = data.selectedProficiency?.name
            tvSelectFilter.setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        requireActivity(),
                        "proficiency_type",
                        viewModel.proficiencyFilters.value?.proficiencyTypeList ?: ArrayList() ,
                    )
                )
                // Set after launching, so the resume on return does not reset the filters.
                skipNextResume = true
            }
        }
        else {
            tvSelectFilter.text = translator.translate("select_all")
            tvSelectFilter.setTextColorRes(R.color.global_color_neutral_grey_500)
            tvSelectFilter.setOnClickListener(null)
        }
        // A null selection leaves the request's proficiency type as it was.
        data?.selectedProficiency?.let {
            request.competencyFilterSelected.proficiencyType = it
        }
        viewModel.callbacks.requestGraphPlot(request)
    }

    /**
     * Ignores its argument and edits the list held in itemList in place, putting a select_all
     * entry with id 0 first unless one is already there. The check keeps repeated emissions from
     * stacking duplicates. This edited list is what the group screen receives.
     */
    private fun handlerCompetencyGroupFilterList(data: ArrayList<ItemListDetail>?){
        val held = viewModel.itemList.value
        if (held?.firstOrNull()?.let { it.id == 0 && it.name == "select_all" } != true) {
            held?.add(0, ItemListDetail(0,"select_all"))
        }
    }

    /**
     * Same in-place select_all insertion for filteredItems, which the competency type screen
     * lists.
     */
    private fun handlerCompetencyTypeFilterList(data: ArrayList<ItemListDetail>?){
        val held = viewModel.filteredItems.value
        if (held?.firstOrNull()?.let { it.id == 0 && it.name == "select_all" } != true) {
            held?.add(0, ItemListDetail(0,"select_all"))
        }
    }

    /**
     * Routes a filter screen's result by its title extra. Proficiency, group and type update the
     * request and ask for a new graph; reviewing changes the competency set and goes through
     * setItemSelected instead. Results that are not RESULT_OK change nothing except the resume
     * flag.
     */
    private fun handleFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            val selectedFilter = result.data?.getParcelableExtra<ItemListDetail>("filterDetailSelect")

            when (result.data?.getStringExtra("title")) {
                "proficiency_type" -> {
                    selectedFilter?.let {
                        request.competencyFilterSelected.proficiencyType = it
                        viewBinding.layoutSelectProficiencyType.tvSelectFilter.text = translator.translate(it.name ?: "")
                    }
                    viewModel.callbacks.requestGraphPlot(request)
                }
                "reviewing" -> {
                    // The chosen id becomes the competency set: 1 for reviewing or 0 for all, as
                    // offered in setupFilters.
                    selectedFilter?.let {
                        request.competencyFilterSelected.competencySet = it.id
                        viewBinding.layoutSelectCompetencyFrom.tvSelectFilter.text = translator.translate(it.name ?: "")
                        viewModel.callbacks.setItemSelected(
                            profile?.id ?: preferences.getUserId(),
                            request.competencyFilterSelected.competencySet == 1
                        )
                    }
                }
                "competency_group" -> {
                    // A null selection clears the group. The id list from the multi-choice screen
                    // replaces the stored list, and an empty or missing list empties the existing
                    // one instead.
                    request.competencyFilterSelected.competencyGroup = selectedFilter

                    val selectedIds = result.data?.getIntegerArrayListExtra("selectedFilterIdList")
                    if (!selectedIds.isNullOrEmpty()) {
                        request.competencyFilterSelected.competencyGroupIdList = selectedIds
                    } else {
                        request.competencyFilterSelected.competencyGroupIdList?.clear()
                    }

                    viewBinding.layoutSelectCompetencyGroup.tvSelectFilter.text = translator.translate(
                        selectedFilter?.name ?: translator.translate("select_all")
                    )
                    viewModel.callbacks.requestGraphPlot(request)
                }
                "competency_type" -> {
                    // A null selection clears the type filter, and the label falls back to
                    // select_all.
                    request.competencyFilterSelected.competencyType = selectedFilter
                    viewBinding.layoutSelectCompetencyType.tvSelectFilter.text = translator.translate(
                        selectedFilter?.name ?: translator.translate("select_all")
                    )
                    viewModel.callbacks.requestGraphPlot(request)
                }
            }

        }
        // Set after every result, including cancelled ones, so returning from any filter screen
        // keeps the current filters.
        skipNextResume = true
    }
}
