/*
 * Fetches a paged progress log for an id for one of ten kinds: activity, article, audio, class,
 * course, document, learning path, live, onboard or video. Each kind has its own
 * ProgressLogService call. Every method passes id and page through unchanged, then flatMaps the
 * response into mapSingleResponse with the ProgressLog type, so all kinds yield the same
 * ProgressLog shape. The class keeps only the injected service, so the calls are independent of
 * one another.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.remote.service.ProgressLogService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

/**
 * Each override repeats the same three steps: it builds the type, calls the service, and flatMaps
 * into mapSingleResponse. The overrides differ only in which service method they call.
 */
class ProgressLogRepositoryImpl(private val mServices: ProgressLogService) : ProgressLogRepository {
    override fun callActivityProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        // The TypeToken is rebuilt on each call, and since ProgressLog takes no type arguments it
        // resolves to the same Type every time.
        val type = object : TypeToken<ProgressLog>() {}.type
        // id and page reach the service as given, with no range check here, so page numbering
        // follows the service.
        return mServices.callActivityProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callArticleProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callArticleProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callAudioProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callAudioProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callClassProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callClassProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCourseProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callCourseProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callDocumentProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callDocumentProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callLearningPathProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callLearningPathProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callLiveProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callLiveProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callOnboardProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        return mServices.callOnboardProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callVideoProgressLog(
        id: Int,
        page: Int
    ): Single<Response<ProgressLog>> {
        val type = object : TypeToken<ProgressLog>() {}.type
        // As in every method above, an error from the service call skips mapSingleResponse and
        // reaches the subscriber as is.
        return mServices.callVideoProgressLog(id, page)
            .flatMap { it.mapSingleResponse(type) }
    }
}
