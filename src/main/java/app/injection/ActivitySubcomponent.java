/*
 * Declares one void inject overload per screen class, each taking the instance to work on. An
 * implementation is obtained from SubcomponentFactory.createActivitySubcomponent, which takes an
 * ActivityModule. Every method is named inject, so Java picks the overload at compile time from
 * the declared type of the argument. A caller therefore reaches a screen's own method only by
 * passing a reference typed as that screen class. The methods return nothing, so their whole
 * effect is on the passed instance, which must already exist.
 */
package app.injection;

import com.talsazo.hrd.base.mvp.BaseMvpActivity;
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity;
import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity;
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity;
import com.talsazo.hrd.ui.login.lock.AccountLockActivity;
import com.talsazo.hrd.ui.login.register.RegisterActivity;
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity;
import com.talsazo.hrd.ui.main.MainActivity;
import com.talsazo.hrd.ui.main.calendar.CalendarActivity;
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity;
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity;
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity;
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity;
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity;
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity;
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity;
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity;
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity;
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity;
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity;
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity;
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity;
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity;
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity;
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity;
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity;
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity;
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity;
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity;
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity;
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity;
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassInClassProgramPlaylistActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareActivity;
import com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnActivity;
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity;
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity;
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity;
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity;
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity;
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity;
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity;
import com.talsazo.hrd.ui.main.filter.FilterActivity;
import com.talsazo.hrd.ui.main.filter.NewFilterActivity;
import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity;
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity;
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity;
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity;
import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity;
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity;
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity;
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity;
import com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity;
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity;
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity;
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity;
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity;
import com.talsazo.hrd.ui.main.webview.WebviewActivity;

/**
 * Injects dependencies into the app's activities.
 */
public interface ActivitySubcomponent {

    /**
     * Matches any argument whose declared type is BaseMvpActivity. A call such as inject(this)
     * written inside BaseMvpActivity's own code resolves here, not to one of the overloads below,
     * because the runtime class plays no part in choosing the overload.
     */
    public void inject(BaseMvpActivity baseMvpActivity);

    /**
     * Declaration order has no effect on which overload is chosen, so a new screen's method can go
     * anywhere in the interface.
     */
    public void inject(SplashScreenActivity splashScreenActivity);

    public void inject(PageActivity pageActivity);

    /**
     * NewLoginActivity gets a separate overload further down, so the two login screens are
     * injected through different methods.
     */
    public void inject(LoginActivity loginActivity);

    public void inject(OnboardActivity onboardActivity);

    public void inject(RegisterActivity registerActivity);

    /**
     * This is the first of three forgot-password screens: request, OTP and result. The
     * New-prefixed versions of all three are declared separately below.
     */
    public void inject(ForgotPasswordActivity forgotPasswordActivity);

    public void inject(ForgotPasswordOTPActivity forgotPasswordOTPActivity);

    public void inject(ForgotPasswordResultActivity forgotPasswordResultActivity);

    /**
     * From here on the parameter is just named activity. Parameter names play no part in overload
     * matching; only the declared types do.
     */
    public void inject(SuperAdminActivity activity);

    public void inject(MessageListActivity activity);

    public void inject(MainActivity activity);

    public void inject(CloudemyActivity activity);

    /**
     * NewFilterActivity and FilterSubcategoryActivity are distinct parameter types, so each has
     * its own overload rather than sharing this one.
     */
    public void inject(FilterActivity activity);

    public void inject(LearnerResultActivity activity);

    public void inject(MyProfileActivity activity);

    public void inject(LearningHistoryExportActivity activity);

    public void inject(LearningPlaylistActivity activity);

    /**
     * NewReviewActivity, declared later, has a separate entry. If either overload were removed,
     * calls for that screen would resolve to an overload for one of its supertypes if one exists,
     * or fail to compile.
     */
    public void inject(ReviewActivity activity);

    public void inject(SelectPlaylistActivity activity);

    public void inject(ApprovalResultActivity activity);

    public void inject(DiscussionActivity activity);

    public void inject(NewsUpdateListActivity activity);

    public void inject(TorvaNixActivity activity);

    public void inject(FilterSubcategoryActivity activity);

    public void inject(RequestApprovalActivity activity);

    public void inject(ClassesProgramDetailActivity activity);

    public void inject(MessageChatActivity activity);

    public void inject(SearchSuggestionActivity activity);

    public void inject(InboxActivity activity);

    public void inject(ScheduleConflictActivity activity);

    public void inject(PreviewMaterialActivity activity);

    public void inject(MessageInstructorActivity activity);

    public void inject(ChooseMaterialTypeActivity activity);

    public void inject(InstructorListActivity activity);

    public void inject(PublicRequestActivity activity);

    public void inject(CourseDetailActivity activity);

    public void inject(ProgressLogDetailActivity activity);

    public void inject(LearningProgramDetailActivity activity);

