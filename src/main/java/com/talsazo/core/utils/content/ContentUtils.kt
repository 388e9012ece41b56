/*
 * Turns content type code strings into display labels, drawable resources, normalized keys,
 * translated names and unit codes, and routes a code to its screen through the navigation facade.
 * Most mappings test substrings in a fixed order and return the first match, so when a code holds
 * several keywords, whichever check comes earlier decides. Only getContentIconRes compares whole
 * codes. The functions share no state and can be called in any order. A separate coroutine path
 * loads an image with Coil, takes its dominant color with Palette and paints that color onto a
 * view's background.
 */
package com.talsazo.core.utils.content

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import navigation.Facade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m4.AppColors
import m4.ContentIcons
import app.config2.Preferences
import app.dictionary.Dictionary

object ContentUtils {
    /**
     * Picks a Preferences label by the first keyword found in the code, so order settles overlaps.
     * For example, "class_program.x" hits the class branch. A code containing "external_video",
     * and no earlier keyword, gets the default label before the plain video check can match it.
     * When no keyword is present, the result is the fixed literal string in the else branch rather
     * than any Preferences label.
     */
    fun resolveLabel(pref: Preferences, externalContentTypeCode: String): String {
        return when {
            externalContentTypeCode.contains("course") -> pref.courseLabel()
            externalContentTypeCode.contains("class") -> pref.classLabel()
            externalContentTypeCode.contains("onboard") -> pref.onboardLabel()
            externalContentTypeCode.contains("activity") -> pref.activityLabel()
            externalContentTypeCode.contains("test") -> pref.testLabel()
            externalContentTypeCode.contains("survey") -> pref.surveyLabel()
            externalContentTypeCode.contains("learning_path") -> pref.learningPathLabel()
            externalContentTypeCode.contains("live") -> pref.liveLabel()
            externalContentTypeCode.contains("external_video") || externalContentTypeCode.contains("externalvideo") -> pref.defaultLabel()
            externalContentTypeCode.contains("video") -> pref.videoLabel()
            externalContentTypeCode.contains("audio") -> pref.audioLabel()
            externalContentTypeCode.contains("document") -> pref.documentLabel()
            externalContentTypeCode.contains("article") -> pref.articleLabel()
            externalContentTypeCode.contains("flash_card") -> pref.flashCardLabel()
            else -> "#202428"
        }
    }

    /**
     * Matches the whole code exactly, so a bare "course", or any code with extra text, falls
     * through to icDefault. Several codes share one icon, such as "internal.course" and
     * "course.course".
     */
    @DrawableRes
    fun getContentIconRes(
        code: String,
        typeMode: Int = 1,
        themeMode: Int = 0,
    ): Int {
        return when (code) {
            "internal.course",
            "course.course" -> ContentIcons.icCourse

            "external.course",
            "course.coniclex" -> ContentIcons.icExternalCourse

            "exam.exam" -> ContentIcons.icTest

            "event.event",
            "event.session" -> ContentIcons.icClass

            "learning_content.learningcontent" -> ContentIcons.icLearningContent

            "external_training.externaltraining" -> ContentIcons.icExternalTraining

            "material.article" -> ContentIcons.icArticle

            "live.live" -> ContentIcons.icLive

            "activity.activity" -> ContentIcons.icActivity

            // typeMode 1 picks the regular video icon
            "video.video" -> if (typeMode == 1) ContentIcons.icVideo else ContentIcons.icExternalVideo

            "audio.audio" -> ContentIcons.icAudio

            "material.pdf" -> ContentIcons.icDocument

            "flashcard.flashcard" -> ContentIcons.icFlashCard

            "learning_path.learningpath" -> ContentIcons.icLearningPath

            "select_all" -> ContentIcons.icSelectAll

            "onboard.onboard" -> ContentIcons.icOnboard

            "survey.survey" -> ContentIcons.icSurvey

            "event_program.eventprogram" -> ContentIcons.icEventProgram

            "content_program.velralio" -> ContentIcons.icVelraLio

            else -> ContentIcons.icDefault
        }
    }

