package com.talsazo.example

import client.ApiClient
import clientimpl.ApiClientImpl
import com.talsazo.example.datasource.ExampleService
import com.talsazo.example.viewmodel.ExampleViewModel
import com.talsazo.example.viewmodel.ExampleViewModelImpl
import network.NetworkConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.AccountRepository
import repository.AccountRepositoryImpl
import retrofit2.Retrofit
import usecase.ExampleFetchLoginUseCase
import usecase.ExampleFetchProfileUseCase

/**
 * Koin resolves every get() below by type, so each requested type needs exactly one definition in
 * this or another loaded module.
 */
val appModule = module {

    /**
     * Client
     * */
    single<ApiClient> {
        ApiClientImpl(androidContext())
    }

    /**
     * Service
     * */
    single<ExampleService> {
        val networkConfig = get<NetworkConfig>()
        // Without a String definition qualified as "url", this lookup fails when the service is
        // first requested.
        val baseUrl = get<String>(named("url"))

        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
            .apply {
                // A null list adds no factories. Retrofit tries factories in the order added, so
                // list order decides which converter handles a type.
                networkConfig.converterFactories?.forEach {
                    addConverterFactory(it)
                }
            }.apply {
                networkConfig.callAdapterFactories?.forEach {
                    addCallAdapterFactory(it)
                }
            }
            .build()

        retrofit.create(ExampleService::class.java)
    }

    /**
     * Repository
     * */
    single<AccountRepository> { AccountRepositoryImpl(get()) }

    /**
     * UseCase
     * */
    factory<ExampleFetchLoginUseCase> {
        ExampleFetchLoginUseCase(get())
    }
    factory<ExampleFetchProfileUseCase> {
        ExampleFetchProfileUseCase(get())
    }

    /**
     * ViewModel
     * */
    viewModel<ExampleViewModel> {
        // Arguments are resolved by type: the login use case first, then the profile use case.
        ExampleViewModelImpl(get(), get())
    }
}
