/*
 * Screen that starts a power test and follows it to the end. onCreateView shows the configured
 * target and wires the start button, which resets the cached status, sends command "C" over
 * Bluetooth and opens the speed or distance screen. Between onStart and onPause a Timer ticks
 * every 10 ms on a background thread, reading the cached status, logger and config on each tick.
 * The tick polls the device every 500 ms and saves the result to the default scooter's history
 * when the target is reached. After 120 s it stops without saving. UI writes from the tick go
 * through runOnUiThread.
 */
package app.idle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.FragmentPowertestStartBinding;
import app.navigation.MainViewManager;
import app.crypto.ScooterViewModel;
import app.gate.ConnectivityClickListener;

public class PowerTestStartFragment extends Fragment {
    private FragmentPowertestStartBinding binding;
    private MainActivity activity;
    private MainViewManager navigator;
    private ScooterViewModel viewModel;
    private BluetoothHelper bluetoothController;


    /**
     * Created in onStart and cancelled in onPause; each onStart makes a new Timer and task, so the
     * count restarts from zero.
     */
    private Timer timer;
    private ElapsedTimerTask timerTask;

    public PowerTestStartFragment() {
        Log.i("INFO", "PowertestStartFragment non-parameter constructor");
    }
    private class ElapsedTimerTask extends TimerTask {
        /**
         * Advanced by 10 on every tick, so it stays a multiple of 10 and the 500 ms check below
         * can match exactly.
         */
        long elapsedMs = 0;
        long limitMs = 2*60*1000; // 120 seconds
        /**
         * Guards the one-time reset of elapsedMs when the status first reads "T".
         */
        boolean stopped = false;

