/*
 * Shows a paged list of one content type's items in a fragment, split into to-do, doing, done and
 * suggestion groups, each with a count and a selectable tab. The launch arguments fix the content
 * type, and the presenter fetches pages and calls back into the view methods here. Each response
 * is decoded from JSON and appended to one shared transactions list, which the adapter also holds.
 * Scrolling near the end appends a null placeholder row and requests the next page; the following
 * response removes that placeholder. Switching a tab or applying filters resets the paging state
 * and reloads from page 1, and row clicks open the matching detail screen.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.category.list.CategoryListActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.FilterParamsBuilder
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.ui.classes.MethodTransactionViewHolder
import app.ui.classes.ClassEventViewHolder
import app.course.holder.MethodCourseViewHolder
import app.course.holder.ProgressCourseViewHolder
import app.survey2.SurveyRowHolder
import app.valdavan.SolvoFenItemHolder
import app.exam2.ExamViewHolder
import app.survey2.SurveyContentViewHolder
import app.transaction.TransactionViewHolder as LiveTransactionViewHolder
import app.live2.LiveViewHolder
import app.learningpath.TransactionViewHolder2
import app.learningpath.TransactionViewHolder as LearningPathTransactionViewHolder
import activities.TransactionActivityViewHolder
import app.exam2.TransactionViewHolder as ActivityTransactionViewHolder
import app.solvofen.ui2.SolvoFenViewHolder2
import app.transaction.OnboardViewHolder
import app.solvofen.ui2.SolvoFenViewHolder
import app.valdavan.SolvoFenCardViewHolder2
import app.learning.adapter.ObviLinViewHolder3
import activities.TransactionMethodViewHolder

import kotlinx.android.synthetic.main.fragment_mylibrary_content.*

import logging.Logger

import org.json.JSONArray

import javax.inject.Inject

/**
 * Implements every row listener interface so that setupAdapterData can pass the fragment itself
 * into each listener slot of the adapter.
 */
