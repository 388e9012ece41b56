/*
 * Shows a full-screen detail dialog for one learning-path slot, with its title, content code,
 * image, optional tag, event date and a list of prerequisite slots. The constructor's init block
 * inflates the layout and configures the window, and nothing is bound to the views until show()
 * calls bindContent(). bindContent() reads the slot and its content from schedulePath, styles the
 * action button by permission and prerequisites, and builds a PrerequisiteAdapter only when the
 * slot has dependencies. Clicking the action button passes the slot, material id, learning path
 * and slotList to SlotContentHelper and then dismisses the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ContentTypeGroups
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * The context must be an Activity, because init casts it to one. slotList is handed unchanged to
 * SlotContentHelper when the slot is opened.
 */
class ContentDetailDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val schedulePath: SchedulePath,
    private val learningPath: LearningPath,
    private val slotList: ArrayList<SchedulePath>
) {
    private val dialog: Dialog
    /**
     * Only assigned in createPrerequisiteAdapter. setupRecyclerView reads it, so that call must
     * come after the adapter is created.
     */
    private lateinit var prerequisiteAdapter: PrerequisiteAdapter
    private val contentView: View
    private val activity: Activity
    private fun createPrerequisiteAdapter(list: List<Slot>) {
        prerequisiteAdapter = PrerequisiteAdapter().apply {
            // A new ArrayList is built from the dependency list. The adapter's setData casts this
            // context to Activity, just as init does.
            setData(this@ContentDetailDialog.context, this@ContentDetailDialog.dataManager, ArrayList(list))
        }
    }
    /**
     * This replaces any earlier click listener on btnAction. bindContent calls it on every show(),
     * so the listener always holds the slot of the current schedulePath.
     */
    fun bindActionButton(slot: Slot?) {
        contentView.findViewById<MaterialButton>(ViewIds.btnAction).setOnClickListener {
            onContinueClicked(slot, it)
        }
    }
    private fun onContinueClicked(slot: Slot?, view: View) {
        // When the slot is null, the click does nothing and the dialog stays open.
        if (slot != null) {
            SlotContentHelper.openLearningPathSlot(
                activity,
                slot,
                schedulePath.materialId,
                learningPath.id,
                learningPath.type_learning_path,
                slotList,
                null
            )

            // The dialog is dismissed only after the slot has been handed to SlotContentHelper.
            dialog.dismiss()
        }
    }



    /**
     * Called from init. requestFeature must run before setContentView, because Android rejects
     * window feature requests once content has been added. That is why setContentView comes last
     * here.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // A transparent window background lets the rounded or padded layout of
        // dialog_content_detail show instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(contentView)
        dialog.setCancelable(true)
    }

    /**
     * prerequisiteAdapter is lateinit and must already be assigned, or reading it here throws.
     */
    private fun setupRecyclerView() {
        contentView.findViewById<RecyclerView>(ViewIds.rvPrerequisite).layoutManager =
            LinearLayoutManager(contentView.context)
        contentView.findViewById<RecyclerView>(ViewIds.rvPrerequisite).adapter = prerequisiteAdapter
    }

    /**
     * The steps run in order, and later ones overwrite earlier ones. For "event.event" content,
     * the title and subtitle set near the top are replaced further down by the event program name
     * and the slot name.
     */
    private fun bindContent() {
        // Menentukan apakah ada prasyarat
        val hasPrerequisite = (schedulePath.slot?.dependency_list?.count {
            // Any dependency whose progress is null also counts, because null != 30. For example,
            // two dependencies with statuses 30 and null give a count of 1, so hasPrerequisite is
            // true.
            it.progress?.status != 30
        } ?: 0) > 0


        // Cek apakah user memiliki izin akses ke konten
        val hasPermission = schedulePath?.slot?.content?.has_permission != false

        val btnActionView = contentView.findViewById<MaterialButton>(ViewIds.btnAction)

        // Only missing permission disables the button. An unmet prerequisite just adds the lock
        // icon below and leaves the button clickable.
        btnActionView.isEnabled = hasPermission


        // Ubah tampilan jika tidak bisa diakses atau tidak ada izin
        if (!hasPermission || hasPrerequisite) {
            btnActionView.setIconResource(R.drawable.ic_v2_lock)
        }

        // Without permission the button is greyed out and labelled with the "no_permission" text.
        // Otherwise it takes the primary colour with white text and icon.
        if (!hasPermission) {
            btnActionView.setTextColorRes(R.color.global_color_neutral_grey_500)
            btnActionView.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            btnActionView.text = dataManager.getDict("no_permission")
            btnActionView.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(btnActionView.context, R.color.global_color_neutral_grey_500)
            )
        } else {
            btnActionView.setTextColorRes(R.color.white)
            btnActionView.setBackgroundTintHex(dataManager.primaryColor)
            btnActionView.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(btnActionView.context, R.color.white)
            )
            btnActionView.text = dataManager.getDict("view")
        }

        contentView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = schedulePath.slot?.name?: ""
        contentView.findViewById<TextViewCustom>(ViewIds.tvContentId).text = schedulePath?.slot?.content?.code
        // Only an explicit false shows the optional label. Nothing here hides it again, so the
        // view's visibility from the layout applies otherwise.
        if (schedulePath?.slot?.is_required == false) {
            contentView.findViewById<TextViewCustom>(ViewIds.tvOptional).visibility = View.VISIBLE
            contentView.findViewById<TextViewCustom>(ViewIds.tvOptional).text = dataManager.getDict("optional")
        }

        contentView
            .findViewById<ShapeableImageView>(ViewIds.imgContent).loadWithBlank(schedulePath?.slot?.content?.image?: "")
        // The check reads content_type on schedulePath itself, while the else branch colours by
        // the slot content's content_type code. Types listed in ContentTypeGroups get fixed violet
        // text, stroke and background. All other types get a hex colour from ContentTypeHelper for
        // the text and a filled stroke.
        if (ContentTypeGroups.getContentTypes().contains(schedulePath?.content_type)) {
            contentView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorRes(R.color.secondary_violet_600)
            contentView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeColorRes(2,
                R.color.secondary_violet_600
            )
            contentView.findViewById<ShapeableImageView>(ViewIds.bgContentId).setBackgroundColorRes(R.color.secondary_violet_50)
        } else {
            val colorHex = ContentTypeHelper.colorForContentType(dataManager, schedulePath?.slot?.content?.content_type?.code?: "")
            contentView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorHex(colorHex)
            contentView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeHexWithFill(2,
                colorHex)
        }
        if (schedulePath?.slot?.content?.name.isNullOrEmpty()) {
            contentView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
        } else {
            contentView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.VISIBLE
            // For example, if getDict("event") returns "Event" and the content name is "Intro",
            // the subtitle reads "Event : Intro".
            contentView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text = String.format("%s : %s", dataManager.getDict("event"), schedulePath?.slot?.content?.name?: "")
        }

        if (schedulePath?.slot?.content?.content_type?.code == "event.event") {
            contentView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = schedulePath?.slot?.content?.event_program?.name?: ""
            contentView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text = schedulePath?.slot?.name?: ""
            contentView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.VISIBLE
        }

        // A null or empty dependency list hides the whole prerequisite section and creates no
        // adapter.
        if (schedulePath?.slot?.dependency_list.isNullOrEmpty()) {
            contentView.findViewById<LinearLayout>(ViewIds.layoutPrerequisite).visibility = View.GONE
        } else {
            contentView.findViewById<LinearLayout>(ViewIds.layoutPrerequisite).visibility = View.VISIBLE
            // In this branch the list is known to be non-empty, so let always runs and the adapter
            // exists before setupRecyclerView reads it.
            schedulePath?.slot?.dependency_list?.let { createPrerequisiteAdapter(it) }
            setupRecyclerView()
        }

        // Bind action button
        bindActionButton(schedulePath?.slot)

        // The date block is shown for a single event using its own datetime_start. For an event
        // program, it uses the first event labelled "content_label_enrolled". For any other
        // content it is hidden.
        if (schedulePath?.slot?.content?.content_type?.code == "event.event") {
            contentView.findViewById<LinearLayout>(ViewIds.layoutEventDate).visibility = View.VISIBLE

            val dateStr = DateTimeHelper.toUtcDateString(schedulePath.slot.content.datetime_start)
            contentView.findViewById<TextViewCustom>(ViewIds.tvDay).text =
                DateTimeHelper.extractDayOfMonth(dateStr)
            contentView.findViewById<TextViewCustom>(ViewIds.tvMonth).text =
                DateTimeHelper.extractMonthShort(dateStr)

        } else if (schedulePath?.slot?.content?.content_type?.code == "event_program.eventprogram") {
            val eventCount = schedulePath.slot.content.event_list?.count {
                it.label == "content_label_enrolled"
            } ?: 0

            // eventCount > 0 means event_list is non-null and has at least one enrolled entry, so
            // the !! and first {} below cannot throw.
            if (eventCount > 0) {
                contentView.findViewById<LinearLayout>(ViewIds.layoutEventDate).visibility = View.VISIBLE

                val event = schedulePath.slot.content.event_list!!.first {
                    it.label == "content_label_enrolled"
                }

                // The day and month come from one UTC date string, so both fields describe the
                // same calendar day.
                val dateStr = DateTimeHelper.toUtcDateString(event.datetime_start)
                contentView.findViewById<TextViewCustom>(ViewIds.tvDay).text =
                    DateTimeHelper.extractDayOfMonth(dateStr)
                contentView.findViewById<TextViewCustom>(ViewIds.tvMonth).text =
                    DateTimeHelper.extractMonthShort(dateStr)

                contentView.findViewById<TextViewCustom>(ViewIds.tvEventName).visibility = View.VISIBLE
                contentView.findViewById<TextViewCustom>(ViewIds.tvEventName).text =
                    event.name

            } else {
                contentView.findViewById<LinearLayout>(ViewIds.layoutEventDate).visibility = View.GONE
            }

        } else {
            contentView.findViewById<LinearLayout>(ViewIds.layoutEventDate).visibility = View.GONE
        }

    }

    /**
     * Each call binds everything again before showing the dialog.
     */
    fun show() {
        bindContent()
        dialog.show()
    }

    /**
     * The adapter is nested, not inner, so it gets its context, DataManager and list through
     * setData. That call must happen before the RecyclerView asks for items, because getItemCount
     * reads a lateinit list.
     */
    class PrerequisiteAdapter : RecyclerView.Adapter<PrerequisiteAdapter.PrerequisiteViewHolder>() {
        lateinit var context: Context
        lateinit var activity: Activity
        private lateinit var dataManager: DataManager
        private lateinit var dependencyList: ArrayList<Slot>

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrerequisiteViewHolder {
            val view = parent.inflateLayout(R.layout.dialog_content_detail_prerequisite)
            return PrerequisiteViewHolder(view)
        }
        fun setData(context: Context, mDataManager: DataManager, mDependencyList: ArrayList<Slot>) {
            this.context = context
            this.activity = context as Activity
            this.dataManager = mDataManager
            this.dependencyList = mDependencyList

        }
        override fun onBindViewHolder(holder: PrerequisiteViewHolder, position: Int) {
            holder.bindDependency(dependencyList[position])
        }
        override fun getItemCount(): Int {
            return dependencyList.size
        }

        /**
         * Declared inner so bindDependency can read the adapter's dataManager.
         */
        inner class PrerequisiteViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            fun bindDependency(mDependency: Slot) {
                // Only the colour of tvType is set here. Its text keeps whatever the layout gives
                // it, and the colour falls back to ContentTypeHelper's result for an empty code
                // when the content or its type is missing.
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).setTextColorHex(
                    ContentTypeHelper.colorForContentType(dataManager, mDependency.content?.content_type?.code?: "")

                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mDependency.content?.name?: ""
            }
        }
    }

    init {
        activity = context as Activity
        dialog = Dialog(context)
        contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_content_detail,
            null,
            false
        )
        setupWindow()
    }
}
