/*
 * Wires the app's dependencies in one Koin module. The API client is bound to a context-bound
 * component. ExampleService is a Retrofit proxy built from a NetworkConfig and a base URL that
 * both come from the Koin graph. The repository and service are singletons, while the use cases
 * are factories. The view model receives two use cases plus Preferences, each resolved by
 * parameter type.
 */
package com.talsazo.example

import api.ApiClient
import contextbinding.ContextBoundComponent
import com.talsazo.example.datasource.ExampleService
import com.talsazo.example.viewmodel.ExampleViewModel
import com.talsazo.example.viewmodel.ExampleViewModelImpl
import network.NetworkConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.account.data.AccountRepository2
import app.account.data.AccountRepositoryImpl2
import retrofit2.Retrofit
import usecase.ExampleFetchLoginUseCase
import usecase.ExampleFetchProfileUseCase

val appModule = module {

    /**
     * Client
     * */
    single<ApiClient> {
        ContextBoundComponent(androidContext())
    }

    /**
     * Service
     * */
    single<ExampleService> {
        val networkConfig = get<NetworkConfig>()
        // Needs a String registered under the "url" qualifier; if it is missing, Koin fails when
        // ExampleService is first resolved.
        val baseUrl = get<String>(named("url"))

        val retrofit = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)
            .apply {
                // Both factory lists are nullable, and null simply adds nothing. Retrofit consults
                // converters in the order they were added, so list order matters.
                networkConfig.converterFactories?.forEach {
                    addConverterFactory(it)
                }
            }.apply {
                networkConfig.callAdapterFactories?.forEach {
                    addCallAdapterFactory(it)
                }
            }
            .build()

        // As a single, this Retrofit instance and proxy are built once, on first request, and
        // shared.
        retrofit.create(ExampleService::class.java)
    }

    /**
     * Repository
     * */
    single<AccountRepository2> { AccountRepositoryImpl2(get()) }

    /**
     * UseCase
     * */
    factory<ExampleFetchLoginUseCase> {
        // Factory scope creates a new use case for every injection, but each one wraps the same
        // singleton dependency.
        ExampleFetchLoginUseCase(get())
    }
    factory<ExampleFetchProfileUseCase> {
        ExampleFetchProfileUseCase(get())
    }

    /**
     * ViewModel
     * */
    viewModel<ExampleViewModel> {
        // Each get() resolves by constructor position: the login use case, the profile use case,
        // then Preferences, which must be declared in the graph.
        ExampleViewModelImpl(get(), get(), get())
    }
}
