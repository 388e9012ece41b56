/*
 * Fills one RecyclerView row from a Dependency's content: its name, a colored code badge, a
 * progress or enrollment label, and either a next arrow or a play icon. A tap then leads to the
 * detail screen for the content's type. The adapter calls bindContent or bindContentWithBullet for
 * each row. Each one sets the views, picks one of four private progress binders by type code, and
 * installs a tap handler from the companion object. Those handlers check progress, is_display and
 * type before calling openContentDetail, which picks a screen and, when the content has a
 * location, passes its learning-path ids and the shared schedulePaths list.
 */
package ui.contentlist

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.theme.ContentTypeGroups
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import numerics.PercentUtils

/**
 * Keeps the Context, DataManager and schedulePaths list for its whole life; the same schedulePaths
 * instance is handed to several detail screens when they open from a learning-path location.
 */
class ContentViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val schedulePaths: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Cast once at construction because every detail screen's start method takes an Activity; a
     * Context that is not an Activity makes the constructor throw ClassCastException.
     */
    private var activity: Activity = context as Activity

    /**
     * Reads the type code from the dependency's own content_type, while bindContentWithBullet
     * reads content.content_type. The steps run in a fixed order: badge, code row, progress label
     * and icons, then the is_display override, so the last block decides which of the play and
     * next icons is visible.
     */
    fun bindContent(mDependency: Dependency) {
        // content must be non-null here, and content_type must be non-null at the branch below;
        // the !! operator throws otherwise.
        itemView.findViewById<TextViewCustom>(ViewIds.tv_content_name).text = mDependency.content!!.name
        val gray = itemView.resources.getString(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).text = mDependency.content?.code
        // Types in the fixed group always get the violet resource colors and a violet badge
        // background. Every other type gets a hex color looked up by its type code. Both branches
        // pass 2 as the stroke width.
        if (mDependency.content_type!!.code in ContentTypeGroups.fixedColorTypes()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorRes(R.color.secondary_violet_600)
            itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeRes(2, R.color.secondary_violet_600)
            itemView.findViewById<ShapeableImageView>(ViewIds.bgContentId).setBackgroundColorRes(R.color.secondary_violet_50)
        } else {
            // The returned hex color goes to both the code text and the badge outline, so the two
            // always match for these types.
            val codeColor = ContentTypeHelper.colorForContentType(
                dataManager,
                mDependency.content_type?.code ?: ""
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorHex(codeColor)
            itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeHex(2, codeColor)
        }

        // The code row is hidden when the code is null or empty, so a missing code leaves no empty
        // badge.
        if (!mDependency.content?.code.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.ll_code).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.ll_code).visibility = View.GONE
        }
        // The next arrow is tinted gray on every bind, before its visibility is decided below.
        itemView.findViewById<ImageView>(ViewIds.iv_next).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))

        // Without a progress object, the label shows the dictionary entry for the unenroll key and
        // the next arrow is shown. None of the progress binders run, since each of them
        // dereferences progress with !!.
        if (mDependency.progress == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text = dataManager.getDict("unenroll")
            itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE
            // Onboard content with no progress swaps the arrow for a gray play icon; the
            // is_display block below can still swap it back.
            if (mDependency.content_type?.code == "onboard.onboard") {
                itemView.findViewById<ImageView>(ViewIds.iv_play).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE

            // Type codes not listed here get no progress text from this bind. Each binder assumes
            // progress is non-null, which this else branch ensures.
            when (mDependency.content_type?.code) {
                "event.event" -> {
                    bindEventProgress(mDependency)
                }
                "material.pdf",
                "material.article",
                "video.external",
                "audio.audio",
                "video.video",
                "survey.survey",
                "event_program.eventprogram" -> {
                    bindStatusProgress(mDependency)
                }
                "activity.activity",
                "course.course",
                "learning_path.learningpath",
                "onboard.onboard" -> {
                    bindPercentProgress(mDependency)
                }
                "exam.exam" -> {
                    bindExamProgress(mDependency)
                }
            }
        }

        // Runs after the progress block and overrides its icon choice. True forces the next arrow,
        // false forces the gray play icon, and null keeps the earlier choice. Example: an onboard
        // row with no progress and is_display true first shows the play icon, then ends with the
        // next arrow.
        if (mDependency.content?.is_display != null) {
            if (mDependency.content?.is_display!!) {
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.iv_play).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.GONE
            }
        }

        // The listener is replaced on every bind and captures this bind's dependency, so a
        // recycled row opens the item it currently shows.
        itemView.setOnClickListener { onDisplayableClick(mDependency, this@ContentViewHolder, it) }

    }

    /**
     * Same layout as bindContent, with a bullet before the name. Here the type code comes from
     * content.content_type, the badge is always violet, and taps go through onEnrolledClick, which
     * opens fewer types when there is no progress.
     */
    fun bindContentWithBullet(mDependency: Dependency) {
        // Puts a bullet and a space before the name; content must be non-null.
        itemView.findViewById<TextViewCustom>(ViewIds.tv_content_name).text =
            String.format("%s %s", "\u2022", mDependency.content!!.name)
        val defVal = itemView.resources.getString(R.color.gray)
        val code = when (mDependency.content!!.content_type!!.code) {
            "event.event" -> dataManager.getContentEventColor()
            "course.course" -> dataManager.getContentCourseColor()
            "learning_path.learningpath" -> dataManager.getContentLearningPathColor()
            "activity.activity" -> dataManager.getContentActivityColor()
            "onboard.onboard" -> dataManager.getContentOnboardColor()
            "exam.exam" -> dataManager.getContentExamColor()
            "survey.survey" -> dataManager.getContentSurveyColor()
            "event_program.eventprogram" -> dataManager.getContentEventColor()
            else -> null
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).text = mDependency.content?.code
        // Unlike bindContent, no per-type color reaches the badge here; every row gets the violet
        // text, outline and background.
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorRes(R.color.secondary_violet_600)
        itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeRes(2, R.color.secondary_violet_600)
        itemView.findViewById<ShapeableImageView>(ViewIds.bgContentId).setBackgroundColorRes(R.color.secondary_violet_50)
        if (!mDependency.content?.code.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.ll_code).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.ll_code).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(ViewIds.iv_next).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))

        // Same handling without progress as in bindContent: the unenroll dictionary text, a
        // visible next arrow, and no progress binder, since they all require progress.
        if (mDependency.progress == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text = dataManager.getDict("unenroll")
            itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE
            // The onboard check reads the nested content type, matching the dispatch below.
            if (mDependency.content?.content_type?.code == "onboard.onboard") {
                itemView.findViewById<ImageView>(ViewIds.iv_play).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE

            // Only these types get progress text here. Material, video and audio types get a
            // status label with percent.
            when (mDependency.content?.content_type?.code) {
                "course.course",
                "learning_path.learningpath",
                "activity.activity",
                "onboard.onboard" -> {
                    bindPercentProgress(mDependency)
                }
                "event.event" -> {
                    bindEventProgress(mDependency)
                }
                "material.pdf",
                "material.article",
                "video.external",
                "audio.audio",
                "video.video",
                "survey.survey",
                "event_program.eventprogram" -> {
                    bindStatusProgress(mDependency)
                }
                "exam.exam" -> {
                    bindExamProgress(mDependency)
                }
            }
        }

        // As in bindContent, this final block overrides the icon chosen above whenever is_display
        // is set.
        if (mDependency.content?.is_display != null) {
            if (mDependency.content?.is_display!!) {
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.iv_play).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                )
                itemView.findViewById<LinearLayout>(ViewIds.ll_play).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iv_next).visibility = View.GONE
            }
        }

        // Uses onEnrolledClick instead of onDisplayableClick; the two differ only in which type
        // codes open when there is no progress.
        itemView.setOnClickListener { onEnrolledClick(mDependency, this@ContentViewHolder, it) }
    }

    /**
     * Builds done and total counts from the event's progress and hands both to ProgressHelper,
     * which supplies the percent and binds the label.
     */
    private fun bindEventProgress(mDependency: Dependency) {
        val mProgress: BaseProgress = mDependency.progress!!
        // Missing counts are treated as zero. The submitted-survey count is in both sums. Done
        // uses the passed-exam count, while total uses both the submitted and the unsubmitted exam
        // counts. Example: 2 of 3 check-ins, one survey submitted, one exam passed of one
        // submitted, nothing unsubmitted gives done 2+1+1 = 4 and total 3+1+1+0+0 = 5.
        val done = (mProgress.user_check_in ?: 0) +
                (mProgress.count_submit_survey_required ?: 0) +
                (mProgress.count_pass_exam_required ?: 0)
        val total = (mProgress.count_check_in ?: 0) +
                (mProgress.count_submit_survey_required ?: 0) +
                (mProgress.count_submit_exam_required ?: 0) +
                (mProgress.count_unsubmit_survey_required ?: 0) +
                (mProgress.count_unsubmit_exam_required ?: 0)
        val helper =
            ProgressHelper(itemView.context, dataManager, mProgress, done, total)
        // The percent passed to bindText comes from the helper itself, not from progress.percent
        // as in bindPercentProgress.
        helper.bindText(itemView.findViewById<TextViewCustom>(ViewIds.tvProgress), helper.getPercent())
    }

    /**
     * Colors the label with the helper's color, then writes the helper's status text followed by a
     * percent chosen by status.
     */
    private fun bindExamProgress(mDependency: Dependency) {
        val mProgress: BaseProgress = mDependency.progress!!
        // The material counts are passed as they are, with no zero defaults.
        val helper = ProgressHelper(
            itemView.context,
            dataManager,
            mProgress,
            mProgress.count_material_complete,
            mProgress.count_material
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setTextColorHex(helper.getColor())
        // Statuses 21, -5 and -2 show the helper's computed percent, and 0 shows 0%. Every other
        // value, null included, shows 100%. Example: status 3 with a helper percent of 40 still
        // reads as the status text followed by 100%.
        when (mProgress.status) {
            21,
            -5,
            -2 -> itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text =
                String.format("%s %d%%", helper.getStatusText(), helper.getPercent())
            0 -> itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text =
                String.format("%s %d%%", helper.getStatusText(), 0)
            else -> itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text =
                String.format("%s %d%%", helper.getStatusText(), 100)
        }
    }

    /**
     * Color and text both come straight from the progress fields, with no ProgressHelper involved.
     */
    private fun bindStatusProgress(mDependency: Dependency) {
        val mProgress: BaseProgress = mDependency.progress!!
        // A null status is looked up as 0 for the color.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setTextColorHex(
            ProgressStatusHelper.resolveStatusColor(
                dataManager,
                mProgress.status ?: 0
            )
        )
        // The label is status_label translated through the dictionary, followed by the percent
        // converted by PercentUtils; a null percent is passed as 0.0.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text = String.format(
            "%s %d%%",
            dataManager.getDict(mProgress.status_label ?: ""),
            PercentUtils.toPercentValue(mProgress.percent ?: 0.0f)
        )
    }

    /**
     * Builds a ProgressHelper from the material counts, but the percent shown comes from
     * progress.percent.
     */
    private fun bindPercentProgress(mDependency: Dependency) {
        val mProgress: BaseProgress = mDependency.progress!!
        val helper = ProgressHelper(
            itemView.context,
            dataManager,
            mProgress,
            mProgress.count_material_complete,
            mProgress.count_material
        )
        // percent must be non-null; toInt truncates toward zero, so 66.9 is shown as 66.
        helper.bindText(itemView.findViewById<TextViewCustom>(ViewIds.tvProgress), mProgress.percent!!.toInt())
    }

    /**
     * Opens the detail screen for the content's type. Most branches have two forms. When
     * content_location is present, a schedule variant receives the learning-path id, section id,
     * path type and slot id, each 0 when null. Otherwise the screen starts from the content id
     * alone.
     */
    fun openContentDetail(mDependency: Dependency) {
        val content = mDependency.content!!
        val code = content.content_type!!.code
        // content_location picks the launch form in every branch except three. Learning path and
        // external training always open by id, and the obviLin group accepts a missing location by
        // passing zeros.
        val location = content.content_location
        val eventList: ArrayList<Content.Event>? = content.event_list
        // There is no else branch, so an unlisted type code does nothing on tap. Literal cases are
        // tried in order before obviLinTypes(), so "material.article" always reaches the
        // article screen even if that group contains it.
        when (code) {
            "activity.activity" -> {
                if (location != null) {
                    ActivityDetailActivity.startFromSchedule(
                        activity,
                        content.id,
                        0,
                        0,
                        0,
                        0,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        location.type_learning_path ?: 0,
                        false,
                        location.slot_id ?: 0
                    )
                } else {
                    ActivityDetailActivity.startById(
                        activity,
                        content.id
                    )
                }
            }
            "course.course" -> {
                if (location != null) {
                    CourseDetailActivity.launchSchedule(
                        activity,
                        content.id,
                        0,
                        0,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        location.slot_id ?: 0,
                        location.type_learning_path ?: 0
                    )
                } else {
                    CourseDetailActivity.launch(
                        activity,
                        content.id
                    )
                }
            }
            "event.event" -> {
                // The event's schedule launch passes 0 in the position where the event-program
                // branch below passes the program's content id.
                if (location != null) {
                    ClassesDetailActivity.startFromSchedule(
                        activity,
                        content.id,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        0,
                        location.type_learning_path ?: 0,
                        "learning_path.learningpath"
                    )
                } else {
                    ClassesDetailActivity.startWithFragment(
                        activity,
                        content.id
                    )
                }
            }
            "event_program.eventprogram" -> {
                // With a location, an event program opens one of two screens. With no events, the
                // sync-progress screen opens with an empty list. If any event carries the enrolled
                // label, the first such event opens directly. Otherwise the sync-progress screen
                // gets the full list.
                if (location != null) {
                    // isNullOrEmpty also smart-casts eventList to non-null inside the else branch.
                    if (eventList.isNullOrEmpty()) {
                        SyncProgressActivity.start(
                            activity,
                            arrayListOf(),
                            location.learning_path_id ?: 0,
                            location.learning_path_section_id ?: 0,
                            content.id,
                            location.type_learning_path ?: 0,
                            content.name
                        )
                    } else {
                        // The first enrolled event in list order is chosen. Its id must be
                        // non-null, and the program's content id and schedulePaths are passed
                        // along with it.
                        if (eventList.filter { it.label == "content_label_enrolled" }.size > 0) {
                            val mDefaultEvent = eventList.filter {
                                it.label == "content_label_enrolled"
                            }.first()
                            ClassesDetailActivity.startFromSchedule(
                                activity,
                                mDefaultEvent.id!!,
                                location.learning_path_id ?: 0,
                                location.learning_path_section_id ?: 0,
                                content.id,
                                location.type_learning_path ?: 0,
                                "learning_path.learningpath",
                                true,
                                schedulePaths
                            )
                        } else {
                            // Reached when events exist but none carries the enrolled label.
                            SyncProgressActivity.start(
                                activity,
                                eventList,
                                location.learning_path_id ?: 0,
                                location.learning_path_section_id ?: 0,
                                content.id,
                                location.type_learning_path ?: 0,
                                content.name ?: "",
                                schedulePaths
                            )
                        }
                    }
                } else {
                    // Without a location, the program opens its own detail screen and the event
                    // list is not used.
                    ClassesProgramDetailActivity.start(
                        activity,
                        content.id
                    )
                }
            }
            "exam.exam" -> {
                // The schedule exam launch passes the content id and slot id with the path ids and
                // zeros in the other positions. Without a location, the exam opens by id with its
                // type code.
                if (location != null) {
                    ExamDetailActivity.startForSchedule(
                        activity,
                        0,
                        0,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        0,
                        0,
                        0,
                        content.id,
                        location.slot_id ?: 0,
                        "learning_path.learningpath"
                    )
                } else {
                    ExamDetailActivity.startForExam(
                        activity,
                        content.id,
                        "exam.exam"
                    )
                }
            }
            "material.article" -> {
                if (location != null) {
                    ObviLinArticleDetailActivity.launchFromSchedule(
                        activity,
                        content.id,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        location.type_learning_path ?: 0,
                        true,
                        schedulePaths
                    )
                } else {
                    ObviLinArticleDetailActivity.launchFrom(
                        activity,
                        content.id
                    )
                }
            }
            "learning_path.learningpath" -> {
                // Learning paths ignore content_location and always open by id.
                PathwayDetailActivity.navigateToPathwayDetailActivity(
                    activity,
                    content.id
                )
            }
            "survey.survey" -> {
                if (location != null) {
                    SurveyDetailActivity.startSurveyFromList(
                        activity,
                        content.id,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        0,
                        location.learning_path_id ?: 0,
                        location.learning_path_section_id ?: 0,
                        0,
                        "learning_path.learningpath",
                        false,
                        arrayListOf(),
                        location.slot_id ?: 0
                    )
                } else {
                    SurveyDetailActivity.startSurveyContent(
                        activity,
                        content.id,
                        "survey.survey"
                    )
                }
            }
            in ContentTypeGroups.obviLinTypes() -> {
                // Reached only for codes in the obviLin group that matched no literal case above.
                // The type code goes to the shared detail screen, and a null location becomes
                // zeros for every path field.
                val mContentType: String = content.content_type?.code ?: ""
                ObviLinDetailActivity.newInstanceSchedule(
                    activity,
                    content.id,
                    mContentType,
                    1,
                    location?.learning_path_id ?: 0,
                    location?.learning_path_section_id ?: 0,
                    location?.type_learning_path ?: 0,
                    true,
                    schedulePaths
                )
            }
            "external_training.externaltraining" -> {
                // External training opens by id only; it has no schedule form.
                ExternalTrainingDetailActivity.start(
                    activity,
                    content.id
                )
            }
        }
    }

    companion object {
        /**
         * Tap handler for rows bound by bindContent. is_display must be true on both paths, so
         * null or false makes the tap do nothing, matching the play icon shown for false.
         */
        private fun onDisplayableClick(
            mDependency: Dependency,
            mHolder: ContentViewHolder,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // With progress, any displayable row goes to openContentDetail, which itself ignores
            // unlisted codes.
            if (mDependency.progress != null) {
                if (mDependency.content?.is_display == true) {
                    mHolder.openContentDetail(mDependency)
                }
            } else if (mDependency.content?.is_display == true) {
                // Without progress, only these codes open. Survey, onboard and video.external rows
                // do nothing on tap. The code is read from the dependency, as in bindContent.
                when (mDependency.content_type?.code) {
                    "event.event",
                    "material.pdf",
                    "material.article",
                    "video.video",
                    "audio.audio",
                    "course.course",
                    "external_training.externaltraining",
                    "learning_path.learningpath",
                    "exam.exam",
                    "activity.activity",
                    "event_program.eventprogram" -> {
                        mHolder.openContentDetail(mDependency)
                    }
                }
            }
        }
        
        /**
         * Tap handler for rows bound by bindContentWithBullet. It checks the same things as
         * onDisplayableClick but reads the type code from content.content_type.
         */
        private fun onEnrolledClick(
            mDependency: Dependency,
            mHolder: ContentViewHolder,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            if (mDependency.progress != null) {
                if (mDependency.content?.is_display == true) {
                    mHolder.openContentDetail(mDependency)
                }
            } else if (mDependency.content?.is_display == true) {
                // This list is shorter than in onDisplayableClick: material, audio and video codes
                // are absent, so those rows open only once progress exists.
                when (mDependency.content?.content_type?.code) {
                    "event.event",
                    "exam.exam",
                    "course.course",
                    "external_training.externaltraining",
                    "learning_path.learningpath",
                    "activity.activity",
                    "event_program.eventprogram" -> {
                        mHolder.openContentDetail(mDependency)
                    }
                }
            }
        }
    }
}
