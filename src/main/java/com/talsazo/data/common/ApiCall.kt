package com.talsazo.data.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One API call as a cold Flow: each collection calls the service once and emits the mapped
 * result. Errors from the service or the mapping reach the collector.
 *
 * Like a Java base class with platform types, implementations may declare callService and
 * mapResponse with nullable results; a null is handed on as it is.
 */
abstract class ApiCall<From, To> {

    abstract suspend fun callService(): From?

    abstract fun mapResponse(from: From): To?

    @Suppress("UNCHECKED_CAST")
    fun execute(): Flow<To> = flow {
        emit(mapResponse(callService() as From) as To)
    }
}
