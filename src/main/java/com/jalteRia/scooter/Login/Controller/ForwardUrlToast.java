/*
 * Runnable posted to the UI thread that shows a long toast with the launching intent's action
 * string, and shows nothing when that action is null.
 */
package com.jalteRia.scooter.Login.Controller;

import android.widget.Toast;

class ForwardUrlToast implements Runnable{
    final LoginActivity activity;
    ForwardUrlToast(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = activity.getIntent().getAction();
        if (url != null) {
            Toast.makeText(activity, "LoginActivity forwordURL:" + url, Toast.LENGTH_LONG).show();
        }
    }
}
