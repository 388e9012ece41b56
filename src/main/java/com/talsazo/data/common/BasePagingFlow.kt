/*
 * Loads one page through subclass hooks, maps the response to models and returns a Paging 3 page.
 * Network, HTTP and state failures become error results, and prevKey persists across loads.
 */
package com.talsazo.data.common

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException

abstract class BasePagingFlow<Key : Any, Response, Model : Any> : PagingSource<Key, Model>() {

    /**
     * Kept between loads so getPrevKey can build the new previous key from the last one.
     */
    var prevKey: Key? = null
    override fun getRefreshKey(state: PagingState<Key, Model>): Key? = null

    override val keyReuseSupported: Boolean = true

    abstract fun getNextKey(startKey: Key?, list: List<Model>): Key?
    abstract fun getPrevKey(startKey: Key?, prevKey: Key?): Key?

    abstract fun isForceReFetch(): Boolean

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Model> {
        return try {
            // A forced refetch drops the key, so the service is called as for the first page.
            val key =  if (isForceReFetch()) null else params.key
            val nextKey = callService(key)
            val list = mapResponse(nextKey)
            // Runs after mapping, so a failure above leaves the stored prevKey unchanged.
            prevKey = getPrevKey(key, prevKey)

            LoadResult.Page(
                data = list,
                prevKey = prevKey,
                nextKey = getNextKey(key, list)
            )

        } catch (e: IOException) {
            // Other exception types are not caught and propagate out of load.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        } catch (e: IllegalStateException) {
            LoadResult.Error(e)
        }
    }

    abstract suspend fun callService(key: Key?): Response
    abstract fun mapResponse(response: Response): List<Model>
}
