/*
 * Builds a home screen as a RecyclerView of thirteen fixed rows, each row a section holder for one
 * kind of content such as banners, classes, courses, exams or categories. getItemViewType turns a
 * row position into a view type, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder picks the work by the holder's runtime class, handing it the stored list and,
 * for most sections, a dictionary fetched from DataManager by key. setData and setClickListeners
 * fill shared lateinit state and must both run before the list is laid out, or the first create or
 * bind throws UninitializedPropertyAccessException. Most sections share one "see more" layout
 * whose old or new form is chosen by dataManager.dynamicCardIsEnable.
 */
package app.content.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityViewHolder
import home.classes.ClassSectionViewHolder as ClassViewHolder
import home.course.CourseSectionViewHolder as CourseViewHolder
import app.instructor3.InstructorSectionViewHolder
import app.obvilin.ObviLinSectionViewHolder
import app.learningpath.ui2.LearningPathSectionViewHolder
import app.solnorio.SolvoFenViewHolder
import category.CategorySectionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import exam.list.ExamViewHolder
import home.banner.BannerPagerAdapter
import home.banner.BannerViewHolder
import home.contentprovider.ContentProviderViewHolder
import home.live.LiveSectionViewHolder
import home.survey.SurveySectionHolder

class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each lateinit field below is filled only by setData or setClickListeners; reading one before
     * that call throws.
     */
    private lateinit var dataManager: DataManager
    private lateinit var highlightList: List<Highlight>
    private lateinit var contentProvider: ContentProvider
    private lateinit var courseList: List<Course>
    private lateinit var classList: List<Classes>
    private lateinit var surveyList: List<Survey>
    private lateinit var examList: List<Exam>
    private lateinit var learningPathList: List<LearningPath>
    private lateinit var instructorList: ArrayList<Instructor>
    private lateinit var highlightClickListener: BannerPagerAdapter.BannerClickListener
    private lateinit var instructorClickListener: InstructorSectionViewHolder.OnSeeMoreClickListener
    private lateinit var homeSeeMoreClickListener: ShareActionListener
    private lateinit var activityList: List<Activity>
    private lateinit var solvoFenList: List<SolvoFen>
    private lateinit var liveList: List<Live>
    private lateinit var obviLinList: List<ObviLin>
    private lateinit var categoryList: List<Category>
    /**
     * The row count is fixed at 13, whatever the lists hold, so rows 0 to 12 are always created
     * and bound, even when their list is empty.
     */
    private var itemCount = 13

    /**
     * The position is not read here; the branch is chosen by the holder's class, so a holder is
     * bound by whichever branch first matches its type, and a holder of no listed class is left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            holder.bindHighlights(highlightList)

        } else if (holder is CourseViewHolder) {
            // The dictionary comes from the DataManager given to setData, looked up by this key on
            // every bind rather than cached.
            val courseDict = dataManager.getDict("course.course")
            holder.bind(courseDict, "", courseList)

        } else if (holder is ClassViewHolder) {
            val dict = dataManager.getDict("event.event")
            // The class section is also given the key itself, unlike the other sections.
            holder.bind(dict, "event.event", "", classList)

        } else if (holder is SurveySectionHolder) {
            val surveyDict = dataManager.getDict("survey.survey")
            holder.bind(surveyDict, surveyList)

        } else if (holder is InstructorSectionViewHolder) {
            // The instructor listener is set again on every bind, so a listener passed to a later
            // setClickListeners call reaches this holder at its next bind.
            holder.bindInstructors(instructorList)
            holder.setListener(instructorClickListener)

        } else if (holder is ExamViewHolder) {
            val examDict = dataManager.getDict("exam.exam")
            holder.setExamDetails(examDict, examList)

        } else if (holder is LearningPathSectionViewHolder) {
            val pathwayDict = dataManager.getDict("pathway")
            holder.bind(pathwayDict, "learning_path.learningpath", learningPathList)

        } else if (holder is ActivityViewHolder) {
            val activityDict = dataManager.getDict("activity.activity")
            holder.bind(activityDict, activityList)

        } else if (holder is SolvoFenViewHolder) {
            val solvoFenDict = dataManager.getDict("public_learning.solvofen")
            holder.bindList(solvoFenDict, solvoFenList)

        } else if (holder is ContentProviderViewHolder) {
            // The content provider row takes only its single object, with no dictionary.
            holder.bind(contentProvider)

        } else if (holder is CategorySectionViewHolder) {
            val categoryDict = dataManager.getDict("category.category")
            holder.bind(categoryDict, categoryList)

        } else if (holder is LiveSectionViewHolder) {
            val liveDict = dataManager.getDict("live.live")
            holder.bind(liveDict, liveList)

        } else if (holder is ObviLinSectionViewHolder) {
            val obviLinDict = dataManager.getDict("learning_content.learningcontent")
            holder.bind(obviLinDict, obviLinList)
        }
    }

    /**
     * Both see-more layouts are inflated on every call, before the type is known; each branch that
     * uses them takes one, and the banner, instructor and content provider branches take neither.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dynamicCardIsEnable = dataManager.dynamicCardIsEnable
        val oldLayout = R.layout.view_recyclerview_seemore
        val newLayout = R.layout.view_recyclerview_seemore_new
        val oldView = parent.inflateLayout(oldLayout)
        val newView = parent.inflateLayout(newLayout)

        // Types 0 to 10 and 12 have their own branch; type 11 has none and falls to else, so
        // position 11, which getItemViewType maps to 11, becomes a ContentProviderViewHolder, as
        // would any other unknown type.
        val viewHolder = when (viewType) {
            0 -> {
                // The banner row gets its own layout and the highlight listener, which is fixed at
                // creation, so setClickListeners must run before this.
                val view: View = parent.inflateLayout(R.layout.view_banner)
                BannerViewHolder(parent.context, view, highlightClickListener)
            }
            1 -> {
                var view = oldView
                // When dynamicCardIsEnable is true the new layout replaces the old one; the same
                // choice repeats in each see-more branch below.
                if (dynamicCardIsEnable) {
                    view = newView
                }
                // homeSeeMoreClickListener is passed in at creation, so a listener set later does
                // not reach holders that already exist.
                ClassViewHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            2 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                CourseViewHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            3 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                SurveySectionHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            4 -> {
                // The instructor row uses its own layout and gets no see-more listener here; its
                // listener is attached in onBindViewHolder.
                val view: View = parent.inflateLayout(R.layout.vh_information_recyclerview)
                InstructorSectionViewHolder(parent.context, view, dataManager)
            }
            5 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                LearningPathSectionViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    homeSeeMoreClickListener
                )
            }
            6 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                ExamViewHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            7 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                ActivityViewHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            8 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                LiveSectionViewHolder(parent.context, view, dataManager, homeSeeMoreClickListener)
            }
            9 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                ObviLinSectionViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    homeSeeMoreClickListener
                )
            }
            10 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                SolvoFenViewHolder(
                    parent.context, view,
                    dataManager, homeSeeMoreClickListener
                )
            }
            12 -> {
                var view = oldView
                if (dynamicCardIsEnable) {
                    view = newView
                }
                CategorySectionViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    homeSeeMoreClickListener
                )
            }
            else -> {
                // The content provider row uses its own layout and gets no see-more listener.
                val view: View = parent.inflateLayout(R.layout.vh_content_provider)
                ContentProviderViewHolder(parent.context, view, dataManager)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // This returns the fixed field, so adding to or emptying a list never adds or removes
        // rows.
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Most positions map to the same type number, but rows 4 and 10 are swapped: position 4
        // gives type 6, so the exam section shows fourth, and position 10 gives type 4, so the
        // instructor section shows near the end; position 0 and anything outside 1 to 12 give type
        // 0, the banner.
        return when (position) {
            1 -> {
                1
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            4 -> {
                6
            }
            5 -> {
                5
            }
            6 -> {
                7
            }
            7 -> {
                8
            }
            8 -> {
                9
            }
            9 -> {
                10
            }
            10 -> {
                4
            }
            11 -> {
                11
            }
            12 -> {
                12
            }
            else -> 0
        }
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: android.app.Activity) {

    }

    /**
     * Stores the manager and each section's data for later binds; it does not ask the list to
     * redraw, so rows already shown keep their old data until they are bound again.
     */
    fun setData(
        context: Context, mDataManager: DataManager,
        mContentProvider: ContentProvider,
        mHighlight: List<Highlight>,
        mInstructorList: ArrayList<Instructor>,
        mCourse: List<Course>,
        mClass: List<Classes>,
        mSurvey: List<Survey>,
        mExam: List<Exam>,
        mLearningPath: List<LearningPath>,
        mActivity: List<Activity>,
        mLive: List<Live>,
        mObviLin: List<ObviLin>,
        mSolvoFen: List<SolvoFen>,
        mCategory: List<Category>
    ) {
        setContext(context)
        // The context is cast to an Activity, so passing a non-Activity context throws
        // ClassCastException here, before any field is set.
        setActivity(context as android.app.Activity)
        dataManager = mDataManager
        contentProvider = mContentProvider
        // Lists are kept as references, not copies, so later changes to the caller's lists show at
        // the next bind.
        instructorList = mInstructorList
        highlightList = mHighlight
        courseList = mCourse
        classList = mClass
        surveyList = mSurvey
        examList = mExam
        learningPathList = mLearningPath
        activityList = mActivity
        liveList = mLive
        obviLinList = mObviLin
        solvoFenList = mSolvoFen
        categoryList = mCategory
    }

    /**
     * Must run before the first onCreateViewHolder, since the banner and see-more listeners are
     * handed to holders only when they are created.
     */
    fun setClickListeners(
        highlightClickListener: BannerPagerAdapter.BannerClickListener,
        instructorClickListener: InstructorSectionViewHolder.OnSeeMoreClickListener,
        homeSeeMoreClickListener: ShareActionListener
    ) {
        this.highlightClickListener = highlightClickListener
        this.instructorClickListener = instructorClickListener
        this.homeSeeMoreClickListener = homeSeeMoreClickListener
    }

    companion object
}
