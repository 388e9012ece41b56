package com.talsazo.hrd.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.talsazo.hrd.data.model.request.PathwayRequest
import java.io.IOException
import retrofit2.HttpException

/**
 * What one page load sends: the filters as the query map, the page number and the page size.
 */
data class PageParams(
    val filterParams: HashMap<String, Any>,
    val currentPage: Int,
    val pageSize: Int,
)

/**
 * The learning-path list filters, from page 1.
 */
fun PathwayRequest.toParams() = PageParams(map ?: hashMapOf(), 1, pageSize)

/**
 * A page-numbered PagingSource for lists whose loads only differ in the page: each load hands
 * fetch the starting params with currentPage set to the page to load, and fetch returns that
 * page's items with the page number the server reports. The next page is that number plus one;
 * an empty page ends the list. A network or HTTP failure becomes a LoadResult.Error.
 */
class BasePagingSource<Model : Any>(
    private val params: PageParams,
    private val fetch: suspend (PageParams) -> Pair<List<Model>?, Int?>
) : PagingSource<Int, Model>() {

    override fun getRefreshKey(state: PagingState<Int, Model>): Int? = null

    override suspend fun load(loadParams: LoadParams<Int>): LoadResult<Int, Model> {
        return try {
            val page = loadParams.key ?: params.currentPage
            val (items, loadedPage) = fetch(params.copy(currentPage = page))
            LoadResult.Page(
                data = items.orEmpty(),
                prevKey = null,
                nextKey = if (items.isNullOrEmpty()) null else (loadedPage ?: page) + 1
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
