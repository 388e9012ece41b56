/*
 * SlotContentHelper is a stateless object of helpers for lists of content slots. It turns a slot's
 * transaction and dependency progress into a numeric state, and maps content-type codes to icons,
 * indices and dictionary labels. It fills date, duration, file-limit and status-pill views from
 * DataManager.getDict text. It launches the matching detail screen when a slot is opened from a
 * class, a course or a learning path. Each function reads only its arguments, and openCourseSlot
 * depends on the index table in getContentTypeIndex. The ConfirmDialog.ConfirmListener callbacks
 * are empty.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.SessionMaterial
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.kha.R
import download.ActivityCallbacks
import app.theme.ContentTypeGroups
import logging.Logger
import java.text.MessageFormat

/**
 * Helpers for displaying and opening slot content.
 */
object SlotContentHelper : ConfirmDialog.ConfirmListener {

    // ── Slot State (dependency-based state machine) ──

    /**
     * Resolve slot state based on enrollment status, progress, and dependency list.
     */
    fun resolveSlotState(
        mSlot: Slot,
        mTransaction: Transaction?
    ): Int {
        // The first branch below is taken when this check is false, or when the transaction or its
        // progress has status -2; only the second branch can return 4 or 5.
        val isCanChangeValue = EnrollmentStatusHelper.isTransactionOpen(mTransaction)
        val dependencyList = mSlot.dependency_list
        // In this branch the result is 0–3 and depends on is_preview and on whether any dependency
        // is still pending. A preview slot with no dependencies gives 1, the same as a preview
        // slot with pending dependencies.
        if (!isCanChangeValue || mTransaction?.status == -2 || mTransaction?.progress?.status == -2) {
            return when {
                // With no dependencies, a non-preview slot (is_preview false or null) gives 3 and
                // a preview slot gives 1.
                dependencyList == null || dependencyList.size == 0 -> {
                    if (mSlot.is_preview != true) 3 else 1
                }
                // A dependency counts as pending only if it has a progress whose status is not 30;
                // one with null progress counts as finished. For example, statuses [30, 30] with a
                // preview slot give 0, and the same statuses with a non-preview slot give 2.
                dependencyList.filter { it.progress != null && it.progress?.status != 30 }.isEmpty() -> {
                    if (mSlot.is_preview == true) 0 else 2
                }
                else -> if (mSlot.is_preview == true) 1 else 3
            }
        } else {
            // Open transaction: 4 when no dependency is pending, including an empty or null list,
            // and 5 otherwise. For example, dependency statuses [30, 10] give 5.
            return when {
                dependencyList == null || dependencyList.size == 0 -> 4
                dependencyList.filter { it.progress != null && it.progress?.status != 30 }.isEmpty() -> 4
                else -> 5
            }
        }
    }

    // ── Content Icon Resolution ──

    /**
     * Maps content type string to drawable resource ID.
     */
    fun getContentIconRes(contentType: String?, videoType: Int = 0): Int {
        // The activity icon serves as the fallback for both a null code and any code not listed
        // below.
        val defaultIcon = R.drawable.ic_v3_content_activity
        if (contentType == null) return defaultIcon
        return when (contentType) {
            "material.article", "internal.learning_material.article", "external.learning_material.article" -> R.drawable.ic_v3_content_article
            "scorm.scorm", "internal.scorm", "external.scorm" -> R.drawable.ic_v2_scrom_file
            "public_learning.solvofen", "internal.public_learning", "external.public_learning" -> R.drawable.ic_v2_public_learning
            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> R.drawable.ic_v3_content_document
            "exam.exam", "internal.test", "external.test" -> R.drawable.ic_v3_content_test
            "live.live", "internal.live", "external.live" -> R.drawable.ic_v3_content_live
            "material.weblink" -> R.drawable.ic_v2_weblinks
            "material.filedownload" -> R.drawable.ic_v2_file_download
            "course.coniclex", "external.course_coniclex" -> R.drawable.ic_v2_talsazo_x
            "activity.activity", "internal.activity", "external.activity" -> defaultIcon
            "video.video" -> {
                // videoType 2 selects the YouTube icon; any other value, including the default 0,
                // gives the generic video icon.
                if (videoType == 2) R.drawable.ic_v3_content_youtube
                else R.drawable.ic_v3_video
            }
            "audio.audio", "internal.learning_material.audio", "external.learning_material.audio" -> R.drawable.ic_v3_content_audio
            "internal.externaltraining", "external.externaltraining" -> R.drawable.ic_external_training
            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> R.drawable.ic_v3_content_flashcard
            "course.course", "internal.course", "external.course" -> R.drawable.ic_v3_content_course
            "survey.survey", "internal.survey", "external.survey" -> R.drawable.ic_v3_content_survey
            "learning_content.learningcontent", "internal.learningcontent", "external.learningcontent" -> R.drawable.ic_v2_learning_material
            // slot-specific types
            "learning_path.learningpath" -> R.drawable.ic_v3_content_pathway
            "internal.learning_path.online", "internal.learning_path.schedule", "external.learning_path.online", "external.learning_path.schedule" -> R.drawable.ic_v3_content_pathway
            "event.event", "internal.class", "external.class" -> R.drawable.ic_v3_content_class
            "select_all" -> R.drawable.ic_v2_add
            "event_program.eventprogram", "internal.class_program", "external.class_program" -> R.drawable.ic_v3_content_class_program
            "material.image" -> R.drawable.ic_insert
            else -> defaultIcon
        }
    }

