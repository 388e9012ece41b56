/*
 * Declares provider lookups as RxJava Singles of Retrofit Response. The about, home, highlight,
 * detail and content-type list calls return typed models, while the list, content-type and
 * instructor calls return a generic BaseResponseList.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.highlight.Highlight;
import com.talsazo.hrd.data.model.response.success.home.HomeResponse;
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider;
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

public interface ProviderRepository {
    Single<Response<ContentProviderAbout>> callContentProviderAbout(int id);
    Single<Response<List<HomeResponse>>> callContentProviderHome(int id);
    Single<Response<List<Highlight>>> callContentProviderHighlight(int provider_id);
    /**
     * The only call here that takes both a page number and a HashMap body.
     */
    Single<Response<BaseResponseList>> callContentProviderList(int provider_id, int page, HashMap<String, Object> body);
    Single<Response<ContentProvider>> callContentProviderDetail(int id);
    Single<Response<List<BaseContentType>>> callContentProviderContentTypeList(int provider_id);
    /**
     * Selects by a String key and an int type and takes no page, unlike the instructor list.
     */
    Single<Response<BaseResponseList>> callContentProviderContentType(int provider_id, String key, int type);
    Single<Response<BaseResponseList>> callContentProviderInstructor(int provider_id, int page);
}
