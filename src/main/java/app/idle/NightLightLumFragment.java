/*
 * Lets the user pick one of five night brightness levels on a rotary dial. onAttach reads the car
 * type from the arguments and gets the host activity, a fragment-scoped view model and the
 * Bluetooth helper. onCreateView inflates the layout, and setView applies the car type's
 * background before calling updateLightLum. updateLightLum highlights the stored level, places the
 * dial on it and installs a release listener. On release, the listener snaps the dial to the
 * nearest stop, restyles the labels, writes the level into the view model's settings and sends it
 * to the device. The lumLevel field carries the level between the initial read and each release.
 */
package app.idle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.sdsmdg.harjot.crollerTest.Croller;

import app.crypto.ScooterViewModel;
import app.croller.CrollerChangeListener;
import app.databinding.LightLumBinding;

/**
 * Night luminance page: a dial with five stops and five level labels. The level is read from the
 * device config, and on release it is written back and sent over Bluetooth.
 */
public class NightLightLumFragment extends Fragment {

    /**
     * Inflated in onCreateView. Every later method reaches the labels and the dial through it.
     */
    private LightLumBinding binding;
    private MainActivity activity;
    private ScooterViewModel viewModel;
    private BluetoothHelper bluetoothController;
    /**
     * Current level, 1 to 5, as read from settings or chosen by the latest release. This is the
     * value saved and sent after each release.
     */
    private int lumLevel;
    /**
     * Set in onAttach from the arguments and read only by setView.
     */
    private String carType;
    /**
     * Only "JD", "JXD" and "AJ" change the background. Any other value, null included, keeps the
     * layout's default, because equals is called on the literal.
     */
    public NightLightLumFragment(String carType){
        // The car type travels in the arguments rather than a field, so a fragment rebuilt through
        // the no-arg constructor still finds it in onAttach.
        setArguments(CarTypeArgs.of(carType));
    }

    /**
     * The framework uses this constructor on recreation. carType then comes from the restored
     * arguments.
     */
    public NightLightLumFragment(){
    }
    /**
     * Runs from onCreateView, so binding is inflated and onAttach has already set activity and
     * viewModel.
     */
    private void setView(View view){

        if("JD".equals(carType)){
            binding.lightLumLayout.setBackgroundResource(R.mipmap.gray_background);
        }else if ("JXD".equals(carType)){
            binding.lightLumLayout.setBackgroundResource(R.mipmap.jxd_background);
        }else if ("AJ".equals(carType)){
            binding.lightLumLayout.setBackgroundResource(R.mipmap.black_background);
        }
        // Called for every car type, so the dial and its listener are set up even when no
        // background matches.
        updateLightLum();
    }

    /**
     * Stored levels 1 to 5 map to dial progress 0, 25, 50, 75 and 100. Any other stored value
     * leaves the labels and dial as inflated, but the listener below is still attached.
     */
    public void updateLightLum(){

        // Reads from viewModel.settings, not from the repository cache that the lightbar page
        // uses.
        lumLevel=viewModel.settings.get().getNightLum();
        // Each branch restyles all five labels, so after it runs only the chosen label shows as
        // selected, whatever was shown before.
        if(lumLevel==5){

            // The selected label keeps its current typeface family and turns bold. The others are
            // reset to the default family with NORMAL style.
            binding.lumLevel1Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel2Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel3Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel4Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel5Text.setTypeface(binding.lumLevel5Text.getTypeface(),Typeface.BOLD);

            // config_text_selected marks the chosen label and config_text_unselected the other
            // four. Both colours are resolved through the activity's resources.
            binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));

