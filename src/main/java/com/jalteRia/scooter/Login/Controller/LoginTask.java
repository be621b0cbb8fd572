/*
 * Worker-thread body of one login attempt started by LoginClickListener. Without the required
 * permissions it only restores the UI and asks again. With a cached session whose email and first
 * pass code match the typed ones, it refreshes the profile using the cached login; otherwise it
 * logs in with the typed or remembered email and saves the login, profile and the remember-me
 * choice read from the toggle image. Every path ends on the UI thread, where the results choose an
 * error dialog, a silent reset or MainActivity.
 */
package com.jalteRia.scooter.Login.Controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalteRia.scooter.Database.Model.RememberMeVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import app.gate.MessageDialog;

class LoginTask implements Runnable {
    final LoginClickListener listener;
    LoginVO loginResult;
    ProfileVO profileResult;

    LoginTask(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Inputs are trimmed, so surrounding spaces never affect the comparisons or the login
        // request.
        String email = listener.activity.emailInput.getText().toString().trim();
        String password = listener.activity.passwordInput.getText().toString().trim();
         if (listener.activity.hasRequiredPermissions()) {
            // loginVo and profileVo are the snapshot from when initViews built the listener, not
            // the current cache contents.
            if (listener.loginVo != null & listener.profileVo != null) {
                // Typed values equal to the cached email and first scooter's pass code skip the
                // login call; the cached login is reused and the remember-me record is left
                // unchanged.
                if (email.equals(listener.profileVo.getEmail()) && listener.profileVo.getScooter().size() > 0 && password.equals(listener.profileVo.getScooter().get(0).getPass_code())) {
                    this.loginResult = this.listener.activity.viewModel.cache.getLogin();
                    // A null fetch leaves the stored profile unchanged, and the result step then
                    // sees a login with a null profile, which ends in a silent reset.
                    this.profileResult = this.listener.activity.viewModel.repository.fetchProfileCert1(this.listener.activity.viewModel.cache.getLogin());
                    if (this.profileResult != null) {
                        // Keeps the default scooter index and, per licence plate match, the BLE
                        // pairing flag and mileage from the cached profile, like onStart's
                        // refresh.
                        this.profileResult.setDefaultScooterIdx(listener.profileVo.getDefaultScooterIdx());
                        for (ProfileVO.ScooterInfoVO storedScooter : listener.profileVo.getScooter()) {
                            String plate_number = storedScooter.getLicense_plate_number();
                            for (int i = 0; i < this.profileResult.getScooter().size(); i++) {
                                if (plate_number.equals(this.profileResult.getScooter().get(i).getLicense_plate_number())) {
                                    this.profileResult.getScooter().get(i).setIsBlePair(storedScooter.getIsBlePair());
                                    this.profileResult.getScooter().get(i).setMilage(storedScooter.getMilage());
                                }
                            }
                        }
                        this.listener.activity.viewModel.repository.saveProfile(this.profileResult);
                    }
                } else {
                    String rememberID = this.listener.activity.viewModel.cache.getRememberMe().getEmail();
                    StringBuffer ID = new StringBuffer();
                    if (rememberID != null) {
                        ID = new StringBuffer(String.format("%" + rememberID.length() + "c", ' ').replaceAll("\\ ", "\\\u2022"));
                        ID.setCharAt(0, rememberID.charAt(0));
                        this.loginResult = this.listener.activity.viewModel.repository.loginWithCert1(ID.toString().equals(email) ? rememberID : email, this.listener.activity.passwordInput.getText().toString().trim());
                    } else {
                        this.loginResult = this.listener.activity.viewModel.repository.loginWithCert1(this.listener.activity.emailInput.getText().toString().trim(), this.listener.activity.passwordInput.getText().toString().trim());
                    }

                    // The profile is fetched with whatever loginWithCert1 returned, null included;
                    // each result is saved only when non-null, so a failed attempt keeps the
                    // previously stored values.
                    this.profileResult = this.listener.activity.viewModel.repository.fetchProfileCert1(this.loginResult);

                    if (this.loginResult != null) {
                        this.listener.activity.viewModel.repository.saveLogin(this.loginResult);
                    }

                    if (this.profileResult != null) {
                        this.listener.activity.viewModel.repository.saveProfile(this.profileResult);
                    }


                    // The toggle image is the remember-me flag: on stores the real remembered
                    // email when the field still shows its mask, or else the typed text; off
                    // stores a record with a null email, which makes initViews show the toggle
                    // off.
                    Drawable.ConstantState drawable = this.listener.activity.toggleView.getDrawable().getConstantState();
                    Drawable.ConstantState on = this.listener.activity.getDrawable(R.mipmap.toggle_on).getConstantState();
                    Drawable.ConstantState off = this.listener.activity.getDrawable(R.mipmap.toggle_off).getConstantState();
                    if (drawable == on) {
                        if (ID.toString().equals(this.listener.activity.emailInput.getText().toString().trim())) {
                            this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(rememberID));
                        } else {
                            this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(this.listener.activity.emailInput.getText().toString().trim()));
                        }
                    } else {
                        this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(null));
                    }
                }

