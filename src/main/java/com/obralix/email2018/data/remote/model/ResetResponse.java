/*
 * Body of the reset-code answer; ResetPasswordRepository reads only success.
 */
package com.obralix.email2018.data.remote.model;

public class ResetResponse {
    public boolean success;
    public String message;
}
