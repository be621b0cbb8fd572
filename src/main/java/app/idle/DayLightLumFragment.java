/*
 * Shows the daytime light level as five labels and a dial, with a background chosen by car type.
 * refreshDayLum copies the stored level into the labels and dial position and installs the dial
 * listener. On release, that listener snaps the dial to the nearest level, restyles the labels,
 * writes the level into the view model's settings and sends it over Bluetooth. dayLum carries the
 * level between these steps. onAttach supplies the activity, view model and Bluetooth helper that
 * both need, so it must run before onCreateView.
 */
package app.idle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ScooterViewModel;
import app.databinding.LightLumBinding;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.sdsmdg.harjot.crollerTest.Croller;

import app.croller.CrollerChangeListener;

/**
 * This screen sets the daytime light level with a five-step dial. It keeps the view model's
 * settings and the Bluetooth command in step with the dial.
 */
public class DayLightLumFragment extends Fragment {
	/**
	 * Used for its resources when fetching the label colours.
	 */
	private MainActivity activity;
	/**
	 * Tag under which each released dial setting is logged.
	 */
	public static String logTag = "TabDayLightlum";
	/**
	 * Holds the settings the dial reads from and writes to.
	 */
	private ScooterViewModel viewModel;
	/**
	 * Sends the chosen level to the scooter on each release.
	 */
	private BluetoothHelper bluetoothController;
	/**
	 * Filled from the arguments in onAttach and only compared in setView.
	 */
	private String carType;
	/**
	 * Level last read from settings or picked on the dial. A stored value outside 1 to 5 stays
	 * here until the next release.
	 */
	private int dayLum;
	/**
	 * Set in onCreateView. Every method here reads views through it.
	 */
	private LightLumBinding binding;

	/**
	 * The name chosen here only selects the background in setView.
	 */
	public DayLightLumFragment(String carType) {
		// carType is not set here. onAttach fills it from these arguments.
		setArguments(CarTypeArgs.of(carType));
	}

	/**
	 * Used when the system recreates the page. The arguments come back with it, so carType is
	 * still found.
	 */
	public DayLightLumFragment() {
	}

	/**
	 * An unrecognised model name leaves the layout's own background in place. The current level is
	 * shown either way.
	 */
	private void setView(View v) {
		// Calling equals on the constant also handles a null car type without throwing.
		if ("JD".equals(carType)) {
			binding.lightLumLayout.setBackgroundResource(R.mipmap.gray_background);
		} else if ("JXD".equals(carType)) {
			binding.lightLumLayout.setBackgroundResource(R.mipmap.jxd_background);
		} else if ("AJ".equals(carType)) {
			binding.lightLumLayout.setBackgroundResource(R.mipmap.black_background);
		}
		// Runs for every car type, so an unknown one still shows the stored level.
		refreshDayLum();
	}

