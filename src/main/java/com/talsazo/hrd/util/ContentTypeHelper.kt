/*
 * Maps content type code strings to colors, icons, dictionary labels, list rules, total labels and
 * detail screens. Each mapping is a stateless exact string match, so a code must match character
 * for character, and each method has its own default branch for codes it does not know.
 * colorForContentType, iconResForContentType and openContentDetail accept both bare codes such as
 * "course.course" and their "internal." or "external." forms. prefKeyForContentType,
 * isAllowedInList and setTotalLabel match only bare codes. Colors and words are read from
 * DataManager or Preferences on every call, and openContentDetail starts a screen from the given
 * Activity and can finish that Activity.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.config2.Preferences
import app.config2.SemanticColor
import app.theme.ContentTypeGroups
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.kha.R
import java.util.Locale

/**
 * Holds no fields, so every function reads what it needs from its arguments and the functions can
 * be called in any order.
 */
object ContentTypeHelper {

    /**
     * Returns the content-type color.
     *
     * @param mDataManager  Data manager providing config colors
     * @param code          Content type code (e.g., "exam.exam", "course.course", "video.video")
     * @param variation     Video variation: 1 selects the video color, any other value the YouTube color (ignored for other types)
     * @return Color string
     */
    fun colorForContentType(mDataManager: DataManager, code: String, variation: Int = 1): String {
        // The first matching branch wins. For example, "internal.learning_material.external_video"
        // with variation 2 returns getMaterialYoutubeColor(). Flashcard codes return a fixed hex
        // literal instead of a DataManager color. Any code not listed, including
        // "public_learning.solvofen" and the empty string, falls to getContentSolvoFenColor().
        // Session, class and class program codes all share the event color.
        return when (code) {
            "exam.exam", "internal.test", "external.test" -> mDataManager.getContentExamColor()
            "course.course", "internal.course", "external.course" -> mDataManager.getContentCourseColor()
            "live.live", "internal.live", "external.live" -> mDataManager.getContentLiveColor()
            "learning_path.learningpath", "internal.learning_path.schedule", "internal.learning_path.online", "external.learning_path.schedule", "external.learning_path.online" -> mDataManager.getContentLearningPathColor()
            "activity.activity", "internal.activity", "external.activity" -> mDataManager.getContentActivityColor()
            "survey.survey", "internal.survey", "external.survey" -> mDataManager.getContentSurveyColor()
            "onboard.onboard", "internal.onboard", "external.onboard" -> mDataManager.getContentOnboardColor()
            "event.session", "event.event", "internal.class", "external.class",
            "event_program.eventprogram", "internal.class_program", "external.class_program" -> mDataManager.getContentEventColor()
            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> "#4782DA"
            // Learning material types
            "video.video", "internal.learning_material.video", "external.learning_material.video",
            "internal.learning_material.external_video", "external.learning_material.external_video" ->
                if (variation == 1) mDataManager.getMaterialVideoColor() else mDataManager.getMaterialYoutubeColor()
            "audio.audio", "internal.learning_material.audio", "external.learning_material.audio" -> mDataManager.getMaterialAudioColor()
            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.getAlteVioColor()
            "material.article", "internal.learning_material.article", "external.learning_material.article" -> mDataManager.getMaterialArticleColor()
            else -> mDataManager.getContentSolvoFenColor()
        }
    }

