/*
 * Declares the members-injection entry points for fragment screens, one method per fragment type.
 * Each overload returns nothing, so it works only by changing fields on the fragment passed in.
 * The fragments come from many packages, and some share a simple name, so every parameter type is
 * written fully qualified. That keeps the overloads distinct without imports. Adding a fragment
 * means adding an overload here, and the implementing injector must handle it too.
 */
package app.injection;

/**
 * Members injection for the fragments that call fragmentComponent.inject(this): one overload per
 * fragment class, picked by the argument's declared type.
 */
public interface FragmentSubcomponent {
  /**
   * Takes the detail2 ActivityDetailFragment. A fragment with the same simple name in another
   * package would need its own overload.
   */
  void inject(app.activity.detail2.ActivityDetailFragment fragment);

  void inject(app.classdetail.ClassDetailFragment fragment);

  void inject(app.classes.messenger.LiveMessengerFragment fragment);

  void inject(app.content.home.ContentListFragment fragment);

  void inject(app.contentprovider.LearningCenterFragment fragment);

  void inject(app.exam.ExamDetailFragment fragment);

  void inject(app.form.adapter.RequestFormFragment fragment);

  void inject(app.learningpath4.LearningPathFragment fragment);

  void inject(app.scheduleconflict.alert.ScheduleConflictAlertFragment fragment);

  void inject(app.scheduleconflict.alert.ScheduleConflictCancelFragment fragment);

  void inject(app.upload.UploadAnswerFragment fragment);

  void inject(com.talsazo.hrd.ui.main.category.list.CategoryListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment fragment);

  /**
   * This overload and the next both take a class named ClassProgramFragment, one from classprogram
   * and one from classprogram.detail.type. Neither can be imported by its simple name while the
   * other is in use, so both stay fully qualified.
   */
  void inject(com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramFragment fragment);

  /**
   * The detail.type ClassProgramFragment. Apart from its package it has the same name as the one
   * just above, so a call must pass the exact type to pick this overload.
   */
  void inject(com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardCardFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardViewpagerFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment fragment);

  void inject(com.talsazo.hrd.ui.main.menu.notification.NotificationFragment fragment);

  void inject(com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment fragment);

  /**
   * Takes the CourseDetailFragment from the top-level course.detail package. This package sits
   * outside the main UI tree, as do those of the overloads after it.
   */
  void inject(course.detail.CourseDetailFragment fragment);

  void inject(exam.question.QuestionFragment fragment);

  void inject(explore.ExploreFragment fragment);

  void inject(home.contentprovider.ContentProviderAboutFragment fragment);

  /**
   * The first of two LearningTabsFragment overloads. This one comes from learning.tabs, and the
   * last overload in the interface takes the one from ui.main.learningtabs.
   */
  void inject(learning.tabs.LearningTabsFragment fragment);

  void inject(mylibrary.MyLibraryFragment fragment);

  /**
   * Takes ExamQuestionFragment from ui.exam. It is a different type from
   * exam.question.QuestionFragment two overloads above, even though both deal with exam questions.
   */
  void inject(ui.exam.ExamQuestionFragment fragment);

  /**
   * Takes the LearningTabsFragment from ui.main.learningtabs. It has the same simple name as the
   * learning.tabs overload above and is resolved only by the qualified type.
   */
  void inject(ui.main.learningtabs.LearningTabsFragment fragment);
}
