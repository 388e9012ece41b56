package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.remote.service.PageService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import yj.i_2

class PageRepositoryImpl(private val mServices: PageService) : PageRepository {
    override fun callPage(pageIndex: Int): i_2<Response<Page>> {
        // TypeToken<Page> must keep matching the declared Response<Page>. Nothing in this file
        // links them.
        val type = object : TypeToken<Page>() {}.type
        return mServices.callPage(pageIndex)
            .e { it.mapSingleResponse(type) }
    }
}
