package datastore

import android.content.Context

/**
 * The store app.di's AppModule registers as a single. Its callers show only a constructor whose one
 * argument Koin resolves; nothing reads a member of it.
 */
class DataStore(private val context: Context)
