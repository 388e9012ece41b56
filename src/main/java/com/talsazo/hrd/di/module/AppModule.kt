package com.talsazo.hrd.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.talsazo.hrd.data.remote.Services
import network.NetworkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * Provides application-level dependencies.
 *
 * @property application The Android Application instance.
 */
class AppModule(private val application: Application) :
    KoinComponent {

        /**
         * Both values are resolved lazily from Koin on first access, so the "url" qualifier must
         * be registered before createServices runs.
         */
        private val baseUrl: String by inject(named("url"))
        private val networkConfig: NetworkConfig by inject()

        /**
         * Creates an instance of [Services] for network API calls.
         *
         * Builds a Retrofit instance using the base URL and network configuration,
         * adds converter and call adapter factories, and returns the Services interface.
         *
         * @return An instance of [Services] for making network requests.
         */
        fun createServices(): Services {
        // Build retrofit instance.
        val retrofitBuilder = Retrofit.Builder()
            .client(networkConfig.client)
            .baseUrl(baseUrl)

        // Add converter factories
        networkConfig.converterFactories?.forEach { converterFactory ->
            retrofitBuilder.addConverterFactory(converterFactory)
        }

        // Add call adapter factories
        networkConfig.callAdapterFactories?.forEach { adapterFactory ->
            retrofitBuilder.addCallAdapterFactory(adapterFactory)
        }

        // Create and return the  instance used for making network requests.
        val retrofit = retrofitBuilder.build()

        // Retrofit consults converters and adapters in the order added, so the list order from
        // networkConfig decides which factory handles a type.
        return retrofit.create(Services::class.java)
        }

        /**
         * Recomputed on every access: each read rebuilds the master key and returns a new
         * EncryptedSharedPreferences over the "talsazo-prefs" file.
         */
        val preferences: SharedPreferences
            get() {
                // Get regular preferences
                val regularPrefs = application.getSharedPreferences("demo-prefs", Context.MODE_PRIVATE)
                
                // Check if there are existing plain preferences
                val hasPlainPreferences = regularPrefs.all.isNotEmpty()
                
                // Any data in the unencrypted "demo-prefs" file is erased, not migrated, so those
                // values are lost on each access that finds them.
                if (hasPlainPreferences) {
                        // Clear existing plain preferences
                        regularPrefs.edit().clear().apply()
                }
                
                // Create master key for encryption
                val spec = MasterKey.Builder(application, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                
                // Create encrypted preferences
                return EncryptedSharedPreferences.create(
                        application,
                        "talsazo-prefs",
                        spec,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
}