    /**
     * The index is the key used by openCourseSlot's when. Null and every unlisted code (including
     * "survey.survey") map to 9, and 2 and 6 are never produced. For example, "scorm.scorm" gives
     * 5 and opens MaterialScormActivity there.
     */
    fun getContentTypeIndex(contentType: String?): Int {
        return when (contentType) {
            "material.pdf" -> 3
            "flashcard.flashcard" -> 12
            "material.article" -> 11
            "activity.activity" -> 10
            "material.filedownload" -> 8
            "material.weblink" -> 7
            "scorm.scorm" -> 5
            "exam.exam" -> 4
            "video.video" -> 0
            "audio.audio" -> 1
            else -> 9
        }
    }

    // ── Dependency Building ──

    fun buildDependencyNames(mSlot: Slot, contentType: String): String {
        // Returns the empty string when the slot has no dependency_list.
        var str = ""
        // This filter keeps dependencies with null progress, since null != 30. resolveSlotState
        // treats those as finished, so a dependency can be listed here while the slot state says
        // nothing is pending.
        val mList = mSlot.dependency_list?.filter { it?.progress?.status != 30 } ?: return str
        for (depSlot in mList) {
            // For onboard and learning-path containers the name comes from the dependency's
            // content; otherwise the dependency slot's own name is used.
            val name = if (contentType == "onboard.onboard" || contentType == "learning_path.learningpath") {
                depSlot.content?.name
            } else {
                depSlot.name
            }
            // Each pending dependency adds a line "● name". Two pending dependencies A and B give
            // "● A\n● B\n". A null name is concatenated as the text "null".
            str = String.format("%s%s %s", str, "●", name + "\n")
        }
        return str
    }

    // ── UI Binding Helpers ──

    fun bindDateStart(
        mDataManager: DataManager,
        tvDateStart: TextView,
        mPeriod: BaseContentPeriod?,
        content_type: String
    ) {
        // The view is made visible first so that a recycled view hidden earlier reappears; the
        // branches below may hide it again.
        tvDateStart.visibility = View.VISIBLE
        // With no start date, exams show the dictionary "exam" text and every other type is
        // hidden.
        if (mPeriod?.datetime_start == null) {
            if (content_type == "exam.exam") {
                tvDateStart.text = mDataManager.getDict("exam")
            } else {
                tvDateStart.visibility = View.GONE
            }
        } else {
            // type_expire 0 shows the "no_expiry" text without formatting any date.
            if (mPeriod.type_expire == 0) {
                tvDateStart.text = mDataManager.getDict("no_expiry")
            } else {
                // Surveys show "due: <end date>" from datetime_end, even though the check above
                // tested datetime_start. Other types show only the converted start date.
                if (content_type == "survey.survey") {
                    val utcEnd = DateTimeHelper.toUtcDateString(mPeriod.datetime_end)
                    val localEnd = DateTimeHelper.formatDateTimeLocale(utcEnd)
                    val leftContent = String.format("%s: %s", mDataManager.getDict("due"), localEnd)
                    tvDateStart.text = leftContent
                } else {
                    val utcStart = DateTimeHelper.toUtcDateString(mPeriod.datetime_start)
                    val localStart = DateTimeHelper.formatDateTimeLocale(utcStart)
                    val leftContent = String.format("%s", localStart)
                    tvDateStart.text = leftContent
                }
            }
        }
    }

