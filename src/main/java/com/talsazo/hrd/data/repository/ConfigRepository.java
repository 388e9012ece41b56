package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.config.ConfigResponse;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for retrieving platform configuration data.
 */
public interface ConfigRepository {

    /**
     * Fetches the platform configuration from the remote server.
     */
    Single<Response<ConfigResponse>> callConfig(String key,String platformKey);
}
