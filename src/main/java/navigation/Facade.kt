package navigation

import android.app.Activity

/**
 * Opens the app's screens from places that must not know their activity classes (error dialogs,
 * chat, content lists). Content screens take the content's id.
 */
interface Facade {
    fun openHome(activity: Activity)
    fun openLogin(activity: Activity)
    fun openLiteLogin(activity: Activity)
    fun goBack(activity: Activity)
    fun openDomainSelection(activity: Activity)
    fun openOrganizationDetail(activity: Activity)

    fun openCourse(activity: Activity, id: Int)
    fun openClass(activity: Activity, id: Int)
    fun openClassProgram(activity: Activity, id: Int)
    fun openOnboard(activity: Activity, id: Int)
    fun openActivity(activity: Activity, id: Int)
    fun openTest(activity: Activity, id: Int)
    fun openSurvey(activity: Activity, id: Int)
    fun openLearningPath(activity: Activity, id: Int, isSchedule: Boolean)
    fun openLive(activity: Activity, id: Int)
    fun openArticle(activity: Activity, id: Int)
    /** A video, audio, document or flash card; [contentTypeCode] tells which. */
    fun openExternal(activity: Activity, id: Int, contentTypeCode: String)
    fun openUnknown(activity: Activity, id: Int)
}
