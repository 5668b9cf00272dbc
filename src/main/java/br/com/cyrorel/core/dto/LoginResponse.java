/*
 * Gson fills token from the JSON key "token"; the hand-written getToken returns it unchanged.
 */
package br.com.cyrorel.core.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LoginResponse {

    @SerializedName("token")
    private String token;

    public LoginResponse() {
    }

    public String getToken() {
        return token;
    }

}
