package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.Category;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import yj.i_2;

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
    i_2<Response<BaseResponseList>> callCategoryList(int pageSize, int page, HashMap<String, String> filter);

    /**
     * Fetches a paged list of the contents of category [idCategory].
     *
     * @param pageSize the maximum number of items per page
     * @param page     the current page number
     * @param filter   the filter parameters
     */
    i_2<Response<BaseResponseList>> callCategoryContentType(int pageSize, int page, int idCategory, HashMap<String, Object> filter);

    /**
     * Fetches search results for sub-category [subCategoryId] with the given [title].
     *
     * @param page    the current page number
     * @param title   the search keyword
     * @param subCategoryId the ID of the category to search
     */
    i_2<Response<BaseResponseList>> callCategorySearch(int subCategoryId, int page, String title, String data);

    /**
     * Searches a sub-category with the given filter parameters.
     *
     * @param page        the current page number
     * @param pageSize    the maximum number of items per page
     * @param q           the search keyword
     */
    i_2<Response<BaseResponseList>> callNewSubCategorySearch(int pageSize, int page, String q, HashMap<String, Object> filter);

    /**
     * Searches a sub-category.
     */
    i_2<Response<BaseResponseList>> callSubCategorySearch(int pageSize, int page, String q, String encrypted);

    /**
     * Fetches the detail of category [categoryId].
     */
    i_2<Response<Category>> callCategoryDetail(int categoryId);

    /**
     * Fetches the content types of category [categoryId].
     */
    i_2<Response<List<BaseContentType>>> callCategoryContentTypeList(int categoryId);

    /**
     * Fetches the content types used for filtering.
     */
    i_2<Response<List<BaseContentType>>> callFilterContentType();
}
