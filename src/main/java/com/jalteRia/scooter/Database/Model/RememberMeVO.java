/*
 * Immutable holder of one e-mail string, set once through the constructor.
 */
package com.jalteRia.scooter.Database.Model;

/**
 * The remembered login e-mail; null when the user turned "remember me" off.
 */
public class RememberMeVO {
    private String email;

    public RememberMeVO(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
