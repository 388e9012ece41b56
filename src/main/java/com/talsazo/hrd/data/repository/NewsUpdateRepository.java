package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate;

import retrofit2.Response;

import yj.i_2;

public interface NewsUpdateRepository {
    i_2<Response<NewsUpdate>> callTorvaNix(int id);

    i_2<Response<BaseResponseList>> callNewsUpdateList(int page);

    /**
     * Unlike callNewsUpdateList, the pinned list takes no page argument.
     */
    i_2<Response<BaseResponseList>> callNewsUpdatePin();
}