	/**
	 * This reads the stored level (1 to 5) and shows it. The matching label is bold in the
	 * selected colour and the dial sits at 0, 25, 50, 75 or 100. Any other level leaves the labels
	 * and the dial unchanged.
	 */
	public void refreshDayLum(){
		// The stored level picks the branch. For example, 3 bolds the third label and puts the
		// dial at 50.
		dayLum = viewModel.settings.get().getDayLum();
		if (dayLum == 5) {
			// The other four labels are reset first, so a label made bold by an earlier refresh or
			// release loses it.
			binding.lumLevel1Text.setTypeface(null, Typeface.NORMAL);
			binding.lumLevel2Text.setTypeface(null, Typeface.NORMAL);
			binding.lumLevel3Text.setTypeface(null, Typeface.NORMAL);
			binding.lumLevel4Text.setTypeface(null, Typeface.NORMAL);
			// Bold keeps the label's current typeface. Passing null for the normal labels resets
			// them to the default family.
			binding.lumLevel5Text.setTypeface(binding.lumLevel5Text.getTypeface(), Typeface.BOLD);
			// Colours follow the same pattern: only the current level gets config_text_selected.
			binding.lumLevel1Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
			binding.lumLevel2Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
			binding.lumLevel3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
			binding.lumLevel4Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
			binding.lumLevel5Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
			// Dial positions are one quarter apart: (5 - 1) × 25 = 100. Moving the dial here sends
			// nothing, because the listener acts only on release.
			binding.lumCroller.setProgress(100);
		} else if (dayLum == 4) {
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
			// (4 - 1) × 25 = 75.
			binding.lumCroller.setProgress(75);
		} else if (dayLum == 3) {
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
			// (3 - 1) × 25 = 50.
			binding.lumCroller.setProgress(50);
		} else if (dayLum == 2) {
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
			// (2 - 1) × 25 = 25.
			binding.lumCroller.setProgress(25);
		} else if (dayLum == 1) {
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
			// (1 - 1) × 25 = 0.
			binding.lumCroller.setProgress(0);
		}

		// Each call installs a new listener, which replaces the one set by any earlier call.
		binding.lumCroller.setOnCrollerChangeListener(new CrollerChangeListener() {
			// Nothing happens at touch start. The old level stays highlighted while the finger
			// moves.
			@Override
			public void onStartTrackingTouch(Croller croller) {

			}

			// This runs only when the finger lifts, not on each progress change, so there is one
			// store and one Bluetooth send per gesture.
			@Override
			public void onStopTrackingTouch(Croller croller) {
				// Snap the dial to the nearest of the five levels, then store and send the chosen level
				int progress = croller.getProgress();
				// The cut points 82, 62, 37 and 12 sit about halfway between the level positions
				// 100, 75, 50, 25 and 0. For example, a release at 70 falls in (62, 82], becomes
				// level 4 and snaps to 75.
				if (progress > 82) {
					// Skips the call when the dial already sits at 100. Otherwise a release at,
					// say, 90 jumps to 100.
					if (progress != 100) {
						binding.lumCroller.setProgress(100);
					}
					// Restyles the labels just as refreshDayLum does for level 5, since the
					// release moved only the dial.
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
					// dayLum now holds the snapped level, which is what gets stored and sent
					// below.
					dayLum = 5;
				} else if (progress <= 82 && progress > 62) {
					// This range is 63 to 82. A release at 63 gives level 4 and moves up to 75.
					if (progress != 75) {
						binding.lumCroller.setProgress(75);
					}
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
					dayLum = 4;
				} else if (progress <= 62 && progress > 37) {
					if (progress != 50) {
						binding.lumCroller.setProgress(50);
					}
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
					dayLum = 3;
				} else if (progress <= 37 && progress > 12) {
					if (progress != 25) {
						binding.lumCroller.setProgress(25);
					}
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
					dayLum = 2;
				} else if (progress <= 12 && progress >= 0) {
					// Level 1 snaps the dial to 1 here, while refreshDayLum places level 1 at 0.
					// Both values land in this same branch on the next release.
					if (progress != 1) {
						binding.lumCroller.setProgress(1);
					}
					// Level 1 is the lowest, so its label is bold and all others are reset.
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
					dayLum = 1;
				}

				// The level is written into the settings object first. The same object is then
				// pushed through settings so observers see the new value.
				viewModel.settings.get().setDayLum(dayLum);
				viewModel.settings.set(viewModel.settings.get());
				// Logs the whole settings object after the change, not only the level.
				Log.i(logTag,viewModel.settings.get().toString());
				// The level goes out as the first argument. The other two arguments are always
				// passed as -99 from this screen.
				bluetoothController.sendLightSettings(dayLum,-99,-99);
			}

			// Intermediate positions are ignored on purpose. Nothing is updated until the touch
			// ends.
			@Override
			public void onProgressChanged(Croller croller, int progress) {
			}
		});
	}

	/**
	 * Runs before onCreateView, so the fields it sets are ready for setView and the dial listener.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Read here so setView can pick the background when the view is built.
		carType = CarTypeArgs.read(this);
		// The host must be MainActivity, otherwise this cast throws.
		activity = (MainActivity) context;
		// The view model is scoped to this fragment, not to the activity.
		viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
		// The helper the dial listener uses to send the level.
		bluetoothController = BluetoothHelper.getInstance(context);
	}

	/**
	 * Builds the view each time the page's view is created. Each call installs a new dial listener
	 * through refreshDayLum.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding has to exist before setView runs. setView relies on activity and viewModel
		// having been set earlier in onAttach.
		binding = DataBindingUtil.inflate(inflater, R.layout.lightlum_rlayout, container, false);
		// The root is returned unattached because inflate was given false. The fragment manager
		// adds it to the container.
		final View v = binding.getRoot();
		setView(v);
		return v;
	}
}