                // Posted to the UI thread because it changes views and starts an activity. Both
                // results null means the login failed outright and gets the wrong-credentials
                // dialog.
                this.listener.activity.runOnUiThread(() -> {
                    if (this.loginResult == null && this.profileResult == null) {
                        this.listener.activity.loginButton.setEnabled(true);
                        this.listener.activity.loadingView.setVisibility(View.GONE);
                        new MessageDialog(this.listener.activity, this.listener.activity.getString(R.string.wrong_password_username));
                    } else if (this.loginResult != null && this.profileResult != null && this.profileResult.getScooter().size() == 0) {
                        // A login whose profile has no scooters is refused with the no-scooter
                        // dialog.
                        this.listener.activity.loginButton.setEnabled(true);
                        this.listener.activity.loadingView.setVisibility(View.GONE);
                        new MessageDialog(this.listener.activity, this.listener.activity.getString(R.string.no_scooter_bind));
                    } else {
                        // Success needs status code 200 and at least one scooter; the spinner is
                        // left visible because the activity finishes and onStop hides it.
                        if (this.loginResult != null && "200".equals(this.loginResult.getStatusCode()) &&
                                this.profileResult != null && this.profileResult.getScooter().size() > 0) {
                            this.listener.activity.loginButton.setEnabled(true);
                            Intent intent = new Intent(this.listener.activity, MainActivity.class);
                            this.listener.activity.startActivity(intent);
                            this.listener.activity.finish();
                        } else {
                            // Any other mix, such as a login with status 401 and a null profile,
                            // just restores the button and spinner without a message.
                            this.listener.activity.loginButton.setEnabled(true);
                            this.listener.activity.loadingView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // No cached session: the same fresh login, save and remember-me steps as the
                // branch above.
                String rememberID = this.listener.activity.viewModel.cache.getRememberMe().getEmail();
                StringBuffer ID = new StringBuffer();
                if (rememberID != null) {
                    ID = new StringBuffer(String.format("%" + rememberID.length() + "c", ' ').replaceAll("\\ ", "\\\u2022"));
                    ID.setCharAt(0, rememberID.charAt(0));
                    this.loginResult = this.listener.activity.viewModel.repository.loginWithCert1(ID.toString().equals(email) ? rememberID : email, this.listener.activity.passwordInput.getText().toString().trim());
                } else {
                    this.loginResult = this.listener.activity.viewModel.repository.loginWithCert1(this.listener.activity.emailInput.getText().toString().trim(), this.listener.activity.passwordInput.getText().toString().trim());
                }

                this.profileResult = this.listener.activity.viewModel.repository.fetchProfileCert1(this.loginResult);

                if (this.loginResult != null) {
                    this.listener.activity.viewModel.repository.saveLogin(loginResult);
                }
                if (this.profileResult != null) {
                    this.listener.activity.viewModel.repository.saveProfile(this.profileResult);
                }

                Drawable.ConstantState drawable = this.listener.activity.toggleView.getDrawable().getConstantState();
                Drawable.ConstantState on = this.listener.activity.getDrawable(R.mipmap.toggle_on).getConstantState();
                Drawable.ConstantState off = this.listener.activity.getDrawable(R.mipmap.toggle_off).getConstantState();
                if (drawable == on) {
                    if (ID.toString().equals(this.listener.activity.emailInput.getText().toString().trim())) {
                        this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(rememberID));
                    } else {
                        this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(this.listener.activity.emailInput.getText().toString().trim()));
                    }
                } else {
                    this.listener.activity.viewModel.repository.saveRememberMe(new RememberMeVO(null));
                }

                // Same outcome rules as in the cached-session branch.
                this.listener.activity.runOnUiThread(() -> {
                    if (this.loginResult == null && this.profileResult == null) {
                        this.listener.activity.loginButton.setEnabled(true);
                        this.listener.activity.loadingView.setVisibility(View.GONE);
                        new MessageDialog(this.listener.activity, this.listener.activity.getString(R.string.wrong_password_username));
                    } else if (this.loginResult != null && this.profileResult != null && this.profileResult.getScooter().size() == 0) {
                        this.listener.activity.loginButton.setEnabled(true);
                        this.listener.activity.loadingView.setVisibility(View.GONE);
                        new MessageDialog(this.listener.activity, this.listener.activity.getString(R.string.no_scooter_bind));
                    } else {
                        if (this.loginResult != null && "200".equals(this.loginResult.getStatusCode()) &&
                            this.profileResult != null && this.profileResult.getScooter().size() > 0) {
                            this.listener.activity.loginButton.setEnabled(true);
                            Intent intent = new Intent(this.listener.activity, MainActivity.class);
                            this.listener.activity.startActivity(intent);
                            this.listener.activity.finish();
                        } else {
                            this.listener.activity.loginButton.setEnabled(true);
                            this.listener.activity.loadingView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // Missing permissions: no network call is made; the UI is restored, a dialog explains
            // why and the permission request is shown again.
            this.listener.activity.runOnUiThread(() -> {
                this.listener.activity.loginButton.setEnabled(true);
                new MessageDialog(this.listener.activity, this.listener.activity.getString(R.string.enable_permission));
                this.listener.activity.loadingView.setVisibility(View.GONE);
                this.listener.activity.requestPermissions();
            });
        }
    }
}
