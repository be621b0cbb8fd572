/*
 * Click handler for the login button: performAction locks the button, shows the spinner and queues
 * a LoginTask, which does the network work and restores both afterwards. The cached login and
 * profile it holds are the snapshot taken when initViews built the listener.
 */
package com.jalteRia.scooter.Login.Controller;

import android.app.Activity;
import android.view.View;

import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gate.ConnectivityClickListener;

class LoginClickListener extends ConnectivityClickListener {

    final LoginActivity activity;
    final LoginVO loginVo;
    final ProfileVO profileVo;
    /**
     * One executor per listener, so repeated clicks run their LoginTasks one after another, never
     * in parallel.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    LoginClickListener(
            LoginActivity activity,
            Activity context,
            long intervalMillis,
            boolean requireNetwork,
            boolean requireGps,
            boolean requireBle,
            LoginVO loginResult,
            ProfileVO profileResult
    ) {
        super(context, intervalMillis, requireNetwork, requireGps, requireBle);
        this.activity = activity;
        loginVo = loginResult;
        profileVo = profileResult;
    }

    @Override
    protected void performAction() {
        activity.loginButton.setEnabled(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        executor.execute(new LoginTask(this));
    }
}