    /**
     * Substring lookup in the same first-match style as resolveLabel. Learning paths are
     * recognised only in their ".online" or ".schedule" forms, so "learning_path.learningpath"
     * matches no branch and yields icDefault. "external_video" is tested before "video" because
     * every external video code also contains "video".
     */
    @DrawableRes
    fun getTypeIconRes(externalContentTypeCode: String): Int {
        return when {
            externalContentTypeCode.contains("course") -> ContentIcons.icCourse
            externalContentTypeCode.contains("class") -> ContentIcons.icClass
            externalContentTypeCode.contains("onboard") -> ContentIcons.icOnboard
            externalContentTypeCode.contains("activity") -> ContentIcons.icActivity
            externalContentTypeCode.contains("test") -> ContentIcons.icTest
            externalContentTypeCode.contains("survey") -> ContentIcons.icSurvey
            externalContentTypeCode.contains("learning_path.online") -> ContentIcons.icLearningPath
            externalContentTypeCode.contains("learning_path.schedule") -> ContentIcons.icLearningPath
            externalContentTypeCode.contains("live") -> ContentIcons.icLive
            externalContentTypeCode.contains("external_video") -> ContentIcons.icExternalVideo
            externalContentTypeCode.contains("video") -> ContentIcons.icVideo
            externalContentTypeCode.contains("audio") -> ContentIcons.icAudio
            externalContentTypeCode.contains("document") -> ContentIcons.icDocument
            externalContentTypeCode.contains("article") -> ContentIcons.icArticle
            externalContentTypeCode.contains("flash_card") -> ContentIcons.icFlashCard
            externalContentTypeCode.contains("learning_material") -> ContentIcons.icLearningContent
            externalContentTypeCode.contains("externaltraining") -> ContentIcons.icExternalTraining
            else -> ContentIcons.icDefault
        }
    }

    /**
     * Produces the key used for a content type. The two exact course codes are checked before
     * contains("course"), so "external.course" yields "course_coniclex" instead of "course". In
     * the same way, "class_program" comes before "class", and the two learning path forms come
     * before the generic "pathway". isShortVideo only matters on the external video branch.
     * Unmatched codes come back unchanged; for example, "select_all" returns "select_all".
     */
    fun normalizeContentType(externalContentTypeCode: String, isShortVideo: Boolean = false): String {
        return when {
            externalContentTypeCode == "internal.course" -> "course"
            externalContentTypeCode == "external.course" -> "course_coniclex"
            externalContentTypeCode.contains("course") -> "course"
            externalContentTypeCode.contains("class_program") -> "class_program"
            externalContentTypeCode.contains("class") -> "class"
            externalContentTypeCode.contains("onboard") -> "onboard"
            externalContentTypeCode.contains("activity") -> "activity"
            externalContentTypeCode.contains("test") -> "test"
            externalContentTypeCode.contains("survey") -> "survey"
            externalContentTypeCode.contains("learning_path.online") -> "online_learning_path"
            externalContentTypeCode.contains("learning_path.schedule") -> "schedule_learning_path"
            externalContentTypeCode.contains("learning_path") -> "pathway"
            externalContentTypeCode.contains("live") -> "live"
            externalContentTypeCode.contains("external_video") -> if(isShortVideo) "external_video_short" else "external_video"
            externalContentTypeCode.contains("video") -> "video"
            externalContentTypeCode.contains("audio") -> "audio"
            externalContentTypeCode.contains("document") -> "document"
            externalContentTypeCode.contains("article") -> "article"
            externalContentTypeCode.contains("flash_card") || externalContentTypeCode.contains("flashcard") -> "flash_card"
            externalContentTypeCode.contains("playlist") -> "new_playlist"
            externalContentTypeCode.contains("externaltraining") -> "external_training"
            else -> externalContentTypeCode
        }
    }

