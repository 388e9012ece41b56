/*
 * Sends a domain string to NodeService and returns the reply as an ApiObservable. The reply is
 * mapped to a LitePackage through mapSingleResponse with a TypeToken type.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage
import com.talsazo.hrd.data.remote.service.NodeService
import com.google.gson.reflect.TypeToken
import reactive.ApiObservable
import retrofit2.Response

class NodeRepositoryImpl(
    private val mServices: NodeService
) : NodeRepository {

    override fun callIsCenterAppSupportDomain(domain: String): ApiObservable<Response<LitePackage>> {
        // domain is forwarded as given, and empty or malformed values are not checked here.
        val type = object : TypeToken<LitePackage>() {}.type
        return mServices.callIsCenterAppSupportDomain(domain)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }
}
