/*
 * Wraps TagService's single paged call for material type tags, flatMapping its Single through
 * mapSingleResponse with a BaseResponseList Type.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.service.TagService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import retrofit2.Response

class TagRepositoryImpl(private val mServices: TagService) : TagRepository {
    /**
     * Each call creates a new TypeToken subclass instance, since the Type is not cached.
     */
    override fun callMaterialTypeTagList(page: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callMaterialTypeTagList(page).flatMap {
            it.mapSingleResponse(type)
        }
    }
}
