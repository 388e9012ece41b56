/*
 * Koin definition that builds the learning-path schedule repository, passing one dependency
 * resolved by type from the scope. Injection parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearningPathScheduleRepositoryDefinition : (Scope, ParametersHolder) -> LearningPathScheduleRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningPathScheduleRepository {
        return LearningPathScheduleRepositoryImpl(scope.get())
    }
}
