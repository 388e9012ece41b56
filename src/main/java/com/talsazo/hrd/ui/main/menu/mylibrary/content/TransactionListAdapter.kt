/*
 * Shows a list of Transaction items as cards, where every non-null row uses the one content type
 * given at initialization. getItemViewType turns the adapter-wide contentType string into an
 * integer view type, or 0 for a null entry, which becomes a loading row. onCreateViewHolder picks
 * a holder class from that integer plus two switches: the DataManager's dynamicCardIsEnable flag
 * and multiContentEnabled. onBindViewHolder then checks the holder's runtime class and either
 * passes the raw Transaction with a stored listener, or converts Transaction.content into a typed
 * model through a Gson and JSONObject round trip. initialize must run before the adapter is used,
 * and setClickListeners before holders that need a listener are created or bound, because all of
 * that state is lateinit.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import activities.ActivityViewHolder2
import activities.TransactionActivityViewHolder
import activities.TransactionMethodViewHolder
import app.ui.classes.ClassEventViewHolder
import app.ui.classes.MethodTransactionViewHolder
import app.ui.classes.PlaylistClassViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.menu.mylibrary.adapter.LearningPathViewHolder
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.course.holder.CourseListHolder
import app.course.holder.MethodCourseViewHolder
import app.course.holder.ProgressCourseViewHolder
import app.exam2.TransactionViewHolder as ExamTransactionViewHolder
import app.exam2.ExamViewHolder
import app.exam2.ExamViewHolder2
import app.learning.adapter.ObviLinViewHolder2
import app.learning.adapter.ObviLinViewHolder3
import app.learningpath.TransactionViewHolder as LearningPathProgressViewHolder
import app.learningpath.PathItemViewHolder
import app.learningpath.TransactionViewHolder2
import app.live2.LivePlaylistHolder
import app.live2.LiveViewHolder
import app.transaction.OnboardViewHolder
import app.transaction.TransactionViewHolder
import org.json.JSONObject
import app.valdavan.SolvoFenCardViewHolder
import app.valdavan.SolvoFenCardViewHolder2
import app.valdavan.SolvoFenItemHolder
import app.solvofen.ui2.SolvoFenViewHolder
import app.solvofen.ui2.SolvoFenViewHolder2
import app.survey2.SurveyCardHolder
import app.survey2.SurveyContentViewHolder
import app.survey2.SurveyRowHolder
import ui.main.menu.mylibrary.content.externaltraining.viewholder.ExternalTrainingViewHolder
import ui.main.menu.mylibrary.content.externaltraining.viewholder.ExternalTrainingViewHolder2

/**
 * Nothing is ready at construction: getItemCount reads the lateinit list, so it throws
 * UninitializedPropertyAccessException until initialize has run.
 */
class TransactionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    /**
     * Set by casting the context passed to initialize, so initialize throws ClassCastException
     * when given a non-Activity context such as the application context.
     */
    lateinit var activity: android.app.Activity
    private lateinit var mDataManager: DataManager

    /**
     * One value for the whole adapter, matched by exact string equality in getItemViewType, so a
     * list cannot mix card kinds.
     */
    private var contentType: String = ""
    /**
     * Listeners without a suffix go to holders built when dynamic cards are off; the ones ending
     * in 2 go to holders built when dynamic cards are on and multi-content is off.
     */
    private lateinit var clickListenerClasses: MethodTransactionViewHolder.OnEventClickListener
    private lateinit var clickListenerCourse: MethodCourseViewHolder.MethodCourseClickListener
    private lateinit var clickListenerSurvey: SurveyRowHolder.SurveyClickListener
    private lateinit var clickListenerTest: ExamViewHolder.ClickListener
    private lateinit var clickListenerOnboard: TransactionViewHolder.TransactionClickListener
    private lateinit var clickListenerLearningPath: TransactionViewHolder2.OnLearningPathClickListener
    private lateinit var clickListenerActivity: TransactionMethodViewHolder.MethodClickListener
    private lateinit var clickListenerSolvoFen: SolvoFenCardViewHolder2.OnSolvoFenCardClickListener
    private lateinit var clickListenerPublicRequest: SolvoFenViewHolder2.OnLearningClickListener
    private lateinit var clickListenerClasses2: ClassEventViewHolder.OnClassClickListener
    private lateinit var clickListenerCourse2: ProgressCourseViewHolder.ProgressCourseClickListener
    private lateinit var clickListenerSurvey2: SurveyContentViewHolder.OnSurveyClickListener
    private lateinit var clickListenerTest2: ExamTransactionViewHolder.ClickListener
    private lateinit var clickListenerLearningPath2: LearningPathProgressViewHolder.LearningPathClickListener
    private lateinit var clickListenerActivity2: TransactionActivityViewHolder.TransactionClickListener
    private lateinit var clickListenerCydaRo: SolvoFenItemHolder.OnSolvoFenClickListener
    private lateinit var clickListenerOnboard2: OnboardViewHolder.OnboardClickListener
    private lateinit var clickListenerPublicRequest2: SolvoFenViewHolder.OnLearningClickListener
    /**
     * Unlike most listeners, this one is handed to LiveViewHolder in its constructor inside
     * onCreateViewHolder, so it must be set before the first live row is created.
     */
    private lateinit var clickListenerLiveListProgress: LiveViewHolder.LiveClickListener
    /**
     * Also read at creation time, by the non-multi ObviLinViewHolder3 branch.
     */
    private lateinit var clickListenerObviLinListProgress: ObviLinViewHolder3.OnMaterialClickListener
    /**
     * Passed at construction to every multi-content holder, and also to
     * ExternalTrainingViewHolder2, which is built when multi-content is off.
     */
    private lateinit var multiContentListener: MultiTypeItemClickListener
    /**
     * When true, and dynamic cards are on, rows use holders that take multiContentListener and are
     * bound with a parsed content model instead of the raw Transaction.
     */
    private var multiContentEnabled: Boolean = false
    /**
     * Entries may be null. A null entry gets view type 0 and renders as a loading row instead of a
     * card.
     */
    private lateinit var mTransactionList: ArrayList<Transaction?>

    /**
     * Keeps the caller's list reference and does not copy it, so later changes the caller makes to
     * that list show up on the next bind. The caller must still notify the adapter of them.
     */
    fun initialize(context: Context, mDataManager: DataManager, mTransactionList: ArrayList<Transaction?>, contentType: String, multiContentEnabled: Boolean) {
        this.context = context
        this.activity = context as android.app.Activity
        this.mDataManager = mDataManager
        this.mTransactionList = mTransactionList
        this.contentType = contentType
        this.multiContentEnabled = multiContentEnabled
    }

    /**
     * Stores every listener in one call. The parameter order differs from the field order
     * (SolvoFen comes before Activity here), so positional callers must follow this signature.
     */
    fun setClickListeners(
            clickListenerClasses: MethodTransactionViewHolder.OnEventClickListener,
            clickListenerCourse: MethodCourseViewHolder.MethodCourseClickListener,
            clickListenerSurvey: SurveyRowHolder.SurveyClickListener,
            clickListenerTest: ExamViewHolder.ClickListener,
            clickListenerOnboard: TransactionViewHolder.TransactionClickListener,
            clickListenerLearningPath: TransactionViewHolder2.OnLearningPathClickListener,
            clickListenerSolvoFen: SolvoFenCardViewHolder2.OnSolvoFenCardClickListener,
            clickListenerActivity: TransactionMethodViewHolder.MethodClickListener,
            clickListenerPublicRequest: SolvoFenViewHolder2.OnLearningClickListener,
            clickListenerCourse2: ProgressCourseViewHolder.ProgressCourseClickListener,
            clickListenerClasses2: ClassEventViewHolder.OnClassClickListener,
            clickListenerLearningPath2: LearningPathProgressViewHolder.LearningPathClickListener,
            clickListenerActivity2: TransactionActivityViewHolder.TransactionClickListener,
            clickListenerTest2: ExamTransactionViewHolder.ClickListener,
            clickListenerSurvey2: SurveyContentViewHolder.OnSurveyClickListener,
            clickListenerCydaRo: SolvoFenItemHolder.OnSolvoFenClickListener,
            clickListenerOnboard2: OnboardViewHolder.OnboardClickListener,
            clickListenerPublicRequest2: SolvoFenViewHolder.OnLearningClickListener,
            clickListenerLiveListProgress: LiveViewHolder.LiveClickListener,
            clickListenerObviLinListProgress: ObviLinViewHolder3.OnMaterialClickListener,
            multiContentListener: MultiTypeItemClickListener

    ) {
        this.clickListenerClasses = clickListenerClasses
        this.clickListenerCourse = clickListenerCourse
        this.clickListenerSurvey = clickListenerSurvey
        this.clickListenerTest = clickListenerTest
        this.clickListenerOnboard = clickListenerOnboard
        this.clickListenerLearningPath = clickListenerLearningPath
        this.clickListenerActivity = clickListenerActivity
        this.clickListenerSolvoFen = clickListenerSolvoFen
        this.clickListenerPublicRequest = clickListenerPublicRequest
        this.clickListenerCourse2 = clickListenerCourse2
        this.clickListenerClasses2 = clickListenerClasses2
        this.clickListenerLearningPath2 = clickListenerLearningPath2
        this.clickListenerActivity2 = clickListenerActivity2
        this.clickListenerTest2 = clickListenerTest2
        this.clickListenerSurvey2 = clickListenerSurvey2
        this.clickListenerCydaRo = clickListenerCydaRo
        this.clickListenerOnboard2 = clickListenerOnboard2
        this.clickListenerPublicRequest2 = clickListenerPublicRequest2
        this.clickListenerLiveListProgress = clickListenerLiveListProgress
        this.clickListenerObviLinListProgress = clickListenerObviLinListProgress
        this.multiContentListener = multiContentListener
    }

    /**
     * Holder selection has up to three variants per content type. With dynamic cards and
     * multi-content both on, it uses the multi-content holder on vhPlaylistFull2. With dynamic
     * cards on only, it uses the progress playlist holder on vhPlaylistFull. Otherwise it uses a
     * holder with its own layout. Live, learning-material and external-training rows ignore the
     * dynamic-card flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Read on every call rather than cached, so a change in DataManager affects holders
        // created afterwards but not ones already recycled.
        val isPlaylistEnabled = mDataManager.dynamicCardIsEnable
        // Both shared layouts are inflated on each call, whatever branch runs. Branches that
        // inflate their own layout leave these two views unattached.
        val vhPlaylistFull = parent.inflateLayout(R.layout.vh_card_new_list_full_progress)
        val vhPlaylistFull2 = parent.inflateLayout(R.layout.vh_card_new_list_full)
        return when (viewType) {
            // Example: dynamicCardIsEnable true with multiContentEnabled false gives
            // ClassEventViewHolder, which onBindViewHolder pairs with clickListenerClasses2. With
            // dynamicCardIsEnable false it gives MethodTransactionViewHolder, paired with
            // clickListenerClasses.
            ClassEvent ->
                if (isPlaylistEnabled) if (multiContentEnabled) PlaylistClassViewHolder(parent.context, vhPlaylistFull2, mDataManager, contentActions = multiContentListener) else ClassEventViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_class_progress_full)
                    MethodTransactionViewHolder(parent.context, vh, mDataManager)
                }
            // Same three-way choice: CourseListHolder is bound with a parsed Course,
            // ProgressCourseViewHolder with clickListenerCourse2, and MethodCourseViewHolder with
            // clickListenerCourse.
            CourseType ->
                if (isPlaylistEnabled) if (multiContentEnabled) CourseListHolder(parent.context, vhPlaylistFull2, mDataManager, actionHandler = multiContentListener) else ProgressCourseViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_course_progress_full)
                    MethodCourseViewHolder(parent.context, vh, mDataManager)
                }
            // SurveyCardHolder gets only a parsed Survey, while the two other survey holders get
            // both the Transaction and the parsed Survey when bound.
            SurveyContent ->
                if (isPlaylistEnabled) if (multiContentEnabled) SurveyCardHolder(parent.context, vhPlaylistFull2, mDataManager, contentNavigator = multiContentListener) else SurveyContentViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_survey_full)
                    SurveyRowHolder(parent.context, vh, mDataManager)
                }
            // ExamViewHolder2 is bound with a parsed Exam. ExamTransactionViewHolder and
            // ExamViewHolder take the Transaction and their listener.
            ExamContent ->
                if (isPlaylistEnabled) if (multiContentEnabled) ExamViewHolder2(parent.context, vhPlaylistFull2, mDataManager, navigator = multiContentListener) else ExamTransactionViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_exam_full)
                    ExamViewHolder(parent.context, vh, mDataManager)
                }
            // Onboard rows have no multi-content variant. The flag is ignored, and the non-dynamic
            // path reuses the course progress layout.
            Onboard    ->
                if (isPlaylistEnabled) OnboardViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_course_progress_full)
                    TransactionViewHolder(parent.context, vh, mDataManager)
                }
            // The factory receives multiContentEnabled itself. At bind time the holder always gets
            // the raw Transaction and clickListenerLearningPath2.
            LearningPathContent   ->
                if (isPlaylistEnabled) LearningPathViewHolder.create(parent, multiContentEnabled) else {
                    val vh = parent.inflateLayout(R.layout.view_card_learningpath_progress_full)
                    TransactionViewHolder2(parent.context, vh, mDataManager)
                }
            // ActivityViewHolder2 is bound with a parsed Activity model. The other two take the
            // Transaction and clickListenerActivity2 or clickListenerActivity.
            ActivityContent ->
                if (isPlaylistEnabled) if (multiContentEnabled) ActivityViewHolder2(parent.context, vhPlaylistFull2, mDataManager, activityActions = multiContentListener) else TransactionActivityViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.view_card_course_progress_full)
                    TransactionMethodViewHolder(parent.context, vh, mDataManager)
                }
            // SolvoFenCardViewHolder is bound with a parsed SolvoFen. SolvoFenItemHolder uses
            // clickListenerCydaRo, and SolvoFenCardViewHolder2 uses clickListenerSolvoFen.
            SolvoFenContent ->
                if (isPlaylistEnabled) if (multiContentEnabled) SolvoFenCardViewHolder(parent.context, vhPlaylistFull2, mDataManager, contentNavigator = multiContentListener) else SolvoFenItemHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.vh_search_public_learning)
                    SolvoFenCardViewHolder2(parent.context, vh, mDataManager)
                }
            // Reached for every content type string that getItemViewType does not recognise. It
            // ignores multiContentEnabled.
            SolvoFenRequest ->
                if (isPlaylistEnabled) SolvoFenViewHolder(parent.context, vhPlaylistFull, mDataManager) else {
                    val vh = parent.inflateLayout(R.layout.vh_search_public_learning)
                    SolvoFenViewHolder2(parent.context, vh, mDataManager)
                }
            // Both branches inflate the same layout and differ only in holder class and in which
            // listener is injected at construction. The dynamic-card flag plays no part.
            LiveContent ->
                if (multiContentEnabled) {
                    val vh = parent.inflateLayout(R.layout.view_card_live_list)
                    LivePlaylistHolder(parent.context, vh, mDataManager, contentListener = multiContentListener)
                } else {
                    val vh = parent.inflateLayout(R.layout.view_card_live_list)
                    LiveViewHolder(parent.context, vh, mDataManager, liveClickListener = clickListenerLiveListProgress)
                }
            // The non-multi branch uses a progress layout and gets
            // clickListenerObviLinListProgress now. Both variants are later bound with a parsed
            // ObviLin.
            ObviLinContent -> if (multiContentEnabled) {
                val vh = parent.inflateLayout(R.layout.view_card_learning_material_list)
                ObviLinViewHolder2(parent.context, vh, mDataManager, itemListener = multiContentListener)
            } else {
                val vh = parent.inflateLayout(R.layout.view_card_learning_material_list_progress)
                ObviLinViewHolder3(parent.context, vh, mDataManager, false, materialClickListener = clickListenerObviLinListProgress)
            }
            // Both branches receive multiContentListener. Only the multi-content holder is bound
            // with a parsed model; the other gets the raw Transaction.
            ExternalTrainingContent -> if (multiContentEnabled) {
                val vh = parent.inflateLayout(R.layout.vh_external_traning_item)
                ExternalTrainingViewHolder(parent.context, vh, mDataManager, listener = multiContentListener)
            } else {
                val vh = parent.inflateLayout(R.layout.vh_external_traning_progress_item_list)
                ExternalTrainingViewHolder2(parent.context, vh, mDataManager, callback = multiContentListener)
            }
            else           -> {
                // View type 0 (a null entry), and any integer not listed above, fall through to a
                // plain loading row that onBindViewHolder never binds.
                val vh = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(vh)
            }
        }

    }

    /**
     * The first matching `is` check wins, and a holder that matches no branch, such as the loading
     * row, is left as inflated. The `!!` reads assume a non-null entry; null entries are routed to
     * the loading row by getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MethodTransactionViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerClasses)
        } else if (holder is ClassEventViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerClasses2)
        } else if (holder is PlaylistClassViewHolder) {
            // This is the typed-content path used by the multi-content and some progress holders.
            // content is serialized with Gson, wrapped in a JSONObject, turned back into a string,
            // and parsed into the target class. Fields therefore map by JSON name whatever runtime
            // type content has.
            val gson = Gson()
            val type = object : TypeToken<Classes>() {}.type
            val mTransactionData = mTransactionList[position]!!

            // content!! throws NullPointerException for a transaction without content. JSONObject
            // throws JSONException if content serializes to something other than a JSON object,
            // for example a list.
            val mObject: Classes = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bindClass(mObject)
        } else if (holder is MethodCourseViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerCourse)
        } else if (holder is ProgressCourseViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerCourse2)
        }  else if (holder is CourseListHolder) {
                val gson = Gson()
                val type = object : TypeToken<Course>() {}.type
                val mTransactionData = mTransactionList[position]!!

                val mObject: Course = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

                holder.bind(mObject)
        }  else if (holder is SurveyRowHolder) {
                val item = mTransactionList[position]!!

                val gson = Gson()
                val mTransactionData = mTransactionList[position]!!

                val mObject: Survey = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), object : TypeToken<Survey>() {}.type)

                holder.bindTransaction(item, mObject, clickListenerSurvey)
        } else if (holder is SurveyContentViewHolder) {
            // Same pairing as the survey row above, but with clickListenerSurvey2 and the holder's
            // bind method instead of bindTransaction.
            val item = mTransactionList[position]!!

            val mTransactionData = mTransactionList[position]!!
            val gson = Gson()
            val mObject: Survey = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), object : TypeToken<Survey>() {}.type)

            holder.bind(item, mObject, clickListenerSurvey2)
        } else if (holder is SurveyCardHolder) {
                // Only the parsed Survey is passed. Clicks go through the multiContentListener
                // given at creation.
                val mTransactionData = mTransactionList[position]!!

                val gson = Gson()
                val mObject: Survey = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), object : TypeToken<Survey>() {}.type)

                holder.bindSurvey(mObject)
        }  else if (holder is ExamViewHolder) {
            // The non-dynamic exam card takes the Transaction through bindTransaction and the
            // first exam listener.
            val item = mTransactionList[position]!!
            holder.bindTransaction(item, clickListenerTest)
        }  else if (holder is ExamTransactionViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerTest2)
        }  else if (holder is ExamViewHolder2) {
                val gson = Gson()
                val type = object : TypeToken<Exam>() {}.type
                val mTransactionData = mTransactionList[position]!!

                val mObject: Exam = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

                holder.bind(mObject)
        } else if (holder is TransactionViewHolder2) {
            // TransactionViewHolder2 comes from the non-dynamic learning path branch and uses the
            // first learning path listener.
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerLearningPath)
        } else if (holder is LearningPathProgressViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerLearningPath2)
        } else if (holder is PathItemViewHolder) {
                val gson = Gson()
                val type = object : TypeToken<LearningPath>() {}.type
                val mTransactionData = mTransactionList[position]!!

                val mObject: LearningPath = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

                holder.bind(mObject)
        } else if (holder is TransactionMethodViewHolder) {
            // Activity rows follow the same split as classes: the non-dynamic holder gets
            // clickListenerActivity, and the progress playlist holder gets clickListenerActivity2.
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerActivity)
        } else if (holder is TransactionActivityViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerActivity2)
        } else if (holder is ActivityViewHolder2) {
                val gson = Gson()
                val type = object : TypeToken<Activity>() {}.type
                val mTransactionData = mTransactionList[position]!!

                val mObject: Activity = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

                holder.bind(mObject)
        } else if (holder is SolvoFenCardViewHolder2) {
            // SolvoFenCardViewHolder2 is built for SolvoFenContent with dynamic cards off. It
            // shares the vh_search_public_learning layout with SolvoFenViewHolder2, but each has
            // its own listener.
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerSolvoFen)
        } else if (holder is SolvoFenItemHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerCydaRo)
        } else if (holder is SolvoFenCardViewHolder) {
                val gson = Gson()
                val type = object : TypeToken<SolvoFen>() {}.type
                val mTransactionData = mTransactionList[position]!!

                val mObject: SolvoFen = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

                holder.bind(mObject)
        } else if (holder is SolvoFenViewHolder2) {
            // SolvoFenViewHolder2 and SolvoFenViewHolder serve SolvoFenRequest rows with dynamic
            // cards off and on respectively.
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerPublicRequest)
        } else if (holder is SolvoFenViewHolder) {
            val item = mTransactionList[position]!!
            holder.bindTransaction(item, clickListenerPublicRequest2)
        } else if (holder is TransactionViewHolder) {
            // TransactionViewHolder here is the Onboard holder from app.transaction, distinct from
            // the two aliased imports with the same simple name.
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerOnboard)
        } else if (holder is OnboardViewHolder) {
            val item = mTransactionList[position]!!
            holder.bind(item, clickListenerOnboard2)
        } else if (holder is LiveViewHolder) {
            // Live holders never receive the Transaction itself, only its content parsed as Live.
            // Their listeners were fixed at creation.
            val gson = Gson()
            val type = object : TypeToken<Live>() {}.type
            val mTransactionData = mTransactionList[position]!!

            val mObject: Live = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bindLive(mObject)

        } else if (holder is LivePlaylistHolder) {
            val gson = Gson()
            val type = object : TypeToken<Live>() {}.type
            val mTransactionData = mTransactionList[position]!!

            val mObject: Live = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bind(mObject)
        }
        else if (holder is ObviLinViewHolder3) {
            // Both learning-material holders parse content the same way and differ only in the
            // layout and listener chosen in onCreateViewHolder.
            val gson = Gson()
            val type = object : TypeToken<ObviLin>() {}.type
            val mTransactionData = mTransactionList[position]!!

            val mObject: ObviLin = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bind(mObject)
        } else if (holder is ObviLinViewHolder2) {
            val gson = Gson()
            val type = object : TypeToken<ObviLin>() {}.type
            val mTransactionData = mTransactionList[position]!!

            val mObject: ObviLin = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bind(mObject)

        }
        else if (holder is LearningPathViewHolder) {
          // The Transaction goes in unparsed, with the same listener used by the learning path
          // progress branch above.
          val item = mTransactionList[position]!!
            holder.bind(item,clickListenerLearningPath2)
        } else if (holder is ExternalTrainingViewHolder) {
            // Content is parsed into the shared BaseContentCardDetail model rather than a type
            // specific to external training.
            val gson = Gson()
            val type = object : TypeToken<BaseContentCardDetail>() {}.type
            val mTransactionData = mTransactionList[position]!!

            val mObject: BaseContentCardDetail = gson.fromJson(JSONObject(Gson().toJson(mTransactionData.content!!)).toString(), type)

            holder.bind(mObject)

        } else if (holder is ExternalTrainingViewHolder2) {
            // The progress variant reads the Transaction directly. Its callback was injected when
            // the holder was created.
            val item = mTransactionList[position]!!
            holder.bindTransaction(item)
        }


    }

    /**
     * Null entries count too, so trailing loading rows take up positions.
     */
    override fun getItemCount(): Int {
        return mTransactionList.size
    }

    /**
     * Swaps in a new list reference and redraws every row. contentType and the listeners stay
     * unchanged, so the new list must hold the same kind of content.
     */
    fun setTransactionList(transactionList: ArrayList<Transaction?>) {
        mTransactionList = transactionList
        notifyDataSetChanged()
    }

    /**
     * The view type depends on whether the entry is null and on the adapter-wide contentType,
     * never on the item itself. For example, a non-null entry with contentType "survey.survey"
     * returns 3, and any unmatched string returns 9.
     */
    override fun getItemViewType(position: Int): Int {
        if (mTransactionList[position] != null) {
            when {
                contentType == "event.event"          -> {
                    return ClassEvent
                }
                contentType == "course.course"         -> {
                    return CourseType
                }
                contentType == "survey.survey"         -> {
                    return SurveyContent
                }
                contentType == "exam.exam"      -> {
                    return ExamContent
                }
                contentType == "onboard.onboard"        -> {
                    return Onboard
                }
                contentType == "learning_path.learningpath"           -> {
                    return LearningPathContent
                }
                contentType == "activity.activity"       -> {
                    return ActivityContent
                }
                contentType == "public_learning.solvofen"             -> {
                    return SolvoFenContent
                }
                contentType == "live.live"           -> {
                    return LiveContent
                }
                contentType == "learning_content.learningcontent" -> return ObviLinContent

                contentType == "external_training.externaltraining" -> return ExternalTrainingContent
                // Any other content type is shown as a public learning request
                else                                                 -> return SolvoFenRequest
            }
        } else return NotFoundList
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. They must stay distinct,
     * and 0 is kept for null entries.
     */
    companion object {
        private const val NotFoundList = 0
        private const val ClassEvent = 1
        private const val CourseType = 2
        private const val SurveyContent = 3
        private const val ExamContent = 4
        private const val Onboard = 5
        private const val LearningPathContent = 6
        private const val SolvoFenContent = 7
        private const val ActivityContent = 8
        private const val SolvoFenRequest = 9
        private const val LiveContent = 10
        private const val ObviLinContent = 11
        private const val ExternalTrainingContent = 12
    }

}
