/*
 * Lists the members-injection entry points for the app's fragments and a few other screens. Every
 * method takes one already-built object and returns nothing, so it can only fill that object's
 * injectable fields, and a screen must call its method before reading them. No parameter type
 * appears twice, so each screen type has one entry, but method names do not always match the type,
 * so look a screen up by its parameter type. Any class implementing this interface must also
 * implement each method added here.
 */
package app.injection;

import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardCardFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment;
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment;
import com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment;
import com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardViewpagerFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationFragment;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment;
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment;
import com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramFragment;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment;
import com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment;
import com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment;
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment;
import com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment;
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment;
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment;
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment;
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment;
import com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment;
import com.talsazo.hrd.ui.main.menu.notification.NotificationFragment;
import com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment;
import app.activity.detail2.ActivityDetailFragment;
import app.scheduleconflict.alert.ScheduleConflictAlertFragment;
import app.scheduleconflict.alert.ScheduleConflictCancelFragment;
import app.contentprovider.LearningCenterFragment;
import app.content.home.ContentListFragment;
import app.classdetail.ClassDetailFragment;
import app.exam.ExamDetailFragment;
import exam.question.QuestionFragment;
import app.upload.UploadAnswerFragment;
import app.form.adapter.RequestFormFragment;
import app.learningpath4.LearningPathFragment;
import app.classes.messenger.LiveMessengerFragment;
import learningpath.detail.LearningPathDetailFragment;
import ui.main.learningtabs.LearningTabsFragment;
import ui.exam.ExamQuestionFragment;
import home.contentprovider.ContentProviderAboutFragment;
import course.detail.CourseDetailFragment;
import mylibrary.MyLibraryFragment;
import explore.ExploreFragment;
import targetscreen.TargetScreen;
import targetpage.TargetPage;
import activity.ActivityFragment;

public interface AppComponent2 {
    /**
     * ActivityDetailFragment has the adapter and presenter fields that SessionInjectors writes;
     * DataPresenterFactory shows how such a presenter is built from a DataManager.
     */
    void injectPresenterHost(ActivityDetailFragment activityDetailFragment);

    /**
     * The cancel and alert schedule-conflict fragments are separate types with separate entries,
     * injectScheduleConflictCancel here and injectScheduleConflictAlert below.
     */
    void injectScheduleConflictCancel(ScheduleConflictCancelFragment scheduleConflictCancelFragment);

    void injectClassDetailEnroll(ClassEnrollFragment classEnrollFragment);

    void injectTeamList(TeamListFragment teamListFragment);

    void injectSolvoFenList(SolvoFenListFragment solvoFenListFragment);

    /**
     * Takes the MaterialDetailFragment from the viewholder package; the plainer-named
     * injectMaterialDetail takes FlashCardCardFragment instead.
     */
    void injectMaterialDetailViewHolder(MaterialDetailFragment materialDetailFragment);

    void injectNotification(NotificationFragment notificationFragment);

    /**
     * Takes LearningCenterFragment from app.contentprovider, while the contentprovider list,
     * summary and about screens each have their own method.
     */
    void injectLearningCenter(LearningCenterFragment learningCenterFragment);

    void injectTargetScreen(TargetScreen targetScreen);

    void injectLearningProgramList(LearningProgramListFragment learningProgramListFragment);

    /**
     * Takes ObviLinListFragment; MyMaterialListFragment has its own entry, injectMyMaterialList.
     */
    void injectMaterialList(ObviLinListFragment obviLinListFragment);

    void injectActivityFragment(ActivityFragment activityFragment);

    void injectProgressCurriculum(ProgressCurriculumFragment progressCurriculumFragment);

    void injectInstructorList(InstructorListFragment instructorListFragment);

    void injectCourseDetailEnroll(CourseEnrollFragment courseEnrollFragment);

    void injectContentList(ContentListFragment contentListFragment);

    /**
     * Takes PlaylistListFragment; the playlist recommend, management and ask-to-add fragments use
     * injectRecommend, injectPlaylistManagement and injectAskToAdd.
     */
    void injectPlaylist(PlaylistListFragment playlistListFragment);

    void injectLiveList(LiveListFragment liveListFragment);

    /**
     * Takes SearchResultFragment, the class imported from the search.viewpager package.
     */
    void injectSearchViewPager(SearchResultFragment searchResultFragment);

    /**
     * Takes ui.main.learningtabs.LearningTabsFragment, the imported one; the other class of the
     * same simple name, in learning.tabs, goes through injectTabs.
     */
    void injectLearningTabs(LearningTabsFragment learningTabsFragment);

    void injectExamQuestion(ExamQuestionFragment examQuestionFragment);

    void injectScheduleConflictAlert(ScheduleConflictAlertFragment scheduleConflictAlertFragment);

    void injectSurveyStandalone(SurveyListFragment surveyListFragment);

    void injectActivityList(ActivityListFragment activityListFragment);

