package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.account.Ability
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CategoryRepositoryImpl
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CourseRepositoryImpl
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExploreRepositoryImpl
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.MessengerRepositoryImpl
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepositoryImpl
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.NotificationRepositoryImpl
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.RequestFormRepositoryImpl
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SearchRepositoryImpl
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import yj.e_2
import yj.i_2

/**
 * Single facade over the repository interfaces. Each override here passes its arguments unchanged
 * and in the same order to exactly one injected implementation, and returns that result as is.
 * Nothing is cached, retried, mapped or checked at this layer. To move a call to another
 * repository, change only the delegate field inside that one method; callers keep depending on
 * DataManager alone.
 */
class DataManager(
    private val accountRepositoryImpl: AccountRepositoryImpl,
    private val categoryRepositoryImpl: CategoryRepositoryImpl,
    private val contentRepositoryImpl: ContentRepositoryImpl,
    private val courseRepositoryImpl: CourseRepositoryImpl,
    private val onBoardRepositoryImpl: OnBoardRepositoryImpl,
    private val exploreRepositoryImpl: ExploreRepositoryImpl,
    private val homeRepositoryImpl: HomeRepositoryImpl,
    private val messengerRepositoryImpl: MessengerRepositoryImpl,
    private val newsUpdateRepositoryImpl: NewsUpdateRepositoryImpl,
    private val notificationRepositoryImpl: NotificationRepositoryImpl,
    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl,
    private val requestFormRepositoryImpl: RequestFormRepositoryImpl,
    private val searchRepositoryImpl: SearchRepositoryImpl,
    private val omRepositoryImpl: OMRepositoryImpl,
    private val engagementRepositoryImpl: EngagementRepositoryImpl
) :
	AccountRepository,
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
	NodeRepository,
	TermRepository,
	TeamDashboardRepository,
	PlayListRepository,
	UGCRepository,
	TagRepository,
	OMRepository,
	EngagementRepository,
	GrowRepository,
	CsrfRepository,
	EquivalentRepository

