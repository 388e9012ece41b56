/*
 * Fills the rows of a detail screen for one ObviLin: material type, category, tags, provider,
 * instructors, creator and competencies. The constructor runs bind() once, so each label comes
 * from DataManager.getDict as soon as the holder is created. Tapping the category, provider or an
 * instructor opens that item's detail activity, so the context passed in has to be an Activity.
 * Tag taps go to the listener supplied by the caller. Competencies are drawn last, using the
 * Preferences and Dictionary that Koin injects.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

/**
 * Binds a single ObviLin supplied at construction, so the content is fixed for the life
 * of this holder rather than set per adapter position.
 */
class ObviLinDetailHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mObviLin: ObviLin,
    private val tagClickListener: TagViewHelper.OnLearningTagClickListener,
    private val competencies: ArrayList<NewCompetency>?
) : RecyclerView.ViewHolder(itemView), KoinComponent{
    /**
     * Both are lazy Koin delegates, so they are first resolved inside bind(). They are only handed
     * on to CompetencyTagRenderer.
     */
    private val competencyPresenter: Preferences by inject()
    private val dependency: Dictionary by inject()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the delegates
     * above already exist when bind() runs here.
     */
    init {
        bind()
    }

    fun bind() {
        itemView.apply {
            // The layout is shared with the live detail: its rows stay hidden here, and the tag row shows only with tags.
            listOf(ViewIds.tvType, ViewIds.llCategoryRow, ViewIds.tvTitleProvider, ViewIds.llProvider, ViewIds.tvTitleInstructor, ViewIds.vdInstructor,
                ViewIds.txtContentType, ViewIds.layoutCategory, ViewIds.txtContentProviderTitle, ViewIds.txtInstructorTitle, ViewIds.dividerInstructor,
                ViewIds.txtTagTitle, ViewIds.ll_tag).forEach { findViewById<View>(it).visibility = View.GONE }
            // Type 2 of a video material is an externally hosted video
            findViewById<TextViewCustom>(ViewIds.tv_material_type).text = if(mObviLin.content_type?.code == "video.video" &&
                mObviLin.type == 2)
                // For example, code "video.video" with type 2 shows "<material_type>:
                // <external_video>". Any other code or type looks up the content type code itself
                // as the dictionary key, so content_type must be non-null or the !! throws.
                String.format("%s: %s", mDataManager.getDict("material_type"), mDataManager.getDict("external_video"))
            else
                String.format("%s: %s", mDataManager.getDict("material_type"), mDataManager.getDict(mObviLin.content_type?.code!!))
            // With a category the name becomes a link to its detail screen. Without one the name
            // shows "-" and gets no click listener.
            if(mObviLin.category != null){
                findViewById<TextViewCustom>(ViewIds.tv_category).text = String.format("%s:", mDataManager.getDict("category"))
                findViewById<TextViewCustom>(ViewIds.tv_category_name).text = mObviLin.category!!.name
                findViewById<TextViewCustom>(ViewIds.tv_category_name).setOnClickListener {
                    // The lambda reads mObviLin.category when the tap happens, and the tap only
                    // works if the holder's context is an Activity.
                    NewCategoryDetailActivity.start(context as Activity, mObviLin.category!!.id)
                }
            }else {
                findViewById<TextViewCustom>(ViewIds.tv_category).text =
                    String.format("%s:", mDataManager.getDict("category"))
                findViewById<TextViewCustom>(ViewIds.tv_category_name).text = "-"
            }
            // The label is set with a bare colon first. The empty case then overwrites it with ":
            // -", so the dash sits in the label while the tag row stays hidden.
            findViewById<TextViewCustom>(ViewIds.mtv_tag).text = String.format("%s:", mDataManager.getDict("tag"))
            if(mObviLin.tag_list.isNullOrEmpty())
                findViewById<TextViewCustom>(ViewIds.mtv_tag).text = String.format("%s: -", mDataManager.getDict("tag"))
            else{
                findViewById<ConstraintLayout>(ViewIds.ll_tag).visibility = View.VISIBLE
                // The flexbox is emptied before the tags are added, so none of its earlier
                // children remain next to the new tag views.
                findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeAllViews()
                TagViewHelper(context).addLearningTags(
                    findViewById<FlexboxLayout>(ViewIds.layoutItemTag),
                    mObviLin.tag_list,
                    mDataManager,
                    tagClickListener
                )
            }
            findViewById<TextViewCustom>(ViewIds.tv_provide_by).text = mDataManager.getDict("content_provider")
            // The "-" placeholder appears only when the provider is null or both its image and
            // name are blank. If just one of them is present, the other branch runs and passes ""
            // when the image is missing.
            if (mObviLin.provider?.image.isNullOrBlank() && mObviLin.provider?.name.isNullOrBlank()) {
                findViewById<ImageView>(ViewIds.imgProvider).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tv_learning_material_provider).text = "-"
            } else {
                findViewById<ImageView>(ViewIds.imgProvider).loadCropped(mObviLin.provider?.image ?: "")
                findViewById<TextViewCustom>(ViewIds.tv_learning_material_provider).text = mObviLin.provider?.name
            }
            // This listener is set even when there is no provider. A null id falls back to "0" and
            // opens provider 0, and an id that is not numeric makes toInt() throw when tapped.
            findViewById<LinearLayout>(ViewIds.ll_provider).setOnClickListener {
                ContentProviderDetailActivity.start(
                    context as Activity, (mObviLin.provider?.id?:"0").toInt()
                )
            }
            // A null or empty list shows "(0)" next to the instructor label and makes the
            // no-instructor text visible.
            if(mObviLin.instructor_list.isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tv_instructor_count).text =
                    String.format("%s (%d)", mDataManager.getDict("instructor"), 0)
                findViewById<TextViewCustom>(ViewIds.tv_no_instructor).visibility = View.VISIBLE
            }else{
                findViewById<TextViewCustom>(ViewIds.tv_instructor_count).text = String.format(
                    "%s (%d)",
                    mDataManager.getDict("instructor"),
                    mObviLin.instructor_list.size
                )
                // Each instructor gets its own inflated row appended to ll_instructors. Because
                // the row is inflated with a null parent, its size comes from the LinearLayout's
                // default layout params when it is added.
                for (instructor in mObviLin.instructor_list) {
                    val vw = LayoutInflater.from(context)
                        .inflate(R.layout.vh_item_instructors, null, false)
                    vw.findViewById<CircleImageView>(ViewIds.imgInstructor).loadWithBlankPlaceholder(instructor.image)
                    vw.findViewById<TextViewCustom>(ViewIds.tv_instructor_name).text = instructor.name
                    // The row layout holds other image and name views that are hidden here,
                    // leaving the two filled just above.
                    listOf(ViewIds.civInstructorImage, ViewIds.tvInstructorName, ViewIds.txtInstructorName).forEach { vw.findViewById<View>(it).visibility = View.GONE }
                    vw.setOnClickListener {
                        // The row was inflated from the holder's context, so vw.context is that
                        // same context and must be an Activity.
                        InstructorDetailActivity.start(vw.context as Activity, instructor.id)
                    }
                    findViewById<LinearLayout>(ViewIds.ll_instructors).addView(vw)
                }
            }
            // Only created_from 1 shows the creator block; any other value hides it. A missing
            // creator gives an empty image path and a null name.
            if (mObviLin.created_from == 1) {
                findViewById<View>(ViewIds.igt_created_by).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tv_created_by).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_created_by).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tv_created_by).text = mDataManager.getDict("creator")
                findViewById<ImageView>(ViewIds.imgCreator).loadWithBlankPlaceholder(mObviLin.created_by?.image ?: "")
                findViewById<TextViewCustom>(ViewIds.tv_admin_name).text = mObviLin.created_by?.name
            }else{
                findViewById<View>(ViewIds.igt_created_by).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tv_created_by).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_created_by).visibility = View.GONE
            }
            // This runs whatever happened above, and the competency list is passed through exactly
            // as given, even when it is null.
            CompetencyTagRenderer.renderCompetencies(
                context, competencyPresenter, dependency, competencies, findViewById<View>(ViewIds.layout_competency), false
            )
        }
    }
}
