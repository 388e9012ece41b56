/*
 * Checks that each link form the router knows opens the right screen with the extras that screen
 * reads. follow runs one link through a fresh bare activity acting as caller and collects every
 * activity it started, in order. opens takes the last of those, compares its simple class name,
 * and compares each expected extra by value and boxed type. The three tests cover detail links,
 * material links that share one screen and differ by type extras, and list, error and forwarded
 * links.
 */
package com.talsazo.hrd.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Each link form the router knows opens its screen with the extras that screen reads, and closes the caller. */
class DeepLinkRouterTest : AppTest() {
    /**
     * The links are built on the same origin as the test server, so a link that is passed through
     * (category, forwarded, main-screen) keeps this prefix in its extra.
     */
    private val base = "http://127.0.0.1:8080"

    /** The screens [link] starts from a fresh caller, in order; the caller is finished. */
    private fun follow(link: String): List<Intent> {
        // A plain Activity stands in as the caller, so nothing but the router starts screens from
        // it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkRouter(host).route(host, Uri.parse(base + link), true)
        assertTrue(link, host.isFinishing)
        // nextStartedActivity pops one recorded start per call and gives null when none is left,
        // so the sequence ends there and the list keeps the start order.
        return generateSequence { shadowOf(host).nextStartedActivity }.toList()
    }

    private fun opens(link: String, screen: String, vararg extras: Pair<String, Any>) {
        // Only the last started screen is checked, so a router that starts a main screen first and
        // the target on top of it still passes.
        val intent = follow(link).last()
        assertEquals(link, screen, intent.component!!.className.substringAfterLast('.'))
        // Bundle.get returns the boxed value, so Int 7 matches only an int extra: a string "7" or
        // a long 7 would fail.
        extras.forEach { (key, value) -> assertEquals("$link $key", value, intent.extras!!.get(key)) }
    }

    @Test
    fun contentLinksOpenTheirDetailScreens() {
        opens("/course/7", "CourseDetailActivity", "EXTRAS_COURSE_ID" to 7)
        opens("/pathway/7", "PathwayDetailActivity", "PATHWAY_ID" to 7)
        // Two link forms lead to the same screen: /learning-path/8 gives PATHWAY_ID 8, just as
        // /pathway/8 would.
        opens("/learning-path/8", "PathwayDetailActivity", "PATHWAY_ID" to 8)
        opens("/news/7", "TorvaNixActivity", "EXTRAS_NEWS_UPDATE_ID" to 7)
        opens("/public-request/7", "NewApprovalResultActivity", "EXTRAS_PUBLIC_REQUEST_ID" to 7, "EXTRAS_IS_REQUESTER" to false)
        opens("/live/7", "LiveDetailActivity", "EXTRAS_LIVE_ID" to 7)
        opens("/activity/7", "ActivityDetailActivity", "EXTRAS_ACTIVITY_ID" to 7)
        opens("/provider/7", "ContentProviderDetailActivity", "EXTRAS_PROVIDER_ID" to 7)
        opens("/survey/7", "SurveyDetailActivity", "EXTRAS_SURVEY_ID" to 7, "EXTRAS_CONTENT_TYPE" to "survey.survey")
        opens("/test/7", "ExamDetailActivity", "EXTRAS_EXAM_ID" to 7, "EXTRAS_CONTENT_TYPE" to "exam.exam")
        opens("/class-program/7", "ClassesProgramDetailActivity", "EXTRAS_CLASSES_PROGRAM_ID" to 7)
        opens("/class/7", "ClassesDetailActivity", "EXTRAS_CLASSES_ID" to 7)
        opens("/learning-program/7", "LearningProgramDetailActivity", "EXTRAS_LEARNING_PROGRAM_ID" to 7)
        // The playlist owner comes from the query string (user_id=3), not from the path.
        opens("/learning-playlist/7?user_id=3", "LearningPlaylistActivity", "EXTRAS_LEARNING_PLAYLIST_ID" to 7, "EXTRAS_PLAYLIST_OWNER_ID" to 3)
        opens("/instructor/7", "InstructorDetailActivity", "EXTRAS_INSTRUCTOR" to 7)
        opens("/public-learning/7", "SolvoFenActivity", "EXTRAS_PUBLIC_LEARNING_ID" to 7)
        // The category screen also gets the full link it was opened with, origin included.
        opens("/category/7", "NewCategoryDetailActivity", "EXTRAS_CATEGORY_ID" to 7, "EXTRAS_DEEP_LINK" to "$base/category/7")
    }

    @Test
    fun materialLinksOpenTheMaterialScreenOfTheirType() {
        val material = "ObviLinDetailActivity"
        // Video and external video share a type code and differ only by EXTRAS_MATEIAL_TYPE_VIDEO,
        // 1 or 2.
        opens("/video/7", material, "EXTRAS_MATEIAL_ID" to 7, "EXTRAS_MATEIAL_TYPE" to "video.video", "EXTRAS_MATEIAL_TYPE_VIDEO" to 1)
        opens("/external-video/7", material, "EXTRAS_MATEIAL_ID" to 7, "EXTRAS_MATEIAL_TYPE" to "video.video", "EXTRAS_MATEIAL_TYPE_VIDEO" to 2)
        opens("/audio/7", material, "EXTRAS_MATEIAL_ID" to 7, "EXTRAS_MATEIAL_TYPE" to "audio.audio")
        opens("/flash-card/7", material, "EXTRAS_MATEIAL_ID" to 7, "EXTRAS_MATEIAL_TYPE" to "flashcard.flashcard")
        opens("/document/7", material, "EXTRAS_MATEIAL_ID" to 7, "EXTRAS_MATEIAL_TYPE" to "material.pdf")
        opens("/article/7", "ObviLinArticleDetailActivity", "EXTRAS_MATERIAL_ID" to 7)
        // A deeper path is no material page: the main screen opens instead.
        opens("/video/7/comments", "MainActivity")
    }

    @Test
    fun listErrorAndForwardedLinks() {
        opens("/news", "NewsUpdateListActivity")
        opens("/public-request", "WelreTroTabListActivity", "EXTRAS_IS_SELECT_WAITING_LIST_TAB" to false)
        opens("/public-request/admin", "WelreTroTabListActivity", "EXTRAS_IS_SELECT_WAITING_LIST_TAB" to true)
        opens("/error/503", "MainActivity", "ERROR_CODE" to 503)
        // With no code segment the error screen defaults to 404.
        opens("/error", "MainActivity", "ERROR_CODE" to 404)
        // "next" carries the real link; another path goes to the main screen, which opens its list.
        opens("/account/login/?next=$base/course/9", "CourseDetailActivity", "EXTRAS_COURSE_ID" to 9)
        // An unmatched path goes to the main screen with the whole link as given, query included,
        // for that screen to handle.
        opens("/course?is_coniclex=true", "MainActivity", "EXTRAS_URI_DEEP_LINK" to "$base/course?is_coniclex=true")
    }
}
