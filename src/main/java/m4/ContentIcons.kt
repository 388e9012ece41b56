/*
 * Holds drawable resource ids as plain Int vals: one per content type for the small type icon, and
 * one per material type for its card placeholder. Several types point at the same drawable, so
 * replacing one of those resources changes every type that shares it.
 */
package m4

import com.talsazo.kha.R

/**
 * Icons of the content types: the small type icons (ic...) and the card placeholders of the
 * learning materials (card...). Types without an icon of their own share the nearest one.
 */
object ContentIcons {
    val icCourse = R.drawable.ic_v3_content_course
    val icExternalCourse = R.drawable.ic_v3_content_course
    val icTest = R.drawable.ic_v3_content_test
    val icClass = R.drawable.ic_content_event
    val icEventProgram = R.drawable.ic_content_event
    val icLearningContent = R.drawable.ic_v2_learning_program
    val icVelraLio = R.drawable.ic_v2_learning_program
    val icExternalTraining = R.drawable.ic_external_training
    val icArticle = R.drawable.ic_v3_content_article
    val icLive = R.drawable.ic_v3_content_live
    val icActivity = R.drawable.ic_v3_content_activity
    val icVideo = R.drawable.ic_v3_content_video
    /**
     * Uses ic_v3_video, not the ic_v3_content_video of icVideo, so the two video kinds get
     * different icons.
     */
    val icExternalVideo = R.drawable.ic_v3_video
    val icAudio = R.drawable.ic_v3_content_audio
    val icDocument = R.drawable.ic_v3_content_document
    val icFlashCard = R.drawable.ic_v3_content_flashcard
    val icLearningPath = R.drawable.ic_v2_learning_path
    val icOnboard = R.drawable.ic_v2_onboard
    val icSurvey = R.drawable.ic_v3_content_survey
    val icSelectAll = R.drawable.ic_select_copy
    val icDefault = R.drawable.ic_image_blank

    /**
     * Each card value names the same drawable as the ic value of its type; for example, cardVideo
     * and icVideo both use ic_v3_content_video.
     */
    val cardExternalVideo = R.drawable.ic_v3_video
    val cardVideo = R.drawable.ic_v3_content_video
    val cardAudio = R.drawable.ic_v3_content_audio
    val cardDocument = R.drawable.ic_v3_content_document
    val cardFlashCard = R.drawable.ic_v3_content_flashcard
    val cardArticle = R.drawable.ic_v3_content_article
}
