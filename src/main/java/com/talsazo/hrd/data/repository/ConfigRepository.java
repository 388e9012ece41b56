package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.config.ConfigResponse;

import retrofit2.Response;

import yj.i_2;

/**
 * Repository interface for retrieving platform configuration data.
 */
public interface ConfigRepository {

    /**
     * Fetches the platform configuration from the remote server.
     */
    i_2<Response<ConfigResponse>> callConfig(String key,String platformKey);
}