    /**
     * Works like normalizeContentType but passes a dictionary key to dict.translate, and also
     * accepts the event and exam spellings. Trace: "event_program.eventprogram" hits the
     * eventprogram check and translates "class_program"; if that check came after
     * contains("event"), it would translate "class" instead. All learning path forms share the
     * "pathway" key. An unmatched code is returned raw, without translation.
     */
    fun translateContentType(
        dict: Dictionary,
        externalContentTypeCode: String,
    ): String {
        return when {
            externalContentTypeCode == "internal.course" -> dict.translate(
                "course"
            )
            externalContentTypeCode == "external.course" -> dict.translate(
                "course_coniclex"
            )
            externalContentTypeCode.contains("course") -> return dict.translate("course")
            externalContentTypeCode.contains("class_program") -> dict.translate("class_program")
            externalContentTypeCode.contains("eventprogram") -> dict.translate("class_program")
            externalContentTypeCode.contains("class") -> dict.translate("class")
            externalContentTypeCode.contains("event") -> dict.translate("class")
            externalContentTypeCode.contains("onboard") -> dict.translate("onboard")
            externalContentTypeCode.contains("activity") -> dict.translate("activity")
            externalContentTypeCode.contains("test") -> dict.translate("test")
            externalContentTypeCode.contains("exam") -> dict.translate("test")
            externalContentTypeCode.contains("survey") -> dict.translate("survey")
            externalContentTypeCode.contains("learning_path") -> dict.translate("pathway")
            externalContentTypeCode.contains("live") -> dict.translate("live")
            externalContentTypeCode.contains("external_video") -> dict.translate("external_video")
            externalContentTypeCode.contains("video") -> dict.translate("video")
            externalContentTypeCode.contains("audio") -> dict.translate("audio")
            externalContentTypeCode.contains("document") -> dict.translate("document")
            externalContentTypeCode.contains("article") -> dict.translate("article")
            externalContentTypeCode.contains("flash_card") -> dict.translate("flash_card")
            externalContentTypeCode.contains("externaltraining") -> dict.translate("external_training")
            else -> externalContentTypeCode
        }
    }

    /**
     * Maps a type code to its unit code and accepts aliases the other mappings lack: "event" joins
     * class, "exam" joins test, "pdf" joins document and "flashcard" joins flash_card. For
     * example, "material.pdf" reaches the document branch and gives "document_unit", and
     * "exam.exam" gives "test_unit". An unmatched code is returned as is.
     */
    fun toUnitCode(contentTypeCode: String): String {
        return when {
            contentTypeCode.contains("course") -> "course_unit"
            contentTypeCode.contains("class") || contentTypeCode.contains("event") -> "class_unit"
            contentTypeCode.contains("onboard") -> "onboard_unit"
            contentTypeCode.contains("activity") -> "activity_unit"
            contentTypeCode.contains("test") || contentTypeCode.contains("exam") -> "test_unit"
            contentTypeCode.contains("survey") -> "survey_unit"
            contentTypeCode.contains("learning_path") -> "pathway_unit"
            contentTypeCode.contains("live") -> "live_unit"
            contentTypeCode.contains("external_video") -> "external_video_unit"
            contentTypeCode.contains("video") -> "video_unit"
            contentTypeCode.contains("audio") -> "audio_unit"
            contentTypeCode.contains("document")
                || contentTypeCode.contains("pdf") -> "document_unit"
            contentTypeCode.contains("article") -> "article_unit"
            contentTypeCode.contains("flash_card")
                || contentTypeCode.contains("flashcard") -> "flash_card_unit"
            contentTypeCode.contains("learning_material") -> "learning_material_unit"
            else -> contentTypeCode
        }
    }

    /**
     * Card artwork lookup in which both an "article" code and any unmatched code return
     * cardArticle, so every input resolves to one of the card resources.
     */
    @DrawableRes
    fun getCardIconRes(code: String): Int {
        return when {
            code.contains("external_video") -> ContentIcons.cardExternalVideo
            code.contains("video") -> ContentIcons.cardVideo
            code.contains("audio") -> ContentIcons.cardAudio
            code.contains("document") -> ContentIcons.cardDocument
            code.contains("flash_card") -> ContentIcons.cardFlashCard
            code.contains("article") -> ContentIcons.cardArticle
            else -> ContentIcons.cardArticle
        }
    }

