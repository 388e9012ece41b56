/*
 * Tests the competency screens of the grow package: my overview, reviewing and history tabs, a
 * competency's suggested contents, a competency's detail, a manager's target change, the filter
 * boxes, and the assessment form. One handler answers paged GETs under /grow/ from a map of paths,
 * while single answers come from respond. Each test saves the grow config, builds a screen from a
 * launcher's intent or a created one, polls for its texts, taps through views found breadth first,
 * and checks the requests or the activities started.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.config2.Preferences
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.CompetencyDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.AssessFormActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.SelectBoxActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterCheckBoxListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.SuggestionActivity
import com.talsazo.hrd.util.CompetencyEntityType
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * My competencies (Profile tab JOURNEY) with the grow package the launcher saved from the config: all my
 * competencies, the ones under review and my history; a competency's suggested contents; a competency's detail
 * (evaluation and history log); a manager setting a member's target level and assessing the member with the form.
 */
@Config(qualifiers = "w411dp-h4000dp")
class CompetencyProfileActivityTest : AppTest() {
    /**
     * Maps an encoded path to its JSON results array. The map is filled by page and read by the
     * /grow/ handler on every request, and each test gets a fresh map.
     */
    private val pages = mutableMapOf<String, String>()

    /** Answers GET [path] (any query) with a page of [results]; the pages after it are empty. */
    private fun page(path: String, results: String) {
        // The map is read when each request arrives, not when page is called, so a path added
        // after the screen opened, such as the suggested contents, is still answered.
        pages[path] = results
        respondWith("/grow/") { r ->
            val results = pages[r.requestUrl!!.encodedPath] ?: return@respondWith MockResponse().setResponseCode(404)
            // A request with no page parameter, or with page=1, gets the rows; page=2 or any later
            // page gets an empty array, so a list that pages on stops after the first page.
            val rows = if ((r.requestUrl!!.queryParameter("page") ?: "1") == "1") results else "[]"
            // The envelope is the same for every path: count and total are 2 and next is null,
            // whatever the rows hold.
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"status_code":200,"data":{"page_size":24,"page":1,"count":2,"total":2,"next":null,"previous":null,"results":$rows}}""")
        }
    }

    /**
     * The user id 3 saved here is the "people/3" segment in every path of my own competencies. The
     * four flags turn on the grow package, manager assessment, suggestions and learning history.
     */
    private fun growConfig() {
        PathsConfig.save("\"grow-competency-package\":{\"value\":\"grow\"}", "\"assess-competency-is-enable\":{\"value\":true}",
            "\"suggestion-is-enabled\":{\"value\":true}", "\"config-learning-history-is-enabled\":{\"value\":true}").saveUserId(3)
        // Marks the user as logged in, in the Preferences that the screens read.
        GlobalContext.get().get<Preferences>().setAccessLogin(true)
    }

    /**
     * Same polling as in the library tests: 100 ms of main-looper time, then every text must be
     * present under the decor view, in any order.
     */
    private fun shows(activity: Activity, vararg texts: String) = waitFor {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PathsConfig.texts(activity.window.decorView).containsAll(texts.toList())
    }

    /**
     * Yields views level by level, breadth first: the root, then all its children, then their
     * children. The sequence ends when a level has no children, because ifEmpty turns an empty
     * list into null. With this order, first returns the shallowest match and last the deepest.
     */
    private fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { level ->
        level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten()

    /**
     * Two rows: id 51 holds competency 5, "Teamwork", and id 52 holds competency 6. Paths that
     * name a row use 51, and paths that name a competency use 5.
     */
    private val competencies = """[
        {"id":51,"competency":{"id":5,"name":"Teamwork","code":"TW-1"},"target_proficiency_level":{"name":"Expert","level":3},"current_proficiency_level":{"name":"Basic","level":1},"progress":40},
        {"id":52,"competency":{"id":6,"name":"Safety mindset","code":"SM-2"},"target_proficiency_level":{"name":"Master","level":4},"current_proficiency_level":{"name":"Expert","level":3},"progress":80}]"""

    @Test
    fun showsMyCompetenciesReviewingAndHistoryAndOpensSuggestions() {
        growConfig()
        // Three lists for user 3: the overview, the reviewing tab and the history tab, each served
        // by the paged handler.
        page("/grow/competency/people/3/", competencies)
        page("/grow/competency/people/3/competency/user/review/", competencies)
        page("/grow/competency/people/3/history/", """[
            {"id":1,"content":{"name":"Fire drill","code":"FD-1","content_id":11,"content_type":"course.course"},"datetime_complete":"2025-03-01T10:00:00Z",
             "competency_list":[{"detail":{"id":5,"name":"Teamwork"}}]},
            {"id":2,"content":{"name":"Team huddles","code":"TH-2","content_id":12,"content_type":"course.course"},"datetime_complete":"2025-04-01T10:00:00Z",
             "competency_list":[{"detail":{"id":6,"name":"Safety mindset","code":"SM-2"}}]}]""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompetencyProfileActivity.start(host)
        val activity = Robolectric.buildActivity(CompetencyProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // "target : Expert" is built from the first row's target level name.
        shows(activity, "overview", "reviewing", "history", "Teamwork", "TW-1", "Safety mindset", "target : Expert", "Fire drill", "Team huddles")

        // a history row's competency opens its card with its code
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The tag is found by its id and its exact single text, then the search climbs to the
        // first ancestor that has a click listener.
        var tag = views(activity.window.decorView).first { it.id == ViewIds.tvTagName && PathsConfig.texts(it) == listOf("Safety mindset") }
        while (!tag.hasOnClickListeners()) tag = tag.parent as View
        tag.performClick()
        // The card is the last shown dialog that has a tv_id view, which skips any other dialog
        // that is still listed as shown.
        val card = ShadowDialog.getShownDialogs().last { it.findViewById<View>(ViewIds.tv_id) != null }
        // "SM-2" can only come from the history row's competency detail, because the Teamwork tag
        // in the history has no code.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(card.window!!.decorView).contains("SM-2") }
        card.dismiss()
        // The clock moves on after dismissing, so the dismissal finishes before the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // a competency's light bulb opens its suggested contents
        page("/grow/competency/people/3/competency/51/suggested-content", """[
            {"id":1,"name":"Working in teams","content_type":"course.course","code":"WT-1","content_id":21},
            {"id":2,"name":"Listening skills","content_type":"course.course","code":"LS-2","content_id":22}]""")
        // The first shown bulb belongs to the first overview row, id 51, which matches the
        // suggested-content path registered just above.
        views(activity.window.decorView).first { it.id == ViewIds.icSuggestion && it.isShown }.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SuggestionActivity::class.java.name, next.component!!.className)
        // The started intent is built into a real SuggestionActivity, which loads the two contents
        // from the page just registered.
        val suggestions = Robolectric.buildActivity(SuggestionActivity::class.java, next).setup().get()
        shows(suggestions, "Working in teams", "Listening skills")
    }

