/*
 * Supplies an AldeZoRepository to Koin. The object is a two-argument definition function that
 * takes the resolving scope and the call's parameter holder. It pulls an AldeZoService out of the
 * scope and wraps it in AldeZoRepositoryImpl.
 */
package app.di

import com.talsazo.hrd.ui.main.content.minor.aldezo.repository.AldeZoRepository
import com.talsazo.hrd.ui.main.content.minor.aldezo.repository.AldeZoRepositoryImpl
import com.talsazo.hrd.ui.main.content.minor.aldezo.service.AldeZoService
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AldeZoRepositoryFactory : Lambda<AldeZoRepository>(2), Function2<Scope, ParametersHolder, AldeZoRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AldeZoRepository {
        // Throws if no AldeZoService is registered in the scope.
        val service = scope.get<AldeZoService>(AldeZoService::class, null, null)
        return AldeZoRepositoryImpl(service)
    }
}
