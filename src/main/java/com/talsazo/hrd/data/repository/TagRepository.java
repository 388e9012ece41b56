package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;

import retrofit2.Response;

import yj.i_2;

public interface TagRepository {
    /**
     * Tags are listed per material type and return a BaseResponseList.
     */
    i_2<Response<BaseResponseList>> callMaterialTypeTagList(int materialTypeId);
}