    /**
     * Id 12 is the "people/12" segment in the manager paths; the name and code are the texts
     * expected in the member's header.
     */
    private val member = Profile(id = 12, first_name = "Napat", last_name = "Kaew", code = "EMP-12")

    @Test
    fun aManagerOpensAMembersCompetencyProfile() {
        growConfig()
        // Only the member's overview list is answered; the paged handler gives a 404 to any other
        // /grow/ path.
        page("/grow/competency/people/12/", competencies)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the team member's card opens it
        CompetencyProfileActivity.start(host, member)
        val activity = Robolectric.buildActivity(CompetencyProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The header shows the member's first and last name joined by one space, together with the
        // member's code.
        shows(activity, "Napat Kaew", "EMP-12", "Teamwork", "Safety mindset")
    }
    /**
     * Row 51 of competency 5, with levels Expert (3) and Basic (1). The row id goes into the PATCH
     * path and the competency id into the evaluate paths and the PATCH body.
     */
    private val teamwork = UserCompetencyDetail(51, NewCompetencyDetail(id = 5, name = "Teamwork", code = "TW-1"),
        ProficiencyDetail(name = "Expert", level = 3), ProficiencyDetail(name = "Basic", level = 1))

    @Test
    fun aManagerSetsAMembersTargetLevel() {
        growConfig()
        // The levels are fetched under people/5, so this path carries the competency's id 5, not
        // the member's 12.
        respond("/grow/competency/people/5/meta/proficiency-level/", """{"status_code":200,"data":[
            {"id":1,"name":"Expert","level":3},{"id":2,"name":"Master","level":4}]}""")
        // The PATCH goes to the member's row: people/12 and competency 51, the row id.
        respond("/grow/competency/people/12/competency/51/", """{"status_code":200,"data":{}}""")
        // as the member's competency menu "edit target" opens it
        val intent = SelectBoxActivity.createIntent(Robolectric.buildActivity(Activity::class.java).setup().get(), "edit_target",
            "confirm", false, member.id, arrayListOf(CompetencyEntityType.EDIT_TARGET), null, teamwork)
        val box = Robolectric.buildActivity(SelectBoxActivity::class.java, intent).setup().get()
        // Waits for the levels request first, so the check that follows is made once the request
        // is out.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/grow/competency/people/5/meta/proficiency-level/" } }
        shows(box, "Expert")
        // the box shows the current target before the levels' answer, which its picker hands on
        val boxModel = (SelectBoxActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(box) as Lazy<*>).value
        // Once proficiencyItems is non-empty, the levels' answer is in the view model, so the
        // picker opened next receives both levels.
        waitFor { (boxModel as com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel.CompetencySelectBoxViewModel).proficiencyItems.value?.isNotEmpty() == true }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The select field inside the target section opens the picker for a result; the test
        // captures the intent the box started it with.
        box.findViewById<View>(ViewIds.layout_target_proficiency_level).findViewById<View>(ViewIds.tv_select_filter).performClick()
        val pick = shadowOf(box).nextStartedActivityForResult
        assertEquals(SelectSearchFilterListActivity::class.java.name, pick.intent.component!!.className)
        val list = Robolectric.buildActivity(SelectSearchFilterListActivity::class.java, pick.intent).setup().get()
        shows(list, "Expert", "Master")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The last clickable view whose only text is "Master" is the deepest one, so the tap lands
        // on the row itself.
        views(list.window.decorView).last { it.hasOnClickListeners() && PathsConfig.texts(it) == listOf("Master") }.performClick()
        val picked = shadowOf(list)
        // The list's result code and intent are handed back to the box as if the picker had
        // returned, which sets Master as the chosen target.
        shadowOf(box).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        box.findViewById<View>(ViewIds.btnDone).performClick()
        // Done sends the update asynchronously, so the test waits for the first PATCH before
        // reading it.
        waitFor { requests.any { it.method == "PATCH" } }
        val sent = requests.single { it.method == "PATCH" }
        assertEquals("/grow/competency/people/12/competency/51/", sent.requestUrl!!.encodedPath)
        val body = JSONObject(sent.body.readUtf8())
        // 4 is Master's level, not its id 2, so the body carries the level number.
        assertEquals(4, body.getInt("target_proficiency_level"))
        // competency is 5, the competency's id from teamwork, not the row id 51.
        assertEquals(5, body.getInt("competency"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aManagersNewCompetencyAndFilterShowOnlyTheirSections() {
        growConfig()
        // without the assessment (review mode), a manager adds a member's competencies
        PathsConfig.save("\"grow-competency-package\":{\"value\":\"grow\"}")
        page("/grow/competency/people/12/", competencies)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompetencyProfileActivity.start(host, member)
        val activity = Robolectric.buildActivity(CompetencyProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shows(activity, "Teamwork")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The order of this list sets the order of the expected lists, since filter keeps it.
        val sections = listOf(ViewIds.layout_select_competency_type, ViewIds.layout_select_competency_group, ViewIds.layout_competency,
            ViewIds.layout_target_proficiency_level, ViewIds.layout_proficiency_level, ViewIds.layout_content_type_list)
        // the "new competency" button, then the list's filter: each box shows the sections it asks for
        for ((button, shown) in listOf(ViewIds.layoutAddNewCompetency to listOf(ViewIds.layout_competency, ViewIds.layout_target_proficiency_level),
                ViewIds.tvFilter to listOf(ViewIds.layout_select_competency_type, ViewIds.layout_select_competency_group))) {
            // Each button opens a SelectBoxActivity for a result, which is then built from the
            // captured intent.
            views(activity.window.decorView).first { it.id == button && it.isShown }.performClick()
            val box = Robolectric.buildActivity(SelectBoxActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // New competency must show only the competency and target-level sections, and the
            // filter only the type and group sections.
            assertEquals(shown, sections.filter { box.findViewById<View>(it).isShown })
        }
    }

    @Test
    fun aFilterOfTheCompetencyGroupAloneShowsTheGroupSectionLoaded() {
        growConfig()
        // Only the group list is answered, because the filter asks for that one entity type alone.
        respond("/grow/competency/meta/group/", """{"status_code":200,"data":[{"id":1,"name":"Leadership"},{"id":2,"name":"Safety"}]}""")
        val intent = SelectBoxActivity.createIntent(Robolectric.buildActivity(Activity::class.java).setup().get(), "filter",
            "apply", true, 3, arrayListOf(CompetencyEntityType.COMPETENCY_GROUP))
        val box = Robolectric.buildActivity(SelectBoxActivity::class.java, intent).setup().get()
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/grow/competency/meta/group/" } }
        // the group's section shows, its loading ended once the groups came; the type's section stays hidden
        val group = box.findViewById<View>(ViewIds.layout_select_competency_group)
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The group section passes once it is shown and no progress bar inside it is still
            // shown, meaning its loading ended when the groups arrived.
            group.isShown && views(group).none { it is android.widget.ProgressBar && it.isShown }
        }
        assertTrue(!box.findViewById<View>(ViewIds.layout_select_competency_type).isShown)
    }

    @Test
    fun aManagerAssessesAMemberWithTheForm() {
        growConfig()
        // Both questions are optional text areas that already hold answers, so the form can be
        // submitted without typing.
        respond("/grow/competency/people/12/competency/5/manager/evaluate/question/", """{"status_code":200,"data":{
            "assessment_form":"Quarterly review","competency":{"id":5,"name":"Teamwork"},
            "current_proficiency_level":{"name":"Basic","level":1},"target_proficiency_level":{"name":"Expert","level":3},
            "section_list":[{"id":7,"name":"Working with others","sort":1,"question_list":[
                {"id":71,"name":"Shares knowledge with the team","type":"text_area","is_optional":true,"answer":"Runs the weekly huddle","sort":1},
                {"id":72,"name":"Asks for help early","type":"text_area","is_optional":true,"answer":"Yes","sort":2}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the member's competency detail opens it to evaluate
        val intent = AssessFormActivity.createIntent(host, member, teamwork, isViewResult = false)
        val form = Robolectric.buildActivity(AssessFormActivity::class.java, intent).setup().get()
        // A form with one section labels its next button "submit".
        shows(form, "Shares knowledge with the team", "Asks for help early", "submit")

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the activity's own next button (the section fragment's layout has one of the same id)
        views(form.window.decorView).first { it.id == ViewIds.btnNext && PathsConfig.texts(it) == listOf("submit") }.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val sent = requests.single { it.method == "POST" }
        assertEquals("/grow/competency/people/12/competency/5/manager/evaluate/question/", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        // The answer loaded from the server is sent back unchanged in the POST body.
        assertTrue(body, body.contains("Runs the weekly huddle"))
        // The question GET carries current_proficiency_level=1, the current level of teamwork,
        // Basic.
        assertEquals("1", requests.first { it.method == "GET" && it.requestUrl!!.encodedPath.endsWith("/evaluate/question/") }
            .requestUrl!!.queryParameter("current_proficiency_level"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aManagerEvaluatesFromTheDetailAndTheFormsAnswerIsPosted() {
        growConfig()
        // is_evaluate is true, so the detail offers the evaluate button. The empty history log
        // keeps its tab from waiting.
        respond("/grow/competency/people/12/competency/5/manager/evaluate/", """{"status_code":200,"data":{"criteria_list":[],"progress":40,
            "is_minimum_content":false,"competency":{"id":5,"name":"Teamwork","code":"TW-1"},"current_proficiency_level":{"name":"Basic","level":1},
            "target_proficiency_level":{"name":"Expert","level":3},"assessment_form":"Quarterly review","is_evaluate":true,
            "count":0,"pickings_status":{"id":1,"display_name":"in_progress"}}}""")
        respond("/grow/competency/people/12/competency/5/manager/evaluate/history-log/", """{"status_code":200,"data":{"count":0,"next":null,"results":[]}}""")
        // A required radio question with two choices: 811 "Rarely" and 812 "Often".
        respond("/grow/competency/people/12/competency/5/manager/evaluate/question/", """{"status_code":200,"data":{
            "assessment_form":"Quarterly review","competency":{"id":5,"name":"Teamwork"},
            "current_proficiency_level":{"name":"Basic","level":1},"target_proficiency_level":{"name":"Expert","level":3},
            "section_list":[{"id":7,"name":"Working with others","sort":1,"question_list":[
                {"id":81,"name":"Shares knowledge with the team","type":"radio_button","is_optional":false,"sort":1,
                 "choice_list":[{"id":811,"name":"Rarely","sort":1},{"id":812,"name":"Often","sort":2}]}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the member's competency card opens it
        CompetencyDetailActivity.start(host, teamwork, member)
        val detail = Robolectric.buildActivity(CompetencyDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The detail is ready once its assessment form name and the evaluate label are shown.
        shows(detail, "Quarterly review", "evaluate")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The evaluate button is found by its id among shown views, then its tap starts
        // AssessFormActivity.
        views(detail.window.decorView).first { it.id == com.talsazo.kha.R.id.btnEvaluate && it.isShown }.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(AssessFormActivity::class.java.name, next.component!!.className)
        val form = Robolectric.buildActivity(AssessFormActivity::class.java, next).setup().get()
        // the question's answers show and take a tap
        shows(form, "Shares knowledge with the team *", "Rarely", "Often", "submit")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The radio button is matched by its text, so "Often", id 812, is the choice that gets
        // posted.
        views(form.window.decorView).first { it is android.widget.RadioButton && it.text.toString() == "Often" }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        views(form.window.decorView).first { it.id == ViewIds.btnNext && PathsConfig.texts(it) == listOf("submit") }.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val sent = requests.single { it.method == "POST" }
        assertEquals("/grow/competency/people/12/competency/5/manager/evaluate/question/", sent.requestUrl!!.encodedPath)
        // The POST repeats the form's structure: the first section's first question carries the id
        // of the question answered.
        val question = JSONObject(sent.body.readUtf8()).getJSONArray("section_list").getJSONObject(0).getJSONArray("question_list").getJSONObject(0)
        assertEquals(81, question.getInt("id"))
        // A radio answer is an array of choice objects; the chosen one carries id 812.
        assertEquals(812, question.getJSONArray("answer").getJSONObject(0).getInt("id"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCompetencysDetailShowsItsEvaluationAndHistory() {
        growConfig()
        // With no profile, the detail uses my own paths: people/3, the saved user id, and
        // user/evaluate instead of manager/evaluate.
        respond("/grow/competency/people/3/competency/5/user/evaluate/", """{"status_code":200,"data":{"criteria_list":[],"progress":40,
            "competency":{"id":5,"name":"Teamwork","code":"TW-1"},"current_proficiency_level":{"name":"Basic","level":1},
            "target_proficiency_level":{"name":"Expert","level":3},"evaluated_proficiency_level":{"name":"Basic","level":1},
            "snap_datetime":"2025-03-01T10:00:00Z","count":0,"pickings_status":{"id":1,"display_name":"in_progress"}}}""")
        // the first page only (the list pages on while a page answers)
        respond("/grow/competency/people/3/competency/5/user/evaluate/history-log/?format=json", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":91,"current_proficiency_level":{"name":"Basic","level":1},"target_proficiency_level":{"name":"Expert","level":3},"update_status_display":"self_assessed","created_by":"Somchai","datetime_updated":"2025-03-01T10:00:00Z","is_evaluated":true},
            {"id":92,"current_proficiency_level":{"name":"Novice","level":0},"target_proficiency_level":{"name":"Expert","level":3},"update_status_display":"target_changed","created_by":"Anan","datetime_updated":"2025-02-01T10:00:00Z","is_evaluated":false}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as a reviewing row's detail opens it for my own competency
        CompetencyDetailActivity.start(host, teamwork, null)
        val detail = Robolectric.buildActivity(CompetencyDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // the evaluation tab (header, levels, progress) and the history tab's log
        shows(detail, "evaluation", "history", "Teamwork", "TW-1", "pickings : in_progress", "proficiency_level : Expert", "40%",
            "update : self_assessed", "update_by : Somchai", "update : target_changed", "update_by : Anan")
        // The selected "evaluation" tab's (white) label lies on the indicator's fill, which covers the label.
        val tabs = detail.findViewById<com.google.android.material.tabs.TabLayout>(com.talsazo.kha.R.id.tlCompetencyDetail)
        // Drawing once onto a bitmap of the tab layout's size runs the draw pass that places the
        // indicator drawable, so its bounds are set when read.
        tabs.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(tabs.width, tabs.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val label = tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.findViewById<View>(com.talsazo.kha.R.id.tvTabTitle)
        val strip = rect(tabs.getChildAt(0))
        // The indicator's bounds are relative to the tab strip, child 0, so they are shifted by
        // the strip's rect to compare them with the label's rect.
        val fill = android.graphics.Rect(tabs.tabSelectedIndicator.bounds).apply { offset(strip.left, strip.top) }
        // The label must be the "evaluation" text, have a height, and lie fully inside the
        // indicator's fill.
        assertTrue("$fill ${rect(label)}", PathsConfig.texts(label) == listOf("evaluation") && label.height > 0 && fill.contains(rect(label)))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theOverviewsFiltersHaveRoomOnThePage() {
        growConfig()
        // Only the overview list is answered; the filters on the page do not need a list of their
        // own here.
        page("/grow/competency/people/3/", competencies)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompetencyProfileActivity.start(host)
        val activity = Robolectric.buildActivity(CompetencyProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shows(activity, "overview", "filter_by", "competency_group")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the page scrolls the group filter into the window, where a finger reaches it
        val group = views(activity.window.decorView).first { it.id == ViewIds.layout_select_competency_group }
        // Passing true asks the scrolling parents to bring the group's whole rect into view at
        // once, without animation.
        group.requestRectangleOnScreen(android.graphics.Rect(0, 0, group.width, group.height), true)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val at = IntArray(2).also { group.getLocationInWindow(it) }
        val window = activity.window.decorView
        // The group must be shown, have a size, and lie fully within the decor view's height after
        // the scroll.
        assertTrue("${at.toList()} ${group.width}x${group.height}", group.isShown && group.height > 0 && group.width > 0 &&
            at[1] >= 0 && at[1] + group.height <= window.height)
        group.performClick()
        // The group filter opens the checkbox list picker for a result, which allows more than one
        // group.
        assertEquals(SelectSearchFilterCheckBoxListActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCompetencyTagsTextStandsOutOnItsPill() {
        growConfig()
        // Only the history is answered; the overview path gets a 404 from the paged handler, so it
        // adds no Teamwork text of its own.
        page("/grow/competency/people/3/history/", """[{"id":1,"content":{"name":"Fire drill","code":"FD-1","content_id":11,"content_type":"course.course"},
            "datetime_complete":"2025-03-01T10:00:00Z","competency_list":[{"detail":{"id":5,"name":"Teamwork"}}]}]""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompetencyProfileActivity.start(host)
        val activity = Robolectric.buildActivity(CompetencyProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shows(activity, "Fire drill", "Teamwork")
        // a history row's tag: its text colour against the pill's tint
        val tag = views(activity.window.decorView).first { it.id == ViewIds.tvTagName && PathsConfig.texts(it) == listOf("Teamwork") }
            as android.widget.TextView
        // The tint is required here: a tag with no background tint fails on the !! before any
        // contrast is measured.
        val contrast = androidx.core.graphics.ColorUtils.calculateContrast(tag.currentTextColor, tag.backgroundTintList!!.defaultColor)
        // 4.5:1 is the ratio asked of normal-size text against its background.
        assertTrue("$contrast", contrast >= 4.5)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aManagersZeroInANumberQuestionIsPosted() {
        growConfig()
        // A required number question, so its label gets " *" and the field must hold a value
        // before submit.
        respond("/grow/competency/people/12/competency/5/manager/evaluate/question/", """{"status_code":200,"data":{
            "assessment_form":"Quarterly review","competency":{"id":5,"name":"Teamwork"},
            "current_proficiency_level":{"name":"Basic","level":1},"target_proficiency_level":{"name":"Expert","level":3},
            "section_list":[{"id":7,"name":"Working with others","sort":1,"question_list":[
                {"id":91,"name":"Missed deadlines this quarter","type":"number","is_optional":false,"sort":1}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val form = Robolectric.buildActivity(AssessFormActivity::class.java,
            AssessFormActivity.createIntent(host, member, teamwork, isViewResult = false)).setup().get()
        shows(form, "Missed deadlines this quarter *", "submit")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the manager types a lone zero into the required number field
        (views(form.window.decorView).first { it is android.widget.EditText && it.isShown } as android.widget.EditText).setText("0")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        views(form.window.decorView).first { it.id == ViewIds.btnNext && PathsConfig.texts(it) == listOf("submit") }.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val question = JSONObject(requests.single { it.method == "POST" }.body.readUtf8()).getJSONArray("section_list")
            .getJSONObject(0).getJSONArray("question_list").getJSONObject(0)
        // The zero is posted as the string "0" and is kept as an answer, not dropped as empty.
        assertEquals("0", question.getString("answer"))
    }

    @Test
    fun mySelfAssessmentsCloseButtonClosesTheForm() {
        growConfig()
        // The self-assessment path under people/3 is answered, because a form opened with no
        // profile uses my own user paths.
        respond("/grow/competency/people/3/competency/5/user/evaluate/question/", """{"status_code":200,"data":{
            "assessment_form":"Quarterly review","competency":{"id":5,"name":"Teamwork"},
            "current_proficiency_level":{"name":"Basic","level":1},"target_proficiency_level":{"name":"Expert","level":3},
            "section_list":[{"id":7,"name":"Working with others","sort":1,"question_list":[
                {"id":71,"name":"Shares knowledge with the team","type":"text_area","is_optional":true,"answer":"Runs the weekly huddle","sort":1}]}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as my reviewing row's "evaluate" opens it (no profile: my own competency)
        val form = Robolectric.buildActivity(AssessFormActivity::class.java,
            AssessFormActivity.createIntent(host, null, teamwork, isViewResult = false)).setup().get()
        // My own form labels its next button "close", not "submit".
        shows(form, "Shares knowledge with the team", "close")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        views(form.window.decorView).first { it.id == ViewIds.btnNext && PathsConfig.texts(it) == listOf("close") }.performClick()
        // Finishing is checked right after the tap, with no wait, so the close takes effect during
        // the click itself and sends no request.
        assertTrue(form.isFinishing)
    }
}
