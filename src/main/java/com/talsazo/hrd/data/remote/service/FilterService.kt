/*
 * Declares Retrofit GET endpoints that fetch option lists for filters: instructors, providers,
 * subcategories, request-form locations, departments, positions and content types. Several lists
 * come in two forms over one path, a suspend call and an RxJava Single that wraps the raw
 * Response. Every call sends format, which defaults to json.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface FilterService {

    /**
     * The suspend form returns the decoded body directly, so Retrofit throws on a non-2xx status.
     * The Single form on the same path keeps the status code and the error body for the caller.
     */
    @GET("filter/instructor/")
    suspend fun callFilterInstructorSuspend(@Query("format") format: String = "json") : BaseResponse<ArrayList<Filter.Option>>

    @GET("filter/instructor/")
    fun callFilterInstructor(@Query("format") format: String = "json") : Single<Response<BaseResponse<ArrayList<Filter.Option>>>>

    @GET("filter/provider/")
    suspend fun callFilterProviderSuspend(@Query("format") format: String = "json") : BaseResponse<ArrayList<Filter.Option>>

    @GET("filter/provider/")
    fun callFilterProvider(@Query("format") format: String = "json") : Single<Response<BaseResponse<ArrayList<Filter.Option>>>>

    @GET("filter/sub-category/")
    suspend fun callFilterSubcategorySuspend(@Query("format") format: String = "json") : BaseResponse<ArrayList<SubCategory>>

    @GET("filter/sub-category/")
    fun callFilterSubcategory(@Query("format") format: String = "json") : Single<Response<BaseResponse<ArrayList<SubCategory>>>>

    /**
     * The category id fills the path segment, which scopes the result to that category. The reply
     * is decoded as a List rather than the ArrayList used by the unscoped call.
     */
    @GET("filter/sub-category/{category_id}/")
    fun callFilterSubcategoryDetail(@Path("category_id") categoryId: Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<List<SubCategory>>>>

    @GET("filter/request-form/location/{location_id}/")
    fun callFilterRequestFormLocation(@Path("location_id") locationId: Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<ArrayList<Location>>>>

    /**
     * The results are paginated inside BasePagination. The page defaults to 1, and passing null
     * drops the page query entirely, because Retrofit omits null query values.
     */
    @GET("om/department/")
    fun callFilterTeamDashBoardDepartment(@Query("page") page: Int? = 1, @Query("format") format: String = "json") : Single<Response<BaseResponse<BasePagination<Department>>>>

    @GET("om/position")
    fun callFilterTeamDashBoardPosition(@Query("page") page: Int? = 1, @Query("format") format: String = "json") : Single<Response<BaseResponse<BasePagination<Filter.Option>>>>

    /**
     * The reply is a bare list, not wrapped in BaseResponse. The second parameter is sent as
     * is_expand_learning_material. The exclude value is sent as a single comma-joined string.
     */
    @GET("filter/content-type/service/grow/")
    suspend fun getGrowFilterContentTypeList(
        @Query("is_expand_coniclex") isExpandConiclex: Boolean = true,
        @Query("is_expand_learning_material") isExpandObviLin: Boolean = true,
        @Query("is_expand_learning_path") isExpandLearningPath: Boolean = false,
        @Query("exclude") exclude: String = "onboard,survey,class_program",
        @Query("format") format: String = "json"
    ): ArrayList<BaseContentType>

}
