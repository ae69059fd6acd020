/*
 * Holds the application object and, on first use, builds the Retrofit client for ApiService, with
 * Gson reading bodies and ApiCallAdapterFactory turning each method into an ApiCall. onCreate
 * stores the instance for instance(), so calling instance() before onCreate throws because the
 * lateinit field is still unset.
 */
package com.smart.middle.base

import android.app.Application
import app.form.actions.ApiService
import com.smart.middle.R
import network.ApiCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The application: its settings (res/values/strings.xml) and the one ApiService. */
class BaseApp : Application() {
    val appKey: String by lazy { getString(R.string.app_key) }
    val appSecret: String by lazy { getString(R.string.app_secret) }
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        fun instance() = app
    }
}
