/*
 * Declares one call: it sends a domain URL string and gets back a LitePackage wrapped in a
 * Retrofit Response.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage;

import retrofit2.Response;

import io.reactivex.Single;

public interface NodeRepository {
    Single<Response<LitePackage>> callIsCenterAppSupportDomain(String domain_url);
}
