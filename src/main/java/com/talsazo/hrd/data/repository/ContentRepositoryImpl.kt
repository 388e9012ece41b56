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
import yj.i_2

/**
 * Each non-paged call hands the service result to mapSingleResponse with a Gson type that matches
 * the declared result type. Calls that return a raw ResponseBody are passed through unchanged.
 */
class ContentRepositoryImpl(private val mServices: ContentService): ContentRepository {

    /**
     * Function get all of program of content list request public request
     *
     */
    override fun callContentRequestRequestList(programId: Int): i_2<Response<BaseResponseList>> {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build
        // the declared type even though JVM generics are erased.
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestRequestList(programId).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Returns the raw body with no mapping, so the caller reads the report bytes itself.
     */
    override fun callContentRequestReport(requestId: Int): i_2<Response<ResponseBody>> {
        return mServices.callContentRequestReport(requestId = requestId)
    }

    /**
     * Function get all of status request public request
     *
     */
    override fun callContentRequestStatus(): i_2<Response<Status>> {
        val itemType = object : TypeToken<Status>() {}.type
        return mServices.callContentRequestStatus().e {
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
    ): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callTeamDashBoardAccountContentProvider(
            accountId = accountId,
            date = date,
            month = month
        ).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content provider of MyContent
     */
    override fun callMyContent(): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callMyContent().e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content provider of MyContent with pagination
     */
    override fun callMyContentwithPage(page: Int): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callMyContentwithPage(page = page).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program of content provider
     */
    override fun callVelraLioList(
        programId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callVelraLioList(programId, page, filter).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program detail content provider
     */
    override fun callVelraLioDetail(programId: Int): i_2<Response<LearningProgram>> {
        val itemType = object : TypeToken<LearningProgram>() {}.type
        return mServices.callVelraLioDetail(programId = programId).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of program about content provider
     */
    override fun callVelraLioAbout(programId: Int): i_2<Response<ContentProviderAbout>> {
        val itemType = object : TypeToken<ContentProviderAbout>() {}.type
        return mServices.callVelraLioAbout(programId = programId).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content type of program content provider
     */
    override fun callVelraLioContentTypeList(programId: Int): i_2<Response<List<BaseContentType>>> {
        // The full List<BaseContentType> is captured so each element becomes a BaseContentType.
        // Without it, Gson would produce untyped maps.
        val itemType = object : TypeToken<List<BaseContentType>>() {}.type
        return mServices.callVelraLioContentTypeList(programId = programId).e {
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
        object : BasePagingFlow<Int, PublicRequest>() {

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
        programId: Int,
        contentTypeId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        // The filter map is passed to the service as is, and its keys and values are not checked
        // here.
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callVelraLioContentTypeDetail(
            programId,
            contentTypeId,
            page,
            filter
        ).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get detail of public request
     */
    override fun callContentRequestDetail(programRequestId: Int): i_2<Response<PublicRequest>> {
        val itemType = object : TypeToken<PublicRequest>() {}.type
        return mServices.callContentRequestDetail(programRequestId).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of KMS of publick request
     */
    override fun callContentRequestKMS(
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestKMS(page = page, filter = filter).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of content type of public request
     *
     */
    override fun callContentRequestContentTypeList(): i_2<Response<ArrayList<BaseContentType>>> {
        // The token names ArrayList because the declared result is ArrayList<BaseContentType>. It
        // has to change together with that return type.
        val itemType = object : TypeToken<ArrayList<BaseContentType>>() {}.type
        return mServices.callContentRequestContentTypeList().e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function cancel content request
     */
    override fun callContentRequestCancel(programId: Int): i_2<Response<ResponseBody>> {
        // Passed through without mapping. Callers use the response status and raw body.
        return mServices.callContentRequestCancel(programId = programId)
    }

    /**
     * Function get summary of request form public request
     */
    override fun callContentRequestRequestFormSummary(
        programId: Int,
        formId: Int
    ): i_2<Response<Summary>> {
        val itemType = object : TypeToken<Summary>() {}.type
        return mServices.callContentRequestRequestFormSummary(programId, formId).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get all of request form section public request
     */
    override fun callContentRequestRequestFormSectionInformation(
        programId: Int,
        formId: Int,
        sectionId: Int
    ): i_2<Response<FormList>> {
        val itemType = object : TypeToken<FormList>() {}.type
        return mServices.callContentRequestRequestFormSectionInformation(
            programId,
            formId,
            sectionId
        ).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function finish request form public request
     */
    override fun callContentRequestRequestFormFinish(
        programId: Int,
        formId: Int
    ): i_2<Response<ResponseBody>> {
        return mServices.callContentRequestRequestFormFinish(programId, formId)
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
    ): i_2<Response<ResponseBody>> {
        // The CSRF token and the answer map go to the service unchanged, with no check that the
        // token is non-empty.
        return mServices.callContentRequestRequestFormSectionSubmit(
            csrftoken,
            programId = programId,
            formId = formId,
            sectionId = sectionId,
            requestFormAnswer = requestFormAnswer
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
    ): i_2<Response<ResponseBody>> {
        // The token and the request object are forwarded as given. The body is not parsed, so
        // callers read the raw response.
        return mServices.callCancelMultipleContent(csrftoken, requestBody = cancelMultipleContentRequest)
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
    ): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestProgressStepAccount(
            requestId,
            stepId,
            approverContentId
        ).e {
            it.mapSingleResponse(itemType)
        }
    }

    /**
     * Function get reason list of cancel content request
     */
    override fun callCancelContentReasonList(): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callCancelContentReasonList().e {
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
    ): i_2<Response<BaseResponseList>> {
        val itemType = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callContentRequestInquiryList(
            programId = programId,
            filter = filter
        ).e {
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
    ): i_2<Response<ResponseBody>> {
        // This method's programId is sent as the service's requestId. Callers must pass the
        // program request id, not a program id.
        return mServices.callContentRequestStepAction(
            requestId = programId,
            requestBody = publicRequestStepRequestRequest
        )
    }
}
