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

import reactive.ApiObservable;

/**
 * Paged listings return BaseResponseList and take a page. Home, highlight and content type list
 * come back as plain lists.
 */
public interface ProviderRepository {
    ApiObservable<Response<ContentProviderAbout>> callContentProviderAbout(int id);
    ApiObservable<Response<List<HomeResponse>>> callContentProviderHome(int id);
    ApiObservable<Response<List<Highlight>>> callContentProviderHighlight(int provider_id);
    ApiObservable<Response<BaseResponseList>> callContentProviderList(int provider_id, int page, HashMap<String, Object> body);
    ApiObservable<Response<ContentProvider>> callContentProviderDetail(int id);
    ApiObservable<Response<List<BaseContentType>>> callContentProviderContentTypeList(int provider_id);
    /**
     * No page argument; the listing is selected by key and type.
     */
    ApiObservable<Response<BaseResponseList>> callContentProviderContentType(int provider_id, String key, int type);
    ApiObservable<Response<BaseResponseList>> callContentProviderInstructor(int provider_id, int page);
}
