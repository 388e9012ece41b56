/*
 * Declares news reads as RxJava Singles: one NewsUpdate by id, a page of items as
 * BaseResponseList, and callNewsUpdatePin, which takes no arguments.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate;

import retrofit2.Response;

import io.reactivex.Single;

public interface NewsUpdateRepository {
    Single<Response<NewsUpdate>> callTorvaNix(int id);

    Single<Response<BaseResponseList>> callNewsUpdateList(int page);

    Single<Response<BaseResponseList>> callNewsUpdatePin();
}
