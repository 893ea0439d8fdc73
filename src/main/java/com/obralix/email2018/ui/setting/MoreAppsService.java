/*
 * Retrofit call that fetches a store path for the given package name.
 */
package com.obralix.email2018.ui.setting;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoreAppsService {
    @GET("api/more-apps")
    Call<MoreAppsResponse> getMoreApps(@Query("package") String packageName);
}
