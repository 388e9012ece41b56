/*
 * Feeds a RecyclerView for a category detail screen. Four fixed rows come first: header,
 * subcategory tags, total and search bar. After them comes one row per entry of searchList, read
 * at index position - 4. getItemViewType turns each entry's content_type code into a view type
 * number, onCreateViewHolder turns that number into a holder class and layout, and
 * onBindViewHolder dispatches on the holder class, converting the raw entry into the matching
 * model with a Gson serialize-then-parse round trip. setAdapterData must run before the adapter is
 * laid out and setClickListeners before rows are created or bound, because both fill lateinit
 * fields.
 */
package com.talsazo.hrd.ui.main.category.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathItemHolder
import app.learningpath.PathItemViewHolder
import app.ui.category.MainCategoryViewHolder
import app.ui.category.SubCategoryViewHolder
import app.search.category.CategoryViewHolder
import app.ui.classes.InstructorClassViewHolder
import app.ui.classes.PlaylistClassViewHolder
import app.survey2.SurveyRowHolder
import app.survey2.SurveyCardHolder
import app.course.holder.CourseCardHolder
import app.course.holder.CourseListHolder
import app.exam2.ExamViewHolder
import app.exam2.ExamViewHolder2
import app.live2.LivePlaylistHolder
import app.learning.adapter.ObviLinViewHolder2
import app.classes.ContentViewHolder
import activities.ActivityViewHolder2
import app.theme.ContentTypeGroups
import placeholder.NoViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Takes no constructor arguments; all state lives in mutable fields filled by setAdapterData,
 * setClickListeners and updateSearchList.
 */
class CategoryDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * Entries are untyped; a null entry is shown as a loading row (view type 9, created by the
     * else branch of onCreateViewHolder).
     */
    private lateinit var searchList: ArrayList<Any?>
    /**
     * Passed unchanged to TotalViewHolder.bind along with the "contents" dictionary from
     * dataManager.
     */
    private var contentIndex: Int = 0

    private lateinit var clickHeaderListener: MainCategoryViewHolder.OnCategoryClickListener
    private lateinit var clickCategoryListener: SubCategoryViewHolder.OnSubcategoryListener
    private lateinit var clickClassesListener: InstructorClassViewHolder.ClassClickListener
    private lateinit var clickSurveyListener: SurveyRowHolder.SurveyClickListener
    private lateinit var clickCourseListener: CourseCardHolder.ItemClickListener
    private lateinit var clickLearningPathListener: LearningPathItemHolder.LearningPathClickListener
    private lateinit var clickExamListener: ExamViewHolder.ClickListener
    /**
     * Unlike the other listeners, this one is handed to holders when they are constructed (card
     * variants and types 10 to 13), not when they are bound.
     */
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private var mainSubcategoryList = ArrayList<SubCategory>()
    private lateinit var category: Category
    private lateinit var mainCategory: Category
    /**
     * Given to SubCategoryViewHolder on every bind; only updateSearchList changes it.
     */
    private var expanded: Boolean = false
    private var categoryList = ArrayList<Category>()
    private var filterContentTypeList = ArrayList<BaseContentType>()
    private var filterData = HashMap<String, Any>()
    /**
     * Overwritten by every getContentTypeCode call, so it holds the type of whichever entry was
     * looked up last, not of any particular visible row.
     */
    private lateinit var baseContentType: BaseContentType
    private var filterList = ArrayList<Filter>()
    /**
     * Dispatches on the holder's class rather than the view type, so NoViewHolder and
     * LoadingViewHolder fall through unbound. Each content branch reads searchList[position - 4]
     * with !!; this holds because getItemViewType sends null entries to LoadingViewHolder, which
     * no branch binds. Each entry is serialized to JSON and parsed into the target model, so an
     * entry of any runtime shape becomes typed, and JSON fields the model lacks are ignored by
     * Gson.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is TotalViewHolder -> holder.bind(
                contentIndex, dataManager.getDict("contents"),
                true
            )
            is SubCategoryViewHolder -> holder.bind(
                mainSubcategoryList,
                categoryList, expanded, clickCategoryListener
            )
            is MainCategoryViewHolder -> holder.bind(categoryList, clickHeaderListener)
            is InstructorClassViewHolder -> holder.bindClass(
                Gson().fromJson<Classes>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Classes>() {}.type
                ), clickClassesListener
            )
            is SurveyRowHolder -> holder.bindSurvey(
                Gson().fromJson<Survey>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Survey>() {}.type
                ), clickSurveyListener
            )
            is CourseCardHolder -> holder.bind(
                Gson().fromJson<Course>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Course>() {}.type
                ), clickCourseListener
            )
            is LearningPathItemHolder -> holder.bind(
                Gson().fromJson<LearningPath>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<LearningPath>() {}.type
                ), clickLearningPathListener
            )
            is ExamViewHolder -> holder.bindExam(
                Gson().fromJson<Exam>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Exam>() {}.type
                ), clickExamListener
            )
            is SurveyCardHolder -> holder.bindSurvey(
                Gson().fromJson<Survey>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Survey>() {}.type
                )
            )
            is CategoryViewHolder -> holder.bind(category, filterList, filterContentTypeList,filterData)
            is CourseListHolder -> holder.bind(
                Gson().fromJson<Course>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Course>() {}.type
                )
            )
            is PathItemViewHolder -> holder.bind(
                Gson().fromJson<LearningPath>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<LearningPath>() {}.type
                )
            )
            is ExamViewHolder2 -> holder.bind(
                Gson().fromJson<Exam>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Exam>() {}.type
                )
            )
            is LivePlaylistHolder -> holder.bind(
                Gson().fromJson<Live>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Live>() {}.type
                )
            )
            is PlaylistClassViewHolder -> holder.bindClass(
                Gson().fromJson<Classes>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Classes>() {}.type
                )
            )
            is ContentViewHolder -> holder.bind(
                Gson().fromJson<Classes>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Classes>() {}.type
                )
            )
            is ObviLinViewHolder2 -> holder.bind(
                Gson().fromJson<ObviLin>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<ObviLin>() {}.type
                )
            )
            is ActivityViewHolder2 -> holder.bind(
                Gson().fromJson<Activity>(
                    Gson().toJson(searchList[position - 4]!!), object : TypeToken<Activity>() {}.type
                )
            )
        }
    }

    /**
     * Maps the view type numbers from getItemViewType to a layout and holder; mainCategory,
     * dataManager and, for content rows, multiContentListener must already be set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {

        val view: View?

        when (viewType) {
            // Placeholder row, used for the single extra row of an empty list and for entries
            // whose content code matches none of the known codes.
            99 -> {
                view = parent.inflateLayout(R.layout.view_no_view)
                return NoViewHolder(view)
            }
            // Header row at position 0; the only holder built with mainCategory.
            0 -> {
                view = parent.inflateLayout(R.layout.view_header_full)
                return MainCategoryViewHolder(
                    parent.context, view, dataManager, mainCategory)
            }
            1 -> {
                view = parent.inflateLayout(R.layout.view_sub_category_tag)
                return SubCategoryViewHolder(
                    parent.context, view, dataManager)
            }
            2 -> {
                view = parent.inflateLayout(R.layout.view_total)
                return TotalViewHolder(
                    parent.context, view, dataManager)
            }
            3 -> {
                view = parent.inflateLayout(R.layout.view_search_bard)
                return CategoryViewHolder(
                    parent.context, view, dataManager)
            }
            4 -> {
                // The flag is read only when a holder is created; holders already pooled for this
                // view type keep whichever class they were built with.
                if(dataManager.dynamicCardIsEnable){
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    return PlaylistClassViewHolder(parent.context, view, dataManager, contentActions = multiContentListener)
                }else{
                    view = parent.inflateLayout(R.layout.view_card_class_full)
                    return InstructorClassViewHolder(
                        parent.context,view, dataManager
                    )
                }
            }
            5 -> {
                if(dataManager.dynamicCardIsEnable){
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    return SurveyCardHolder(parent.context,view,dataManager, contentNavigator = multiContentListener)
                }else{
                    view = parent.inflateLayout(R.layout.view_card_survey_full)
                    return SurveyRowHolder(parent.context,view, dataManager)
                }
            }
            6 -> {
                if(dataManager.dynamicCardIsEnable){
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    return CourseListHolder(parent.context,view, dataManager, actionHandler = multiContentListener)
                }else{
                    view = parent.inflateLayout(R.layout.view_card_course_full)
                    return CourseCardHolder(parent.context,view, dataManager)
                }
            }
            7 -> {
                if(dataManager.dynamicCardIsEnable){
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    return PathItemViewHolder(parent.context,view, dataManager, callback = multiContentListener)
                }else{
                    view = parent.inflateLayout(R.layout.view_card_learningpath_full)
                    return LearningPathItemHolder(parent.context,view, dataManager)
                }
            }
            8 -> {
                if(dataManager.dynamicCardIsEnable){
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    return ExamViewHolder2(parent.context,view, dataManager, navigator = multiContentListener)
                }else{
                    view = parent.inflateLayout(R.layout.view_card_exam_full)
                    return ExamViewHolder(parent.context,view, dataManager)
                }
            }
            // Types 10 to 13 have a single list-style holder each, independent of
            // dynamicCardIsEnable.
            10 -> {
                view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                return ContentViewHolder(parent.context, view,
                    dataManager, clickListener = multiContentListener)
            }
            11 -> {
                view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                return ActivityViewHolder2(parent.context, view,
                    dataManager, activityActions = multiContentListener)
            }
            12 -> {
                view = parent.inflateLayout(R.layout.view_card_live_list)
                return LivePlaylistHolder(parent.context, view,
                    dataManager, contentListener = multiContentListener)
            }
            13 -> {
                view = parent.inflateLayout(R.layout.view_card_learning_material_list)
                return ObviLinViewHolder2(parent.context, view,
                    dataManager, itemListener = multiContentListener)
            }
            else -> {
                // Reached by view type 9 (a null entry) and any number not listed above; inflated
                // without attaching, as RecyclerView requires.
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_item, parent, false)
                return LoadingViewHolder(view)
            }
        }
    }

    /**
     * Replaces the entries and the expanded flag, then redraws every row, including the four fixed
     * ones, so SubCategoryViewHolder picks up the new flag. Relies on setAdapterData having set
     * dataManager and the other lateinit fields.
     */
    internal fun updateSearchList(searchList: ArrayList<Any?>,expanded:Boolean) {
        this.searchList = searchList
        this.expanded = expanded
        notifyDataSetChanged()
    }

    /**
     * Stores references to the caller's lists and map rather than copies, so later changes the
     * caller makes to them show up on the next bind. Does not notify the adapter, so it belongs
     * before the adapter is attached or before a manual refresh.
     */
    internal fun setAdapterData(
        dataManager: DataManager, searchList: ArrayList<Any?>, contentIndex: Int,
        mainSubcategoryList:ArrayList<SubCategory>,
        category: Category,
        mainCategory: Category,
        expanded: Int,
        catList: ArrayList<Category>,
        filterContentTypeList: ArrayList<BaseContentType>,
        filterData: HashMap<String, Any>,
        context: Context,
        filterList: ArrayList<Filter>
    ) {
        this.dataManager = dataManager
        this.searchList = searchList
        this.contentIndex = contentIndex
        this.mainSubcategoryList = mainSubcategoryList
        this.category = category
        this.mainCategory = mainCategory
        this.categoryList = catList
        this.filterContentTypeList  = filterContentTypeList
        this.filterData = filterData
        this.filterList = filterList
    }

    /**
     * Must be called before the first content row is created or any row is bound; otherwise
     * reading the unset lateinit listeners throws UninitializedPropertyAccessException.
     */
    fun setClickListeners(
        clickClassesListener: InstructorClassViewHolder.ClassClickListener,
        clickCourseListener: CourseCardHolder.ItemClickListener,
        clickLearningPathListener: LearningPathItemHolder.LearningPathClickListener,
        clickSurveyListener: SurveyRowHolder.SurveyClickListener,
        clickExamListener: ExamViewHolder.ClickListener,
        clickCategoryListener: SubCategoryViewHolder.OnSubcategoryListener,
        clickHeaderListener: MainCategoryViewHolder.OnCategoryClickListener,
        multiContentListener: MultiTypeItemClickListener
    ) {
        this.clickClassesListener = clickClassesListener
        this.clickCourseListener = clickCourseListener
        this.clickLearningPathListener = clickLearningPathListener
        this.clickSurveyListener = clickSurveyListener
        this.clickExamListener = clickExamListener
        this.clickClassesListener = clickClassesListener
        this.clickCategoryListener = clickCategoryListener
        this.clickHeaderListener = clickHeaderListener
        this.multiContentListener = multiContentListener
    }

    /**
     * The four fixed rows are always present. With 3 entries the count is 3 + 4 = 7 and positions
     * 4 to 6 map to indices 0 to 2. With no entries it is 0 + 5 = 5, and the extra position 4
     * becomes the placeholder row.
     */
    override fun getItemCount(): Int {
        return if (searchList.isEmpty())
            searchList.size + 5

        else
            searchList.size + 4
    }

    /**
     * Positions 0 to 3 have fixed types; each later position is classified from the content code
     * of searchList[position - 4].
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0 //header
            1 -> 1 //subcategory
            2 -> 2 //total
            3 -> 3 //category
            else ->

                if(searchList.isNotEmpty()){
                    // A null entry is reported as type 9, which onCreateViewHolder turns into a
                    // loading row.
                    if(searchList[position-4]!= null){
                        // Explicit codes are matched first, so a code that is also in
                        // ContentTypeGroups.getContentTypes() still gets its own type. Only codes
                        // in that collection get 13, and any other code gets 99. For example,
                        // "survey.survey" gives 5, shown as SurveyCardHolder or SurveyRowHolder
                        // depending on dynamicCardIsEnable.
                        when (getContentTypeCode(searchList[position-4]!!)) {
                            "event.event" -> 4
                            "survey.survey" -> 5
                            "course.course" -> 6
                            "learning_path.learningpath" -> 7
                            "exam.exam" -> 8
                            "event_program.eventprogram" -> 10
                            "activity.activity" -> 11
                            "live.live" -> 12
                            in ContentTypeGroups.getContentTypes() -> 13
                            else -> 99
                        }
                    }else{
                        9
                    }
                }else{
                    // Only reached for position 4 when the list is empty, the one extra row
                    // getItemCount adds in that case.
                    99
                }

        }
    }

    /**
     * Serializes the entry to JSON, reads its nested "content_type" object and parses it as
     * BaseContentType to get the code. It runs on every view type lookup, so each lookup repeats
     * the Gson round trip.
     */
    fun getContentTypeCode(mSearch: Any): String {

        val type = object : TypeToken<BaseContentType>() {}.type
        val json = Gson().toJson(mSearch)
        val jObj = JSONObject(json)
        // Throws JSONException when the entry has no "content_type" key or its value is not a JSON
        // object.
        val contentType = jObj.getJSONObject("content_type")

        val baseContentType: BaseContentType = Gson().fromJson(contentType.toString(), type)
        this.baseContentType = baseContentType


        // Throws NullPointerException when the content type has no code, which fails the view type
        // lookup for that row.
        return baseContentType.code!!

    }

    companion object
}
