package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage;

import retrofit2.Response;

import yj.i_2;

public interface NodeRepository {
    /**
     * Takes the domain as a plain String; this interface checks no format.
     */
    i_2<Response<LitePackage>> callIsCenterAppSupportDomain(String domain_url);
}