    fun setBackgroundDominantColor(
        scope: CoroutineScope,
        context: Context,
        view: View,
        baseImage: String?,
    ) {
        // Returns at once and does the work in a coroutine on the caller's scope, so cancelling
        // that scope cancels a pending load. A result that is not a SuccessResult leaves the
        // view's background as it was.
        scope.launch {
            val loader = Coil.imageLoader(context)
            // Software bitmap so that Palette can read its pixels
            val request = ImageRequest.Builder(context)
                .data(baseImage)
                .allowHardware(false)
                .build()
            val result = loader.execute(request)
            if (result is SuccessResult) {
                // Palette needs a Bitmap, which is taken from the loaded drawable. generate with a
                // listener computes the palette in the background and hands it to
                // applyDominantColor when done.
                val bitmap = (result.drawable as BitmapDrawable).bitmap
                Palette.Builder(bitmap).generate { palette ->
                    applyDominantColor(context, view, palette)
                }
            }
        }
    }

    /**
     * Does nothing for a null palette. Otherwise, getDominantColor returns the dominant swatch's
     * color, or the color resolved from AppColors.paletteFallback when the palette has no dominant
     * swatch.
     */
    private fun applyDominantColor(
        context: Context,
        view: View,
        palette: Palette?,
    ) {
        palette?.let {
            view.setBackgroundColor(
                it.getDominantColor(
                    ContextCompat.getColor(
                        context,
                        AppColors.paletteFallback
                    )
                )
            )
        }
    }


    /**
     * Sends the code to one facade screen, chosen by the first keyword found in the order below.
     * Codes that match no branch go to openUnknown. Traced examples are "exam.exam",
     * "event.session" and "learning_path.learningpath", since only the "test", "class" and dotted
     * learning path spellings are checked here.
     */
    fun openContent(
        appFacade: Facade,
        activity: Activity,
        isFinish: Boolean,
        externalContentTypeCode: String,
        externalContentId: Int,
    ) {
        if (externalContentTypeCode.contains("course")) {
            appFacade.openCourse(activity, externalContentId)
        } else if (externalContentTypeCode.contains("class_program")) {
            appFacade.openClassProgram(activity, externalContentId)
        } else if (externalContentTypeCode.contains("class")) {
            appFacade.openClass(activity, externalContentId)
        } else if (externalContentTypeCode.contains("onboard")) {
            appFacade.openOnboard(activity, externalContentId)
        } else if (externalContentTypeCode.contains("activity")) {
            appFacade.openActivity(activity, externalContentId)
        } else if (externalContentTypeCode.contains("test")) {
            appFacade.openTest(activity, externalContentId)
        } else if (externalContentTypeCode.contains("survey")) {
            appFacade.openSurvey(activity, externalContentId)
        } else if (externalContentTypeCode.contains("learning_path.online")) {
            appFacade.openLearningPath(activity, externalContentId, false)
        } else if (externalContentTypeCode.contains("learning_path.schedule")) {
            appFacade.openLearningPath(activity, externalContentId, true)
        } else if (externalContentTypeCode.contains("live")) {
            appFacade.openLive(activity, externalContentId)
        } else if (externalContentTypeCode.contains("article")) {
            appFacade.openArticle(activity, externalContentId)
        } else if (externalContentTypeCode.contains("external_video") || externalContentTypeCode.contains(
                "video"
            ) || externalContentTypeCode.contains("audio")
            || externalContentTypeCode.contains("document") || externalContentTypeCode.contains("flash_card")
        ) {
            // Passes the raw type code along with the id, since all five media keywords share this
            // one call.
            appFacade.openExternal(activity, externalContentId, externalContentTypeCode)
        } else {
            appFacade.openUnknown(activity, externalContentId)
        }
        // Finishing comes after the open call, so the facade is handed the activity before it is
        // finished.
        if (isFinish) {
            activity.finish()
        }
    }
}
