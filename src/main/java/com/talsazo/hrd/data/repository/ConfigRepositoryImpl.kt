/*
 * Fetches app configuration for an app type and version through ConfigService. A Gson TypeToken
 * tells mapSingleResponse that the body is a ConfigResponse.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.remote.service.ConfigService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class ConfigRepositoryImpl(
    private val mServices: ConfigService
): ConfigRepository {
    override fun callConfig(
        appType: String,
        version: String
    ): Single<Response<ConfigResponse>> {
        // A new TypeToken object is created on each call, though the Type it describes is the same
        // every time.
        var type = object : TypeToken<ConfigResponse>() {}.type
        return mServices.callConfig(appType, version).flatMap { it.mapSingleResponse(type) }
    }
}
