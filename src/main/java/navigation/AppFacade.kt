/*
 * Implements Facade by turning each navigation request into a call to the target activity's own
 * static starter, with the caller's Activity as the start context. The content openers pass the
 * content id through unchanged. The DataManager is read only in openLogin, to choose between the
 * two login screens. The class holds no other state.
 */
package navigation

import android.app.Activity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.commo.organization.OrganizationActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity

/**
 * The app's [Facade]: each open* starts the screen with the start helper its own screens use
 * (the content ones as Continue5Fragment opens them; login by the login layout config, as the
 * splash screen picks it).
 */
class AppFacade(private val dataManager: DataManager) : Facade {
    /**
     * openHome is the only opener here that passes clearTask.
     */
    override fun openHome(activity: Activity) { MainActivity.NAVIGATOR.startMain(activity, clearTask = true) }

    override fun openLogin(activity: Activity) {
        // Only the exact string "1" picks NewLoginActivity; any other value, including null, opens
        // LoginActivity.
        if (dataManager.getConfigLoginLayout() == "1") NewLoginActivity.launch(activity) else LoginActivity.launch(activity)
    }

    /**
     * openLiteLogin and openDomainSelection start CloudemyActivity in the same way, so both lead
     * to the same screen.
     */
    override fun openLiteLogin(activity: Activity) { CloudemyActivity.LAUNCHER.start(activity) }
    /**
     * The caller's activity is finished, so the caller should not use it for further UI work after
     * this call.
     */
    override fun goBack(activity: Activity) { activity.finish() }
    override fun openDomainSelection(activity: Activity) { CloudemyActivity.LAUNCHER.start(activity) }
    override fun openOrganizationDetail(activity: Activity) { OrganizationActivity.start(activity, null) }

    override fun openCourse(activity: Activity, id: Int) { CourseDetailActivity.launch(activity, id) }
    override fun openClass(activity: Activity, id: Int) { ClassesDetailActivity.startWithFragment(activity, id) }
    override fun openClassProgram(activity: Activity, id: Int) { ClassesProgramDetailActivity.start(activity, id) }
    override fun openOnboard(activity: Activity, id: Int) { OnboardActivity.start(activity, id) }
    override fun openActivity(activity: Activity, id: Int) { ActivityDetailActivity.startById(activity, id) }
    /**
     * The exam screen always receives the fixed type code "exam.exam"; no code comes from the
     * caller.
     */
    override fun openTest(activity: Activity, id: Int) { ExamDetailActivity.startForExam(activity, id, "exam.exam") }
    /**
     * The survey screen always receives the fixed type code "survey.survey".
     */
    override fun openSurvey(activity: Activity, id: Int) { SurveyDetailActivity.startSurveyContent(activity, id, "survey.survey") }
    override fun openLearningPath(activity: Activity, id: Int, isSchedule: Boolean) { PathwayDetailActivity.navigateToPathwayDetailActivity(activity, id) }
    override fun openLive(activity: Activity, id: Int) { LiveDetailActivity.start(activity, id) }
    override fun openArticle(activity: Activity, id: Int) { ObviLinArticleDetailActivity.launchFrom(activity, id) }
    /**
     * Video, audio, document and flash card content all open ObviLinDetailActivity; only the
     * contentTypeCode passed through tells them apart.
     */
    override fun openExternal(activity: Activity, id: Int, contentTypeCode: String) { ObviLinDetailActivity.newInstance(activity, id, contentTypeCode, 1) }
    /**
     * A content type with no screen opens nothing, and the caller stays where it is.
     */
    override fun openUnknown(activity: Activity, id: Int) {}
}
