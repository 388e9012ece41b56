/*
 * One call: an RxJava Single of a Retrofit Response carrying a Page, looked up by int id.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.page.Page;

import retrofit2.Response;

import io.reactivex.Single;

public interface PageRepository {
    Single<Response<Page>> callPage(int id);
}
