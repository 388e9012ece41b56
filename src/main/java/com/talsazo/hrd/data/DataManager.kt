package com.talsazo.hrd.data

import app.config2.SemanticColor
import app.config2.SemanticColorDecrypter
import com.talsazo.hrd.data.remote.Services
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.ActivityRepositoryImpl
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.AnalyticRepositoryImpl
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.ArticleRepositoryImpl
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AudioRepositoryImpl
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CalendarRepositoryImpl
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CategoryRepositoryImpl
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.CheckInRepositoryImpl
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ConfigRepositoryImpl
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CourseRepositoryImpl
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.CsrfRepositoryImpl
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DocumentRepositoryImpl
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.DownloadFileRepositoryImpl
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepositoryImpl
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EquivalentRepositoryImpl
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExamRepositoryImpl
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExploreRepositoryImpl
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepositoryImpl
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FilterRepositoryImpl
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FlashCardRepositoryImpl
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.FormRepositoryImpl
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.InstructorRepositoryImpl
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.LiveRepositoryImpl
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.MessengerRepositoryImpl
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepositoryImpl
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NodeRepositoryImpl
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.NotificationRepositoryImpl
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PageRepositoryImpl
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.ProviderRepositoryImpl
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.SolvoFenRepositoryImpl
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.RequestFormRepositoryImpl
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SearchRepositoryImpl
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SubCategoryRepositoryImpl
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SuggestionRepositoryImpl
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.SurveyRepositoryImpl
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TagRepositoryImpl
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepositoryImpl
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VersionRepositoryImpl
import com.talsazo.hrd.data.repository.VideoRepository
import com.talsazo.hrd.data.repository.VideoRepositoryImpl
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.google.gson.Gson
import logging.Logger
import com.talsazo.hrd.data.model.response.success.register.Validate
import com.talsazo.preference.model.ConfigLoginAWSValue
import com.talsazo.preference.model.ConfigLoginCustomDataValueType
import com.talsazo.preference.model.ConfigLoginOAuthValue
import com.google.gson.reflect.TypeToken
import com.talsazo.dictionary.model.LanguageModel
import app.config2.SemanticColorDecrypter.decryptValue
import java.util.LinkedHashMap
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.AccessJWTRequest
import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.AddContentToPlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Unit
import app.terms.TermsAcceptRequest
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentIdRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistType
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByCriteria
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import reactive.ApiObservable
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateAccountGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.data.model.response.success.learningplaylist.CreatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.DeleteCollaborateAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.DuplicatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotLite
import ugc.IdResponse
import consent.ConsentDetail
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.flashcard.DropboxComponent
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.request.ValidateAuthCode
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.RemoveableRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.SortDataRequest
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.messenger.Filter as MessengerFilter
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.account.Ability
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest.RequestForm
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestContentRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestTypeRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.StatusRequest
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.data.model.response.success.register.Register
import androidx.paging.PagingData
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageAudioSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequestImage
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.ResultModel
import consent.ConsentStatus
import com.talsazo.core.model.additional.BaseProgressFilter
import com.talsazo.core.model.additional.BaseProgressGroup
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.request.PathwayRequest
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.data.model.response.home5.HomeAllFeed
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import com.talsazo.hrd.data.model.response.home5.HomeCategory
import com.talsazo.hrd.data.model.response.home5.HomeConfigItem
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider
import com.talsazo.hrd.data.model.response.home5.HomeContinueResponse
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.data.model.response.home5.HomeInstructor
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram
import com.talsazo.hrd.data.model.response.home5.HomeMenuNavigation
import com.talsazo.hrd.data.model.response.home5.HomeNews
import com.talsazo.hrd.data.model.response.home5.HomePlaylist
import com.talsazo.hrd.data.model.response.success.account.AccountMyMaterial
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterial
import com.talsazo.hrd.data.model.response.success.account.LearningProgress
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.TeamsModel
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import ugc.request.UgcRequest
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each repository interface is served by its own implementation instance, all sharing the same
 * mServices. If two of these interfaces ever declare the same member, Kotlin requires an explicit
 * override here.
 */
