/*
 * Exposes the instructor endpoints of InstructorService as typed ApiObservable streams. Each
 * method forwards its arguments unchanged to the service. It then flatMaps the Response through
 * mapSingleResponse with a TypeToken for the expected body. Paging, sizes and filter values are
 * therefore decided entirely by callers.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.service.InstructorService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import reactive.ApiObservable

class InstructorRepositoryImpl(private val mServices: InstructorService) : InstructorRepository {

    /**
     * contentType and page are forwarded together with the instructor id, and the result is
     * decoded as the BaseResponseList page wrapper.
     */
    override fun callInstructorContentType(
        id: Int,
        contentType: String,
        page: Int
    )
            : ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callInstructorContentType(id, contentType, page).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callInstructorContentTypeList(id: Int): ApiObservable<Response<List<BaseContentType>>> {
        // The TypeToken keeps the List element type BaseContentType, which a plain class literal
        // would lose to erasure.
        val typeToken = object : TypeToken<List<BaseContentType>>() {}.type
        return mServices.callInstructorContentTypeList(id).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * The filter map is passed as is, so its keys and values must already be in the form the
     * service expects. page and size are not checked here.
     */
    override fun callInstructorList(
        page: Int,
        size: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callInstructorList(
            page,
            size,
            filter
        ).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callInstructorProfile(id: Int): ApiObservable<Response<InstructorProfile>> {
        val typeToken = object : TypeToken<InstructorProfile>() {}.type
        return mServices.callInstructorProfile(id).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

}
