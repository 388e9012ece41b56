package com.talsazo.hrd.data

import app.terms.TermsAcceptRequest
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentIdRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistType
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByCriteria
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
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
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import yj.e_2
import yj.i_2
import yk.t_2

/**
 * Use:
 * - This is the manager for manage in data and repository base on http protocol by Retrofit
 */
class DataManager : AccountRepository,
    AuthRepository,
    CategoryRepository,
    CalendarRepository,
    ContentRepository,
    CourseRepository,
    ActivityRepository,
    DictRepository,
    EventRepository,
    LearningPathRepository,
    LearningHistoryRepository,
    LearningPathScheduleRepository,
    AnalyticRepository,
    CheckInRepository,
    ConfigRepository,
    ExamRepository,
    OnBoardRepository,
    ExploreRepository,
    FilterRepository,
    FormRepository,
    HomeRepository,
    IdentificationRepository,
    InstructorRepository,
    DownloadFileRepository,
    MessengerRepository,
    NewsUpdateRepository,
    NotificationRepository,
    PageRepository,
    ProviderRepository,
    ProgressLogRepository,
    SolvoFenRepository,
    RequestFormRepository,
    SearchRepository,
    SubCategoryRepository,
    SuggestionRepository,
    SurveyRepository,
    TransactionRepository,
    VersionRepository,
    EnrollWithApiUrlRepository,
    LiveRepository,
    LearningContentRepository,
    VideoRepository,
    ArticleRepository,
    ExternalVideoRepository,
    AudioRepository,
    DocumentRepository,
    FlashCardRepository,
    NodeRepository ,
    TermRepository,
    TeamDashboardRepository ,
    PlayListRepository,
    UGCRepository,
    TagRepository,
    OMRepository,
    EngagementRepository,
    GrowRepository,
    CsrfRepository,
    EquivalentRepository{

    /**
     * Only these fourteen repositories have delegate fields. Every override shown here forwards
     * its arguments unchanged to one of them and returns the delegate's result as it is, with no
     * retry, caching or error mapping in this class. Changing which delegate a method calls
     * changes which implementation serves that request, so keep the routing below in step with the
     * interfaces.
     */
    private val accountDelegate: AccountRepositoryImpl
    private val authDelegate: AuthRepositoryImpl
    private val categoryDelegate: CategoryRepositoryImpl
    private val calendarDelegate: CalendarRepositoryImpl
    private val contentDelegate: ContentRepositoryImpl
    private val eventDelegate: EventRepositoryImpl
    private val checkInDelegate: CheckInRepositoryImpl
    private val identificationDelegate: IdentificationRepositoryImpl
    private val progressLogDelegate: ProgressLogRepositoryImpl
    private val audioDelegate: AudioRepositoryImpl
    private val termDelegate: TermRepositoryImpl
    private val playListDelegate  : PlayListRepositoryImpl
    private val ugcDelegate: UGCRepositoryImpl
    private val engagementDelegate: EngagementRepositoryImpl

    override fun callCategoryContentTypeList(categoryId: Int): i_2<Response<List<BaseContentType>>?> = categoryDelegate.callCategoryContentTypeList(categoryId)

    /**
     * Filter values are String here but Any in callCategoryContentType. Values for that other call
     * need not be converted to text before the call.
     */
    override fun callCategoryList(page: Int, limit: Int, filter: HashMap<String, String>): i_2<Response<BaseResponseList?>> {
       return categoryDelegate.callCategoryList(page, limit, filter)
    }

    override fun callCategoryDetail(categoryId: Int): i_2<Response<Category>> {
        return categoryDelegate.callCategoryDetail(categoryId)
    }

    override fun callCategoryContentType(categoryId: Int, page: Int, limit: Int, filter: HashMap<String, Any>): i_2<Response<BaseResponseList?>> {
        return categoryDelegate.callCategoryContentType(categoryId, page, limit, filter)
    }

    override fun callCategorySearch(page: Int, limit: Int, keyWord: String, contentTypeId: String): i_2<Response<BaseResponseList?>> {
        return categoryDelegate.callCategorySearch(page, limit, keyWord, contentTypeId)
    }

    override fun callAvatar(): i_2<Response<Avatar>> {
        return accountDelegate.callAvatar()
    }

    /**
     * The personal calendar calls are suspend functions returning a Flow of lists. The
     * all-calendar calls below return i_2 of a Retrofit Response, so callers must consume the two
     * pairs differently even though their arguments match.
     */
    override suspend fun callCalendarMyMonth(year: Int, month: Int): Flow<List<CalendarMonth>> = calendarDelegate.callCalendarMyMonth(year, month)

    override suspend fun callCalendarMyDay(year: Int, month: Int, day: Int): Flow<List<CalendarEvent>> = calendarDelegate.callCalendarMyDay(year, month, day)

    override fun callCalendarAllMonth(year: Int, month: Int): i_2<Response<List<CalendarMonth>>> = calendarDelegate.callCalendarAllMonth(year, month)

    override fun callCalendarAllDay(year: Int, month: Int, day: Int): i_2<Response<List<CalendarEvent>>> = calendarDelegate.callCalendarAllDay(year, month, day)

    override fun callCancelContentReasonList(): i_2<Response<BaseResponseList?>> {
        return contentDelegate.callCancelContentReasonList()
    }

    /**
     * This is routed to the UGC delegate, not the content delegate, even though the other cancel
     * calls go to contentDelegate. resultId is forwarded without checks.
     */
    override fun callCancelContentRequest(csrftoken: String, resultId: Int): i_2<Response<Void>> {
        return ugcDelegate.callCancelContentRequest(csrftoken, resultId)
    }

    /**
     * Delete and duplicate take the same DuplicateResponse type as their last argument and return
     * the same FlashCardList type. A change to that shape affects both calls.
     */
    override fun callCardDelete(csrftoken: String, cardId: Int, cardIdSelect: UgcMainResponse.DuplicateResponse): i_2<Response<UgcMainResponse.FlashCardList?>> {
        return ugcDelegate.callCardDelete(csrftoken, cardId, cardIdSelect)
    }

    override fun callCardDuplicate(csrftoken: String, cardId: Int, cardIdSelect: UgcMainResponse.DuplicateResponse): i_2<Response<UgcMainResponse.FlashCardList?>> {
        return ugcDelegate.callCardDuplicate(csrftoken, cardId, cardIdSelect)
    }

    override fun callCardList(csrftoken: String, cardId: Int): i_2<Response<UgcMainResponse.FlashCardList?>> {
        return ugcDelegate.callCardList(csrftoken, cardId)
    }

    override fun callCheckIn(code: String, source: String): i_2<Response<CheckIn?>> {
        return checkInDelegate.callCheckIn(code, source)
    }

    override fun callCheckInMutiple(code: String, checkinMultipleRequest: CheckinMultipleRequest): i_2<Response<CheckIn?>> {
        return checkInDelegate.callCheckInMutiple(code, checkinMultipleRequest)
    }

    override fun callAudioUGC(contentId: Int): i_2<Response<UgcMainResponse?>> {
        return ugcDelegate.callAudioUGC(contentId)
    }

    /**
     * Audio progress is read from the progress-log delegate, not from the audio delegate.
     */
    override fun callAudioProgressLog(contentId: Int, pKey: Int): i_2<Response<ProgressLog?>> {
        return progressLogDelegate.callAudioProgressLog(contentId, pKey)
    }

    /**
     * The csrftoken argument on these calls is forwarded as given. This class never obtains or
     * refreshes it.
     */
    override fun callAudioReviewEditPost(csrftoken: String, contentId: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage?>> {
        return audioDelegate.callAudioReviewEditPost(csrftoken, contentId, reviewMessageRequest)
    }

    override fun callAudioReviewPost(csrftoken: String, contentId: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage?>> {
        return audioDelegate.callAudioReviewPost(csrftoken, contentId, reviewMessageRequest)
    }

    override fun callAudioDiscussionEditPost(csrftoken: String, contentId: Int, discussionId: Int, body: HashMap<String, String>): i_2<Response<Discussion?>> {
        return audioDelegate.callAudioDiscussionEditPost(csrftoken, contentId, discussionId, body)
    }

    override fun callAudioReview(contentId: Int): i_2<Response<BaseResponseList?>> {
        return audioDelegate.callAudioReview(contentId)
    }

    override fun callAudioEnroll(contentId: Int): i_2<Response<Transaction?>> {
        return audioDelegate.callAudioEnroll(contentId)
    }

    override fun callAudioDiscussionPost(csrftoken: String, contentId: Int, discussionRequest: DiscussionRequest): i_2<Response<Discussion?>> {
        return audioDelegate.callAudioDiscussionPost(csrftoken, contentId, discussionRequest)
    }

    override fun callAudioDiscussionReplyList(contentId: Int, discussionId: Int): i_2<Response<BaseResponseList?>> {
        return audioDelegate.callAudioDiscussionReplyList(contentId, discussionId)
    }

    override fun callAudioDiscussionReaction(csrftoken: String, contentId: Int, discussionId: Int): i_2<Response<Reaction?>> {
        return audioDelegate.callAudioDiscussionReaction(csrftoken, contentId, discussionId)
    }

    /**
     * Date and hour are sent as separate Ints with no range or calendar validation in this class.
     * Whatever values the caller supplies reach the delegate as given.
     */
    override fun callAudioSlotStamp(id : Int, pKey: Int, year: Int, month: Int, day: Int, hour: Int, device: String): i_2<Response<BaseProgress?>> {
        return audioDelegate.callAudioSlotStamp(id , pKey, year, month, day, hour, device)
    }

    /**
     * The upload goes through the UGC delegate, although the other audio calls use audioDelegate.
     * The file part and the extra form fields are forwarded as separate arguments, in that order.
     */
    override fun callAudioResumable(csrftoken: String, contentId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): i_2<Response<BaseAttachment?>> {
        return ugcDelegate.callAudioResumable(csrftoken, contentId, body, fileUpload)
    }

    /**
     * Unlike the other calls, the result here is wrapped in BaseResponse instead of a Retrofit
     * Response. Callers read success and errors through that type rather than through the HTTP
     * response.
     */
    override fun callAuthLogin(validateAuthLoginRequest: ValidateAuthLoginRequest): i_2<BaseResponse<JwtDataToken?>> {
        return authDelegate.callAuthLogin(validateAuthLoginRequest)
    }

    override fun callAuthLogout(): i_2<Response<t_2>> {
        return authDelegate.callAuthLogout()
    }

    override fun callAuthLogoutAll(): i_2<Response<t_2>> {
     return authDelegate.callAuthLogoutAll()
    }

    override fun callCheckPoint(scanType: Int): i_2<Response<Checkpoint?>> {
        return identificationDelegate.callCheckPoint(scanType)
    }

    override fun callCheckPointValidate(scanType: Int): i_2<Response<IdentifyStatus?>> {
        return identificationDelegate.callCheckPointValidate(scanType)
    }

    override fun callCheckPointValidatePhoto(csrftoken: String, contentId: Int, sendValidateStatus: SendValidateStatusPhoto): i_2<Response<IdentifyStatus?>> {
        return identificationDelegate.callCheckPointValidatePhoto(csrftoken, contentId, sendValidateStatus)
    }

    override fun callCheckPointValidateOTP(csrftoken: String, contentId: Int, sendValidateOTP: SendValidateOTP): i_2<Response<IdentifyStatus?>> {
        return identificationDelegate.callCheckPointValidateOTP(csrftoken, contentId, sendValidateOTP)
    }

    override fun callCheckPointValidateStatus(csrftoken: String, contentId: Int, sendValidateStatus: SendValidateStatus): i_2<Response<IdentifyStatus?>> {
        return identificationDelegate.callCheckPointValidateStatus(csrftoken, contentId, sendValidateStatus)
    }

    /**
     * Conference check-in and check-out use the event delegate, not checkInDelegate. scanType and
     * vKey are passed through in the same order for both.
     */
    override fun callCheckInConference(scanType: Int, vKey: Int): i_2<Response<CheckIn?>> {
        return eventDelegate.callCheckInConference(scanType, vKey)
    }

    override fun callCheckOutConference(scanType: Int, vKey: Int): i_2<Response<CheckIn?>> {
        return eventDelegate.callCheckOutConference(scanType, vKey)
    }

    /**
     * Privacy-notice and data-consent acceptance share the same request type and both yield a
     * Profile. Keep the two in step when that type changes.
     */
    override fun callCheckPrivacyNoticeAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): i_2<Response<Profile?>> {
        return termDelegate.callCheckPrivacyNoticeAccept(csrftoken, termsAcceptRequest)
    }

    override fun callCheckDataConsentAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): i_2<Response<Profile?>> {
        return termDelegate.callCheckDataConsentAccept(csrftoken, termsAcceptRequest)
    }

    /**
     * The result is a raw ResponseBody, so nothing is parsed here. Callers decide how to read it.
     */
    override fun callCancelMultipleContent(csrftoken: String, cancelMultipleContentRequest: CancelMultipleContentRequest): i_2<Response<ResponseBody?>> {
        return contentDelegate.callCancelMultipleContent(csrftoken, cancelMultipleContentRequest)
    }

    override fun callChangePlaylistClassProgram(csrftoken: String, playlistId: Int, contentId: Int, contentIdRequest: ContentIdRequest): i_2<Response<PlaylistContentSetting?>> {
       return playListDelegate.callChangePlaylistClassProgram(csrftoken, playlistId, contentId , contentIdRequest)
    }

    override fun callChangePlaylistPublicType(csrftoken: String, playlistId: Int, postPlaylistType: PostPlaylistType): i_2<Response<Void?>> {
        return playListDelegate.callChangePlaylistPublicType(csrftoken, playlistId , postPlaylistType)
    }

    /**
     * forUser may be null and is forwarded as null. No default user is substituted here.
     */
    override fun callChallengePoint(forUser: String?, page: Int): i_2<Response<Criteria?>> {
        return engagementDelegate.callChallengePoint(forUser, page)
    }

    /**
     * id is nullable and forwarded unchanged. page, limit and criteria are not range-checked here.
     */
    override fun callChallengeDetail(id: Int?, contentType: String, page: Int, limit: Int, criteria: Int): i_2<Response<ChallengeDetail?>> {
        return engagementDelegate.callChallengeDetail(id, contentType, page, limit, criteria)
    }

    /**
     * Two overloads share this name. This two-argument form forwards no page, while the
     * three-argument form further down forwards one. Kotlin picks the overload by argument count,
     * so removing either breaks callers of that arity. Both return e_2, not the i_2 used
     * elsewhere.
     */
    override fun callChallengesByContent(
        contentId: Int,
        criteria: Int
    ): e_2<ChallengeByContent> {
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
    ): e_2<ChallengeByCriteria> {
        return engagementDelegate.callChallengesByCriteria(contentType ,  contentId )
    }

    override fun callChallengesByContent(
        contentId: Int,
        criteria: Int,
        page: Int
    ): e_2<ChallengeByContent> {
        return engagementDelegate.callChallengesByContent(contentId ,  criteria ,  page )
    }

    override fun callChallengesByCriteria(
        contentType: Int,
        contentId: Int,
        page: Int
    ): e_2<ChallengeByCriteria> {
        return engagementDelegate.callChallengesByCriteria(contentType ,  contentId ,  page )
    }

}