        @Override
        public void run() {
            elapsedMs += 10;
            PowerTestStatusVO powerTestStatusVO = viewModel.cache.getPowerTestStatus();
            PowerTestLoggerVO powerTestLoggerVO = viewModel.cache.getPowerTestLogger();
            PowerTestConfigSVO.PowerTestConfigVO configVO = viewModel.cache.getPowerTestConfig();
            // stop when the time limit is reached, otherwise check the end condition and update the UI
            if (elapsedMs >= limitMs) {
                // At 120000 ms the display is pinned to the limit, shown as 120''00, and the task
                // stops without saving a result.
                showElapsedTime(true, limitMs);
                cancel();
            } else {
                // end case A: 畫面中央個大數字抵達最快目標速度 OR 抵達最高目標速度終止測試
                // end case B: 畫面中央個大數字抵達最遠目標距離終止測試
                if(powerTestStatusVO != null && powerTestLoggerVO != null && "D".equals(powerTestStatusVO.getStatus())) {

                    // End checks run only when the status is "D" and both cached objects exist.
                    // The fifth logger reading is the one compared against the target.
                    if("speed".equals(configVO.getTestStyle()) ) {

                        // A speed test ends once the fifth reading reaches the configured end
                        // speed, for example 41 against an end speed of 40; that speed is saved as
                        // the reached value.
                        if(powerTestLoggerVO.getLoggerVO5() != null && (powerTestLoggerVO.getLoggerVO5().getSpeed() >= configVO.getEndSpeed())) {
                            Integer loggerSpeed = powerTestLoggerVO.getLoggerVO5().getSpeed();
                            Integer loggerDistance = powerTestLoggerVO.getLoggerVO5().getDistance();

                            saveTestHistory(configVO, elapsedMs, powerTestLoggerVO.getLoggerVO5().getSpeed(), loggerSpeed, loggerDistance);
                            // cancel stops further ticks, so a run saves its result once.
                            cancel();
                        }

                    } else {
                        // A distance test ends once the fifth reading's distance reaches the
                        // configured distance, and that distance is passed as the reached value.
                        if( powerTestLoggerVO.getLoggerVO5() != null && (  powerTestLoggerVO.getLoggerVO5().getDistance() >= configVO.getDistance())) {
                            Integer loggerSpeed = powerTestLoggerVO.getLoggerVO5().getSpeed();
                            Integer loggerDistance = powerTestLoggerVO.getLoggerVO5().getDistance();

                            saveTestHistory(configVO, elapsedMs, powerTestLoggerVO.getLoggerVO5().getDistance(), loggerSpeed, loggerDistance);
                            cancel();
                        }
                    }
                } else if(elapsedMs % 500 == 0) {
                    // Outside status "D", every 50th tick (each 500 ms) requests the status from
                    // the device and refreshes the logger number on screen.
                    bluetoothController.requestPowerTestStatus();
                    updateLoggerDisplay();
                }

            }

            // display Elapsed Time text view
            if(powerTestLoggerVO != null && powerTestLoggerVO.getDataLoc() != null) {
                // The first "T" status restarts the count at 0, so the shown time runs from that
                // point; stopped keeps later "T" readings from resetting it again.
                if(powerTestStatusVO != null && "T".equals(powerTestStatusVO.getStatus()) && stopped == false) {
                    stopped = true;
                    elapsedMs = 0;
                }
                Log.i("PowertestStartFragment", "powerTestLoggerVO = "+powerTestLoggerVO.toString());

                // Shown only once the logger has a data location; this also runs on the tick that
                // cancelled the task.
                showElapsedTime(true, elapsedMs);
            }
        }
    }
    private void updateLoggerDisplay() {
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                PowerTestLoggerVO powerTestLoggerVO = viewModel.cache.getPowerTestLogger();
                PowerTestConfigSVO.PowerTestConfigVO configVO = viewModel.cache.getPowerTestConfig();
                configVO.getTestStyle();
                if(powerTestLoggerVO != null) {
                    // The number shown is the other quantity from the test target: distance during
                    // a speed test, speed during a distance test. This matches the units set in
                    // setupStartButton.
                    if("speed".equals(configVO.getTestStyle()) ) {
                        if ( powerTestLoggerVO.getLoggerVO5()!=null) {
                            binding.loggerValueText.setText(""+powerTestLoggerVO.getLoggerVO5().getDistance());
                            binding.loggerUnitText.setText(R.string.powertest_distance_unit);
                        }
                    } else {
                        if ( powerTestLoggerVO.getLoggerVO5()!=null) {
                            binding.loggerValueText.setText("" + powerTestLoggerVO.getLoggerVO5().getSpeed());
                            binding.loggerUnitText.setText(R.string.powertest_speed_unit);
                        }
                    }
                }
            }
        });

    }
    // shows the elapsed time as seconds''hundredths
    private void showElapsedTime(boolean isStarted, long elapsed) {
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isStarted == true) {

                    // Splits milliseconds into seconds and hundredths: 65430 gives 65 and 43,
                    // shown as 65''43.
                    long elapsedMs = elapsed % 1000 / 10;
                    long elapsedS = elapsed / 1000 % 120;

                    // At exactly 120000 the modulo gives 0 seconds, so the value is shown as
                    // 120''00. The 3000 bound keeps the first second of a run showing 0.
                    if(elapsedS == 0 && elapsed > 3000) { // case Elapsed Time over 2 mins 0 sec,  display 2 mins 0 sec
                        elapsedS = 120;
                    }

                    String timeText = String.format(Locale.getDefault(), "%d''%02d", elapsedS, elapsedMs);

                    binding.elapsedTimeText.setText(timeText);

                } else {
                    // With isStarted false the value only goes to the debug log; every caller here
                    // passes true.
                    activity.appendDebugLog("\n" + elapsed);
                }
            }
        });

    }
    // stores the finished run in the history of the default scooter
    private void saveTestHistory(PowerTestConfigSVO.PowerTestConfigVO configVO, long elapsed, Integer reachedValue, Integer loggerSpeed, Integer loggerDistance){
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The final reading replaces the live number on screen.
                binding.loggerValueText.setText(String.valueOf(reachedValue));
                PowerTestHistorySVO.PowerTestHistoryVO powertestHistoryVo = new PowerTestHistorySVO.PowerTestHistoryVO();

                powertestHistoryVo.setMode("history");
                powertestHistoryVo.setTestStyle(configVO.getTestStyle());

                powertestHistoryVo.setStartSpeed(configVO.getStartSpeed());
                powertestHistoryVo.setEndSpeed(configVO.getEndSpeed());
                powertestHistoryVo.setDistance(configVO.getDistance());
                powertestHistoryVo.setLoggerSpeed(loggerSpeed);
                powertestHistoryVo.setLoggerDistance(loggerDistance);

                // RPM is not measured by this screen and is stored as 0.
                powertestHistoryVo.setLoggerRPM(0);

                // Uses the same split as showElapsedTime but formats with a dot so the text parses
                // as a number: 8250 ms becomes "8.25", which parses to 8.25 seconds. Locale.ROOT
                // keeps the dot under locales that use a comma.
                long elapsedMs = elapsed % 1000 / 10;
                long elapsedS = elapsed / 1000 % 120;

                if(elapsedS == 0 && elapsed > 3000) { // case Elapsed Time over 2 mins 0 sec,  display 2 mins 0 sec
                    elapsedS = 120;
                }
                powertestHistoryVo.setSec(
                        Double.parseDouble(
                                String.format( Locale.ROOT,
                                        "%d.%02d",
                                        elapsedS,
                                        elapsedMs
                                )
                        )
                );
                powertestHistoryVo.setTestTime(new Timestamp(System.currentTimeMillis()).getTime());

                Log.e("PowertestStartFragment", powertestHistoryVo.toString());
                Log.e("PowertestStartFragment", viewModel.cache.getPowerTestConfig().toString());

                ProfileVO profileVO = viewModel.cache.getProfile();
                String plateNumber = profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getLicense_plate_number();
                // The run is appended to the stored list for the default scooter's plate and the
                // whole list is written back, which is where the history screen and its adapter
                // read it from.
                PowerTestHistorySVO history = viewModel.repository.getPowerTestHistory(plateNumber);
                // With no history stored yet, a fresh container is started.
                if (history == null) {
                    history = new PowerTestHistorySVO();
                }
                history.getPowerTestHistoryVOS().add(powertestHistoryVo);
                viewModel.repository.savePowerTestHistory(plateNumber, history);


            }
        });
    }
    /**
     * @return A new instance of this fragment.
     */
    public static PowerTestStartFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        PowerTestStartFragment fragment = new PowerTestStartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // START TEST button
    private void setupStartButton() {
        // Assumes a config is cached before this screen is shown. Speed tests show the range, such
        // as "0-40"; distance tests show "0-" followed by the target distance.
        PowerTestConfigSVO.PowerTestConfigVO configVO = viewModel.cache.getPowerTestConfig();
        // show the configured test target
        if("speed".equals(configVO.getTestStyle())) {
            binding.configValueText.setText(configVO.getStartSpeed()+"-"+configVO.getEndSpeed());
            binding.configUnitText.setText( R.string.powertest_speed_unit );
            // The logger unit is set to the other quantity, as updateLoggerDisplay fills it.
            binding.loggerUnitText.setText( R.string.powertest_distance_unit );
        } else {
            binding.configValueText.setText("0-"+configVO.getDistance());
            binding.configUnitText.setText( R.string.powertest_distance_unit );
            binding.loggerUnitText.setText( R.string.powertest_speed_unit );
        }

        binding.startButton.setOnClickListener(new ConnectivityClickListener(getActivity(), 200L, false, false, false) {
            @Override
            protected void performAction() {
                // reset powertest status
                viewModel.cache.setPowerTestStatus(new PowerTestStatusVO());
                // send command "C" to the device
                bluetoothController.sendNameValue("C", 0);
                activity.appendDebugLog("\n PowertestStartFragment = "+viewModel.cache.getPowerTestConfig().toString());

                // The test style is read from the cache again at click time, not taken from the
                // configVO captured when the view was built.
                if("speed".equals(viewModel.cache.getPowerTestConfig().getTestStyle())) {
                    navigator.showPowerTestSpeed();
                } else {
                    navigator.showPowerTestDistance();
                }

            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        navigator = MainViewManager.getInstance(context);
        bluetoothController = BluetoothHelper.getInstance(context);
        // All four dependencies are set here, before onCreateView and onStart use them.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate layout for this fragment
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_powertest_start, container, false);
        View view = binding.getRoot();

        setupStartButton();


        activity.appendDebugLog("");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why onStart builds a new Timer and
        // task.
        timer.cancel();
        timerTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        timerTask = new ElapsedTimerTask();
        this.timer = new Timer();
        // The first tick runs immediately, then one every 10 ms at a fixed rate, matching the 10
        // added to elapsedMs per tick.
        this.timer.scheduleAtFixedRate(timerTask, 0, 10L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the shared loading view if the navigator has one.
        if (navigator.getLoadingView() != null) {
            navigator.getLoadingView().setVisibility(View.GONE);
        }
    }



}
