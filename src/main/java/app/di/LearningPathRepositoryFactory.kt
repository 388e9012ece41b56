/*
 * Provides LearningPathRepository to Koin by wrapping the scope's LearningPathService in a new
 * LearningPathRepositoryImpl on every invoke; the parameters holder is never read.
 */
package app.di

import com.talsazo.hrd.data.remote.service.LearningPathService
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The LearningPathRepository definition DataModule registers; [instance] is the only one.
 */
internal class LearningPathRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, LearningPathRepository> {

    companion object {
        /**
         * The constructor is private, so this field is the only way to reach the definition.
         */
        val instance = LearningPathRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningPathRepository {
        return LearningPathRepositoryImpl(scope.get<LearningPathService>())
    }
}
