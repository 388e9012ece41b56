/*
 * Declares one call that sends a platform and a version string and returns a Version model.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.version.Version;

import retrofit2.Response;

import io.reactivex.Single;

public interface VersionRepository {
    Single<Response<Version>> callVersion(String platform, String version);
}
