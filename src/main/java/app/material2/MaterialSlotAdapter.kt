/*
 * Feeds a RecyclerView with one material's slots: a header row, then one row per visible slot, and
 * for onboard or learning-path content a closing line row. setup must run first, since it fills
 * the lateinit context, data manager and material that every bind reads. selectMaterial then fills
 * visibleSlots or hiddenSlots, whose sizes drive getItemCount and getItemViewType, while
 * onBindViewHolder takes slot data from material.slot_list by position minus one. Tapping the
 * header moves all slots between the two lists and reports the inserted or removed range. Slot
 * taps go to the registered OnChildItemClickListener together with the adapter's classes, course,
 * onboard and material.
 */
package app.material2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.SlotProgressBinder
import com.talsazo.kha.R
import java.util.concurrent.TimeUnit

/**
 * Class and course parents use SlotViewHolder rows, while onboard or learningPath parents use
 * OnboardViewHolder rows plus a line row. Several parents may be set at once, and each bind step
 * checks each one on its own.
 */
class MaterialSlotAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Context
    lateinit var context: Context
    /**
     * When true, bindClassSlot and bindCourseSlot may dim slot rows and make them unclickable,
     * depending on the transaction; slots with is_preview true are exempt.
     */
    private var isRestricted = false

    /**
     * Supplies dictionary strings through getDict and theme colours as hex strings, which are
     * parsed with Color.parseColor.
     */
    private lateinit var dataManager: DataManager

    /**
     * A null parent skips its bind step. onboard and learningPath also decide the row layout: if
     * either is set, slots use the onboard layout and a line row is appended.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    /**
     * Its slot_list is read directly by position in onBindViewHolder. Its id and session_order are
     * what selectMaterial compares.
     */
    private lateinit var material: Material

    /**
     * Must be set with setOnChildItemClickListener before a row is tapped. The click lambdas read
     * the field only at tap time, so binding alone does not need it.
     */
    private lateinit var clickListener: OnChildItemClickListener
    /**
     * Compared by id in bindSlot to highlight one row. It is read only at bind time, so rows
     * already on screen keep their old look until they are rebound.
     */
    private var selectedSlot: Slot? = null

    /**
     * Slots currently shown; its size sets the item count and the position of the line row.
     */
    val visibleSlots = ArrayList<Slot>()
    /**
     * Slots folded away by the header. Its emptiness stands for the expanded state: empty means
     * the slots are showing, so the next header tap collapses them.
     */
    val hiddenSlots = ArrayList<Slot>()

    /**
     * Compared only with 1, in the restricted-access rules of the slot binds.
     */
    private var role: Int = 0

    /**
     * Read by loadSlots to choose the list that receives the slots.
     */
    var isMaterialSelected: Boolean = false
        private set

    /**
     * Values above 1, including the default 999, let a plain header toggle on tap. loadSlots also
     * puts the slots into visibleSlots when the value equals 1.
     */
    var displayMode = 999

    /**
     * View types returned by getItemViewType. onCreateViewHolder builds the line row for
     * VIEW_TYPE_LINE and for any other unmatched value.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SLOT = 1
        private const val VIEW_TYPE_ONBOARD = 2
        private const val VIEW_TYPE_LINE = 3
    }

    /**
     * Stores everything the binds read. Call it before the adapter creates or binds any holder,
     * since material and dataManager are lateinit and reading them earlier throws.
     */
    fun setup(
        context: Context,
        mDataManager: DataManager,
        classes: Classes?,
        course: Course?,
        onboard: Onboard?,
        learningPath: LearningPath?,

        mMaterial: Material,

        isRestricted: Boolean,
        role: Int,
    ) {
        this.context = context
        // The cast throws ClassCastException unless the context passed in is an Activity.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.classes = classes
        this.course = course
        this.onboard = onboard
        this.learningPath = learningPath
        this.material = mMaterial
        this.isRestricted = isRestricted
        this.role = role
    }

    /**
     * Replaces any earlier listener. Rows bound earlier use the new one on their next tap, because
     * their lambdas read the field when tapped.
     */
    fun setOnChildItemClickListener(clickListener: OnChildItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Only records the slot. The rows need rebinding, for example through a notify call, before
     * the highlight moves.
     */
    fun selectSlot(slot: Slot?) {
        selectedSlot = slot
    }

    /**
     * Maps each view type to its layout; a type with no match falls through to the line layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent.inflateLayout(R.layout.vh_slot_header))
            VIEW_TYPE_SLOT -> SlotViewHolder(parent.inflateLayout(R.layout.vh_slot_child))
            VIEW_TYPE_ONBOARD -> OnboardViewHolder(parent.inflateLayout(R.layout.vh_onboard_child))

            else -> LineViewHolder(parent.inflateLayout(R.layout.vh_onboard_line))
        }
    }

    /**
     * Positions are shifted by one for the header. A slot row at position 3, for example, binds
     * material.slot_list[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {

                // The header steps run in this order so that later ones overwrite earlier ones.
                // applyHeaderStyle, which runs last, replaces the title, count text and arrow tint
                // set by the calls before it.
                if (classes != null) {
                    holder.bindContentInfo()
                }

                if (course != null) {
                    holder.bindSectionTitle(material)
                }

                holder.bindHeader(material)

                if (onboard != null) {
                    holder.applyHeaderStyle()
                }

                if (learningPath != null) {
                    holder.applyHeaderStyle()
                }
            }
            is SlotViewHolder -> {
                // Position 1 is the first slot row, so it reads index 0.
                val mSlot = material.slot_list[position - 1]
                holder.bindSlot(mSlot, classes, course)

                // The class and course steps run after bindSlot, so their alpha, badges and click
                // listener replace the defaults set in bindSlot and updateProgressStatus.
                classes?.let {
                    holder.bindClassSlot(it, material.slot_list[position - 1])
                }

                course?.let {
                    holder.bindCourseSlot(it, material.slot_list[position - 1])
                }
            }
            is OnboardViewHolder -> {
                // Onboard rows use the same one-row shift for the header. The line row never
                // reaches this branch because it has its own holder type.
                holder.bindSlot(material.slot_list[position - 1])

                onboard?.let {
                    holder.bindOnboard(it, material.slot_list[position - 1])
                }

                learningPath?.let {
                    holder.bindLearningPath(it, material.slot_list[position - 1])
                }
            }
            is LineViewHolder -> {
                // Passes the adapter's own parents; bindLine picks the transaction and section
                // list from whichever one is set.
                holder.bindLine(onboard, learningPath)
            }
        }
    }


    fun setActivity(activity: Activity) {
    }


    /**
     * Compares the given material with this adapter's by both id and session_order, then fills the
     * slot lists through loadSlots.
     */
    fun selectMaterial(material: Material?) {
        isMaterialSelected = true
        material?.let {
            if (it.id == this.material.id && it.session_order == this.material.session_order) {
                isMaterialSelected = true
            }
        }

        loadSlots()
    }

    /**
     * Appends the whole slot_list to one of the two lists without clearing either list first.
     */
    private fun loadSlots() {
        if (!isMaterialSelected && displayMode != 1) {
            hiddenSlots.addAll(material.slot_list)
        } else {
            visibleSlots.addAll(material.slot_list)
        }
    }


    /**
     * Example: with 4 visible slots and no onboard or learning path, the count is 5 (header plus
     * 4). With either of those set it is 6, because the line row is added.
     */
    override fun getItemCount(): Int {
        if (onboard == null && learningPath == null) {
            return visibleSlots.size + 1
        }
        return visibleSlots.size + 2
    }

    /**
     * Example with 3 visible slots and onboard set: position 0 is the header, 1 to 3 are onboard
     * rows, and 4 (size + 1) is the line row. Without onboard or learning path, every position
     * after 0 is a slot row.
     */
    override fun getItemViewType(position: Int): Int {

        return if (onboard == null && learningPath == null) {
            if (position == 0) {
                VIEW_TYPE_HEADER
            } else {
                VIEW_TYPE_SLOT
            }
        } else {
            when (position) {
                0 -> VIEW_TYPE_HEADER
                visibleSlots.size + 1 -> VIEW_TYPE_LINE
                else -> VIEW_TYPE_ONBOARD

            }
        }
    }


    /**
     * Holds the expand and collapse logic and changes the adapter's slot lists directly.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Runs at construction, so onboard, learningPath and displayMode must already be set
            // when the holder is created. Later changes to them don't reach headers that already
            // exist.
            setupClickListener()
        }

        fun bindHeader(mMaterial: Material) {


            // The count uses the size of slot_list, not visibleSlots, so it stays the same while
            // the section is collapsed.
            itemView.findViewById<TextViewCustom>(ViewIds.tvMaterialCount).setText(
                PluralFormatter.formatChoice(
                    dataManager.getDict("materials"),
                    mMaterial.slot_list.size
                )
            )


            // White is the plain-header arrow tint; applyHeaderStyle turns it black afterwards for
            // onboard and learning-path headers.
            itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.white),
                PorterDuff.Mode.SRC_IN
            )

            // A down arrow marks an expanded section and an up arrow a collapsed one. expand()
            // and collapse() later set the same pair.
            if (hiddenSlots.isEmpty()) {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setImageResource(R.drawable.ic_arrow_down)
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setImageResource(R.drawable.ic_arrow_up)
            }
        }

        /**
         * Called only when classes is set. The title depends on the material's content type code,
         * and content_type!! throws if the type is null. A code not listed leaves whatever title
         * the row already shows.
         */
        fun bindContentInfo() {

            // The identify icon is always hidden for class headers, unlike bindSectionTitle, which
            // shows it when the material is identified.
            itemView.findViewById<ImageView>(ViewIds.imgIdentifyHeader).visibility = View.INVISIBLE

            when (material.content_type!!.code) {
                "event.eventallsession" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                        "${dataManager.getDict("user_sessions")} - ${classes?.name}"
                    )
                }

                "event.event" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                        "${dataManager.getDict("material_for_all_session")}"
                    )
                }

                "event.session" -> {
                    // Example: with a dictionary entry "Session", number 2 and name "Intro", the
                    // title reads "Session 2 - Intro".
                    itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                        String.format(
                            "%s %d - %s",
                            dataManager.getDict("session"),
                            material.number,
                            material.name
                        )
                    )
                }
            }

            // Only a duration known to be zero hides the time row. A null duration still shows the
            // row and passes null to formatHms.
            if (material.duration != null && material.duration!!.toInt() == 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconTime).setImageTintRes(R.color.white)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDurationHeader).setText(
                    DateTimeHelper.formatHms(
                        material.duration?.toInt()
                    )
                )
            }
        }

        /**
         * Called when course is set. The identify icon shows when the material has an
         * identification object or is_identification is true.
         */
        fun bindSectionTitle(mMaterial: Material) {
            itemView.findViewById<ImageView>(ViewIds.imgIdentifyHeader).visibility =
                if (mMaterial.identification == null && mMaterial.is_identification != true) View.INVISIBLE else View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                String.format(
                    "%s %d - %s",
                    dataManager.getDict("section"),
                    mMaterial.number,
                    mMaterial.name
                )
            )
            // Same duration rule as in bindContentInfo: only a non-null zero hides the time row.
            if (mMaterial.duration != null && mMaterial.duration!!.toInt() == 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconTime).setImageTintRes(R.color.white)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDurationHeader).setText(
                    DateTimeHelper.formatHms(
                        mMaterial.duration?.toInt()
                    )
                )
            }
        }

        /**
         * Restyles the header for onboard and learning paths: black text on a white bordered
         * background, a title from material.sort rather than number, and the material name where
         * the slot count was. It also hides the identify icon and forces the arrow visible.
         */
        fun applyHeaderStyle() {
            itemView.findViewById<ImageView>(ViewIds.imgIdentifyHeader).visibility = View.INVISIBLE

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutHeader).background =
                ContextCompat.getDrawable(itemView.context,
                                          R.drawable.bg_white_stroke_gray_bottom)



            itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setTextColorRes(R.color.black)
            // Example: with sort 3 and a dictionary entry "Section", the title reads "Section 3".
            itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                String.format(
                    "%s %d",
                    dataManager.getDict("section"),
                    material.sort
                )
            )

            itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvMaterialCount).setText(material.name)
            itemView.findViewById<TextViewCustom>(ViewIds.tvMaterialCount).setTextColorRes(R.color.black)
            itemView.findViewById<ImageView>(ViewIds.imgArrow).visibility = View.VISIBLE
        }

        /**
         * Moves every hidden slot to the end of visibleSlots and reports them as inserted from
         * position 1, right after the header. Example: with 4 hidden and none visible, this calls
         * notifyItemRangeInserted(1, 4) and the item count rises from 1 to 5, or from 2 to 6 with
         * the line row.
         */
        fun expand() {
            val sizeItems = hiddenSlots.size
            hiddenSlots.forEach { visibleSlots.add(it) }
            // The size is read before the list is cleared at the end; reading it afterwards would
            // report zero items.
            notifyItemRangeInserted(1, sizeItems)

            itemView.findViewById<ImageView>(ViewIds.imgArrow).setImageResource(R.drawable.ic_arrow_down)

            // The arrow tint matches the header style, white for plain headers and black for the
            // style that applyHeaderStyle sets.
            if (onboard == null && learningPath == null) {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                    ContextCompat.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // Clearing last leaves hiddenSlots empty, which the next tap reads as the expanded
            // state.
            hiddenSlots.clear()
        }

        /**
         * Moves visible slots to hiddenSlots one at a time from the front, which keeps their
         * order, and counts them. Example: with 3 visible slots this calls
         * notifyItemRangeRemoved(1, 3), leaving only the header, plus the line row, which moves up
         * to position 1.
         */
        fun collapse() {
            var index = 0
            while (visibleSlots.size > 0) {
                val slot = visibleSlots.removeAt(0)
                hiddenSlots.add(slot)
                index++
            }
            // The removal is reported after the lists change, so getItemCount already returns the
            // smaller count when RecyclerView asks.
            notifyItemRangeRemoved(1, index)

            itemView.findViewById<ImageView>(ViewIds.imgArrow).setImageResource(R.drawable.ic_arrow_up)

            if (onboard == null && learningPath == null) {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                    ContextCompat.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        /**
         * Plain headers (no onboard or learning path) toggle only when displayMode is above 1;
         * with 0 or 1 they get no listener at all. Onboard and learning-path headers always
         * toggle.
         */
        fun setupClickListener() {
            if (onboard == null && learningPath == null) {
                if (displayMode > 1) {
                    itemView.setOnClickListener {
                        if (hiddenSlots.isEmpty()) {
                            collapse()
                        } else {
                            expand()
                        }
                    }
                }
            } else {
                itemView.setOnClickListener {
                    if (hiddenSlots.isEmpty()) {
                        collapse()
                    } else {
                        expand()
                    }
                }
            }
        }
    }


    /**
     * Used for class and course slots. bindSlot sets the shared look and progress state, then
     * onBindViewHolder calls bindClassSlot or bindCourseSlot, which may change alpha, badges and
     * the click listener again.
     */
    inner class SlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Countdown for the slot currently bound to this holder, if that slot has a timed lock.
         */
        private var unlockTimer: CountDownTimer? = null

        fun bindSlot(
            mSlot: Slot,
            classes: Classes?,
            course: Course?,
        ) {
            // RecyclerView reuses holders for other slots, so the previous binding's countdown is
            // cancelled. Otherwise the old timer would keep writing its time into this row and
            // switch the locked layout when it ends.
            unlockTimer?.cancel()
            // Resets alpha, the survey label and the icon tints before state-specific styling,
            // because a reused holder still carries the previous slot's look.
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 1F
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).visibility = View.GONE

            itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.gray),
                PorterDuff.Mode.SRC_IN
            )

            itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.gray),
                PorterDuff.Mode.SRC_IN
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvSlotName).setText(mSlot.name)

            SlotContentHelper.bindContentTypeLabel(
                dataManager,
                itemView.findViewById(ViewIds.imgSlotType),
                itemView.findViewById(ViewIds.tvSlotType),
                mSlot.content?.content_type?.code,
                mSlot.content?.type
            )

            // For SCORM content the time row shows an attempt limit, and only when the slot has
            // progress; other types show a duration.
            if (mSlot.content?.content_type?.code == "scorm.scorm") {
                if (mSlot.progress != null) {
                    SlotContentHelper.bindFileLimit(
                        itemView.context,
                        dataManager,
                        itemView.findViewById(ViewIds.tvTime),
                        mSlot.attempt ?: 0,
                        mSlot.progress?.count_attempt ?: 0
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTime).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTime).visibility = View.GONE

                }

            } else {
                SlotContentHelper.bindDuration(
                    dataManager,
                    itemView.findViewById(ViewIds.tvTime),
                    mSlot.content?.duration?.toInt() ?: 0,
                    true,
                    mSlot.content?.content_type?.code
                )
            }

            updateProgressStatus(mSlot, classes, course)

            // A locked identification swaps the info row for the locked row. is_locked must be
            // exactly true; null counts as unlocked.
            if (mSlot.identification != null && mSlot.identification!!.is_locked == true) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotInfo).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotLocked).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotLocked).setBackgroundTintHex(
                    ColorShades.withAlpha(
                        dataManager.redColor,
                        25
                    )
                )

                // Without an unlock time the row shows a lock icon and stays locked. With one it
                // shows a live countdown instead.
                if (mSlot.identification!!.datetime_unlock.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvUnlockCountdown).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgSlotLocked).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvUnlockCountdown).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.imgSlotLocked).visibility = View.GONE

                    // Seconds times 1000 gives milliseconds. An unlock 90 seconds away gives 90000
                    // ms, and each second onTick passes the truncated remaining seconds (89999 ms
                    // shows 89) to formatCountdown. A time already past gives a non-positive
                    // value, and CountDownTimer.start then calls onFinish at once.
                    val millisInFuture =
                        (DateTimeHelper.secondsUntil(mSlot.identification!!.datetime_unlock) * 1000).toLong()
                    val countDownInterval = 1000L

                    unlockTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                        override fun onTick(millisUntilFinished: Long) {
                            itemView.findViewById<TextViewCustom>(ViewIds.tvUnlockCountdown)
                                .setText(DateTimeHelper.formatCountdown(
                                    TimeUnit.MILLISECONDS.toSeconds(
                                        millisUntilFinished
                                    ).toInt()
                                ))
                        }

                        // Changes only the views; the slot's identification data stays the same,
                        // so a later rebind works from datetime_unlock again.
                        override fun onFinish() {
                            itemView.findViewById<LinearLayout>(ViewIds.layoutSlotLocked).visibility = View.GONE
                            itemView.findViewById<LinearLayout>(ViewIds.layoutSlotInfo).visibility = View.VISIBLE
                        }
                    }.start()
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotLocked).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotInfo).visibility = View.VISIBLE
            }

            // The highlight is applied only when a slot is selected. With no selected slot, the
            // row background is left as it was.
            if (selectedSlot != null) {
                // Matched by id. The selected row gets a light gray background and primary-colour
                // icons, which replace the gray and state tints set above.
                if (selectedSlot!!.id == mSlot.id) {
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot)
                        .setBackgroundResource(R.color.gray_light)

                    itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(Color.parseColor(
                        dataManager.primaryColor))

                    itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(Color.parseColor(
                        dataManager.primaryColor))
                } else {
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot)
                        .setBackgroundResource(R.drawable.bg_white_stroke_gray_bottom)

                }
            }
        }

        /**
         * Applies class rules after bindSlot: transaction locks, exam and survey details, and
         * restricted access. Later steps can undo earlier ones, so their order matters.
         */
        fun bindClassSlot(
            mClasses: Classes,
            mSlot: Slot,
        ) {
            // The branches are checked in order: a locked exam first, then a locked state-4
            // preview, then any locked state-4 slot. is_preview is checked only when the first
            // two conditions of that branch hold, and a null value there counts as false.
            if (EnrollmentStatusHelper.isTransactionLocked(mClasses.transaction)
                && mSlot.content?.content_type?.code == "exam.exam"
            ) {

                // Dims the row but keeps whatever click listener updateProgressStatus set.
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F

            } else if (EnrollmentStatusHelper.isTransactionLocked(mClasses.transaction) &&
                SlotContentHelper.resolveSlotState(mSlot, mClasses.transaction) == 4 &&
                mSlot.is_preview == true
            ) {
                // A locked state-4 preview stays usable: it gets a completed-colour icon, no
                // status row, and opens on tap.
                itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))

                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotStatus).visibility = View.GONE

                itemView.setOnClickListener {
                    clickListener.onChildItemClicked(
                        mClasses,
                        course,
                        onboard,
                        material,
                        mSlot,
                        false
                    )
                }
            } else if (
                EnrollmentStatusHelper.isTransactionLocked(mClasses.transaction) &&
                SlotContentHelper.resolveSlotState(mSlot, mClasses.transaction) == 4
            ) {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F
            }

            // content!! and content_type!! are safe in this block, because the code only equals
            // "exam.exam" or "survey.survey" when both are non-null.
            if (mSlot.content?.content_type?.code == "exam.exam" ||
                mSlot.content?.content_type?.code == "survey.survey"
            ) {
                SlotContentHelper.bindDateStart(
                    dataManager,
                    itemView.findViewById(ViewIds.tvTime),
                    mSlot.content_period_doing,
                    mSlot.content!!.content_type!!.code
                )

                // The required badge shows only when is_required is exactly true, drawn green with
                // a 2-unit stroke.
                if (mSlot.is_required == true) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout)
                        .setTextColorRes(R.color.status_success)

                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).setStrokeRes(
                        2,
                        R.color.status_success
                    )

                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout)
                        .setText(dataManager.getDict("required"))
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).visibility = View.GONE
                }


                // survey_type only decides whether the label shows. Its text comes from
                // survey_type_display, and an empty key is used when that is null.
                if (mSlot.content!!.survey_type != null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).setText(
                        String.format(
                            "%s %s",
                            dataManager.getDict("_for"),
                            dataManager.getDict(mSlot.content!!.survey_type_display ?: "")
                        )
                    )
                }

                // Full opacity and a fresh listener here override any dimming from the lock
                // branches above, and the listener cleared in state 3, so exam and survey rows
                // stay tappable.
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 1F

                itemView.setOnClickListener {
                    clickListener.onChildItemClicked(
                        mClasses,
                        course,
                        onboard,
                        material,
                        mSlot,
                        false
                    )
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).visibility = View.GONE
            }

            // Survey rows hide the content-type text, which SlotContentHelper may have filled
            // earlier.
            if (mSlot.content?.content_type?.code == "survey.survey") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSlotType).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSlotType).visibility = View.VISIBLE
            }

            // Each step here may end the method: previews are exempt, an open transaction leaves
            // the row as it is, and a transaction that isn't open dims and disables the row only
            // when the enroll condition has a dependency or a section period.
            if (isRestricted) {
                if (mSlot.is_preview == true) return

                // For role 1, an open transaction whose start is still in the future hides the
                // actions and disables clicks, then returns at the next check.
                if (EnrollmentStatusHelper.isTransactionOpen(mClasses.transaction) &&
                    DateTimeHelper.isFuture(mClasses.transaction?.datetime_start) &&
                    role == 1
                ) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutSlotAction).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).isClickable = false
                    // Clickability is turned off on both the slot layout and the root view.
                    itemView.rootView.isClickable = false
                }

                if (EnrollmentStatusHelper.isTransactionOpen(mClasses.transaction)) return

                // Example: transaction not open, is_dependency null and section_period true gives
                // a dimmed row. With both null or false, the method returns and the row stays as
                // bound.
                if (!(mClasses.enroll_condition?.is_dependency == true || mClasses.enroll_condition?.section_period == true)) return

                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotAction).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).isClickable = false
                itemView.rootView.isClickable = false
            }

        }

        /**
         * Course counterpart of bindClassSlot. It also sets the identify icon, a new badge and an
         * optional badge, but no start-date row and no extra listener for exams or surveys.
         */
        fun bindCourseSlot(mCourse: Course, mSlot: Slot) {
            itemView.findViewById<ImageView>(ViewIds.imgIdentify).visibility =
                if (mSlot.identification == null && mSlot.is_identification != true) View.GONE else View.VISIBLE

            if (EnrollmentStatusHelper.isTransactionLocked(mCourse.transaction)
                && mSlot.content?.content_type?.code == "exam.exam"
            ) {

                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F

            } else if (EnrollmentStatusHelper.isTransactionLocked(mCourse.transaction) &&
                SlotContentHelper.resolveSlotState(mSlot, mCourse.transaction) == 4 &&
                mSlot.is_preview == true
            ) {
                itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))

                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotStatus).visibility = View.GONE

                itemView.setOnClickListener {
                    clickListener.onChildItemClicked(
                        classes,
                        mCourse,
                        onboard,
                        material,
                        mSlot,
                        false
                    )
                }
            } else if (
                EnrollmentStatusHelper.isTransactionLocked(mCourse.transaction) &&
                SlotContentHelper.resolveSlotState(mSlot, mCourse.transaction) == 4
            ) {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F
            }

            if (mSlot.is_new == true) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvNew).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvNew)
                    .setText(dataManager.getDict("new"))
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvNew).visibility = View.GONE
            }

            // The badge marks optional slots. It shows only when is_required is exactly false, so
            // null hides it just as true does.
            if (mSlot.is_required == false) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout)
                    .setText(dataManager.getDict("optional"))
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequiredLayout).visibility = View.GONE
            }

            // Same survey label as for classes; survey_type_display supplies the dictionary key.
            if (mSlot.content?.survey_type != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).setText(
                    String.format(
                        "%s %s",
                        dataManager.getDict("_for"),
                        dataManager.getDict(mSlot.content!!.survey_type_display ?: "")
                    )
                )
            }

            if (isRestricted) {
                if (mSlot.is_preview == true) return

                if (EnrollmentStatusHelper.isTransactionOpen(mCourse.transaction) &&
                    DateTimeHelper.isFuture(mCourse.transaction?.datetime_start) &&
                    role == 1) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutSlotAction).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).isClickable = false
                    itemView.rootView.isClickable = false
                }

                // Returns only for an open transaction where is_dependency is not true and
                // section_period is not false. Example: open with is_dependency null and
                // section_period true gives !(false || false), so it returns. An open transaction
                // with section_period false, or one that isn't open, reaches the dimming below.
                if (EnrollmentStatusHelper.isTransactionOpen(mCourse.transaction) &&
                    !(mCourse.enroll_condition?.is_dependency == true || mCourse.enroll_condition?.section_period == false)) return

                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F
                itemView.findViewById<LinearLayout>(ViewIds.layoutSlotAction).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).isClickable = false
                itemView.rootView.isClickable = false
            }
        }

        /**
         * Sets colours, the status row and the click listener from the state that resolveSlotState
         * gives for the slot and its transaction. It runs inside bindSlot before the lock and
         * selection handling, which can repaint the icons afterwards.
         */
        fun updateProgressStatus(mSlot: Slot, classes: Classes?, course: Course?) {
            // A course's transaction takes precedence over a class's
            val transaction = if (course != null) course.transaction else classes?.transaction

            // Any state not listed below changes nothing, so the row keeps what bindSlot and any
            // earlier binding of this holder left, including an old click listener.
            when (SlotContentHelper.resolveSlotState(mSlot, transaction)) {
                1 -> {

                    // An open transaction returns early unless its progress status is -2, leaving
                    // the gray defaults from bindSlot. Otherwise the row shows completed-colour
                    // icons and no status row.
                    if (EnrollmentStatusHelper.isTransactionOpen(transaction) && transaction!!.progress?.status != -2) return

                    itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                    itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))

                    itemView.findViewById<LinearLayout>(ViewIds.layoutSlotStatus).visibility = View.GONE
                }

                // State 3 dims the row and binds progress only when progress exists. The click
                // listener is cleared in this state.
                3 -> {
                    itemView.setOnClickListener(null)

                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).alpha = 0.4F

                    if (mSlot.progress != null)
                        SlotProgressBinder(
                            itemView.context, itemView, dataManager
                        ).bindSlot(1, mSlot)
                }

                // With progress, the binder fills the status row. Without progress, the icons stay
                // gray and the status row is hidden. The row is tappable in both cases.
                4 -> {
                    if (mSlot.progress != null) {
                        SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(
                            1, mSlot
                        )
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.gray
                            ), PorterDuff.Mode.SRC_IN
                        )

                        itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.gray
                            ), PorterDuff.Mode.SRC_IN
                        )

                        itemView.findViewById<ImageView>(ViewIds.imgSlotStatus)
                            .setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))

                        itemView.findViewById<LinearLayout>(ViewIds.layoutSlotStatus).visibility = View.GONE
                    }

                    itemView.setOnClickListener {
                        clickListener.onChildItemClicked(classes, course, onboard, material, mSlot, false)
                    }
                }

                // States 0, 2 and 5 keep the status row visible in gray and the row tappable.
                0, 2, 5 -> {

                    itemView.findViewById<ImageView>(ViewIds.imgSlotType).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    itemView.findViewById<ImageView>(ViewIds.imgIdentify).setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    itemView.findViewById<ImageView>(ViewIds.imgSlotStatus)
                        .setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))

                    itemView.findViewById<LinearLayout>(ViewIds.layoutSlotStatus).visibility = View.VISIBLE

                    itemView.setOnClickListener {
                        clickListener.onChildItemClicked(classes, course, onboard, material, mSlot, false)
                    }
                }

                else -> {

                }
            }

        }
    }

    /**
     * Used for both onboard and learning-path slots. bindSlot draws the card, then bindOnboard or
     * bindLearningPath may dim it or change the dependency row.
     */
    inner class OnboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindSlot(mSlot: Slot) {
            // Resets alpha, because a reused holder may have been dimmed for another slot.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutItemOnboard).alpha = 1F
            itemView.findViewById<TextViewCustom>(ViewIds.tvItemNameOnboard).setText(mSlot.name)


            itemView.findViewById<ImageView>(ViewIds.imgItemOnboard)
                .loadWithBlank(mSlot.content?.image)


            // An empty dependency-name string means there is nothing to list, so the arrow shows
            // instead of the dependency row.
            if ("" == SlotContentHelper.buildDependencyNames(mSlot, "onboard.onboard")) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDependency).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgOnboardArrow).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDependency).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgOnboardArrow).visibility = View.GONE
            }

            // content and content_type must be non-null here; the !! throws otherwise.
            itemView.findViewById<TextViewCustom>(ViewIds.tvItemTypeOnboard)
                .setText(dataManager.getDict(mSlot.content?.content_type?.code!!))

            // Only activity, course and exam get a badge tint; other codes keep the tint the view
            // already had.
            when (mSlot.content!!.content_type!!.code) {
                "activity.activity" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvItemTypeOnboard)
                        .setBackgroundTintHex(dataManager.contentActivityColor)
                }

                "course.course" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvItemTypeOnboard)
                        .setBackgroundTintHex(dataManager.contentCourseColor)
                }

                "exam.exam" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvItemTypeOnboard)
                        .setBackgroundTintHex(dataManager.contentExamColor)
                }
            }

            // Progress is bound in mode 2, unlike the slot rows, which use 1; without progress the
            // status views are left as they are.
            if (mSlot.progress != null) {
                SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(
                    2, mSlot
                )
            }

            // The check for the last slot comes first, so a material with a single slot gets the
            // last-slot margins. Middle slots get only the two 8 dp values shared by all three
            // calls.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (mSlot.id == (material.slot_list.last().id)) {
                DisplayUtil.setMarginsDp(
                    itemView.context, layoutParams, 8, 0, 8, 8, itemView
                )
            } else if (mSlot.id == (material.slot_list.first().id)) {
                DisplayUtil.setMarginsDp(
                    itemView.context,
                    layoutParams,
                    8,
                    8,
                    8,
                    0,
                    itemView
                )
            } else {
                DisplayUtil.setMarginsDp(
                    itemView.context,
                    layoutParams,
                    8,
                    0,
                    8,
                    0,
                    itemView
                )
            }

            // Every onboard card is tappable, whatever its lock state. Dimming in the later binds
            // does not remove the listener.
            itemView.setOnClickListener {
                clickListener.onChildItemClicked(classes, course, onboard, material, mSlot, false)
            }
        }

        /**
         * For a locked transaction, exam slots in state 4 are dimmed first, whatever the
         * transaction status.
         */
        fun bindLearningPath(mLearningPath: LearningPath, mSlot: Slot) {
            if (EnrollmentStatusHelper.isTransactionLocked(mLearningPath.transaction)
                && mSlot.content?.content_type!!.code == "exam.exam"
            ) {
                if (SlotContentHelper.resolveSlotState(mSlot, mLearningPath.transaction) == 4)
                    itemView.findViewById<RelativeLayout>(ViewIds.layoutItemOnboard).alpha = 0.4F
            }

            // Status 0 and -2 end the method after the optional dimming, so the status views and
            // dependency row from bindSlot stay. Other statuses hide the status views and continue
            // to the dependency check. Example: status 1 hides them and dims an exam that has no
            // dependencies.
            when (mLearningPath.transaction?.status) {
                0,
                -2 -> {
                    if (mLearningPath.transaction!!.is_allow_start != true) {
                        if (mSlot.content?.content_type!!.code == "exam.exam" && SlotContentHelper.resolveSlotState(
                                mSlot, mLearningPath.transaction
                            ) == 4
                        ) itemView.findViewById<RelativeLayout>(ViewIds.layoutItemOnboard).alpha = 0.4F
                    }
                    return
                }

                else -> {
                    itemView.findViewById<ImageView>(ViewIds.imgOnboardStatus).visibility = View.GONE
                    itemView.findViewById<FrameLayout>(ViewIds.layoutOnboardStatus).visibility = View.GONE
                }
            }
            // Without dependencies, exam cards are dimmed. With dependencies, the dependency row
            // replaces the arrow.
            if (mSlot.dependency_list.isNullOrEmpty()) {
                if (mSlot.content?.content_type!!.code == "exam.exam") itemView.findViewById<RelativeLayout>(
                    ViewIds.layoutItemOnboard
                ).alpha = 0.4F
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDependency).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgOnboardArrow).visibility = View.GONE
            }
        }

        /**
         * Dims an exam in state 4 only when is_allow_start is exactly false. A null transaction or
         * flag leaves the card at full opacity.
         */
        fun bindOnboard(mOnboard: Onboard, mSlot: Slot) {
            if (mOnboard.transaction?.is_allow_start == false
                && mSlot.content?.content_type!!.code == "exam.exam"
            ) {
                if (SlotContentHelper.resolveSlotState(mSlot, mOnboard.transaction) == 4)
                    itemView.findViewById<RelativeLayout>(ViewIds.layoutItemOnboard).alpha = 0.4F
            }
        }
    }

    /**
     * Closing row under onboard or learning-path slots; its colour follows the parent's overall
     * progress label.
     */
    inner class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindLine(onboard: Onboard?, learningPath: LearningPath?) {
            // If both parents are set, learningPath wins because it is read second. This holder is
            // only created when one of them is set, so slots is always filled from a section_list,
            // which must be non-null.
            var transaction: Transaction? = null
            var slots = emptyList<Material>()

            if (onboard != null) {
                transaction = onboard.transaction
                slots = onboard.section_list!!
            }

            if (learningPath != null) {
                transaction = learningPath.transaction
                slots = learningPath.section_list!!
            }


            // Only the label "completed" uses the completed colour; any other label, or a missing
            // transaction or progress, uses the gray style.
            when (transaction?.progress?.status_label) {
                "completed" -> {
                    itemView.findViewById<View>(ViewIds.layoutLine).setBackgroundColorHex(dataManager.progressCompletedColor)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvEnd)
                        .setBackgroundTintHex(dataManager.progressCompletedColor)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvEnd)
                        .setTextColorRes(R.color.white)
                }

                else -> {
                    itemView.findViewById<View>(ViewIds.layoutLine)
                        .setBackgroundColorRes(R.color.gray_light)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).background =
                        ContextCompat.getDrawable(itemView.context,
                                                  R.drawable.bg_gray_light_rad_20)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvEnd)
                        .setTextColorRes(R.color.gray_medium)
                }
            }

            // The end tag shows only under the last section of the parent's list, matched by id.
            // slots.last() throws if the section list is empty.
            if (material.id == (slots.last().id)) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).visibility = View.GONE
            }
        }
    }

    /**
     * Receives taps together with the slot's parents and material. Every call in this adapter
     * passes false as the last argument.
     */
    interface OnChildItemClickListener {
        fun onChildItemClicked(
            classes: Classes?,
            course: Course?,
            onboard: Onboard?,
            material: Material,
            slot: Slot,
            boolean: Boolean? = false,
        )
    }
}
