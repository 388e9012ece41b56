/*
 * Shows a class detail screen as ten rows: a header, overview, description, condition, curriculum,
 * location, instructor, content provider, contact and one related-content row, each drawn by its
 * own view holder. The caller passes data and display settings through bindData and callbacks
 * through setListeners. onCreateViewHolder then hands these to each holder's constructor, and
 * onBindViewHolder fills only the rows whose holders take data at bind time. getItemViewType and
 * onBindViewHolder both key on row position, so the section order is fixed by position rather than
 * by the data.
 */
package app.classdetail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.location.ClassLocationViewHolder
import app.instructor3.InstructorSectionViewHolder
import contentprovider.ProviderViewHolder
import app.solvofen.ui.DescriptionViewHolder
import app.relatedcontent.RelatedContentViewHolder
import app.ui.classlist.ClassViewHolder
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum.DateList
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder.CurriculumViewHolder
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.classes_course.OverviewClassesCourseViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.ActionCallback
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper.OnTagClickListener
import com.talsazo.kha.R

class ClassesInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The lateinit listeners are assigned only in setListeners and read in onCreateViewHolder, so
     * that call must come first or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var qrCodeClickListener: ClassSessionCallback
    private lateinit var tagClickListener: OnTagClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener
    /**
     * expanded holds the sessionList flag from bindData and goes only to the curriculum holder;
     * compact, sessionPadding and sessionIndent go to both the curriculum and location holders.
     */
    private var expanded = false
    private var compact = false
    /**
     * enrollable is passed to the header holder; the bottom margin of the last row is decided from
     * the class's enroll condition instead.
     */
    private var enrollable = false
    private var sessionSpacing = 0
    private var sessionPadding = 0
    private var sessionIndent = 0
    private var showTags = false

    /**
     * Set by bindData and needed in onBindViewHolder to turn dp margins into pixels.
     */
    lateinit var context : Context

    private lateinit var mDataManager: DataManager
    private lateinit var mClasses : Classes
    private lateinit var mSessionList : List<DateList>
    /**
     * criteria and contentItems are passed to their holders as they are, null included;
     * competencies falls back to an empty list for the overview row.
     */
    private var criteria : Criteria? = null
    private var contentItems : ArrayList<Any>? = null
    private var competencies : ArrayList<NewCompetency>? = null
    private lateinit var enrollClickListener: SimpleCallback
    private lateinit var classCancelClickListener: ActionCallback

    /**
     * Maps a position to a view-type id by constant name, not by number: position 6 gives
     * TYPE_INSTRUCTOR (7), 7 gives TYPE_CONTENT_PROVIDER (8) and 8 gives TYPE_CONTACT (6). Any
     * position from 9 up is the related-content row.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_COURSE
        1 -> TYPE_OVERVIEW
        2 -> TYPE_DESCRIPTION
        3 -> TYPE_CONDITION
        4 -> TYPE_CURRICULUM
        5 -> TYPE_LOCATION
        6 -> TYPE_INSTRUCTOR
        7 -> TYPE_CONTENT_PROVIDER
        8 -> TYPE_CONTACT
        else -> TYPE_CONTENT
    }

    /**
     * Header, curriculum, location and related-content holders get all their data here in the
     * constructor and are not touched again in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_COURSE -> ClassViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_classes_un_enroll_header),mDataManager, mClasses, classCancelClickListener, enrollClickListener, criteria, enrollable, tagClickListener, addToPlaylistListener, showTags)

            TYPE_OVERVIEW -> OverviewClassesCourseViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_information_overview), mDataManager, competencies ?: arrayListOf())

            TYPE_INSTRUCTOR -> InstructorSectionViewHolder(parent.context,parent.inflateLayout(R.layout.vh_information_recyclerview), mDataManager)

            TYPE_CONTENT_PROVIDER -> ProviderViewHolder(parent.context, parent.inflateLayout(R.layout.vh_content_provider), mDataManager)

            TYPE_CURRICULUM -> CurriculumViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_recyclerview),
                mDataManager, mClasses, mSessionList, expanded, qrCodeClickListener, 1, compact, sessionSpacing, sessionPadding, sessionIndent)

            TYPE_LOCATION -> ClassLocationViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_information_recyclerview), mDataManager, mClasses, compact, sessionPadding, sessionIndent)

            TYPE_DESCRIPTION -> DescriptionViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_information_textview), mDataManager, "DESCRIPTION")

            // Condition and contact reuse the description holder and layout with a different key;
            // the text itself is chosen by position in onBindViewHolder.
            TYPE_CONDITION -> DescriptionViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_information_textview), mDataManager, "CONDITION")

            TYPE_CONTACT -> DescriptionViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_information_textview), mDataManager, "CONTACT")

            else -> RelatedContentViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_detail_related_item),
                mDataManager, mDataManager.getDict("related_content"), contentItems, multiContentListener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only overview, description, instructor and provider holders get data at bind time.
        // Description-type rows split by position: 2 shows desc, 3 shows condition and anything
        // else, which is position 8, shows contact.
        when (holder) {
            is OverviewClassesCourseViewHolder -> {
                holder.bindClasses(mClasses)
            }

            is DescriptionViewHolder -> when (position) {
                2 -> holder.bindText(mClasses.desc)
                3 -> holder.bindText(mClasses.condition)
                else -> holder.bindText(mClasses.contact)
            }

            is InstructorSectionViewHolder -> holder.bindClass(mClasses)

            is ProviderViewHolder -> holder.bindClass(mClasses)
        }

        // With the default count the last row is position 9. It gets a 73dp bottom margin when the
        // class has an enroll condition that EnrollmentStatusHelper reports as enrollable, or when
        // compact is set. Otherwise it gets 16dp. Since && binds tighter than ||, compact alone is
        // enough for 73dp.
        if (position == itemCount-1) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val enrollCondition: BaseEnrollCondition? = mClasses.enroll_condition
            if((enrollCondition != null && EnrollmentStatusHelper.isEnrollable(enrollCondition) || compact)) {
                DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 73, holder.itemView)
            } else {
                DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
            }
        }
    }

    fun bindData(
        context: Context,
        mDataManager: DataManager,
        mClasses: Classes,
        mSessionList: List<DateList>,
        schedule: ScheduleList?,
        contentItems: ArrayList<Any>?,
        sessionList: Boolean,
        isCompact: Boolean,
        sessionSpacing: Int,
        sessionPadding: Int,
        sessionIndent: Int,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        isEnrollable: Boolean,
        showTags: Boolean
    ) {
        this.context = context
        // context must be an Activity; otherwise this cast throws ClassCastException before any
        // field below is stored.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClasses = mClasses
        sessionList.let {
            this.mSessionList = mSessionList
        }

        this.contentItems = contentItems

        // The list is stored whatever the flag. The flag only decides whether the curriculum
        // holder is built expanded.
        this.expanded = sessionList
        this.compact = isCompact
        this.sessionSpacing = sessionSpacing
        this.sessionPadding = sessionPadding
        this.sessionIndent = sessionIndent

        this.criteria = criteria
        this.competencies = competencies

        this.enrollable = isEnrollable

        this.showTags = showTags
    }

    /**
     * Must run before the RecyclerView creates holders, since each of these listeners is read
     * during onCreateViewHolder.
     */
    fun setListeners(
        enrollClickListener: SimpleCallback,
        clickListenerCancel: ActionCallback,
        tagClickListener: OnTagClickListener,
        qrCodeClickListener: ClassSessionCallback,
        multiContentListener: MultiTypeItemClickListener,
        addToPlaylistListener: AddToPlaylistListener) {

        this.enrollClickListener = enrollClickListener
        this.classCancelClickListener = clickListenerCancel
        this.tagClickListener = tagClickListener
        this.qrCodeClickListener = qrCodeClickListener
        this.multiContentListener = multiContentListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    fun setActivity(activity : Activity) {}

    /**
     * Returns the private itemCount property declared below. It stays 10 because nothing in the
     * class changes it.
     */
    override fun getItemCount(): Int {
        return itemCount

    }

    /**
     * These are view-type ids, not row positions; getItemViewType links the two.
     */
    companion object {
        private const val TYPE_COURSE = 0
        private const val TYPE_OVERVIEW = 1
        private const val TYPE_DESCRIPTION = 2
        private const val TYPE_CONDITION = 3
        private const val TYPE_CURRICULUM = 4
        private const val TYPE_LOCATION = 5
        private const val TYPE_CONTACT = 6
        private const val TYPE_INSTRUCTOR = 7
        private const val TYPE_CONTENT_PROVIDER = 8
        private const val TYPE_CONTENT = 9
    }

    /**
     * Nine fixed sections at positions 0 to 8 plus one related-content row at position 9.
     */
    private var itemCount = 10
}