    fun bindDuration(
        mDataManager: DataManager,
        tvDuration: TextView,
        duration: Int,
        isSessionHoursIndividual: Boolean,
        contentType: String?
    ) {
        val mList = listOf(
            "material.pdf", "material.filedownload", "scorm.scorm",
            "audio.audio", "exam.exam", "video.video", "material.weblink"
        )
        // Only these seven types with a non-zero duration get "(duration)" text. Other cases hide
        // the view.
        if (contentType != null && mList.contains(contentType) && duration != 0) {
            tvDuration.visibility = View.VISIBLE
            // isSessionHoursIndividual is passed through to the formatter unchanged, and the
            // result is wrapped in parentheses, e.g. "(…)".
            val showDuration = DateTimeHelper.formatClockDuration(mDataManager, duration, isSessionHoursIndividual)
            val leftContent = String.format("(%s)", showDuration)
            tvDuration.text = leftContent
        } else {
            tvDuration.visibility = View.GONE
        }
    }

    /**
     * Writes into the given TextView without changing its visibility; the text starts with a
     * space.
     */
    fun bindFileLimit(context: Context, mDataManager: DataManager, tvDuration: TextView, fileLimit: Int, counterValue: Int) {
        // A fileLimit of 0 is shown as unlimited. For example, counter 2 gives "
        // (<open_files_limit>: 2/<unlimited>)".
        if (fileLimit == 0) {
            tvDuration.text = String.format(" (%s: %d/%s)", mDataManager.getDict("open_files_limit"), counterValue, mDataManager.getDict("unlimited"))
        } else {
            // A non-zero limit is inserted into the R.string.times pattern through MessageFormat,
            // e.g. counter 2 and limit 5 give " (<open_files_limit>: 2/<times with 5>)".
            tvDuration.text = String.format(" (%s: %d/%s)", mDataManager.getDict("open_files_limit"), counterValue, MessageFormat.format(context.getString(R.string.times), fileLimit))
        }
    }

