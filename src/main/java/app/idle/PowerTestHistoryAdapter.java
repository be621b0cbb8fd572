/*
 * The adapter holds the very list the history fragment passes in, so deletions change that list in
 * place. Each row is bound from one entry. Rows in the history mode also get a long-press listener
 * that holds the adapter and the row index. The delete dialog uses that listener to remove the
 * entry, notify the view and persist the list through the view model's repository, under the plate
 * number computed in the constructor.
 */
package app.idle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.R;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import app.databinding.PowerTestBindingBase;
import app.crypto.ScooterViewModel;

/*
 * Lists the saved power test results; a long press offers to delete an entry.
 */

public class PowerTestHistoryAdapter extends RecyclerView.Adapter<PowerTestHistoryAdapter.HistoryViewHolder> {
    private PowerTestBindingBase binding;
    /**
     * Same list object the fragment built; DeleteHistoryDialog removes from it directly and saves
     * it as the new stored history.
     */
    List<PowerTestHistorySVO.PowerTestHistoryVO> items;
    Context context;
    ScooterViewModel viewModel;

    /**
     * License plate of the profile's default scooter, fixed at construction. Deletions save the
     * history under this key, so it must match the key the list was loaded with.
     */
    String plateNumber;

    public PowerTestHistoryAdapter(List<PowerTestHistorySVO.PowerTestHistoryVO> items, Context c, ScooterViewModel viewModel) {
        this.items = items;
        this.context = c;
        this.viewModel = viewModel;
        ProfileVO profile = viewModel.cache.getProfile();
        plateNumber = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private PowerTestBindingBase binding;

        public HistoryViewHolder(PowerTestBindingBase itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

        }

    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only entries whose mode is "history" get text and a long-press listener; other rows are
        // left blank. Speed and distance entries fill the same five views; only the config text
        // differs.
        PowerTestHistorySVO.PowerTestHistoryVO powertestHistoryVO = items.get(position);
        if ("history".equals(powertestHistoryVO.getMode()) ) {
            if("speed".equals(powertestHistoryVO.getTestStyle()) ) {
                holder.binding.tvPowertestStyle.setText("速度模式");
                // Speed entries show the configured range; a start of 0 and an end of 40 give
                // "0-40 km/h".
                holder.binding.tvPowertestConfig.setText(powertestHistoryVO.getStartSpeed() + "-" + powertestHistoryVO.getEndSpeed()+" km/h" );
                holder.binding.tvPowertestSec.setText(powertestHistoryVO.getSec()+" sec" );
                holder.binding.tvPowertestSpeed.setText(powertestHistoryVO.getLoggerSpeed()+" km/h" );
                holder.binding.tvPowertestDistance.setText(powertestHistoryVO.getLoggerDistance()+" m" );
            } else if("distance".equals(powertestHistoryVO.getTestStyle()) ){
                holder.binding.tvPowertestStyle.setText("距離模式");
                // Distance entries show only the target distance, such as "100 m".
                holder.binding.tvPowertestConfig.setText(powertestHistoryVO.getDistance() + " m");
                holder.binding.tvPowertestSec.setText(powertestHistoryVO.getSec()+" sec" );
                holder.binding.tvPowertestSpeed.setText(powertestHistoryVO.getLoggerSpeed()+" km/h" );
                holder.binding.tvPowertestDistance.setText(powertestHistoryVO.getLoggerDistance()+" m" );
            }

            // The test time is stored as epoch milliseconds and is rendered in the device's
            // default time zone.
            Timestamp timestamp = new Timestamp(powertestHistoryVO.getTestTime().longValue());
            Date date = new Date(timestamp.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d = sdf.format(date);

            holder.binding.tvPowertestTimestamp.setText(d);

            // The listener captures the position at bind time, which is why a deletion makes the
            // following rows rebind.
            holder.binding.rootLayout.setOnLongClickListener(new HistoryLongClickListener(this, position));
        } else {
            // A recycled holder keeps nothing of the entry it showed before.
            holder.binding.tvPowertestStyle.setText("");
            holder.binding.tvPowertestConfig.setText("");
            holder.binding.tvPowertestSec.setText("");
            holder.binding.tvPowertestSpeed.setText("");
            holder.binding.tvPowertestDistance.setText("");
            holder.binding.tvPowertestTimestamp.setText("");
            holder.binding.rootLayout.setOnLongClickListener(null);
        }

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps its own binding; this field only holds the most recently inflated one.
        binding =
                androidx.databinding.DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.powertest_history_list_item,
                        parent,
                        false);
        return new HistoryViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
