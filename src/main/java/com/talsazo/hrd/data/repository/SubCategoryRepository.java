package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import yj.i_2;

/**
 * Both content calls need the parent categoryID; the detail call also needs subCategoryID.
 */
public interface SubCategoryRepository {
    /**
     * Returns a plain list, not a paged BaseResponseList.
     */
    i_2<Response<List<SubCategory>>> callSubCategoryChildList(int categoryID);

    i_2<Response<BaseResponseList>> callSubCategoryDetailContent(int categoryID, int subCategoryID, HashMap<String, Object> payloadHashMap);

    i_2<Response<BaseResponseList>> callSubCategoryList(int categoryID, HashMap<String, Object> payloadHashMap);
}
