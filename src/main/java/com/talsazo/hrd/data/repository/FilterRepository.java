/*
 * Declares the lookups that feed filter choices. Each call returns an RxJava Single that emits one
 * Retrofit Response, so callers can read the HTTP status as well as the decoded body. Some lookups
 * take an int id and others take no argument.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.core.model.BasePagination;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Department;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import com.talsazo.hrd.data.model.response.success.publicrequest.Location;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

public interface FilterRepository {
    Single<Response<ArrayList<Filter.Option>>> callFilterInstructor();

    /**
     * Department and position results come wrapped in BasePagination, while instructor and
     * provider options come as a bare ArrayList, so callers unwrap the two kinds differently.
     */
    Single<Response<BasePagination<Department>>> callFilterTeamDashBoardDepartment(int id);

    Single<Response<ArrayList<Filter.Option>>> callFilterProvider();

    Single<Response<ArrayList<SubCategory>>> callFilterSubcategory();

    Single<Response<List<SubCategory>>> callFilterSubcategoryDetail(int categoryId);

    Single<Response<BasePagination<Filter.Option>>> callFilterTeamDashBoardPosition(int id);

    Single<Response<ArrayList<Location>>> callFilterRequestFormLocation(int train);

}
