/*
 * Posts a reset-code request with Retrofit and maps the result onto an ApiCallback. Only a
 * successful HTTP answer whose body is present and reports success counts as success.
 */
package com.obralix.email2018.data.remote;

import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.data.remote.model.ResetResponse;
import com.obralix.email2018.ui.setting.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the web API to mail a reset code to an address.
 */
public class ResetPasswordRepository {
    /**
     * Retrofit builds the implementation, and the three values go as form fields of one POST.
     */
    interface ResetService {
        @FormUrlEncoded
        @POST("api/reset-code")
        Call<ResetResponse> sendResetCode(@Field("package") String packageName, @Field("email") String email,
                                          @Field("code") String code);
    }

    public void sendResetCode(String packageName, String email, String code, final ApiCallback<ResetResponse> callback) {
        // A new service proxy is built on each call. enqueue runs the request in the background,
        // and on Android Retrofit delivers the callbacks on the main thread.
        ApiClient.getClient().create(ResetService.class).sendResetCode(packageName, email, code)
                .enqueue(new Callback<ResetResponse>() {
                    @Override
                    public void onResponse(Call<ResetResponse> call, Response<ResetResponse> response) {
                        // An HTTP error and a body with success false both end in onError with
                        // only the status code. For example, a 200 answer with success false gives
                        // "HTTP 200".
                        if (response.isSuccessful() && response.body() != null && response.body().success) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError("HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResetResponse> call, Throwable t) {
                        // Network or parsing failure; getMessage may be null here.
                        callback.onError(t.getMessage());
                    }
                });
    }
}
