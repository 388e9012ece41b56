/*
 * Turns the current filter state into a paged list of external trainings and also exposes a
 * separate total count. Each new filter pair becomes query params, and a result equal to the last
 * one is skipped. flatMapLatest then drops the previous query's paging flow. The result is cached
 * in viewModelScope, so collectors share one loaded list. The count comes straight from the
 * repository and does not depend on the filters.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse
import com.talsazo.hrd.data.repository.ExternalTrainingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ExternalTrainingListViewModelImpl constructor(
    private val repository: ExternalTrainingRepository
) : ExternalTrainingListViewModel() {

    /**
     * This property must be declared before pagingData, because getTrainingFlow reads it while
     * pagingData is set up. Declared later, it would still be null at that point. The first map
     * holds query params, and the second maps numeric string keys to count strings.
     */
    private val filterState =
        MutableStateFlow(emptyMap<String, Any?>() to emptyMap<String, String>())

    private val pagingData = getTrainingFlow()
        .map { buildQueryParams(it) }
        .distinctUntilChangedBy { it }
        .flatMapLatest { repository.getExternalTrainingList(it) }
        .cachedIn(viewModelScope)

    private val listCount = repository.getExternalTrainingListCount()
        .distinctUntilChangedBy { it }

    override fun getTrainingFlow(): MutableStateFlow<Pair<Map<String, Any?>, Map<String, String>>> = filterState

    override fun getTrainingPagingFlow(): Flow<PagingData<ExternalTrainingResponse>> = pagingData

    override fun getCountFlow(): Flow<Int> = listCount

    private fun buildQueryParams(
        pair: Pair<Map<String, Any?>, Map<String, String>>
    ): HashMap<String, Any> {

        val (params, list) = pair

        // This keeps entries whose count parses to a number above zero and picks the one with the
        // highest key (keys that are not numeric count as 0). It then takes that entry's count
        // value. For {"1":"5","2":"0","3":"2"} the entries kept are "1" and "3", so category
        // becomes "2".
        val category = list.toList()
            .filter { (_, count) ->
                count.toIntOrNull()?.let { it > 0 } ?: false
            }
            .maxByOrNull { (key, _) -> key.toIntOrNull() ?: 0 }
            ?.second

        // This overrides any "category" already present in params. An empty second map gives null,
        // so the key is then removed below.
        val finalParams = params + ("category" to category)

        // drop entries whose value is null
        return HashMap(
            finalParams.mapNotNull { (k, v) ->
                v?.let { k to it }
            }.toMap()
        )
    }
}