    /**
     * Binds the content type icon and its plural label.
     */
    fun bindSlotType(
        mDataManager: DataManager,
        imgSlotType: android.widget.ImageView,
        tvSlotType: TextView,
        contentType: String?,
        contentSize: Int,
        videoType: Int
    ) {
        // The icon always comes from getContentIconRes. The label is set only for the types listed
        // below; for other types the TextView keeps whatever text it already had.
        imgSlotType.setImageResource(getContentIconRes(contentType, videoType))
        when (contentType) {
            "material.pdf" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("docs"), contentSize)
            "material.filedownload" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("files"), contentSize)
            "material.article" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("articles"), contentSize)
            "scorm.scorm" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("scorms"), contentSize)
            "audio.audio" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("audios"), contentSize)
            "exam.exam" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("tests"), contentSize)
            "video.video" -> {
                // Same rule as the icon: videoType 2 uses the plural "external_videos" text, and
                // any other value uses "videos".
                if (videoType == 2) {
                    tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("external_videos"), contentSize)
                } else {
                    tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("videos"), contentSize)
                }
            }
            "material.weblink" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("weblinks"), contentSize)
            "flashcard.flashcard" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("flash_card"), contentSize)
            "activity.activity" -> tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("activities"), contentSize)
            "survey.survey" -> {
                // This sets the same survey icon that getContentIconRes already returned above.
                imgSlotType.setImageResource(R.drawable.ic_v3_content_survey)
                tvSlotType.text = PluralFormatter.formatChoice(mDataManager.getDict("surveys"), contentSize)
            }
            else -> {}
        }
    }

    /**
     * Binds the content type icon and its singular label.
     */
    fun bindContentTypeLabel(
        mDataManager: DataManager,
        imgSlotType: android.widget.ImageView,
        tvSlotType: TextView,
        contentType: String?,
        videoType: Int?
    ) {
        // Unlike bindSlotType, icons are set directly here, and an unlisted or null type leaves
        // both the image and the text unchanged. Most labels use pickChoice with count 1 to get
        // the singular form. Article and flash card use the raw dictionary text instead.
        when (contentType) {
            "material.pdf" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_document)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("doc"), 1)
            }
            "material.filedownload" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_file_download)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("_file"), 1)
            }
            "material.article" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_article)
                tvSlotType.text = mDataManager.getDict("article")
            }
            "scorm.scorm" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_scrom_file)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("scorm"), 1)
            }
            "audio.audio" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_audio)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("audio"), 1)
            }
            "exam.exam" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_test)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("exam"), 1)
            }
            "video.video" -> {
                // Here only videoType 1 counts as an internal video. Null, 2 or any other value
                // gets the "external_video" label, and both branches use the same icon. This
                // differs from bindSlotType, where 2 marks external.
                if (videoType != null && videoType == 1) {
                    imgSlotType.setImageResource(R.drawable.ic_v3_video)
                    tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("video"), 1)
                } else {
                    imgSlotType.setImageResource(R.drawable.ic_v3_video)
                    tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("external_video"), 1)
                }
            }
            "material.weblink" -> {
                imgSlotType.setImageResource(R.drawable.ic_v2_weblinks)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("weblink"), 1)
            }
            "flashcard.flashcard" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_flashcard)
                tvSlotType.text = mDataManager.getDict("flash_card")
            }
            "activity.activity" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_activity)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("activity"), 1)
            }
            "survey.survey" -> {
                imgSlotType.setImageResource(R.drawable.ic_v3_content_survey)
                tvSlotType.text = PluralFormatter.pickChoice(mDataManager.getDict("survey"), 1)
            }
        }
    }

    /**
     * Maps a role type to its user-facing label.
     */
    fun getRoleLabel(mDataManager: DataManager, type: Int): String {
        // 0 to 3 map to dictionary keys; any other type yields an empty string.
        return when (type) {
            1 -> mDataManager.getDict("instructor")
            2 -> mDataManager.getDict("system")
            3 -> mDataManager.getDict("other")
            0 -> mDataManager.getDict("content")
            else -> ""
        }
    }

    /**
     * Applies label name, text color and background tint to a TextViewCustom status pill.
     */
    fun bindStatusLabel(context: Context, mDataManager: DataManager, tvStatus: TextViewCustom, labelName: String?) {
        // A null or empty label hides the pill.
        if (!labelName.isNullOrEmpty()) {
            tvStatus.visibility = View.VISIBLE
            // A new LabelUtils is created on each call to resolve the label text and colour from
            // the name.
            val labelModel = LabelUtils().createLabelByName(context, mDataManager, labelName)
            tvStatus.text = labelModel.label
            // The "full" label is drawn as white text on a background tinted with the label
            // colour. Other labels use coloured text on a white tint.
            if (labelName == "content_label_full") {
                tvStatus.setTextColor(Color.WHITE)
                setBackgroundTintHex(tvStatus, labelModel.color)
            } else {
                setTextColorHex(tvStatus, labelModel.color)
                setBackgroundTintRes(tvStatus, R.color.white)
            }
        } else {
            tvStatus.visibility = View.GONE
        }
    }

    // ── Navigation: open content of a class ──

    /**
     * Opens slot content of a class.
     */
    fun openSlotContent(
        activity: Activity,
        mClasses: Classes,
        mMaterial: Material,
        mSlot: Slot,
        listener: ActivityCallbacks,
        isOpenFromSchedule: Boolean,
        onboardId: Int,
        onboardSectionId: Int,
        allowArticle: Boolean = false,
        mSessionMaterial: SessionMaterial? = null
    ) {
        // The !! chain throws if the slot has no content, content type or code, and this happens
        // before any screen is chosen.
        Logger.write("-------------------------content${mSlot.content?.content_type?.code!!}")
        // An unlisted code falls through the when and opens nothing.
        when (mSlot.content!!.content_type!!.code) {
            "material.pdf" -> NewMaterialDocActivity.startFromSchedule(activity, mClasses.id, mSlot.id, 1, isOpenFromSchedule, onboardId, onboardSectionId)
            "material.filedownload" -> listener.openContent(0, 0, 0, 0, mClasses.id, 0, mSlot.id, 0, null)
            "material.article" -> {
                // allowArticle chooses the ObviLin article screen; otherwise articles open in
                // MaterialVdoAudioActivity like audio and video.
                if (allowArticle) {
                    Logger.write("-------------------------------------allowArticle")
                    ObviLinArticleDetailActivity.launch(activity, mSlot.content!!.id, mClasses.id, mSlot.id, onboardId, onboardSectionId)
                } else {
                    MaterialVdoAudioActivity.startForClass(activity, mClasses, mMaterial.id, mSlot.id, isOpenFromSchedule, onboardId, onboardSectionId)
                }
            }
            "scorm.scorm" -> MaterialScormActivity.startFromClasses(activity, mClasses, mSlot, isOpenFromSchedule, onboardId, onboardSectionId)
            "audio.audio", "video.video" -> MaterialVdoAudioActivity.startForClass(activity, mClasses, mMaterial.id, mSlot.id, isOpenFromSchedule, onboardId, onboardSectionId)
            "exam.exam" -> ExamDetailActivity.startForClass(activity, mClasses.id, mSlot.content!!.id, mSlot.id, "event.event", isOpenFromSchedule, onboardId, onboardSectionId, mSessionMaterial)
            "material.weblink" -> MaterialWeblinkActivity.startFromClasses(activity, mClasses, mSlot, isOpenFromSchedule, onboardId, onboardSectionId)
            "flashcard.flashcard" -> {
                // allowArticle also gates flash cards. The fallback passes false for
                // isOpenFromSchedule rather than the parameter's value.
                if (allowArticle) {
                    ObviLinFlashCardPreviewActivity.startWithSlot(activity, mSlot.content!!.id, mSlot.id, mClasses.id)
                } else {
                    MaterialVdoAudioActivity.startForClass(activity, mClasses, mMaterial.id, mSlot.id, false, onboardId, onboardSectionId)
                }
            }
            "survey.survey" -> SurveyDetailActivity.launcher.startSurveyFromList(activity, mSlot.content!!.id, mClasses.id, 0, 0, onboardId, onboardSectionId, 0, "event.event", isOpenFromSchedule, arrayListOf(), mSlot.id, mSessionMaterial)
        }
    }

    // ── Navigation: open content from CourseDetail ──

    fun openCourseSlot(
        activity: Activity,
        mCourse: Course,
        mMaterial: Material,
        mSlot: Slot,
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathType: Int,
        contentType: String,
        listener: ActivityCallbacks,
        allowArticle: Boolean = false
    ) {
        // The lambda receives mMaterial and mSlot as material and slot. Later calls sometimes use
        // the outer names, which refer to the same objects.
        NullSafeUtils.ifBothNotNull(mMaterial, mSlot) { material, slot ->
            val index = getContentTypeIndex(slot.content!!.content_type!!.code!!)
            // The index comes from getContentTypeIndex, so any unlisted code lands on 9 and opens
            // the survey screen. The contentType parameter reaches only the exam branch.
            when (index) {
                0, 1 -> MaterialVdoAudioActivity.startForCourse(activity, mCourse.id, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.section_list ?: arrayListOf())
                // The literal 2 is a fixed argument to the document screen in the course case.
                3 -> NewMaterialDocActivity.start(activity, mCourse.id, slot.id, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, 2, mCourse.section_list)
                4 -> ExamDetailActivity.startWithCourseSections(activity, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.id, material.id, slot.content!!.id, slot.id, contentType, false, arrayListOf(), mCourse.section_list)
                5 -> MaterialScormActivity.startFromCourse(activity, mCourse, slot, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, mCourse.section_list)
                7 -> MaterialWeblinkActivity.startFromCourse(activity, mCourse, slot, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, mCourse.section_list)
                // The material id is passed in both the sixth and eighth positions of openContent,
                // with the course id fifth and the slot id seventh.
                8 -> listener.openContent(onboardId, 0, learningPathId, learningPathSectionId, mCourse.id, mMaterial.id, mSlot.id, material.id, mCourse.section_list)
                9 -> SurveyDetailActivity.launcher.startSurveyFromMaterial(activity, slot.content!!.id, slot.id, material, mCourse.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, "course.course", mCourse.section_list)
                10 -> ActivityDetailActivity.launcher.startFromCourse(activity, slot.content!!.id, slot.id, mCourse.id, material.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, false, null, mCourse.section_list)
                // Articles follow the same allowArticle rule as in openSlotContent. A missing
                // content id becomes 0 here instead of throwing.
                11 -> {
                    if (allowArticle) {
                        ObviLinArticleDetailActivity.launchForCourse(activity, mSlot.content?.id ?: 0, mCourse.id, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.section_list ?: arrayListOf())
                    } else {
                        MaterialVdoAudioActivity.startForCourse(activity, mCourse.id, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.section_list ?: arrayListOf())
                    }
                }
                // Flash cards open in the ObviLin preview only when allowArticle is true;
                // otherwise they use the video/audio screen.
                12 -> {
                    if (allowArticle) {
                        ObviLinFlashCardPreviewActivity.startWithPath(activity, mSlot.content?.id ?: 0, mCourse.id, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, 0, mCourse.section_list)
                    } else {
                        MaterialVdoAudioActivity.startForCourse(activity, mCourse.id, material.id, slot.id, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, mCourse.section_list ?: arrayListOf())
                    }
                }
            }
        }
    }

    // ── Navigation: open content from LearningPath ──

    fun openLearningPathSlot(
        activity: Activity,
        mSlot: Slot,
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        schedulePathList: ArrayList<SchedulePath>,
        overridePendingTransition: String?
    ) {
        // When any transition value is given, the current screen is finished and its animation
        // suppressed before the next one starts. The slide animation at the end then replaces this
        // for the two known values.
        if (overridePendingTransition != null) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
        // Branches are tried in order, so a code in ContentTypeGroups goes to
        // ObviLinDetailActivity even if the "material.article" or "live.live" branch
        // below also names it. The !! throws when the slot has no content or content type. An
        // unmatched code starts nothing, but the current screen has already been finished when
        // overridePendingTransition is set.
        when (mSlot.content?.content_type!!.code) {
            "course.course" -> CourseDetailActivity.launchSchedule(activity, mSlot.content!!.id, 0, 0, onboardSectionId, onboardId, mSlot.id, learningPathId, false, true, schedulePathList)
            "exam.exam" -> ExamDetailActivity.startForSchedule(activity, 0, 0, onboardSectionId, onboardId, learningPathId, 0, 0, mSlot.content!!.id, mSlot.id, "learning_path.learningpath", true, schedulePathList)
            "activity.activity" -> ActivityDetailActivity.launcher.startFromSchedule(activity, mSlot.content!!.id, 0, 0, 0, 0, onboardSectionId, onboardId, learningPathId, true, mSlot.id, schedulePathList)
            "event_program.eventprogram" -> {
                // A null or empty event list still opens the sync-progress screen, with an empty
                // list.
                if (mSlot.content?.event_list.isNullOrEmpty()) {
                    SyncProgressActivity.start(activity, ArrayList(), onboardSectionId, onboardId, mSlot.content!!.id, learningPathId, mSlot.content?.name ?: "", schedulePathList, false, mSlot.id)
                } else {
                    // If any event carries the enrolled label, the first enrolled event opens
                    // directly in the class detail screen. Its id is asserted non-null.
                    val enrolledEvent = mSlot.content!!.event_list!!.filter { it.label == "content_label_enrolled" }
                    if (enrolledEvent.isNotEmpty()) {
                        ClassesDetailActivity.startFromSchedule(activity, enrolledEvent.first().id!!, onboardSectionId, onboardId, mSlot.content!!.id, learningPathId, "learning_path.learningpath", true, schedulePathList)
                    } else {
                        // Otherwise only events with is_display true are passed to the
                        // sync-progress screen; a null is_display excludes the event.
                        val displayEvent = mSlot.content!!.event_list!!.filter { it.is_display == true }
                        SyncProgressActivity.start(activity, ArrayList(displayEvent), onboardSectionId, onboardId, mSlot.content!!.id, learningPathId, mSlot.content?.name ?: "", schedulePathList, false, mSlot.id)
                    }
                }
            }
            "survey.survey" -> SurveyDetailActivity.launcher.startSurveyFromList(activity, mSlot.content!!.id, onboardSectionId, onboardId, 0, onboardSectionId, onboardId, learningPathId, "learning_path.learningpath", true, schedulePathList, mSlot.id)
            "event.event" -> ClassesDetailActivity.startFromSchedule(activity, mSlot.content!!.id, onboardSectionId, onboardId, 0, learningPathId, "learning_path.learningpath", true, schedulePathList)
            in ContentTypeGroups.getContentTypes() -> ObviLinDetailActivity.newInstanceSchedule(activity, mSlot.content!!.id, mSlot.content?.content_type?.code ?: "", 1, onboardSectionId, onboardId, learningPathId, true, schedulePathList)
            "material.article" -> ObviLinArticleDetailActivity.launchFromSchedule(activity, mSlot.content!!.id, onboardSectionId, onboardId, learningPathId, true, schedulePathList)
            "live.live" -> LiveDetailActivity.launchFromSchedule(activity, mSlot.content!!.id, true, schedulePathList, mSlot.id, onboardSectionId, learningPathId, onboardId)
        }
        // "NEXT_ANIM" slides forward (in from the right) and "BACK_ANIM" slides backward. Any
        // other non-null value keeps the 0,0 no-animation setting applied above.
        if (overridePendingTransition == "NEXT_ANIM") {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (overridePendingTransition == "BACK_ANIM") {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    // ConfirmListener
    override fun onDialogCancel() {}
    /**
     * Both dialog callbacks are empty, so confirming or cancelling a dialog that uses this object
     * as its listener does nothing.
     */
    override fun onConfirm(textHeader: String) {}
}
