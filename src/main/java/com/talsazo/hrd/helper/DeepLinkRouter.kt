/*
 * Turns an incoming deep-link URI into a screen launch, and can also build list fragments from a
 * path prefix or class name. route reads the optional "next" query parameter and uses it in place
 * of the URI when present. The first path segment is the type and the second is the numeric id.
 * The type "error" opens MainActivity with an error code. A numeric id sends the link to
 * routeContent, which opens a detail screen and hands media types to routeMaterial. Any other link
 * goes to routeNonContent. Each path through route ends by finishing the calling activity, so that
 * activity only routes and never stays on screen.
 */
package com.talsazo.hrd.helper

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.externaltraining.list.ExternalTrainingListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.pathway.PathwayFragment
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment as EventListFragment
import explore.ExploreFragment

/**
 * The context given here is used only to build the MainActivity back stack through
 * TaskStackBuilder. Launches and finish calls go through the Activity passed to each method.
 */
class DeepLinkRouter(
    private val context: Context
) {
    fun route(
        activity: Activity,
        uri: Uri,
        isBackToMain: Boolean? = false
    ) {
        val next = uri.getQueryParameter("next")
        // A missing or empty "next" keeps the original URI. Otherwise the wrapped link is parsed
        // and all later lookups, including query parameters, read from it.
        val newUri = if (next.isNullOrEmpty()) uri else Uri.parse(next)

        val type = newUri.pathSegments.getOrNull(0)
        // A second segment that isn't an integer gives null. For example, "/news/abc" or
        // "/public-request/admin" take the non-content branch, while "/course/42" yields id 42.
        val id = newUri.pathSegments.getOrNull(1)?.toIntOrNull()

        if (type == "error") {
            // "/error/500" passes 500, and "/error" with no numeric segment falls back to 404.
            val errorCode = id ?: 404

            MainActivity.startWithErrorCode(
                activity,
                errorCode
            )
            activity.finish()
            return
        }

        if (id != null) {
            // The value only has to start with "true", so "true" and "true1" both match. A missing
            // parameter gives false.
            val isSchedule = newUri.getQueryParameter("is_schedule")?.startsWith("true") == true

            routeContent(activity, type, id, isSchedule, newUri, isBackToMain)
        } else {
            routeNonContent(activity, type, newUri)
        }
    }

    /**
     * Only ExploreFragment is recognised here; any other simple name returns null.
     */
    fun createFragmentBySimpleName(fragmentSimpleName: String): Fragment? {
        return if (fragmentSimpleName == ExploreFragment::class.simpleName) ExploreFragment.newFragment() else null
    }

    fun createFragmentByPath(
        pathPrefix: String,
        isSchedule: Boolean,
        relativeEnrolled: Boolean
    ): Fragment? {
        // Several spellings map to the same list, for example "learning-path", "pathway" and
        // "learning_path.learningpath" all give PathwayFragment. An unmatched prefix returns null,
        // so callers must handle the absent fragment. Of the flags, only isSchedule reaches a
        // fragment, and only for the course list.
        return when (pathPrefix) {
            "learning-program", "content_program.velralio" -> LearningProgramListFragment.newInstance()
            "learning-path", "pathway", "learning_path.learningpath" -> PathwayFragment.create()
            "activity","activity.activity" -> ActivityListFragment.newInstanceWithFilter("activity.activity", null, true)
            "learning-material","learning_content.learningcontent" -> ObviLinListFragment.newInstanceByFilter("learning_content.learningcontent", isSortable = true)
            "course","course.course" -> CourseListFragment.newInstanceWithFilter("course.course", null, true, isSchedule)
            "provider" -> ContentProviderListFragment.newInstance()
            "class","event.event" -> EventListFragment.newInstanceForClass("event.event", null, null)
            "survey","survey.survey" -> SurveyListFragment.newInstanceWithFilter("survey.survey", null, true)
            "test","exam.exam" -> ExamListFragment.newInstanceWithFilter("exam.exam", null, true)
            "live","live.live" -> LiveListFragment.newInstanceWithFilter("live.live", null, true)
            "category" -> CategoryListFragment.newInstance()
            "public-learning","public_learning.solvofen" -> SolvoFenListFragment.newInstanceWithFilter("public_learning.solvofen", 0, null, true)
            "instructor" -> InstructorListFragment.newInstanceWithType(0, "explore.explore", true)
            "external_training.externaltraining" -> ExternalTrainingListFragment.newInstance()
            "class-program","event_program.eventprogram" -> EventListFragment.newInstanceForClass("event", null, null)
            else -> null
        }
    }

    private fun routeContent(
        activity: Activity,
        type: String?,
        id: Int,
        isSchedule: Boolean,
        uri: Uri,
        isBackToMain: Boolean?
    ) {
        // Both null and false pass this check. MainActivity is then started underneath, so backing
        // out of the detail screen lands on the main screen instead of leaving the app.
        if (isBackToMain != true) {
            TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .startActivities()
        }

        // Types not listed here, such as "news" with a numeric id, fall through to
        // MainActivity.startMain, so a numeric id never leaves the user without a screen.
        when (type) {
            "course" -> CourseDetailActivity.launch(activity, id)
            "pathway" -> PathwayDetailActivity.navigateToPathwayDetailActivity(activity, id)
            "learning-path" -> PathwayDetailActivity.navigateToPathwayDetailActivity(activity, id)
            "news" -> TorvaNixActivity.start(activity, id)
            "public-request" -> activity.startActivity(NewApprovalResultActivity.createIntent(activity, id, false))
            "live" -> LiveDetailActivity.start(activity, id)
            "activity" -> ActivityDetailActivity.startById(activity, id)
            "provider" -> ContentProviderDetailActivity.start(activity, id)
            "survey" -> SurveyDetailActivity.startSurveyContent(activity, id, "survey.survey")
            "test" -> ExamDetailActivity.startForExam(activity, id, "exam.exam")
            "class-program" -> ClassesProgramDetailActivity.start(activity, id)
            "class" -> ClassesDetailActivity.startWithFragment(activity, id)
            "learning-program" -> LearningProgramDetailActivity.start(activity, id)
            "learning-playlist" -> {
                // A third path segment means a longer path than this route understands, so
                // "/learning-playlist/7" opens the playlist but "/learning-playlist/7/x" goes to
                // the main screen. A missing or non-numeric user_id becomes owner 0.
                if (uri.pathSegments.getOrNull(2) == null) {
                    val userId = uri.getQueryParameter("user_id")?.toIntOrNull()
                    LearningPlaylistActivity.start(activity, id, false, ownerId = userId ?: 0)
                } else {
                    MainActivity.startMain(activity)
                }
            }

            "video", "audio", "flash-card", "article", "external-video", "document" -> {
                // Material types use the same rule: "/video/9" is routed by routeMaterial, while
                // "/video/9/extra" opens the main screen.
                if (uri.pathSegments.getOrNull(2) == null) {
                    routeMaterial(activity, type, id)
                } else {
                    MainActivity.startMain(activity)
                }
            }

            "instructor" -> InstructorDetailActivity.start(activity, id)
            "public-learning" -> SolvoFenActivity.start(activity, id)
            "category" -> NewCategoryDetailActivity.start(activity, id, uri.toString())

            else -> MainActivity.startMain(activity)
        }

        // Runs after whichever launch the when chose, including the fallback to the main screen.
        activity.finish()
    }

    /** Handles news, public-request, and unknown deep links */
    private fun routeNonContent(
        activity: Activity,
        type: String?,
        data: Uri
    ) {
        // Here "news" and "public-request" always build the MainActivity back stack, because
        // isBackToMain is not passed in. Any other type, including a null type from an empty path,
        // hands the full URI string to MainActivity as deepLink.
        when (type) {
            "news" -> {
                TaskStackBuilder.create(context)
                    .addNextIntent(Intent(context, MainActivity::class.java))
                    .startActivities()
                NewsUpdateListActivity.start(activity)
            }

            "public-request" -> {
                // This branch is reached only when the second segment is not numeric, so
                // "/public-request/admin" opens the approval tab list in approver mode. Any other
                // non-numeric segment opens it in requester mode.
                val isApproveFlow = data.pathSegments?.getOrNull(1) == "admin"
                TaskStackBuilder.create(context)
                    .addNextIntent(Intent(context, MainActivity::class.java))
                    .startActivities()
                WelreTroTabListActivity.start(activity, isApproveFlow)
            }

            else -> MainActivity.startMain(activity, deepLink = data.toString())
        }

        activity.finish()
    }

    /** Handles material sub-routing (video, audio, flash-card, etc.) */
    private fun routeMaterial(activity: Activity, type: String?, id: Int) {
        // "video" and "external-video" share the "video.video" type and differ only in the last
        // argument, 1 versus 2. Articles use a separate activity. No finish is called here,
        // because routeContent finishes after this returns.
        when (type) {
            "video" -> ObviLinDetailActivity.newInstance(activity, id, "video.video", 1)
            "external-video" -> ObviLinDetailActivity.newInstance(activity, id, "video.video", 2)
            "flash-card" -> ObviLinDetailActivity.newInstance(activity, id, "flashcard.flashcard", 1)
            "article" -> ObviLinArticleDetailActivity.launchFrom(activity, id)
            "audio" -> ObviLinDetailActivity.newInstance(activity, id, "audio.audio", 1)
            "document" -> ObviLinDetailActivity.newInstance(activity, id, "material.pdf", 1)
            else -> MainActivity.startMain(activity)
        }
    }
}