            // Stops are 25 apart, so level n sits at progress (n - 1) * 25. For example, level 5
            // gives (5 - 1) * 25 = 100.
            binding.lumCroller.setProgress(100);

        }else if(lumLevel==4){

            binding.lumLevel1Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel2Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel3Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel4Text.setTypeface(binding.lumLevel4Text.getTypeface(),Typeface.BOLD);
            binding.lumLevel5Text.setTypeface(null,Typeface.NORMAL);

            binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // 75 lies inside the 63 to 82 release band, so releasing without moving the dial keeps
            // level 4.
            binding.lumCroller.setProgress(75);

        }else if(lumLevel==3){

            binding.lumLevel1Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel2Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel3Text.setTypeface(binding.lumLevel3Text.getTypeface(),Typeface.BOLD);
            binding.lumLevel4Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel5Text.setTypeface(null,Typeface.NORMAL);

            binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // 50 lies inside the 38 to 62 band and reads back as level 3 on release.
            binding.lumCroller.setProgress(50);

        }else if(lumLevel==2){
            binding.lumLevel1Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel2Text.setTypeface(binding.lumLevel2Text.getTypeface(),Typeface.BOLD);
            binding.lumLevel3Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel4Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel5Text.setTypeface(null,Typeface.NORMAL);

            binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // 25 lies inside the 13 to 37 band, so an unmoved release reports level 2.
            binding.lumCroller.setProgress(25);
        }else if(lumLevel==1){
            binding.lumLevel1Text.setTypeface(binding.lumLevel1Text.getTypeface(),Typeface.BOLD);
            binding.lumLevel2Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel3Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel4Text.setTypeface(null,Typeface.NORMAL);
            binding.lumLevel5Text.setTypeface(null,Typeface.NORMAL);

            binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // Level 1 is shown at 0 here but snaps to 1 on release. Both fall in the 0 to 12 band,
            // so either reads back as level 1.
            binding.lumCroller.setProgress(0);
        }
        // Calling updateLightLum again replaces this listener. Only release matters: progress
        // changes while dragging are ignored, so nothing is saved or sent until the finger lifts.
        binding.lumCroller.setOnCrollerChangeListener(new CrollerChangeListener() {
            // A touch starting changes nothing. The level is decided only in onStopTrackingTouch.
            @Override
            public void onStartTrackingTouch(Croller croller) {
            }
            // Called once when the finger lifts. This handler decides the level, restyles the
            // labels, stores the level and sends it.
            @Override
            public void onStopTrackingTouch(Croller croller) {
                // snap the dial to the nearest of the five levels
                int progress = croller.getProgress();
                // Release bands: above 82 is 5, 63 to 82 is 4, 38 to 62 is 3, 13 to 37 is 2, and 0
                // to 12 is 1. For example, a release at 70 snaps to 75 and gives level 4. A
                // negative progress matches no band, so lumLevel keeps its previous value and that
                // value is still saved and sent below.
                if (progress > 82) {
                    // The dial is moved only when it is not already on the stop.
                    if(progress!=100)
                        binding.lumCroller.setProgress(100);
                    // The labels are restyled here as well as in updateLightLum, so the highlight
                    // follows the release at once without rereading settings.
                    binding.lumLevel1Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel2Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel3Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel4Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel5Text.setTypeface(binding.lumLevel5Text.getTypeface(), Typeface.BOLD);
                    binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    // lumLevel is the value persisted and transmitted after the branches, not the
                    // dial position.
                    lumLevel = 5;
                } else if (progress <= 82 && progress > 62) {
                    // For example, a release at 80 fails the first check and passes this one, so
                    // the dial moves to 75.
                    if(progress!=75)
                        binding.lumCroller.setProgress(75);
                    binding.lumLevel1Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel2Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel3Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel4Text.setTypeface(binding.lumLevel4Text.getTypeface(), Typeface.BOLD);
                    binding.lumLevel5Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    // Overwrites the value read in updateLightLum. A later release that matches no
                    // band therefore reuses this level.
                    lumLevel = 4;
                } else if (progress <= 62 && progress > 37){
                    // The upper bound is inclusive, so a release at exactly 62 stays at level 3
                    // and 63 goes to level 4.
                    if(progress!=50)
                        binding.lumCroller.setProgress(50);
                    binding.lumLevel1Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel2Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel3Text.setTypeface(binding.lumLevel3Text.getTypeface(), Typeface.BOLD);
                    binding.lumLevel4Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel5Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    // Stored as 3 and sent on this release. A later updateLightLum maps it back to
                    // progress 50.
                    lumLevel = 3;
                } else if (progress <= 37 && progress > 12){
                    // For example, a release at 13 is just above the level 1 band and snaps up to
                    // 25. A release at 30 also snaps to 25.
                    if(progress!=25)
                        binding.lumCroller.setProgress(25);
                    binding.lumLevel1Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel2Text.setTypeface(binding.lumLevel2Text.getTypeface(), Typeface.BOLD);
                    binding.lumLevel3Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel4Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel5Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    // Sent as 2 by sendLightSettings below.
                    lumLevel = 2;
                }else if (progress <= 12 && progress >= 0){
                    // A release at exactly 1 leaves the dial in place. Anything from 0 to 12
                    // otherwise moves it to 1.
                    if(progress!=1)
                        binding.lumCroller.setProgress(1);
                    // Same styling as updateLightLum's level 1 branch, so a later reload looks the
                    // same as this release did.
                    binding.lumLevel1Text.setTypeface(binding.lumLevel1Text.getTypeface(), Typeface.BOLD);
                    binding.lumLevel2Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel3Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel4Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel5Text.setTypeface(null, Typeface.NORMAL);
                    binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    lumLevel=1;
                }
                // The level is set on the settings object, and that same object is then
                // handed back to settings.set.
                viewModel.settings.get().setNightLum(lumLevel);
                // set receives the object just edited, after setNightLum has written the new level
                // into it.
                viewModel.settings.set(viewModel.settings.get());
                // This runs on every release, even when the level is unchanged. The level goes in
                // the second argument; the first and third are always -99.
                bluetoothController.sendLightSettings(-99, lumLevel, -99);
            }

            // Drag updates are ignored, and the release handler reads the final progress instead.
            @Override
            public void onProgressChanged(Croller croller, int i) {
            }
        });
    }
    /**
     * The host must be a MainActivity, or the cast throws ClassCastException. onAttach runs before
     * onCreateView, so these fields are set before setView uses them.
     */
    @Override
    public void onAttach(@NonNull Context conext){

        super.onAttach(conext);
        // Read here so carType is ready before onCreateView calls setView.
        carType = CarTypeArgs.read(this);
        activity = (MainActivity) conext;
        // ViewModelProvider(this) scopes the view model to this fragment, so other pages get
        // separate instances.
        this.viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        // Used only by the release handler to send the chosen level.
        bluetoothController = BluetoothHelper.getInstance(conext);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding=DataBindingUtil.inflate(inflater,R.layout.lightlum_rlayout,container,false);
        View view = binding.getRoot();
        // Must follow the inflate, since setView and updateLightLum both use binding.
        setView(view);
        return view;
    }
}
