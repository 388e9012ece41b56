/*
 * Fetches version information for a given version and device string, and converts the Single
 * response through mapSingleResponse into a Version.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.remote.service.VersionService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class VersionRepositoryImpl(
    private val mServices: VersionService
) : VersionRepository {

    override fun callVersion(version: String, device: String): Single<Response<Version>> {
        // The TypeToken carries the target type to mapSingleResponse, which is told to parse the
        // body as Version.
        val type = object : TypeToken<Version>() {}.type
        return mServices.callVersion(version, device).flatMap { it.mapSingleResponse(type) }
    }
}
