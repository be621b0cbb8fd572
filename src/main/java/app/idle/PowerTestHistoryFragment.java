/*
 * Screen that shows the stored power test history of the profile's default scooter. onAttach
 * resolves the view model and the plate number. onCreateView inflates the layout and calls
 * loadHistory, which reads the history from the repository by that plate. When the history is
 * non-empty, loadHistory hands the list to a PowerTestHistoryAdapter in a vertical RecyclerView.
 * The action button returns to the config screen, and onStop hides the shared loading view.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.FragmentPowertestBinding;
import app.navigation.MainViewManager;
import app.crypto.ScooterViewModel;
import app.gate.ConnectivityClickListener;

public class PowerTestHistoryFragment extends Fragment {
    private FragmentPowertestBinding binding;
    private MainActivity activity;
    private MainViewManager navigator;

    private ScooterViewModel viewModel;

    /**
     * loadHistory replaces this list, and the adapter receives that same list object.
     */
    private List<PowerTestHistorySVO.PowerTestHistoryVO> history = new ArrayList<>();
    private String plateNumber;

    public PowerTestHistoryFragment() {
        Log.i("INFO", "PowertestFragment non-parameter constructor");
    }

    /**
     * @return A new instance of this fragment.
     */
    public static PowerTestHistoryFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        PowerTestHistoryFragment fragment = new PowerTestHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadHistory() {
        // onAttach runs before onCreateView, so plateNumber is already set here. Nothing stored
        // yet reads as an empty list.
        PowerTestHistorySVO stored = viewModel.repository.getPowerTestHistory(plateNumber);
        history = stored != null ? stored.getPowerTestHistoryVOS() : new ArrayList<>();

        // With an empty history no adapter or layout manager is set, so the list area shows
        // nothing.
        if(history.size() > 0) {
            PowerTestHistoryAdapter adapter = new PowerTestHistoryAdapter(history, getActivity(), viewModel);
            LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setNestedScrollingEnabled(true);
        }

        binding.titleText.setText(R.string.powertest_history_title);

        binding.actionButton.setOnClickListener(new ConnectivityClickListener(getActivity(), 200L, false, false, false) {
            @Override
            protected void performAction() {
                navigator.showConfig();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        navigator = MainViewManager.getInstance(context);

        // Scoped to this fragment; when onCreateView asks the same provider again, it gets this
        // same instance back.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        ProfileVO profile = viewModel.cache.getProfile();
        // Assumes the profile has a scooter at the default index. The adapter derives its plate
        // number the same way, which keeps loads and deletions on one key.
        plateNumber = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);

        // inflate layout for this fragment
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_potwertest_setting, container, false);
        View view = binding.getRoot();

        loadHistory();

        activity.appendDebugLog("");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loading view belongs to the shared navigator and may be absent, hence the null
        // check.
        if (navigator.getLoadingView() != null) {
            navigator.getLoadingView().setVisibility(View.GONE);
        }
    }
}
