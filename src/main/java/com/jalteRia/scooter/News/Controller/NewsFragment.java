/*
 * Lists the account's ads and opens one when tapped. onCreateView starts a one-shot worker that
 * fetches the ads with the stored login and posts them to showAds on the UI thread. showAds shows
 * a failure dialog for a null list. Otherwise it fills the ListView with one title-and-link row
 * per ad and sets a click handler that opens the tapped ad's link.
 */
package com.jalteRia.scooter.News.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Main.Model.AdsVO;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.ScooterViewModel;
import app.gate.MessageDialog;

/**
 * The news screen: the account's ads from the server, title and link; a tap opens the link.
 */
public class NewsFragment extends Fragment {

    private ScooterViewModel viewModel;
    private ListView newsList;

    public static NewsFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        newsList = view.findViewById(R.id.lvNews);
        Activity activity = requireActivity();
        // The repository waits for the server's answer, so the call runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // A null result from fetchAds means the request failed.
            List<AdsVO> ads = viewModel.repository.fetchAds(viewModel.cache.getLogin());
            activity.runOnUiThread(() -> showAds(activity, ads));
        });
        executor.shutdown();
        return view;
    }

    private void showAds(Activity activity, List<AdsVO> ads) {
        // Null shows the failure dialog and sets no click handler; an empty list sets both but
        // shows no rows.
        if (ads == null) {
            new MessageDialog(activity, activity.getString(R.string.news_load_failed));
            return;
        }
        List<String> items = new ArrayList<>();
        for (AdsVO ad : ads) {
            // Rows are built in the same order as ads, one per ad, so a row's position is also its
            // index in ads.
            items.add(activity.getString(R.string.news_item, ad.getTitle(), ad.getLink()));
        }
        newsList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // ACTION_VIEW with the parsed link lets the system pick an app to open it; the handler
        // keeps this call's ads list.
        newsList.setOnItemClickListener((parent, item, position, id) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getLink()))));
    }
}
