/*
 * Carries a login answer's access token and token type, which callers can only read, plus a status
 * text that callers set themselves.
 */
package com.jalteRia.scooter.Login.Model;

/**
 * The login answer of the API. statusCode is not part of the answer: the repository copies the
 * HTTP status onto it as text.
 */
public class LoginVO {
    private String access_token;
    private String token_type;
    /**
     * Holds the status as text, for example "200" for an HTTP 200.
     */
    private String statusCode;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
