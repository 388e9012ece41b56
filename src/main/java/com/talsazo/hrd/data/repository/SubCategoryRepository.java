/*
 * Declares lookups for a category's child subcategories and for content lists, either for a whole
 * category or for one subcategory within it, each list call taking a payload map of extra request
 * values.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

public interface SubCategoryRepository {
    Single<Response<List<SubCategory>>> callSubCategoryChildList(int categoryID);

    Single<Response<BaseResponseList>> callSubCategoryDetailContent(int categoryID, int subCategoryID, HashMap<String, Object> payloadHashMap);

    Single<Response<BaseResponseList>> callSubCategoryList(int categoryID, HashMap<String, Object> payloadHashMap);
}
