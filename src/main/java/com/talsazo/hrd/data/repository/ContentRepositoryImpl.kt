package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest
import com.talsazo.hrd.data.remote.service.ContentService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.Single

/**
 * Each non-paged call hands the service result to mapSingleResponse with a Gson type that matches
 * the declared result type. Calls that return a raw ResponseBody are passed through unchanged.
 */
class ContentRepositoryImpl(private val mServices: ContentService): ContentRepository {

    /**
     * Function get all of program of content list request public request
     *
     */
    override fun callContentRequestRequestList(page: Int): Single<Response<BaseResponseList>> {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build
        // the declared type even though JVM generics are erased.
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestRequestList(page).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Returns the raw body with no mapping, so the caller reads the report bytes itself.
     */
    override fun callContentRequestReport(requestId: Int): Single<Response<ResponseBody>> {
        return mServices.callContentRequestReport(contentRequestId = requestId)
    }

    /**
     * Function get all of status request public request
     *
     */
    override fun callContentRequestStatus(): Single<Response<Status>> {
        val itemType = object : TypeToken<Status>() {}.type
        return mServices.callContentRequestStatus().flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content provider of TeamDashboard
     */
    override fun callTeamDashBoardAccountContentProvider(
        accountId: Int,
        date: Int,
        month: String?
    ): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callTeamDashBoardAccountContentProvider(
            accountID = accountId,
            page = date,
            search = month
        ).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content provider of MyContent
     */
    override fun callMyContent(): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callMyContent().flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content provider of MyContent with pagination
     */
    override fun callMyContentwithPage(page: Int): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callMyContentwithPage(page = page).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program of content provider
     */
    override fun callVelraLioList(
        page: Int,
        pageSize: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callVelraLioList(page, pageSize, filter).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program detail content provider
     */
    override fun callVelraLioDetail(programId: Int): Single<Response<LearningProgram>> {
        val itemType = object : TypeToken<LearningProgram>() {}.type
        return mServices.callVelraLioDetail(velraLioId = programId).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program about content provider
     */
    override fun callVelraLioAbout(programId: Int): Single<Response<ContentProviderAbout>> {
        val itemType = object : TypeToken<ContentProviderAbout>() {}.type
        return mServices.callVelraLioAbout(velraLioId = programId).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content type of program content provider
     */
    override fun callVelraLioContentTypeList(programId: Int): Single<Response<List<BaseContentType>>> {
        // The full List<BaseContentType> is captured so each element becomes a BaseContentType.
        // Without it, Gson would produce untyped maps.
        val itemType = object : TypeToken<List<BaseContentType>>() {}.type
        return mServices.callVelraLioContentTypeList(velraLioId = programId).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Pages through the KMS public requests
     */
    override suspend fun fetchContentRequestKMS(): Flow<PagingData<PublicRequest>> = Pager(config = PagingConfig(
        pageSize = 24,
        prefetchDistance = 8
    ), pagingSourceFactory = {
        object : BasePagingFlow<Int, BaseResponse<BaseResponseList>, PublicRequest>() {

            override fun isForceReFetch(): Boolean = false

            override suspend fun callService(position: Int?): BaseResponse<BaseResponseList> {
                // The first load has no key, so it asks for page 1.
                return mServices.fetchContentPageRequestKMS(position ?: 1)
            }

            override fun getNextKey(
                currentPage: Int?,
                response: List<PublicRequest>
            ): Int? {
                // An empty page ends paging. A null current page counts as 1, so the next key is
                // 2; after page 3 it is 4.
                return if (response.isEmpty()) null else (currentPage ?: 1) + 1
            }

            /**
             * The second parameter is not used. The previous key is the current page minus one,
             * and it is null only when the current page is null.
             */
            override fun getPrevKey(currentPage: Int?, response: Int?): Int? {
                return if (currentPage == null) null else {
                    currentPage.minus(1)
                }
            }

            /**
             * A missing body or missing results gives an empty list, which getNextKey then treats
             * as the last page.
             */
            override fun mapResponse(from: BaseResponse<BaseResponseList>): List<PublicRequest> {
                val list: BaseResponseList? = from.mapResponse(object : TypeToken<BaseResponseList>() {}.type)
                val results = list?.results ?: emptyList()
                val itemType = object : TypeToken<List<PublicRequest>>() {}.type
                // The results are written back to JSON text and parsed again so each entry becomes
                // a typed PublicRequest. An empty results list gives an empty page.
                return Gson().fromJson(JSONArray(results).toString(), itemType)
            }
        }
    }).flow

    /**
     * Function get detail of programachievement content provider
     */
    override fun callVelraLioContentTypeDetail(
        contentProgramId: Int,
        contentTypeId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        // The filter map is passed to the service as is, and its keys and values are not checked
        // here.
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callVelraLioContentTypeDetail(
            contentProgramId,
            contentTypeId,
            page,
            filter
        ).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get detail of public request
     */
    override fun callContentRequestDetail(contentRequestId: Int): Single<Response<PublicRequest>> {
        val itemType = object : TypeToken<PublicRequest>() {}.type
        return mServices.callContentRequestDetail(contentRequestId).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of KMS of publick request
     */
    override fun callContentRequestKMS(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestKMS(page = page, map = filter).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content type of public request
     *
     */
    override fun callContentRequestContentTypeList(): Single<Response<ArrayList<BaseContentType>>> {
        // The token names ArrayList because the declared result is ArrayList<BaseContentType>. It
        // has to change together with that return type.
        val itemType = object : TypeToken<ArrayList<BaseContentType>>() {}.type
        return mServices.callContentRequestContentTypeList().flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function cancel content request
     */
    override fun callContentRequestCancel(programId: Int): Single<Response<ResponseBody>> {
        // Passed through without mapping. Callers use the response status and raw body.
        return mServices.callContentRequestCancel(contentRequestId = programId)
    }

    /**
     * Function get summary of request form public request
     */
    override fun callContentRequestRequestFormSummary(
        contentRequestId: Int,
        requestFormId: Int
    ): Single<Response<Summary>> {
        val itemType = object : TypeToken<Summary>() {}.type
        return mServices.callContentRequestRequestFormSummary(contentRequestId, requestFormId).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of request form section public request
     */
    override fun callContentRequestRequestFormSectionInformation(
        contentRequestId: Int,
        requestFormId: Int,
        requestSectionId: Int
    ): Single<Response<FormList>> {
        val itemType = object : TypeToken<FormList>() {}.type
        return mServices.callContentRequestRequestFormSectionInformation(
            contentRequestId,
            requestFormId,
            requestSectionId
        ).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function finish request form public request
     */
    override fun callContentRequestRequestFormFinish(
        contentRequestId: Int,
        requestFormId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callContentRequestRequestFormFinish(contentRequestId, requestFormId)
    }

    /**
     * Function submit request form section
     * @param programId is used in request program detail
     * @param formId is used in request form
     * @param sectionId is used in request form section
     *
     */
    override fun callContentRequestRequestFormSectionSubmit(
        csrftoken: String,
        programId: Int,
        formId: Int,
        sectionId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        // The CSRF token and the answer map go to the service unchanged, with no check that the
        // token is non-empty.
        return mServices.callContentRequestRequestFormSectionSubmit(
            csrftoken,
            contentRequestId = programId,
            requestFormId = formId,
            requestSectionId = sectionId,
            map = requestFormAnswer
        )
    }

    /**
     * Function cancel multiple content request
     * @param cancelMultipleContentRequest Parameter Object
     *
     */
    override fun callCancelMultipleContent(
        csrftoken: String,
        cancelMultipleContentRequest: CancelMultipleContentRequest
    ): Single<Response<ResponseBody>> {
        // The token and the request object are forwarded as given. The body is not parsed, so
        // callers read the raw response.
        return mServices.callCancelMultipleContent(csrftoken, request = cancelMultipleContentRequest)
    }

    /**
     * Function get all approver of step in content request
     * @param requestId is used in request program detail
     * @param stepId is used in request progress Step
     * @param approverContentId is used in request program step
     *
     */
    override fun callContentRequestProgressStepAccount(
        requestId: Int,
        stepId: Int,
        approverContentId: Int
    ): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestProgressStepAccount(
            requestId,
            stepId,
            approverContentId
        ).flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get reason list of cancel content request
     */
    override fun callCancelContentReasonList(): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callCancelContentReasonList().flatMap {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all the inquiry in ProgramContent
     * @param programId is used in request program inquiry
     */
    override fun callContentRequestInquiryList(
        programId: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestInquiryList(
            page = programId,
            map = filter
        ).flatMap {
            it.mapSingleResponse(itemType)
        }
    }


    /**
     * Function do step action with [programId] and [publicRequestStepRequestRequest]
     * @param programId Program Request ID
     * @param publicRequestStepRequestRequest Parameter Object
     *
     */
    override fun callContentRequestStepAction(
        programId: Int,
        publicRequestStepRequestRequest: PublicRequestStepRequestRequest
    ): Single<Response<ResponseBody>> {
        // This method's programId is sent as the service's requestId. Callers must pass the
        // program request id, not a program id.
        return mServices.callContentRequestStepAction(
            contentRequestId = programId,
            request = publicRequestStepRequestRequest
        )
    }
}
