/*
 * Builds one Retrofit instance on first use, with Gson for JSON bodies, and returns it on every
 * later call.
 */
package com.obralix.email2018.ui.setting;

import com.obralix.email2018.BaseApplication;
import com.obralix.mail.email.emailclient.pro.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the maker's web API; its address is the api_base_url setting.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Retrofit rejects a base URL from api_base_url whose path does not end in a slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
