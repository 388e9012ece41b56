package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.Category;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for all category-related operations including content
 * lists, sub-category search, detail, and content-type management.
 */
public interface CategoryRepository {

    /**
     * Fetches a paged list of categories.
     *
     * @param pageSize the maximum number of items per page
     * @param page     the current page number
     * @param filter   the filter parameters
     */
    Single<Response<BaseResponseList>> callCategoryList(int pageSize, int page, HashMap<String, String> filter);

    /**
     * Fetches a paged list of the contents of category [idCategory].
     *
     * @param pageSize the maximum number of items per page
     * @param page     the current page number
     * @param filter   the filter parameters
     */
    Single<Response<BaseResponseList>> callCategoryContentType(int pageSize, int page, int idCategory, HashMap<String, Object> filter);

    /**
     * Fetches search results for sub-category [subCategoryId] with the given [title].
     *
     * @param page    the current page number
     * @param title   the search keyword
     * @param subCategoryId the ID of the category to search
     */
    Single<Response<BaseResponseList>> callCategorySearch(int subCategoryId, int page, String title, String data);

    /**
     * Searches a sub-category with the given filter parameters.
     *
     * @param page        the current page number
     * @param pageSize    the maximum number of items per page
     * @param q           the search keyword
     */
    Single<Response<BaseResponseList>> callNewSubCategorySearch(int pageSize, int page, String q, HashMap<String, Object> filter);

    /**
     * Searches a sub-category.
     */
    Single<Response<BaseResponseList>> callSubCategorySearch(int pageSize, int page, String q, String encrypted);

    /**
     * Fetches the detail of category [categoryId].
     */
    Single<Response<Category>> callCategoryDetail(int categoryId);

    /**
     * Fetches the content types of category [categoryId].
     */
    Single<Response<List<BaseContentType>>> callCategoryContentTypeList(int categoryId);

    /**
     * Fetches the content types used for filtering.
     */
    Single<Response<List<BaseContentType>>> callFilterContentType();
}