    /**
     * The camera screen in the same identificationphoto package is a separate class with its own
     * overload further down.
     */
    public void inject(IdentificationPhotoActivity activity);

    public void inject(ApproveFlowActivity activity);

    public void inject(TeamDashboardLibraryActivity activity);

    public void inject(TestingActivity activity);

    public void inject(CollaboratorActivity activity);

    public void inject(SelectTagActivity activity);

    public void inject(CreatePlaylistActivity activity);

    public void inject(RequestFormActivity activity);

    public void inject(SelectClassInClassProgramPlaylistActivity activity);

    public void inject(WebviewActivity activity);

    public void inject(IdentificationPhotoCameraActivity activity);

    /**
     * This ResetPasswordActivity is the imported one from the profile package. The login package's
     * class with the same simple name is declared below by its full name.
     */
    public void inject(ResetPasswordActivity activity);

    public void inject(NewReviewActivity activity);

    public void inject(CriteriaDetailActivity activity);

    public void inject(MaterialActivity activity);

    public void inject(ScheduleActivity activity);

    public void inject(LiveActivity activity);

    /**
     * Written fully qualified because the simple name ResetPasswordActivity is already bound by
     * the import used above. The two classes are different parameter types, so both overloads
     * coexist.
     */
    public void inject(com.talsazo.hrd.ui.login.reset.ResetPasswordActivity activity);

    public void inject(SyncProgressActivity activity);

    public void inject(LearnerActivity activity);

    public void inject(InformationActivity activity);

    public void inject(QRCodeActivity activity);

    public void inject(ActivityDetailActivity activity);

    public void inject(GarlaZoActivity activity);

    /**
     * Separate from the ForgotPasswordActivity overload; a call with a NewForgotPasswordActivity
     * argument resolves here.
     */
    public void inject(NewForgotPasswordActivity activity);

    public void inject(InstructorDetailActivity activity);

    public void inject(EnrollSessionActivity activity);

    public void inject(ExamDetailActivity activity);

    public void inject(FlashCardListActivity activity);

    public void inject(NewForgotPasswordOTPActivity activity);

    public void inject(CheckListDetailActivity activity);

    public void inject(SelectCategoryActivity activity);

    public void inject(ContentProviderDetailActivity activity);

    public void inject(RelatedMaterialActivity activity);

    public void inject(LiveChatActivity activity);

    public void inject(LearningPathScheduleDetailActivity activity);

    public void inject(ObviLinArticleDetailActivity activity);

    public void inject(ObviLinDetailActivity activity);

    /**
     * The document screen has two classes, this one and NewMaterialDocActivity below, and each has
     * its own overload.
     */
    public void inject(MaterialDocActivity activity);

    public void inject(AccountLockActivity activity);

    public void inject(SurveyFormActivity activity);

    public void inject(NewForgotPasswordResultActivity activity);

    public void inject(ClassesDetailActivity activity);

    public void inject(SurveyDetailActivity activity);

    /**
     * Third reset-password type, alongside the two ResetPasswordActivity overloads above.
     */
    public void inject(NewResetPasswordActivity activity);

    public void inject(PhotoDisplayActivity activity);

    /**
     * The SCORM, video/audio and web link material screens are types separate from
     * MaterialActivity, so each keeps its own method.
     */
    public void inject(MaterialScormActivity activity);

    public void inject(MaterialVdoAudioActivity activity);

    public void inject(NewMaterialDocActivity activity);

    public void inject(SolvoFenActivity solvoFenActivity);

    public void inject(ShareToLearnActivity shareToLearnActivity);

    public void inject(SurveyActivity surveyActivity);

    public void inject(LanguageActivity languageActivity);

    public void inject(MaterialWeblinkActivity materialWeblinkActivity);

    public void inject(NewLoginActivity activity);

    /**
     * Several screens from the same obvilin detail package each need a separate overload: flash
     * card list, article, detail, flash card detail and preview. Sharing a package does not mean
     * sharing an entry.
     */
    public void inject(ObviLinFlashCardDetailActivity activity);

    public void inject(LearningPlaylistShareActivity activity);

    public void inject(FormSummaryActivity activity);

    public void inject(ObviLinFlashCardPreviewActivity activity);

    public void inject(NewFilterActivity activity);

    public void inject(LocationListActivity activity);

    public void inject(UGCMaterialCreateActivity activity);

    public void inject(InspectorListActivity activity);

    public void inject(ObsarenActivity activity);

    public void inject(CalendarActivity activity);

    public void inject(LiveDetailActivity activity);

    public void inject(NewCategoryDetailActivity activity);

    public void inject(InstructorProfileActivity activity);

    public void inject(PrerequisiteActivity activity);

    /**
     * CheckInActivity, ScheduleActivity and ObsarenActivity sit under the same enroll package but
     * are injected through separate overloads.
     */
    public void inject(CheckInActivity activity);

    /**
     * A new screen class needs its own overload added to this interface before a call passing it
     * as that type will compile, unless an overload for one of its supertypes exists.
     */
    public void inject(SessionDetailActivity activity);
}
