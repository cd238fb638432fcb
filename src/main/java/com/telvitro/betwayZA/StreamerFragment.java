package com.telvitro.betwayZA;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import advert.CallbackAdapter;

import api.ChannelAdapter;
import api.FragmentModel;

/**
 * A streams page: lists the channels of the page's stream model. A tap goes through
 * ChannelClickListener, which finds this fragment as the target of the adapter's listener.
 */
public class StreamerFragment extends Fragment {
    public FragmentModel fragmentModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streamer, container, false);
        fragmentModel = requireArguments().getParcelable("param1");
        ChannelAdapter adapter = new ChannelAdapter(requireContext(), fragmentModel.getStreamModel().channels);
        adapter.listener = new CallbackAdapter(this);
        ((RecyclerView) view.findViewById(R.id.channelList)).setAdapter(adapter);
        return view;
    }
}