    void injectRecommend(PlaylistRecommendFragment playlistRecommendFragment);

    /**
     * Takes exam.question.QuestionFragment, a different class from the ExamQuestionFragment of
     * injectExamQuestion.
     */
    void injectQuestion(QuestionFragment questionFragment);

    void injectContentProviderList(ContentProviderListFragment contentProviderListFragment);

    void injectClassDetail(ClassDetailFragment classDetailFragment);

    /**
     * Takes MyLibraryProfileFragment; the other mylibrary screens (history, dashboard, content,
     * gamification, contentprovider summary) each have a separate method.
     */
    void injectProfile(MyLibraryProfileFragment myLibraryProfileFragment);

    void injectDiscussion(DiscussionFragment discussionFragment);

    void injectUploadAnswer(UploadAnswerFragment uploadAnswerFragment);

    /**
     * Written fully qualified because the simple name LearningTabsFragment already refers to the
     * ui.main.learningtabs class imported above.
     */
    void injectTabs(learning.tabs.LearningTabsFragment tabsFragment);

    void injectExamPre(ExamPreFragment examPreFragment);

    void injectHistory(LearningHistoryFragment learningHistoryFragment);

    /**
     * The detail.type ClassProgramFragment is written fully qualified because the imported simple
     * name belongs to the classprogram package class handled by injectClassProgram.
     */
    void injectClassProgramType(com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment classProgramTypeFragment);

    /**
     * Takes app.exam.ExamDetailFragment; the post and pre exam screens have separate entries,
     * injectExamPost and injectExamPre.
     */
    void injectExamDetail(ExamDetailFragment examDetailFragment);

    /**
     * Takes CourseListFragment; course detail and course enroll use injectCourseDetail and
     * injectCourseDetailEnroll.
     */
    void injectCourseList(CourseListFragment courseListFragment);

    /**
     * Takes GarlaZoFragment. GarlaZoActivity gets its presenter through
     * GarlaZoActivityInjector instead.
     */
    void injectFormEnrollList(GarlaZoFragment garlaZoFragment);

    void injectGamification(GamificationFragment gamificationFragment);

    void injectTeamDashboard(TeamDashboardViewpagerFragment teamDashboardViewpagerFragment);

    void injectRequestForm(RequestFormFragment requestFormFragment);

    void injectExamPost(ExamDetailPostFragment examDetailPostFragment);

    /**
     * Takes learningpath.detail.LearningPathDetailFragment; LearningPathFragment from
     * app.learningpath4 goes through injectLearningPath and the list through
     * injectLearningPathList.
     */
    void injectLearningPathDetail(LearningPathDetailFragment learningPathDetailFragment);

    void injectMyMaterialList(MyMaterialListFragment myMaterialListFragment);

    void injectCategoryList(CategoryListFragment categoryListFragment);

    void injectExplore(ExploreFragment exploreFragment);

    /**
     * Takes MyLibraryDashboardFragment; the team dashboard view pager is injected by
     * injectTeamDashboard.
     */
    void injectDashboard(MyLibraryDashboardFragment myLibraryDashboardFragment);

    void injectMyLibrary(MyLibraryFragment myLibraryFragment);

    /**
     * Takes LearningPathEnrollFragment from the learningpathschedule package; the class and course
     * enroll screens use injectClassDetailEnroll and injectCourseDetailEnroll.
     */
    void injectLearningPathScheduleEnroll(LearningPathEnrollFragment learningPathEnrollFragment);

    void injectClassProgram(ClassProgramFragment classProgramFragment);

    void injectLearningPath(LearningPathFragment learningPathFragment);

    void injectCourseDetail(CourseDetailFragment courseDetailFragment);

    void injectTargetPage(TargetPage targetPage);

    void injectAskToAdd(AskToAddFragment askToAddFragment);

    void injectContentProviderSummary(ContentProviderSummaryFragment contentProviderSummaryFragment);

    void injectContentProviderAbout(ContentProviderAboutFragment contentProviderAboutFragment);

    void injectExamList(ExamListFragment examListFragment);

    void injectLiveMessenger(LiveMessengerFragment liveMessengerFragment);

    /**
     * Takes MyLibraryContentFragment, not the home ContentListFragment of injectContentList.
     */
    void injectLibraryContent(MyLibraryContentFragment myLibraryContentFragment);

    /**
     * Despite the name, the parameter is FlashCardCardFragment.
     */
    void injectMaterialDetail(FlashCardCardFragment flashCardCardFragment);

    void injectLearningPathList(LearningPathListFragment learningPathListFragment);

    /**
     * Takes ClassListFragment; ClassDetailFragment and ClassEnrollFragment are separate entries.
     */
    void injectClassesList(ClassListFragment classListFragment);

    void injectPlaylistManagement(PlaylistManagementFragment playlistManagementFragment);

    void injectInquiryList(PublicRequestInquiryFragment publicRequestInquiryFragment);
}