    /**
     * Returns the preference color for a content type, or a dark grey shade for other types.
     *
     * @param pref         Preferences instance providing colors
     * @param code         Content type code (e.g., "exam.exam", "course.course", "video.video")
     * @param variation    Video variation: 1 selects the video color, any other value the YouTube color (ignored for other types)
     * @return Color string
     */
    fun prefKeyForContentType(pref: Preferences, code: String, variation: Int = 1): String {
        // Only bare codes are matched here. A prefixed code such as "internal.course" falls to the
        // else branch and gets shade 900 of the grey semantic key through
        // ColorPalette.getShadedHex. For "video.video", variation 1 returns videoKey() and any
        // other value returns youtubeKey().
        return when (code) {
            "exam.exam" -> pref.examKey()
            "course.course" -> pref.courseKey()
            "live.live" -> pref.liveKey()
            "learning_path.learningpath" -> pref.learningPathKey()
            "activity.activity" -> pref.activityKey()
            "survey.survey" -> pref.surveyKey()
            "onboard.onboard" -> pref.onboardKey()
            "event.session", "event.event",
            "event_program.eventprogram" -> pref.eventKey()
            "flashcard.flashcard" -> pref.flashcardKey()
            // Learning material types
            "video.video" ->
                if (variation == 1) pref.videoKey() else pref.youtubeKey()
            "audio.audio" -> pref.audioKey()
            "material.pdf" -> pref.pdfKey()
            "material.article" -> pref.articleKey()
            else -> ColorPalette.getShadedHex(pref.semanticKey(SemanticColor.GREY), ColorShade.SHADE_900)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Icon Resolver
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Returns the drawable resource ID for a content type.
     *
     * @param code  Content type code
     * @return Drawable resource ID
     */
    fun iconResForContentType(code: String, variation: Int = 1, flags: Int = 0): Int {
        // Class codes and class program codes get separate icons here, although
        // colorForContentType gives them one color. "select_all" maps to the add icon. Both
        // "course.coniclex" and "external.course_coniclex" map to ic_v2_talsazo_x. Any unknown
        // code gets the public learning icon.
        return when (code) {
            "exam.exam", "internal.test", "external.test" -> R.drawable.ic_v3_content_test
            "course.course", "internal.course", "external.course" -> R.drawable.ic_v3_content_course
            "live.live", "internal.live", "external.live" -> R.drawable.ic_v3_content_live
            "learning_path.learningpath", "internal.learning_path.schedule", "internal.learning_path.online", "external.learning_path.schedule", "external.learning_path.online" -> R.drawable.ic_v3_content_pathway
            "activity.activity", "internal.activity", "external.activity" -> R.drawable.ic_v3_content_activity
            "survey.survey", "internal.survey", "external.survey" -> R.drawable.ic_v3_content_survey
            "onboard.onboard", "internal.onboard", "external.onboard" -> R.drawable.ic_v2_onboard
            "event.session", "event.event", "internal.class", "external.class" -> R.drawable.ic_v3_content_class
            "event_program.eventprogram", "internal.class_program", "external.class_program" -> R.drawable.ic_v3_content_class_program
            "video.video", "internal.learning_material.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video" -> R.drawable.ic_v3_content_video
            "audio.audio", "internal.learning_material.audio", "external.learning_material.audio" -> R.drawable.ic_v3_content_audio
            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> R.drawable.ic_v3_content_document
            "material.article", "internal.learning_material.article", "external.learning_material.article" -> R.drawable.ic_v3_content_article
            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> R.drawable.ic_v3_content_flashcard
            "select_all" -> R.drawable.ic_v2_add
            "learning_content.learningcontent" -> R.drawable.ic_v2_learning_material
            "external.externaltraining", "internal.externaltraining" -> R.drawable.ic_external_training
            "course.coniclex", "external.course_coniclex" -> R.drawable.ic_v2_talsazo_x
            else -> R.drawable.ic_v2_public_learning
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Dictionary Text Resolver
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Returns the dictionary text for a content type.
     *
     * @param contentTypeCode The content type code.
     * @return Dictionary text.
     */
    fun dictForContentType(dataManager: DataManager, contentTypeCode: String): String {
        // Only two codes are renamed before the lookup. Every other code, such as "exam.exam", is
        // used as the dictionary key unchanged.
        return when {
            contentTypeCode == "video.video" -> dataManager.getDict("video")
            // The key "external_video" is also what dictForContentTypeVariant uses for
            // "video.video" with variation 2.
            contentTypeCode == "video.external" -> dataManager.getDict("external_video")
            else -> dataManager.getDict(contentTypeCode)
        }
    }

    /**
     * Returns the dictionary text for a content type with explicit video variation.
     *
     * @param dataManager The data manager instance.
     * @param contentTypeCode The content type code.
     * @param videoVariation Video variation: 2 selects the external video text for "video.video".
     * @return Dictionary text.
     */
    fun dictForContentTypeVariant(dataManager: DataManager, contentTypeCode: String, videoVariation: Int): String {
        // Only the pair of "video.video" and variation 2 is remapped. "video.video" with variation
        // 1 looks up the key "video.video" unchanged, not "video" as dictForContentType does.
        // "video.external" is never remapped here.
        return if (contentTypeCode == "video.video" && videoVariation == 2)
            dataManager.getDict("external_video")
        else dataManager.getDict(contentTypeCode)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Filter Icon Mapping
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Maps a filter key string to the corresponding filter icon drawable resource.
     */
    fun filterIconRes(filter: String): Int {
        // The FilterType values are not constants, so each branch is an equality check tried in
        // order. An unknown or empty key gets the same icon as LATEST.
        return when (filter) {
            FilterType.LATEST.value -> R.drawable.ic_filter_latest
            FilterType.POPULAR.value -> R.drawable.ic_filter_popular
            FilterType.RATING_REVIEW.value -> R.drawable.ic_filter_rating_review
            FilterType.EDITOR_PICK.value -> R.drawable.ic_filter_editor_pick
            FilterType.POINT.value -> R.drawable.ic_filter_point
            FilterType.ACHIEVEMENT.value -> R.drawable.ic_filter_achievement
            FilterType.BADGE.value -> R.drawable.ic_filter_badge
            else -> R.drawable.ic_filter_latest
        }
    }

    /**
     * Decides whether an item may appear in a list. A null or unlisted type reaches the else
     * branch and is allowed.
     */
    fun isAllowedInList(contentType: String?, status: Int? = null): Boolean {
        // "live.live" passes only when status is exactly 5, so a null status excludes it. Prefixed
        // codes such as "internal.live" hit the else branch and are allowed whatever the status.
        // The four session, event, pathway and program codes are always excluded.
        return when (contentType) {
            // Live items are allowed only with status 5
            "live.live" -> status == 5
            "event.session",
            "event.event",
            "learning_path.learningpath",
            "event_program.eventprogram" -> false
            else -> true
        }
    }

    /**
     * Writes a label made of the "total" word, a space and the unit formatted for the count into
     * tvTotal.
     */
    fun setTotalLabel(mDataManager: DataManager, total: Int, contentType: String, tvTotal: TextView) {
        // The unit key is picked by exact bare code, and any other code uses "content_unit".
        // External training is the only listed code whose key, "external_trainings", lacks the
        // "_unit" suffix.
        val unit: String = when (contentType) {
            "event.session", "event.event" -> mDataManager.getDict("class_unit")
            "learning_path.learningpath" -> mDataManager.getDict("pathway_unit")
            "course.course" -> mDataManager.getDict("course_unit")
            "exam.exam" -> mDataManager.getDict("test_unit")
            "live.live" -> mDataManager.getDict("live_unit")
            "learning_content.learningcontent" -> mDataManager.getDict("learning_material_unit")
            "survey.survey" -> mDataManager.getDict("survey_unit")
            "activity.activity" -> mDataManager.getDict("activity_unit")
            "onboard.onboard" -> mDataManager.getDict("onboard_unit")
            "public_learning.solvofen" -> mDataManager.getDict("public_learning_unit")
            "external_training.externaltraining" -> mDataManager.getDict("external_trainings")
            "event_program.eventprogram" -> mDataManager.getDict("class_program_unit")
            else -> mDataManager.getDict("content_unit")
        }
        // The unit is lowercased with Locale.ROOT so the result does not change with the device
        // language. It is then passed with total to PluralFormatter.formatChoice. For
        // "course.course" and total 3, the text is the "total" word, a space, then formatChoice of
        // the lowercased "course_unit" text and 3.
        tvTotal.text = String.format("%s %s", mDataManager.getDict("total"), PluralFormatter.formatChoice(unit.lowercase(Locale.ROOT), total))
    }

    /**
     * Colors the pair of navigation buttons in the primary color.
     */
    fun applyNavIconColors(mDataManager: DataManager, iconBackButton: ImageView, iconNextButton: ImageView) {
        // The next button is colored through its background tint, while the back button below gets
        // an outline and an icon tint instead.
        setBackgroundTintHex(iconNextButton, mDataManager.getPrimaryColor())
        // The stroke width passed is 1, and its color matches the icon tint set on the next line.
        setGradientStroke(iconBackButton, 1, mDataManager.getPrimaryColor())
        setImageTintHex(iconBackButton, mDataManager.getPrimaryColor())
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Detail Navigation
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Open the detail screen for a content item by type and ID.
     *
     * @param activity    Source activity (used for startActivity)
     * @param finishAfter Whether to finish the source activity afterwards
     * @param contentType Content type key (e.g. "exam.exam")
     * @param id          Content item ID
     * @param sectionId   Passed to the learning material detail screen
     */
    fun openContentDetail(activity: Activity, finishAfter: Boolean, contentType: String, id: Int, isResource: Boolean = false, sectionId: Int = 1) {
        // Both request codes lead to the same approval result screen. The remaining checks run in
        // order, and the first match decides the screen.
        val isContentRequest = contentType == "content_request.contentrequest"
        val isPublicRequest = contentType == "public_learning.publicrequest"
        // This branch builds the intent and calls startActivity itself, while every other branch
        // calls a static starter on the target screen.
        if (isContentRequest || isPublicRequest) {
            activity.startActivity(
                NewApprovalResultActivity.createIntent(
                    activity, id, false
                )
            )
        } else if (contentType == "course.course" ||
            contentType == "internal.course" ||
            contentType == "external.course"
        ) {
            CourseDetailActivity.launch(activity, id)
        } else if (contentType == "event.session" ||
            contentType == "event.event" ||
            contentType == "internal.class" ||
            contentType == "external.class"
        ) {
            ClassesDetailActivity.startWithFragment(activity, id)
        } else if (contentType == "event_program.eventprogram" ||
            contentType == "internal.class_program" ||
            contentType == "external.class_program"
        ) {
            ClassesProgramDetailActivity.start(activity, id)
        } else if (contentType == "content_program.velralio" ||
            contentType == "external.velralio" ||
            contentType == "internal.velralio"
        ) {
            LearningProgramDetailActivity.start(activity, id)
        } else if (contentType == "internal.learning_path.schedule" ||
            contentType == "internal.learning_path.online" ||
            contentType == "learning_path.learningpath" ||
            contentType == "external.learning_path.online" ||
            contentType == "external.learning_path.schedule"
        ) {
            PathwayDetailActivity.navigateToPathwayDetailActivity(activity, id)
        } else if (contentType == "live.live" ||
            contentType == "internal.live" ||
            contentType == "external.live"
        ) {
            LiveDetailActivity.startLive(activity, id)
        } else if (contentType == "survey.survey" ||
            contentType == "internal.survey" ||
            contentType == "external.survey"
        ) {
            // The code passed on is always "survey.survey", even when the incoming code was
            // "internal.survey" or "external.survey".
            SurveyDetailActivity.startSurveyContent(activity, id, "survey.survey")
        } else if (contentType == "activity.activity" ||
            contentType == "internal.activity" ||
            contentType == "external.activity"
        ) {
            ActivityDetailActivity.startById(activity, id)
        } else if (contentType == "exam.exam" ||
            contentType == "internal.test" ||
            contentType == "external.test"
        ) {
            // As with surveys, the code passed on is always "exam.exam" whatever prefix the caller
            // used.
            ExamDetailActivity.startForExam(activity, id, "exam.exam")
        } else if (contentType == "public_learning.solvofen" ||
            contentType == "internal.public_learning" ||
            contentType == "external.public_learning"
            ) {
            SolvoFenActivity.start(activity, id)
        } else if (ContentTypeGroups.obviLinTypes().contains(contentType)) {
            ObviLinDetailActivity.newInstance(activity, id, contentType, sectionId)
        } else if (contentType == "material.article" ||
            contentType == "internal.learning_material.article" ||
            contentType == "external.learning_material.article"
        ) {
            ObviLinArticleDetailActivity.launchFrom(activity, id)
        } else if (contentType == "external_training.externaltraining" ||
            contentType == "internal.externaltraining" ||
            contentType == "external.externaltraining"
        ) {
            ExternalTrainingDetailActivity.start(activity, id)
        }
        // Runs after any branch, including when no branch matched and nothing was launched. An
        // unknown type with finishAfter set to true therefore only closes the source activity.
        if (finishAfter) activity.finish()
    }

    /**
     * Open the E-Certificate screen.
     */
    fun openObsaren(activity: Activity, contentType: String, contentId: Int,
                         auditId: Int, contentRequestId: Int, experienceId: Int, requestStatus: Int) {
        // Forwards all seven values unchanged and in the same order.
        ObsarenActivity.startFromEcerLibrary(
            activity,
            contentType,
            contentId,
            auditId,
            contentRequestId,
            experienceId,
            requestStatus
        )
    }
}
