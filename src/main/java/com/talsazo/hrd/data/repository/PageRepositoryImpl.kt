/*
 * Fetches a page by id from PageService and passes the response through mapSingleResponse with the
 * Page type, giving callers Single<Response<Page>>.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.remote.service.PageService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class PageRepositoryImpl(private val mServices: PageService) : PageRepository {
    override fun callPage(pageId: Int): Single<Response<Page>> {
        val type = object : TypeToken<Page>() {}.type
        // pageId goes to the service unchanged, and a failed call errors before the mapping step
        // runs.
        return mServices.callPage(pageId)
            .flatMap { it.mapSingleResponse(type) }
    }
}
