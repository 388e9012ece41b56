/*
 * Fills the info block of a live content detail screen from one `Live`, through the single
 * `bindView` pass run once when the holder is built. It hides rows the shared layout carries for
 * other screens, then sets the content type, category and provider. It then adds one inflated row
 * per instructor and fills the tag and competency areas. Category, provider and instructor rows
 * open their detail activities through the three click handlers, which all cast the item view's
 * context to an `Activity`.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyTagRenderer
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import app.dictionary.Dictionary
import app.config2.Preferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LiveDetailInfoViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val live: Live,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val competencies: ArrayList<NewCompetency>?
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens inside `bindView` while the
     * holder is still being constructed; both values are only passed on to
     * `CompetencyTagRenderer`.
     */
    private val competencyModel by inject<Preferences>()
    private val dependencyModel by inject<Dictionary>()

    /**
     * Binding happens once, at construction. A second `bindView` call would append every
     * instructor row again, because `llListOfInstructors` is never cleared, while tags are cleared
     * first.
     */
    init {
        bindView()
    }

    private fun onCategoryClick(anchor: View, view: View) {
        // Requires the item view to be inflated with an Activity context, otherwise the cast
        // throws.
        val activity = anchor.context as Activity
        NewCategoryDetailActivity.start(activity, live.category?.id ?: 0)
    }

    private fun onProviderClick(anchor: View, view: View) {
        val activity = anchor.context as Activity
        // The provider id is a string, so a missing provider falls back to "0" and the activity
        // starts with id 0.
        val providerId = live.provider?.id ?: "0"
        ContentProviderDetailActivity.start(activity, providerId.toInt())
    }

    private fun onInstructorClick(anchor: View, instructor: Instructor, view: View) {
        val activity = anchor.context as Activity
        InstructorDetailActivity.start(activity, instructor.id)
    }

    fun bindView() {
        // The layout is shared with the information tab and the material detail: their rows stay hidden on this one.
        listOf(R.id.tv_material_type, R.id.tv_category, R.id.tv_category_name, R.id.tv_provide_by, R.id.txtContentType, R.id.layoutCategory,
            R.id.txtContentProviderTitle, R.id.layoutProvider, R.id.tv_instructor_count, R.id.txtInstructorTitle, R.id.dividerInstructor,
            R.id.mtv_tag, R.id.ll_tag).forEach { itemView.findViewById<View>(it).visibility = View.GONE }
        // Reads as "<content_type text>: <text for the code>". The `!!` throws when `content_type`
        // or its code is null.
        itemView.findViewById<TextViewCustom>(R.id.tvType).text =
            "${dataManager.getDict("content_type")}: ${dataManager.getDict(live.content_type?.code!!)}"
        // A null or empty category name hides the whole `llCategoryRow`, so no click listener is
        // set in that case.
        if (!live.category?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvTitleCategory).text =
                "${dataManager.getDict("category")}:"
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).apply {
                text = live.category?.name
                setOnClickListener { onCategoryClick(itemView, it) }
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.llCategoryRow).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(R.id.tvTitleProvider).text = dataManager.getDict("content_provider")
        itemView.findViewById<ImageView>(R.id.civProvider).loadCropped(live.provider?.image)
        itemView.findViewById<TextViewCustom>(R.id.tvProviderName).text = live.provider?.name
        itemView.findViewById<LinearLayout>(R.id.llProvider).setOnClickListener {
            onProviderClick(itemView, it)
        }
        val instructors = live.instructor_list
        val instructorsCount = instructors?.size
        itemView.findViewById<TextViewCustom>(R.id.tvTitleInstructor).text =
            String.format("%s (%d)", dataManager.getDict("instructor"), instructorsCount)
        instructors?.forEach { item ->
            val instructorView = LayoutInflater.from(itemView.context).inflate(R.layout.vh_item_instructors, null, false)
            instructorView.findViewById<CircleImageView>(R.id.civInstructorImage).loadWithBlankPlaceholder(item.image)
            instructorView.findViewById<TextViewCustom>(R.id.tvInstructorName).text = item.name
            // These views belong to other uses of the row layout and stay hidden here.
            listOf(R.id.imgInstructor, R.id.tv_instructor_name, R.id.txtInstructorName).forEach { instructorView.findViewById<View>(it).visibility = View.GONE }
            instructorView.setOnClickListener { onInstructorClick(instructorView, item, it) }
            itemView.findViewById<LinearLayout>(R.id.llListOfInstructors).addView(instructorView)
        }
        // Hide the whole instructor section when there is no instructor list
        instructors ?: run {
            itemView.findViewById<View>(R.id.vdInstructor).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvTitleInstructor).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.llListOfInstructors).visibility = View.GONE
        }
        if (!live.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvTagTitle).text = dataManager.getDict("tag") + ":"
            itemView.findViewById<ConstraintLayout>(R.id.clTags).visibility = View.VISIBLE
            itemView.findViewById<FlexboxLayout>(R.id.flTagContents).run {
                // Clears earlier tag chips so that a repeated bind does not stack them.
                removeAllViews()
                TagViewHelper(itemView.context).addTagContents(
                    this,
                    live.tag_list,
                    dataManager,
                    tagClickListener
                )
            }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clTags).visibility = View.GONE
        }
        // Always called, even with a null `competencies` list; how an empty or null list is shown
        // is left to the renderer.
        CompetencyTagRenderer.renderCompetencies(
            itemView.context,
            competencyModel,
            dependencyModel,
            competencies,
            itemView.findViewById(R.id.clCompetencies),
            false
        )
    }
}
