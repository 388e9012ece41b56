/*
 * Feeds a RecyclerView with search results of mixed content kinds, with a header row showing the
 * total count placed before them. Items arrive as untyped objects. getItemViewType reads each
 * item's content_type code through getContentCode and picks a numeric view type from it.
 * onCreateViewHolder then builds the matching holder with the shared DataManager, parentId and
 * listeners, and onBindViewHolder re-parses the item into its concrete model through a Gson round
 * trip. configure and setListeners must both run before the list is laid out, because the fields
 * they set are lateinit and are read when holders are created and bound.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.PathItemViewHolder
import app.learning.adapter.ObviLinViewHolder2
import app.theme.ContentTypeGroups
import app.ui.classes.PlaylistClassViewHolder
import app.survey2.SurveyCardHolder
import app.course.holder.CourseListHolder
import app.exam2.ExamViewHolder2
import app.live2.LivePlaylistHolder
import app.classes.ContentViewHolder
import app.valdavan.SolvoFenCardViewHolder
import activities.ActivityViewHolder2
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.external.ExternalTrainingModel
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.search.viewpager.viewholder.ExternalTrainingViewHolder
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import placeholder.NoViewHolder
import viewholder.SearchTotalViewHolder
import org.json.JSONObject

/**
 * Adapter positions are shifted by one against mSearchList: position 0 is the header and position
 * p shows mSearchList[p - 1], so with three results there are four rows and row 2 shows the second
 * result.
 */
class SearchResultAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
    }

    private lateinit var mDataManager: DataManager
    /**
     * Entries are untyped parsed results; a null entry stands for a row that is still loading and
     * is drawn with the loading layout.
     */
    private lateinit var mSearchList: ArrayList<Any?>
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var filterClickListener: SearchTotalViewHolder.LoadingCallback
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    /**
     * Shown by the header row; it is set only by configure, so setSearchList leaves it unchanged.
     */
    private var totalCount = 0
    private var parentId = 0
    /**
     * This same list instance is passed to every bind call, so holders and callers of
     * getSelectedIds all see one shared list.
     */
    private var selectedIds = ArrayList<Int>()
    /**
     * Only ever compared with 2: when searchMode is 2 the header is built without its filter.
     */
    private var searchMode = 99

    /**
     * Dispatches on the holder's runtime class rather than on the view type; a LoadingViewHolder
     * matches no branch and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchTotalViewHolder) {
            // The header gets the stored total plus the dictionary text looked up under
            // content_unit.
            holder.bind(totalCount, mDataManager.getDict("content_unit"))
        } else if (holder is NoViewHolder) {
            holder.bind()
        } else if (holder is PlaylistClassViewHolder) {
            // Each item branch converts the untyped entry to its model by serializing it to JSON
            // and parsing that back as the target class, so the entry only needs matching JSON
            // field names, not the model's own type; the !! throws if the entry at this row is
            // null.
            val classTypeToken = object : TypeToken<Classes>() {}.type
            holder.bindClass(
                Gson().fromJson<Classes>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    classTypeToken
                )
                , selectedIds
            )
        } else if (holder is SurveyCardHolder) {
            val surveyTypeToken = object : TypeToken<Survey>() {}.type
            holder.bindSurvey(
                Gson().fromJson<Survey>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    surveyTypeToken
                )
                , selectedIds
            )
        } else if (holder is CourseListHolder) {
            val courseTypeToken = object : TypeToken<Course>() {}.type
            holder.bind(
                Gson().fromJson<Course>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    courseTypeToken
                ),
                selectedIds
            )
        } else if (holder is PathItemViewHolder) {
            val lpTypeToken = object : TypeToken<LearningPath>() {}.type
            holder.bind(
                Gson().fromJson<LearningPath>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    lpTypeToken
                ),
                selectedIds
            )
        } else if (holder is ExamViewHolder2) {
            val examTypeToken = object : TypeToken<Exam>() {}.type
            holder.bind(
                Gson().fromJson<Exam>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    examTypeToken
                ),
                selectedIds
            )
        } else if (holder is ActivityViewHolder2) {
            val actTypeToken = object : TypeToken<Activity>() {}.type
            holder.bind(
                Gson().fromJson<Activity>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    actTypeToken
                ),
                selectedIds
            )
        } else if (holder is SolvoFenCardViewHolder) {
            val surveyTypeToken = object : TypeToken<SolvoFen>() {}.type
            holder.bind(
                Gson().fromJson<SolvoFen>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    surveyTypeToken
                ),
                selectedIds
            )
        } else if (holder is ContentViewHolder) {
            // ContentViewHolder, created for view type 8, is fed the same Classes model as the
            // class card in the first branch.
            val surveyTypeToken = object : TypeToken<Classes>() {}.type
            holder.bind(
                Gson().fromJson<Classes>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    surveyTypeToken
                )
                , selectedIds
            )
        } else if (holder is LivePlaylistHolder) {
            val liveToken = object : TypeToken<Live>() {}.type
            holder.bind(
                Gson().fromJson<Live>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    liveToken
                )
                , selectedIds
            )
        } else if (holder is ObviLinViewHolder2) {
            val lmToken = object : TypeToken<ObviLin>() {}.type
            holder.bind(
                Gson().fromJson<ObviLin>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    lmToken
                )
                , selectedIds
            )
        } else if (holder is ExternalTrainingViewHolder) {
            val beritaToken = object : TypeToken<ExternalTrainingModel>() {}.type
            holder.bind(
                Gson().fromJson<ExternalTrainingModel>(
                    Gson().toJson(mSearchList[position - 1]!!),
                    beritaToken
                )
                , selectedIds
            )
        }

    }

    /**
     * Replaces the backing list and redraws every row; totalCount and the header stay as last
     * configured.
     */
    fun setSearchList(mSearchList: ArrayList<Any?>) {
        this.mSearchList = mSearchList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This card layout is inflated on every call but only used by view types 1 to 8; the
        // header, live, empty, learning material and loading rows inflate their own layouts, and
        // type 14 goes through ExternalTrainingViewHolder.create.
        val view: View = parent.inflateLayout(R.layout.vh_card_new_list_full)

        return when (viewType) {
            0 -> {
                val headerView: View = parent.inflateLayout(R.layout.view_search_total)
                // withFilter is false only when searchMode is 2; with the default of 99 the filter
                // is shown.
                SearchTotalViewHolder(
                    parent.context,
                    headerView,
                    mDataManager,
                    filterClickListener,
                    withFilter = searchMode != 2
                )
            }
            // parentId is forwarded to each content holder; here it is passed under the name
            // listType.
            1 -> PlaylistClassViewHolder(
                parent.context,
                view,
                mDataManager,
                listType = parentId,
                playlistListener = addToPlaylistListener,
                contentActions = multiContentListener
            )
            2 -> SurveyCardHolder(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            3 -> CourseListHolder(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            4 -> PathItemViewHolder(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            5 -> ExamViewHolder2(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            6 -> ActivityViewHolder2(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            7 -> SolvoFenCardViewHolder(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            8 -> ContentViewHolder(
                parent.context,
                view,
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            9 -> {
                val viewLive: View = parent.inflateLayout(R.layout.view_card_live_list)
                LivePlaylistHolder(
                    parent.context,
                    viewLive,
                    mDataManager,
                    parentId,
                    addToPlaylistListener,
                    multiContentListener
                )
            }
            10 -> {
                val viewNoData: View = parent.inflateLayout(R.layout.view_no_view)
                NoViewHolder(viewNoData)
            }
            // Types 12 and 13 build the same holder class on the same layout and differ only in
            // the extra true argument.
            12 -> {
                val viewObviLin: View =
                    parent.inflateLayout(R.layout.view_card_learning_material_list)
                ObviLinViewHolder2(
                    parent.context,
                    viewObviLin,
                    mDataManager,
                    parentId,
                    addToPlaylistListener,
                    multiContentListener,
                    true
                )
            }
            13 -> ObviLinViewHolder2(
                parent.context,
                parent.inflateLayout(R.layout.view_card_learning_material_list),
                mDataManager,
                parentId,
                addToPlaylistListener,
                multiContentListener
            )
            14 -> {
                ExternalTrainingViewHolder.create(
                    parent,
                    multiContentListener,
                    parentId,
                    addToPlaylistListener
                )
            }
            else -> {
                // Any other type, including 11 for null entries, gets a loading row.
                LoadingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_loading_item, parent, false)
                )
            }

        }
    }


    /**
     * Serializes the item with Gson, reads its content_type object with JSONObject and parses that
     * as BaseContentType to return code. It throws a JSONException if the item has no content_type
     * object, and a NullPointerException if code is null.
     */
    fun getContentCode(mSearch: Any): String {
        val jsonObject = JSONObject(Gson().toJson(mSearch)).getJSONObject("content_type")
        val typeToken = object : TypeToken<BaseContentType>() {}.type
        return Gson().fromJson<BaseContentType>(jsonObject.toString(), typeToken).code!!
    }

    /**
     * Returns the live list itself rather than a copy, so changes made by the caller also change
     * what later bindings receive.
     */
    fun getSelectedIds(): ArrayList<Int> {
        return selectedIds
    }

    fun addSelectedId(id: Int) {
        // Appends without checking for duplicates, so the same id can appear more than once; rows
        // already on screen see it only after they are bound again.
        selectedIds.add(id)
    }

    /**
     * Sets the data that the header and the holders read; it does not call notifyDataSetChanged,
     * so calling it again on an attached adapter needs a separate refresh.
     */
    fun configure(
        mDataManager: DataManager,
        mSearchList: ArrayList<Any?>,
        total: Int,
        mSearchMode: Int,
        parentId: Int
    ) {
        this.mDataManager = mDataManager
        this.mSearchList = mSearchList
        this.totalCount = total
        this.searchMode = mSearchMode
        this.parentId = parentId
    }

    /**
     * All three listeners are lateinit and are handed to holders in onCreateViewHolder, so this
     * must run before the first holder is created.
     */
    fun setListeners(
        multiContentListener: MultiTypeItemClickListener,
        filterClickListener: SearchTotalViewHolder.LoadingCallback,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    ) {
        this.multiContentListener = multiContentListener
        this.filterClickListener = filterClickListener
        this.addToPlaylistListener = addToPlaylistListener

    }

    override fun getItemCount(): Int {
        // The extra row is the total header, which exists even when the list is empty: an empty
        // list gives a count of 1.
        return mSearchList.size + 1
    }

    // Position 0 is the total header, a null item is a loading row (11), unknown codes get an empty view (10).
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        // For example, an entry whose content_type code is internal.survey yields 2 and is shown
        // by SurveyCardHolder on the shared card layout. A code found in none of the lists nor in
        // ContentTypeGroups.obviLinCodes yields 10, which is drawn as an empty placeholder.
        return if (mSearchList[position - 1] == null) {
            11
        } else {
            // The first matching branch wins, so a code that is also in obviLinCodes
            // still maps to its explicit type above.
            when (getContentCode(mSearchList[position - 1]!!)) {
                "event.event", "internal.class", "external.class" -> 1
                "survey.survey", "internal.survey", "external.survey" -> 2
                "course.course", "internal.course", "external.course" -> 3
                "internal.learning_path.schedule", "internal.learning_path.online", "learning_path.learningpath", "external.learning_path.online", "external.learning_path.schedule" -> 4
                "exam.exam", "internal.test", "external.test" -> 5
                "activity.activity", "internal.activity", "external.activity" -> 6
                "public_learning.solvofen", "internal.public_learning", "external.public_learning" -> 7
                "event_program.eventprogram", "internal.class_program", "external.class_program" -> 8
                "live.live", "internal.live", "external.live" -> 9
                "internal.externaltraining", "external.externaltraining" -> 14
                in ContentTypeGroups.obviLinCodes -> 12
                else -> 10
            }
        }
    }

}
