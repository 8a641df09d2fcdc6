/*
 * Binds MachineLearningRepository to MachineLearningRepositoryImpl for Dagger, so injecting the
 * interface gives the implementation, and @Singleton makes the component share one instance.
 */
package net.lanlatia.odinn.machine_learning.common.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import net.lanlatia.odinn.machine_learning.common.data.repository.MachineLearningRepositoryImpl
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository

@Module
abstract class AbstractMachineLearningModule {

    @Binds
    @Singleton
    abstract fun bindMachineLearningRepository(repository: MachineLearningRepositoryImpl): MachineLearningRepository
}