class MyLibraryContentFragment : BaseMvpFragment(), ContentView, MethodTransactionViewHolder.OnEventClickListener, MethodCourseViewHolder.MethodCourseClickListener,
    SurveyRowHolder.SurveyClickListener, ExamViewHolder.ClickListener, LiveTransactionViewHolder.TransactionClickListener,
    TransactionViewHolder2.OnLearningPathClickListener, FilterAdapter.OnFilterClickListener,
    TransactionActivityViewHolder.TransactionClickListener, SolvoFenViewHolder2.OnLearningClickListener,
    SolvoFenViewHolder.OnLearningClickListener, SolvoFenCardViewHolder2.OnSolvoFenCardClickListener,
    ProgressCourseViewHolder.ProgressCourseClickListener, ClassEventViewHolder.OnClassClickListener,
    LearningPathTransactionViewHolder.LearningPathClickListener, ActivityTransactionViewHolder.ClickListener, SurveyContentViewHolder.OnSurveyClickListener, SolvoFenItemHolder.OnSolvoFenClickListener, OnboardViewHolder.OnboardClickListener, LiveViewHolder.LiveClickListener, ObviLinViewHolder3.OnMaterialClickListener, TransactionMethodViewHolder.MethodClickListener, MultiTypeItemClickListener {

    /**
     * Injected in onCreate, attached in onViewCreated and detached in onDestroyView; every data
     * load goes through it.
     */
    @Inject lateinit var presenter: LibraryContentPresenter
    /**
     * Receives the same transactions list instance in setupAdapterData, so rows appended later
     * show once the adapter is notified.
     */
    @Inject lateinit var adapter: TransactionListAdapter

    /**
     * Assigned through the setDataManager callback; dictionary labels, colours and the suggestion
     * switch all read from it, so it must be set before any response is shown.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Holds the most recent page response, including its count, next-page marker and facet lists;
     * reading it before the first response arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    /**
     * Assigned only in hideProgress; showEmpty and hideProgressDialog use it, so hideProgress must
     * have run first.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    /**
     * Of the four filter adapters, only the suggestion one is attached to a view (in hideEmpty);
     * onFilterSelected refreshes whichever one matches the filter's type.
     */
    @Inject lateinit var adapterFilterDoing: FilterAdapter
    @Inject lateinit var adapterFilterDone: FilterAdapter
    @Inject lateinit var adapterFilterSuggestion: FilterAdapter
    @Inject lateinit var adapterFilterTodo: FilterAdapter

    /**
     * Reassigned twice: setupRecyclerView gives it the list's linear manager, and hideEmpty later
     * gives it rvFilter's two-column grid. The scroll observer was handed the list's instance as
     * an argument, so it keeps using that one.
     */
    private lateinit var layoutManager : LinearLayoutManager
    /**
     * Entries are nullable because loadMore appends a null as the loading-footer row while the
     * next page is fetched.
     */
    private val transactions = ArrayList<Transaction?>()

    /**
     * True while a next-page request is outstanding. The scroll observer sets it, and
     * onLoadFinished or a tab switch clears it, so a second page is not requested twice.
     */
    private var loading = false;
    /**
     * Page numbers start at 1; loadMore overwrites this with the response's next value, and resets
     * bring it back to 1.
     */
    private var page = 1;
    /**
     * Is -1 when no placeholder row exists; otherwise it holds the list size just after the
     * placeholder was added, so the placeholder sits at pendingPosition - 1.
     */
    private var pendingPosition = -1;

    private var contentTypeId = 0
    private var contentType : String = ""
    private var isFromMaterial = false

    // Handle filter
    private var todoEmpty = false
    private var doingEmpty = false
    private var doneEmpty = false
    private var suggestionEmpty = false
    /**
     * Cleared by readArguments for the two public_learning types; those then skip the tab bar and
     * render the list straight away.
     */
    private var showProgressGroup = true
    /**
     * All four start selected; the progress-group handlers narrow the selection to one tab, and
     * zero-count groups are unselected.
     */
    private var todoSelected = true
    private var doingSelected = true
    private var doneSelected = true
    private var suggestionSelected = true
    /**
     * A progress key string built in showError(type), such as "to_do," for the to-do tab, and left
     * empty for suggestions. The filter bar is shown only while it is non-empty.
     */
    private var filterQuery = ""
    private var filterItems = ArrayList<FilterAdapter.ContentFilter>()
    /**
     * Replaced by the filter screen's result in onActivityResult; its entries feed both the
     * request and the count badge.
     */
    var filterParams= HashMap<String, Any?>()
    var filterList = ArrayList<Filter>()
    private var filterCategories = ArrayList<SubCategory>()
    /**
     * Set after a material is opened; onStart then reopens the current tab so progress changes
     * show up on return.
     */
    private var needsRefresh = false


    /**
     * The argument keys written here are the same ones readArguments reads back in onCreate.
     */
    companion object Factory {
        fun newInstance(contentTypeId: Int, contentType : String, isFromMaterial: Boolean = false): MyLibraryContentFragment {
            val fragment = MyLibraryContentFragment()
            val args = Bundle()
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putBoolean("ARGS_IS_FROM_MATERIAL", isFromMaterial)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_mylibrary_content

    /**
     * Handles the first response. In progress-group mode it hands the non-null progress_group to
     * the presenter and shows the suggestion tab only when the data manager enables it; in that
     * case it also calls reloadPage. It then lets showProgressGroup pick the starting tab. Without
     * progress groups, all four tab buttons are hidden and the page is rendered directly, with
     * suggestion descriptions left visible.
     */
    override fun showContentList(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        updateFilterBar()
        updateEmptyState()
        if (showProgressGroup) {
            val progressGroup = mBaseResponseList.progress_group!!
            presenter.updateProgressGroup(progressGroup)
            if (mDataManager.suggestionIsEnabled == true) {
                btnSuggestion.visibility = View.VISIBLE
                presenter.reloadPage()
            } else {
                btnSuggestion.visibility = View.GONE
            }
            presenter.showProgressGroup(mBaseResponseList.progress_group)
        } else {
            btnToDo.visibility = View.GONE
            btnDoing.visibility = View.GONE
            btnDone.visibility = View.GONE
            btnSuggestion.visibility = View.GONE
            showPagedContent(mBaseResponseList, false)
        }
    }

    /**
     * Appends the page to transactions before any UI update so the counts and empty state match
     * the data. On the first page (hasBottom false) the adapter and list are built; on later pages
     * onLoadFinished only removes the placeholder row.
     */
    override fun showPagedContent(mBaseResponseList: BaseResponseList, hideSuggestionDesc: Boolean) {
        parseResults(mBaseResponseList)

        // Progress group
        val progressGroup = mBaseResponseList.progress_group!!
        bindProgressCounts(progressGroup)

        updateFilterBar()
        updateEmptyState()

        if (!hasBottom) {
            hasBottom = true
            setupAdapterData(hideSuggestionDesc)
            setupRecyclerView()
        } else {
            onLoadFinished()
        }
    }

    private fun bindProgressCounts(progressGroup: ProgressGroup) {
        if (contentType == "survey.survey") {
            btnDoing.visibility = View.GONE
        }
        tvToDo.text = mDataManager.getDict("to_do")
        tvDoing.text = mDataManager.getDict("doing")
        tvDone.text = mDataManager.getDict("done")
        tvSuggestion.text = mDataManager.getDict("suggestion")

        if (progressGroup.to_do == 0) {
            todoSelected = false
            todoEmpty = true
            tvToDoCount.text = String.format(" %d ", 0)
        } else {
            tvToDoCount.text = String.format(" %d ", progressGroup.to_do)
        }
        if (progressGroup.doing == 0) {
            doingSelected = false
            doingEmpty = true
            tvDoingCount.text = String.format(" %d ", 0)
        } else {
            tvDoingCount.text = String.format(" %d ", progressGroup.doing)
        }
        if (progressGroup.done == 0) {
            doneSelected = false
            doneEmpty = true
            tvDoneCount.text = String.format(" %d ", 0)
        } else {
            tvDoneCount.text = String.format(" %d ", progressGroup.done)
        }
        if (progressGroup.suggestion == 0) {
            suggestionSelected = false
            suggestionEmpty = true
            tvSuggestionCount.text = String.format(" %d ", 0)
        } else {
            tvSuggestionCount.text = String.format(" %d ", progressGroup.suggestion)
        }
    }

    /**
     * Chooses filter-bar behaviour by content type. External training and the default branch show
     * the bar only while filterQuery is non-empty, and both assert that the response count is
     * non-null. The two public_learning types always hide it.
     */
    private fun updateFilterBar() {
        when (contentType) {
            "external_training.externaltraining" -> {
                if (filterQuery.isNotEmpty()) {
                    layoutFilterBar.visibility = View.VISIBLE
                    tvFilter.text = mDataManager.getDict("filter")
                    (tvCount as View).setBackgroundTintHex(mDataManager.primaryColor)
                    (tvFilter as TextView).setTextColorHex("#8F9295")
                    (icFilter as ImageView).setImageTintHex("#8F9295")
                    layoutFilter.setGradientStroke(1, "#8F9295")
                    val total = mBaseResponseList.count!!
                    ContentTypeHelper.setTotalLabel(mDataManager, total, contentType, tvTotal)
                    // The badge counts the active filter entries but leaves out the "type" key.
                    // Example: {type, category, level} shows "2", and {category} shows "1".
                    if (filterParams.isNotEmpty()) {
                        tvCount.visibility = View.VISIBLE
                        tvCount.text = filterParams.size.toString()
                        if (filterParams["type"] != null) {
                            tvCount.text = (filterParams.size -1).toString()
                        }
                    } else {
                        tvCount.visibility = View.GONE
                    }
                    // Asks the presenter for filter data on every bar update; the lists come back
                    // through showFilters.
                    presenter.loadFilters(filterQuery, mBaseResponseList.progress_filter)

                    // The filter screen opens only once showFilters has delivered both categories
                    // and filters, so a tap made before that does nothing.
                    layoutFilter.setOnThrottledClickListener {
                        if (filterCategories.isNotEmpty() && filterList.isNotEmpty()) {
                            NewFilterActivity.startForResultFromFragment(
                                11,
                                hostActivity,
                                this,
                                filterList,
                                filterParams,
                                null,
                                filterCategories,
                                null
                            )
                        }
                    }
                } else {
                    layoutFilterBar.visibility = View.GONE
                }
            }
            "public_learning.publicrequest", "public_learning.solvofen" -> {
                layoutFilterBar.visibility = View.GONE
            }
            else -> {
                if (filterQuery.isNotEmpty()) {
                    layoutFilterBar.visibility = View.VISIBLE
                    tvFilter.text = mDataManager.getDict("filter")
                    (tvCount as View).setBackgroundTintHex(mDataManager.primaryColor)
                    (tvFilter as TextView).setTextColorHex("#8F9295")
                    (icFilter as ImageView).setImageTintHex("#8F9295")
                    layoutFilter.setGradientStroke(1, "#8F9295")
                    val total = mBaseResponseList.count!!
                    ContentTypeHelper.setTotalLabel(mDataManager, total, contentType, tvTotal)
                    if (filterParams.isNotEmpty()) {
                        tvCount.visibility = View.VISIBLE
                        tvCount.text = filterParams.size.toString()
                        if (filterParams["type"] != null) {
                            tvCount.text = (filterParams.size - 1).toString()
                        }
                    } else {
                        tvCount.visibility = View.GONE
                    }
                    // Each tap asks the presenter to build filters from this response's progress
                    // and facet results; the callback keeps the resulting list in filterList.
                    layoutFilter.setOnThrottledClickListener {
                        presenter.loadContentTypeFilters(
                            contentType, filterQuery, mBaseResponseList.progress_filter,
                            mBaseResponseList.learning_type_results,
                            mBaseResponseList.content_type_results,
                            mBaseResponseList.content_learning_type_result
                        ) { filters: ArrayList<Filter> ->
                            filterList = filters
                        }
                    }
                } else {
                    layoutFilterBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Binds the adapter and registers the infinite-scroll trigger. A load starts only when no page
     * is in flight, the list is not scrolled to the top (first != 0), a last visible position
     * exists (last != -1), and the response has a next value. Example: first 4 and last 9 with
     * next present load that page; first 0 never loads.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.observeVisibleRange(layoutManager) { firstVisiblePos, lastVisiblePos ->
            if (!loading && firstVisiblePos <= lastVisiblePos + 1 && firstVisiblePos != 0 && lastVisiblePos != -1) {
                mBaseResponseList.next?.let {
                    loadMore(it.toInt())
                    loading = true
                }
            }
        }
    }

    /**
     * Shows the empty layout only when the count is exactly 0; a null count hides it like any
     * positive count.
     */
    fun updateEmptyState() {
        if (mBaseResponseList.count != null && mBaseResponseList.count == 0) {
            layoutEmpty.visibility = View.VISIBLE
            tvEmptyTitle.text = mDataManager.getDict("no_contents")
            imgSearch.setImageFromResource(R.drawable.ic_v2_no_content)
        } else {
            layoutEmpty.visibility = View.GONE
        }
    }

    /**
     * In material mode, switches this fragment to the learning-content type when the list contains
     * one. The any() check guarantees that first() finds a match. It loads page one if nothing is
     * shown yet, or re-issues an outstanding next-page request for the current tab. Without that
     * type, it shows the empty-learning panel and a button leading to the category list.
     */
    override fun showContentTypes(contentTypeList: List<BaseContentType>) {
        if (contentTypeList.any { it.code == "learning_content.learningcontent" }) {
            val continuousLearning = contentTypeList.first { it.code == "learning_content.learningcontent" }
            this.contentTypeId = continuousLearning.id
            this.contentType = continuousLearning.code!!

            layoutEmptyLearning.visibility = View.GONE

            if (!hasBottom) {
                loadContents()
            }
            if (loading) {
                if (suggestionSelected) {
                    loadSuggestions()
                } else {
                    loadContents()
                }
            }
        } else {

            layoutEmptyLearning.visibility = View.VISIBLE

            imgEmptyLearning.setImageResource(R.drawable.ic_blank_calendar)
            tvEmptyLearning.text = mDataManager.getDict("your_continue_is_empty")
            tvSubEmptyLearning.text = mDataManager.getDict("no_continue_learning")
            btnSeeRecommended.apply {
                text = mDataManager.getDict("see_recommended")
                setTextColor(Color.parseColor(mDataManager.primaryColor))
                setBackgroundResource(R.drawable.bg_stroke_gray_rad_999)
                // The cast needs the button background to be a GradientDrawable; otherwise it
                // throws ClassCastException.
                val drawable = background as GradientDrawable
                // Converts 1dp to pixels for the stroke, e.g. a density of 2.0 gives 2 px, and the
                // result is truncated by toInt.
                val strokeWidthInPixels = (1 * resources.displayMetrics.density).toInt()
                val strokeColor = ColorStateList.valueOf(Color.parseColor(mDataManager.primaryColor))
                drawable.setStroke(strokeWidthInPixels, strokeColor)
            }
            btnSeeRecommended.setOnClickListener { openCategoryList() }
        }
    }

    private fun openCategoryList() {
        CategoryListActivity.start(requireActivity())
    }

    /**
     * Shows the progress dialog rather than an empty view; it needs the dialog created by
     * hideProgress.
     */
    override fun showEmpty() {
        mDialogProgressCustom.show()
    }

    override fun hideProgressDialog() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * Rebuilds the suggestion filter grid with an emptied item list and two columns, and registers
     * the fragment as its click listener.
     */
    override fun hideEmpty() {
        filterItems.clear()
        adapterFilterSuggestion.setup(hostActivity, mDataManager, filterItems)
        adapterFilterSuggestion.setClickListener(this)
        layoutManager = GridLayoutManager(hostActivity, 2)
        rvFilter.layoutManager = layoutManager
        rvFilter.adapter = adapterFilterSuggestion
    }

    /**
     * Storing both lists is what enables the external-training filter button's tap handler.
     */
    override fun showFilters(
        mFilterList: ArrayList<Filter>,
        mFilterCategoryList: ArrayList<SubCategory>
    ) {
        this.filterList = mFilterList
        this.filterCategories = mFilterCategoryList
    }


    /**
     * Makes the given type the only selected tab. An unrecognised type leaves all four flags
     * false, which skips the restyling and the presenter call. Each non-empty group is then
     * restyled through the presenter before selectType is told the choice.
     */
    override fun showMessage(type: String) {
        todoSelected = false
        doingSelected = false
        doneSelected = false
        suggestionSelected = false

        when (type) {
            "todo" -> todoSelected = true
            "doing" -> doingSelected = true
            "done" -> doneSelected = true
            "suggestion" -> suggestionSelected = true
        }

        if (!isNoneSelected(listOf(todoSelected, doingSelected, doneSelected, suggestionSelected))) {
            if (!todoEmpty)
                presenter.setProgressGroupSelected(todoSelected,
                        btnToDo,
                        imgToDo,
                        tvToDo,
                        tvToDoCount)
            if (!doingEmpty)
                presenter.setProgressGroupSelected(doingSelected,
                        btnDoing,
                        imgDoing,
                        tvDoing,
                        tvDoingCount)
            if (!doneEmpty)
                presenter.setProgressGroupSelected(doneSelected,
                        btnDone,
                        imgDone,
                        tvDone,
                        tvDoneCount)
            if (!suggestionEmpty)
                presenter.setProgressGroupSelected(suggestionSelected,
                        btnSuggestion,
                        imgSuggestion,
                        tvSuggestion,
                        tvSuggestionCount)
            presenter.selectType(type)
        }
    }

    override fun showError(type: String) {
        filterQuery = "" // reset filterQuery
        when (type) {
            "todo" -> {
                filterQuery += "to_do,"
            }
            "doing" -> {
                filterQuery += "doing,"
            }
            "done" -> {
                filterQuery += "done"
            }
            "suggestion" -> {
                filterQuery = "" // set empty
            }
        }
        page = 1
        loading = false
        pendingPosition = -1
        filterParams.clear()
        hasBottom = false
        rvItem.recycledViewPool.clear()
        adapter.notifyDataSetChanged()
        transactions.clear()
        presenter.clearDisposables()
        if (type != "suggestion") loadContents()
        else loadSuggestions()
    }

    /**
     * Only the first page uses the full-screen loader; later pages show the placeholder row
     * instead.
     */
    override fun showLoading() {
        if (!hasBottom) {
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        if (!hasBottom) {
            emptyView.showContent()
        }
    }

    /**
     * Passes the id to ServiceResult.onAlertError together with the data manager.
     */
    override fun showProgress(id: Int) {
        ServiceResult.onAlertError(hostActivity, id, mDataManager)
    }

    /**
     * Selects the first group with a non-zero count, checked in the order to-do, doing, done,
     * suggestion. Groups after it are unselected and restyled if non-empty, and groups before it
     * are left as they are. Example: to_do 0, doing 2 takes the doing branch and clears the done
     * and suggestion flags. If all four counts are 0, no tab is selected.
     */
    override fun showProgressGroup(mProgressGroup: ProgressGroup) {
        layoutProgressGroup.visibility = View.VISIBLE
        if (mProgressGroup.to_do != 0) {
            doingSelected = false
            doneSelected = false
            suggestionSelected = false
            presenter.setProgressGroupSelected(todoSelected,
                    btnToDo,
                    imgToDo,
                    tvToDo,
                    tvToDoCount)
            if (!doingEmpty)
                presenter.setProgressGroupSelected(doingSelected,
                        btnDoing,
                        imgDoing,
                        tvDoing,
                        tvDoingCount)
            if (!doneEmpty)
                presenter.setProgressGroupSelected(doneSelected,
                        btnDone,
                        imgDone,
                        tvDone,
                        tvDoneCount)
            if (!suggestionEmpty)
                presenter.setProgressGroupSelected(suggestionSelected,
                        btnSuggestion,
                        imgSuggestion,
                        tvSuggestion,
                        tvSuggestionCount)
            presenter.selectType("todo")

        } else if (mProgressGroup.doing != 0) {
            doneSelected = false
            suggestionSelected = false
            presenter.setProgressGroupSelected(doingSelected,
                    btnDoing,
                    imgDoing,
                    tvDoing,
                    tvDoingCount)
            if (!doneEmpty)
                presenter.setProgressGroupSelected(doneSelected,
                        btnDone,
                        imgDone,
                        tvDone,
                        tvDoneCount)
            if (!suggestionEmpty)
                presenter.setProgressGroupSelected(suggestionSelected,
                        btnSuggestion,
                        imgSuggestion,
                        tvSuggestion,
                        tvSuggestionCount)
            presenter.selectType("doing")

        } else if (mProgressGroup.done != 0) {
            suggestionSelected = false
            presenter.setProgressGroupSelected(doneSelected,
                    btnDone,
                    imgDone,
                    tvDone,
                    tvDoneCount)
            if (!suggestionEmpty)
                presenter.setProgressGroupSelected(suggestionSelected,
                        btnSuggestion,
                        imgSuggestion,
                        tvSuggestion,
                        tvSuggestionCount)
            presenter.selectType("done")

        } else if (mProgressGroup.suggestion != 0) {
            // The suggestion filter grid is made visible only when suggestions are the starting
            // tab.
            rvFilter.visibility = View.VISIBLE
            presenter.setProgressGroupSelected(suggestionSelected,
                    btnSuggestion,
                    imgSuggestion,
                    tvSuggestion,
                    tvSuggestionCount)
            presenter.selectType("suggestion")
        }
    }

    /**
     * Similar to bindProgressCounts, but counts use the "(n)" format, e.g. done 5 shows "(5)".
     * Zero groups are handed to presenter.bindProgressGroupButton, and only non-zero groups get a
     * click listener wired here.
     */
    override fun showProgressUpdate(mProgressGroup: ProgressGroup) {
        // Progress group
        if (contentType == "survey.survey") {
            btnDoing.visibility = View.GONE
        }
        tvToDo.text = mDataManager.getDict("to_do")
        tvDoing.text = mDataManager.getDict("doing")
        tvDone.text = mDataManager.getDict("done")
        tvSuggestion.text = mDataManager.getDict("suggestion")

        if (mProgressGroup.to_do == 0) {
            todoSelected = false
            todoEmpty = true
            tvToDoCount.text = String.format("(%d)", 0)
            presenter.bindProgressGroupButton(
                    btnToDo,
                    imgToDo,
                    tvToDo,
                    tvToDoCount
            )
        } else {
            tvToDoCount.text = String.format("(%d)", mProgressGroup.to_do)
            // The click handlers ignore taps on the tab that is already selected.
            btnToDo.setOnClickListener { this@MyLibraryContentFragment.onTodoClicked(it) }
        }
        if (mProgressGroup.doing == 0) {
            doingSelected = false
            doingEmpty = true
            tvDoingCount.text = String.format("(%d)", 0)
            presenter.bindProgressGroupButton(
                    btnDoing,
                    imgDoing,
                    tvDoing,
                    tvDoingCount
            )
        } else {
            tvDoingCount.text = String.format("(%d)", mProgressGroup.doing)
            btnDoing.setOnClickListener { this@MyLibraryContentFragment.onDoingClicked(it) }
        }
        if (mProgressGroup.done == 0) {
            doneSelected = false
            doneEmpty = true
            tvDoneCount.text = String.format("(%d)", 0)
            presenter.bindProgressGroupButton(
                    btnDone,
                    imgDone,
                    tvDone,
                    tvDoneCount
            )
        } else {
            tvDoneCount.text = String.format("(%d)", mProgressGroup.done)
            btnDone.setOnClickListener { this@MyLibraryContentFragment.onDoneClicked(it) }
        }
        if (mProgressGroup.suggestion == 0) {
            suggestionSelected = false
            suggestionEmpty = true
            tvSuggestionCount.text = String.format("(%d)", 0)
            presenter.bindProgressGroupButton(
                    btnSuggestion,
                    imgSuggestion,
                    tvSuggestion,
                    tvSuggestionCount
            )
        } else {
            tvSuggestionCount.text = String.format("(%d)", mProgressGroup.suggestion)
            btnSuggestion.setOnClickListener { this@MyLibraryContentFragment.onSuggestionClicked(it) }
        }
    }

    /**
     * Applies the selected look (primary colour stroke, icon tint and text) or the unselected gray
     * look to one tab's button, icon, label and count.
     */
    override fun setFilterVisibility(
        visible: Boolean,
        btnProgressGroup: LinearLayout,
        imgProgressGroup: ImageView,
        tvProgressGroup: TextViewCustom,
        tvProgressGroupCount: TextViewCustom
    ) {
        if (visible) {
            btnProgressGroup.setGradientStroke(1, mDataManager.primaryColor)
            imgProgressGroup.setColorFilter(Color.parseColor(mDataManager.primaryColor))
            tvProgressGroup.setTextColorHex(mDataManager.primaryColor)
            tvProgressGroupCount.setTextColorHex(mDataManager.primaryColor)
        } else {
            btnProgressGroup.setStrokeRes(1, R.color.gray)
            imgProgressGroup.setColorFilter(ContextCompat.getColor(hostActivity, R.color.gray))
            tvProgressGroup.setTextColorRes(R.color.gray)
            tvProgressGroupCount.setTextColorRes(R.color.gray)
        }
    }

    /**
     * Styles one tab's four views with the gray_medium stroke, tint and text colours.
     */
    override fun setFooterState(
        btnProgressGroup: LinearLayout,
        imgProgressGroup: ImageView,
        tvProgressGroup: TextViewCustom,
        tvProgressGroupCount: TextViewCustom
    ) {
        btnProgressGroup.setStrokeRes(1, R.color.gray_medium)
        imgProgressGroup.setColorFilter(ContextCompat.getColor(hostActivity, R.color.gray_medium))
        tvProgressGroup.setTextColorRes(R.color.gray_medium)
        tvProgressGroupCount.setTextColorRes(R.color.gray_medium)
    }

    /**
     * Returns true when every flag is false, including for an empty list.
     */
    private fun isNoneSelected(selectFlagList: List<Boolean>): Boolean {
        val trueCount = selectFlagList.count { it }
        return trueCount == 0
    }

    /**
     * Sends the presenter the matching type unless that tab is already selected; the other three
     * handlers follow the same pattern.
     */
    private fun onTodoClicked(view: View) {
        if (!isSelected("todo"))
            presenter.openType("todo")
    }

    private fun onDoingClicked(view: View) {
        if (!isSelected("doing"))
            presenter.openType("doing")
    }

    private fun onDoneClicked(view: View) {
        if (!isSelected("done"))
            presenter.openType("done")
    }

    private fun onSuggestionClicked(view: View) {
        if (!isSelected("suggestion"))
            presenter.openType("suggestion")
    }

    /**
     * Any type string outside the four known ones counts as not selected.
     */
    fun isSelected(type: String): Boolean {
        return when (type) {
            "todo" -> todoSelected
            "doing" -> doingSelected
            "done" -> doneSelected
            "suggestion" -> suggestionSelected
            else -> false
        }
    }

    /**
     * Appends rather than replaces, so pages accumulate until a reset clears transactions. The
     * results are wrapped in an org.json JSONArray and serialized back to text, which Gson decodes
     * through the TypeToken into Transaction objects.
     */
    fun parseResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        transactions.addAll(Gson().fromJson<ArrayList<Transaction>>(JSONArray(mBaseResponseList.results).toString(), object : TypeToken<ArrayList<Transaction>>(){}.type))
    }

    /**
     * Must run before setupRecyclerView attaches the adapter, so the adapter has its context,
     * list, content type and listeners when the first rows bind.
     */
    fun setupAdapterData(hideSuggestionDesc: Boolean) {
        adapter.initialize(hostActivity, mDataManager, transactions, contentType, hideSuggestionDesc)
        adapter.setClickListeners(this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this)
    }

    /**
     * Appends the null placeholder, posts the insert notification to the next frame, and records
     * the placeholder's position before requesting the page for the current tab. Example: with 20
     * rows, the placeholder lands at index 20 and pendingPosition becomes 21.
     */
    fun loadMore(nextPage: Int) {
        page = nextPage
        this.transactions.add(null)

        rvItem.post { adapter.notifyItemInserted(transactions.size - 1) }

        pendingPosition = transactions.size
        if (suggestionSelected) loadSuggestions() else loadContents()
    }

    /**
     * Removes the placeholder at pendingPosition - 1. New rows were appended after it, so
     * continuing the example, 20 new rows occupy 21–40 and removeAt(20) leaves 40 rows. It then
     * hands the list back to the adapter and clears the paging flags.
     */
    fun onLoadFinished() {
        if (pendingPosition == -1) {
            loading = false
            pendingPosition = -1
        } else {
            transactions.removeAt(pendingPosition - 1)
            adapter.setTransactionList(this.transactions)
            loading = false
            pendingPosition = -1
        }
    }

    /**
     * Skips the request when NetworkHelper reports no network. The presenter receives both the raw
     * filter map and the query map built from it, plus the progress key string.
     */
    fun loadContents() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            val queryParams = FilterParamsBuilder.buildFilterMap(filterParams)
            presenter.loadTransactionContent(page, contentTypeId, this.contentType, filterQuery, filterParams, queryParams, false)
        }
    }

    /**
     * Suggestion requests send only the page and content type id; filterQuery and filterParams are
     * not passed.
     */
    fun loadSuggestions() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            presenter.loadSuggestedContent(page, contentTypeId, true)
        }
    }

    /**
     * Injection comes before readArguments, and both run before the view exists, so onViewCreated
     * already sees the mode and content type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * In material mode the content-type list is reloaded on every resume; its result arrives in
     * showContentTypes, which starts the loads.
     */
    override fun onResume() {
        super.onResume()
        if(isFromMaterial) {
            presenter.loadContentTypeList()
        }
    }

    /**
     * While needsRefresh is true, each start reopens the selected tab, checked in the order to-do,
     * doing, done, and falls back to suggestion. Nothing here sets the flag back to false.
     */
    override fun onStart() {
        super.onStart()
        if (needsRefresh){
            when {
                isSelected("todo") -> {
                    presenter.openType("todo")
                }
                isSelected("doing") -> {
                    presenter.openType("doing")
                }
                isSelected("done") -> {
                    presenter.openType("done")
                }
                else -> {
                    presenter.openType("suggestion")
                }
            }
        }
    }

    /**
     * Attaches the presenter before any load so callbacks reach this view. Outside material mode
     * it loads page one, or re-issues a pending next-page request for the current tab; material
     * mode waits for onResume instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.clearContent()
        refreshView()
        if(!isFromMaterial) {
            if(!hasBottom) loadContents()
            if (loading) {
                if (suggestionSelected) {
                    loadSuggestions()
                } else {
                    loadContents()
                }
            }
        }
    }

    fun refreshView() {
        presenter.refreshView()
    }

    /**
     * Without arguments the defaults remain: id 0, an empty type and non-material mode. A missing
     * type string also becomes "".
     */
    fun readArguments() {
        arguments?.let {
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
            contentType = it.getString("ARGS_CONTENT_TYPE") ?: ""
            isFromMaterial = it.getBoolean("ARGS_IS_FROM_MATERIAL")
            if (contentType == "public_learning.solvofen" || contentType == "public_learning.publicrequest") {
                showProgressGroup = false
                suggestionSelected = false
            }
        }
    }

    /**
     * The presenter supplies the data manager through this callback; the label, colour and network
     * checks depend on it.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * A null message is logged and shown as the text "null", since toString is called on a
     * nullable value.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString());
        showToast(error.message.toString());
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Creates a new dialog on every call and replaces the stored reference.
     */
    override fun hideProgress() {
        mDialogProgressCustom = ProgressDialog(hostActivity)
    }

    /**
     * A null onboard item opens the onboarding screen with id 0.
     */
    override fun onItemClick(mOnboard: Onboard?) {
        OnboardActivity.start(hostActivity, mOnboard?.id ?: 0, this)
    }

    override fun onActivitySelected(mActivity: Activity) {
        ActivityDetailActivity.launcher.startById(hostActivity, mActivity.id, this)
    }

    /**
     * Handles only request code 1 with RESULT_OK. It resets paging and stored rows, replaces
     * filterParams with the "filter_data" extra, and reloads page 1. A missing extra makes the
     * cast to a non-null map throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // filter related
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            hasBottom = false
            page = 1
            transactions.clear()
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            loadContents()
        }
    }

    /**
     * Opening is delegated to ContentTypeHelper using the lite type's code.
     */
    override fun onMultiTypeItemClicked(contentTypeId: Int, contentType: ContentTypeLite, canUpdate: Boolean, contentId: Int) {
        ContentTypeHelper.openContentDetail(hostActivity, false, contentType.code, contentTypeId, canUpdate, contentId)
    }

    /**
     * Toggles the tapped filter, refreshes only the adapter for its type, then tells the presenter
     * which type was chosen.
     */
    override fun onFilterSelected(filter: FilterAdapter.ContentFilter) {
        filter.isClicked = !filter.isClicked
        when (filter.type) {
            "todo" -> {
                adapterFilterTodo.notifyDataSetChanged()
            }
            "doing" -> {
                adapterFilterDoing.notifyDataSetChanged()
            }
            "done" -> {
                adapterFilterDone.notifyDataSetChanged()
            }
            "suggestion" -> {
                adapterFilterSuggestion.notifyDataSetChanged()
            }
        }
        presenter.selectType(filter.type)
    }

    override fun onSurveySelected(mSurvey: Survey) {
        SurveyDetailActivity.startSurveyContent(hostActivity, mSurvey.id, "survey.survey", this)
    }

    override fun onSelect(mLearningPath: LearningPath) {
        PathwayDetailActivity.navigateToPathwayDetailActivity(requireActivity(), mLearningPath.id)
    }

    override fun onClassClick(mClasses: Classes?) {
        ClassesDetailActivity.startWithFragment(hostActivity, mClasses?.id ?: 0)
    }

    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.launcher.launch(hostActivity, mCourse.id, this)
    }

    override fun onLiveClick(mLive: Live) {
        LiveDetailActivity.launch(hostActivity, mLive.id, this)
    }

    override fun onExamSelected(mExam: Exam) {
        ExamDetailActivity.startForExam(hostActivity, mExam.id, "exam.exam", this)
    }

    /**
     * This overload opens the SolvoFen screen by id and ignores the progress argument.
     */
    override fun onLearningClick(mSolvoFen: SolvoFen, progress: BaseProgress) {
        SolvoFenActivity.start(hostActivity, mSolvoFen.id)
    }

    /**
     * Chooses the screen by transaction status. The listed values open the public request screen
     * with the transaction and item ids, e.g. status 6. Any other value, e.g. 1, opens the
     * approval result screen for the transaction.
     */
    override fun onLearningClick(mSolvoFen: SolvoFen, transactionId: Int, status: Int) {
        when (status) {
            -5, -2, 0, 6, 30, 21, 22 -> PublicRequestActivity.start(hostActivity, transactionId, mSolvoFen.id)
            else -> {
                hostActivity.startActivity(NewApprovalResultActivity.createIntent(hostActivity, transactionId, true))
            }
        }
    }

    /**
     * Articles open the article detail screen; every other material opens the general detail
     * screen, which asserts a non-null content type code and takes the type as an Int, defaulting
     * to 1. Either way needsRefresh is set so the tab reloads on return.
     */
    override fun onMaterialClick(mObviLin: ObviLin) {
        if(mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.launchFrom(hostActivity, mObviLin.id, this)
        }else {
            ObviLinDetailActivity.newInstance(
                hostActivity,
                mObviLin.id,
                mObviLin.content_type?.code!!,
                mObviLin.type?.toInt() ?: 1,
                false,
                this
            )
        }
        needsRefresh = true
    }
}
