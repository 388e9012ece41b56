/*
 * Registers the storage feature in Koin: one StorageService and one StorageRepository for the
 * whole container, and a new upload use case on every injection. The service is built on the
 * shared NetworkConfig's client and factories, and every constructor argument is resolved by type
 * from the same container.
 */
package app.storage.koin

import app.storage.remote.StorageRepository
import app.storage.remote.StorageRepositoryImpl
import com.talsazo.storage.datasource.StorageService
import com.talsazo.storage.domain.GetPreSignedUrlUseCase
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.domain.UploadMultipartFileUseCase
import com.talsazo.storage.domain.UploadSingleFileUseCase
import com.talsazo.storage.domain.UploadSingleFileUseCase2
import com.talsazo.storage.domain.UploadUrlUseCase
import network.NetworkConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The file-storage feature: its service on the shared network config and the "url" base URL, the
 * repository over it (a single) and the upload use cases (factories).
 */
object StorageModules {
    val storageModule: Module = module {
        single<StorageService> {
            val config = get<NetworkConfig>()
            // The base URL is the String bound under the name "url"; Retrofit rejects it at this
            // call if it is not a valid HTTP URL.
            val builder = Retrofit.Builder().client(config.client).baseUrl(get<String>(named("url")))
            // A null factory list is skipped; otherwise the factories are added in list order,
            // which is the order Retrofit tries them in.
            config.converterFactories?.forEach { builder.addConverterFactory(it) }
            config.callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }
            builder.build().create(StorageService::class.java)
        }
        single<StorageRepository> { StorageRepositoryImpl(get(), get()) }
        factory { GetPreSignedUrlUseCase(get()) }
        factory { UploadUrlUseCase(get()) }
        factory { UploadSingleFileUseCase(get()) }
        factory { UploadSingleFileUseCase2(get()) }
        factory { UploadMultipartFileUseCase(get()) }
        factory { UploadFileDispatchUseCase(get(), get()) }
    }
}