class DataManager @JvmOverloads constructor(
    private val mServices: Services,
    private val mSharedPrefsHelper: SharedPrefsHelper,
    private val accountRepositoryImpl: AccountRepositoryImpl = AccountRepositoryImpl(mServices),
    private val authRepositoryImpl: AuthRepositoryImpl = AuthRepositoryImpl(mServices),
    private val categoryRepositoryImpl: CategoryRepositoryImpl = CategoryRepositoryImpl(mServices),
    private val calendarRepositoryImpl: CalendarRepositoryImpl = CalendarRepositoryImpl(mServices),
    private val contentRepositoryImpl: ContentRepositoryImpl = ContentRepositoryImpl(mServices),
    private val courseRepositoryImpl: CourseRepositoryImpl = CourseRepositoryImpl(mServices),
    private val activityRepositoryImpl: ActivityRepositoryImpl = ActivityRepositoryImpl(mServices),
    private val dictRepositoryImpl: DictRepositoryImpl = DictRepositoryImpl(mServices),
    private val eventRepositoryImpl: EventRepositoryImpl = EventRepositoryImpl(mServices),
    private val learningPathRepositoryImpl: LearningPathRepositoryImpl = LearningPathRepositoryImpl(mServices),
    private val learningHistoryRepositoryImpl: LearningHistoryRepositoryImpl = LearningHistoryRepositoryImpl(mServices),
    private val learningPathScheduleRepositoryImpl: LearningPathScheduleRepositoryImpl = LearningPathScheduleRepositoryImpl(mServices),
    private val analyticRepositoryImpl: AnalyticRepositoryImpl = AnalyticRepositoryImpl(mServices),
    private val checkInRepositoryImpl: CheckInRepositoryImpl = CheckInRepositoryImpl(mServices),
    private val configRepositoryImpl: ConfigRepositoryImpl = ConfigRepositoryImpl(mServices),
    private val examRepositoryImpl: ExamRepositoryImpl = ExamRepositoryImpl(mServices),
    private val onBoardRepositoryImpl: OnBoardRepositoryImpl = OnBoardRepositoryImpl(mServices),
    private val exploreRepositoryImpl: ExploreRepositoryImpl = ExploreRepositoryImpl(mServices),
    private val filterRepositoryImpl: FilterRepositoryImpl = FilterRepositoryImpl(mServices),
    private val formRepositoryImpl: FormRepositoryImpl = FormRepositoryImpl(mServices),
    private val homeRepositoryImpl: HomeRepositoryImpl = HomeRepositoryImpl(mServices),
    private val identificationRepositoryImpl: IdentificationRepositoryImpl = IdentificationRepositoryImpl(mServices),
    private val instructorRepositoryImpl: InstructorRepositoryImpl = InstructorRepositoryImpl(mServices),
    private val downloadFileRepositoryImpl: DownloadFileRepositoryImpl = DownloadFileRepositoryImpl(mServices),
    private val messengerRepositoryImpl: MessengerRepositoryImpl = MessengerRepositoryImpl(mServices),
    private val newsUpdateRepositoryImpl: NewsUpdateRepositoryImpl = NewsUpdateRepositoryImpl(mServices),
    private val notificationRepositoryImpl: NotificationRepositoryImpl = NotificationRepositoryImpl(mServices),
    private val pageRepositoryImpl: PageRepositoryImpl = PageRepositoryImpl(mServices),
    private val providerRepositoryImpl: ProviderRepositoryImpl = ProviderRepositoryImpl(mServices),
    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl = ProgressLogRepositoryImpl(mServices),
    private val solvoFenRepositoryImpl: SolvoFenRepositoryImpl = SolvoFenRepositoryImpl(mServices),
    private val requestFormRepositoryImpl: RequestFormRepositoryImpl = RequestFormRepositoryImpl(mServices),
    private val searchRepositoryImpl: SearchRepositoryImpl = SearchRepositoryImpl(mServices),
    private val subCategoryRepositoryImpl: SubCategoryRepositoryImpl = SubCategoryRepositoryImpl(mServices),
    private val suggestionRepositoryImpl: SuggestionRepositoryImpl = SuggestionRepositoryImpl(mServices),
    private val surveyRepositoryImpl: SurveyRepositoryImpl = SurveyRepositoryImpl(mServices),
    private val transactionRepositoryImpl: TransactionRepositoryImpl = TransactionRepositoryImpl(mServices),
    private val versionRepositoryImpl: VersionRepositoryImpl = VersionRepositoryImpl(mServices),
    private val enrollWithApiUrlRepositoryImpl: EnrollWithApiUrlRepositoryImpl = EnrollWithApiUrlRepositoryImpl(mServices),
    private val liveRepositoryImpl: LiveRepositoryImpl = LiveRepositoryImpl(mServices),
    private val learningContentRepositoryImpl: LearningContentRepositoryImpl = LearningContentRepositoryImpl(mServices),
    private val videoRepositoryImpl: VideoRepositoryImpl = VideoRepositoryImpl(mServices),
    private val articleRepositoryImpl: ArticleRepositoryImpl = ArticleRepositoryImpl(mServices),
    private val externalVideoRepositoryImpl: ExternalVideoRepositoryImpl = ExternalVideoRepositoryImpl(mServices),
    private val audioRepositoryImpl: AudioRepositoryImpl = AudioRepositoryImpl(mServices),
    private val documentRepositoryImpl: DocumentRepositoryImpl = DocumentRepositoryImpl(mServices),
    private val flashCardRepositoryImpl: FlashCardRepositoryImpl = FlashCardRepositoryImpl(mServices),
    private val nodeRepositoryImpl: NodeRepositoryImpl = NodeRepositoryImpl(mServices),
    private val termRepositoryImpl: TermRepositoryImpl = TermRepositoryImpl(mServices),
    private val teamDashboardRepositoryImpl: TeamDashboardRepositoryImpl = TeamDashboardRepositoryImpl(mServices),
    private val playListRepositoryImpl: PlayListRepositoryImpl = PlayListRepositoryImpl(mServices),
    private val ugcRepositoryImpl: UGCRepositoryImpl = UGCRepositoryImpl(mServices),
    private val tagRepositoryImpl: TagRepositoryImpl = TagRepositoryImpl(mServices),
    private val omRepositoryImpl: OMRepositoryImpl = OMRepositoryImpl(mServices),
    private val engagementRepositoryImpl: EngagementRepositoryImpl = EngagementRepositoryImpl(mServices),
    private val growRepositoryImpl: GrowRepositoryImpl = GrowRepositoryImpl(mServices),
    private val csrfRepositoryImpl: CsrfRepositoryImpl = CsrfRepositoryImpl(mServices),
    private val equivalentRepositoryImpl: EquivalentRepositoryImpl = EquivalentRepositoryImpl(mServices),
) : AccountRepository by accountRepositoryImpl,
    AuthRepository by authRepositoryImpl,
    CategoryRepository by categoryRepositoryImpl,
    CalendarRepository by calendarRepositoryImpl,
    ContentRepository by contentRepositoryImpl,
    CourseRepository by courseRepositoryImpl,
    ActivityRepository by activityRepositoryImpl,
    DictRepository by dictRepositoryImpl,
    EventRepository by eventRepositoryImpl,
    LearningPathRepository by learningPathRepositoryImpl,
    LearningHistoryRepository by learningHistoryRepositoryImpl,
    LearningPathScheduleRepository by learningPathScheduleRepositoryImpl,
    AnalyticRepository by analyticRepositoryImpl,
    CheckInRepository by checkInRepositoryImpl,
    ConfigRepository by configRepositoryImpl,
    ExamRepository by examRepositoryImpl,
    OnBoardRepository by onBoardRepositoryImpl,
    ExploreRepository by exploreRepositoryImpl,
    FilterRepository by filterRepositoryImpl,
    FormRepository by formRepositoryImpl,
    HomeRepository by homeRepositoryImpl,
    IdentificationRepository by identificationRepositoryImpl,
    InstructorRepository by instructorRepositoryImpl,
    DownloadFileRepository by downloadFileRepositoryImpl,
    MessengerRepository by messengerRepositoryImpl,
    NewsUpdateRepository by newsUpdateRepositoryImpl,
    NotificationRepository by notificationRepositoryImpl,
    PageRepository by pageRepositoryImpl,
    ProviderRepository by providerRepositoryImpl,
    ProgressLogRepository by progressLogRepositoryImpl,
    SolvoFenRepository by solvoFenRepositoryImpl,
    RequestFormRepository by requestFormRepositoryImpl,
    SearchRepository by searchRepositoryImpl,
    SubCategoryRepository by subCategoryRepositoryImpl,
    SuggestionRepository by suggestionRepositoryImpl,
    SurveyRepository by surveyRepositoryImpl,
    TransactionRepository by transactionRepositoryImpl,
    VersionRepository by versionRepositoryImpl,
    EnrollWithApiUrlRepository by enrollWithApiUrlRepositoryImpl,
    LiveRepository by liveRepositoryImpl,
    LearningContentRepository by learningContentRepositoryImpl,
    VideoRepository by videoRepositoryImpl,
    ArticleRepository by articleRepositoryImpl,
    ExternalVideoRepository by externalVideoRepositoryImpl,
    AudioRepository by audioRepositoryImpl,
    DocumentRepository by documentRepositoryImpl,
    FlashCardRepository by flashCardRepositoryImpl,
    NodeRepository by nodeRepositoryImpl,
    TermRepository by termRepositoryImpl,
    TeamDashboardRepository by teamDashboardRepositoryImpl,
    PlayListRepository by playListRepositoryImpl,
    UGCRepository by ugcRepositoryImpl,
    TagRepository by tagRepositoryImpl,
    OMRepository by omRepositoryImpl,
    EngagementRepository by engagementRepositoryImpl,
    GrowRepository by growRepositoryImpl,
    CsrfRepository by csrfRepositoryImpl,
    EquivalentRepository by equivalentRepositoryImpl{

    // Only filled from the "config" preference while empty. Once it holds any entry this instance
    // never re-reads the preference, so later writes to "config" are not seen here.
    private var configCache: MutableMap<String, Map<String, Any>> = HashMap()

    // Reads the "value" field of the config entry stored under key, e.g. {"account-login-key":
    // {"value": "abc"}} gives "abc" for getConfigValue<String>("account-login-key"). Returns null
    // when the key is absent, the entry has no "value", or the value is not a T. Reified T makes
    // the as? check real at runtime, so a number stored in JSON never comes back as a String.
    private inline fun <reified T> getConfigValue(key: String): T?{
        return try {
            // read config from cache, else load it from shared preferences first
            if (configCache.isNotEmpty()){
                (configCache.get(key)?.get("value") as? T)

            }else {
                val configString = mSharedPrefsHelper.get("config", "")
                // An empty preference leaves the cache empty, so every call comes back here and
                // reads shared preferences again until a config is saved.
                if (configString != ""){
                    // The map is parsed with the cache's runtime class and no type token, so
                    // nested objects arrive as generic maps and JSON numbers as Double. Gson
                    // returns null for blank input, which falls back to an empty map.
                    configCache = Gson().fromJson(configString, configCache::class.java) ?: mutableMapOf()
                }
                (configCache.get(key)?.get("value") as? T)
            }
        }catch (e: Throwable){
            // Malformed JSON or a non-object entry ends up here. The caller gets null and the
            // cache keeps its previous contents.
            Logger.logError(e)
            null
        }
    }

    fun clearDynamicLinkUrl() {
        // Removes only this key; other saved preferences stay untouched.
        mSharedPrefsHelper.deleteSavedData("PREF_KEY_DYNAMIC_LINK_URL")
    }

    fun getAccessLogin(): Boolean {
        // False when the flag has never been saved.
        return mSharedPrefsHelper.get("access_login", false)
    }

    fun getAccessToken(): String {
        // The token is kept encrypted in preferences. When decryption yields null the caller gets
        // an empty string, so callers never see null.
        return SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get("access_token", "")) ?: ""
    }

    fun clearLitePackageBaseUrlPath() {
        // Removes only the stored domain key; other preferences stay as they are.
        mSharedPrefsHelper.deleteSavedData("LITE_PACK_PREF_KEY_DOMAIN")
    }

    // Empty string when the key is missing, not a string, or the config cannot be read.
    // Server maintenance flag from the config ("config-is-maintenance"); false when absent.
    fun getIsMaintenance(): Boolean = getConfigValue<Boolean>("config-is-maintenance") ?: false

    fun getAccountLoginKey() = getConfigValue<String>(
        "account-login-key"
    ) ?: ""

    fun getBlackColor(): String{
        // Shade 900 of the semantic GREY color, so it follows the configured palette rather than a
        // fixed hex.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY),
            ColorShade.SHADE_900)
    }

    // Empty string when unset; callers must handle "" rather than a color.
    fun getButtonCheckInColor() = getConfigValue<String>(
        "config-button-check-in-color"
    ) ?: ""

    // Same fallback as the other config colors: "" when missing or not a string.
    fun getButtonDisableColor() = getConfigValue<String>(
        "config-button-disable-color"
    ) ?: ""

    // Returns "value" of "config-button-enroll-color", or "" when the key is missing, the value is
    // not a string, or the config cannot be read.
    fun getButtonEnrollColor(): String {
        return try {
            // Every getter below follows this pattern: read the cache if it is loaded, otherwise
            // load it from the "config" preference first, then look up key["value"].
            if (configCache.isNotEmpty()) {
                configCache["config-button-enroll-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    // The target type is the raw LinkedHashMap class, so Gson builds nested
                    // objects as its own map type and JSON numbers as Double. The "value" casts
                    // below only succeed against those runtime types. A stored "null" document
                    // parses to null and is replaced by an empty map.
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-enroll-color"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            // Malformed stored JSON, or an entry that is not an object, throws here. The error is
            // logged and the getter returns its default instead of propagating.
            Logger.error(e)
            null
        } ?: ""
    }

    fun getButtonFullColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-button-full-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-full-color"]?.get("value") as? String
            }

        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    fun getButtonWaitingColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-button-waiting-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-waiting-color"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Reads the "csrftoken" preference and passes it through SemanticColorDecrypter.decryptValue.
    // A null result becomes "". This value is not held in configCache.
    fun getCSRFToken(): String {
        val preferencesMap = SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get("csrftoken", ""))
        return preferencesMap ?: ""
    }

    // Returns "value" of "chatbot-mobile-url", or "" when it is absent or not a string.
    @Suppress("UNCHECKED_CAST")
    fun getChatbotMobileUrl(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["chatbot-mobile-url"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["chatbot-mobile-url"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Unlike the other string getters, this one falls back to "disable" rather than "" when
    // "grow-competency-package" is absent or unreadable.
    fun getCompetencyValue(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["grow-competency-package"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["grow-competency-package"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: "disable"
    }

    // Reads "config-account-condition-password" as an untyped map and binds it to Validate.
    fun getConfigAccountConditionPassword(): Validate {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-account-condition-password"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-account-condition-password"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        // Round-trips the map through JSON so Gson can bind it to Validate's fields. Numbers
        // arrive as Double, e.g. 8 is written back as 8.0 before binding. A missing or non-object
        // value serializes as "{}", which yields a Validate with that class's own field defaults.
        // The ?: Validate() only covers a null parse result.
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), Validate::class.java) ?: Validate()
    }

    // Same as the password variant, reading "config-account-condition-username".
    fun getConfigAccountConditionUsername(): Validate {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-account-condition-username"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-account-condition-username"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), Validate::class.java) ?: Validate()
    }

    // Returns false unless the value is a JSON boolean true. A string "true" also gives false,
    // because as? Boolean does not convert it.
    fun getConfigExploreisEnable(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-explore-is-enable"]?.get("value") as? Boolean
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-explore-is-enable"]?.get("value") as? Boolean
            }
        } catch (e: Throwable) {
            Logger.error(e)

            null
        } ?: false
    }

    // The "value" of config entry [key], parsed as plain maps, bound to [type] by a JSON round-trip.
    private fun <T> configObject(key: String, type: Class<T>): T? =
        configCache[key]?.get("value")?.let { Gson().fromJson(Gson().toJson(it), type) }

    // Falls back to a default ConfigLoginAWSValue() whenever "config-login-aws" is absent or
    // unreadable.
    fun getConfigLoginAWS(): ConfigLoginAWSValue {
        return try {
            if (configCache.isNotEmpty()) {
                configObject("config-login-aws", ConfigLoginAWSValue::class.java)
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configObject("config-login-aws", ConfigLoginAWSValue::class.java)
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ConfigLoginAWSValue()
    }

    // Reads "config-login-custom-data" and binds it to ConfigLoginCustomDataValueType.
    fun getConfigLoginCustomData(): ConfigLoginCustomDataValueType {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-custom-data"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-custom-data"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        // Uses the same JSON round-trip as the Validate getters. An absent value binds "{}" to a
        // ConfigLoginCustomDataValueType with its default fields.
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), ConfigLoginCustomDataValueType::class.java) ?: ConfigLoginCustomDataValueType()
    }

    // Returns "value" of "config-login-layout", or "" when it is absent or not a string.
    fun getConfigLoginLayout(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-layout"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-layout"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Returns "value" of "config-login-local-button-text-color", or "" when it is absent or not a
    // string.
    fun getConfigLoginLocalButtonTextColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-local-button-text-color"]?.get("value")  as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-local-button-text-color"]?.get("value")  as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // The key read is "config-redirect-oauth", not a "config-login-…" name. A default
    // ConfigLoginOAuthValue() is returned when the value is absent or unreadable.
    fun getConfigLoginOAuth(): ConfigLoginOAuthValue {
        return try {
            if (configCache.isNotEmpty()) {
                configObject("config-redirect-oauth", ConfigLoginOAuthValue::class.java)
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configObject("config-redirect-oauth", ConfigLoginOAuthValue::class.java)
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ConfigLoginOAuthValue()
    }

    // Returns false unless "certificate-coniclex-is-enabled" holds a JSON boolean true.
    fun getTalsazoXCertificateIsEnabled(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["certificate-coniclex-is-enabled"]?.get("value") as? Boolean
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["certificate-coniclex-is-enabled"]?.get("value") as? Boolean
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: false
    }
    fun getCurrentProfileLanguage() : String {
        // Falls back to "en" when no language has been stored.
        return mSharedPrefsHelper.get("default_language", "en")
    }

    // The stored value is passed through decryptValue before use; a null result becomes an empty
    // string.
    fun getEmailProfile() : String = SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get(
        "email_profile",""))?:""

    // Super admins always get the keyword back untranslated. For everyone else the "dict"
    // preference is parsed again on every call. An unset preference or a missing key returns the
    // keyword itself. Values are stringified, so a numeric entry 5 comes back as "5.0".
    fun getDict(keyword: String) : String {
        if(!superAdmin){
            val array = Gson().fromJson(mSharedPrefsHelper.get("dict",""),Map::class.java)
            return array?.get(keyword)?.toString() ?: keyword
        }
        return keyword
    }

    // Returns "" when no link has been stored.
    fun getDynamicLinkUrl() : String {
        return mSharedPrefsHelper.get("PREF_KEY_DYNAMIC_LINK_URL", "")
    }

    // Defaults to true when the key is missing, has no "value", or holds something other than a
    // JSON boolean. For example, the string "false" still yields true.
    fun getEnableScreenCapture(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                // With no safe call before let, this branch returns even when the key or "value"
                // is absent, giving true through the elvis. The else branch reaches the same
                // result through the final return.
                configCache["config-enable-screen-capture"]?.get("value")
                    .let {result ->
                        return (result as? Boolean
                            ?: true)
                    }
            } catch (ex: Throwable) {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                // Gson returns null for empty input; the blank check skips parsing, and the elvis
                // covers any other null result.
                if (rawCache != "") {
                    // Passing the runtime class (a LinkedHashMap) instead of a TypeToken gives
                    // Gson no value type. Nested objects come back as Gson's own map type, JSON
                    // numbers as Double and booleans as Boolean. A top-level entry that is not a
                    // JSON object fails the map cast on lookup and is caught below. Malformed JSON
                    // throws, is logged and leaves the cache empty, so the next call tries again.
                    configCache = Gson().fromJson(rawCache, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-enable-screen-capture"]?.get("value")?.let { result ->
                    return (result as? Boolean?) ?: true
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return true
    }

    // Unlike the screen-capture flag, this one defaults to false when missing or not a boolean.
    fun getEnableUserDashboard(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                configCache["config-enable-user-dashboard"]?.get("value")?.let {
                    return (it as? Boolean ?: false)
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                configCache["config-enable-user-dashboard"]?.get("value")?.let {
                    return (it as? Boolean ?: false)
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    // Returns the stored string without checking its format. "" covers an unset key, a non-string
    // value and a failed parse alike. The other content colour getters below follow the same
    // pattern with their own key.
    fun getContentActivityColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-activity-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-activity-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentCourseColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-course-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-course-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentEventColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-event-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-event-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentExamColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-exam-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-exam-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentLearningPathColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-learning-path-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-learning-path-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentLiveColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-live-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-live-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentOnboardColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-onboard-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-onboard-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getVelraLioColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-program-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-program-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentSolvoFenColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-public-learning-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-public-learning-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentSurveyColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-survey-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-survey-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    // As with the other boolean flags below, a missing key, a missing "value" or a non-boolean
    // value gives false. A JSON string "true" also gives false.
    fun getDynamicCardIsEnable() : Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["config-dynamic-card-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["config-dynamic-card-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getContentRequestIsEnabled() : Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-request-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-request-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getCoursePriceInfoIsEnable(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["config-price-info-course-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["config-price-info-course-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getDashboardPriority(): List<String>? {
        // The TypeToken keeps the String element type, which a plain List class would lose.
        // Returns null when the preference is unset. Unlike the config getters, a parse error is
        // not caught here and reaches the caller.
        val jsonType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(mSharedPrefsHelper.get("PREF_KEY_DASHBOARD_PRIORITY",""),jsonType)
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    fun getFCMToken() = mSharedPrefsHelper.get("fcmtoken", "")

    /**
     * The stored "firstname" is passed through SemanticColorDecrypter.decryptSemanticColor before
     * use; a null result becomes an empty string.
     */
    fun getFirstName() = SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get("firstname", "")) ?: ""

    /**
     * Defaults to false when "is-creator" was never stored.
     */
    fun getIsCreator(): Boolean = mSharedPrefsHelper.get("is-creator", false)

    /**
     * Every config getter below follows this pattern: use the cache when filled, otherwise parse
     * prefs, then read the key's "value". With config {"gamification-is-enabled":{"value":true}}
     * this returns true. With {"value":"true"} or {"value":1} it returns false, because Gson
     * yields a String or a Double there and the as? Boolean cast fails.
     */
    fun getGamificationIsEnable(): Boolean {
        return try {
            configCache.let {
                // A filled cache answers directly, and a key missing from it gives the default
                // without reading prefs again.
                if (it.isNotEmpty()) {
                    it["gamification-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    // An empty stored string skips parsing, which leaves the cache empty and the
                    // result false.
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            // configCache::class.java is the runtime map class, so Gson builds
                            // untyped nested maps, with JSON booleans as Boolean and numbers as
                            // Double. A JSON null parses to null and is replaced by an empty map.
                            // Malformed JSON throws here before the assignment, so the cache stays
                            // empty and the next call parses again.
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["gamification-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure is logged and read as disabled instead of reaching the caller. This
            // includes an entry that is not a JSON object and so cannot be used as a Map.
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Same lookup for "event-is-enabled"; false when it is absent, not a boolean, or the config
     * cannot be read.
     */
    fun getEventIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["event-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["event-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Read separately from "event-is-enabled"; this getter does not consult that flag.
     */
    fun getEventProgramIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["event-program-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["event-program-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Read on its own; the other "iden-" getters do not depend on this flag being true.
     */
    fun getIdentificationIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["iden-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * False unless "iden-orig-image-login-is-enabled" holds a JSON boolean true.
     */
    fun getIdentificationStoreImageLoginIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-orig-image-login-is-enabled"]?.get("value") as? Boolean) ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-orig-image-login-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Falls back to "#FFFFFF" when the key is absent, not a string, or the config cannot be read.
     * The string is returned as stored, with no check that it is a colour.
     */
    val headerBackgroundColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-background-color"]?.get("value") as? String) ?: "#FFFFFF"
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-background-color"]?.get("value") as? String) ?: "#FFFFFF"
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                "#FFFFFF"
            }
        }

    /**
     * Falls back to "#202428" under the same conditions as headerBackgroundColor.
     */
    val headerTextColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-text-color"]?.get("value") as? String)
                            ?: "#202428"
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-text-color"]?.get("value") as? String)
                                ?: "#202428"
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                "#202428"
            }
        }

    /**
     * Unlike the other header colours this falls back to an empty string, so callers must supply
     * their own colour when it is empty.
     */
    val headerTitleTextColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-title-color"]?.get("value") as? String) ?: ""
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-title-color"]?.get("value") as? String) ?: ""
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }

    /**
     * Also falls back to an empty string when "config-information-color" is missing or not a
     * string.
     */
    fun getInformationColor(): String {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["config-information-color"]?.get("value") as? String ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["config-information-color"]?.get("value") as? String) ?: ""
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            ""
        }
    }

    fun getInstructorIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["instructor-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["instructor-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessFaceLocationIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-face-location-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-face-location-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessFaceNumberIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-face-number-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-face-number-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessObjectDetectIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-object-detect-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-object-detect-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * The "value" here is read as a Boolean, so anything other than a JSON boolean gives false.
     */
    fun getIdentificationTypePhotoDisplay(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-type-photo-display"]?.get("value") as? Boolean) ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-type-photo-display"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationValidatePhotoIdCardIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-validate-photo-id-card-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-validate-photo-id-card-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Empty string when no "image_profile" has been stored.
     */
    fun getImageProfile(): String {
        return mSharedPrefsHelper.get("image_profile", "")
    }

    /**
     * Every config getter follows the same steps. It answers from configCache when the cache holds
     * any entry; otherwise it parses the "config" preference into the cache and then looks the key
     * up. Once the cache is non-empty, these getters never read the preference again, so a later
     * write to "config" is not seen by this instance.
     */
    fun getIsEnableRegister(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                // The cast is "as?", so it never throws. A missing key, a missing "value" or a
                // value of another JSON type (for example the string "true") yields null and falls
                // back to false.
                configCache["config-is-enable-register"]?.get("value") as? Boolean
                    ?: false
            } else {
                // Reached whenever the cache is empty. That includes a stored config that parsed
                // to an empty object, in which case the preference is read and parsed again on
                // every call.
                val configString =
                    mSharedPrefsHelper.get("config", "")
                // An empty preference leaves the cache empty, so the lookup below returns the
                // default.
                if (configString != "") {
                    val gson = Gson()
                    // configCache.javaClass is a raw map class, so Gson builds nested objects as
                    // generic maps and JSON numbers as Double. Only JSON true/false come back as
                    // Boolean. A blank (whitespace-only) string makes fromJson return null, which
                    // is replaced by an empty map.
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-register"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            // Malformed JSON lands here and so does any other Throwable. The cache keeps its
            // previous (empty) state, so the next call tries to parse again, and this call returns
            // the default.
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Defaults to true, unlike the feature flags. The option stays on unless the config holds an
     * explicit false under "value", and the catch also returns true.
     */
    fun getIsForgotPassword(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["is-forgot-password"]?.get("value") as? Boolean ?: true
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["is-forgot-password"]?.get("value") as? Boolean ?: true
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            true
        }
    }

    /**
     * Same rule as getIsForgotPassword: an absent, non-Boolean or unparsable config gives true.
     */
    fun getIsResetPassWord(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["is-reset-password"]?.get("value") as? Boolean ?: true
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["is-reset-password"]?.get("value") as? Boolean ?: true
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            true
        }
    }

    /**
     * Off unless the config holds an explicit JSON true for this key.
     */
    fun getIsEnableGoogleAuthentication(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-is-enable-google-authentication"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-google-authentication"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true for this key.
     */
    fun getIsEnableFacebookAuthentication(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-is-enable-facebook-authentication"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-facebook-authentication"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Reads its own "team_dashboard_profile" boolean preference instead of configCache, with no
     * try/catch. Returns false when that preference was never written.
     */
    fun getIsShowTeamDashBoard(): Boolean {
        val configString =
            mSharedPrefsHelper.get("team_dashboard_profile", false)
        return configString
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getIsQuestChallengeCriteria(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["quest-challenge-criteria-is-enabled"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["quest-challenge-criteria-is-enabled"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getIsQuestBadge(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["quest-badge-is-enabled"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["quest-badge-is-enabled"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getKMSIsEnable(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["kms-is-enable"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["kms-is-enable"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Returns "" when the key is missing, its value is not a JSON string, or parsing fails.
     * Callers must handle an empty color before using it.
     */
    val labelAssignedColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-assigned-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-assigned-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the new-item label key.
     */
    val labelNewColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-new-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-new-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the full label key.
     */
    val labelFullColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-full-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-full-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the enrolled label key.
     */
    val labelEnrolledColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-enrolled-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-enrolled-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the ended label key.
     */
    val labelEndedColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-ended-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-ended-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the end-to-enroll label key.
     */
    val labelEndToEnrollColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-end-to-enroll-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-end-to-enroll-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the canceled label key.
     */
    val labelCanceledColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-canceled-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-canceled-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    // Each config getter has the same shape. It uses the cache if it holds anything, otherwise
    // parses the stored "config" first. It then reads the entry's "value" and falls back to a
    // default when that is missing or of another type.
    fun getLabelOngoingColor(): String {
        var configValue: String? = null
        // Once the cache is non-empty it is never re-read here, so a newer "config" written to
        // preferences is not seen by these getters.
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-ongoing-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            // Errors from reading or parsing are logged and swallowed, and the getter then returns
            // its default instead of throwing.
            try {
                val config = mSharedPrefsHelper.get("config", "")
                // An empty stored string leaves the cache empty, so the next getter call reads
                // preferences again instead of caching "nothing".
                if (config != "") {
                    // configCache::class.java is the runtime LinkedHashMap class, so Gson builds a
                    // raw map: nested objects come back as maps and JSON numbers as Double. A JSON
                    // null gives null, which is replaced by an empty map.
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                // as? never throws; a value of another type gives null and so the default.
                configValue = configCache["config-label-ongoing-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // A missing key, a wrong type and a parse failure all end here as "".
        return configValue ?: ""
    }

    fun getLabelOpenToEnrollColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-open-to-enroll-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-label-open-to-enroll-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLabelUpcomingColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-upcoming-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-label-upcoming-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    // The stored value is a JSON object of pairs, and each entry becomes one LanguageModel, in the
    // object's order. Keys and values must both be strings: the casts sit outside any try, so
    // another type throws to the caller.
    fun getLanguageList(): ArrayList<LanguageModel> {
        val map = Gson().fromJson(
            mSharedPrefsHelper.get("PREF_KEY_LANGUAGE_LIST",  ""), Map::class.java)
        // Capacity equals the entry count because each entry adds exactly one element.
        val languages = ArrayList<LanguageModel>(map.size)
        for ((key, value) in map) {
            languages.add(LanguageModel(key as String, value as String))
        }
        return languages
    }

    fun getLastName(): String {
        // A null from decryptValue becomes "", so callers always get a String.
        return decryptValue(mSharedPrefsHelper.get("lastname","")).orEmpty()
    }

    fun getLearningHistoryIsEnabled(): Boolean {
        var configValue: Boolean? = null
        if (configCache.isNotEmpty()) {
            try {
                // Gson turns JSON true/false into Boolean; a quoted "true" is a String and yields
                // false.
                configValue = configCache["config-learning-history-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-learning-history-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: false
    }

    fun getLearningPlaylistIsEnable(): Boolean {
        var configValue: Boolean? = null
        if (configCache.isNotEmpty()) {
            try {
                // This key has no "config-" prefix, unlike the others, and must match the stored
                // entry exactly.
                configValue =
                    configCache["learning-playlist-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["learning-playlist-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: false
    }

    fun getLibraryDashboardList(): List<String> {
        var configValue: List<String>? = null
        if (configCache.isNotEmpty()) {
            try {
                // as? checks only that the value is a List; element types are erased and not
                // checked at runtime.
                configValue =
                    configCache["config-library-dashboard-list"]?.get("value").let { it as? List<String> }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-library-dashboard-list"]?.get("value").let { it as? List<String> }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: listOf()
    }

    fun getLimitUploadFileSize(): Double {
        var configValue: Double? = null
        if (configCache.isNotEmpty()) {
            try {
                // Gson yields JSON numbers as Double, so this cast matches a numeric entry.
                configValue =
                    configCache["config-limit-upload-filesize"]?.get("value").let { it as? Double }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-limit-upload-filesize"]?.get("value").let { it as? Double }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // The default is 10 × 1024 × 1024 = 10485760.
        return configValue ?: 10485760.0
    }

    fun getLitePackageDomain(defaultUrl: String): String {
        // defaultUrl is passed as the fallback for this lookup.
        return mSharedPrefsHelper.get("LITE_PACK_PREF_KEY_DOMAIN", defaultUrl)
    }

    fun getLoginBackend(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-backend"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-backend"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // The default is the string "0". A numeric JSON entry arrives as Double, fails the String
        // cast, and also yields "0".
        return configValue ?: "0"
    }

    fun getLoginBackground(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-login-background"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-background"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginBottomLogoImageAlpha(): Float {
        var configValue: Float? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-login-bottom-logo-image-alpha"]?.get("value").let { (it as? Number)?.toFloat() }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-bottom-logo-image-alpha"]?.get("value").let { (it as? Number)?.toFloat() }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: 1f
    }

    fun getLoginBottomTextAlpha(): Float {
        var configValue: Float? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-bottom-text-alpha"]?.get("value").let { (it as? Number)?.toFloat() }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-bottom-text-alpha"]?.get("value").let { (it as? Number)?.toFloat() }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: 1f
    }

    fun getLoginButtonColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-button-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-button-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginButtonTextColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-button-text-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-button-text-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginCMURedirectURI(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                // The key read is "config-login-cmu", which differs from the method name.
                configValue = configCache["config-login-cmu"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-cmu"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginFooter(): String {
        var value: String? = null
        if (configCache.isNotEmpty()) {
            try {
                // Same lookup as the other getters, written with a direct cast instead of let; the
                // result is identical.
                value = configCache["config-login-footer"]?.get("value") as? String
            } catch (ex: Throwable) {
                Logger.error(ex)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                value = configCache["config-login-footer"]?.get("value") as? String
            } catch (ex: Throwable) {
                Logger.error(ex)
            }
        }
        return value ?: ""
    }

    /**
     * The stored value passes through decryptValue before use, and a null result becomes "". The
     * key is read on every access, with no caching.
     */
    val phoneNumberProfile: String
        get() = SemanticColorDecrypter.decryptValue(
            sharedPrefsHelper.get(
                "phone_number_profile",
                ""
            )
        ) ?: ""

    /**
     * This defaults to true when the key has never been written.
     */
    val onboardWelcomeIsShown: Boolean
        get() = sharedPrefsHelper.get("onboard_show_welcome_is_shown", true)

    /**
     * All the config getters below share one pattern. They use the cache if it holds any entry;
     * otherwise they parse the JSON stored under "config" into it first. They then read the
     * entry's "value" field. A missing key, a missing "value", or a value of another type (as?
     * gives null) falls back to the getter's default.
     */
    val loginMobile: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    // Once the cache is non-empty it is never reloaded here, so later writes to
                    // the stored "config" are not seen by this instance.
                    configCache["config-login-mobile"]?.get("value")
                } else {
                    // An empty stored string skips parsing and leaves the cache empty, so every
                    // access comes back here and reads prefs again until a config is stored.
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    // The type is taken from the current map's runtime class, so Gson builds a raw
                    // map. Nested objects come back as Gson's own map type, and JSON numbers come
                    // back as Double. fromJson can yield null, for example for a stored JSON null;
                    // the empty-map fallback keeps the cache non-null, and being empty, it retries
                    // on the next access.
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-mobile"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                // Malformed JSON, or an entry that is not a JSON object, throws while parsing or
                // reading. It is logged, and the getter returns its default instead of failing.
                Logger.instance.log(e)
                // This null falls through to the default after the try, the same path as a missing
                // key.
                null
            } ?: "-1"

    val loginQr: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-qr"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-qr"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val loginFormBackground: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-form-background"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-form-background"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginLogo: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-logo"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-logo"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginTextColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-text-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-text-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginTitle: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-title"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-title"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val logo: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-logo"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-logo"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val mobileLoginTalsazoIsEnabled: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-mobile-login-talsazo-is-enabled"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-mobile-login-talsazo-is-enabled"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val materialArticleColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-article-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-article-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialAudioColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-audio-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-audio-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val alteVioColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-document-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-document-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialFlashCardColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-flash-card-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-flash-card-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialVideoColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-video-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-video-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialYoutubeColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-external-video-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-external-video-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val messengerContentIsCreateInstructorRoom: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["messenger-content-is-create-instructor-room"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["messenger-content-is-create-instructor-room"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val notificationColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-notification-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-notification-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    /**
     * This is read straight from prefs, not from the config map, and is "" when never stored.
     */
    val newsUpdateDateTime: String
        get() =
            sharedPrefsHelper.get("news_update_datetime", "")

    /* CONFIG */
    fun getPrimaryColor(): String {
        // An empty cache means "not loaded yet". Once any getter fills it, these getters read only
        // the cache and never see later changes to the stored "config". A stored "{}" leaves the
        // cache empty, so every call parses again.
        return if (configCache.isNotEmpty()) {
            try {
                // The value sits under an inner "value" key. A missing entry, a missing "value" or
                // a non-String value all yield "". For example,
                // {"config-primary-color":{"value":5}} gives "" because Gson reads 5 as the Double
                // 5.0.
                configCache["config-primary-color"]?.get("value") as? String ?: ""
            } catch (e: Throwable) {
                // Any failure is logged and the caller gets the default, so a bad config never
                // reaches the UI as an exception.
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                // An empty string means nothing is stored. The cache then stays empty and the
                // default below is returned.
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    // This replaces the whole map rather than merging into it. Gson returns null
                    // for a JSON "null" literal, which becomes an empty map so the cache is never
                    // null. Nested objects come back untyped: JSON strings as String, booleans as
                    // Boolean, numbers as Double.
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                configCache["config-primary-color"]?.get("value") as? String ?: ""
            } catch (e: Throwable) {
                // If parsing threw, the cache was not assigned and is still empty, so the next
                // call retries the parse.
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProfilePayload(): String {
        // A stored value that decryptValue cannot handle yields null, which is returned as "". An
        // unset "payload" is passed in as "".
        return SemanticColorDecrypter.decryptValue(mSharedPrefsHelper["payload", ""]) ?: ""
    }

    fun getProgressCanceledColor(): String {
        // Canceled uses GREY at SHADE_900. Expired and rejected both use GREY at SHADE_500 and so
        // render the same.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900);
    }

    // These shaded colors come from getSemanticColor, not from config keys, so they do not go
    // through configCache.
    fun getProgressCompletedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700);
    }

    fun getProgressExpiredColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500);
    }

    fun getProgressFailedColor(): String {
        // Same load-then-read pattern as getPrimaryColor, with "" as the default.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-failed-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-failed-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProgressInProgressColor(): String {
        // In-progress is the YELLOW base at SHADE_500.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500);
    }

    fun getProgressNotStartColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-not-start-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-not-start-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProgressReSubmitColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-re-submit-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-re-submit-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProgressRejectedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500);
    }

    fun getProgressVerifyingColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500);
    }

    fun getProgressWaitingApproveColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-approve-color"]?.get("value") as? String
                    ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-approve-color"]?.get("value") as? String
                    ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProgressWaitingFormColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-form-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-form-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    fun getProgressWaitingListColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-list-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-list-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    // Only a JSON boolean counts. A string "true" or the number 1 fails the Boolean cast and gives
    // false, as does a missing key or missing config.
    fun getProviderIsEnabled(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["provider-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["provider-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Read straight from preferences on every call, without the cache. Returns "" when unset.
    fun getPublicKey(): String {
        return mSharedPrefsHelper["public_key", ""]
    }

    // Red is the RED base at SHADE_500.
    fun getRedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500);
    }

    // A missing or unreadable value falls back to a default-constructed ConfigLoginOAuthValue.
    // Callers never get null.
    fun getRegisterRedirect(): ConfigLoginOAuthValue {
        return if (configCache.isNotEmpty()) {
            try {
                configObject("config-register-redirect", ConfigLoginOAuthValue::class.java)
                    ?: ConfigLoginOAuthValue()
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ConfigLoginOAuthValue()
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                configObject("config-register-redirect", ConfigLoginOAuthValue::class.java)
                    ?: ConfigLoginOAuthValue()
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ConfigLoginOAuthValue()
            }
        }
    }

    // Feature flags default to false, so a missing or unreadable config leaves the fee field
    // turned off.
    fun getRequestFormLearnerAccommodationFeeIsEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-accommodation-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-accommodation-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default as the accommodation fee flag.
    fun getRequestFormLearnerAllowanceFeeEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-allowance-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-allowance-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default as the accommodation fee flag.
    fun getRequestFormLearnerApparelFeeEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-apparel-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-apparel-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Defaults to false when the config is absent, unparseable or lacks this key. Callers
    // therefore see "not enabled" until a config with a JSON boolean true is stored.
    fun getRootDetect(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-android-root-detected"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                var config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-android-root-detected"]?.get("value") as? Boolean ?: false)

            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default. The QR scan option stays off until the config holds a JSON boolean true.
    fun getScanQrIsEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-scan-qr-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                var config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-scan-qr-is-enable"]?.get("value") as? Boolean ?: false)

            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }
    /**
     * Returns "" when the key is missing, its "value" is not a string, or loading the config
     * throws.
     */
    val secondaryColor: String
        get() {
            return try {
                // Once the cache holds any entry it is used as is, and preferences are not read
                // again until saveConfigJson replaces it. A stored "{}" leaves it empty, so the
                // reload runs on every call.
                if (configCache.isNotEmpty()) {
                    val config = configCache["config-secondary-color"]
                    // Gson reads into a raw map here, so nested entries come back as generic maps
                    // and JSON numbers as Double. Only a real JSON string survives this cast.
                    val value = config?.get("value") as? String
                    value ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            // A stored "config" of "" skips parsing, so the cache stays empty and
                            // every later getter rereads preferences. A JSON null parses to null
                            // and is replaced by an empty map to keep configCache non-null.
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSecondaryColor = configCache["config-secondary-color"]
                    val configSecondColor = configSecondaryColor?.get("value") as? String
                    configSecondColor ?: ""
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                ""
            }
        }

    /**
     * Looks up the colour under semanticColor.configKey and returns it unchanged. Returns
     * "#FFFFFF" when the key is missing, its value is not a string, or loading throws.
     */
    fun getSemanticColor(semanticColor: SemanticColor): String {
        // GREY never consults config and always yields "#8A96A2".
        return if (semanticColor == SemanticColor.GREY) "#8A96A2"
        else try {
            val key = semanticColor.configKey
            val result = if (configCache.isNotEmpty()) {
                val config = configCache[key]
                config?.get("value") as? String
            } else {
                mSharedPrefsHelper.get("config", "").let {
                    if (it != "")
                        configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                }
                val configColor = configCache[key]
                configColor?.get("value") as? String
            }
            // A config entry without a string "value" also falls back to white, e.g. {"value": 3}
            // gives "#FFFFFF".
            result ?: "#FFFFFF"
        } catch (e: Throwable) {
            Logger.logError(e)
            "#FFFFFF"
        }
    }

    val sessionId: String
        get() {
            // Empty string when no session has been stored.
            return mSharedPrefsHelper.get("sessionid", "")
        }

    /**
     * Only a JSON boolean true enables this. The string "true" or the number 1 fails the Boolean
     * cast and gives false.
     */
    val subCategoryIsEnable: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["sub-category-content-is-enabled"]
                    // A missing key, a null entry and a non-boolean value all end as false, the
                    // same result as a thrown error.
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSubCategory = configCache["sub-category-content-is-enabled"]
                    val value = configSubCategory?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * Same lookup and fallbacks as subCategoryIsEnable, under "suggestion-is-enabled".
     */
    val suggestionIsEnabled: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["suggestion-is-enabled"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSuggestion = configCache["suggestion-is-enabled"]
                    val value = configSuggestion?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false

            }
        }

    val superAdmin: Boolean
        get() {
            // False until something stores "super_admin".
            return mSharedPrefsHelper.get("super_admin", false)
        }

    /**
     * False unless "tag-is-content-cluster" holds a JSON boolean true.
     */
    val tagContentCluster: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-is-content-cluster"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagContentCluster = configCache["tag-is-content-cluster"]
                    val value = configTagContentCluster?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-is-content-school" holds a JSON boolean true.
     */
    val tagContentSchool: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-is-content-school"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagContentSchool = configCache["tag-is-content-school"]
                    val value = configTagContentSchool?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-material-type-is-display" holds a JSON boolean true.
     */
    val tagMaterialIsDisplay: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-material-type-is-display"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagMaterialIsDisplay = configCache["tag-material-type-is-display"]
                    val value = configTagMaterialIsDisplay?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-material-type-is-required" holds a JSON boolean true.
     */
    val tagMaterialIsRequired: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-material-type-is-required"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagMaterialIsRequired = configCache["tag-material-type-is-required"]
                    val value = configTagMaterialIsRequired?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * Returns "" when the key is missing, its value is not a string, or loading throws.
     */
    val tertiaryColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val configTertColor = configCache["config-tertiary-color"]
                    val value = configTertColor?.get("value") as? String
                    value ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTertiaryColor = configCache["config-tertiary-color"]
                    val configTertColor = configTertiaryColor?.get("value") as? String
                    configTertColor ?: ""
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                ""
            }
        }

    /**
     * False unless "user-generated-public-playlist-is-enabled" holds a JSON boolean true.
     */
    val userGeneratedPublicPlaylistIsEnabled: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["user-generated-public-playlist-is-enabled"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configUserGeneratedPublic = configCache["user-generated-public-playlist-is-enabled"]
                    val value = configUserGeneratedPublic?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    fun getUserId(): Int {
        // 0 when no user id has been stored.
        return mSharedPrefsHelper.get("userid", 0)
    }

    fun getUserName(): String {
        // The stored username goes through SemanticColorDecrypter.decryptValue before it is
        // returned. A null result is returned as "".
        return SemanticColorDecrypter.decryptValue(
            mSharedPrefsHelper.get(
                "username",
                ""
            )
        ) ?: ""
    }

    /**
     * False unless "commo-chat-display-is-enabled" holds a JSON boolean true. Errors are logged
     * and also give false.
     */
    fun isEnabledCommoChat(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                val config = configCache["commo-chat-display-is-enabled"]
                val value = config?.get("value") as? Boolean
                value ?: false
            } else {
                mSharedPrefsHelper.get("config", "").let {
                    if (it != "")
                        configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                }
                val configCommoChat = configCache["commo-chat-display-is-enabled"]
                val value = configCommoChat?.get("value") as? Boolean
                value ?: false
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            false
        }
    }

    /**
     * Both keys are always written, even when token or its fields are null. A null result from
     * decryptKey is stored as "".
     */
    fun saveAccessAndRefreshToken(token: JwtDataToken?) {
        mSharedPrefsHelper.put(
            "access_token",
            SemanticColorDecrypter.decryptKey(token?.access_token) ?: ""
        )
        mSharedPrefsHelper.put(
            "refresh_token",
            SemanticColorDecrypter.decryptKey(token?.refresh_token) ?: ""
        )
    }

    fun saveAccessLogin(access: Boolean) {
        mSharedPrefsHelper.put("access_login", access)
        // The flag is stored before the tokens, and passing false also overwrites both stored
        // tokens by saving a null token.
        if (!access) saveAccessAndRefreshToken(null)
    }

    /**
     * Writes only the access token and leaves "refresh_token" untouched.
     */
    fun saveAccessToken(accessToken: String) {
        mSharedPrefsHelper.put(
            "access_token",
            SemanticColorDecrypter.decryptKey(accessToken) ?: ""
        )
    }

    fun saveCSRFToken(csrfToken: String) {
        mSharedPrefsHelper.put("csrftoken", SemanticColorDecrypter.decryptKey(csrfToken) ?: "")
    }

    fun saveConfigJson(configJsonString: String) {
        // The cache is replaced before the string is persisted. If parsing throws, nothing is
        // written to "config" and the previous stored copy remains.
        configCache =
            Gson().fromJson(configJsonString, configCache::class.java)
        // This raw string is what the getters re-parse when the cache is empty.
        mSharedPrefsHelper.put("config", configJsonString)
    }

    fun saveCurrentProfileLanguage(language: String) {
        mSharedPrefsHelper.put("default_language", language)
    }

    fun saveDashboardPriority(listString: String) {
        mSharedPrefsHelper.put("PREF_KEY_DASHBOARD_PRIORITY", listString)
    }

    fun saveDict(dict: String) {
        mSharedPrefsHelper.put("dict", dict)
    }

    fun saveDynamicLinkUrl(url: String) {
        mSharedPrefsHelper.put("PREF_KEY_DYNAMIC_LINK_URL", url)
    }

    /**
     * A null email still writes the key, with "" when decryptKey returns null.
     */
    fun saveEmailProfile(email: String?) {
        mSharedPrefsHelper.put(
            "email_profile",
            SemanticColorDecrypter.decryptKey(email) ?: ""
        )
    }

    fun saveFCMToken(fcmToken: String) {
        mSharedPrefsHelper.put("fcmtoken", fcmToken)
    }

    /**
     * The name is stored after passing through decryptKey, with "" when that returns null.
     */
    fun saveFirstName(firstname: String) {
        mSharedPrefsHelper.put(
            "firstname",
            SemanticColorDecrypter.decryptKey(firstname) ?: ""
        )
    }

    fun saveImageProfile(url: String) {
        mSharedPrefsHelper.put("image_profile", url)
    }

    fun saveIsCreator(isCreator: Boolean) {
        mSharedPrefsHelper.put("is-creator", isCreator)
    }

    fun saveIsShowTeamDashBoard(role: Boolean?) {
        // A null role is stored as false, so the key always holds a Boolean.
        mSharedPrefsHelper.put("team_dashboard_profile", role ?: false)
    }

    fun saveLanguageList(listString: String) {
        mSharedPrefsHelper.put("PREF_KEY_LANGUAGE_LIST", listString)
    }

    /**
     * The name is stored after passing through decryptKey, with "" when that returns null.
     */
    fun saveLastName(lastname: String) {
        mSharedPrefsHelper.put(
            "lastname",
            SemanticColorDecrypter.decryptKey(lastname) ?: ""
        )
    }

    fun saveLitePackageBaseUrlPath(domain: String) {
        // Goes through putByCommit with an action object, unlike the other setters here, which use
        // put.
        mSharedPrefsHelper.putByCommit(SaveLitePackageBaseUrlPathAction(domain))
    }

    fun saveNewsUpdateDateTime(datetime: String) {
        mSharedPrefsHelper.put("news_update_datetime", datetime)
    }

    fun saveOnboardWelcomeIsShown(isShown: Boolean) {
        mSharedPrefsHelper.put("onboard_show_welcome_is_shown", isShown)
    }

    /**
     * A null phone number still writes the key, with "" when decryptKey returns null.
     */
    fun savePhoneNumberProfile(phoneNumber: String?) {
        mSharedPrefsHelper.put(
            "phone_number_profile",
            SemanticColorDecrypter.decryptKey(phoneNumber) ?: ""
        )
    }

    /*
     Save the profile payload into Shared Preferences
    */
    fun saveProfilePayload(payload: String) {
        // The payload is not stored as passed. It is stored as the result of
        // SemanticColorDecrypter.decryptKey. When that returns null, an empty string is stored, so
        // "payload" is always written, and a reader cannot tell a null result from an empty value.
        mSharedPrefsHelper.put("payload", SemanticColorDecrypter.decryptKey(payload) ?: "")
    }

    /*
     Save the profile username into Shared Preferences
    */
    fun saveUserName(username: String) {
        // This follows the same rule as saveProfilePayload. The stored "username" is the
        // decryptKey result, or an empty string when that result is null.
        mSharedPrefsHelper.put("username", SemanticColorDecrypter.decryptKey(username) ?: "")
    }

    /*
     Save the public key into Shared Preferences
    */
    fun savePublicKey(key: String) {
        // Unlike payload and username, the key is stored exactly as given, with no decryptKey
        // step.
        mSharedPrefsHelper.put("public_key", key)
    }

    /*
     Save the profile id into Shared Preferences
    */
    fun saveUserId(userid: Int) {
        // The preference keys are literal strings with mixed styles ("userid", "sessionid",
        // "userIsAdmin", "super_admin"). Every reader must use the same spelling, and renaming a
        // key here leaves values saved under the old key unread.
        mSharedPrefsHelper.put("userid", userid)
    }

    /*
     Save the profile is super admin into Shared Preferences
    */
    fun saveSuperAdmin(isSuperAdmin: Boolean) {
        mSharedPrefsHelper.put("super_admin", isSuperAdmin)
    }

    /*
     Save the profile is Admin into Shared Preferences
    */
    fun saveUserIsAdmin(isAdmin: Boolean) {
        mSharedPrefsHelper.put("userIsAdmin", isAdmin)
    }

    /*
     Save the profile session id into Shared Preferences
    */
    fun saveSessionId(sessionId: String) {
        // The session id is stored as a String here, while the progress-log calls below take an
        // Int sessionId. Any conversion between the two is up to the caller.
        mSharedPrefsHelper.put("sessionid", sessionId)
    }

    // The JWT exchange goes through accountRepositoryImpl, not authRepositoryImpl.
    override fun callAccessJWT(accessJWTRequest: AccessJWTRequest): Single<Response<Profile>> =
        accountRepositoryImpl.callAccessJWT(accessJWTRequest)

    override fun callAccountOAuthAuthenticate(
        token: String,
        isEncrypted: Boolean
    ): Single<Response<ResponseBody>> =
        accountRepositoryImpl.callAccountOAuthAuthenticate(token, isEncrypted)

    override fun callAccountSsoAuthenticate(
        token: String
    ): Single<Response<ResponseBody>> =
        accountRepositoryImpl.callAccountSsoAuthenticate(token)

    override fun callAccountContentDuration(): Single<Response<ContentDuration>> =
        accountRepositoryImpl.callAccountContentDuration()

    override fun callAccountProgress(): Single<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountProgress()

    override fun callAccountContentProvider(
        contentId: Int,
        contentType: String?
    ): Single<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountContentProvider(contentId, contentType)

    override fun callAccountTransaction(): Single<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountTransaction()

    override fun callAccountContinueLearning(): Single<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountContinueLearning()

    // dateStart and dateEnd are forwarded as raw strings. Their format and order are not checked
    // here.
    override fun callAccountSession(dateStart: String, dateEnd: String): Single<Response<ArrayList<Any>>> =
        accountRepositoryImpl.callAccountSession(dateStart, dateEnd)

    override fun callAccountCognitoValidate(code: String): Single<Response<BaseErrorResponse>> =
        accountRepositoryImpl.callAccountCognitoValidate(code)

    // This is the only call routed to authRepositoryImpl. Its result is wrapped in BaseResponse,
    // not retrofit's Response, so no HTTP status or headers are exposed to the caller here.
    override fun callAPLogin(validateAPLoginRequest: ValidateAPLoginRequest): Single<BaseResponse<JwtDataToken>> =
        authRepositoryImpl.callAPLogin(validateAPLoginRequest)

    // The page number and filter map are passed through unchanged. The map is not copied here, so
    // later changes the caller makes to it are not isolated from the delegate.
    override fun callActivityList(page: Int, filter: HashMap<String, Any>): Single<Response<BaseResponseList>> =
        activityRepositoryImpl.callActivityList(page, filter)

    override fun callActivityDetail(activityId: Int): Single<Response<Activity>> =
        activityRepositoryImpl.callActivityDetail(activityId)

    override fun callActivityDependency(activityId: Int): Single<Response<ArrayList<Dependency>>> =
        activityRepositoryImpl.callActivityDependency(activityId)

    /**
     * Enroll Activity
     */
    override fun callActivityEnroll(activityId: Int): Single<Response<Transaction>> =
        activityRepositoryImpl.callActivityEnroll(activityId)

    // Calls that change server state take csrftoken as their first argument. This class neither
    // fetches nor stores one, so each caller must supply a current token.
    override fun callActivityCancelContent(csrftoken: String, contentId: Int, cancelContentRequest: CancelContentRequest): Single<Response<Void>> =
        activityRepositoryImpl.callActivityCancelContent(csrftoken, contentId, cancelContentRequest)

    override fun callActivityDownload(activityId: Int): Single<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityDownload(activityId)

    override fun callActivityInformation(activityId: Int): Single<Response<Information>> =
        activityRepositoryImpl.callActivityInformation(activityId)

    override fun callActivityChecklistList(activityId: Int): Single<Response<BaseCheckList>> =
        activityRepositoryImpl.callActivityChecklistList(activityId)

    override fun callActivityChecklistDetail(activityId: Int, checkListId: Int): Single<Response<CheckList>> =
        activityRepositoryImpl.callActivityChecklistDetail(activityId, checkListId)

    override fun callActivityChecklistQrcode(activityId: Int, checkListId: Int): Single<Response<BaseQrCode>> =
        activityRepositoryImpl.callActivityChecklistQrcode(activityId, checkListId)

    override fun callActivityChecklistUploadClearAll(
        csrftoken: String,
        activityId: Int,
        checkListId: Int
    ): Single<Response<ResponseBody>> = activityRepositoryImpl.callActivityChecklistUploadClearAll(csrftoken, activityId, checkListId)

    override fun callActivityChecklistUpload(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        fileName: String
    ): Single<Response<BaseAttachment>> =
        activityRepositoryImpl.callActivityChecklistUpload(csrftoken, activityId, checkListId, fileName)

    override fun callActivityChecklistUploadDelete(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        uploadId: Int
    ): Single<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDelete(csrftoken, activityId, checkListId, uploadId)

    // The multipart body and the fileUpload map are forwarded without changes. The activityId,
    // checkListId and uploadId given here are the same three ids taken by
    // callActivityChecklistUploadDetailResumableCheck.
    override fun callActivityChecklistUploadDetailResumable(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDetailResumable(csrftoken, activityId, checkListId, uploadId, body, fileUpload)

    // Unlike the other upload calls, this one takes no csrftoken.
    override fun callActivityChecklistUploadDetailResumableCheck(
        activityId: Int,
        checkListId: Int,
        uploadId: Int
    ): Single<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDetailResumableCheck(activityId, checkListId, uploadId)

    // fileSize is an Int, so the largest size that can be passed is 2,147,483,647 bytes, about 2
    // GiB. No bounds check is made before forwarding.
    override fun callActivityChecklistUploadSaveFile(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        fileName: String,
        inputFile: String,
        fileSize: Int
    ): Single<Response<BaseAttachment>> =
        activityRepositoryImpl.callActivityChecklistUploadSaveFile(csrftoken, activityId, checkListId, fileName, inputFile, fileSize)

    override fun callActivityChecklistUploadSubmit(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        note: String
    ): Single<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadSubmit(csrftoken, activityId, checkListId, note)

    override fun callActivityChecklistInspector(activityId: Int, checkListId: Int): Single<Response<BaseResponseList>> =
        activityRepositoryImpl.callActivityChecklistInspector(activityId, checkListId)

    override fun callActivityChecklistDownloadUploadDetail(activityId: Int, checkListId: Int, inspector: Int): Single<Response<DownloadResponse>> =
        activityRepositoryImpl.callActivityChecklistDownloadUploadDetail(activityId, checkListId, inspector)

    override fun callAnalyticSession(
        csrftoken: String,
        analyticSessionRequest: AnalyticSessionRequest
    ): Single<Response<ResponseBody>> =
        analyticRepositoryImpl.callAnalyticSession(csrftoken, analyticSessionRequest)

    override fun callActivityProgressLog(activityId: Int, sessionId: Int): Single<Response<ProgressLog>> =
        progressLogRepositoryImpl.callActivityProgressLog(activityId, sessionId)

    // Progress-log calls go to progressLogRepositoryImpl even when their name starts with Article,
    // as this one does.
    override fun callArticleProgressLog(articleId: Int, sessionId: Int): Single<Response<ProgressLog>> =
        progressLogRepositoryImpl.callArticleProgressLog(articleId, sessionId)

    override fun callArticleDetail(articleId: Int): Single<Response<ObviLin>> =
        articleRepositoryImpl.callArticleDetail(articleId)

    override fun callArticleEnroll(articleId: Int): Single<Response<Transaction>> =
        articleRepositoryImpl.callArticleEnroll(articleId)

    // access, completion and progress are passed on as plain Ints. No range check or clamping is
    // done here, so any value the caller gives reaches the delegate.
    override fun callArticleSlotStamp(
        articleId: Int,
        contentId: Int,
        sessionId: Int,
        access: Int,
        completion: Int,
        progress: Int,
        device: String
    ): Single<Response<BaseProgress>> =
        articleRepositoryImpl.callArticleSlotStamp(articleId, contentId, sessionId, access, completion, progress, device)

    override fun callArticleReview(articleId: Int): Single<Response<BaseResponseList>> =
        articleRepositoryImpl.callArticleReview(articleId)

    override fun callArticleReviewPost(
        csrftoken: String,
        articleId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> =
        articleRepositoryImpl.callArticleReviewPost(csrftoken, articleId, reviewMessageRequest)

    override fun callArticleReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> =
        articleRepositoryImpl.callArticleReviewEditPost(csrftoken, id, reviewMessageRequest)

    override fun callAudioDetail(audioId: Int): Single<Response<ObviLin>> =
        audioRepositoryImpl.callAudioDetail(audioId)

    override fun callAudioDiscussion(
        audioId: Int,
        page: Int,
        ordering: String
    ): Single<Response<BaseResponseList>> =
        audioRepositoryImpl.callAudioDiscussion(audioId, page, ordering)

    override fun callAudioDiscussionDeletePost(
        csrftoken: String,
        audioId: Int,
        forumId: Int
    ): Single<Response<ResponseBody>> =
        audioRepositoryImpl.callAudioDiscussionDeletePost(csrftoken, audioId, forumId)

    override fun callAddSingleContentToMultiplePlaylist(
        csrftoken: String,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>> =
        playListRepositoryImpl.callAddSingleContentToMultiplePlaylist(csrftoken, addContentToPlaylistRequest)

    override fun callAddSingleContentToSinglePlaylist(
        csrftoken: String,
        playlistId: Int,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>> =
        playListRepositoryImpl.callAddSingleContentToSinglePlaylist(csrftoken, playlistId, addContentToPlaylistRequest)

    // The Account-prefixed name does not pick the delegate. This call goes to
    // playListRepositoryImpl, not accountRepositoryImpl, so moving it means changing the interface
    // that declares it.
    override fun callAccountSuggestionList(
        page: Int,
        limit: Int,
        ordering: String?
    ): Single<Response<BaseResponseList>> =
        playListRepositoryImpl.callAccountSuggestionList(page, limit, ordering)

    override fun callAnswerQuiz(
        csrftoken: String,
        id: Int,
        response: Int,
        answerBody: UgcMainResponse.QuizAnswerBody
    ): Single<Response<UgcMainResponse.FlashCardComponentResponse>> =
        ugcRepositoryImpl.callAnswerQuiz(csrftoken, id, response, answerBody)

    // The UGC calls from here on go to ugcRepositoryImpl, although their names overlap the Article
    // and Audio groups above. The name prefix alone does not tell which ...Impl handles a call.
    override fun callArticle(csrftoken: String): Single<Response<IdResponse>> =
        ugcRepositoryImpl.callArticle(csrftoken)

    // Unlike the neighbouring UGC calls, this one and callArticleContentRequest take no csrftoken
    // and return Observable<Unit>, not a Response wrapper, so callers cannot handle them the same way.
    override fun callArticleCancelContentRequest(request: ArticleRequest): Observable<Unit> =
        ugcRepositoryImpl.callArticleCancelContentRequest(request)

    override fun callArticleContentRequest(request: ArticleRequest): Observable<Unit> =
        ugcRepositoryImpl.callArticleContentRequest(request)

    override fun callArticleInfo(csrftoken: String, id: Int): Single<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callArticleInfo(csrftoken, id)

    override fun callAudioCancelContentRequest(csrftoken: String, id: Int): Single<Response<Void>> =
        ugcRepositoryImpl.callAudioCancelContentRequest(csrftoken, id)

    override fun callAudioContentRequest(csrftoken: String, id: Int): Single<Response<Void>> =
        ugcRepositoryImpl.callAudioContentRequest(csrftoken, id)

    // This is the only suspend member shown, and it returns a Flow. It must be called from a
    // coroutine, unlike the other calls, which return their result directly.
    override suspend fun addMemberTeam(request: TeamMemberRequest): Flow<ArrayList<Int>> =
        omRepositoryImpl.addMemberTeam(request)

    /**
     * Only these fourteen repositories have delegate fields. Every override shown here forwards
     * its arguments unchanged to one of them and returns the delegate's result as it is, with no
     * retry, caching or error mapping in this class. Changing which delegate a method calls
     * changes which implementation serves that request, so keep the routing below in step with the
     * interfaces.
     */
    private val accountDelegate: AccountRepositoryImpl = accountRepositoryImpl
    private val authDelegate: AuthRepositoryImpl = authRepositoryImpl
    private val categoryDelegate: CategoryRepositoryImpl = categoryRepositoryImpl
    private val calendarDelegate: CalendarRepositoryImpl = calendarRepositoryImpl
    private val contentDelegate: ContentRepositoryImpl = contentRepositoryImpl
    private val eventDelegate: EventRepositoryImpl = eventRepositoryImpl
    private val checkInDelegate: CheckInRepositoryImpl = checkInRepositoryImpl
    private val identificationDelegate: IdentificationRepositoryImpl = identificationRepositoryImpl
    private val progressLogDelegate: ProgressLogRepositoryImpl = progressLogRepositoryImpl
    private val audioDelegate: AudioRepositoryImpl = audioRepositoryImpl
    private val termDelegate: TermRepositoryImpl = termRepositoryImpl
    private val playListDelegate: PlayListRepositoryImpl = playListRepositoryImpl
    private val ugcDelegate: UGCRepositoryImpl = ugcRepositoryImpl
    private val engagementDelegate: EngagementRepositoryImpl = engagementRepositoryImpl

    // Other names the forwarders below use for the same implementation instances.
    private val onBoardDelegate = onBoardRepositoryImpl
    private val solvoFenDelegate = solvoFenRepositoryImpl
    private val examDelegate = examRepositoryImpl
    private val pageDelegate = pageRepositoryImpl
    private val courseDelegate = courseRepositoryImpl
    private val learningPathDelegate = learningPathRepositoryImpl
    private val learningPathRepository = learningPathRepositoryImpl
    private val learningPathScheduleRepository = learningPathScheduleRepositoryImpl
    private val learningHistoryRepository = learningHistoryRepositoryImpl
    private val learningContentRepository = learningContentRepositoryImpl
    private val progressLogRepository = progressLogRepositoryImpl
    private val checkInRepository = checkInRepositoryImpl
    private val authRepository = authRepositoryImpl
    private val sharedPrefsHelper = mSharedPrefsHelper

    override fun callCategoryContentTypeList(categoryId: Int): Single<Response<List<BaseContentType>>> = categoryDelegate.callCategoryContentTypeList(categoryId)

    /**
     * Filter values are String here but Any in callCategoryContentType. Values for that other call
     * need not be converted to text before the call.
     */
    override fun callCategoryList(page: Int, limit: Int, filter: HashMap<String, String>): Single<Response<BaseResponseList>> {
       return categoryDelegate.callCategoryList(page, limit, filter)
    }

    override fun callCategoryDetail(categoryId: Int): Single<Response<Category>> {
        return categoryDelegate.callCategoryDetail(categoryId)
    }

    override fun callCategoryContentType(categoryId: Int, page: Int, limit: Int, filter: HashMap<String, Any>): Single<Response<BaseResponseList>> {
        return categoryDelegate.callCategoryContentType(categoryId, page, limit, filter)
    }

    override fun callCategorySearch(page: Int, limit: Int, keyWord: String, contentTypeId: String): Single<Response<BaseResponseList>> {
        return categoryDelegate.callCategorySearch(page, limit, keyWord, contentTypeId)
    }

    override fun callAvatar(): Single<Response<Avatar>> {
        return accountDelegate.callAvatar()
    }

    /**
     * The personal calendar calls are suspend functions returning a Flow of lists. The
     * all-calendar calls below return Single of a Retrofit Response, so callers must consume the two
     * pairs differently even though their arguments match.
     */
    override suspend fun callCalendarMyMonth(year: Int, month: Int): Flow<List<CalendarMonth>> = calendarDelegate.callCalendarMyMonth(year, month)

    override suspend fun callCalendarMyDay(year: Int, month: Int, day: Int): Flow<List<CalendarEvent>> = calendarDelegate.callCalendarMyDay(year, month, day)

    override fun callCalendarAllMonth(year: Int, month: Int): Single<Response<List<CalendarMonth>>> = calendarDelegate.callCalendarAllMonth(year, month)

    override fun callCalendarAllDay(year: Int, month: Int, day: Int): Single<Response<List<CalendarEvent>>> = calendarDelegate.callCalendarAllDay(year, month, day)

    override fun callCancelContentReasonList(): Single<Response<BaseResponseList>> {
        return contentDelegate.callCancelContentReasonList()
    }

    /**
     * This is routed to the UGC delegate, not the content delegate, even though the other cancel
     * calls go to contentDelegate. resultId is forwarded without checks.
     */
    override fun callCancelContentRequest(csrftoken: String, resultId: Int): Single<Response<Void>> {
        return ugcDelegate.callCancelContentRequest(csrftoken, resultId)
    }

    fun callDeleteFlashCardUGC(csrftoken: String, id: Int): Single<Response<Void>> =
        ugcDelegate.callDeleteFlashCardUGC(csrftoken, id)

    /**
     * Delete and duplicate take the same DuplicateResponse type as their last argument and return
     * the same FlashCardList type. A change to that shape affects both calls.
     */
    override fun callCardDelete(csrftoken: String, cardId: Int, cardIdSelect: UgcMainResponse.DuplicateResponse): Single<Response<UgcMainResponse.FlashCardList>> {
        return ugcDelegate.callCardDelete(csrftoken, cardId, cardIdSelect)
    }

    override fun callCardDuplicate(csrftoken: String, cardId: Int, cardIdSelect: UgcMainResponse.DuplicateResponse): Single<Response<UgcMainResponse.FlashCardList>> {
        return ugcDelegate.callCardDuplicate(csrftoken, cardId, cardIdSelect)
    }

    override fun callCardList(csrftoken: String, cardId: Int): Single<Response<UgcMainResponse.FlashCardList>> {
        return ugcDelegate.callCardList(csrftoken, cardId)
    }

    override fun callCheckIn(code: String, source: String): Single<Response<CheckIn>> {
        return checkInDelegate.callCheckIn(code, source)
    }

    override fun callCheckInMutiple(code: String, checkinMultipleRequest: CheckinMultipleRequest): Single<Response<CheckIn>> {
        return checkInDelegate.callCheckInMutiple(code, checkinMultipleRequest)
    }

    override fun callAudioUGC(contentId: Int): Single<Response<UgcMainResponse>> {
        return ugcDelegate.callAudioUGC(contentId)
    }

    /**
     * Audio progress is read from the progress-log delegate, not from the audio delegate.
     */
    override fun callAudioProgressLog(contentId: Int, pKey: Int): Single<Response<ProgressLog>> {
        return progressLogDelegate.callAudioProgressLog(contentId, pKey)
    }

    /**
     * The csrftoken argument on these calls is forwarded as given. This class never obtains or
     * refreshes it.
     */
    override fun callAudioReviewEditPost(csrftoken: String, contentId: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return audioDelegate.callAudioReviewEditPost(csrftoken, contentId, reviewMessageRequest)
    }

    override fun callAudioReviewPost(csrftoken: String, contentId: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return audioDelegate.callAudioReviewPost(csrftoken, contentId, reviewMessageRequest)
    }

    override fun callAudioDiscussionEditPost(csrftoken: String, contentId: Int, discussionId: Int, body: HashMap<String, String>): Single<Response<Discussion>> {
        return audioDelegate.callAudioDiscussionEditPost(csrftoken, contentId, discussionId, body)
    }

    override fun callAudioReview(contentId: Int): Single<Response<BaseResponseList>> {
        return audioDelegate.callAudioReview(contentId)
    }

    override fun callAudioEnroll(contentId: Int): Single<Response<Transaction>> {
        return audioDelegate.callAudioEnroll(contentId)
    }

    override fun callAudioDiscussionPost(csrftoken: String, contentId: Int, discussionRequest: DiscussionRequest): Single<Response<Discussion>> {
        return audioDelegate.callAudioDiscussionPost(csrftoken, contentId, discussionRequest)
    }

    override fun callAudioDiscussionReplyList(contentId: Int, discussionId: Int): Single<Response<BaseResponseList>> {
        return audioDelegate.callAudioDiscussionReplyList(contentId, discussionId)
    }

    override fun callAudioDiscussionReaction(csrftoken: String, contentId: Int, discussionId: Int): Single<Response<Reaction>> {
        return audioDelegate.callAudioDiscussionReaction(csrftoken, contentId, discussionId)
    }

    /**
     * Date and hour are sent as separate Ints with no range or calendar validation in this class.
     * Whatever values the caller supplies reach the delegate as given.
     */
    override fun callAudioSlotStamp(id : Int, pKey: Int, year: Int, month: Int, day: Int, hour: Int, device: String): Single<Response<BaseProgress>> {
        return audioDelegate.callAudioSlotStamp(id , pKey, year, month, day, hour, device)
    }

    /**
     * The upload goes through the UGC delegate, although the other audio calls use audioDelegate.
     * The file part and the extra form fields are forwarded as separate arguments, in that order.
     */
    override fun callAudioResumable(csrftoken: String, contentId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Single<Response<BaseAttachment>> {
        return ugcDelegate.callAudioResumable(csrftoken, contentId, body, fileUpload)
    }

    /**
     * Unlike the other calls, the result here is wrapped in BaseResponse instead of a Retrofit
     * Response. Callers read success and errors through that type rather than through the HTTP
     * response.
     */
    override fun callAuthLogin(validateAuthLoginRequest: ValidateAuthLoginRequest): Single<BaseResponse<JwtDataToken>> {
        return authDelegate.callAuthLogin(validateAuthLoginRequest)
    }

    override fun callAuthLogout(): Single<Response<Unit>> {
        return authDelegate.callAuthLogout()
    }

    override fun callAuthLogoutAll(): Single<Response<Unit>> {
     return authDelegate.callAuthLogoutAll()
    }

    override fun callCheckPoint(scanType: Int): Single<Response<Checkpoint>> {
        return identificationDelegate.callCheckPoint(scanType)
    }

    override fun callCheckPointValidate(scanType: Int): Single<Response<IdentifyStatus>> {
        return identificationDelegate.callCheckPointValidate(scanType)
    }

    override fun callCheckPointValidatePhoto(csrftoken: String, contentId: Int, sendValidateStatus: SendValidateStatusPhoto): Single<Response<IdentifyStatus>> {
        return identificationDelegate.callCheckPointValidatePhoto(csrftoken, contentId, sendValidateStatus)
    }

    override fun callCheckPointValidateOTP(csrftoken: String, contentId: Int, sendValidateOTP: SendValidateOTP): Single<Response<IdentifyStatus>> {
        return identificationDelegate.callCheckPointValidateOTP(csrftoken, contentId, sendValidateOTP)
    }

    override fun callCheckPointValidateStatus(csrftoken: String, contentId: Int, sendValidateStatus: SendValidateStatus): Single<Response<IdentifyStatus>> {
        return identificationDelegate.callCheckPointValidateStatus(csrftoken, contentId, sendValidateStatus)
    }

    /**
     * Conference check-in and check-out use the event delegate, not checkInDelegate. scanType and
     * vKey are passed through in the same order for both.
     */
    override fun callCheckInConference(scanType: Int, vKey: Int): Single<Response<CheckIn>> {
        return eventDelegate.callCheckInConference(scanType, vKey)
    }

    override fun callCheckOutConference(scanType: Int, vKey: Int): Single<Response<CheckIn>> {
        return eventDelegate.callCheckOutConference(scanType, vKey)
    }

    /**
     * Privacy-notice and data-consent acceptance share the same request type and both yield a
     * Profile. Keep the two in step when that type changes.
     */
    override fun callCheckPrivacyNoticeAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): Single<Response<Profile>> {
        return termDelegate.callCheckPrivacyNoticeAccept(csrftoken, termsAcceptRequest)
    }

    override fun callCheckDataConsentAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): Single<Response<Profile>> {
        return termDelegate.callCheckDataConsentAccept(csrftoken, termsAcceptRequest)
    }

    /**
     * The result is a raw ResponseBody, so nothing is parsed here. Callers decide how to read it.
     */
    override fun callCancelMultipleContent(csrftoken: String, cancelMultipleContentRequest: CancelMultipleContentRequest): Single<Response<ResponseBody>> {
        return contentDelegate.callCancelMultipleContent(csrftoken, cancelMultipleContentRequest)
    }

    override fun callChangePlaylistClassProgram(csrftoken: String, playlistId: Int, contentId: Int, contentIdRequest: ContentIdRequest): Single<Response<PlaylistContentSetting>> {
       return playListDelegate.callChangePlaylistClassProgram(csrftoken, playlistId, contentId , contentIdRequest)
    }

    override fun callChangePlaylistPublicType(csrftoken: String, playlistId: Int, postPlaylistType: PostPlaylistType): Single<Response<Void>> {
        return playListDelegate.callChangePlaylistPublicType(csrftoken, playlistId , postPlaylistType)
    }

    /**
     * forUser may be null and is forwarded as null. No default user is substituted here.
     */
    override fun callChallengePoint(forUser: String?, page: Int): Single<Response<Criteria>> {
        return engagementDelegate.callChallengePoint(forUser, page)
    }

    /**
     * id is nullable and forwarded unchanged. page, limit and criteria are not range-checked here.
     */
    override fun callChallengeDetail(id: Int?, contentType: String, page: Int, limit: Int, criteria: Int): Single<Response<ChallengeDetail>> {
        return engagementDelegate.callChallengeDetail(id, contentType, page, limit, criteria)
    }

    /**
     * Two overloads share this name. This two-argument form forwards no page, while the
     * three-argument form further down forwards one. Kotlin picks the overload by argument count,
     * so removing either breaks callers of that arity. Both return Observable, not the Single used
     * elsewhere.
     */
    override fun callChallengesByContent(
        contentId: Int,
        criteria: Int
    ): Observable<ChallengeByContent> {
        return engagementDelegate.callChallengesByContent(contentId ,  criteria )
    }

    /**
     * The order here is contentType then contentId, the reverse of callChallengesByContent. Both
     * are Int and are forwarded by position, so a swapped call site compiles and sends the wrong
     * values.
     */
    override fun callChallengesByCriteria(
        contentType: Int,
        contentId: Int
    ): Observable<ChallengeByCriteria> {
        return engagementDelegate.callChallengesByCriteria(contentType ,  contentId )
    }

    override fun callChallengesByContent(
        contentId: Int,
        criteria: Int,
        page: Int
    ): Observable<ChallengeByContent> {
        return engagementDelegate.callChallengesByContent(contentId ,  criteria ,  page )
    }

    override fun callChallengesByCriteria(
        contentType: Int,
        contentId: Int,
        page: Int
    ): Observable<ChallengeByCriteria> {
        return engagementDelegate.callChallengesByCriteria(contentType ,  contentId ,  page )
    }

    //log





    /**
     * The CSRF token and request object are passed through unchanged. This class adds no header
     * handling or validation of its own.
     */
    override fun callCheckTermsAccept(
        csrftoken: String,
        termsAcceptRequest: TermsAcceptRequest
    ): ApiObservable<Response<Profile>> {
        return termRepositoryImpl.callCheckTermsAccept(csrftoken, termsAcceptRequest)
    }

    override fun callClassArticleDetail(
        categoryID: Int,
        classID: Int,
        sessionID: Int
    ): ApiObservable<Response<ObviLin>> {
        return eventRepositoryImpl.callClassArticleDetail(categoryID, classID, sessionID)
    }

    /**
     * Classes use EventRepositoryImpl, but terms and progress log calls go elsewhere. When adding
     * a method, pick the implementation by the repository it belongs to, not by the name prefix.
     */
    override fun callClassProgramClassChildList(classID: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassProgramClassChildList(classID)
    }

    /**
     * Routed to the progress log implementation, not the event one, even though the name starts
     * with callClass.
     */
    override fun callClassProgressLog(
        id: Int,
        learningHistoryID: Int
    ): ApiObservable<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callClassProgressLog(id, learningHistoryID)
    }

    override fun callClassesCancel(classId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesCancel(classId)
    }

    /**
     * With Retrofit, a Response<Void> carries no body, so callers can only use the status code and
     * headers.
     */
    override fun callClassesCancelContent(
        csrftoken: String,
        classId: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        return eventRepositoryImpl.callClassesCancelContent(csrftoken, classId, cancelContentRequest)
    }

    /**
     * The check-in code string is forwarded as is, with no trimming or empty check here.
     */
    override fun callClassesCheckIn(classId: Int, code: String): ApiObservable<Response<CheckInPath.Progress.Detail>> {
        return eventRepositoryImpl.callClassesCheckIn(classId, code)
    }

    override fun callClassesCheckInProgress(classId: Int): ApiObservable<Response<CheckInPath>> {
        return eventRepositoryImpl.callClassesCheckInProgress(classId)
    }

    override fun callClassesCurriculumList(classId: Int): ApiObservable<Response<Curriculum>> {
        return eventRepositoryImpl.callClassesCurriculumList(classId)
    }

    override fun callClassesDependency(classId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return eventRepositoryImpl.callClassesDependency(classId)
    }

    override fun callClassesDetail(classId: Int): ApiObservable<Response<Classes>> {
        return eventRepositoryImpl.callClassesDetail(classId)
    }

    override fun callClassesObsaren(classId: Int): ApiObservable<Response<Obsaren>> {
        return eventRepositoryImpl.callClassesObsaren(classId)
    }

    override fun callClassesObsarenImage(classId: Int, imageName: String): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesObsarenImage(classId, imageName)
    }

    override fun callClassesEnroll(classId: Int): ApiObservable<Response<Transaction>> {
        return eventRepositoryImpl.callClassesEnroll(classId)
    }

    /**
     * Arguments go out in declared order. Every id here is an Int, so swapping classId, slotId and
     * examId would still compile but would address the wrong exam.
     */
    override fun callClassesExamCheck(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<Check>> {
        return eventRepositoryImpl.callClassesExamCheck(classId, slotId, examId)
    }

    override fun callClassesExamDetail(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<Exam>> {
        return eventRepositoryImpl.callClassesExamDetail(classId, slotId, examId)
    }

    override fun callClassesExamDetailBralaVel(classId: Int, slotId: Int, examId: Int, examSlotId: Int): ApiObservable<Response<ExamSlot>> {
        return eventRepositoryImpl.callClassesExamDetailBralaVel(classId, slotId, examId, examSlotId)
    }

    override fun callClassesExamFinish(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamFinish(classId, slotId, examId)
    }

    override fun callClassesExamSectionAnswerDetail(classId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int): ApiObservable<Response<Section>> {
        return eventRepositoryImpl.callClassesExamSectionAnswerDetail(classId, slotId, examId, sectionId, answerId)
    }

    override fun callClassesExamSectionDetail(classId: Int, slotId: Int, examId: Int, sectionId: Int): ApiObservable<Response<Section>> {
        return eventRepositoryImpl.callClassesExamSectionDetail(classId, slotId, examId, sectionId)
    }

    /**
     * The first parameter is named srftoken. It is passed in the first position, the same position
     * the other methods use for csrftoken.
     */
    override fun callClassesExamSectionSubmit(
        srftoken: String,
        classId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamSectionSubmit(srftoken, classId, slotId, examId, sectionId, examSubmit)
    }

    override fun callClassesExamStart(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ExamStart>> {
        return eventRepositoryImpl.callClassesExamStart(classId, slotId, examId)
    }

    override fun callClassesExamStatus(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamStatus(classId, slotId, examId)
    }

    override fun callClassesInbox(classId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesInbox(classId, page)
    }

    /**
     * The filter map is passed by reference, not copied here. Changes the caller makes before the
     * request is built may show up in it.
     */
    override fun callClassesList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesList(page, filter)
    }

    override fun callClassesMessengerRoom(classId: Int): ApiObservable<Response<Messenger>> {
        return eventRepositoryImpl.callClassesMessengerRoom(classId)
    }

    override fun callClassesProgramDetail(classId: Int): ApiObservable<Response<Classes>> {
        return eventRepositoryImpl.callClassesProgramDetail(classId)
    }

    override fun callClassesProgramList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramList(page, filter)
    }

    override fun callClassesProgramPast(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramPast(programId, page)
    }

    override fun callClassesProgramUpcoming(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramUpcoming(programId, page)
    }

    override fun callClassesQrcode(classId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcode(classId)
    }

    override fun callClassesQrcodeSchedule(classId: Int, scheduleId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcodeSchedule(classId, scheduleId)
    }

    override fun callClassesQrcodeSession(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcodeSession(classId, sessionId)
    }

    /**
     * Elements are typed Any, so code consuming the list has to check each element's runtime type
     * before use.
     */
    override fun callClassesRelatedContent(classId: Int): ApiObservable<Response<ArrayList<Any>>> {
        return eventRepositoryImpl.callClassesRelatedContent(classId)
    }

    override fun callClassesReserve(token: String, classId: Int, enrollSessionRequest: EnrollSessionRequest): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesReserve(token, classId, enrollSessionRequest)
    }

    override fun callClassesReserveList(classID: Int): ApiObservable<Response<Curriculum>> {
        return eventRepositoryImpl.callClassesReserveList(classID)
    }

    /**
     * The schedule conflict check for a class inside a learning path goes to the learning path
     * schedule implementation. The plain class check further down goes to the event
     * implementation. A null map is forwarded as null, not replaced with an empty map.
     */
    override fun callClassesSLPScheduleConflictValidation(
        classID: Int,
        learningPathID: Int,
        slotScheduleID: Int,
        map: HashMap<String, Any>
    ): ApiObservable<Response<ContentConflictResponse>> {
        return learningPathScheduleRepositoryImpl.callClassesSLPScheduleConflictValidation(classID, learningPathID, slotScheduleID, map)
    }

    /**
     * Log call for the learning-path check above. It is routed to the same implementation as that
     * check.
     */
    override fun callClassesSLPScheduleConflictValidationLog(
        csrftoken: String,
        classID: Int,
        learningPathID: Int,
        slotScheduleID: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callClassesSLPScheduleConflictValidationLog(csrftoken, classID, learningPathID, slotScheduleID, contentConflictLogRequest)
    }

    /**
     * The nullable map is forwarded unchanged, so a null here reaches the event implementation as
     * null.
     */
    override fun callClassesScheduleConflictValidation(
        id: Int,
        map: HashMap<String, Any>
    ): ApiObservable<Response<ContentConflictResponse>> {
        return eventRepositoryImpl.callClassesScheduleConflictValidation(id, map)
    }

    override fun callClassesScheduleConflictValidationLog(
        csrftoken: String,
        id: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesScheduleConflictValidationLog(csrftoken, id, contentConflictLogRequest)
    }

    override fun callClassesScheduleList(classID: Int): ApiObservable<Response<ScheduleList>> {
        return eventRepositoryImpl.callClassesScheduleList(classID)
    }

    override fun callClassesSessionDetail(id: Int, sessionId: Int): ApiObservable<Response<Session>> {
        return eventRepositoryImpl.callClassesSessionDetail(id, sessionId)
    }

    override fun callClassesSessionJoinLive(csrftoken: String, classId: Int, sessionId: Int, liveId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionJoinLive(csrftoken, classId, sessionId, liveId)
    }

    override fun callClassesSessionList(classID: Int): ApiObservable<Response<ArrayList<Session>>> {
        return eventRepositoryImpl.callClassesSessionList(classID)
    }

    override fun callClassesSessionLiveDetail(classId: Int, sessionId: Int, id: Int): ApiObservable<Response<Live>> {
        return eventRepositoryImpl.callClassesSessionLiveDetail(classId, sessionId, id)
    }

    /**
     * Year, month, day and hour are forwarded as separate Ints, with no range check or date
     * conversion in this class. All four are Int, so their order must match the implementation
     * signature exactly.
     */
    override fun callClassesSessionLiveSlotStamp(classId: Int, sessionId: Int, liveId: Int, slotLive: Int, year: Int, month: Int, day: Int, hour: Int, device: String): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionLiveSlotStamp(classId, sessionId, liveId, slotLive, year, month, day, hour, device)
    }

    override fun callClassesSessionMessengerByID(classId: Int, sessionId: Int, messengerID: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesSessionMessengerByID(classId, sessionId, messengerID)
    }

    override fun callClassesSessionMessengerByPage(classId: Int, sessionId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesSessionMessengerByPage(classId, sessionId, page)
    }

    /**
     * Written fully qualified because the imported Messenger is the messenger package type. This
     * list holds the live package type, so using the short name would change the element type.
     */
    override fun callClassesSessionMessengerChunk(classId: Int, sessionId: Int, page: Int): ApiObservable<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>> {
        return eventRepositoryImpl.callClassesSessionMessengerChunk(classId, sessionId, page)
    }

    /**
     * The returned model is the live package Messenger, not the imported one used by
     * callClassesMessengerRoom.
     */
    override fun callClassesSessionMessengerComment(csrftoken: String, classId: Int, sessionId: Int, messengerComment: LiveMessengerRequest): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>> {
        return eventRepositoryImpl.callClassesSessionMessengerComment(csrftoken, classId, sessionId, messengerComment)
    }

    override fun callClassesSessionMessengerDelete(csrftoken: String, classId: Int, sessionId: Int, messengerId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionMessengerDelete(csrftoken, classId, sessionId, messengerId)
    }

    override fun callClassesSessionQrcode(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesSessionQrcode(classId, sessionId)
    }

    override fun callClassesSessionReaction(csrftoken: String, classId: Int, sessionId: Int, liveReactionRequest: LiveReactionRequest): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionReaction(csrftoken, classId, sessionId, liveReactionRequest)
    }

    /**
     * Written fully qualified because this returns the classes package Live. The imported Live
     * belongs to the live package and is what callClassesSessionLiveDetail returns.
     */
    override fun callClassesSessionStatus(classId: Int, sessionId: Int): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.classes.Live>> {
        return eventRepositoryImpl.callClassesSessionStatus(classId, sessionId)
    }

    override fun callClassesSessionSurvey(classId: Int, sessionId: Int): ApiObservable<Response<SurveyList>> {
        return eventRepositoryImpl.callClassesSessionSurvey(classId, sessionId)
    }

    override fun callClassesSessionSurveyDetail(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<Survey>> {
        return eventRepositoryImpl.callClassesSessionSurveyDetail(classId, sessionId, examID)
    }

    /**
     * Returns a List, while callClassesSessionList returns an ArrayList. Callers must not assume a
     * mutable list here.
     */
    override fun callClassesSessionSurveySection(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<List<SurveySection>>> {
        return eventRepositoryImpl.callClassesSessionSurveySection(classId, sessionId, examID)
    }

    override fun callClassesSessionSurveyStatus(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionSurveyStatus(classId, sessionId, examID)
    }

    /**
     * The answer map is passed by reference, not copied by this method.
     */
    override fun callClassesSessionSurveySubmit(csrftoken: String, classId: Int, sessionId: Int, examID: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionSurveySubmit(csrftoken, classId, sessionId, examID, surveyAnswer)
    }

    /**
     * Takes the same two ids as callClassesBralaVelObviLin but returns a different model: Content
     * here, ObviLin there.
     */
    override fun callClassesBralaVel(classID: Int, slotID: Int): ApiObservable<Response<Content>> {
        return eventRepositoryImpl.callClassesBralaVel(classID, slotID)
    }

    override fun callClassesBralaVelObviLin(
        classID: Int,
        slotID: Int
    ): ApiObservable<Response<ObviLin>> {
        return eventRepositoryImpl.callClassesBralaVelObviLin(classID, slotID)
    }

    override fun callClassesSlotList(classID: Int): ApiObservable<Response<SlotList>> {
        return eventRepositoryImpl.callClassesSlotList(classID)
    }

    override fun callClassesSlotSurveyDetail(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<Survey>> {
        return eventRepositoryImpl.callClassesSlotSurveyDetail(classId, sessionId, examID)
    }

    override fun callClassesSlotSurveySection(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<List<SurveySection>>> {
        return eventRepositoryImpl.callClassesSlotSurveySection(classId, sessionId, examID)
    }

    override fun callClassesSlotSurveyStatus(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSlotSurveyStatus(classId, sessionId, examID)
    }

    //account




    /**
     * All class survey and class sync-progress calls route to eventRepositoryImpl. The fully
     * qualified java.util.HashMap is the same type as the imported HashMap used in the other
     * signatures.
     */
    override fun callClassesSlotSurveySubmit(
        csrftoken: String,
        classId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: java.util.HashMap<String, Any>
    ): Single<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSlotSurveySubmit(csrftoken, classId, slotId, surveyId, surveyAnswer)

    override fun callClassesSurveyDetail(
        classId: Int,
        surveyId: Int
    ): Single<Response<Survey>>
            = eventRepositoryImpl.callClassesSurveyDetail(classId, surveyId)

    override fun callClassesSurveyList(classId: Int): Single<Response<SurveyList>>
            = eventRepositoryImpl.callClassesSurveyList(classId)

    override fun callClassesSurveySection(
        classId: Int,
        surveyId: Int
    ): Single<Response<List<SurveySection>>>
            = eventRepositoryImpl.callClassesSurveySection(classId, surveyId)

    override fun callClassesSurveyStatus(
        classId: Int,
        surveyId: Int
    ): Single<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSurveyStatus(classId, surveyId)

    override fun callClassesSurveySubmit(
        csrftoken: String,
        classId: Int,
        surveyId: Int,
        surveyAnswer: java.util.HashMap<String, Any>
    ): Single<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSurveySubmit(csrftoken, classId, surveyId, surveyAnswer)

    override fun callClassesSyncProgress(classId: Int): Single<Response<SyncProgress>>
            = eventRepositoryImpl.callClassesSyncProgress(classId)

    /**
     * Both collaborate calls go to playListRepositoryImpl and are keyed by the same playlistId.
     * This one returns a list of groups, and the next returns a whole Playlist.
     */
    override fun callCollaborateGroupList(playlistId: Int): Single<Response<ArrayList<CollaborateAccountGroup>>> =
        playListRepositoryImpl.callCollaborateGroupList(playlistId)

    override fun callCollaborateList(playlistId: Int): Single<Response<Playlist>> =
        playListRepositoryImpl.callCollaborateList(playlistId)

    /**
     * The competency list comes from accountRepositoryImpl. The per-content competency list below
     * comes from growRepositoryImpl and has its own response type.
     */
    override fun callCompetency(): Single<Response<BaseResponseList>> =
        accountRepositoryImpl.callCompetency()

    /**
     * appType and version are both String and are forwarded in this order. Swapping them is not
     * caught at compile time.
     */
    override fun callConfig(
        appType: String,
        version: String
    ): Single<Response<ConfigResponse>>
            = configRepositoryImpl.callConfig(appType, version)

    override fun callContentCompetencyList(
        contentId: Int,
        contentTypeCode: String
    ): Single<Response<NewCompetencyResponse>> =
        growRepositoryImpl.callContentCompetencyList(contentId, contentTypeCode)

    /**
     * The program calls use contentRepositoryImpl, although this one returns the same
     * ContentProviderAbout type as the provider call, which goes to providerRepositoryImpl. The
     * return type alone does not tell which impl to route to.
     */
    override fun callVelraLioAbout(programId: Int): Single<Response<ContentProviderAbout>>
            = contentRepositoryImpl.callVelraLioAbout(programId)

    /**
     * The filter map is handed on as the same instance, and this class makes no copy. The caller
     * and the impl therefore see each other's changes to it.
     */
    override fun callVelraLioContentTypeDetail(
        programId: Int,
        selectContentType: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callVelraLioContentTypeDetail(programId, selectContentType, page, filter)

    override fun callVelraLioContentTypeList(programId: Int): Single<Response<List<BaseContentType>>>
            = contentRepositoryImpl.callVelraLioContentTypeList(programId)

    override fun callVelraLioDetail(programId: Int): Single<Response<LearningProgram>>
            = contentRepositoryImpl.callVelraLioDetail(programId)

    override fun callVelraLioList(
        programId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callVelraLioList(programId, page, filter)

    override fun callContentProviderAbout(providerId: Int): Single<Response<ContentProviderAbout>>
            = providerRepositoryImpl.callContentProviderAbout(providerId)

    /**
     * contentType is a String here, while the program variant takes selectContentType as an Int. A
     * value from one call cannot be passed to the other without converting.
     */
    override fun callContentProviderContentType(
        providerId: Int,
        contentType: String,
        page: Int
    ): Single<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderContentType(providerId, contentType, page)

    override fun callContentProviderContentTypeList(providerId: Int): Single<Response<List<BaseContentType>>>
            = providerRepositoryImpl.callContentProviderContentTypeList(providerId)

    override fun callContentProviderDetail(providerId: Int): Single<Response<ContentProvider>>
            = providerRepositoryImpl.callContentProviderDetail(providerId)

    override fun callContentProviderHighlight(providerId: Int): Single<Response<List<Highlight>>>
            = providerRepositoryImpl.callContentProviderHighlight(providerId)

    override fun callContentProviderHome(providerId: Int): Single<Response<List<HomeResponse>>>
            = providerRepositoryImpl.callContentProviderHome(providerId)

    override fun callContentProviderInstructor(
        providerId: Int,
        page: Int
    ): Single<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderInstructor(providerId, page)

    override fun callContentProviderList(
        providerId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderList(providerId, page, filter)

    /**
     * contentTypeCode is an Int here, while callContentCompetencyList takes it as a String. The
     * two values cannot be passed to each other's parameter without converting.
     */
    override fun callContentRelatedMaterial(contentId: Int, contentTypeCode: Int): Single<Response<BaseResponseList>>
            = learningContentRepositoryImpl.callContentRelatedMaterial(contentId, contentTypeCode)

    /**
     * Creating a content request goes to ugcRepositoryImpl, while cancel, detail, status, forms
     * and the other content-request calls go to contentRepositoryImpl. Moving one without the
     * others changes which impl serves each step of the same request flow.
     */
    override fun callContentRequest(csrftoken: String, contentId: Int): Single<Response<Void>>
            = ugcRepositoryImpl.callContentRequest(csrftoken, contentId)

    override fun callContentRequestCancel(requestId: Int): Single<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestCancel(requestId)

    override fun callContentRequestContentTypeList(): Single<Response<ArrayList<BaseContentType>>>
            = contentRepositoryImpl.callContentRequestContentTypeList()

    override fun callContentRequestDetail(requestId: Int): Single<Response<PublicRequest>>
            = contentRepositoryImpl.callContentRequestDetail(requestId)

    override fun callContentRequestInquiryList(
        requestId: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestInquiryList(requestId, filter)

    override fun callContentRequestKMS(
        requestId: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestKMS(requestId, filter)

    override fun callContentRequestProgressStepAccount(
        requestId: Int,
        requestProcessId: Int,
        page: Int
    ): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestProgressStepAccount(requestId, requestProcessId, page)

    override fun callContentRequestReport(requestId: Int): Single<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestReport(requestId)

    override fun callContentRequestRequestFormFinish(
        requestId: Int,
        formId: Int
    ): Single<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestRequestFormFinish(requestId, formId)

    override fun callContentRequestRequestFormSectionInformation(
        requestId: Int,
        formId: Int,
        sectionId: Int
    ): Single<Response<FormList>>
            = contentRepositoryImpl.callContentRequestRequestFormSectionInformation(requestId, formId, sectionId)

    /**
     * csrftoken is forwarded untouched. This layer neither reads nor checks it, so an empty or
     * stale token reaches the impl as given.
     */
    override fun callContentRequestRequestFormSectionSubmit(
        csrftoken: String,
        requestId: Int,
        formId: Int,
        sectionId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestRequestFormSectionSubmit(csrftoken, requestId, formId, sectionId, requestFormAnswer)

    override fun callContentRequestRequestFormSummary(
        requestId: Int,
        formId: Int
    ): Single<Response<Summary>>
            = contentRepositoryImpl.callContentRequestRequestFormSummary(requestId, formId)

    override fun callContentRequestRequestList(requestId: Int): Single<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestRequestList(requestId)

    override fun callContentRequestStatus(): Single<Response<Status>>
            = contentRepositoryImpl.callContentRequestStatus()

    override fun callContentRequestStepAction(
        requestProcessId: Int,
        publicRequestStepRequestRequest: PublicRequestStepRequestRequest
    ): Single<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestStepAction(requestProcessId, publicRequestStepRequestRequest)

    /**
     * A Response<Void> carries only status and headers. Retrofit gives a null body for Void, so
     * callers should judge the outcome by the status code alone.
     */
    override fun callCourseCancelContent(
        csrftoken: String,
        id: Int,
        cancelContentRequest: CancelContentRequest
    ): Single<Response<Void>>
            = courseRepositoryImpl.callCourseCancelContent(csrftoken, id, cancelContentRequest)

    override fun callCourseDependency(courseId: Int): Single<Response<ArrayList<Dependency>>>
            = courseRepositoryImpl.callCourseDependency(courseId)

    override fun callCourseDetail(courseId: Int): Single<Response<Course>>
            = courseRepositoryImpl.callCourseDetail(courseId)

    override fun callCourseDiscussion(
        courseId: Int,
        page: Int,
        ordering: String
    ): Single<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseDiscussion(courseId, page, ordering)

    /**
     * discussionId and postId are both Int, so passing them in the wrong order compiles silently.
     * The same holds for the edit, reaction and reply-list calls.
     */
    override fun callCourseDiscussionDeletePost(
        csrftoken: String,
        discussionId: Int,
        postId: Int
    ): Single<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseDiscussionDeletePost(csrftoken, discussionId, postId)

    override fun callCourseDiscussionEditPost(
        csrftoken: String,
        discussionId: Int,
        postId: Int,
        body: HashMap<String, String>
    ): Single<Response<Discussion>>
            = courseRepositoryImpl.callCourseDiscussionEditPost(csrftoken, discussionId, postId, body)

    override fun callCourseDiscussionPost(
        csrftoken: String,
        courseId: Int,
        discussionRequest: DiscussionRequest
    ): Single<Response<Discussion>>
            = courseRepositoryImpl.callCourseDiscussionPost(csrftoken, courseId, discussionRequest)

    override fun callCourseDiscussionReaction(
        csrftoken: String,
        discussionId: Int,
        postId: Int
    ): Single<Response<Reaction>>
            = courseRepositoryImpl.callCourseDiscussionReaction(csrftoken, discussionId, postId)

    override fun callCourseDiscussionReplyList(
        discussionId: Int,
        postId: Int
    ): Single<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseDiscussionReplyList(discussionId, postId)

    override fun callCourseObsaren(courseId: Int): Single<Response<Obsaren>>
            = courseRepositoryImpl.callCourseObsaren(courseId)

    /**
     * The certificate image comes back as a raw OkHttp ResponseBody. Whoever consumes it must read
     * and close it, or the underlying connection is held open.
     */
    override fun callCourseObsarenImage(
        courseId: Int,
        imageName: String
    ): Single<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseObsarenImage(courseId, imageName)

    override fun callCourseEnroll(courseId: Int): Single<Response<Transaction>>
            = courseRepositoryImpl.callCourseEnroll(courseId)

    override fun callCourseEnrollTalsazoXStatus(transactionCode: Int): Single<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseEnrollTalsazoXStatus(transactionCode)

    /**
     * All four ids are Int and are forwarded in this exact order. Swapping any two still compiles
     * and sends the wrong ids.
     */
    override fun callCourseExamDetail(
        courseId: Int,
        courseContentId: Int,
        courseContentMaterialId: Int,
        attemptId: Int
    ): Single<Response<Exam>>
            = courseRepositoryImpl.callCourseExamDetail(courseId, courseContentId, courseContentMaterialId, attemptId)

    override fun callCourseFlashCardStamp(
        courseId: Int,
        courseContentId: Int,
        action: Int,
        device: String,
        flashcardId: Int
    ): Single<Response<BaseProgress>>
            = courseRepositoryImpl.callCourseFlashCardStamp(courseId, courseContentId, action, device, flashcardId)

    override fun callCourseIdentificationSendOTP(
        csrftoken: String,
        courseId: Int,
        contentId: Int,
        status: Int,
        sendMethodRequest: SendMethodRequest
    ): Single<Response<ButtonOTPStatus>>
            = courseRepositoryImpl.callCourseIdentificationSendOTP(csrftoken, courseId, contentId, status, sendMethodRequest)

    override fun callCourseIdentifyStatus(
        courseId: Int,
        contentId: Int
    ): Single<Response<IdentifyStatus>>
            = courseRepositoryImpl.callCourseIdentifyStatus(courseId, contentId)

    override fun callCourseList(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseList(page, filter)

    override fun callCourseMessenger(courseId: Int): Single<Response<Messenger>>
            = courseRepositoryImpl.callCourseMessenger(courseId)

    /**
     * The course progress log is served by progressLogRepositoryImpl, not courseRepositoryImpl
     * like the other course calls. It returns one ProgressLog per page rather than a
     * BaseResponseList.
     */
    override fun callCourseProgressLog(
        courseId: Int,
        page: Int
    ): Single<Response<ProgressLog>>
            = progressLogRepositoryImpl.callCourseProgressLog(courseId, page)

    /**
     * The elements are typed Any, so callers must check each element's type before use. Nothing
     * here narrows them.
     */
    override fun callCourseRelatedContent(courseId: Int): Single<Response<ArrayList<Any>>>
            = courseRepositoryImpl.callCourseRelatedContent(courseId)

    /**
     * Every result wraps a retrofit2 Response. A Response carries the HTTP status and error body
     * for non-2xx replies as well as for successful ones, so callers check isSuccessful before
     * using body().
     */
    override fun callCourseReviewList(
        courseId: Int,
        pageNumber: Int,
    ): ApiObservable<Response<BaseResponseList>> =
        courseRepositoryImpl.callCourseReviewList(courseId, pageNumber)

    /**
     * Calls that change server state take the CSRF token as their first argument. It is passed
     * through untouched, so the caller must already hold it, for example from callCsrf.
     */
    override fun callCourseReviewPost(
        csrftoken: String,
        courseId: Int,
        reviewMessageRequest: ReviewMessageRequest,
    ): ApiObservable<Response<ReviewMessage>>
    = courseRepositoryImpl.callCourseReviewPost(csrftoken, courseId, reviewMessageRequest)

    /**
     * Ids are forwarded by position. Swapping two Int ids, such as sectionId and activityId, still
     * compiles and silently targets a different item, so keep the order identical to the
     * implementation's parameters.
     */
    override fun callCourseSectionActivityChecklistDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<CheckList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistDownloadUploadDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<DownloadResponse>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistDownloadUploadDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistInspector(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<BaseResponseList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistInspector(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistList(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<BaseCheckList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistList(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionActivityChecklistQrCode(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<BaseQrCode>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistQrCode(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistUpload(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        fileName: String,
    ): ApiObservable<Response<BaseAttachment>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUpload(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            fileName,
        )

    /**
     * ClearAll takes no uploadId, so it addresses every upload of the item. The Delete call below
     * takes an uploadId for a single upload.
     */
    override fun callCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadClearAll(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDelete(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
        )

    /**
     * body carries the file as a single multipart part, and fileUpload carries the remaining form
     * fields keyed by field name. Both are forwarded as given. This call, Check and SaveFile share
     * the uploadId parameter.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
            body,
            fileUpload,
        )

    /**
     * This call is read-only and takes no CSRF token, unlike the upload, delete and submit calls
     * beside it.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumableCheck(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDetailResumableCheck(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
        )

    /**
     * This call returns a BaseAttachment, the same type callCourseSectionActivityChecklistUpload
     * returns. It adds keyPath and uploadId to the fileName that the plain upload takes.
     */
    override fun callCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        fileName: String,
        keyPath: String,
        uploadId: Int,
    ): ApiObservable<Response<BaseAttachment>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadSaveFile(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            fileName,
            keyPath,
            uploadId,
        )

    /**
     * note is forwarded as is; an empty string is not checked here.
     */
    override fun callCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        note: String,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            note,
        )

    override fun callCourseSectionActivityDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<Activity>> =
        courseRepositoryImpl.callCourseSectionActivityDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionActivityInformation(
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        activityId: Int,
    ): ApiObservable<Response<Information>> =
        courseRepositoryImpl.callCourseSectionActivityInformation(
            courseId,
            sectionId,
            slotId,
            activityId,
        )

    override fun callCourseSectionArticleDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
    ): ApiObservable<Response<ObviLin>> =
        courseRepositoryImpl.callCourseSectionArticleDetail(
            courseId,
            sectionId,
            activityId,
        )

    override fun callCourseSectionExamCheck(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<Check>> =
        courseRepositoryImpl.callCourseSectionExamCheck(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamFinish(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamFinish(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamSectionAnswerDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        answerId: Int,
    ): ApiObservable<Response<Section>> =
        courseRepositoryImpl.callCourseSectionExamSectionAnswerDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            answerId,
        )

    override fun callCourseSectionExamSectionDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<Section>> =
        courseRepositoryImpl.callCourseSectionExamSectionDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionExamSectionSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        examSubmit: ExamSubmitRequest,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamSectionSubmit(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            examSubmit,
        )

    override fun callCourseSectionExamBralaVel(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<ExamSlot>> =
        courseRepositoryImpl.callCourseSectionExamBralaVel(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionExamStart(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ExamStart>> =
        courseRepositoryImpl.callCourseSectionExamStart(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamStatus(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamStatus(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    /**
     * The section list comes back as an ArrayList<Material>, while the survey section calls return
     * a List<SurveySection>.
     */
    override fun callCourseSectionList(
        courseId: Int
    ): ApiObservable<Response<ArrayList<Material>>> =
        courseRepositoryImpl.callCourseSectionList(courseId)

    /**
     * The survey calls put surveyId in the third position, where activity calls take activityId.
     * Because forwarding is positional, mixing the two up is not caught by the compiler.
     */
    override fun callCourseSectionSurveyDetail(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<Survey>> =
        courseRepositoryImpl.callCourseSectionSurveyDetail(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    override fun callCourseSectionSurveyDetailSection(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailSection(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    override fun callCourseSectionSurveyDetailStatus(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailStatus(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    /**
     * surveyAnswer is an untyped HashMap<String, Any>. Its keys and value types are not checked
     * here, so whatever shape the caller builds is what gets forwarded.
     */
    override fun callCourseSectionSurveyDetailSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailSubmit(
            csrftoken,
            courseId,
            sectionId,
            surveyId,
            stepId,
            surveyAnswer
        )

    /**
     * callCourseBralaVel and callCourseBralaVelObviLin take the same two ids but parse the reply
     * into different types, Content here and ObviLin there. Choose by the model the
     * caller needs.
     */
    override fun callCourseBralaVel(
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>> =
        courseRepositoryImpl.callCourseBralaVel(
            courseId,
            slotId
        )

    override fun callCourseBralaVelObviLin(
        courseId: Int,
        slotId: Int,
    ): ApiObservable<Response<ObviLin>>
    = courseRepositoryImpl.callCourseBralaVelObviLin(courseId, slotId)

    override fun callCourseBralaVelIdentify(
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<SlotLite>> =
        courseRepositoryImpl.callCourseBralaVelIdentify(
            courseId,
            slotId
        )

    /**
     * The stamp call takes no CSRF token. queryMap is forwarded unchanged, like the survey answer
     * maps, and the reply is a BaseProgress.
     */
    override fun callCourseSlotStamp(
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ): ApiObservable<Response<BaseProgress>> =
        courseRepositoryImpl.callCourseSlotStamp(
            courseId,
            slotId,
            queryMap
        )

    /**
     * These course-level survey calls take no stepId. The callCourseSectionSurvey calls above take
     * the same ids plus a stepId.
     */
    override fun callCourseSurveyDetail(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> =
        courseRepositoryImpl.callCourseSurveyDetail(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveyList(
        courseId: Int
    ): ApiObservable<Response<SurveyList>> =
        courseRepositoryImpl.callCourseSurveyList(
            courseId
        )

    override fun callCourseSurveySection(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        courseRepositoryImpl.callCourseSurveySection(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveyStatus(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSurveyStatus(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveySubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSurveySubmit(
            csrftoken,
            courseId,
            sectionId,
            surveyId,
            surveyAnswer
        )

    override fun callCourseSyncProgress(
        courseId: Int
    ): ApiObservable<Response<SyncProgress>> =
        courseRepositoryImpl.callCourseSyncProgress(
            courseId
        )

    /**
     * callCreateAudioCardId and callCreateCardId take the same FlashResponseBody. The CardId
     * variants, callCreateCardCardId and callCreateVideoCardCardId, take a FlashResponseCardIdBody
     * plus a cardId instead.
     */
    override fun callCreateAudioCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateAudioCardId(
            csrftoken,
            flashCardResponseBody
        )

    override fun callCreateCardCardId(
        csrftoken: String,
        cardId: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateCardCardId(
            csrftoken,
            cardId,
            flashCardResponseBody
        )

    override fun callCreateCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateCardId(
            csrftoken,
            flashCardResponseBody
        )


    /**
     * callCreateExternalVideo and callCreateUgcDocument take only the token and return an
     * IdResponse.
     */
    override fun callCreateExternalVideo(
        csrftoken: String
    ): ApiObservable<Response<IdResponse>> =
        ugcRepositoryImpl.callCreateExternalVideo(csrftoken)

    override fun callCreateLearningPlaylist(
        csrftoken: String,
        createPlaylistRequest: CreatePlaylistRequest
    ): ApiObservable<Response<Playlist>> =  playListRepositoryImpl.callCreateLearningPlaylist(
        csrftoken,
        createPlaylistRequest
    )

    /**
     * This call returns a Playlist just as callCreateLearningPlaylist does, but it is built from a
     * DuplicatePlaylistRequest instead of a CreatePlaylistRequest.
     */
    override fun callCreateLearningPlaylistByDuplicate(
        csrftoken: String,
        duplicatePlaylistRequest: DuplicatePlaylistRequest
    ): ApiObservable<Response<Playlist>> =  playListRepositoryImpl.callCreateLearningPlaylistByDuplicate(
        csrftoken,
        duplicatePlaylistRequest
    )

    override fun callCreateUgcDocument(
        csrftoken: String
    ): ApiObservable<Response<IdResponse>> =
        ugcRepositoryImpl.callCreateUgcDocument(csrftoken)

    override fun callCreateVideoCardCardId(
        csrftoken: String,
        cardId: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateVideoCardCardId(
            csrftoken,
            cardId,
            flashCardResponseBody
        )

    /**
     * Unit here is csrf.Unit from the import list, not kotlin.Unit. That import shadows the
     * built-in name for this whole file, so any Unit written in this class means csrf.Unit.
     */
    override fun callCsrf(): ApiObservable<Response<Unit>> = csrfRepositoryImpl.callCsrf()

    /**
     * The consent detail is fetched through termRepositoryImpl and needs no token.
     */
    override fun callDataConsentDetail(): ApiObservable<Response<ConsentDetail>> = termRepositoryImpl.callDataConsentDetail()

    /**
     * The reply type is Response<Void>, and Void has no instances, so body() can only be null and
     * the status code is the only result to read. The call goes to playListRepositoryImpl with a
     * DeleteCollaborateAccount payload, not to any account implementation. The token parameter is
     * spelled csrfToken here, not csrftoken as in the other calls, so callers that name arguments
     * on a DataManager reference must use this spelling.
     */
    override fun callDeleteAccount(
        csrfToken: String,
        accountId: Int,
        deleteCollaborateAccount: DeleteCollaborateAccount,
    ): ApiObservable<Response<Void>>  =
        playListRepositoryImpl.callDeleteAccount(csrfToken, accountId, deleteCollaborateAccount)

    //form


    //om



    override fun callDeleteLearningPlayList(csrftoken: String, id: Int): Single<Response<ResponseBody>> {
        return playListRepositoryImpl.callDeleteLearningPlayList(csrftoken, id)
    }

    // Returns Observable where every other method here returns Single, and it also takes an isCached flag.
    // Callers must handle its result apart from the others. It is served by omRepositoryImpl.
    override fun callDepartment(id: Int, pageSize: Int, isEnabled: Boolean, isCached: Boolean): Observable<DepartmentList.Data> {
        return omRepositoryImpl.callDepartment(id, pageSize, isEnabled, isCached)
    }

    override fun callDict(): Single<Response<NewDictResponse>> {
        return dictRepositoryImpl.callDict()
    }

    // The cancel, request and submit content-request calls for documents and external videos go to
    // ugcRepositoryImpl, not to the document or external video Impl. Response<Void> carries no
    // body, so the outcome is in the HTTP status only.
    override fun callDocumentCancelContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callDocumentCancelContentRequest(csrftoken, id)
    }

    override fun callDocumentContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callDocumentContentRequest(csrftoken, id)
    }

    override fun callDocumentDetail(id: Int): Single<Response<ObviLin>> {
        return documentRepositoryImpl.callDocumentDetail(id)
    }

    override fun callDocumentEnroll(id: Int): Single<Response<Transaction>> {
        return documentRepositoryImpl.callDocumentEnroll(id)
    }

    // Document progress log comes from progressLogRepositoryImpl and needs a page number. The
    // other document calls use documentRepositoryImpl.
    override fun callDocumentProgressLog(id: Int, page: Int): Single<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callDocumentProgressLog(id, page)
    }

    override fun callDocumentReview(id: Int): Single<Response<BaseResponseList>> {
        return documentRepositoryImpl.callDocumentReview(id)
    }

    override fun callDocumentReviewEditPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return documentRepositoryImpl.callDocumentReviewEditPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callDocumentReviewPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return documentRepositoryImpl.callDocumentReviewPost(csrftoken, id, reviewMessageRequest)
    }

    // Eight positional arguments, six of them Int. The ids, times and positions share a type, so a
    // swapped pair still compiles. No csrftoken is passed, unlike the review posts.
    override fun callDocumentStamp(documentId: Int, stampId: Int, startTime: Int, endTime: Int, positionX: Int, positionY: Int, device: String, userId: Int): Single<Response<BaseProgress>> {
        return documentRepositoryImpl.callDocumentStamp(documentId, stampId, startTime, endTime, positionX, positionY, device, userId)
    }

    override fun callDocumentUGC(id: Int): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callDocumentUGC(id)
    }

    override fun callDownloadFile(fileUrl: String): Single<Response<ResponseBody>> {
        return downloadFileRepositoryImpl.callDownloadFile(fileUrl)
    }

    // PDF download goes through eventRepositoryImpl, while general file download uses
    // downloadFileRepositoryImpl. Both take a full URL rather than an id.
    override fun callDownloadPdf(pdfUrl: String): Single<Response<ResponseBody>> {
        return eventRepositoryImpl.callDownloadPdf(pdfUrl)
    }

    // No keys are checked or added here; whatever detail holds is forwarded with the csrftoken and
    // userId.
    override fun callEditProfile(csrftoken: String, userId: Int, detail: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return accountRepositoryImpl.callEditProfile(csrftoken, userId, detail)
    }

    override fun callEnrollFomUpload(csrftoken: String, body: BaseAttachmentUpload): Single<Response<BaseUpload>> {
        return formRepositoryImpl.callEnrollFomUpload(csrftoken, body)
    }

    // courseEnrollUrl is a full URL passed through as is, not a course id.
    override fun callEnrollUrl(courseEnrollUrl: String): Single<Response<Transaction>> {
        return enrollWithApiUrlRepositoryImpl.callEnrollUrl(courseEnrollUrl)
    }

    // This is the only method here whose result is BaseResponse rather than a retrofit Response.
    // Callers get no Response status code or errorBody from it and must read the outcome from
    // BaseResponse.
    override fun callEquivalentEnroll(equivalentRequest: EquivalentRequest): Single<BaseResponse<EquivalentResponse>> {
        return equivalentRepositoryImpl.callEquivalentEnroll(equivalentRequest)
    }

    override fun callExamCheck(examId: Int): Single<Response<Check>> {
        return examRepositoryImpl.callExamCheck(examId)
    }

    override fun callExamDependency(examId: Int): Single<Response<ArrayList<Dependency>>> {
        return examRepositoryImpl.callExamDependency(examId)
    }

    override fun callExamDetail(examId: Int): Single<Response<Exam>> {
        return examRepositoryImpl.callExamDetail(examId)
    }

    override fun callExamEnroll(examId: Int): Single<Response<Transaction>> {
        return examRepositoryImpl.callExamEnroll(examId)
    }

    override fun callExamFinish(examId: Int): Single<Response<ResponseBody>> {
        return examRepositoryImpl.callExamFinish(examId)
    }

    override fun callExamList(examId: Int, filter: HashMap<String, Any>): Single<Response<BaseResponseList>> {
        return examRepositoryImpl.callExamList(examId, filter)
    }

    // examId, sectionId and answerId are all Int, so keep this order; a swap compiles and asks for
    // a different section.
    override fun callExamSectionAnswerDetail(examId: Int, sectionId: Int, answerId: Int): Single<Response<Section>> {
        return examRepositoryImpl.callExamSectionAnswerDetail(examId, sectionId, answerId)
    }

    override fun callExamSectionDetail(examId: Int, sectionId: Int): Single<Response<Section>> {
        return examRepositoryImpl.callExamSectionDetail(examId, sectionId)
    }

    override fun callExamBralaVel(examId: Int, slotId: Int): Single<Response<ExamSlot>> {
        return examRepositoryImpl.callExamBralaVel(examId, slotId)
    }

    // Neither start nor finish takes a csrftoken. In the exam group only submit does, along with
    // the slotId.
    override fun callExamStart(examId: Int): Single<Response<ExamStart>> {
        return examRepositoryImpl.callExamStart(examId)
    }

    override fun callExamSubmit(csrftoken: String, examId: Int, slotId: Int, examSubmit: ExamSubmitRequest): Single<Response<ResponseBody>> {
        return examRepositoryImpl.callExamSubmit(csrftoken, examId, slotId, examSubmit)
    }

    override fun callExplore(): Single<Response<List<Explore>>> {
        return exploreRepositoryImpl.callExplore()
    }

    override fun callExternalTrainingDependency(trainingId: Int): Single<Response<ArrayList<Dependency>>> {
        return learningPathScheduleRepositoryImpl.callExternalTrainingDependency(trainingId)
    }

    // External training is split across Impls. The survey section list goes to
    // solvoFenRepositoryImpl, survey status and submit go to eventRepositoryImpl, and
    // dependencies go to learningPathScheduleRepositoryImpl.
    override fun callExternalTrainingSurveySectionList(trainingId: Int, surveyId: Int, sectionId: Int): Single<Response<List<SurveySection>>> {
        return solvoFenRepositoryImpl.callExternalTrainingSurveySectionList(trainingId, surveyId, sectionId)
    }

    override fun callExternalTrainingSurveyStatus(trainingId: Int, surveyId: Int, sectionId: Int): Single<Response<ResponseBody>> {
        return eventRepositoryImpl.callExternalTrainingSurveyStatus(trainingId, surveyId, sectionId)
    }

    // Argument order here is answer, surveyId, csrftoken, trainingId, sectionId, unlike the
    // trainingId-first order of the status and section-list calls. The three ids are all Int, so
    // swapping them still compiles and sends the wrong ids.
    override fun callExternalTrainingSurveySubmit(answer: HashMap<String, Any>, surveyId: Int, csrftoken: String, trainingId: Int, sectionId: Int): Single<Response<ResponseBody>> {
        return eventRepositoryImpl.callExternalTrainingSurveySubmit(answer, surveyId, csrftoken, trainingId, sectionId)
    }

    override fun callExternalVideoCancelContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callExternalVideoCancelContentRequest(csrftoken, id)
    }

    override fun callExternalVideoDetail(id: Int): Single<Response<ObviLin>> {
        return externalVideoRepositoryImpl.callExternalVideoDetail(id)
    }

    override fun callExternalVideoEnroll(id: Int): Single<Response<Transaction>> {
        return externalVideoRepositoryImpl.callExternalVideoEnroll(id)
    }

    override fun callExternalVideoReview(id: Int): Single<Response<BaseResponseList>> {
        return externalVideoRepositoryImpl.callExternalVideoReview(id)
    }

    override fun callExternalVideoReviewEditPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return externalVideoRepositoryImpl.callExternalVideoReviewEditPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callExternalVideoReviewPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        return externalVideoRepositoryImpl.callExternalVideoReviewPost(csrftoken, id, reviewMessageRequest)
    }

    // External video stamps send a slot, a position and width/height, with no start or end time
    // and no userId. They cannot share an argument list with callDocumentStamp.
    override fun callExternalVideoSlotStamp(videoId: Int, slotId: Int, positionX: Int, positionY: Int, width: Int, height: Int, device: String): Single<Response<BaseProgress>> {
        return externalVideoRepositoryImpl.callExternalVideoSlotStamp(videoId, slotId, positionX, positionY, width, height, device)
    }

    override fun callExternalVideoSubmitContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callExternalVideoSubmitContentRequest(csrftoken, id)
    }

    // The content-type filter is served by categoryRepositoryImpl. The other filters here go to
    // filterRepositoryImpl.
    override fun callFilterContentType(): Single<Response<List<BaseContentType>>> {
        return categoryRepositoryImpl.callFilterContentType()
    }

    override fun callFilterInstructor(): Single<Response<ArrayList<Filter.Option>>> {
        return filterRepositoryImpl.callFilterInstructor()
    }

    override fun callFilterProvider(): Single<Response<ArrayList<Filter.Option>>> {
        return filterRepositoryImpl.callFilterProvider()
    }

    override fun callFilterRequestFormLocation(id: Int): Single<Response<ArrayList<Location>>> {
        return filterRepositoryImpl.callFilterRequestFormLocation(id)
    }

    override fun callFilterSubcategory(): Single<Response<ArrayList<SubCategory>>> {
        return filterRepositoryImpl.callFilterSubcategory()
    }

    // The subcategory list comes back as an ArrayList, but this detail call returns a List.
    override fun callFilterSubcategoryDetail(id: Int): Single<Response<List<SubCategory>>> {
        return filterRepositoryImpl.callFilterSubcategoryDetail(id)
    }

    // Team dashboard filters come back wrapped in BasePagination, unlike the plain lists of the
    // other filters. Callers read items from the page wrapper.
    override fun callFilterTeamDashBoardDepartment(id: Int): Single<Response<BasePagination<Department>>> {
        return filterRepositoryImpl.callFilterTeamDashBoardDepartment(id)
    }

    override fun callFilterTeamDashBoardPosition(id: Int): Single<Response<BasePagination<Filter.Option>>> {
        return filterRepositoryImpl.callFilterTeamDashBoardPosition(id)
    }

    override fun callFlashCard(id: Int): Single<Response<UgcMainResponse>> {
        return flashCardRepositoryImpl.callFlashCard(id)
    }

    // Flash card component and dropbox calls go to ugcRepositoryImpl. Detail, enroll, content and
    // gamification points stay with flashCardRepositoryImpl.
    override fun callFlashCardComponent(id: Int, componentId: Int): Single<Response<UgcMainResponse.FlashCardComponentResponse>> {
        return ugcRepositoryImpl.callFlashCardComponent(id, componentId)
    }

    override fun callFlashCardDetail(id: Int): Single<Response<ObviLin>> {
        return flashCardRepositoryImpl.callFlashCardDetail(id)
    }

    // The file travels as the single multipart body part. fileUpload carries the other RequestBody
    // parts sent with it.
    override fun callFlashCardDropBox(csrftoken: String, id: Int, componentId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Single<Response<DropboxComponent>> {
        return ugcRepositoryImpl.callFlashCardDropBox(csrftoken, id, componentId, body, fileUpload)
    }

    override fun callFlashCardEnroll(id: Int): Single<Response<Transaction>> {
        return flashCardRepositoryImpl.callFlashCardEnroll(id)
    }

    override fun callFlashCardGamificationPoint(id: Int): Single<Response<Criteria>> {
        return flashCardRepositoryImpl.callFlashCardGamificationPoint(id)
    }

    // Routed to ugcRepositoryImpl, not flashCardRepositoryImpl, although the name says flash card.
    // callFlashCardUGC does the same. The review and stamp calls below go to
    // flashCardRepositoryImpl instead. Keep each call on its current delegate when reorganising,
    // because the two implementations are separate objects.
    override fun callFlashCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callFlashCardId(csrftoken, flashCardResponseBody)
    }

    override fun callFlashCardReview(flashCardId: Int): ApiObservable<Response<BaseResponseList>> {
        return flashCardRepositoryImpl.callFlashCardReview(flashCardId)
    }

    // Same signature as callFlashCardReviewPost but a different delegate method. The compiler
    // cannot catch the two being swapped, so an edit would silently go out as a new post, or the
    // reverse.
    override fun callFlashCardReviewEditPost(
        csrftoken: String,
        flashCardId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        return flashCardRepositoryImpl.callFlashCardReviewEditPost(csrftoken, flashCardId, reviewMessageRequest)
    }

    override fun callFlashCardReviewPost(
        csrftoken: String,
        flashCardId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        return flashCardRepositoryImpl.callFlashCardReviewPost(csrftoken, flashCardId, reviewMessageRequest)
    }

    // All of id, subId and progress are Int, so a reordered argument still compiles and sends the
    // wrong value. The order must stay (id, subId, device, progress) to match the delegate.
    override fun callFlashCardStamp(
        id: Int,
        subId: Int,
        device: String,
        progress: Int
    ): ApiObservable<Response<BaseProgress>> {
        return flashCardRepositoryImpl.callFlashCardStamp(id, subId, device, progress)
    }

    override fun callFlashCardUGC(id: Int): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callFlashCardUGC(id)
    }

    // With Retrofit, a Response<Void> never carries a parsed body. Success can only be read from
    // the status, for example isSuccessful or code(), never from body().
    override fun callFollowPlaylist(csrftoken: String, playlistId: Int): ApiObservable<Response<Void>> {
        return playListRepositoryImpl.callFollowPlaylist(csrftoken, playlistId)
    }

    // Takes a plain token rather than the csrftoken the other write calls receive, and passes it
    // through untouched. Callers must supply whichever value the delegate expects here.
    override fun callForceResetPassword(
        token: String,
        resetPasswordForce: ResetPasswordForce
    ): ApiObservable<Response<ResponseBody>> {
        return accountRepositoryImpl.callForceResetPassword(token, resetPasswordForce)
    }

    // The forgot-password family all goes to accountRepositoryImpl. The request variants and the
    // username-or-email variant return ForgotPassword. The OTP and OTP-resend variants return the
    // nested ForgotPassword.OTP type, so their results are not interchangeable.
    override fun callForgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiObservable<Response<ForgotPassword>> {
        return accountRepositoryImpl.callForgotPassword(forgotPasswordRequest)
    }

    override fun callForgotPasswordOTP(
        forgotPasswordOTPRequest: ForgotPasswordOTPRequest
    ): ApiObservable<Response<ForgotPassword.OTP>> {
        return accountRepositoryImpl.callForgotPasswordOTP(forgotPasswordOTPRequest)
    }

    override fun callForgotPasswordOTPEmailUsername(usernameOrEmail: String): ApiObservable<Response<ForgotPassword>> {
        return accountRepositoryImpl.callForgotPasswordOTPEmailUsername(usernameOrEmail)
    }

    override fun callForgotPasswordOTPResend(
        forgotPasswordOTPResendRequest: ForgotPasswordOTPResendRequest
    ): ApiObservable<Response<ForgotPassword.OTP>> {
        return accountRepositoryImpl.callForgotPasswordOTPResend(forgotPasswordOTPResendRequest)
    }

    // The form calls come in List, Status and Submit triples for each content type: activity,
    // article, audio, classes, course, document, external video, flash card, learning path and
    // video. Every triple uses the same (id, subId) pair, and all of them go to
    // formRepositoryImpl. Both ids are Int, so swapping them compiles and targets the wrong item.
    override fun callFormActivityList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormActivityList(id, subId)
    }

    // Status and Submit return the raw okhttp ResponseBody unparsed. Whoever reads it is
    // responsible for consuming and closing it, since an okhttp ResponseBody holds the underlying
    // connection resources until closed.
    override fun callFormActivityStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormActivityStatus(id, subId)
    }

    // formAnswer is forwarded as the same map instance, not copied here. Changing it after this
    // call returns, but before the request is sent, would be seen by the delegate.
    override fun callFormActivitySubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormActivitySubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormArticleList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormArticleList(id, subId)
    }

    override fun callFormArticleStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormArticleStatus(id, subId)
    }

    override fun callFormArticleSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormArticleSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormAudioList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormAudioList(id, subId)
    }

    override fun callFormAudioStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormAudioStatus(id, subId)
    }

    override fun callFormAudioSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormAudioSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormClassesList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormClassesList(id, subId)
    }

    override fun callFormClassesStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormClassesStatus(id, subId)
    }

    override fun callFormClassesSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormClassesSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormCourseList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormCourseList(id, subId)
    }

    override fun callFormCourseStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormCourseStatus(id, subId)
    }

    override fun callFormCourseSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormCourseSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormDocumentList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormDocumentList(id, subId)
    }

    override fun callFormDocumentStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormDocumentStatus(id, subId)
    }

    override fun callFormDocumentSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormDocumentSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormExternalVideoList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormExternalVideoList(id, subId)
    }

    override fun callFormExternalVideoStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormExternalVideoStatus(id, subId)
    }

    override fun callFormExternalVideoSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormExternalVideoSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormFlashCardList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormFlashCardList(id, subId)
    }

    override fun callFormFlashCardStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormFlashCardStatus(id, subId)
    }

    override fun callFormFlashCardSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormFlashCardSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormLearningPathList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormLearningPathList(id, subId)
    }

    override fun callFormLearningPathStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormLearningPathStatus(id, subId)
    }

    override fun callFormLearningPathSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormLearningPathSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormVideoList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormVideoList(id, subId)
    }

    override fun callFormVideoStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormVideoStatus(id, subId)
    }

    override fun callFormVideoSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormVideoSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callGamificationPoint(): ApiObservable<Response<BaseResponseList>> {
        return accountRepositoryImpl.callGamificationPoint()
    }

    // Only write calls and a few lookups take csrftoken. This class never fetches or refreshes the
    // token, so callers must obtain it first and pass it in.
    override fun callGenerateLearningHistoryReport(
        csrftoken: String,
        learningHistoryReportRequest: LearningHistoryReportRequest
    ): ApiObservable<Response<LearningHistoryReportResponse>> {
        return learningHistoryRepositoryImpl.callGenerateLearningHistoryReport(csrftoken, learningHistoryReportRequest)
    }

    // Quiz answers and external video info come from ugcRepositoryImpl, the same delegate as the
    // UGC flash card calls. They do not come from any quiz- or video-specific repository.
    override fun callGetAnswerQuiz(id: Int, quizId: Int): ApiObservable<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callGetAnswerQuiz(id, quizId)
    }

    // Takes a csrftoken even though the name reads as a lookup. The delegate signature requires
    // it, so callers must have a token before asking for video info.
    override fun callGetExternalVideoInfo(csrftoken: String, id: Int): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callGetExternalVideoInfo(csrftoken, id)
    }

    // callHome and callHomeInformative return lists, while callHomeInformativeDetail returns a
    // single Informative for one id.
    override fun callHome(): ApiObservable<Response<List<HomeResponse>>> {
        return homeRepositoryImpl.callHome()
    }

    override fun callHomeInformative(): ApiObservable<Response<List<Informative>>> {
        return homeRepositoryImpl.callHomeInformative()
    }

    override fun callHomeInformativeDetail(id: Int): ApiObservable<Response<Informative>> {
        return homeRepositoryImpl.callHomeInformativeDetail(id)
    }

    override fun callIdentificationLoginManagement(): ApiObservable<Response<IdentificationManagement>> {
        return identificationRepositoryImpl.callIdentificationLoginManagement()
    }

    override fun callIdentificationLoginManagementAccept(
        csrftoken: String,
        acceptStatus: AcceptStatus
    ): ApiObservable<Response<IdentificationManagement>> {
        return identificationRepositoryImpl.callIdentificationLoginManagementAccept(csrftoken, acceptStatus)
    }

    override fun callIdentificationLoginManagementProgress(): ApiObservable<Response<Checkpoint>> {
        return identificationRepositoryImpl.callIdentificationLoginManagementProgress()
    }

    // Routed to courseRepositoryImpl, not identificationRepositoryImpl, even though it sits among
    // the identification calls. It is also the only identification call keyed by (id, subId),
    // which matches the course and form calls.
    override fun callIdentificationStatusResult(id: Int, subId: Int): ApiObservable<Response<IdentifyStatus>> {
        return courseRepositoryImpl.callIdentificationStatusResult(id, subId)
    }

    // page is the last Int parameter after instructorId. Keep the order (instructorId,
    // contentType, page) so that an id is never sent as a page number.
    override fun callInstructorContentType(
        instructorId: Int,
        contentType: String,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        return instructorRepositoryImpl.callInstructorContentType(instructorId, contentType, page)
    }

    override fun callInstructorContentTypeList(instructorId: Int): ApiObservable<Response<List<BaseContentType>>> {
        return instructorRepositoryImpl.callInstructorContentTypeList(instructorId)
    }

    // page and size are both Int and must stay in that order. The filter map goes out as the same
    // instance, so callers should not mutate it while the request is pending.
    override fun callInstructorList(
        page: Int,
        size: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return instructorRepositoryImpl.callInstructorList(page, size, filter)
    }

    override fun callInstructorProfile(id: Int): ApiObservable<Response<InstructorProfile>> {
        return instructorRepositoryImpl.callInstructorProfile(id)
    }

    // Answered by nodeRepositoryImpl with a LitePackage for the given domain string. The string is
    // forwarded as given, with no trimming or lower-casing here.
    override fun callIsCenterAppSupportDomain(domain: String): ApiObservable<Response<LitePackage>> {
        return nodeRepositoryImpl.callIsCenterAppSupportDomain(domain)
    }

    // Joining a live session needs a csrftoken and returns the raw ResponseBody. As with the form
    // status calls, the caller must read and close that body.
    override fun callJoinLive(csrftoken: String, liveId: Int): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callJoinLive(csrftoken, liveId)
    }

    // AuthRepository is already delegated to authRepository through `by`, but an explicit override
    // takes precedence over the generated delegate, so this body decides which instance answers.
    // Kotlin also demands an override like this when two delegated interfaces declare the same
    // member, so deleting one of these forwarders could stop the class from compiling.
    override fun callJwtMobileLogin(loginRequest: LoginRequest): Single<BaseResponse<JwtDataToken>> {
        // The extra parentheses change nothing. The request object is handed over as is, and the
        // repository's result comes back unchanged.
        return authRepository.callJwtMobileLogin((loginRequest))
    }

    // This call is routed to checkInRepository. A null lateValue is forwarded as null, and nothing
    // here swaps it for an empty list.
    override fun callLateDetail(
        lateValue: MutableList<Int>?,
        code: String,
        detail: String
    ): Single<Response<Unit>> {
        // code and detail are both Strings passed by position. Swapping them here, or in the
        // callee's signature, still compiles, so keep this order matched to CheckInRepository.
        return checkInRepository.callLateDetail(lateValue, code, detail)
    }

    // Cover data comes from learningContentRepository, even though the element type is nested in
    // UgcMainResponse.
    override fun callLearningContentCover(): Single<Response<ArrayList<UgcMainResponse.LearningContentCover>>> {
        return learningContentRepository.callLearningContentCover()
    }

    // filter is forwarded without any range check. Whatever values the callee accepts are the only
    // limits.
    override fun callLearningHistoryList(filter: Int): Single<Response<BaseResponseList>> {
        return  learningHistoryRepository.callLearningHistoryList(filter)
    }

    // The result is a raw OkHttp ResponseBody rather than a parsed model. The caller owns the body
    // and must read it fully or close it to release the connection.
    override fun callLearningHistoryReportStatus(filter: Int): Single<Response<ResponseBody>> {
        return learningHistoryRepository.callLearningHistoryReportStatus(filter)
    }

    // dateStart and dateEnd are both Strings passed by position, so reversing them compiles
    // silently. A null id is forwarded unchanged.
    override fun callLearningHistoryTranscriptReport(
        dateStart: String,
        dateEnd: String,
        id: Int?
    ): Single<Response<ResponseBody>> {
        return learningHistoryRepository.callLearningHistoryTranscriptReport(dateStart, dateEnd,id)
    }

    // Material lists are routed to learningContentRepository, not learningPathRepository. The same
    // HashMap instance is handed over; DataManager makes no copy.
    override fun callObviLinList(
        nid: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return learningContentRepository.callObviLinList(nid, filter)
    }

    // The tag list is also routed to learningContentRepository. id, filter and title keep their
    // order, and the map is passed on without a copy.
    override fun callObviLinTagList(
        id: Int,
        filter: HashMap<String, Any>,
        title: String
    ): Single<Response<LearningContent>> {
        return learningContentRepository.callObviLinTagList(id, filter, title)
    }

    // The slot-stamp forwarders use named arguments because seven of the nine parameters are Int.
    // A positional call would compile with seq, step, slotId and stampId in any order and send
    // wrong values. Keep the names if the signature changes.
    override fun callLearningPathArticleSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathArticleSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            articleId = slotId,
            slotId = stampId,
            sectionId = seq,
            stepId = step,
            device = device
        )
    }

    // This variant takes no csrf token and returns Response<Unit>. The schedule counterpart,
    // callLearningPathScheduleCancelContent, takes a token first and returns Response<Void>.
    override fun callLearningPathCancelContent(
        learningPathId: Int,
        cancelContentRequest: CancelContentRequest
    ): Single<Response<Unit>> {
        return learningPathRepository.callLearningPathCancelContent(
            learningPathId = learningPathId,
            cancelContentRequest = cancelContentRequest
        )
    }

    // The class exam goes to learningPathScheduleRepository, although it is keyed by
    // learningPathId. Retargeting it to learningPathRepository would send the request to a
    // different implementation.
    override fun callLearningPathClassExam(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        classId: Int,
        examId: Int,
        passcode: String
    ): Single<Response<PassScoreStatus>> {
        return learningPathScheduleRepository.callLearningPathClassExam(
            learningPathId = learningPathId,
            learningPathSectionId = courseId,
            classesId = sectionId,
            sessionId = classId,
            examId = examId,
            passcode = passcode
        )
    }

    // Program detail for a plain learning path stays on learningPathRepository. The schedule
    // variant takes scheduleId in place of learningPathId.
    override fun callLearningPathClassesProgramDetail(
        learningPathId: Int,
        courseId: Int,
        classId: Int
    ): Single<Response<Classes>> {
        return learningPathRepository.callLearningPathClassesProgramDetail(
            pathwayId = learningPathId,
            classesId = courseId,
            eventId = classId
        )
    }

    // The course flash-card stamp is served by learningPathScheduleRepository.
    // callLearningPathOnlineCourseFlashCardStamp, with the same parameters, goes to
    // learningPathRepository, so the two are not interchangeable.
    override fun callLearningPathCourseFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathCourseFlashCardStamp(
            learningPathId = learningPathId,
            learningPathSectionId = courseId,
            courseId = sectionId,
            courseSectionId = articleId,
            materialId = slotId,
            device = device,
            duration = stampId
        )
    }

    // Five Int identifiers are passed by name, so their order in the callee does not matter here.
    override fun callLearningPathCourseSectionArticleDetail(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): Single<Response<ObviLin>> {
        return learningPathRepository.callLearningPathCourseSectionArticleDetail(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            articleId = slotId
        )
    }

    // The section exam is served by learningPathScheduleRepository, not learningPathRepository.
    override fun callLearningPathCourseSectionExam(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        slotId: Int,
        stampId: Int,
        passcode: String
    ): Single<Response<PassScoreStatus>> {
        // These arguments are positional. Six of the seven are Int, so the order must match the
        // callee's parameter list exactly, or ids land in the wrong slots without any compile
        // error.
        return learningPathScheduleRepository.callLearningPathCourseSectionExam(
            learningPathId, courseId, sectionId, examId, slotId, stampId, passcode)
    }

    // Dependencies come back as an ArrayList inside Response. The schedule variant returns the
    // same shape, keyed by scheduleId.
    override fun callLearningPathDependency(learningPathId: Int): Single<Response<ArrayList<Dependency>>> {
        return learningPathRepository.callLearningPathDependency(learningPathId)
    }

    override fun callLearningPathDetail(learningPathId: Int): Single<Response<LearningPath>> {
        return learningPathRepository.callLearningPathDetail(learningPathId)
    }

    override fun callLearningPathDocumentSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String,
        documentId: Int
    ): Single<Response<BaseProgress>> {
        // This has the same fields as the other slot stamps, plus documentId at the end. Named
        // arguments keep it from being confused with seq or step.
        return learningPathRepository.callLearningPathDocumentSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            documentId = slotId,
            slotId = stampId,
            stepId = seq,
            page = step,
            device = device,
            sectionId = documentId
        )
    }

    // The certificate image arrives as a raw ResponseBody, which the caller must consume or close.
    override fun callLearningPathObsarenImage(
        learningPathId: Int,
        imageName: String
    ): Single<Response<ResponseBody>> {
        // The Int and String order is enforced by type, so passing them by position is harmless
        // here.
        return learningPathRepository.callLearningPathObsarenImage(
            learningPathId, imageName
        )
    }

    override fun callLearningPathEcertification(learningPathId: Int): Single<Response<Obsaren>> {
        return learningPathRepository.callLearningPathEcertification(learningPathId)
    }

    // Enrolment returns a Transaction, not a progress model.
    override fun callLearningPathEnroll(learningPathId: Int): Single<Response<Transaction>> {
        return learningPathRepository.callLearningPathEnroll(learningPathId)
    }

    override fun callLearningPathFormList(learningPathId: Int): Single<Response<FormList>> {
        return learningPathRepository.callLearningPathFormList(
            pathwayId = learningPathId
        )
    }

    // The form status is a raw ResponseBody, which the caller must consume or close.
    override fun callLearningPathFormStatus(
        learningPathId: Int,
        formId: Int
    ): Single<Response<ResponseBody>> {
        return learningPathRepository.callLearningPathFormStatus(
            pathwayId = learningPathId,
            formId = formId
        )
    }

    // Audio, external video, video and live stamps share one parameter list. Only the target
    // method name decides which endpoint is hit, so check it when copying one forwarder to make
    // another.
    override fun callLearningPathLMAudioSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMAudioSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            audioId = slotId,
            slotId = stampId,
            sectionId = seq,
            stepId = step,
            device = device
        )
    }

    override fun callLearningPathLMExternalVideoSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMExternalVideoSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            externalVideoId = slotId,
            slotId = stampId,
            sectionId = seq,
            stepId = step,
            device = device
        )
    }

    override fun callLearningPathLMVideoSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMVideoSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            videoId = slotId,
            slotId = stampId,
            sectionId = seq,
            stepId = step,
            device = device
        )
    }

    // type and filter are forwarded as given, and the filter map is not copied.
    override fun callLearningPathList(
        type: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return learningPathRepository.callLearningPathList(type, filter)
    }

    override fun callLearningPathLiveSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLiveSlotStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            activityId = articleId,
            liveId = slotId,
            slotId = stampId,
            sectionId = seq,
            stepId = step,
            device = device
        )
    }

    override fun callLearningPathMessenger(learningPathId: Int): Single<Response<Messenger>> {
        return learningPathRepository.callLearningPathMessenger(learningPathId)
    }

    // The online course flash-card stamp carries articleId. callLearningPathOnlineFlashCardStamp
    // below has no articleId, so choose the variant by which identifiers are available.
    override fun callLearningPathOnlineCourseFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathOnlineCourseFlashCardStamp(
            pathwayId = learningPathId,
            courseId = courseId,
            sectionCourseId = sectionId,
            slotId = articleId,
            activityId = slotId,
            device = device,
            position = stampId
        )
    }

    // This variant has no articleId. Its stamp targets a section slot directly.
    override fun callLearningPathOnlineFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): Single<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathOnlineFlashCardStamp(
            pathwayId = learningPathId,
            sectionId = courseId,
            activityId = sectionId,
            slotId = slotId,
            device = device,
            position = stampId
        )
    }

    // The progress log comes from progressLogRepository rather than learningPathRepository. swipe
    // is forwarded unchanged, with no bounds applied here.
    override fun callLearningPathProgressLog(
        learningPathId: Int,
        swipe: Int
    ): Single<Response<ProgressLog>> {
        return progressLogRepository.callLearningPathProgressLog(
            id = learningPathId,
            page = swipe
        )
    }

    // The schedule stamps mirror the learning-path ones, with scheduleId in place of
    // learningPathId. Named arguments guard the seven Int fields.
    override fun callLearningPathScheduleArticleSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleArticleSlotStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = articleId,
            slotId = slotId,
            durationStart = stampId,
            durationEnd = seq,
            lastDuration = step,
            device = device
        )
    }

    // The caller supplies csrftoken, and DataManager never fetches it from csrfRepository itself.
    // The arguments are positional, but each has a distinct type, so they cannot be silently
    // reordered.
    override fun callLearningPathScheduleCancelContent(
        csrftoken: String,
        nid: Int,
        cancelContentRequest: CancelContentRequest
    ): Single<Response<Void>> {
        return learningPathScheduleRepository.callLearningPathScheduleCancelContent(
            csrftoken, nid, cancelContentRequest
        )
    }

    override fun callLearningPathScheduleClassSectionArticleDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): Single<Response<ObviLin>> {
        return learningPathScheduleRepository.callLearningPathScheduleClassSectionArticleDetail(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            classesId = sectionId,
            sessionId = articleId,
            materialId = slotId
        )
    }

    override fun callLearningPathScheduleClassesProgramDetail(
        scheduleId: Int,
        courseId: Int,
        classId: Int
    ): Single<Response<Classes>> {
        return learningPathScheduleRepository.callLearningPathScheduleClassesProgramDetail(
            learningPathId = scheduleId,
            classesId = courseId,
            learningPathScheduleId = classId
        )
    }

    // Only the content schedule id is sent. Logging the outcome is a separate call that needs a
    // csrf token.
    override fun callLearningPathScheduleConflictValidation(contentScheduleId: Int): Single<Response<ContentConflictResponse>> {
        return learningPathScheduleRepository.callLearningPathScheduleConflictValidation(contentScheduleId)
    }

    // The conflict log needs a csrf token from the caller. The raw ResponseBody result must be
    // consumed or closed.
    override fun callLearningPathScheduleConflictValidationLog(
        csrftoken: String,
        scheduleNid: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleConflictValidationLog(
            csrftoken = csrftoken,
            learningPathId = scheduleNid,
            contentConflictLogRequest = contentConflictLogRequest
        )
    }

    override fun callLearningPathScheduleCourseSectionArticleDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): Single<Response<ObviLin>> {
        return learningPathScheduleRepository.callLearningPathScheduleCourseSectionArticleDetail(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            courseId = sectionId,
            courseSectionId = articleId,
            materialId = slotId
        )
    }

    override fun callLearningPathScheduleDependency(scheduleId: Int): Single<Response<ArrayList<Dependency>>> {
        return learningPathScheduleRepository.callLearningPathScheduleDependency(learningPathId = scheduleId)
    }

    override fun callLearningPathScheduleDetail(scheduleId: Int): Single<Response<LearningPath>> {
        return learningPathScheduleRepository.callLearningPathScheduleDetail(scheduleId)
    }

    // This matches the learning-path document stamp, keyed by scheduleId. documentId travels by
    // name alongside the other Int fields.
    override fun callLearningPathScheduleDocumentSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String,
        documentId: Int
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleDocumentSlotStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = articleId,
            slotId = slotId,
            durationStart = stampId,
            durationEnd = seq,
            lastDuration = step,
            device = device,
            page = documentId
        )
    }

    // The raw image body is handed back, and the caller must consume or close it.
    override fun callLearningPathScheduleObsarenImage(
        scheduleId: Int,
        imageName: String
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleObsarenImage(
            scheduleId, imageName
        )
    }

    override fun callLearningPathScheduleEcertification(scheduleId: Int): Single<Response<Obsaren>> {
        return learningPathScheduleRepository.callLearningPathScheduleEcertification(scheduleId)
    }

    override fun callLearningPathScheduleEnroll(scheduleId: Int): Single<Response<Transaction>> {
        return learningPathScheduleRepository.callLearningPathScheduleEnroll(scheduleId)
    }

    override fun callLearningPathScheduleFlashCardStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleFlashCardStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = slotId,
            device = device,
            duration = stampId
        )
    }

    override fun callLearningPathScheduleFormList(scheduleId: Int): Single<Response<FormList>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormList(scheduleId)
    }

    // The raw status body is handed back, and the caller must consume or close it.
    override fun callLearningPathScheduleFormStatus(
        scheduleId: Int,
        formId: Int
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormStatus(
            learningPathId = scheduleId,
            formId = formId
        )
    }

    // The caller supplies the csrf token. formAnswer is handed over as the same map instance, so
    // the caller should not change it while the request is pending.
    override fun callLearningPathScheduleFormSubmit(
        csrftoken: String,
        scheduleId: Int,
        formIds: Int,
        formAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormSubmit(
            csrftoken = csrftoken,
            learningPathId = scheduleId,
            formId = formIds,
            formAnswer = formAnswer
        )
    }

    // The schedule LM stamps share one signature. Only the callee name tells audio, external video
    // and video apart.
    override fun callLearningPathScheduleLMAudioSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMAudioSlotStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = articleId,
            slotId = slotId,
            durationStart = stampId,
            durationEnd = seq,
            lastDuration = step,
            device = device
        )
    }

    override fun callLearningPathScheduleLMExternalVideoSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMExternalVideoSlotStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = articleId,
            slotId = slotId,
            durationStart = stampId,
            durationEnd = seq,
            lastDuration = step,
            device = device
        )
    }

    override fun callLearningPathScheduleLMVideoSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMVideoSlotStamp(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            materialId = articleId,
            slotId = slotId,
            durationStart = stampId,
            durationEnd = seq,
            lastDuration = step,
            device = device
        )
    }

    // type and filter are forwarded as given to the schedule list, and the map is not copied.
    override fun callLearningPathScheduleList(
        type: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return learningPathScheduleRepository.callLearningPathScheduleList(type, filter)
    }

    override fun callLearningPathScheduleMessenger(scheduleId: Int): Single<Response<Messenger>> {
        return learningPathScheduleRepository.callLearningPathScheduleMessenger(scheduleId)
    }

    // Sections come back as an ArrayList of Material inside Response.
    override fun callLearningPathScheduleSection(scheduleId: Int): Single<Response<ArrayList<Material>>> {
        return learningPathScheduleRepository.callLearningPathScheduleSection(learningPathId = scheduleId)
    }

    // The checklist detail uses activityId where the article-detail calls use articleId. All five
    // Ints are passed by name.
    override fun callLearningPathScheduleSectionActivityChecklistDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int
    ): Single<Response<CheckList>> {
        return learningPathScheduleRepository.callLearningPathScheduleSectionActivityChecklistDetail(
            learningPathId = scheduleId,
            learningPathSectionId = courseId,
            learningPathScheduleId = sectionId,
            activityId = activityId,
            checklistId = slotId
        )
    }

    /**
     * Each DataManager builds its own schedule delegate when it is constructed, so two DataManager
     * instances never share one. Every override below only forwards to this field and adds no
     * logic, so a change in behaviour belongs in the delegate.
     */
    private val learningPathScheduleDelegate = learningPathScheduleRepositoryImpl

    /**
     * It returns the raw ResponseBody instead of a parsed model, so the caller reads the bytes
     * itself. In Retrofit, Response.body() is null when the status is not successful, so check
     * isSuccessful before reading.
     */
    override fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The inspector list comes back as BaseResponseList, while the checklist list below uses
     * BaseCheckList. The inspector call also takes the checklist id.
     */
    override fun callLearningPathScheduleSectionActivityChecklistInspector(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseResponseList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistInspector(
            pathId, scheduleId, sectionId, activityId, checklistId
        )

    override fun callLearningPathScheduleSectionActivityChecklistList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseCheckList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistList(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityChecklistQrCode(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistQrCode(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * This upload sends only fileName, with no multipart body. The call that carries file parts is
     * the resumable detail call.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUpload(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUpload(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, fileName
        )

    /**
     * ClearAll addresses the whole item and stops at itemId. The single Delete below adds a
     * detailId to target one upload.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadClearAll(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * It uses the same ids as ClearAll plus detailId, so a wrong detailId still compiles.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDelete(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The six ids come first. The multipart body part and the fileUpload map follow, in that
     * order, and are forwarded as the same references. Only the token is a String, so a misplaced
     * id still compiles.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId, body, fileUpload
        )

    /**
     * Unlike the resumable upload above, this check takes no csrf token, so callers need none to
     * make it. It uses the same six ids as the upload, which lets a check and an upload address
     * the same detail.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The note String is passed last, after itemId. The token leads, as in the other checklist
     * calls that take one.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        note: String
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadSubmit(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, note
        )

    /**
     * Dependency calls return an ArrayList of Dependency. Only the activity variant needs an
     * activityId; the article, audio and course variants use the three section ids.
     */
    override fun callLearningPathScheduleSectionActivityDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityDependency(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Activity>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityDetail(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityInformation(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Information>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityInformation(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionArticleDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionArticleDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionArticleDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionArticleDetail(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionAudioDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionAudioDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionAudioDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionAudioDetail(
            pathId, scheduleId, sectionId
        )

    /**
     * The check-in code is passed last, after the ids. The result is the nested Progress.Detail
     * type, not the whole CheckInPath that the progress call below returns.
     */
    override fun callLearningPathScheduleSectionClassesCheckIn(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        code: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCheckIn(
            pathId, scheduleId, sectionId, code
        )

    override fun callLearningPathScheduleSectionClassesCheckInProgress(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<CheckInPath>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCheckInProgress(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesCurriculumList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Curriculum>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCurriculumList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesExamCheck(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Check>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamCheck(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * Detail, Check, Start, Status and Finish all share these five ids. Only Check, Detail and
     * Start return parsed models; Status and Finish return a raw body.
     */
    override fun callLearningPathScheduleSectionClassesExamDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Exam>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesExamFinish(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamFinish(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * The classes variant stops at detailId. The course variant further down also needs a subId,
     * so the two cannot be swapped for each other.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<Section>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamSectionDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The token parameter here is named srftoken. It still goes in the first slot, ahead of the
     * ids, in the same place the other token-taking calls put csrftoken. The submit body goes
     * last, after detailId.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionSubmit(
        srftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamSectionSubmit(
            srftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId, examSubmit
        )

    override fun callLearningPathScheduleSectionClassesExamStart(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ExamStart>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamStart(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesExamStatus(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamStatus(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * The plain Qrcode call is section-level and takes three ids. The Schedule and Session
     * variants below add an activityId but return the same BaseQrCode type.
     */
    override fun callLearningPathScheduleSectionClassesQrcode(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcode(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesQrcodeSchedule(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcodeSchedule(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionClassesQrcodeSession(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcodeSession(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * The token goes first, then the three ids, then the enroll request. Apart from the exam
     * submit, this is the only call in this class that forwards a typed request model.
     */
    override fun callLearningPathScheduleSectionClassesReserve(
        token: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        enrollSessionRequest: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesReserve(
            token, pathId, scheduleId, sectionId, enrollSessionRequest
        )

    /**
     * The reservation list is parsed into Curriculum, the same model the curriculum list call
     * uses.
     */
    override fun callLearningPathScheduleSectionClassesReserveList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Curriculum>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesReserveList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesSessionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Session>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionDetail(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * Joining live takes a csrf token. Reading live detail and stamping a slot take no token
     * parameter.
     */
    override fun callLearningPathScheduleSectionClassesSessionJoinLive(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionJoinLive(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesSessionLiveDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Live>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionLiveDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * Eleven positional arguments, ten of them Int, pass straight through in declaration order.
     * The compiler cannot catch a swap between stampType and stampValue, or between subId and
     * slotId. Keep this list in step with the parameter list above whenever either signature
     * changes.
     */
    override fun callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        subId: Int,
        slotId: Int,
        stampType: Int,
        stampValue: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
            pathId, scheduleId, sectionId, activityId, itemId, detailId, subId, slotId, stampType, stampValue, device
        )

    override fun callLearningPathScheduleSectionClassesSessionSurvey(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<SurveyList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionSurvey(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * The slot list below takes three ids. The detail needs the activityId of one entry in that
     * list.
     */
    override fun callLearningPathScheduleSectionClassesBralaVel(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Content>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesBralaVel(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * It takes the same four ids as BralaVel but parses the response as ObviLin instead
     * of Content. Pick the variant by the model the caller needs.
     */
    override fun callLearningPathScheduleSectionClassesBralaVelObviLin(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesBralaVelObviLin(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionClassesSlotList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<SlotList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesSlotSurveyDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Survey>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveyDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * This call returns a bare List of SurveySection with no wrapper model. An empty list is a
     * valid result for callers to handle.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySection(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveySection(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesSlotSurveyStatus(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveyStatus(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * surveyAnswer is handed over as the same HashMap instance, and its values are typed Any.
     * Nothing here checks their shape before they are forwarded.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveySubmit(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, surveyAnswer
        )

    override fun callLearningPathScheduleSectionClassesSurveyList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<SurveyList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSurveyList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionCourseDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionCourseDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Course>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseDetail(
            pathId, scheduleId, sectionId
        )

    /**
     * The certificate call is keyed by section alone. It takes no activity or item id.
     */
    override fun callLearningPathScheduleSectionCourseObsaren(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Obsaren>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseObsaren(
            pathId, scheduleId, sectionId
        )

    /**
     * This path goes one level deeper than the classes exam section detail. It adds subId after
     * detailId, which makes seven Int ids that must stay in this exact order.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        subId: Int
    ): ApiObservable<Response<Section>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseExamSectionDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId, subId
        )

    /**
     * Every id here is an Int, so swapping two of them still compiles and nothing in this class
     * checks them. The order must match the delegate's parameters exactly. The token is named
     * srftoken but fills the same first position that csrftoken fills in the other write calls.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionSubmit(srftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int, examSectionId: Int,
                                              examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
        // The delegate's ApiObservable is returned as is. This class adds no error handling,
        // retry, caching or thread switching, so callers see exactly what the delegate produces.
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseExamSectionSubmit(srftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId, examSectionId, examSubmit)
    }

    /**
     * Takes seven ids, while the checklist list and inspector calls take six. The seventh id is
     * the one those list-level calls lack.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int): ApiObservable<Response<CheckList>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId,checklistId)
    }

    /**
     * Takes eight ids, one more than ChecklistDetail. Delete and both resumable calls below share
     * this eight-id shape.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, fileId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, fileId)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int): ApiObservable<Response<BaseResponseList>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId)
    }

    /**
     * Takes the same six ids as the inspector call, so the two can be swapped at a call site
     * without a type error.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int): ApiObservable<Response<BaseCheckList>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistList(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int): ApiObservable<Response<BaseQrCode>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId)
    }

    /**
     * This upload carries only a file name with the token and no body. The resumable variant below
     * is the one that takes a MultipartBody.Part.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, fileName: String): ApiObservable<Response<BaseAttachment>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, fileName)
    }

    /**
     * Clear-all takes seven ids and no eighth one, unlike Delete, so it is not tied to a single
     * item id.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, fileId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, fileId)
    }

    /**
     * The part and the map are handed over as the same instances. Map values may be null, and
     * nothing here filters them.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, fileId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, fileId, body, fileUpload)
    }

    /**
     * Takes the same eight ids as the resumable upload but no token and no body. It is the only
     * read among the upload calls here that is keyed that deep.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, fileId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, fileId)
    }

    /**
     * The note is forwarded as given; an empty note is not rejected here.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int, checklistId: Int, note: String): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId, checklistId, note)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int): ApiObservable<Response<Activity>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId)
    }

    /**
     * Takes the same six ids as ActivityDetail, and returns Information rather than Activity.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityInformation(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, materialId: Int, activityId: Int): ApiObservable<Response<Information>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionActivityInformation(learningPathId, learningPathSectionId, courseId, courseSectionId, materialId, activityId)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamCheck(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int): ApiObservable<Response<Check>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamCheck(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int): ApiObservable<Response<Exam>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId)
    }

    /**
     * Finish, like Start below, takes no token, unlike the exam section submit. Any token for
     * these must be added by the delegate, since none passes through here.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamFinish(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamFinish(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId)
    }

    /**
     * Takes eight ids, one more than the section submit above. The answer detail is keyed one
     * level deeper than the submit.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int, examSectionId: Int, answerId: Int): ApiObservable<Response<Section>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId, examSectionId, answerId)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamBralaVel(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int, slotId: Int): ApiObservable<Response<ExamSlot>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamBralaVel(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId, slotId)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamStart(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int): ApiObservable<Response<ExamStart>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamStart(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId)
    }

    /**
     * The status comes back as a raw ResponseBody. Parsing it, and closing it once read, is left
     * to the caller.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamStatus(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionExamStatus(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, examId)
    }

    /**
     * The section list and the slot list share this exact signature: three ids returning
     * ArrayList<Material>. Calling the wrong one still type-checks.
     */
    override fun callLearningPathScheduleSectionCourseSectionList(learningPathId: Int, learningPathSectionId: Int, courseId: Int): ApiObservable<Response<ArrayList<Material>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionList(learningPathId, learningPathSectionId, courseId)
    }

    override fun callLearningPathScheduleSectionCourseSectionSurveyDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<Survey>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionSurveyDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, surveyId)
    }

    /**
     * Returns a read-only List, whereas the section and slot lists return ArrayList.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySection(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionSurveySection(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, surveyId)
    }

    override fun callLearningPathScheduleSectionCourseSectionSurveyStatus(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionSurveyStatus(learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, surveyId)
    }

    /**
     * Answer values are non-null Any, while the slot stamp's queryMap below allows null values. A
     * map built for one cannot be passed to the other unchanged.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySubmit(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, contentId: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSectionSurveySubmit(csrftoken, learningPathId, learningPathSectionId, courseId, courseSectionId, contentId, surveyId, surveyAnswer)
    }

    override fun callLearningPathScheduleSectionCourseBralaVel(learningPathId: Int, learningPathSectionId: Int, courseId: Int, slotId: Int): ApiObservable<Response<Content>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseBralaVel(learningPathId, learningPathSectionId, courseId, slotId)
    }

    override fun callLearningPathScheduleSectionCourseSlotList(learningPathId: Int, learningPathSectionId: Int, courseId: Int): ApiObservable<Response<ArrayList<Material>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSlotList(learningPathId, learningPathSectionId, courseId)
    }

    /**
     * Null values in queryMap pass through untouched; whether they are dropped or sent is decided
     * past this class.
     */
    override fun callLearningPathScheduleSectionCourseSlotStamp(learningPathId: Int, learningPathSectionId: Int, courseId: Int, slotId: Int, queryMap: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSlotStamp(learningPathId, learningPathSectionId, courseId, slotId, queryMap)
    }

    /**
     * Course-level survey calls take five ids; the section-level survey calls above take six for
     * the same kind of request.
     */
    override fun callLearningPathScheduleSectionCourseSurveyDetail(learningPathId: Int, learningPathSectionId: Int, courseId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<Survey>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSurveyDetail(learningPathId, learningPathSectionId, courseId, contentId, surveyId)
    }

    override fun callLearningPathScheduleSectionCourseSurveyList(learningPathId: Int, learningPathSectionId: Int, courseId: Int): ApiObservable<Response<SurveyList>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSurveyList(learningPathId, learningPathSectionId, courseId)
    }

    override fun callLearningPathScheduleSectionCourseSurveySection(learningPathId: Int, learningPathSectionId: Int, courseId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSurveySection(learningPathId, learningPathSectionId, courseId, contentId, surveyId)
    }

    override fun callLearningPathScheduleSectionCourseSurveyStatus(learningPathId: Int, learningPathSectionId: Int, courseId: Int, contentId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSurveyStatus(learningPathId, learningPathSectionId, courseId, contentId, surveyId)
    }

    /**
     * The answer map is handed over as the same instance, so changes the caller makes to it before
     * the request is built may reach it.
     */
    override fun callLearningPathScheduleSectionCourseSurveySubmit(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, contentId: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSurveySubmit(csrftoken, learningPathId, learningPathSectionId, courseId, contentId, surveyId, surveyAnswer)
    }

    override fun callLearningPathScheduleSectionCourseSyncProgress(learningPathId: Int, learningPathSectionId: Int, courseId: Int): ApiObservable<Response<SyncProgress>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionCourseSyncProgress(learningPathId, learningPathSectionId, courseId)
    }

    /**
     * Document and event dependency calls share the same three-id signature and the same
     * ArrayList<Dependency> result.
     */
    override fun callLearningPathScheduleSectionDocumentDependency(learningPathId: Int, learningPathSectionId: Int, documentId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionDocumentDependency(learningPathId, learningPathSectionId, documentId)
    }

    override fun callLearningPathScheduleSectionDocumentDetail(learningPathId: Int, learningPathSectionId: Int, contentId: Int): ApiObservable<Response<ObviLin>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionDocumentDetail(learningPathId, learningPathSectionId, contentId)
    }

    override fun callLearningPathScheduleSectionEventDependency(learningPathId: Int, learningPathSectionId: Int, eventId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventDependency(learningPathId, learningPathSectionId, eventId)
    }

    override fun callLearningPathScheduleSectionEventDetail(learningPathId: Int, learningPathSectionId: Int, eventId: Int): ApiObservable<Response<Classes>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventDetail(learningPathId, learningPathSectionId, eventId)
    }

    override fun callLearningPathScheduleSectionEventObsaren(learningPathId: Int, learningPathSectionId: Int, eventId: Int): ApiObservable<Response<Obsaren>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventObsaren(learningPathId, learningPathSectionId, eventId)
    }

    /**
     * Returns a Transaction for the enrolment. The program-event enroll below returns
     * Response<Unit>, so its callers only get the status and headers.
     */
    override fun callLearningPathScheduleSectionEventEnroll(learningPathId: Int, learningPathSectionId: Int, eventId: Int): ApiObservable<Response<Transaction>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventEnroll(learningPathId, learningPathSectionId, eventId)
    }

    /**
     * Program-event calls take one more id than the plain event calls, four instead of three.
     */
    override fun callLearningPathScheduleSectionEventProgramEventDependency(learningPathId: Int, learningPathSectionId: Int, eventProgramId: Int, eventId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventProgramEventDependency(learningPathId, learningPathSectionId, eventProgramId, eventId)
    }

    override fun callLearningPathScheduleSectionEventProgramEventDetail(learningPathId: Int, learningPathSectionId: Int, eventProgramId: Int, eventId: Int): ApiObservable<Response<Classes>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventProgramEventDetail(learningPathId, learningPathSectionId, eventProgramId, eventId)
    }

    override fun callLearningPathScheduleSectionEventProgramEventEnroll(learningPathId: Int, learningPathSectionId: Int, eventProgramId: Int, eventId: Int): ApiObservable<Response<Unit>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventProgramEventEnroll(learningPathId, learningPathSectionId, eventProgramId, eventId)
    }

    override fun callLearningPathScheduleSectionEventSurveyDetail(learningPathId: Int, learningPathSectionId: Int, eventId: Int, surveyId: Int): ApiObservable<Response<Survey>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventSurveyDetail(learningPathId, learningPathSectionId, eventId, surveyId)
    }

    /**
     * The event survey list takes three ids, the same as the course survey list, and both return
     * SurveyList.
     */
    override fun callLearningPathScheduleSectionEventSurveyList(learningPathId: Int, learningPathSectionId: Int, eventId: Int): ApiObservable<Response<SurveyList>> {
        return learningPathScheduleDelegate.callLearningPathScheduleSectionEventSurveyList(learningPathId, learningPathSectionId, eventId)
    }

  /**
   * Every method here returns the delegate's ApiObservable unchanged, with no mapping, retry or
   * error handling added at this layer. A failed Response reaches the caller exactly as the
   * repository produced it.
   */
  override fun callLearningPathScheduleSectionEventSurveySectionList(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveySectionList(scheduleId, sectionId, surveyId, itemId)
  }

  /**
   * This event status call takes eventId as well as itemId, while the event section list call
   * above takes no eventId. The two argument lists are not interchangeable.
   */
  override fun callLearningPathScheduleSectionEventSurveyStatus(scheduleId: Int, sectionId: Int, surveyId: Int, eventId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveyStatus(scheduleId, sectionId, surveyId, eventId, itemId)
  }

  /**
   * Submit, upload, delete, clear-all and save-file calls in this class take the csrftoken first.
   * Read calls take none.
   */
  override fun callLearningPathScheduleSectionEventSurveySubmit(csrftoken: String, scheduleId: Int, sectionId: Int, surveyId: Int, eventId: Int, itemId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveySubmit(csrftoken, scheduleId, sectionId, surveyId, eventId, itemId, surveyAnswer)
  }

  override fun callLearningPathScheduleSectionExamCheck(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<Check>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamCheck(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamDependency(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamDependency(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamDetail(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<Exam>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamDetail(scheduleId, sectionId, examId, itemId)
  }

  /**
   * Finish is forwarded without a csrftoken, unlike the section submit call.
   */
  override fun callLearningPathScheduleSectionExamFinish(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamFinish(scheduleId, sectionId, examId, itemId)
  }
  /**
   * This uses the same ids as the section detail call below, plus sectionAnsId inserted before
   * itemId, so itemId stays last in both.
   */
  override fun callLearningPathScheduleSectionExamSectionAnswerDetail(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, sectionAnsId: Int, itemId: Int): ApiObservable<Response<Section>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionAnswerDetail(scheduleId, sectionId, examId, slotId, sectionAnsId, itemId)
  }

  override fun callLearningPathScheduleSectionExamSectionDetail(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int): ApiObservable<Response<Section>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionDetail(scheduleId, sectionId, examId, slotId, itemId)
  }

  /**
   * examSubmit is forwarded as the final argument after six ids, and this layer does not check its
   * contents.
   */
  override fun callLearningPathScheduleSectionExamSectionSubmit(csrftoken: String, scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionSubmit(csrftoken, scheduleId, sectionId, examId, slotId, itemId, examSubmit)
  }

  override fun callLearningPathScheduleSectionExamBralaVel(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int): ApiObservable<Response<ExamSlot>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamBralaVel(scheduleId, sectionId, examId, slotId, itemId)
  }

  /**
   * Start, like finish, takes no csrftoken in this class.
   */
  override fun callLearningPathScheduleSectionExamStart(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ExamStart>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamStart(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamStatus(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamStatus(scheduleId, sectionId, examId, itemId)
  }

  /**
   * External video, flash card and video calls take only scheduleId, sectionId and itemId, with no
   * separate content id. Exam and survey calls add one.
   */
  override fun callLearningPathScheduleSectionExternalVideoDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExternalVideoDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionExternalVideoDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExternalVideoDetail(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionFlashCardDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionFlashCardDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionFlashCardDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionFlashCardDetail(scheduleId, sectionId, itemId)
  }

  /**
   * The survey dependency call takes surveyId before itemId, the same order as the survey detail
   * and section list calls.
   */
  override fun callLearningPathScheduleSectionSurveyDependency(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveyDependency(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionSurveyDetail(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<Survey>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveyDetail(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionSurveySectionList(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveySectionList(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionVideoDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionVideoDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionVideoDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionVideoDetail(scheduleId, sectionId, itemId)
  }

  /**
   * Unlike the section survey detail call, this one takes no surveyId. sectionId and itemId are
   * the only ids after scheduleId.
   */
  override fun callLearningPathScheduleSurveyDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Survey>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyDetail(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSurveyList(scheduleId: Int): ApiObservable<Response<SurveyList>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyList(scheduleId)
  }

  /**
   * This list call takes surveyId and itemId but no sectionId, unlike the section-level survey
   * list call that takes all four ids.
   */
  override fun callLearningPathScheduleSurveySectionList(scheduleId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveySectionList(scheduleId, surveyId, itemId)
  }

  /**
   * This status call takes sectionId and surveyId but no itemId, while the survey detail call
   * above takes itemId and no surveyId.
   */
  override fun callLearningPathScheduleSurveyStatus(scheduleId: Int, sectionId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyStatus(scheduleId, sectionId, surveyId)
  }

  /**
   * surveyAnswer is a HashMap<String, Any> passed through untouched. Whatever keys and value types
   * the caller put in reach the repository as they are.
   */
  override fun callLearningPathScheduleSurveySubmit(csrftoken: String, scheduleId: Int, sectionId: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveySubmit(csrftoken, scheduleId, sectionId, surveyId, surveyAnswer)
  }

  /**
   * Calls named LearningPathSection go to learningPathRepository, and calls named
   * LearningPathSchedule go to learningPathScheduleRepository. A new method should be routed by
   * the same prefix rule the rest of this class follows.
   */
  override fun callLearningPathSection(learningPathId: Int): ApiObservable<Response<ArrayList<Material>>> {
    return learningPathRepository.callLearningPathSection(learningPathId)
  }

  override fun callLearningPathSectionActivityChecklistDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<CheckList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistDetail(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * checkDetailId comes after activityChecklistId, the same position used by the delete, resumable
   * and resumable-check calls.
   */
  override fun callLearningPathSectionActivityChecklistDownloadUploadDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<DownloadResponse>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistDownloadUploadDetail(learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * The inspector call returns a BaseResponseList rather than a typed list, so callers read it
   * through that base type.
   */
  override fun callLearningPathSectionActivityChecklistInspector(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<BaseResponseList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistInspector(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * The list call stops at activityId. The single checklist calls add activityChecklistId after
   * it.
   */
  override fun callLearningPathSectionActivityChecklistList(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<BaseCheckList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistList(learningPathId, sectionId, itemId, activityId)
  }

  /**
   * This uses the same five ids as the checklist detail call, with the result typed as BaseQrCode.
   */
  override fun callLearningPathSectionActivityChecklistQrCode(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<BaseQrCode>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistQrCode(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * Only fileName is forwarded here; this call takes no file body.
   */
  override fun callLearningPathSectionActivityChecklistUpload(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, fileName: String): ApiObservable<Response<BaseAttachment>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUpload(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, fileName)
  }

  /**
   * Clear-all takes no checkDetailId, while the delete call below takes checkDetailId as its last
   * id.
   */
  override fun callLearningPathSectionActivityChecklistUploadClearAll(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadClearAll(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  override fun callLearningPathSectionActivityChecklistUploadDelete(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDelete(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * The file part and the fileUpload map are forwarded exactly as given. Nothing in this class
   * adds entries to the map or checks that it is non-empty.
   */
  override fun callLearningPathSectionActivityChecklistUploadDetailResumable(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDetailResumable(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId, body, fileUpload)
  }

  /**
   * This takes the same six ids as the resumable upload above, but no token, file part or map.
   */
  override fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * checkListId is a separate argument from activityChecklistId and comes last, after fileName and
   * keyPath. Because both are Int, swapping them still compiles.
   */
  override fun callLearningPathSectionActivityChecklistUploadSaveFile(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, fileName: String, keyPath: String, checkListId: Int): ApiObservable<Response<BaseAttachment>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadSaveFile(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, fileName, keyPath, checkListId)
  }

  /**
   * The note string goes last, after five ids. This layer forwards it unchanged, including when it
   * is empty.
   */
  override fun callLearningPathSectionActivityChecklistUploadSubmit(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, note: String): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadSubmit(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, note)
  }

  /**
   * Activity dependency, detail and information calls all take the same four ids in the same
   * order, ending with activityId.
   */
  override fun callLearningPathSectionActivityDependency(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionActivityDependency(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionActivityDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<Activity>> {
    return learningPathRepository.callLearningPathSectionActivityDetail(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionActivityInformation(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<Information>> {
    return learningPathRepository.callLearningPathSectionActivityInformation(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionArticleDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionArticleDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionArticleDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathRepository.callLearningPathSectionArticleDetail(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionAudioDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionAudioDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionAudioDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathRepository.callLearningPathSectionAudioDetail(learningPathId, sectionId, itemId)
  }

  /**
   * Course calls take learningPathId, sectionId and itemId only. The course exam calls below add
   * examId, slotId, sectionAnsId and extra after them.
   */
  override fun callLearningPathSectionCourseDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionCourseDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionCourseDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Course>> {
    return learningPathRepository.callLearningPathSectionCourseDetail(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionCourseObsaren(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Obsaren>> {
    return learningPathRepository.callLearningPathSectionCourseObsaren(learningPathId, sectionId, itemId)
  }

  /**
   * Both sectionAnsId and extra are plain Int values forwarded in this exact order after slotId.
   * The compiler cannot catch a swap between them or with slotId.
   */
  override fun callLearningPathSectionCourseExamSectionDetail(learningPathId: Int, sectionId: Int, itemId: Int, examId: Int, slotId: Int, sectionAnsId: Int, extra: Int): ApiObservable<Response<Section>> {
    return learningPathRepository.callLearningPathSectionCourseExamSectionDetail(learningPathId, sectionId, itemId, examId, slotId , sectionAnsId, extra)
  }

  /**
   * The token parameter here is named srftoken but is still forwarded first, in the same slot
   * where other write calls pass csrftoken. Eight Int arguments follow in one run, so swapping any
   * two still compiles and sends a value to the wrong position.
   */
  override fun callLearningPathSectionCourseExamSectionSubmit(srftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, examId: Int, slotId: Int, sectionAnsId: Int, extra: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionCourseExamSectionSubmit(srftoken, learningPathId, sectionId, itemId, examId, slotId, sectionAnsId, extra,examSubmit)
  }

  /**
   * courseId and sectionCourseId sit between itemId and activityId, making seven Int values in a
   * row. Their order must match the repository signature exactly, since a swap still compiles.
   */
  override fun callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId: Int, sectionId: Int, itemId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<CheckList>> {
    return learningPathRepository.callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId, sectionId, itemId, courseId, sectionCourseId, activityId, activityChecklistId)
  }

    /**
     * Every id parameter is an Int, so swapping two arguments in a forwarder still compiles but
     * sends the wrong ids. Keep the order the same on both sides: learning path, section, course,
     * course section, activity, then the leaf ids. The return type is not declared and is inferred
     * from the delegate, so a change to the delegate's return type changes this override too, and
     * it must still match the interface.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * Takes the same ids as the download detail call except uploadId, so it stops at the file
     * level.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistInspector(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistInspector(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * The shortest checklist call takes no fileId, because it works on the checklist as a whole.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistList(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId
    )

    /**
     * Uses the same seven ids as the inspector call; only the delegate method differs.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistQrCode(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistQrCode(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * Calls that take csrftoken always have it as the first argument, ahead of the ids, in both
     * the interface and the delegate. The read-only calls above take no token.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUpload(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        fileName: String
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUpload(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, fileName
    )

    /**
     * Takes a token and ids down to fileId but no uploadId, unlike the single-upload delete below.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * Same arguments as the download detail call plus a leading csrftoken, so uploadId is the last
     * argument.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * The multipart part and the RequestBody map are passed on as they are; this layer neither
     * copies nor checks them. Their order after uploadId (body first, then fileUpload) has to
     * match the delegate.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId, body, fileUpload
    )

    /**
     * Takes no csrftoken, unlike the resumable upload it goes with, but it needs the same
     * uploadId.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * Mixes String and Int arguments in the tail (fileName, keyPath, attachId). fileName and
     * keyPath are both Strings, so swapping them would compile silently.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        fileName: String,
        keyPath: String,
        attachId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, fileName, keyPath, attachId
    )

    /**
     * The note is forwarded unchanged after fileId. No length or blank check is made here.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        note: String
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, note
    )

    /**
     * Content-level call: contentId comes after activityId, where the exam and survey calls put
     * their own ids.
     */
    override fun callLearningPathSectionCourseSectionActivityDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        contentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, contentId
    )

    /**
     * Same shape as the activity detail call, with informationId in the last position.
     */
    override fun callLearningPathSectionCourseSectionActivityInformation(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        informationId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityInformation(
        learningPathId, sectionId, courseId, courseSectionId, activityId, informationId
    )

    /**
     * The exam calls from here through the status call take the same six ids in the same order.
     * Only the delegate method differs between them.
     */
    override fun callLearningPathSectionCourseSectionExamCheck(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamCheck(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamFinish(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamFinish(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    /**
     * Both examSectionId and examAnswerId come after examId, section before answer.
     */
    override fun callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int,
        examSectionId: Int,
        examAnswerId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, examId, examSectionId, examAnswerId
    )

    /**
     * slotId takes the place that examSectionId has in the answer call, after examId.
     */
    override fun callLearningPathSectionCourseSectionExamBralaVel(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamBralaVel(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, examId, slotId
    )

    override fun callLearningPathSectionCourseSectionExamStart(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamStart(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamStatus(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    /**
     * Lists course sections, so it needs only the first three ids.
     */
    override fun callLearningPathSectionCourseSectionList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionList(
        learningPathId, sectionId, courseId
    )

    /**
     * The survey calls under a course section carry activityId. The course-level survey calls
     * further down do not.
     */
    override fun callLearningPathSectionCourseSectionSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveyDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    override fun callLearningPathSectionCourseSectionSurveySection(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveySection(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    override fun callLearningPathSectionCourseSectionSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveyStatus(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    /**
     * surveyAnswer is forwarded as the same map instance. Any change the caller makes before the
     * delegate reads it will reach the request.
     */
    override fun callLearningPathSectionCourseSectionSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveySubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, surveyId, surveyAnswer
    )

    /**
     * This and the call below take identical ids and forward them to separate delegate methods.
     * Keep each one wired to its own counterpart.
     */
    override fun callLearningPathSectionCourseBralaVel(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseBralaVel(
        learningPathId, sectionId, courseId, slotId
    )

    override fun callLearningPathSectionCourseBralaVelObviLin(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseBralaVelObviLin(
        learningPathId, sectionId, courseId, slotId
    )

    override fun callLearningPathSectionCourseSlotList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSlotList(
        learningPathId, sectionId, courseId
    )

    /**
     * queryMap is handed over unchanged after slotId. An empty map is passed through as it is.
     */
    override fun callLearningPathSectionCourseSlotStamp(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSlotStamp(
        learningPathId, sectionId, courseId, slotId, queryMap
    )

    /**
     * Course-level survey: there is no activityId between courseSectionId and surveyId, unlike the
     * course-section survey calls above.
     */
    override fun callLearningPathSectionCourseSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyDetail(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    override fun callLearningPathSectionCourseSurveyList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyList(
        learningPathId, sectionId, courseId
    )

    override fun callLearningPathSectionCourseSurveySection(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveySection(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    override fun callLearningPathSectionCourseSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyStatus(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    /**
     * Same answer-map handling as the course-section survey submit, with one fewer id.
     */
    override fun callLearningPathSectionCourseSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveySubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId, surveyId, surveyAnswer
    )

    /**
     * Takes only the path, section and course ids, with no token, even though the name suggests a
     * sync.
     */
    override fun callLearningPathSectionCourseSyncProgress(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSyncProgress(
        learningPathId, sectionId, courseId
    )

    /**
     * The document and event calls are scoped by path and section only, with no course ids.
     */
    override fun callLearningPathSectionDocumentDependency(
        learningPathId: Int,
        sectionId: Int,
        documentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionDocumentDependency(
        learningPathId, sectionId, documentId
    )

    override fun callLearningPathSectionDocumentDetail(
        learningPathId: Int,
        sectionId: Int,
        documentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionDocumentDetail(
        learningPathId, sectionId, documentId
    )

    /**
     * The event calls take eventId in third position, where the course calls have courseId.
     */
    override fun callLearningPathSectionEventDependency(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventDependency(
        learningPathId, sectionId, eventId
    )

    override fun callLearningPathSectionEventDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventDetail(
        learningPathId, sectionId, eventId
    )

    /**
     * Same three ids as the event detail call.
     */
    override fun callLearningPathSectionEventObsaren(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventObsaren(
        learningPathId, sectionId, eventId
    )

    /**
     * This enroll call takes no csrftoken, unlike the checklist and survey writes.
     */
    override fun callLearningPathSectionEventEnroll(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventEnroll(
        learningPathId, sectionId, eventId
    )

    /**
     * Program-event calls add programEventId after eventId.
     */
    override fun callLearningPathSectionEventProgramEventDependency(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventDependency(
        learningPathId, sectionId, eventId, programEventId
    )

    override fun callLearningPathSectionEventProgramEventDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventDetail(
        learningPathId, sectionId, eventId, programEventId
    )

    /**
     * Like the event enroll call, this takes no token.
     */
    override fun callLearningPathSectionEventProgramEventEnroll(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventEnroll(
        learningPathId, sectionId, eventId, programEventId
    )

    /**
     * Event survey detail and section list take the slot id ahead of surveyId, in the order of
     * their URL.
     */
    override fun callLearningPathSectionEventSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        slotId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyDetail(
        learningPathId, sectionId, eventId, slotId, surveyId
    )

    override fun callLearningPathSectionEventSurveyList(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyList(
        learningPathId, sectionId, eventId
    )

    override fun callLearningPathSectionEventSurveySectionList(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        slotId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveySectionList(
        learningPathId, sectionId, eventId, slotId, surveyId
    )

    /**
     * programEventId comes last here, after surveyId, which is not where the program-event calls
     * above put it.
     */
    override fun callLearningPathSectionEventSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyStatus(
        learningPathId, sectionId, eventId, surveyId, programEventId
    )

    /**
     * The order is token, the five ids ending with programEventId, then the answer map. The map is
     * forwarded without being copied.
     */
    override fun callLearningPathSectionEventSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int,
        programEventId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveySubmit(
        csrftoken, learningPathId, sectionId, eventId, surveyId, programEventId, surveyAnswer
    )

    // The four ids go on positionally as learningPathId, sectionId, contentId, examId. All are
    // Int, so swapping two still compiles. Every exam call below keeps this same order, and it
    // must stay in step with the delegate.
    override fun callLearningPathSectionExamCheck(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamCheck(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamDependency(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamDetail(learningPathId, sectionId, contentId, examId)
    }

    // Returns the raw ResponseBody rather than a parsed model, so callers read the body themselves
    // and must close it as OkHttp requires.
    override fun callLearningPathSectionExamFinish(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamFinish(learningPathId, sectionId, contentId, examId)
    }

    // answerId comes last, after examSectionId. Both are Int, so only the matching parameter order
    // in the delegate keeps them apart.
    override fun callLearningPathSectionExamSectionAnswerDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        answerId: Int
    ): ApiObservable<Response<Section>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionAnswerDetail(
            learningPathId, sectionId, contentId, examId, examSectionId, answerId
        )
    }

    override fun callLearningPathSectionExamSectionDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionDetail(
            learningPathId, sectionId, contentId, examId, examSectionId
        )
    }

    // csrfToken is passed through unchanged as the first argument. This class neither fetches nor
    // refreshes it, so the caller must already hold a current one. The same holds for every call
    // below that takes csrfToken.
    override fun callLearningPathSectionExamSectionSubmit(
        csrfToken: String,
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionSubmit(
            csrfToken, learningPathId, sectionId, contentId, examId, examSectionId, examSubmit
        )
    }

    // slotId takes the fifth place that examSectionId holds in the section calls. Both are Int, so
    // passing one for the other compiles.
    override fun callLearningPathSectionExamBralaVel(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        slotId: Int
    ): ApiObservable<Response<ExamSlot>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamBralaVel(
            learningPathId, sectionId, contentId, examId, slotId
        )
    }

    override fun callLearningPathSectionExamStart(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamStart(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamStatus(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamStatus(learningPathId, sectionId, contentId, examId)
    }

    // The external video, flash card, live and video calls carry no examId or surveyId, so they
    // take only the three section-level ids.
    override fun callLearningPathSectionExternalVideoDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionExternalVideoDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionExternalVideoDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionExternalVideoDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionFlashCardDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionFlashCardDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionFlashCardDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionFlashCardDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionLiveDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<Live>> {
        return learningPathRepositoryImpl.callLearningPathSectionLiveDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionLiveRerunDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionLiveRerunDependency(learningPathId, sectionId, contentId)
    }

    // surveyId sits after contentId, in the place examId holds in the exam calls.
    override fun callLearningPathSectionSurveyDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveyDependency(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveyDetail(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionSurveySectionList(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveySectionList(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionVideoDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionVideoDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionVideoDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionVideoDetail(learningPathId, sectionId, contentId)
    }

    // This route has no sectionId, unlike callLearningPathSectionSurveyDetail. The two reach a
    // survey through different id paths and cannot be swapped for each other.
    override fun callLearningPathSurveyDetail(
        learningPathId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        return learningPathRepositoryImpl.callLearningPathSurveyDetail(learningPathId, contentId, surveyId)
    }

    // Takes only the learning path id and no page, so the whole SurveyList comes back in one
    // response.
    override fun callLearningPathSurveyList(learningPathId: Int): ApiObservable<Response<SurveyList>> {
        return learningPathRepositoryImpl.callLearningPathSurveyList(learningPathId)
    }

    override fun callLearningPathSurveySectionList(
        learningPathId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        return learningPathRepositoryImpl.callLearningPathSurveySectionList(learningPathId, contentId, surveyId)
    }

    // Playlist edits go to playListRepositoryImpl, not learningPathRepositoryImpl, even though
    // both deal with learning content.
    override fun callLearningPlayListContentDelete(
        csrfToken: String,
        playlistId: Int,
        contentId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return playListRepositoryImpl.callLearningPlayListContentDelete(csrfToken, playlistId, contentId)
    }

    // isRemoveable is a RemoveableRequest body object, not a Boolean. It is forwarded as given.
    override fun callLearningPlayListContentUpdate(
        csrfToken: String,
        playlistId: Int,
        contentId: Int,
        isRemoveable: RemoveableRequest
    ): ApiObservable<Response<PlaylistContentSetting>> {
        return playListRepositoryImpl.callLearningPlayListContentUpdate(csrfToken, playlistId, contentId, isRemoveable)
    }

    // page is forwarded unchanged with no default or bounds check, so the numbering the delegate
    // expects must come from the caller.
    override fun callLearningPlaylistContentList(
        playlistId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistContentList(playlistId, page)
    }

    override fun callLearningPlaylistContentSort(
        csrfToken: String,
        playlistId: Int,
        sortDataRequest: SortDataRequest
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistContentSort(csrfToken, playlistId, sortDataRequest)
    }

    override fun callLearningPlaylistDetail(playlistId: Int): ApiObservable<Response<Playlist>> {
        return playListRepositoryImpl.callLearningPlaylistDetail(playlistId)
    }

    override fun callLearningPlaylistExploreList(
        page: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistExploreList(page, filter)
    }

    override fun callLearningPlaylistGroupList(page: Int): ApiObservable<Response<ArrayList<PlaylistGroup>>> {
        return playListRepositoryImpl.callLearningPlaylistGroupList(page)
    }

    // The order here is page, search, filter, but callLiveList uses page, filter, search. Because
    // the types differ, a mix-up fails to compile rather than sending the wrong value. search may
    // be null and is passed as is.
    override fun callLearningPlaylistList(
        page: Int,
        search: String?,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistList(page, search, filter)
    }

    // sectionId is nullable and forwarded as is, while playlistId and contentId are not. No
    // default section is substituted here.
    override fun callLearningPlaylistProgress(
        playlistId: Int,
        sectionId: Int?,
        contentId: Int
    ): ApiObservable<Response<BasePlaylistProgressContent>> {
        return playListRepositoryImpl.callLearningPlaylistProgress(playlistId, sectionId, contentId)
    }

    override fun callLiveActionLog(liveId: Int): ApiObservable<Response<ArrayList<Question>>> {
        return liveRepositoryImpl.callLiveActionLog(liveId)
    }

    // startTime and endTime are Float, unlike the Int positions in callLiveSlotStamp. They go
    // through without conversion.
    override fun callLiveActionMessenger(
        liveId: Int,
        startTime: Float,
        endTime: Float
    ): ApiObservable<Response<LastMessenger>> {
        return liveRepositoryImpl.callLiveActionMessenger(liveId, startTime, endTime)
    }

    // Only checks for a conflict. Recording the user's choice is a separate call,
    // callLiveConflictValidationLog, which needs a csrfToken.
    override fun callLiveConflictValidation(liveId: Int): ApiObservable<Response<ContentConflictResponse>> {
        return liveRepositoryImpl.callLiveConflictValidation(liveId)
    }

    override fun callLiveConflictValidationLog(
        csrfToken: String,
        liveId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callLiveConflictValidationLog(csrfToken, liveId, contentConflictLogRequest)
    }

    override fun callLiveDetail(liveId: Int): ApiObservable<Response<Live>> {
        return liveRepositoryImpl.callLiveDetail(liveId)
    }

    override fun callLiveEnroll(liveId: Int): ApiObservable<Response<Transaction>> {
        return liveRepositoryImpl.callLiveEnroll(liveId)
    }

    override fun callLiveList(
        page: Int,
        filter: HashMap<String, Any>,
        search: String?
    ): ApiObservable<Response<BaseResponseList>> {
        return liveRepositoryImpl.callLiveList(page, filter, search)
    }

    // Live slot progress is routed to progressLogRepositoryImpl, not liveRepositoryImpl. Changes
    // to the live delegate do not affect it.
    override fun callLiveProgressLog(liveId: Int, slotId: Int): ApiObservable<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callLiveProgressLog(liveId, slotId)
    }

    // scheduleId, startPosition, endPosition and duration are all Int and passed positionally, so
    // swapping any two still compiles. Keep this order in step with LiveRepository and the
    // delegate. device is passed as given.
    override fun callLiveSlotStamp(
        liveId: Int,
        slotId: Int,
        scheduleId: Int,
        startPosition: Int,
        endPosition: Int,
        duration: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callLiveSlotStamp(liveId, slotId, scheduleId, startPosition, endPosition, duration, device)
    }

    // Password and social login go through accountRepositoryImpl and return a Profile. The MTL,
    // SSO, Azure, SCG and QR logins below go through authRepositoryImpl instead.
    override fun callLogin(param: LoginRequest): ApiObservable<Response<Profile>> = accountRepositoryImpl.callLogin(param)
    override fun callLoginSocial(param: LoginSocialRequest): ApiObservable<Response<Profile>> = accountRepositoryImpl.callLoginSocial(param)

    // No return type is declared, so it is inferred from authRepositoryImpl.callMTLLogin. Changing
    // that delegate's return type changes this override's signature, which must still match
    // AuthRepository. The same applies to the four login calls below.
    override fun callMTLLogin(validateMTLLoginRequest: ValidateMTLLoginRequest) =
        authRepositoryImpl.callMTLLogin(validateMTLLoginRequest)

    override fun callLoginValidateSSO(validateAuthCode: ValidateAuthCode) =
        authRepositoryImpl.callLoginValidateSSO(validateAuthCode)

    // Azure and SCG validation take the same ValidateTokenWithSCGRequest type, so either payload
    // compiles in either call. Only the method chosen decides which validation runs.
    override fun callLoginValidateAzure(payload: ValidateTokenWithSCGRequest) =
        authRepositoryImpl.callLoginValidateAzure(payload)

    override fun callLoginValidateSCG(payload: ValidateTokenWithSCGRequest) =
        authRepositoryImpl.callLoginValidateSCG(payload)

    // token is a plain String passed unchanged. Nothing here checks it for emptiness before the
    // call.
    override fun callLoginQrcode(token: String) =
        authRepositoryImpl.callLoginQrcode(token)

    // The tag list goes to tagRepositoryImpl with page unchanged, separate from the playlist and
    // live lists.
    override fun callMaterialTypeTagList(page: Int): ApiObservable<Response<BaseResponseList>> {
        return tagRepositoryImpl.callMaterialTypeTagList(page)
    }

    override fun callMessenger(): ApiObservable<Response<ArrayList<Messenger>>> {
        return messengerRepositoryImpl.callMessenger()
    }

    override fun callMessengerFilter(): ApiObservable<Response<ArrayList<MessengerFilter>>> {
        return messengerRepositoryImpl.callMessengerFilter()
    }

    override fun callMessengerInstructor(instructorId: Int): ApiObservable<Response<ArrayList<Instructor>>> {
        return messengerRepositoryImpl.callMessengerInstructor(instructorId)
    }

    // Overloaded with the csrfToken version below. This one lists members for a page, filter and
    // non-null search and returns a list. The other sends a MessageMemberRequest and returns one
    // Messenger. Filter values here are String, not Any as in the playlist and live filters.
    override fun callMessengerMember(
        page: Int,
        filter: HashMap<String, String>,
        search: String
    ): ApiObservable<Response<ArrayList<Messenger>>> {
        return messengerRepositoryImpl.callMessengerMember(page, filter, search)
    }

    override fun callMessengerMember(
        csrfToken: String,
        param: MessageMemberRequest
    ): ApiObservable<Response<Messenger>> {
        return messengerRepositoryImpl.callMessengerMember(csrfToken, param)
    }

    // page and filterPath are both nullable and forwarded as is. No default is applied here, so
    // null handling is left to the delegate.
    override fun callMessengerMessage(
        messengerId: Int,
        page: Int?,
        filterPath: Int?
    ): ApiObservable<Response<ArrayList<Message>>> {
        return messengerRepositoryImpl.callMessengerMessage(messengerId, page, filterPath)
    }

	override fun callMyContentwithPage(page: Int): Single<Response<BaseResponseList>> {
		return contentRepositoryImpl.callMyContentwithPage(page)
	}

	// The engagement calls return Observable, not Single, and are not wrapped in Response. The no-argument
	// overload forwards with no user id, and the Int overload forwards the given userId.
	// callMyRank follows the same split, and all four go to engagementRepositoryImpl.
	override fun callMyPoint(): Observable<MyPoint> {
		return engagementRepositoryImpl.callMyPoint()
	}

	override fun callMyPoint(userId: Int): Observable<MyPoint> {
		return engagementRepositoryImpl.callMyPoint(userId)
	}

	override fun callMyRank(): Observable<MyRank> {
		return engagementRepositoryImpl.callMyRank()
	}

	override fun callMyRank(userId: Int): Observable<MyRank> {
		return engagementRepositoryImpl.callMyRank(userId)
	}

	override fun callMyContent(): Single<Response<BaseResponseList>> {
		return contentRepositoryImpl.callMyContent()
	}

	override fun callTorvaNix(
		newsUpdateId: Int
	): Single<Response<NewsUpdate>> {
		return newsUpdateRepositoryImpl.callTorvaNix(newsUpdateId)
	}

	override fun callNewsUpdateList(page: Int): Single<Response<BaseResponseList>> {
		return newsUpdateRepositoryImpl.callNewsUpdateList(page)
	}

	override fun callNewsUpdatePin(): Single<Response<BaseResponseList>> {
		return newsUpdateRepositoryImpl.callNewsUpdatePin()
	}

	override fun callNewHome(): Single<Response<List<HomeResponse>>> {
		return homeRepositoryImpl.callNewHome()
	}

	override fun callNewExplore(): Single<Response<List<Explore>>> {
		return exploreRepositoryImpl.callNewExplore()
	}

	override fun callMessengerMessageComment(
		csrftoken: String,
		messageId: Int,
		messengerComment: LiveMessengerRequest
	): Single<Response<Message>> {
		// Takes csrftoken first, like the checklist write calls. messageId selects the message the
		// LiveMessengerRequest is attached to.
		return messengerRepositoryImpl.callMessengerMessageComment(
			csrftoken,
			messageId,
			messengerComment
		)
	}

	// filterData is handed on as the caller's own HashMap instance, without a copy at this layer.
	// The same holds for every callNewSearch... method.
	override fun callNewSearchContent(
		page: Int,
		filterData: HashMap<String, Any>,
		keyWord: String
	): Single<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchContent(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchCategory(
		page: Int,
		filterData: HashMap<String, Any>,
		keyWord: String
	): Single<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchCategory(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchLearningProgram(
		page: Int,
		filterData: HashMap<String, Any>,
		keyWord: String
	): Single<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchLearningProgram(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchProvider(
		page: Int,
		filterData: HashMap<String, Any>,
		keyWord: String
	): Single<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchProvider(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchInstructor(
		page: Int,
		filterData: HashMap<String, Any>,
		keyWord: String
	): Single<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchInstructor(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchSuggestions(keyWord: String): Single<Response<BaseSearch>> {
		return searchRepositoryImpl.callNewSearchSuggestions(keyWord)
	}

	// Returns an ArrayList of RequestForm inside Response, not the BaseResponseList that the list
	// calls above use.
	override fun callMutiRequestFormList(): Single<Response<ArrayList<RequestForm>>> {
		return requestFormRepositoryImpl.callMutiRequestFormList()
	}

	//  OM Profile
	override fun callOmProfile(omId: Int): Single<BaseResponse<OmProfile>> {
		// Unlike callOmProfileDetail, this result is not wrapped in retrofit Response. Callers get
		// only the BaseResponse payload, with no HTTP status code, headers or errorBody.
		return omRepositoryImpl.callOmProfile(omId)
	}

	override fun callOmProfileDetail(): Single<Response<BaseResponse<OmProfile>>> {
		return omRepositoryImpl.callOmProfileDetail()
	}

	// Routed to accountRepositoryImpl, not omRepositoryImpl, even though it takes an omId. Change
	// AccountRepositoryImpl when changing how ability is loaded.
	override fun callOmAbility(omId: Int): Single<Response<Ability>> {
		return accountRepositoryImpl.callOmAbility(omId)
	}

	override fun callNewLogout(): Single<Response<ResponseBody>> {
		return accountRepositoryImpl.callNewLogout()
	}

	// Argument order is keyWord then filter. The callNewSearch... methods take filterData before
	// keyWord, so positional calls copied from them will not compile here.
	override fun callNewSubCategorySearch(
		categoryId: Int,
		page: Int,
		keyWord: String,
		filter: HashMap<String, Any>
	): Single<Response<BaseResponseList>> {
		return categoryRepositoryImpl.callNewSubCategorySearch(
			categoryId,
			page,
			keyWord,
			filter
		)
	}

	override fun callMyProfileDetail(userId: Int): Single<Response<BaseMyProfile>> {
		return accountRepositoryImpl.callMyProfileDetail(userId)
	}

	override fun callOnBoardArticleDetail(
		onboardId: Int,
		sectionId: Int,
		articleId: Int
	): Single<Response<ObviLin>> {
		// This onboarding call is served by courseRepositoryImpl. The other callOnboard... methods
		// in this class use onBoardRepositoryImpl.
		return courseRepositoryImpl.callOnBoardArticleDetail(
			onboardId,
			sectionId,
			articleId
		)
	}

	// Ten Int arguments precede device, so a swap between them compiles silently. Keep the order
	// onboardId, sectionId, courseId, activityId, articleId, slotId, stampId, year, month, day
	// identical to the delegate's signature. The date travels as three separate numbers and is not
	// checked or combined here.
	override fun callOnboardArticleSlotStamp(
		onboardId: Int,
		sectionId: Int,
		courseId: Int,
		activityId: Int,
		articleId: Int,
		slotId: Int,
		stampId: Int,
		year: Int,
		month: Int,
		day: Int,
		device: String
	): Single<Response<BaseProgress>> {
		return onBoardRepositoryImpl.callOnboardArticleSlotStamp(
			onboardId,
			sectionId,
			courseId,
			activityId,
			articleId,
			slotId,
			stampId,
			year,
			month,
			day,
			device
		)
	}

	override fun callOnboardDetail(onboardId: Int): Single<Response<Onboard>> {
		return onBoardRepositoryImpl.callOnboardDetail(onboardId)
	}

	override fun callOnboardObsarenImage(
		onboardId: Int,
		imageName: String
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardObsarenImage(
			onboardId,
			imageName
		)
	}

	override fun callOnboardEcertification(onboardId: Int): Single<Response<Obsaren>> {
		return onBoardRepositoryImpl.callOnboardEcertification(onboardId)
	}

	override fun callOnboardMessenger(onboardId: Int): Single<Response<Messenger>> {
		return onBoardRepositoryImpl.callOnboardMessenger(onboardId)
	}

	override fun callOnboardProgressLog(
		onboardId: Int,
		sectionId: Int
	): Single<Response<ProgressLog>> {
		// Progress logs for an onboard section go through progressLogRepositoryImpl rather than
		// onBoardRepositoryImpl.
		return progressLogRepositoryImpl.callOnboardProgressLog(
			onboardId,
			sectionId
		)
	}

	override fun callOnboardSectionActivityChecklistDetail(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int
	): Single<Response<CheckList>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistDetail(
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId
		)
	}

	// Unlike the upload, delete and submit calls, this download call takes no csrftoken. Its ids
	// run onboardId, sectionId, activityId, checklistId, itemId, uploadId, with no courseId.
	override fun callOnboardSectionActivityChecklistDownloadUploadDetail(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		uploadId: Int
	): Single<Response<DownloadResponse>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistDownloadUploadDetail(
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			uploadId
		)
	}

	override fun callOnboardSectionActivityChecklistInspector(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int
	): Single<Response<BaseResponseList>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistInspector(
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId
		)
	}

	override fun callOnboardSectionActivityChecklistList(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int
	): Single<Response<BaseCheckList>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistList(
			onboardId,
			sectionId,
			activityId,
			checklistId
		)
	}

	override fun callOnboardSectionActivityChecklistQrcode(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int
	): Single<Response<BaseQrCode>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistQrcode(
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId
		)
	}

	// Write-style checklist calls take csrftoken as their first argument. DataManager neither
	// obtains nor validates the token, so the caller must supply a current one on every call. The
	// same applies to clear-all, delete, resumable upload, save-file and submit below.
	override fun callOnboardSectionActivityChecklistUpload(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		fileName: String
	): Single<Response<BaseAttachment>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUpload(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			fileName
		)
	}

	override fun callOnboardSectionActivityChecklistUploadClearAll(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadClearAll(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId
		)
	}

	override fun callOnboardSectionActivityChecklistUploadDelete(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		uploadId: Int
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadDelete(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			uploadId
		)
	}

	// The multipart body and the fileUpload form fields are forwarded untouched. The map instance
	// is passed on rather than copied.
	override fun callOnboardSectionActivityChecklistUploadDetailResumable(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		uploadId: Int,
		body: MultipartBody.Part,
		fileUpload: HashMap<String, RequestBody>
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadDetailResumable(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			uploadId,
			body,
			fileUpload
		)
	}

	// Same id path as the resumable upload above, but with no csrftoken and no payload.
	override fun callOnboardSectionActivityChecklistUploadDetailResumableCheck(
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		uploadId: Int
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadDetailResumableCheck(
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			uploadId
		)
	}

	// Both fileName and keyPath are Strings, so passing them in the wrong order compiles. uploadId
	// comes last here, after the two Strings.
	override fun callOnboardSectionActivityChecklistUploadSaveFile(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		fileName: String,
		keyPath: String,
		uploadId: Int
	): Single<Response<BaseAttachment>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadSaveFile(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			fileName,
			keyPath,
			uploadId
		)
	}

	override fun callOnboardSectionActivityChecklistUploadSubmit(
		csrftoken: String,
		onboardId: Int,
		sectionId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		note: String
	): Single<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityChecklistUploadSubmit(
			csrftoken,
			onboardId,
			sectionId,
			activityId,
			checklistId,
			itemId,
			note
		)
	}

	override fun callOnboardSectionActivityDetail(
		onboardId: Int,
		sectionId: Int,
		courseId: Int,
		activityId: Int
	): Single<Response<Activity>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityDetail(
			onboardId,
			sectionId,
			courseId,
			activityId
		)
	}

	override fun callOnboardSectionActivityInformation(
		onboardId: Int,
		sectionId: Int,
		courseId: Int,
		activityId: Int
	): Single<Response<Information>> {
		return onBoardRepositoryImpl.callOnboardSectionActivityInformation(
			onboardId,
			sectionId,
			courseId,
			activityId
		)
	}

	override fun callOnboardSectionCourseDetail(
		onboardId: Int,
		sectionId: Int,
		courseId: Int
	): Single<Response<Course>> {
		return onBoardRepositoryImpl.callOnboardSectionCourseDetail(
			onboardId,
			sectionId,
			courseId
		)
	}

	override fun callOnboardSectionCourseObsaren(
		onboardId: Int,
		sectionId: Int,
		courseId: Int
	): Single<Response<Obsaren>> {
		return onBoardRepositoryImpl.callOnboardSectionCourseObsaren(
			onboardId,
			sectionId,
			courseId
		)
	}

	// Course-scoped counterpart of the section-level checklist detail. It adds courseId after
	// sectionId and takes a trailing fileId.
	override fun callOnboardSectionCourseSectionActivityChecklistDetail(
		onboardId: Int,
		sectionId: Int,
		courseId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		fileId: Int
	): Single<Response<CheckList>> {
		return onBoardRepositoryImpl.callOnboardSectionCourseSectionActivityChecklistDetail(
			onboardId,
			sectionId,
			courseId,
			activityId,
			checklistId,
			itemId,
			fileId
		)
	}

	// The final id is named uploadFileId here, while the section-level download names it uploadId.
	// Both are forwarded the same way as the last argument.
	override fun callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
		onboardId: Int,
		sectionId: Int,
		courseId: Int,
		activityId: Int,
		checklistId: Int,
		itemId: Int,
		fileId: Int,
		uploadFileId: Int
	): Single<Response<DownloadResponse>> {
		return onBoardRepositoryImpl.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
			onboardId,
			sectionId,
			courseId,
			activityId,
			checklistId,
			itemId,
			fileId,
			uploadFileId
		)
	}

	// Only the page number is forwarded. How pages are counted is decided by the notification
	// implementation.
	override fun callNotificationList(page: Int): Single<Response<BaseResponseList>> {
		return notificationRepositoryImpl.callNotificationList(page)
	}

	// Takes no request argument. callNotificationReadList below forwards a NotificationReadRequest
	// instead.
	override fun callNotificationRead(): Single<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationRead()
	}

	override fun callNotificationReadList(notificationReadRequest: NotificationReadRequest): Single<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationReadList(notificationReadRequest)
	}

	override fun callNotificationCount(): Single<Response<NotificationCount>> {
		return notificationRepositoryImpl.callNotificationCount()
	}

	// Forwards the NotificationRequest as given, and returns the raw ResponseBody inside Response
	// without parsing it.
	override fun callNotificationRegister(notificationRequest: NotificationRequest): Single<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationRegister(notificationRequest)
	}

    override fun callOnboardSectionCourseSectionActivityChecklistInspector(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): Single<Response<BaseResponseList>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistInspector(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistList(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<BaseCheckList>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistList(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): Single<Response<BaseQrCode>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistQrcode(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    /**
     * Calls that change server state take csrftoken as their first parameter. It is passed on as
     * given and is not checked here. Like SaveFile below, this upload returns a BaseAttachment
     * rather than a raw body.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, fileName: String
    ): Single<Response<BaseAttachment>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUpload(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, fileName)
    }

    /**
     * Unlike the Delete call below, ClearAll takes no uploadId, so it is not limited to one
     * upload. Both return a raw ResponseBody.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDelete(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    /**
     * The multipart body and the fileUpload map are passed by reference. This method neither
     * copies nor inspects them, so any change the caller makes to the map is seen by the delegate.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId, body, fileUpload)
    }

    /**
     * The resumable check takes the same ids as the upload, including uploadId, but no csrftoken.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    /**
     * SaveFile takes fileName, keyPath and uploadId after the ids, in that order. keyPath and
     * fileName are both Strings, so swapping them compiles too.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, fileName: String, keyPath: String, uploadId: Int
    ): Single<Response<BaseAttachment>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, fileName, keyPath, uploadId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, note: String
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, note)
    }

    override fun callOnboardSectionCourseSectionActivityDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Activity>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionActivityInformation(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Information>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityInformation(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * The course-section-level exam calls take six ids and the section-level ones below take four.
     * They are separate delegate methods, not overloads with defaults, so a caller must choose the
     * level explicitly.
     */
    override fun callOnboardSectionCourseSectionExamCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Check>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamCheck(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionExamDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Exam>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionExamFinish(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamFinish(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * At this level the answer detail takes checklistItemId and uploadId, while the section-level
     * version below stops at checklistId. Each is forwarded in its declared order.
     */
    override fun callOnboardSectionCourseSectionExamSectionAnswerDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): Single<Response<Section>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    override fun callOnboardSectionCourseSectionExamSectionDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): Single<Response<Section>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    /**
     * examSubmit is passed as the same instance and is not copied here.
     */
    override fun callOnboardSectionCourseSectionExamSectionSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, examSubmit: ExamSubmitRequest
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, examSubmit)
    }

    override fun callOnboardSectionCourseSectionExamBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): Single<Response<ExamSlot>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamBralaVel(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionExamStart(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<ExamStart>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamStart(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * Status, Finish and similar calls return a raw ResponseBody, so the caller must parse it. An
     * OkHttp ResponseBody can be read only once.
     */
    override fun callOnboardSectionCourseSectionExamStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamStatus(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * SectionList and SlotList take the same three ids and return the same ArrayList<Material>
     * type. They reach different delegate methods, so renaming one does not affect the other.
     */
    override fun callOnboardSectionCourseSectionList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<ArrayList<Material>>> {
        return onBoardDelegate.callOnboardSectionCourseSectionList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionCourseSectionSurveyDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Survey>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveyDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionSurveySection(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveySection(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveyStatus(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * surveyAnswer is passed on as the same HashMap instance, including when it is empty. No keys
     * are added, removed or converted here.
     */
    override fun callOnboardSectionCourseSectionSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveySubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, surveyAnswer)
    }

    override fun callOnboardSectionCourseSlotArticleDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<ObviLin>> {
        return onBoardDelegate.callOnboardSectionCourseSlotArticleDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<Content>> {
        return onBoardDelegate.callOnboardSectionCourseBralaVel(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * Detail2 takes the same four ids as callOnboardSectionCourseBralaVel but is typed
     * ObviLin instead of Content. Choose by the type the caller consumes.
     */
    override fun callOnboardSectionCourseBralaVelObviLin(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<ObviLin>> {
        return onBoardDelegate.callOnboardSectionCourseBralaVelObviLin(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionCourseSlotList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<ArrayList<Material>>> {
        return onBoardDelegate.callOnboardSectionCourseSlotList(onboardId, sectionId, courseId)
    }

    /**
     * queryMap is passed to the delegate as given. Its entries are neither validated nor filtered
     * in this class.
     */
    override fun callOnboardSectionCourseSlotStamp(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, queryMap: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSlotStamp(onboardId, sectionId, courseId, courseSectionId, queryMap)
    }

    override fun callOnboardSectionCourseSurveyDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<Survey>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveyList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<SurveyList>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionCourseSurveySection(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSectionCourseSurveySection(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyStatus(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSurveySubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, surveyAnswer)
    }

    override fun callOnboardSectionCourseSyncProgress(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<SyncProgress>> {
        return onBoardDelegate.callOnboardSectionCourseSyncProgress(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionExamCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<Check>> {
        return onBoardDelegate.callOnboardSectionExamCheck(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<Exam>> {
        return onBoardDelegate.callOnboardSectionExamDetail(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamFinish(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamFinish(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * The section-level answer detail takes six ids, one more than the section-level detail below.
     */
    override fun callOnboardSectionExamSectionAnswerDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): Single<Response<Section>> {
        return onBoardDelegate.callOnboardSectionExamSectionAnswerDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionExamSectionDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<Section>> {
        return onBoardDelegate.callOnboardSectionExamSectionDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionExamSectionSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, examSubmit: ExamSubmitRequest
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamSectionSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, examSubmit)
    }

    override fun callOnboardSectionExamBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): Single<Response<ExamSlot>> {
        return onBoardDelegate.callOnboardSectionExamBralaVel(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionExamStart(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<ExamStart>> {
        return onBoardDelegate.callOnboardSectionExamStart(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamStatus(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * The onboard-level survey list needs only onboardId. Every other survey call here also takes
     * sectionId and courseId.
     */
    override fun callOnboardSurveyList(
        onboardId: Int
    ): Single<Response<SurveyList>> {
        return onBoardDelegate.callOnboardSurveyList(onboardId)
    }

    override fun callOnboardSurveySectionList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSurveySectionList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSurveyStatus(onboardId, sectionId, courseId)
    }

    /**
     * The onboard-level survey submit carries three ids, the csrftoken and the answer map. The map
     * is passed as the same instance, as in the course-level submits.
     */
    override fun callOnboardSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSurveySubmit(csrftoken, onboardId, sectionId, courseId, surveyAnswer)
    }

    // Public Learning
    override fun callSolvoFenList(
        pageNumber: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenList(pageNumber, filter)

    // contentSourceId comes first. pageNumber and filter keep the order used by
    // callSolvoFenList. The filter map is handed over as the same reference, and this method
    // makes no copy.
    override fun callSolvoFenListWithContentSource(
        contentSourceId: Int,
        pageNumber: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenListWithContentSource(contentSourceId, pageNumber, filter)

    // Forwards a single id unchanged.
    override fun callSolvoFenDetail(
        solvoFenId: Int
    ): ApiObservable<Response<SolvoFen>> = solvoFenDelegate.callSolvoFenDetail(solvoFenId)

    override fun callSolvoFenContentSourceList(
        solvoFenId: Int
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenContentSourceList(solvoFenId)

    override fun callSolvoFenLearningResult(
        solvoFenId: Int
    ): ApiObservable<Response<LearningResult>> = solvoFenDelegate.callSolvoFenLearningResult(solvoFenId)

    // solvoFenId comes before uploadId.
    override fun callSolvoFenDownloadUploadDetail(
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<DownloadResponse>> =  solvoFenDelegate.callSolvoFenDownloadUploadDetail(solvoFenId, uploadId)

    override fun callSolvoFenSurvey(
        solvoFenId: Int
    ): ApiObservable<Response<SurveyList>> = solvoFenDelegate.callSolvoFenSurvey(solvoFenId)

    // Resumable upload chunk for one upload slot. The token, both ids, the multipart part and the
    // map of named request parts go to the delegate in the same order. kotlin okhttp3.ResponseBody
    // here is the same type as the imported ResponseBody.
    override fun callSolvoFenUploadDetailResumable(
        csrftoken: String,
        solvoFenId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<okhttp3.ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDetailResumable(csrftoken, solvoFenId, uploadId, body, fileUpload)

    // Checks a resumable upload without a CSRF token, using the same id pair as the upload call.
    override fun callSolvoFenUploadDetailResumableCheck(
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<okhttp3.ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDetailResumableCheck(solvoFenId, uploadId)

    override fun callSolvoFenEnroll(
        solvoFenId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenEnroll(solvoFenId)

    // Only the file name is sent here, with no file body. The result is a BaseAttachment.
    override fun callSolvoFenUpload(
        csrftoken: String,
        solvoFenId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> = solvoFenDelegate.callSolvoFenUpload(csrftoken, solvoFenId, fileName)

    // note and instructor are both String with contentId between them. Swapping note and
    // instructor compiles without error.
    override fun callSolvoFenUploadSubmit(
        csrftoken: String,
        solvoFenId: Int,
        note: String,
        contentId: Int,
        instructor: String
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadSubmit(csrftoken, solvoFenId, note, contentId, instructor)

    // Removes one upload, identified by solvoFenId and uploadId in that order.
    override fun callSolvoFenUploadDelete(
        csrftoken: String,
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDelete(csrftoken, solvoFenId, uploadId)

    // Takes no upload id, only the token and solvoFenId.
    override fun callSolvoFenUploadClearAll(
        csrftoken: String,
        solvoFenId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadClearAll(csrftoken, solvoFenId)

    // requestId is nullable here but non-null in the section, detail and submit calls below. A
    // null value reaches the delegate unchanged, because this layer does not reject or default it.
    override fun callPublicRequestSurveyList(
        requestId: Int?
    ): ApiObservable<Response<SurveyList>> = solvoFenDelegate.callPublicRequestSurveyList(requestId)

    // Here both ids are required, with requestId first and surveyId second.
    override fun callPublicRequestSurveySectionList(
            requestId: Int, surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> = solvoFenDelegate.callPublicRequestSurveySectionList(requestId, surveyId)

    // Same id order as the section list: requestId, then surveyId.
    override fun callPublicRequestSurveyDetail(
        requestId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> = solvoFenDelegate.callPublicRequestSurveyDetail(requestId, surveyId)

    // kotlin.Any is the same type as Any. The answer map goes to the delegate as the same
    // reference.
    override fun callPublicRequestSurveySubmit(
        csrftoken: String,
        requestId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, kotlin.Any>
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callPublicRequestSurveySubmit(csrftoken, requestId, surveyId, surveyAnswer)

    // LearningPathRepository
    override fun callPathwayFormSubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> = learningPathDelegate.callPathwayFormSubmit(csrftoken, pathId, scheduleId, formAnswer)

    // LearningPathScheduleRepository
    override fun callPasscodeLearningPathExam(scheduleId: Int, pathId: Int, courseId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = learningPathScheduleDelegate.callPasscodeLearningPathExam(scheduleId, pathId, courseId, take, passcode)

    // OnBoardRepository
    override fun callPasscodeLearningPathOnboardExam(pathId: Int, scheduleId: Int, slotId: Int, nodeId: Int, nodeExamId: Int,  take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = onBoardDelegate.callPasscodeLearningPathOnboardExam(pathId, scheduleId, slotId, nodeId, nodeExamId, take, passcode)

    // Every id here is a positional Int. The path variant above takes pathId before scheduleId,
    // while callPasscodeLearningPathExam takes scheduleId before pathId. Swapping the two still
    // compiles, so callers must follow each signature exactly.
    override fun callPasscodeOnboardExam(slotId: Int, nodeId: Int, nodeExamId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = onBoardDelegate.callPasscodeOnboardExam(slotId, nodeId, nodeExamId, take, passcode)

    // Exam
    override fun callPasscode(courseId: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = examDelegate.callPasscode(courseId, passcode)

    // courseId comes before learnerCourseId. Both are Int, so passing them in the wrong order is
    // not caught at compile time.
    override fun callPassScoreStatus(courseId: Int, learnerCourseId: Int): ApiObservable<Response<PassScoreStatus>> = examDelegate.callPassScoreStatus(courseId, learnerCourseId)

    // Course
    override fun callPasscodeCourseSectionSlot(eventId: Int, pathId: Int, courseId: Int, section: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = courseDelegate.callPasscodeCourseSectionSlot(eventId, pathId, courseId, section, passcode)

    // Event
    override fun callPasscodeClasses(eventId: Int, slotId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = eventDelegate.callPasscodeClasses(eventId, slotId, take, passcode)

    // Page
    override fun callPage(
        id: Int
    ): ApiObservable<Response<Page>> = pageDelegate.callPage(id)

    // Auth
    override fun callPublicKey(): ApiObservable<Response<BaseResponse<String>>> = authDelegate.callPublicKey()

    // Identification
    override fun callPatchIdentificationLoginManagementProgress(
        csrftoken: String,
        identificationId: Int,
        photoIdentificationRequest: UploadPhotoIdentificationRequest
    ): ApiObservable<Response<Checkpoint>> = identificationDelegate.callPatchIdentificationLoginManagementProgress(csrftoken, identificationId, photoIdentificationRequest)

    // UGC
    override fun callPatchFlashCardUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadFlashcardImageRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchFlashCardUGC(csrftoken, ugcId, request)

    // The audio, video and external video patches all take UploadUgcPatchRequest, so calling the
    // wrong one of the three still compiles. The flashcard patch above takes its own request type.
    override fun callPatchAudioUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchAudioUGC(csrftoken, ugcId, request)

    override fun callPatchVideoUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchVideoUGC(csrftoken, ugcId, request)

    override fun callPatchExternalVideoUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchExternalVideoUGC(csrftoken, ugcId, request)

    // Playlist
    override fun callPlaylistRequestList(
        playlistId: Int,
        pageNumber: Int,
        pageSize: Int,
        status: Int?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistRequestList(playlistId, pageNumber, pageSize, status)

    override fun callPlaylistPublishStatus(
        playlistId: Int
    ): ApiObservable<Response<PlaylistPublishStatus>> = playListDelegate.callPlaylistPublishStatus(playlistId)

    // keyword, positionIds and allCompanies may each be null and are forwarded without defaults. A
    // null allCompanies therefore stays distinct from false at this layer.
    override fun callPlaylistPublishAccountList(
        playlistId: Int,
        contentId: Int,
        keyword: String?,
        positionIds: ArrayList<Int>?,
        allCompanies: Boolean?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistPublishAccountList(playlistId, contentId, keyword, positionIds, allCompanies)

    // Returns a plain ArrayList of PlaylistAccount rather than the paged BaseResponseList returned
    // by callPlaylistPublishAccountList.
    override fun callPlaylistPublishAccountListResult(
        playlistId: Int
    ): ApiObservable<Response<ArrayList<PlaylistAccount>>> = playListDelegate.callPlaylistPublishAccountListResult(playlistId)

    // A null keyword is forwarded as is.
    override fun callPlaylistAccountList(
        playlistId: Int,
        keyword: String?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistAccountList(playlistId, keyword)

    // keyword is non-null here, unlike the nullable keyword of the account and template lists.
    override fun callPlaylistSearchSuggestions(
        playlistId: Int,
        keyword: String
    ): ApiObservable<Response<BaseSearch>> = playListDelegate.callPlaylistSearchSuggestions(playlistId, keyword)

    // keyword and filter are both required, and the map is passed through as the same reference.
    override fun callPlaylistSearchContent(
        playlistId: Int, categoryId: Int, keyword: String, filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistSearchContent(playlistId, categoryId, keyword, filter)

    // This list pages by limit and offset, unlike callPlaylistRequestList, which takes pageNumber
    // and pageSize. The values are forwarded as given, so callers must use the scheme this method
    // expects.
    override fun callPlaylistListToAddContent(
        playlistId: Int, categoryId: Int, limit: Int, offset: Int
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistListToAddContent(playlistId, categoryId, limit, offset)

    // Ids are forwarded in the order eventId, slotId, classId.
    override fun callPlaylistClassProgramClassList(eventId: Int, slotId: Int, classId: Int): ApiObservable<Response<BaseResponseList>> =  playListDelegate.callPlaylistClassProgramClassList(eventId, slotId, classId)

    // id and learnerId are forwarded in that order.
    override fun callPlaylistLearnerProgress(
        id: Int, learnerId: Int
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistLearnerProgress(id, learnerId)

    // Like callPlaylistPublishAccountListResult, this returns an unpaged ArrayList of
    // PlaylistAccount.
    override fun callPlaylistTeamAccountList(
        playlistId: Int
    ): ApiObservable<Response<ArrayList<PlaylistAccount>>> = playListDelegate.callPlaylistTeamAccountList(playlistId)

    // A null keyword is forwarded as is.
    override fun callPlaylistTemplateList(
        playlistId: Int,
        keyword: String?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistTemplateList(playlistId, keyword)

    // Bulk action for the whole playlist, with no content id. What it applies to is carried only
    // by the RequestTypeRequest body.
    override fun callPlaylistApproveAllRequest(
        csrftoken: String,
        playlistId: Int,
        requestTypeRequest: RequestTypeRequest
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistApproveAllRequest(csrftoken, playlistId, requestTypeRequest)

    // Approval versus rejection is not decided here. Whatever baseStatus holds is sent for the
    // single contentId.
    override fun callPlaylistApproveRejectRequestContent(
        csrftoken: String,
        playlistId: Int,
        contentId: Int,
        baseStatus: StatusRequest
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistApproveRejectRequestContent(csrftoken, playlistId, contentId, baseStatus)

    // Deletes the request for one contentId in the playlist.
    override fun callPlaylistDeleteRequestContent(
        csrftoken: String,
        playlistId: Int,
        contentId: Int
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistDeleteRequestContent(csrftoken, playlistId, contentId)

    // The token parameter is spelled csrfToken here, unlike the csrftoken used elsewhere. It is
    // still the first positional argument and is forwarded unchanged.
    override fun callPostAccount(
        csrfToken: String,
        playlistId: Int,
        request: PostAccount
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPostAccount(csrfToken, playlistId, request)

    // This call returns a PlaylistContentSetting body instead of the raw ResponseBody returned by
    // the approve and delete calls.
    override fun callPlaylistRequestContent(csrftoken: String, playlistId: Int, requestContentRequest: RequestContentRequest): ApiObservable<Response<PlaylistContentSetting>> = playListDelegate.callPlaylistRequestContent(csrftoken, playlistId, requestContentRequest)

    // playlistId comes before contentId.
    override fun callPlaylistBreadcrumbs(
        playlistId: Int, contentId: Int
    ): ApiObservable<Response<PlaylistBreadcrumbs>> = playListDelegate.callPlaylistBreadcrumbs(playlistId, contentId)

    // Engagement
    override fun callPointHistories(engagementId: Int, point: Int, totalPage: Int?, totalCount: String?, sort: String?): Observable<PointHistories> = engagementDelegate.callPointHistories(engagementId, point, totalPage, totalCount, sort)

    // Terms
    override fun callPrivacyNoticeDetail(): ApiObservable<Response<ConsentDetail>> = termDelegate.callPrivacyNoticeDetail()

    override fun callSearch(id: Int, keyWord: String, contentTypeId: String): Single<Response<BaseResponseList>> {
        return searchRepositoryImpl.callSearch(id, keyWord, contentTypeId)
    }

    // filtercontentId and filterData are forwarded as the same instances this method receives; no
    // copy is made at this layer. filterData is String to String, while the other filter maps here
    // are String to Any.
    override fun callSearchwithFilter(
        id: Int,
        keyWord: String,
        filtercontentId: ArrayList<Int>,
        filterData: HashMap<String, String>
    ): Single<Response<BaseResponseList>> {
        return searchRepositoryImpl.callSearchwithFilter(id, keyWord, filtercontentId,  filterData)
    }

    // The token call is served by accountRepositoryImpl, not authRepositoryImpl.
    override fun callToken(): Single<Response<Token>> {
        return accountRepositoryImpl.callToken()
    }

    override fun callSubCategoryChildList(subId: Int): Single<Response<List<SubCategory>>> {
        return subCategoryRepositoryImpl.callSubCategoryChildList(subId)
    }

    // The filter map is forwarded as is. An empty map is passed through rather than replaced or
    // dropped.
    override fun callSubCategoryList(
        id: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return subCategoryRepositoryImpl.callSubCategoryList(id, filter)
    }

    override fun callSubCategoryDetailContent(id: Int, subId: Int,filter: HashMap<String, Any>): Single<Response<BaseResponseList>> {
        return subCategoryRepositoryImpl.callSubCategoryDetailContent(id, subId, filter)
    }

    override fun callSubCategorySearch(
        id: Int,
        subId: Int,
        keyWord: String,
        contentTypeId: String
    ): Single<Response<BaseResponseList>> {
        // Routed to categoryRepositoryImpl rather than subCategoryRepositoryImpl, even though the
        // other sub-category calls above go to the sub-category implementation.
        return categoryRepositoryImpl.callSubCategorySearch(id, subId, keyWord, contentTypeId)
    }

    // Shape and sticker lists both come from ugcRepositoryImpl.
    override fun callShapeList(): Single<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callShapeList()
    }

    override fun callSuggestionContentTypeDetail(id: Int, subId: Int): Single<Response<BaseResponseList>> {
        return suggestionRepositoryImpl.callSuggestionContentTypeDetail(id, subId)
    }

    override fun callSurveyDetail(id: Int): Single<Response<Survey>> {
        return surveyRepositoryImpl.callSurveyDetail(id)
    }

    // Survey status inside a learning path goes to learningPathRepositoryImpl, not
    // surveyRepositoryImpl. The section-level and step-level variants take the same id, subId and
    // stepId, with sectionId added.
    override fun callSurveyLearningPathSectionStatus(
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int
    ): Single<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSectionStatus(id, subId, stepId, sectionId)
    }

    // The CSRF token is whatever the caller supplies. This layer neither fetches nor checks it,
    // even though it holds csrfRepositoryImpl, so the caller must obtain a current token before
    // any submit, upload or delete call. surveyAnswer is forwarded as the same map instance.
    override fun callSurveyLearningPathSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSectionSubmit(csrftoken, id, subId, stepId, sectionId, surveyAnswer)
    }

    // Public request survey status is served by solvoFenRepositoryImpl, not
    // surveyRepositoryImpl.
    override fun callSurveyPublicRequestStatus(id: Int, subId: Int): Single<Response<ResponseBody>> {
        return solvoFenRepositoryImpl.callSurveyPublicRequestStatus(id, subId)
    }

    override fun callSurveySection(id: Int): Single<Response<List<SurveySection>>> {
        return surveyRepositoryImpl.callSurveySection(id)
    }

    override fun callSurveyStandaloneList(
        id: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return surveyRepositoryImpl.callSurveyStandaloneList(id, filter)
    }

    override fun callSurveyLearningPathStatus(id: Int, subId: Int, stepId: Int): Single<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathStatus(id, subId, stepId)
    }

    override fun callSurveyLearningPathSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSubmit(csrftoken, id, subId, stepId, surveyAnswer)
    }

    // Onboarding survey detail comes from onBoardRepositoryImpl but returns the same Survey model
    // as callSurveyDetail.
    override fun callSurveyOnboardDetail(
        id: Int,
        subId: Int,
        stepId: Int
    ): Single<Response<Survey>> {
        return onBoardRepositoryImpl.callSurveyOnboardDetail(id, subId, stepId)
    }

    override fun callSurveyStatus(id: Int): Single<Response<ResponseBody>> {
        return surveyRepositoryImpl.callSurveyStatus(id)
    }

    override fun callSurveySubmit(
        csrftoken: String,
        id: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return surveyRepositoryImpl.callSurveySubmit(csrftoken, id, surveyAnswer)
    }

    // Learning path schedule surveys use learningPathScheduleRepositoryImpl and mirror the plain
    // learning path signatures above. Keep the two families aligned when either changes.
    override fun callSurveyLearningPathScheduleSectionStatus(
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSectionStatus(id, subId, stepId, sectionId)
    }

    override fun callSurveyLearningPathScheduleSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSectionSubmit(csrftoken, id, subId, stepId, sectionId, surveyAnswer)
    }

    override fun callSurveyLearningPathScheduleStatus(
        id: Int,
        subId: Int,
        stepId: Int
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleStatus(id, subId, stepId)
    }

    override fun callSurveyLearningPathScheduleSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSubmit(csrftoken, id, subId, stepId, surveyAnswer)
    }

    // The registration detail map goes through unchanged, and the created account comes back as a
    // Profile.
    override fun callRegister(detail: HashMap<String, Any>): Single<Response<Profile>> {
        return accountRepositoryImpl.callRegister(detail)
    }

    override fun callRegisterDetail(): Single<Response<Register>> {
        return accountRepositoryImpl.callRegisterDetail()
    }

    override fun callRequestFormAnswer(id: Int): Single<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormAnswer(id)
    }

    override fun callRequestFormDownload(id: Int): Single<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormDownload(id)
    }

    override fun callRequestFormFinish(id: Int): Single<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormFinish(id)
    }

    override fun callRequestFormLearner(
        id: Int,
        subId: Int,
        search: String
    ): Single<Response<BaseResponseList>> {
        return requestFormRepositoryImpl.callRequestFormLearner(id, subId, search)
    }

    override fun callRequestFormList(): Single<Response<BaseResponseList>> {
        return requestFormRepositoryImpl.callRequestFormList()
    }

    override fun callRequestFormSectionInformation(
        id: Int,
        subId: Int
    ): Single<Response<FormList>> {
        return requestFormRepositoryImpl.callRequestFormSectionInformation(id, subId)
    }

    // The section answers map is forwarded as the same instance, keyed by id and subId.
    override fun callRequestFormSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormSectionSubmit(csrftoken, id, subId, requestFormAnswer)
    }

    override fun callRequestFormSummary(id: Int): Single<Response<Summary>> {
        return requestFormRepositoryImpl.callRequestFormSummary(id)
    }

    // The multipart part and its name body are forwarded together. This layer does not build or
    // validate either of them.
    override fun callRequestFormUpload(
        csrftoken: String,
        body: MultipartBody.Part,
        name: RequestBody
    ): Single<Response<BaseUpload>> {
        return requestFormRepositoryImpl.callRequestFormUpload(csrftoken, body, name)
    }

    // Deletes an uploaded file by id and takes the same caller-supplied csrftoken as the upload.
    override fun callRequestFormUploadDelete(csrftoken: String, id: Int): Single<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormUploadDelete(csrftoken, id)
    }

    // All reset-password steps, including the OTP request and the OTP check, go through
    // accountRepositoryImpl.
    override fun callResetPassword(resetPasswordRequest: ResetPasswordRequest): Single<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPassword(resetPasswordRequest)
    }

    override fun callResetPasswordOTP(resetPasswordRequestOTP: ResetPasswordRequestOTP): Single<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPasswordOTP(resetPasswordRequestOTP)
    }

    // referenceId and token are passed exactly as given, with no trimming or emptiness check here.
    override fun callResetPasswordOTPCheck(
        referenceId: String,
        token: String
    ): Single<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPasswordOTPCheck(referenceId, token)
    }

    override fun callTeamDashBoardAccountCompetency(id: Int): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountCompetency(id)
    }

    // The content duration and learning summary calls both return ContentDuration from
    // teamDashboardRepositoryImpl.
    override fun callTeamDashBoardAccountContentDuration(id: Int): Single<Response<ContentDuration>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountContentDuration(id)
    }

    override fun callTeamDashBoardAccountContentProvider(
        id: Int,
        subId: Int,
        type: String?
    ): Single<Response<BaseResponseList>> {
        // Routed to contentRepositoryImpl, unlike the other team dashboard account calls, which go
        // to teamDashboardRepositoryImpl. A null type is forwarded as null; no default is applied
        // here.
        return contentRepositoryImpl.callTeamDashBoardAccountContentProvider(id, subId, type)
    }

    override fun callTeamDashBoardAccountGamification(id: Int): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountGamification(id)
    }

    override fun callTeamDashBoardAccountGamificationChallenge(id: Int): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountGamificationChallenge(id)
    }

    override fun callTeamDashBoardAccountLearningSummary(id: Int): Single<Response<ContentDuration>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountLearningSummary(id)
    }

    // A null search is forwarded as null; the filter map goes through unchanged.
    override fun callTeamDashBoardAccountList(
        id: Int,
        search: String?,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountList(id, search, filter)
    }

    override fun callTeamDashBoardAccountProfile(id: Int): Single<Response<Profile>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountProfile(id)
    }

    override fun callTeamDashBoardAccountProgress(id: Int): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountProgress(id)
    }

    // The result is an untyped ArrayList<Any>, so callers must cast each element themselves.
    // dateStart and dateEnd are plain strings and their format is not checked here.
    override fun callTeamDashBoardAccountSession(
        id: Int,
        dateStart: String,
        dateEnd: String
    ): Single<Response<ArrayList<Any>>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountSession(id, dateStart, dateEnd)
    }

    override fun callTeamDashBoardAccountTransaction(id: Int): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountTransaction(id)
    }

    override fun callTeamDashboardLearningPlaylistList(
        id: Int,
        subId: Int
    ): Single<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashboardLearningPlaylistList(id, subId)
    }

    // The result is Observable<LeaderBoardRanks>, not Single<Response<...>> like most calls here, so callers
    // cannot treat it as a Retrofit Response. All four arguments may be null and are passed on
    // unchanged.
    override fun callTeamLeaderBoardRankList(
        id: Int?,
        type: String?,
        period: String?,
        limit: Int?
    ): Observable<LeaderBoardRanks> {
        return engagementRepositoryImpl.callTeamLeaderBoardRankList(id, type,period, limit)
    }

    // Terms detail is returned as ConsentDetail from termRepositoryImpl.
    override fun callTermsDetail(): Single<Response<ConsentDetail>> {
        return termRepositoryImpl.callTermsDetail()
    }

    // Playlist selection goes to playListRepositoryImpl. The csrftoken stays first and
    // contentIdRequest last, matching the delegate's order.
    override fun callSelectPlaylistClassProgram(
        csrftoken: String,
        id: Int,
        subId: Int,
        contentIdRequest: ContentIdRequest
    ): Single<Response<PlaylistContentSetting>> {
        return playListRepositoryImpl.callSelectPlaylistClassProgram(csrftoken, id, subId, contentIdRequest)
    }

    override fun callStickerList(): Single<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callStickerList()
    }

    // Same result shape as callTeamLeaderBoardRankList: Observable around TopRanks, with no Response
    // wrapper. Both calls go to engagementRepositoryImpl.
    override fun callTopRank(): Observable<TopRanks> {
        return engagementRepositoryImpl.callTopRank()
    }

    // The order id, filter, subId, filterid, type is kept exactly when forwarding. filter and
    // filterid are separate parameters of different types, so swapping them compiles only if the
    // types are also changed.
    override fun callRelateMaterialTagList(
        id: Int,
        filter: HashMap<String, Any>,
        subId: Int,
        filterid: String,
        type: String
    ): Single<Response<BaseResponseList>> {
        return learningContentRepositoryImpl.callRelateMaterialTagList(id, filter, subId, filterid, type)
    }


    //learningpath


    //identification


    //transaction


    //version


    //video


    //Engagement


    //learningpath

    override fun callUpdateLearningPathViewType(
        csrftoken: String,
        id: Int,
        updateLearningPathViewTypeRequest: UpdateLearningPathViewTypeRequest
    ): Observable<Response<Unit>> {
        // This call goes through the learning-path impl and returns the Observable wrapper, unlike the
        // video calls below, which return Single.
        return learningPathRepositoryImpl.callUpdateLearningPathViewType(csrftoken,id,updateLearningPathViewTypeRequest)
    }

    //video
    override fun callVideoReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        return videoRepositoryImpl.callVideoReviewEditPost(csrftoken,id,reviewMessageRequest)
    }

    override fun callVideoReviewPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        return videoRepositoryImpl.callVideoReviewPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callVideoReview(id: Int): Single<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoReview(id)
    }

    override fun callVideoDetail(id: Int): Single<Response<ObviLin>> {
        return videoRepositoryImpl.callVideoDetail(id)
    }

    // The ordering string is forwarded verbatim with the page number.
    override fun callVideoDiscussion(id: Int, page: Int, ordering: String): Single<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoDiscussion(id, page, ordering)
    }

    // Deletion returns the raw ResponseBody, so no model is parsed from the reply.
    override fun callVideoDiscussionDeletePost(csrftoken: String, id: Int, discussionId: Int): Single<Response<ResponseBody>> {
        return videoRepositoryImpl.callVideoDiscussionDeletePost(csrftoken, id, discussionId)
    }

    // Editing sends a plain String-to-String map as the body, while creating a discussion sends a
    // DiscussionRequest. The two bodies are built differently by callers.
    override fun callVideoDiscussionEditPost(csrftoken: String, id: Int, discussionId: Int, body: HashMap<String, String>): Single<Response<Discussion>> {
        return videoRepositoryImpl.callVideoDiscussionEditPost(csrftoken, id, discussionId, body)
    }

    override fun callVideoDiscussionPost(csrftoken: String, id: Int, discussionRequest: DiscussionRequest): Single<Response<Discussion>> {
        return videoRepositoryImpl.callVideoDiscussionPost(csrftoken, id, discussionRequest)
    }

    override fun callVideoDiscussionReaction(csrftoken: String, id: Int, discussionId: Int): Single<Response<Reaction>> {
        return videoRepositoryImpl.callVideoDiscussionReaction(csrftoken, id, discussionId)
    }

    override fun callVideoDiscussionReplyList(id: Int, discussionId: Int): Single<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoDiscussionReplyList(id, discussionId)
    }

    override fun callVideoEnroll(id: Int): Single<Response<Transaction>> {
        return videoRepositoryImpl.callVideoEnroll(id)
    }

    // Every numeric argument here is an Int, so the compiler cannot catch a swap such as startTime
    // with endTime. The order must match the impl's parameter list exactly, because the values are
    // passed by position.
    override fun callVideoSlotStamp(id: Int, slotId: Int, currentTime: Int, duration: Int, startTime: Int, endTime: Int, device: String): Single<Response<BaseProgress>> {
        return videoRepositoryImpl.callVideoSlotStamp(id, slotId, currentTime, duration, startTime, endTime, device)
    }

    //log

    override fun callVideoProgressLog(id: Int, contentId: Int): Single<Response<ProgressLog>> {
        // Video progress logs come from the progress-log impl, not the video impl. Changes to this
        // call belong to that repository.
        return progressLogRepositoryImpl.callVideoProgressLog(id, contentId)
    }

    //form

    override fun callUpload(csrftoken: String, body: MultipartBody.Part, name: RequestBody): Single<Response<BaseUpload>> {
        // The file part and its name are forwarded as separate multipart pieces, in the order
        // body, then name.
        return formRepositoryImpl.callUpload(csrftoken, body, name)
    }

    override fun callUploadDelete(csrftoken: String, id: Int): Single<Response<ResponseBody>> {
        return formRepositoryImpl.callUploadDelete(csrftoken, id)
    }

    //identification

    override fun callUpdateIdentificationSuggestion(csrftoken: String, enabled: Boolean): Single<Response<IdentifyStatus>> {
        return identificationRepositoryImpl.callUpdateIdentificationSuggestion(csrftoken, enabled)
    }

    //transaction

    override fun callTransaction(): Single<Response<BaseResponseList>> {
        // The !! means a null from the impl throws NullPointerException here, at the caller,
        // instead of being passed on. The declared return type is non-null, so it could not be
        // returned anyway.
        return transactionRepositoryImpl.callTransaction()!!
    }

    override fun callTransactionContentTypeDetail(page: Int, pageSize: Int, group: String, filter: HashMap<String, Any>): Single<Response<BaseResponseList>> {
        // As with callTransaction, a null from the impl throws here. The filter map is handed over
        // as the same object, not rebuilt.
        return transactionRepositoryImpl.callTransactionContentTypeDetail(page, pageSize, group, filter)!!
    }

    override suspend fun callTransactionContentTypeDetailPagination(pageSize: Int, contentTypeCharacter: String?, filter: HashMap<String, Any>, sort: String?): Flow<PagingData<BaseContentCardDetail>> {
        // The suspend function yields a Flow of pages. The nullable contentTypeCharacter, filter
        // and sort go through unchanged, and no defaults are filled in here. Only the impl's own
        // return value is checked with !!.
        return transactionRepositoryImpl.callTransactionContentTypeDetailPagination(pageSize, contentTypeCharacter, filter, sort)!!
    }

    override fun callTransactionContentTypeList(): Single<Response<List<BaseContentType>>> {
        return transactionRepositoryImpl.callTransactionContentTypeList()
    }

    //version

    override fun callVersion(version: String,device:String): Single<Response<Version>> {
        // The arguments go through in the order version, then device. Both are Strings, so
        // swapping them would still compile.
        return versionRepositoryImpl.callVersion(version, device)!!
    }

    //term

    override fun checkIsTermAndPrivacyPublish(): Single<Response<ConsentStatus>> {
        // A null result from the impl throws here instead of being returned.
        return termRepositoryImpl.checkIsTermAndPrivacyPublish()!!
    }

    //playlist

    override fun callReFollowPlaylist(csrftoken: String, id: Int): Single<Response<Void>> {
        // Re-follow and un-follow both assert a non-null result with !!. A null from the impl
        // throws here.
        return playListRepositoryImpl.callReFollowPlaylist(csrftoken, id)!!
    }

    override fun callUnFollowPlaylist(csrftoken: String, id: Int): Single<Response<Void>> {
        return playListRepositoryImpl.callUnFollowPlaylist(csrftoken, id)!!
    }

    override fun callUpdateImageLearningPlayList(csrftoken: String, id: Int, updatePlaylistRequestImage: UpdatePlaylistRequestImage): Single<Response<Playlist>> {
        return playListRepositoryImpl.callUpdateImageLearningPlayList(csrftoken, id, updatePlaylistRequestImage)
    }

    override fun callUpdateLearningPlayList(csrftoken: String, id: Int, updatePlaylistRequest: UpdatePlaylistRequest): Single<Response<Playlist>> {
        return playListRepositoryImpl.callUpdateLearningPlayList(csrftoken, id, updatePlaylistRequest)
    }

    override fun callUpdatePlaylistSetting(csrftoken: String, id: Int, postPlaylistSetting: PostPlaylistSetting): Single<Response<Playlist>> {
        return playListRepositoryImpl.callUpdatePlaylistSetting(csrftoken, id, postPlaylistSetting)
    }

    //ugc

    override fun callVideoUGC(id: Int): Single<Response<UgcMainResponse>> {
        // The three video UGC calls from here down assert a non-null result with !!. The upload
        // and update calls below them return the impl's value as is.
        return ugcRepositoryImpl.callVideoUGC(id)!!
    }

    override fun callVideoContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callVideoContentRequest(csrftoken, id)!!
    }

    override fun callVideoCancelContentRequest(csrftoken: String, id: Int): Single<Response<Void>> {
        return ugcRepositoryImpl.callVideoCancelContentRequest(csrftoken, id)!!
    }

    // This variant returns the impl's result without a !!, so its nullability follows the impl's
    // declared type. The callVideoResumable call just below throws on null instead.
    override fun callVideo4Resumable(csrftoken: String, resumableUploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Single<Response<BaseAttachment>> {
        return ugcRepositoryImpl.callVideo4Resumable(csrftoken, resumableUploadId, body, fileUpload)
    }

    override fun callVideoResumable(csrftoken: String, resumableUploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Single<Response<BaseAttachment>> {
        // A null from the impl throws NullPointerException here rather than reaching the caller.
        return ugcRepositoryImpl.callVideoResumable(csrftoken, resumableUploadId, body, fileUpload)!!
    }

    override fun callVideoResumableCheck(resumableId: Int): Observable<Response<ResponseBody>> {
        // Unlike the resumable uploads, this check takes no csrftoken. It also returns the Observable
        // wrapper around a raw ResponseBody rather than a parsed model.
        return ugcRepositoryImpl.callVideoResumableCheck(resumableId)
    }

    override fun callVideoCardId(csrftoken: String, flashCardResponseBody: UgcMainResponse.FlashResponseBody): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callVideoCardId(csrftoken, flashCardResponseBody)
    }

    override fun callUpdateComponent(csrftoken: String, id: Int, componentId: Int, body: FlashCardComponentRequest): Single<Response<UgcMainResponse.FlashCardComponentResponse>> {
        return ugcRepositoryImpl.callUpdateComponent(csrftoken, id, componentId, body)
    }

    // The token is passed by position, so the parameter's spelling has no effect on the call.
    override fun callUpdateImageSelect(csrfttoken: String, id: Int, body: UploadUgcImageSelectRequest): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageSelect(csrfttoken, id, body)
    }

    override fun callUpdateImageSelectAudio(csrfttoken: String, id: Int, body: UploadUgcImageAudioSelectRequest): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageSelectAudio(csrfttoken, id, body)
    }

    override fun callUpdateImageUpload(csrfttoken: String, id: Int, body: UploadUgcImageUploadRequest): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageUpload(csrfttoken, id, body)
    }

    // The audio upload uses the same UploadUgcImageUploadRequest type as the image upload. The
    // select path has a separate audio request type.
    override fun callUpdateImageUploadAudio(csrfttoken: String, id: Int, body: UploadUgcImageUploadRequest): Single<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageUploadAudio(csrfttoken, id, body)
    }

    //account

    override suspend fun fetchAccountPlaylist(): Flow<List<AccountPlaylist>> {
        return accountRepositoryImpl.fetchAccountPlaylist()
    }

    override fun callUploadProfileImage(csrftoken: String, profileMeRequest: UploadProfileImageRequest): Single<Response<Profile>> {
        return accountRepositoryImpl.callUploadProfileImage(csrftoken, profileMeRequest)
    }

    //Engagement

    override fun callUserLeaderBoardRankList(page: Int?, filter: String?, ordering: String?, pageSize: Int?): Observable<LeaderBoardRanks> {
        // All four paging arguments may be null, and they are forwarded unchanged. Any defaulting
        // for page, filter, ordering or pageSize is left to the impl.
        return engagementRepositoryImpl.callUserLeaderBoardRankList(page, filter, ordering, pageSize)
    }

    //omrepository

    override suspend fun createTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.createTeams(request)
    }

    // Each call asks the impl for a new Flow of paged results for the given request.
    override suspend fun fetchAccounts(request: AccountRequest): Flow<PagingData<ResultModel>> {
        return omRepositoryImpl.fetchAccounts(request)
    }

    override suspend fun fetchAccountDetail(id: Int): Flow<AccountModel?> {
        return omRepositoryImpl.fetchAccountDetail(id)
    }

    // The Flow carries Unit, so the only outcome a collector sees is completion or an error.
    override suspend fun deleteTeamMember(request: TeamMemberRequest): Flow<Unit> {
        return omRepositoryImpl.deleteTeamMember(request)
    }

    override suspend fun fetchAccountsDetail(): Flow<OmProfile?> {
        return omRepositoryImpl.fetchAccountsDetail()
    }

    // Each override here is a one-line forward with no caching, retry or threading of its own.
    // Errors, timing and emptiness all come from the implementation called.
    override suspend fun fetchBanner(): Flow<HomeBanner> {
        return homeRepositoryImpl.fetchBanner()
    }

    override suspend fun fetchCategory(): Flow<List<HomeCategory>> {
        return homeRepositoryImpl.fetchCategory()
    }

    // Paged, while fetchParent below returns a plain list. The same OrganizationRequest type
    // drives both.
    override suspend fun fetchChildren(request: OrganizationRequest): Flow<PagingData<OrganizationModel>> {
        return omRepositoryImpl.fetchChildren(request)
    }

    override suspend fun fetchCompletedByMaterial(): Flow<CompletedByMaterial> {
        return accountRepositoryImpl.fetchCompletedByMaterial()
    }

    override suspend fun fetchContentFilter(filter: String): Flow<List<HomeAllFeed>> {
        return homeRepositoryImpl.fetchContentFilter(filter)
    }

    override suspend fun fetchContentProvider(): Flow<List<HomeContentProvider>> {
        return homeRepositoryImpl.fetchContentProvider()
    }

    override suspend fun fetchContentRequestKMS(): Flow<PagingData<PublicRequest>> {
        return contentRepositoryImpl.fetchContentRequestKMS()
    }

    override suspend fun fetchContinueLearningContentType(): Flow<List<ContentType>> {
        return accountRepositoryImpl.fetchContinueLearningContentType()
    }

    // contentTypeId may be null and is forwarded as is. Whatever null means is decided by the
    // account repository.
    override suspend fun fetchContinueLearningList(
        contentTypeId: Int?,
        request: ContinueFilterRequest
    ): Flow<PagingData<ContinueResult>> {
        return accountRepositoryImpl.fetchContinueLearningList(contentTypeId, request)
    }

    override suspend fun fetchCreate(): Flow<List<CreateGroup>> {
        return learningContentRepositoryImpl.fetchCreate()
    }

    override suspend fun fetchDescTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.fetchDescTeams(request)
    }

    override suspend fun fetchHighlight(): Flow<List<HomeHighlight>> {
        return homeRepositoryImpl.fetchHighlight()
    }

    override suspend fun fetchHomeConfig(): Flow<List<HomeConfigItem>> {
        return homeRepositoryImpl.fetchHomeConfig()
    }

    override suspend fun fetchHomeContinueLearning(): Flow<HomeContinueResponse> {
        return accountRepositoryImpl.fetchHomeContinueLearning()
    }

    override suspend fun fetchInstructor(): Flow<List<HomeInstructor>> {
        return homeRepositoryImpl.fetchInstructor()
    }

    override suspend fun fetchLearningPathValidateCox(learningPathId: Int): Flow<Int> {
        return learningPathRepositoryImpl.fetchLearningPathValidateCox(learningPathId)
    }

    override suspend fun fetchLearningProgram(): Flow<List<HomeLearningProgram>> {
        return homeRepositoryImpl.fetchLearningProgram()
    }

    override suspend fun fetchLearningProgress(): Flow<List<LearningProgress>> {
        return accountRepositoryImpl.fetchLearningProgress()
    }

    override suspend fun fetchLearningSummary(): Flow<LearningSummary> {
        return accountRepositoryImpl.fetchLearningSummary()
    }

    override suspend fun fetchMember(request: MemberRequest): Flow<PagingData<MemberModel>> {
        return omRepositoryImpl.fetchMember(request)
    }

    // Takes an AccountRequest, not the MemberRequest used by fetchMember, and yields PeopleModel
    // pages instead of MemberModel.
    override suspend fun fetchMemberTeam(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        return omRepositoryImpl.fetchMemberTeam(request)
    }

    override suspend fun fetchMenu(): Flow<List<HomeMenuNavigation>> {
        return homeRepositoryImpl.fetchMenu()
    }

    override suspend fun fetchMyActivity(request: MyActivityRequest): Flow<PagingData<BelveRaModel>> {
        return transactionRepositoryImpl.fetchMyActivity(request)
    }

    override suspend fun fetchMyMaterial(): Flow<AccountMyMaterial> {
        return accountRepositoryImpl.fetchMyMaterial()
    }

    // Not suspend, unlike most fetchers here, so it can be called outside a coroutine. The
    // returned Flow still has to be collected from one.
    override fun fetchMyRank(): Flow<MyRank.Data> {
        return engagementRepositoryImpl.fetchMyRank()
    }

    override suspend fun fetchMyTeamWithGamification(): Flow<List<MyTeamWithGamification>> {
        return accountRepositoryImpl.fetchMyTeamWithGamification()
    }

    override suspend fun fetchNews(): Flow<HomeNews> {
        return homeRepositoryImpl.fetchNews()
    }

    override suspend fun fetchNewsUpdatePin(): Flow<NewsUpdateList> {
        return homeRepositoryImpl.fetchNewsUpdatePin()
    }

    // Whole list in one emission rather than pages, unlike fetchChildren.
    override suspend fun fetchParent(request: OrganizationRequest): Flow<List<OrganizationModel>> {
        return omRepositoryImpl.fetchParent(request)
    }

    override suspend fun fetchPathwayList(request: PathwayRequest): Flow<PagingData<LearningPath>> {
        return learningPathRepositoryImpl.fetchPathwayList(request)
    }

    override suspend fun fetchPeople(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        return omRepositoryImpl.fetchPeople(request)
    }

    override suspend fun fetchPeopleForward(request: AccountRequest): Flow<PagingData<ForwardModel>> {
        return omRepositoryImpl.fetchPeopleForward(request)
    }

    override suspend fun fetchPlaylist(): Flow<List<HomePlaylist>> {
        return homeRepositoryImpl.fetchPlaylist()
    }

    override suspend fun fetchQrCode(): Flow<String> {
        return accountRepositoryImpl.fetchQrCode()
    }

    // Not suspend for the same reason as fetchMyRank. Collection still needs a coroutine.
    override fun fetchQuestStatus(): Flow<QuestStatus> {
        return engagementRepositoryImpl.fetchQuestStatus()
    }

    // page and limit are passed through untouched, with no range check here, even though the
    // result is already PagingData.
    override suspend fun fetchSuggestedContent(page: Int, limit: Int): Flow<PagingData<SuggestedModel>> {
        return growRepositoryImpl.fetchSuggestedContent(page, limit)
    }

    // Unlike the Flow-based calls, this returns the Retrofit Response wrapped in ApiObservable, so
    // the caller reads the HTTP status and body itself. The CSRF token is forwarded unchanged;
    // this layer neither fetches nor checks it.
    override fun updatePlaylistPublishStatus(
        csrfToken: String,
        playlistId: Int,
        postPlaylistPublishStatus: PostPlaylistPublishStatus
    ): ApiObservable<Response<PlaylistPublishStatus>> {
        return playListRepositoryImpl.updatePlaylistPublishStatus(csrfToken, playlistId, postPlaylistPublishStatus)
    }

    override fun getArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.getArticle(request)
    }

    // Same request type as getArticle but a separate repository call, so the two can differ in
    // what they return for one ArticleRequest.
    override fun getPreviewArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.getPreviewArticle(request)
    }

    // Returns the Retrofit Response rather than the bare body, so the caller checks the status.
    // The token and materialId go through as given.
    override fun  requestAlteVioPost(csrftoken: String, materialId: Int, request: UploadUgcPatchRequest): Observable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.requestAlteVioPost(csrftoken, materialId, request)
    }

    override fun  updateArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateArticle(request)
    }

    override fun  updateAudioUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateAudioUGC(request)
    }

    override fun  updateFlashCardUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateFlashCardUGC(request)
    }

    override fun fetchColor(): Observable<List<ColorModel>> {
        return ugcRepositoryImpl.fetchColor()
    }

    override suspend fun fetchTeams(request: AccountRequest): Flow<PagingData<TeamsModel>> {
        return omRepositoryImpl.fetchTeams(request)
    }

    // No backing field: both accessors go straight to the transaction repository, so this property
    // and that repository always share one flow. Assigning a new MutableStateFlow swaps the
    // reference there. Collectors already attached to the old flow keep receiving only from that
    // old one.
    override fun getProgressFilter(): MutableStateFlow<BaseProgressFilter> =
        transactionRepositoryImpl.getProgressFilter()
    override fun setProgressFilter(value: MutableStateFlow<BaseProgressFilter>) {
            transactionRepositoryImpl.setProgressFilter(value)
        }

    // Same pass-through as progressFilter. Replacing the flow detaches existing collectors from
    // later updates, so prefer setting value on the current flow where that is enough.
    override fun getProgressGroup(): MutableStateFlow<BaseProgressGroup> =
        transactionRepositoryImpl.getProgressGroup()
    override fun setProgressGroup(value: MutableStateFlow<BaseProgressGroup>) {
            transactionRepositoryImpl.setProgressGroup(value)
        }

    override suspend fun getTotal(): Flow<Int> {
        return learningPathRepositoryImpl.getTotal()
    }

    override suspend fun getTotalCurrentContent(): Flow<Int?> {
        return accountRepositoryImpl.getTotalCurrentContent()
    }

    // Goes to the account repository only. Nothing in this class also calls logoutAuth, so a
    // caller that needs both must invoke each.
    override suspend fun logout(): Flow<Unit> {
        return accountRepositoryImpl.logout()
    }

    // Handled by the auth repository, separate from logout above. This class does not order or
    // combine the two.
    override suspend fun logoutAuth(): Flow<Unit> {
        return authRepositoryImpl.logoutAuth()
    }

    override fun updateLanguage(updateProfileLanguageRequest: UpdateProfileLanguageRequest): Flow<NewDictResponse> {
        return dictRepositoryImpl.updateLanguage(updateProfileLanguageRequest)
    }

    // Takes the same request as updateLanguage but goes through a different repository call. This
    // one hands back the Response in an ApiObservable instead of a Flow of the body.
    override fun updateLanguageDict(
        updateProfileLanguageRequest: UpdateProfileLanguageRequest
    ): ApiObservable<Response<NewDictResponse>> {
        return dictRepositoryImpl.updateLanguageDict(updateProfileLanguageRequest)
    }

    // Routed to the account repository, not the dictionary one. Changing the profile language here
    // does not by itself call updateLanguage or updateLanguageDict.
    override fun updateProfileLanguage(
        csrftoken: String,
        languageRequest: UpdateProfileLanguageRequest
    ): ApiObservable<Response<Profile>> {
        return accountRepositoryImpl.updateProfileLanguage(csrftoken, languageRequest)
    }

    override suspend fun updateTeam(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.updateTeam(request)
    }

    override suspend fun updateTeamMember(request: TeamMemberRequest): Flow<MemberModel?> {
        return omRepositoryImpl.updateTeamMember(request)
    }

    override fun  updateVideoUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateVideoUGC(request)
    }

    // The screens read these settings in both accessor styles: as properties for the get…()
    // functions above, and through get…() for the properties above. The JVM names keep the
    // two forms of one setting apart.
    @get:JvmName("CSRFTokenProperty") val CSRFToken: String get() = getCSRFToken()
    @get:JvmName("accessLoginProperty") val accessLogin: Boolean get() = getAccessLogin()
    @get:JvmName("accessTokenProperty") val accessToken: String get() = getAccessToken()
    @get:JvmName("accountLoginKeyProperty") val accountLoginKey get() = getAccountLoginKey()
    @get:JvmName("blackColorProperty") val blackColor: String get() = getBlackColor()
    @get:JvmName("buttonCheckInColorProperty") val buttonCheckInColor get() = getButtonCheckInColor()
    @get:JvmName("buttonDisableColorProperty") val buttonDisableColor get() = getButtonDisableColor()
    @get:JvmName("buttonEnrollColorProperty") val buttonEnrollColor: String get() = getButtonEnrollColor()
    @get:JvmName("buttonWaitingColorProperty") val buttonWaitingColor: String get() = getButtonWaitingColor()
    @get:JvmName("cSRFTokenProperty") val cSRFToken: String get() = getCSRFToken()
    @get:JvmName("competencyValueProperty") val competencyValue: String get() = getCompetencyValue()
    @get:JvmName("configAccountConditionPasswordProperty") val configAccountConditionPassword: Validate get() = getConfigAccountConditionPassword()
    @get:JvmName("configAccountConditionUsernameProperty") val configAccountConditionUsername: Validate get() = getConfigAccountConditionUsername()
    @get:JvmName("configExploreisEnableProperty") val configExploreisEnable: Boolean get() = getConfigExploreisEnable()
    @get:JvmName("configLoginAWSProperty") val configLoginAWS: ConfigLoginAWSValue get() = getConfigLoginAWS()
    @get:JvmName("configLoginCustomDataProperty") val configLoginCustomData: ConfigLoginCustomDataValueType get() = getConfigLoginCustomData()
    @get:JvmName("configLoginLayoutProperty") val configLoginLayout: String get() = getConfigLoginLayout()
    @get:JvmName("configLoginLocalButtonTextColorProperty") val configLoginLocalButtonTextColor: String get() = getConfigLoginLocalButtonTextColor()
    @get:JvmName("configLoginOAuthProperty") val configLoginOAuth: ConfigLoginOAuthValue get() = getConfigLoginOAuth()
    @get:JvmName("contentActivityColorProperty") val contentActivityColor: String get() = getContentActivityColor()
    @get:JvmName("contentCourseColorProperty") val contentCourseColor: String get() = getContentCourseColor()
    @get:JvmName("contentEventColorProperty") val contentEventColor: String get() = getContentEventColor()
    @get:JvmName("contentExamColorProperty") val contentExamColor: String get() = getContentExamColor()
    @get:JvmName("contentLearningPathColorProperty") val contentLearningPathColor: String get() = getContentLearningPathColor()
    @get:JvmName("contentLiveColorProperty") val contentLiveColor: String get() = getContentLiveColor()
    @get:JvmName("contentRequestIsEnabledProperty") val contentRequestIsEnabled: Boolean get() = getContentRequestIsEnabled()
    @get:JvmName("contentSolvoFenColorProperty") val contentSolvoFenColor: String get() = getContentSolvoFenColor()
    @get:JvmName("contentSurveyColorProperty") val contentSurveyColor: String get() = getContentSurveyColor()
    @get:JvmName("coursePriceInfoIsEnableProperty") val coursePriceInfoIsEnable: Boolean get() = getCoursePriceInfoIsEnable()
    @get:JvmName("csrfTokenProperty") val csrfToken: String get() = getCSRFToken()
    @get:JvmName("currentProfileLanguageProperty") val currentProfileLanguage: String get() = getCurrentProfileLanguage()
    @get:JvmName("dashboardPriorityProperty") val dashboardPriority: List<String>? get() = getDashboardPriority()
    @get:JvmName("dynamicCardIsEnableProperty") val dynamicCardIsEnable: Boolean get() = getDynamicCardIsEnable()
    @get:JvmName("dynamicLinkUrlProperty") val dynamicLinkUrl: String get() = getDynamicLinkUrl()
    @get:JvmName("emailProfileProperty") val emailProfile: String get() = getEmailProfile()
    @get:JvmName("enableScreenCaptureProperty") val enableScreenCapture: Boolean get() = getEnableScreenCapture()
    @get:JvmName("enableUserDashboardProperty") val enableUserDashboard: Boolean get() = getEnableUserDashboard()
    @get:JvmName("fcmTokenProperty") val fcmToken get() = getFCMToken()
    @get:JvmName("firstNameProperty") val firstName get() = getFirstName()
    @get:JvmName("gamificationIsEnableProperty") val gamificationIsEnable: Boolean get() = getGamificationIsEnable()
    @get:JvmName("identificationLivenessFaceLocationIsEnableProperty") val identificationLivenessFaceLocationIsEnable: Boolean get() = getIdentificationLivenessFaceLocationIsEnable()
    @get:JvmName("identificationLivenessFaceNumberIsEnableProperty") val identificationLivenessFaceNumberIsEnable: Boolean get() = getIdentificationLivenessFaceNumberIsEnable()
    @get:JvmName("identificationLivenessObjectDetectIsEnableProperty") val identificationLivenessObjectDetectIsEnable: Boolean get() = getIdentificationLivenessObjectDetectIsEnable()
    @get:JvmName("identificationStoreImageLoginIsEnabledProperty") val identificationStoreImageLoginIsEnabled: Boolean get() = getIdentificationStoreImageLoginIsEnabled()
    @get:JvmName("identificationValidatePhotoIdCardIsEnabledProperty") val identificationValidatePhotoIdCardIsEnabled: Boolean get() = getIdentificationValidatePhotoIdCardIsEnabled()
    @get:JvmName("imageProfileProperty") val imageProfile: String get() = getImageProfile()
    @get:JvmName("instructorIsEnabledProperty") val instructorIsEnabled: Boolean get() = getInstructorIsEnabled()
    @get:JvmName("isCreatorProperty") val isCreator: Boolean get() = getIsCreator()
    @get:JvmName("isQuestBadgeProperty") val isQuestBadge: Boolean get() = getIsQuestBadge()
    @get:JvmName("isQuestChallengeCriteriaProperty") val isQuestChallengeCriteria: Boolean get() = getIsQuestChallengeCriteria()
    @get:JvmName("kmsIsEnableProperty") val kmsIsEnable: Boolean get() = getKMSIsEnable()
    @get:JvmName("labelOngoingColorProperty") val labelOngoingColor: String get() = getLabelOngoingColor()
    @get:JvmName("labelUpcomingColorProperty") val labelUpcomingColor: String get() = getLabelUpcomingColor()
    @get:JvmName("languageListProperty") val languageList: ArrayList<LanguageModel> get() = getLanguageList()
    @get:JvmName("lastNameProperty") val lastName: String get() = getLastName()
    @get:JvmName("learningHistoryIsEnabledProperty") val learningHistoryIsEnabled: Boolean get() = getLearningHistoryIsEnabled()
    @get:JvmName("learningPlaylistIsEnableProperty") val learningPlaylistIsEnable: Boolean get() = getLearningPlaylistIsEnable()
    @get:JvmName("libraryDashboardListProperty") val libraryDashboardList: List<String> get() = getLibraryDashboardList()
    @get:JvmName("limitUploadFileSizeProperty") val limitUploadFileSize: Double get() = getLimitUploadFileSize()
    @get:JvmName("loginBackendProperty") val loginBackend: String get() = getLoginBackend()
    @get:JvmName("loginBackgroundProperty") val loginBackground: String get() = getLoginBackground()
    @get:JvmName("loginBottomLogoImageAlphaProperty") val loginBottomLogoImageAlpha: Float get() = getLoginBottomLogoImageAlpha()
    @get:JvmName("loginBottomTextAlphaProperty") val loginBottomTextAlpha: Float get() = getLoginBottomTextAlpha()
    @get:JvmName("loginButtonColorProperty") val loginButtonColor: String get() = getLoginButtonColor()
    @get:JvmName("loginButtonTextColorProperty") val loginButtonTextColor: String get() = getLoginButtonTextColor()
    @get:JvmName("loginCMURedirectURIProperty") val loginCMURedirectURI: String get() = getLoginCMURedirectURI()
    @get:JvmName("loginFooterProperty") val loginFooter: String get() = getLoginFooter()
    @get:JvmName("primaryColorProperty") val primaryColor: String get() = getPrimaryColor()
    @get:JvmName("progressCanceledColorProperty") val progressCanceledColor: String get() = getProgressCanceledColor()
    @get:JvmName("progressCompletedColorProperty") val progressCompletedColor: String get() = getProgressCompletedColor()
    @get:JvmName("progressExpiredColorProperty") val progressExpiredColor: String get() = getProgressExpiredColor()
    @get:JvmName("progressFailedColorProperty") val progressFailedColor: String get() = getProgressFailedColor()
    @get:JvmName("progressRejectedColorProperty") val progressRejectedColor: String get() = getProgressRejectedColor()
    @get:JvmName("progressVerifyingColorProperty") val progressVerifyingColor: String get() = getProgressVerifyingColor()
    @get:JvmName("progressWaitingApproveColorProperty") val progressWaitingApproveColor: String get() = getProgressWaitingApproveColor()
    @get:JvmName("progressWaitingFormColorProperty") val progressWaitingFormColor: String get() = getProgressWaitingFormColor()
    @get:JvmName("progressWaitingListColorProperty") val progressWaitingListColor: String get() = getProgressWaitingListColor()
    @get:JvmName("providerIsEnabledProperty") val providerIsEnabled: Boolean get() = getProviderIsEnabled()
    @get:JvmName("publicKeyProperty") val publicKey: String get() = getPublicKey()
    @get:JvmName("redColorProperty") val redColor: String get() = getRedColor()
    @get:JvmName("registerRedirectProperty") val registerRedirect: ConfigLoginOAuthValue get() = getRegisterRedirect()
    @get:JvmName("requestFormLearnerAccommodationFeeIsEnableProperty") val requestFormLearnerAccommodationFeeIsEnable: Boolean get() = getRequestFormLearnerAccommodationFeeIsEnable()
    @get:JvmName("requestFormLearnerAllowanceFeeEnableProperty") val requestFormLearnerAllowanceFeeEnable: Boolean get() = getRequestFormLearnerAllowanceFeeEnable()
    @get:JvmName("requestFormLearnerApparelFeeEnableProperty") val requestFormLearnerApparelFeeEnable: Boolean get() = getRequestFormLearnerApparelFeeEnable()
    @get:JvmName("rootDetectProperty") val rootDetect: Boolean get() = getRootDetect()
    @get:JvmName("talsazoXCertificateIsEnabledProperty") val talsazoXCertificateIsEnabled: Boolean get() = getTalsazoXCertificateIsEnabled()
    @get:JvmName("userIdProperty") val userId: Int get() = getUserId()
    @JvmName("getAlteVioColorFunction") fun getAlteVioColor(): String = alteVioColor
    @JvmName("getHeaderBackgroundColorFunction") fun getHeaderBackgroundColor(): String = headerBackgroundColor
    @JvmName("getHeaderTextColorFunction") fun getHeaderTextColor(): String = headerTextColor
    @JvmName("getHeaderTitleTextColorFunction") fun getHeaderTitleTextColor(): String = headerTitleTextColor
    @JvmName("getLabelAssignedColorFunction") fun getLabelAssignedColor(): String = labelAssignedColor
    @JvmName("getLabelCanceledColorFunction") fun getLabelCanceledColor(): String = labelCanceledColor
    @JvmName("getLabelEndToEnrollColorFunction") fun getLabelEndToEnrollColor(): String = labelEndToEnrollColor
    @JvmName("getLabelEndedColorFunction") fun getLabelEndedColor(): String = labelEndedColor
    @JvmName("getLabelEnrolledColorFunction") fun getLabelEnrolledColor(): String = labelEnrolledColor
    @JvmName("getLabelFullColorFunction") fun getLabelFullColor(): String = labelFullColor
    @JvmName("getLabelNewColorFunction") fun getLabelNewColor(): String = labelNewColor
    @JvmName("getLoginTextColorFunction") fun getLoginTextColor(): String = loginTextColor
    @JvmName("getMaterialArticleColorFunction") fun getMaterialArticleColor(): String = materialArticleColor
    @JvmName("getMaterialAudioColorFunction") fun getMaterialAudioColor(): String = materialAudioColor
    @JvmName("getMaterialFlashCardColorFunction") fun getMaterialFlashCardColor(): String = materialFlashCardColor
    @JvmName("getMaterialVideoColorFunction") fun getMaterialVideoColor(): String = materialVideoColor
    @JvmName("getMaterialYoutubeColorFunction") fun getMaterialYoutubeColor(): String = materialYoutubeColor
    @JvmName("getNotificationColorFunction") fun getNotificationColor(): String = notificationColor
    @JvmName("getSecondaryColorFunction") fun getSecondaryColor(): String = secondaryColor
    @JvmName("getSuperAdminFunction") fun getSuperAdmin(): Boolean = superAdmin
    @JvmName("getTagContentClusterFunction") fun getTagContentCluster(): Boolean = tagContentCluster
    @JvmName("getTagContentSchoolFunction") fun getTagContentSchool(): Boolean = tagContentSchool
    @JvmName("getUserGeneratedPublicPlaylistIsEnabledFunction") fun getUserGeneratedPublicPlaylistIsEnabled(): Boolean = userGeneratedPublicPlaylistIsEnabled
}
