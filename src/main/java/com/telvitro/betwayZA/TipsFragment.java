/*
 * Builds a tips page from a request to the page's own server. It reads its FragmentModel from the
 * "param1" argument and builds an ApiService on the page's link. It then enqueues the request for
 * the page's path, leaving the response to TipCallback.
 */
package com.telvitro.betwayZA;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;
import api.FragmentModel;
import api.RetrofitClient;
import api.TipAdapter;

import java.util.HashMap;

/**
 * A tips page: asks the page's server (its link) for the tips under the page's path and lists
 * them as cards through TipCallback.
 */
public class TipsFragment extends Fragment {
    public FragmentModel fragmentModel;
    public RecyclerView tipsList;
    public TipAdapter tipAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips, container, false);
        fragmentModel = requireArguments().getParcelable("param1");
        tipsList = view.findViewById(R.id.tipsList);
        ApiService service = RetrofitClient.createRetrofit(fragmentModel.getLink()).create(ApiService.class);
        // The call is asynchronous, so the view is returned before any response arrives; the query
        // map is sent empty.
        service.getByPath(fragmentModel.getPath(), new HashMap<>(), "com.example.betwayZA").enqueue(new TipCallback(this));
        return view;
    }
}
