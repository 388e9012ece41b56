package com.talsazo.hrd.data

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.flashcard.DropboxComponent
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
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
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DocumentRepositoryImpl
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.DownloadFileRepositoryImpl
import com.talsazo.hrd.data.repository.EngagementRepository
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
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.SolvoFenRepositoryImpl
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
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
 * Single facade that meets every listed repository interface by forwarding each call to one of the
 * Impl fields below, adding no logic of its own. The Impl used does not always match the method's
 * name, so check the body before moving a method or splitting this class.
 */
class DataManager : AccountRepository
    , AuthRepository
    , CategoryRepository
    , CalendarRepository
    , ContentRepository
    , CourseRepository
    , ActivityRepository
    , DictRepository
    , EventRepository
    , LearningPathRepository
    , LearningHistoryRepository
    , LearningPathScheduleRepository
    , AnalyticRepository
    , CheckInRepository
    , ConfigRepository
    , ExamRepository
    , OnBoardRepository
    , ExploreRepository
    , FilterRepository
    , FormRepository
    , HomeRepository
    , IdentificationRepository
    , InstructorRepository
    , DownloadFileRepository
    , MessengerRepository
    , NewsUpdateRepository
    , NotificationRepository
    , PageRepository
    , ProviderRepository
    , ProgressLogRepository
    , SolvoFenRepository
    , RequestFormRepository
    , SearchRepository
    , SubCategoryRepository
    , SuggestionRepository
    , SurveyRepository
    , TransactionRepository
    , VersionRepository
    , EnrollWithApiUrlRepository
    , LiveRepository
    , LearningContentRepository
    , VideoRepository
    , ArticleRepository
    , ExternalVideoRepository
    , AudioRepository
    , DocumentRepository
    , FlashCardRepository
    , NodeRepository
    , TermRepository
    , TeamDashboardRepository
    , PlayListRepository
    , UGCRepository
    , TagRepository
    , OMRepository
    , EngagementRepository
    , GrowRepository
    , CsrfRepository
    , EquivalentRepository{

    // Each method forwards its arguments unchanged and in the same order, so a signature change
    // has to be made in the interface, here and in the Impl together.
    private val accountRepositoryImpl: AccountRepositoryImpl
    private val categoryRepositoryImpl:CategoryRepositoryImpl
    private val dictRepositoryImpl:DictRepositoryImpl
    private val eventRepositoryImpl:EventRepositoryImpl
    private val learningPathScheduleRepositoryImpl:LearningPathScheduleRepositoryImpl
    private val examRepositoryImpl:ExamRepositoryImpl
    private val exploreRepositoryImpl:ExploreRepositoryImpl
    private val filterRepositoryImpl:FilterRepositoryImpl
    private val formRepositoryImpl:FormRepositoryImpl
    private val downloadFileRepositoryImpl:DownloadFileRepositoryImpl
    private val progressLogRepositoryImpl:ProgressLogRepositoryImpl
    private val solvoFenRepositoryImpl:SolvoFenRepositoryImpl
    private val enrollWithApiUrlRepositoryImpl:EnrollWithApiUrlRepositoryImpl
    private val externalVideoRepositoryImpl:ExternalVideoRepositoryImpl
    private val documentRepositoryImpl:DocumentRepositoryImpl
    private val flashCardRepositoryImpl:FlashCardRepositoryImpl
    private val playListRepositoryImpl:PlayListRepositoryImpl
    private val ugcRepositoryImpl:UGCRepositoryImpl
    private val omRepositoryImpl:OMRepositoryImpl
    private val equivalentRepositoryImpl:EquivalentRepositoryImpl


    override fun callDeleteLearningPlayList(csrftoken: String, id: Int): i_2<Response<ResponseBody>> {
        return playListRepositoryImpl.callDeleteLearningPlayList(csrftoken, id)
    }

    // Returns e_2 where every other method here returns i_2, and it also takes an isCached flag.
    // Callers must handle its result apart from the others. It is served by omRepositoryImpl.
    override fun callDepartment(id: Int, pageSize: Int, isEnabled: Boolean, isCached: Boolean): e_2<DepartmentList.Data> {
        return omRepositoryImpl.callDepartment(id, pageSize, isEnabled, isCached)
    }

    override fun callDict(): i_2<Response<NewDictResponse>> {
        return dictRepositoryImpl.callDict()
    }

    // The cancel, request and submit content-request calls for documents and external videos go to
    // ugcRepositoryImpl, not to the document or external video Impl. Response<Void> carries no
    // body, so the outcome is in the HTTP status only.
    override fun callDocumentCancelContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callDocumentCancelContentRequest(csrftoken, id)
    }

    override fun callDocumentContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callDocumentContentRequest(csrftoken, id)
    }

    override fun callDocumentDetail(id: Int): i_2<Response<ObviLin>> {
        return documentRepositoryImpl.callDocumentDetail(id)
    }

    override fun callDocumentEnroll(id: Int): i_2<Response<Transaction>> {
        return documentRepositoryImpl.callDocumentEnroll(id)
    }

    // Document progress log comes from progressLogRepositoryImpl and needs a page number. The
    // other document calls use documentRepositoryImpl.
    override fun callDocumentProgressLog(id: Int, page: Int): i_2<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callDocumentProgressLog(id, page)
    }

    override fun callDocumentReview(id: Int): i_2<Response<BaseResponseList>> {
        return documentRepositoryImpl.callDocumentReview(id)
    }

    override fun callDocumentReviewEditPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        return documentRepositoryImpl.callDocumentReviewEditPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callDocumentReviewPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        return documentRepositoryImpl.callDocumentReviewPost(csrftoken, id, reviewMessageRequest)
    }

    // Eight positional arguments, six of them Int. The ids, times and positions share a type, so a
    // swapped pair still compiles. No csrftoken is passed, unlike the review posts.
    override fun callDocumentStamp(documentId: Int, stampId: Int, startTime: Int, endTime: Int, positionX: Int, positionY: Int, device: String, userId: Int): i_2<Response<BaseProgress>> {
        return documentRepositoryImpl.callDocumentStamp(documentId, stampId, startTime, endTime, positionX, positionY, device, userId)
    }

    override fun callDocumentUGC(id: Int): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callDocumentUGC(id)
    }

    override fun callDownloadFile(fileUrl: String): i_2<Response<ResponseBody>> {
        return downloadFileRepositoryImpl.callDownloadFile(fileUrl)
    }

    // PDF download goes through eventRepositoryImpl, while general file download uses
    // downloadFileRepositoryImpl. Both take a full URL rather than an id.
    override fun callDownloadPdf(pdfUrl: String): i_2<Response<ResponseBody>> {
        return eventRepositoryImpl.callDownloadPdf(pdfUrl)
    }

    // No keys are checked or added here; whatever detail holds is forwarded with the csrftoken and
    // userId.
    override fun callEditProfile(csrftoken: String, userId: Int, detail: HashMap<String, Any>): i_2<Response<ResponseBody>> {
        return accountRepositoryImpl.callEditProfile(csrftoken, userId, detail)
    }

    override fun callEnrollFomUpload(csrftoken: String, body: BaseAttachmentUpload): i_2<Response<BaseUpload>> {
        return formRepositoryImpl.callEnrollFomUpload(csrftoken, body)
    }

    // courseEnrollUrl is a full URL passed through as is, not a course id.
    override fun callEnrollUrl(courseEnrollUrl: String): i_2<Response<Transaction>> {
        return enrollWithApiUrlRepositoryImpl.callEnrollUrl(courseEnrollUrl)
    }

    // This is the only method here whose result is BaseResponse rather than a retrofit Response.
    // Callers get no Response status code or errorBody from it and must read the outcome from
    // BaseResponse.
    override fun callEquivalentEnroll(equivalentRequest: EquivalentRequest): i_2<BaseResponse<EquivalentResponse>> {
        return equivalentRepositoryImpl.callEquivalentEnroll(equivalentRequest)
    }

    override fun callExamCheck(examId: Int): i_2<Response<Check>> {
        return examRepositoryImpl.callExamCheck(examId)
    }

    override fun callExamDependency(examId: Int): i_2<Response<ArrayList<Dependency>>> {
        return examRepositoryImpl.callExamDependency(examId)
    }

    override fun callExamDetail(examId: Int): i_2<Response<Exam>> {
        return examRepositoryImpl.callExamDetail(examId)
    }

    override fun callExamEnroll(examId: Int): i_2<Response<Transaction>> {
        return examRepositoryImpl.callExamEnroll(examId)
    }

    override fun callExamFinish(examId: Int): i_2<Response<ResponseBody>> {
        return examRepositoryImpl.callExamFinish(examId)
    }

    override fun callExamList(examId: Int, filter: HashMap<String, Any>): i_2<Response<BaseResponseList>> {
        return examRepositoryImpl.callExamList(examId, filter)
    }

    // examId, sectionId and answerId are all Int, so keep this order; a swap compiles and asks for
    // a different section.
    override fun callExamSectionAnswerDetail(examId: Int, sectionId: Int, answerId: Int): i_2<Response<Section>> {
        return examRepositoryImpl.callExamSectionAnswerDetail(examId, sectionId, answerId)
    }

    override fun callExamSectionDetail(examId: Int, sectionId: Int): i_2<Response<Section>> {
        return examRepositoryImpl.callExamSectionDetail(examId, sectionId)
    }

    override fun callExamBralaVel(examId: Int, slotId: Int): i_2<Response<ExamSlot>> {
        return examRepositoryImpl.callExamBralaVel(examId, slotId)
    }

    // Neither start nor finish takes a csrftoken. In the exam group only submit does, along with
    // the slotId.
    override fun callExamStart(examId: Int): i_2<Response<ExamStart>> {
        return examRepositoryImpl.callExamStart(examId)
    }

    override fun callExamSubmit(csrftoken: String, examId: Int, slotId: Int, examSubmit: ExamSubmitRequest): i_2<Response<ResponseBody>> {
        return examRepositoryImpl.callExamSubmit(csrftoken, examId, slotId, examSubmit)
    }

    override fun callExplore(): i_2<Response<List<Explore>>> {
        return exploreRepositoryImpl.callExplore()
    }

    override fun callExternalTrainingDependency(trainingId: Int): i_2<Response<ArrayList<Dependency>>> {
        return learningPathScheduleRepositoryImpl.callExternalTrainingDependency(trainingId)
    }

    // External training is split across Impls. The survey section list goes to
    // solvoFenRepositoryImpl, survey status and submit go to eventRepositoryImpl, and
    // dependencies go to learningPathScheduleRepositoryImpl.
    override fun callExternalTrainingSurveySectionList(trainingId: Int, surveyId: Int, sectionId: Int): i_2<Response<List<SurveySection>>> {
        return solvoFenRepositoryImpl.callExternalTrainingSurveySectionList(trainingId, surveyId, sectionId)
    }

    override fun callExternalTrainingSurveyStatus(trainingId: Int, surveyId: Int, sectionId: Int): i_2<Response<ResponseBody>> {
        return eventRepositoryImpl.callExternalTrainingSurveyStatus(trainingId, surveyId, sectionId)
    }

    // Argument order here is answer, surveyId, csrftoken, trainingId, sectionId, unlike the
    // trainingId-first order of the status and section-list calls. The three ids are all Int, so
    // swapping them still compiles and sends the wrong ids.
    override fun callExternalTrainingSurveySubmit(answer: HashMap<String, Any>, surveyId: Int, csrftoken: String, trainingId: Int, sectionId: Int): i_2<Response<ResponseBody>> {
        return eventRepositoryImpl.callExternalTrainingSurveySubmit(answer, surveyId, csrftoken, trainingId, sectionId)
    }

    override fun callExternalVideoCancelContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callExternalVideoCancelContentRequest(csrftoken, id)
    }

    override fun callExternalVideoDetail(id: Int): i_2<Response<ObviLin>> {
        return externalVideoRepositoryImpl.callExternalVideoDetail(id)
    }

    override fun callExternalVideoEnroll(id: Int): i_2<Response<Transaction>> {
        return externalVideoRepositoryImpl.callExternalVideoEnroll(id)
    }

    override fun callExternalVideoReview(id: Int): i_2<Response<BaseResponseList>> {
        return externalVideoRepositoryImpl.callExternalVideoReview(id)
    }

    override fun callExternalVideoReviewEditPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        return externalVideoRepositoryImpl.callExternalVideoReviewEditPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callExternalVideoReviewPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        return externalVideoRepositoryImpl.callExternalVideoReviewPost(csrftoken, id, reviewMessageRequest)
    }

    // External video stamps send a slot, a position and width/height, with no start or end time
    // and no userId. They cannot share an argument list with callDocumentStamp.
    override fun callExternalVideoSlotStamp(videoId: Int, slotId: Int, positionX: Int, positionY: Int, width: Int, height: Int, device: String): i_2<Response<BaseProgress>> {
        return externalVideoRepositoryImpl.callExternalVideoSlotStamp(videoId, slotId, positionX, positionY, width, height, device)
    }

    override fun callExternalVideoSubmitContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callExternalVideoSubmitContentRequest(csrftoken, id)
    }

    // The content-type filter is served by categoryRepositoryImpl. The other filters here go to
    // filterRepositoryImpl.
    override fun callFilterContentType(): i_2<Response<List<BaseContentType>>> {
        return categoryRepositoryImpl.callFilterContentType()
    }

    override fun callFilterInstructor(): i_2<Response<ArrayList<Filter.Option>>> {
        return filterRepositoryImpl.callFilterInstructor()
    }

    override fun callFilterProvider(): i_2<Response<ArrayList<Filter.Option>>> {
        return filterRepositoryImpl.callFilterProvider()
    }

    override fun callFilterRequestFormLocation(id: Int): i_2<Response<ArrayList<Location>>> {
        return filterRepositoryImpl.callFilterRequestFormLocation(id)
    }

    override fun callFilterSubcategory(): i_2<Response<ArrayList<SubCategory>>> {
        return filterRepositoryImpl.callFilterSubcategory()
    }

    // The subcategory list comes back as an ArrayList, but this detail call returns a List.
    override fun callFilterSubcategoryDetail(id: Int): i_2<Response<List<SubCategory>>> {
        return filterRepositoryImpl.callFilterSubcategoryDetail(id)
    }

    // Team dashboard filters come back wrapped in BasePagination, unlike the plain lists of the
    // other filters. Callers read items from the page wrapper.
    override fun callFilterTeamDashBoardDepartment(id: Int): i_2<Response<BasePagination<Department>>> {
        return filterRepositoryImpl.callFilterTeamDashBoardDepartment(id)
    }

    override fun callFilterTeamDashBoardPosition(id: Int): i_2<Response<BasePagination<Filter.Option>>> {
        return filterRepositoryImpl.callFilterTeamDashBoardPosition(id)
    }

    override fun callFlashCard(id: Int): i_2<Response<UgcMainResponse>> {
        return flashCardRepositoryImpl.callFlashCard(id)
    }

    // Flash card component and dropbox calls go to ugcRepositoryImpl. Detail, enroll, content and
    // gamification points stay with flashCardRepositoryImpl.
    override fun callFlashCardComponent(id: Int, componentId: Int): i_2<Response<UgcMainResponse.FlashCardComponentResponse>> {
        return ugcRepositoryImpl.callFlashCardComponent(id, componentId)
    }

    override fun callFlashCardDetail(id: Int): i_2<Response<ObviLin>> {
        return flashCardRepositoryImpl.callFlashCardDetail(id)
    }

    // The file travels as the single multipart body part. fileUpload carries the other RequestBody
    // parts sent with it.
    override fun callFlashCardDropBox(csrftoken: String, id: Int, componentId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): i_2<Response<DropboxComponent>> {
        return ugcRepositoryImpl.callFlashCardDropBox(csrftoken, id, componentId, body, fileUpload)
    }

    override fun callFlashCardEnroll(id: Int): i_2<Response<Transaction>> {
        return flashCardRepositoryImpl.callFlashCardEnroll(id)
    }

    override fun callFlashCardGamificationPoint(id: Int): i_2<Response<Criteria>> {
        return flashCardRepositoryImpl.callFlashCardGamificationPoint(id)
    }

}