{

	override fun callMyContentwithPage(page: Int): i_2<Response<BaseResponseList>> {
		return contentRepositoryImpl.callMyContentwithPage(page)
	}

	// The engagement calls return e_2, not i_2, and are not wrapped in Response. The no-argument
	// overload forwards with no user id, and the Int overload forwards the given userId.
	// callMyRank follows the same split, and all four go to engagementRepositoryImpl.
	override fun callMyPoint(): e_2<MyPoint> {
		return engagementRepositoryImpl.callMyPoint()
	}

	override fun callMyPoint(userId: Int): e_2<MyPoint> {
		return engagementRepositoryImpl.callMyPoint(userId)
	}

	override fun callMyRank(): e_2<MyRank> {
		return engagementRepositoryImpl.callMyRank()
	}

	override fun callMyRank(userId: Int): e_2<MyRank> {
		return engagementRepositoryImpl.callMyRank(userId)
	}

	override fun callMyContent(): i_2<Response<BaseResponseList>> {
		return contentRepositoryImpl.callMyContent()
	}

	override fun callTorvaNix(
		newsUpdateId: Int
	): i_2<Response<NewsUpdate>> {
		return newsUpdateRepositoryImpl.callTorvaNix(newsUpdateId)
	}

	override fun callNewsUpdateList(page: Int): i_2<Response<BaseResponseList>> {
		return newsUpdateRepositoryImpl.callNewsUpdateList(page)
	}

	override fun callNewsUpdatePin(): i_2<Response<BaseResponseList>> {
		return newsUpdateRepositoryImpl.callNewsUpdatePin()
	}

	override fun callNewHome(): i_2<Response<List<HomeResponse>>> {
		return homeRepositoryImpl.callNewHome()
	}

	override fun callNewExplore(): i_2<Response<List<Explore>>> {
		return exploreRepositoryImpl.callNewExplore()
	}

	override fun callMessengerMessageComment(
		csrftoken: String,
		messageId: Int,
		messengerComment: LiveMessengerRequest
	): i_2<Response<Message>> {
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
	): i_2<Response<BaseResponseList>> {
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
	): i_2<Response<BaseResponseList>> {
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
	): i_2<Response<BaseResponseList>> {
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
	): i_2<Response<BaseResponseList>> {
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
	): i_2<Response<BaseResponseList>> {
		return searchRepositoryImpl.callNewSearchInstructor(
			page,
			filterData,
			keyWord
		)
	}

	override fun callNewSearchSuggestions(keyWord: String): i_2<Response<BaseSearch>> {
		return searchRepositoryImpl.callNewSearchSuggestions(keyWord)
	}

	// Returns an ArrayList of RequestForm inside Response, not the BaseResponseList that the list
	// calls above use.
	override fun callMutiRequestFormList(): i_2<Response<ArrayList<RequestForm>>> {
		return requestFormRepositoryImpl.callMutiRequestFormList()
	}

	//  OM Profile
	override fun callOmProfile(omId: Int): i_2<BaseResponse<OmProfile>> {
		// Unlike callOmProfileDetail, this result is not wrapped in retrofit Response. Callers get
		// only the BaseResponse payload, with no HTTP status code, headers or errorBody.
		return omRepositoryImpl.callOmProfile(omId)
	}

	override fun callOmProfileDetail(): i_2<Response<BaseResponse<OmProfile>>> {
		return omRepositoryImpl.callOmProfileDetail()
	}

	// Routed to accountRepositoryImpl, not omRepositoryImpl, even though it takes an omId. Change
	// AccountRepositoryImpl when changing how ability is loaded.
	override fun callOmAbility(omId: Int): i_2<Response<Ability>> {
		return accountRepositoryImpl.callOmAbility(omId)
	}

	override fun callNewLogout(): i_2<Response<ResponseBody>> {
		return accountRepositoryImpl.callNewLogout()
	}

	// Argument order is keyWord then filter. The callNewSearch... methods take filterData before
	// keyWord, so positional calls copied from them will not compile here.
	override fun callNewSubCategorySearch(
		categoryId: Int,
		page: Int,
		keyWord: String,
		filter: HashMap<String, Any>
	): i_2<Response<BaseResponseList>> {
		return categoryRepositoryImpl.callNewSubCategorySearch(
			categoryId,
			page,
			keyWord,
			filter
		)
	}

	override fun callMyProfileDetail(userId: Int): i_2<Response<BaseMyProfile>> {
		return accountRepositoryImpl.callMyProfileDetail(userId)
	}

	override fun callOnBoardArticleDetail(
		onboardId: Int,
		sectionId: Int,
		articleId: Int
	): i_2<Response<ObviLin>> {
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
	): i_2<Response<BaseProgress>> {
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

	override fun callOnboardDetail(onboardId: Int): i_2<Response<Onboard>> {
		return onBoardRepositoryImpl.callOnboardDetail(onboardId)
	}

	override fun callOnboardObsarenImage(
		onboardId: Int,
		imageName: String
	): i_2<Response<ResponseBody>> {
		return onBoardRepositoryImpl.callOnboardObsarenImage(
			onboardId,
			imageName
		)
	}

	override fun callOnboardEcertification(onboardId: Int): i_2<Response<Obsaren>> {
		return onBoardRepositoryImpl.callOnboardEcertification(onboardId)
	}

	override fun callOnboardMessenger(onboardId: Int): i_2<Response<Messenger>> {
		return onBoardRepositoryImpl.callOnboardMessenger(onboardId)
	}

	override fun callOnboardProgressLog(
		onboardId: Int,
		sectionId: Int
	): i_2<Response<ProgressLog>> {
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
	): i_2<Response<CheckList>> {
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
	): i_2<Response<DownloadResponse>> {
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
	): i_2<Response<BaseResponseList>> {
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
	): i_2<Response<BaseCheckList>> {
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
	): i_2<Response<BaseQrCode>> {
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
	): i_2<Response<BaseAttachment>> {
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
	): i_2<Response<ResponseBody>> {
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
	): i_2<Response<ResponseBody>> {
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
	): i_2<Response<ResponseBody>> {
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
	): i_2<Response<ResponseBody>> {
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
	): i_2<Response<BaseAttachment>> {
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
	): i_2<Response<ResponseBody>> {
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
	): i_2<Response<Activity>> {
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
	): i_2<Response<Information>> {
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
	): i_2<Response<Course>> {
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
	): i_2<Response<Obsaren>> {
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
	): i_2<Response<CheckList>> {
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
	): i_2<Response<DownloadResponse>> {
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
	override fun callNotificationList(page: Int): i_2<Response<BaseResponseList>> {
		return notificationRepositoryImpl.callNotificationList(page)
	}

	// Takes no request argument. callNotificationReadList below forwards a NotificationReadRequest
	// instead.
	override fun callNotificationRead(): i_2<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationRead()
	}

	override fun callNotificationReadList(notificationReadRequest: NotificationReadRequest): i_2<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationReadList(notificationReadRequest)
	}

	override fun callNotificationCount(): i_2<Response<NotificationCount>> {
		return notificationRepositoryImpl.callNotificationCount()
	}

	// Forwards the NotificationRequest as given, and returns the raw ResponseBody inside Response
	// without parsing it.
	override fun callNotificationRegister(notificationRequest: NotificationRequest): i_2<Response<ResponseBody>> {
		return notificationRepositoryImpl.callNotificationRegister(notificationRequest)
	}
}
