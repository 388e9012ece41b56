/*
 * Shows a related-material list in a RecyclerView as a tag header row followed by content cards of
 * many kinds. A host calls initializeWithContent (or initialize) and setListeners before the list
 * is laid out, because onCreateViewHolder and onBindViewHolder read the lateinit data manager,
 * listeners and response. getItemViewType reads each item's content_type code through
 * getContentTypeCode and maps it to a view type number. onCreateViewHolder turns that number into
 * a holder on an inflated layout, and onBindViewHolder turns the raw item into the matching model
 * through a JSON round trip before binding. Content rows sit one position after their index in
 * contentList, because row 0 is the header.
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.ContentViewHolder
import app.course.holder.CourseListHolder
import placeholder.NoViewHolder
import app.exam2.ExamViewHolder2
import app.learning.adapter.ObviLinViewHolder2
import app.learningpath.PathItemViewHolder
import app.live2.LivePlaylistHolder
import logging.Logger
import app.valdavan.SolvoFenCardViewHolder
import app.survey2.SurveyCardHolder
import app.theme.ContentTypeGroups
import app.ui.classes.PlaylistClassViewHolder
import activities.ActivityViewHolder2
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import filter.RelatedTagViewHolder
import org.json.JSONObject

class RelatedMaterialAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

    }

    private var obviLinList: ArrayList<ObviLin?> = ArrayList()
    /**
     * Lateinit. Every onCreateViewHolder call reads its card flag, and it is handed to each holder
     * that shows data.
     */
    private lateinit var mDataManager: DataManager
    private var tagItemCount: Int = 0
    /**
     * Holds items of any runtime type, and index i shows at row i+1. A null entry becomes a total
     * row rather than a card.
     */
    private var contentList: ArrayList<Any?> = ArrayList()
    /**
     * Holds the content type most recently parsed by getContentTypeCode; each call overwrites it.
     */
    private lateinit var mBaseContentType:BaseContentType

    /**
     * Compared with "tag" in getItemCount to add the header row when hasHeader is false.
     */
    private var listType: String = ""
    private var hasHeader: Boolean = false
    /**
     * Passed to TotalViewHolder with the key "learning_content" for rows whose list entry is null.
     */
    private var learningIndex: Int = 0
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var tagclickListener: TagViewHelper.OnTagClickListener
    private lateinit var filterClickListener: RelatedTagViewHolder.FilterClickListener
    /**
     * Set only by initializeWithContent, and read when the tag header row binds.
     */
    private lateinit var mBaseResponseList:BaseResponseList

    /**
     * Replaces the held reference with the caller's list and asks for a full rebind of every row.
     */
    fun setObviLinList(mObviLinList: ArrayList<ObviLin?>) {
        obviLinList = mObviLinList
        notifyDataSetChanged()
    }

    fun setActivity(activity: android.app.Activity) {

    }

    fun setContext(context: Context) {

    }

    /**
     * Dispatches on the holder's runtime class rather than on viewType, and the first matching
     * branch wins. Content holders read contentList at position-1, so the item at index 0 shows in
     * row 1. Each item is written to JSON by Gson and read back as the holder's model class, so an
     * item of any runtime type becomes that model as long as its JSON field names match. Null
     * entries get view type 0 and reach the TotalViewHolder branch, which reads no list item, so
     * the !! below never sees them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is TotalViewHolder -> {
                holder.bind(learningIndex,"learning_content")
            }
            holder is RelatedTagViewHolder -> {
                holder.bind(mBaseResponseList)
            }
            holder is PlaylistClassViewHolder -> {
                val p =
                    Gson().fromJson<Classes>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Classes>() {}.type
                    )
                holder.bindClass(p)
            }
            holder is SurveyCardHolder -> {
                val p =
                    Gson().fromJson<Survey>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Survey>() {}.type
                    )
                holder.bindSurvey(p)
            }
            holder is CourseListHolder -> {
                val p =
                    Gson().fromJson<Course>(
                        Gson().toJson(contentList.get(position-1)!!), object : TypeToken<Course>() {}.type
                    )
                holder.bind(p)
            }
            holder is PathItemViewHolder -> {
                val p =
                    Gson().fromJson<LearningPath>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<LearningPath>() {}.type
                    )
                holder.bind(p)
            }
            holder is ExamViewHolder2 -> {
                val p =
                    Gson().fromJson<Exam>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Exam>() {}.type
                    )
                holder.bind(p)
            }
            holder is ActivityViewHolder2 -> {
                val p =
                    Gson().fromJson<Activity>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Activity>() {}.type
                    )
                holder.bind(p)
            }
            holder is SolvoFenCardViewHolder -> {
                val p =
                    Gson().fromJson<SolvoFen>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<SolvoFen>() {}.type
                    )
                holder.bind(p)
            }
            // Shares the Classes model with PlaylistClassViewHolder. This holder is created for
            // event_program items (view type 7), and the playlist holder for event items (6).
            holder is ContentViewHolder -> {
                val p =
                    Gson().fromJson<Classes>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Classes>() {}.type
                    )
                holder.bind(p)
            }
            holder is LivePlaylistHolder -> {
                val p =
                    Gson().fromJson<Live>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<Live>() {}.type
                    )
                holder.bind(p)
            }
            holder is ObviLinViewHolder2 -> {
                val p =
                    Gson().fromJson<ObviLin>(
                        Gson().toJson(contentList.get(position-1)!!),object : TypeToken<ObviLin>() {}.type
                    )
                holder.bind(p)
            }
            // Binds no item data; it stands in for content types that have no card.
            holder is NoViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * Builds a holder for the number from getItemViewType. Every call reads mDataManager, and most
     * branches pass multiContentListener, so initialization and setListeners must run first or the
     * lateinit access throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        val dynamicCardIsEnable: Boolean = mDataManager.dynamicCardIsEnable

        val dashboardOld =
            inflateLayout(
                parent,
                R.layout.view_total
            )
        val dashboardNew =
            inflateLayout(
                parent,
                R.layout.view_total_new
            )

        // The data manager's flag picks the new total layout over the old one, and only view type
        // 0 uses this view.
        var dashboard = dashboardOld
        if (dynamicCardIsEnable) {
            dashboard = dashboardNew
        }
        return when (viewType) {
            0 -> TotalViewHolder(context, dashboard, mDataManager)

            // The tag header is the one holder that needs both the tag and the filter listener.
            3 -> {
                val relatedView =
                    inflateLayout(
                        parent,
                        R.layout.vh_tag_material
                    )
                RelatedTagViewHolder(context,relatedView,mDataManager,tagclickListener,filterClickListener)
            }
            4 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.view_card_learning_material_list
                    )
                ObviLinViewHolder2(context, view, mDataManager,
                    itemListener = multiContentListener)
            }
            5 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                CourseListHolder(context,view,mDataManager,
                    actionHandler = multiContentListener)
            }
            // Types 5 to 12 share one full-width card layout, and the holder class decides what
            // each card shows.
            6 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                PlaylistClassViewHolder(
                    context, view, mDataManager, contentActions =multiContentListener
                )
            }
            7 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                ContentViewHolder(
                    context, view, mDataManager, clickListener =multiContentListener
                )
            }
            8 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                SurveyCardHolder(context,view,mDataManager,
                    contentNavigator = multiContentListener)
            }
            9 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                PathItemViewHolder(context,view,mDataManager,
                    callback = multiContentListener)
            }
            10 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                ExamViewHolder2(context,view,mDataManager,
                    navigator = multiContentListener)
            }
            11 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                ActivityViewHolder2(context,view,mDataManager,
                    activityActions = multiContentListener)
            }
            12 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.vh_card_new_list_full
                    )
                SolvoFenCardViewHolder(context,view,mDataManager,
                    contentNavigator = multiContentListener)
            }
            13 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.view_card_live_list
                    )
                LivePlaylistHolder(context, view, mDataManager, contentListener = multiContentListener)
            }
            14 -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.view_no_view
                    )
                NoViewHolder(view)
            }
            else -> {
                val view =
                    inflateLayout(
                        parent,
                        R.layout.view_loading_item
                    )
                LoadingViewHolder(view)
            }
        }
    }

    /**
     * Example: four content items with listType "tag" and no header give 5 rows, with row 0 for
     * the tag header and rows 1 to 4 for the items.
     */
    override fun getItemCount(): Int {
        // hasHeader is checked before listType, so a header list always counts content items
        // plus one row, even when the type is "tag". Tag lists count the tag header and the content
        // items as they grow page by page, and any other list uses the content items alone.
        return if (hasHeader) contentList.size + 1 else if (listType.equals("tag")) contentList.size + 1 else contentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the tag header; content items follow, offset by one
        if (position == 0) return 3

        // A null entry marks a total row. Type 0 builds a TotalViewHolder that binds
        // learningIndex, not the entry.
        if (contentList.get(position-1) == null) return 0

        val item: Any = contentList.get(position-1)!!

        val type= getContentTypeCode(item)

        // The specific codes are checked before the ContentTypeGroups lookup, so a code found in
        // both gets its own card. Example: an item at row 3 is read from contentList[2], and if
        // its content_type.code is "exam.exam" it gets 10, an ExamViewHolder2. A code found in
        // neither place gets 14, the empty NoViewHolder.
        return when {
            type == "course.course" -> 5
            type == "event.event" -> 6
            type == "event_program.eventprogram" -> 7
            type == "survey.survey" -> 8
            type == "exam.exam" -> 10
            type == "learning_path.learningpath" -> 9
            type == "public_learning.solvofen" -> 12
            type == "activity.activity" -> 11
            type == "live.live" -> 13
            ContentTypeGroups.contentTypes().contains(type) -> 4
            else -> 14
        }
    }

    /**
     * Serializes the item with Gson, parses that text as a JSONObject and reads its content_type
     * object back into BaseContentType. getJSONObject throws JSONException if content_type is
     * missing or is not an object, and the !! throws if code is null. So every non-null content
     * item needs a content_type that carries a code.
     */
    fun getContentTypeCode(mSearch: Any): String {
        val typeToken = object : TypeToken<BaseContentType>() {}.type
        val p: JSONObject =
            JSONObject(Gson().toJson(mSearch))
        val contentTypeJson=p.getJSONObject("content_type")

        mBaseContentType = Gson().fromJson(contentTypeJson.toString(),typeToken)

        return  mBaseContentType.code!!
    }

    /**
     * Sets everything except contentList and mBaseResponseList. A list set up only this way keeps
     * its earlier content and must not bind the tag header row, which reads mBaseResponseList. The
     * context is cast to android.app.Activity, so any other context throws ClassCastException. No
     * notify call is made here.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mObviLinList: ArrayList<ObviLin?>,
        learningIndex: Int,
        hasHeader: Boolean,
        type: String
    ) {
        this.setContext(context)
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.obviLinList = mObviLinList
        this.learningIndex = learningIndex
        this.listType = type
        this.hasHeader = hasHeader
    }

    /**
     * Full setup for a list with content. It follows the same Activity cast rule as initialize.
     * contentList and mBaseResponseList hold the caller's own objects, so changes the caller makes
     * to that list show only after a notify call, which this method does not make.
     */
    fun initializeWithContent(
        context: Context,
        mDataManager: DataManager,
        mObviLinList: ArrayList<ObviLin?>,
        learningIndex: Int,
        hasHeader: Boolean,
        type: String,
        mContentList: ArrayList<Any?>,
        mBaseResponseList: BaseResponseList
    ) {
        this.setContext(context)
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.obviLinList = mObviLinList
        this.learningIndex = learningIndex
        this.listType = type
        this.hasHeader = hasHeader
        this.contentList = mContentList
        this.mBaseResponseList = mBaseResponseList
        // Header plus items; for example, four items store 5.
        this.tagItemCount = mContentList.size+1
        // Logs the tag list that the header row will bind.
        Logger.log("mObviLinTagList:${mBaseResponseList.tag_relate_list}")

    }

    /**
     * Must run before the first onCreateViewHolder. The tag header needs the tag and filter
     * listeners, and every content card holder takes multiContentListener. Rows of type 0, type 14
     * and loading rows use none of them.
     */
    fun setListeners(
        tagclickListener: TagViewHelper.OnTagClickListener,
        filterClickListener: RelatedTagViewHolder.FilterClickListener,
        multiContentListener: MultiTypeItemClickListener
    ) {
        this.multiContentListener = multiContentListener
        this.tagclickListener = tagclickListener
        this.filterClickListener = filterClickListener
    }
}
