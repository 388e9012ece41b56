/*
 * Shows the detail page of one live session: content type, category, content provider,
 * instructors, tags and competencies. newInstance writes the fields straight onto the instance,
 * and onCreateView reads them. onCreateView checks that live is set, inflates a layout shared with
 * other detail screens, and calls bindData and then renderCompetency. bindData hides the rows this
 * page does not use, fills each section from the live through the DataManager dictionary, and
 * wires clicks that open the category, provider or instructor detail screens.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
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
import org.koin.android.ext.android.inject
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * State comes only from newInstance. live, dataManager and tagContentClickListener are read in
 * onCreateView, so they must be set before the view is created; a recreated page without them is
 * removed.
 */
class LiveDetailFragment : Fragment() {

    /**
     * Set only by newInstance; onCreateView uses isInitialized on it to tell a fresh page from one
     * the framework recreated.
     */
    private lateinit var live: Live
    /**
     * Injected through Koin and read only by renderCompetency.
     */
    private val preferences: Preferences by inject()
    private val dictionary: Dictionary by inject()
    private lateinit var dataManager: DataManager
    private lateinit var tagContentClickListener: TagViewHelper.OnTagClickListener
    /**
     * May stay null; it is handed to CompetencyTagRenderer unchanged.
     */
    private var competencies: ArrayList<NewCompetency>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A page the framework recreated (after a rotation or a restore) has lost its live and data
        // manager: it is removed, so the tabs built again for the live add a new page.
        if (!::live.isInitialized) return View(inflater.context).also { parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss() }
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container.
        val view = LayoutInflater.from(context).inflate(R.layout.vh_detail_content_provider_detail, null, false)
        // bindData fills the sections first, and renderCompetency then fills the competency block.
        bindData(view)
        renderCompetency(view)
        return view
    }

    private fun bindData(view: View) {
        // The layout is shared with the live's information row and the material detail: their rows stay hidden here.
        listOf(R.id.tvType, R.id.llCategoryRow, R.id.tvTitleProvider, R.id.llProvider, R.id.tvTitleInstructor, R.id.vdInstructor,
            R.id.tv_material_type, R.id.tv_category, R.id.tv_category_name, R.id.tv_provide_by, R.id.tv_instructor_count, R.id.mtv_tag)
            .forEach { view.findViewById<View>(it).visibility = View.GONE }
        ////////////////////////////////////////////////////////////////////////////////////////////
        // Content Type
        view.findViewById<TextViewCustom>(ViewIds.txtContentType).run {
            // Both the label and the content type code are looked up in the dictionary, giving
            // "<label>: <type name>". The !! throws if content_type or its code is null.
            text = String.format("%s: %s", dataManager.getDict("content_type"), dataManager.getDict(live.content_type?.code!!))
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Category
        if (!live.category?.name.isNullOrEmpty()) {
            view.findViewById<TextViewCustom>(ViewIds.txtCategoryTitle).text =
                String.format("%s:", dataManager.getDict("category"))
            view.findViewById<TextViewCustom>(ViewIds.txtCategory).text =
                live.category?.name
            view.findViewById<TextViewCustom>(ViewIds.txtCategory).setOnClickListener {
                // A missing category id is sent as 0.
                NewCategoryDetailActivity.start(view.context as Activity, live.category?.id ?: 0)
            }
        } else view.findViewById<LinearLayout>(ViewIds.layoutCategory).visibility = View.GONE

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Content Provider
        view.findViewById<TextViewCustom>(ViewIds.txtContentProviderTitle).text = dataManager.getDict("content_provider")
        view.findViewById<ImageView>(ViewIds.imgProvider).loadWithBlankPlaceholder(live.provider?.image)
        view.findViewById<TextViewCustom>(ViewIds.txtProviderName).text = live.provider?.name
        view.findViewById<LinearLayout>(ViewIds.layoutProvider).setOnClickListener {
            // The provider id is converted with toInt, and a missing id is sent as 0.
            ContentProviderDetailActivity.start(
                view.context as Activity, live.provider?.id?.toInt() ?: 0
            )
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Instructor(s)
        val instructors: List<Instructor>? = live.instructor_list
        val count = instructors?.size
        // The count in brackets is the list size; for example, two instructors give "<instructor>
        // (2)". When the list is null, this title is hidden in the else branch below.
        view.findViewById<TextViewCustom>(ViewIds.txtInstructorTitle).text = String.format("%s (%d)", dataManager.getDict("instructor"), count)

        /**
         * Display only if the instructor list is present
         */
        if (instructors != null) {
            // Each instructor gets a newly inflated row that is appended to layoutInstructor. The
            // parent view is new on every onCreateView, so rows do not pile up.
            for (instructor in instructors) {
                val itemView = LayoutInflater.from(view.context).inflate(
                    R.layout.vh_item_instructors, null, false
                )
                itemView.findViewById<CircleImageView>(ViewIds.imgInstructor)
                    .loadCropped(instructor.image)
                itemView.findViewById<TextViewCustom>(ViewIds.txtInstructorName).text = instructor.name
                // The row layout is shared with other screens, so its other name and image views
                // are hidden and only imgInstructor and txtInstructorName show.
                listOf(ViewIds.tv_instructor_name, ViewIds.civInstructorImage, ViewIds.tvInstructorName).forEach { itemView.findViewById<View>(it).visibility = View.GONE }
                itemView.setOnClickListener {
                    // The click is captured per row, so each row opens the detail of its own
                    // instructor id.
                    InstructorDetailActivity.Navigator.start(
                        itemView.context as Activity, instructor.id
                    )
                }
                view.findViewById<LinearLayout>(ViewIds.layoutInstructor).addView(itemView)
            }
        } else {
            // Hide instructor view
            view.findViewById<View>(ViewIds.dividerInstructor).visibility = View.GONE
            view.findViewById<TextViewCustom>(ViewIds.txtInstructorTitle).visibility = View.GONE
            view.findViewById<LinearLayout>(ViewIds.layoutInstructor).visibility = View.GONE
        }

        /**
         * Tags
         */
        if (!live.tag_list.isNullOrEmpty()) {
            val tagStr: String
            view.findViewById<TextViewCustom>(ViewIds.txtTagTitle).let { txtView ->
                tagStr = String.format("%s%s", dataManager.getDict("tag"), ":")
                txtView.text = tagStr
            }
            // The layout is made visible here, matching the else branch that hides it.
            view.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE

            view.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).also { flexboxLayout ->
                flexboxLayout.removeAllViews()
                TagViewHelper(view.context).addTagContents(
                    flexboxLayout, live.tag_list, dataManager, tagContentClickListener
                )
            }
        } else view.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.GONE
    }

    private fun renderCompetency(mainView: View) {
        CompetencyTagRenderer.renderCompetencies(
            context = mainView.context,
            pref = preferences,
            dict = dictionary,
            list = competencies,
            layoutCompetency = mainView.findViewById(ViewIds.layout_competency),
        )
    }

    companion object {
        /**
         * The values are kept in fields rather than in an arguments Bundle, so they do not survive
         * recreation. That is why onCreateView removes a page that has no live.
         */
        fun newInstance(
            live: Live,
            dataManager: DataManager,
            tagContentClickListener: TagViewHelper.OnTagClickListener,
            competencies: ArrayList<NewCompetency>?
        ): LiveDetailFragment =
            LiveDetailFragment().apply {
                this.live = live
                this.dataManager = dataManager
                this.tagContentClickListener = tagContentClickListener
                this.competencies = competencies
            }
    }
}
