package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.version.Version;

import retrofit2.Response;

import yj.i_2;

public interface VersionRepository {
    /**
     * Both platform and version are passed as plain strings, and no format is checked here.
     */
    i_2<Response<Version>> callVersion(String platform, String version);
}
