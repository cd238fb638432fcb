/*
 * Puts a successful, non-null list of tips into the owning TipsFragment's list through a new
 * TipAdapter; error statuses, null bodies and failures change nothing.
 */
package com.telvitro.betwayZA;

import api.TipModel;
import api.TipAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TipCallback implements Callback<List<TipModel>> {
    public final TipsFragment owner;

    public TipCallback(TipsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call<List<TipModel>> call, Response<List<TipModel>> response) {
        if (response.isSuccessful() && response.body() != null) {
            List<TipModel> tipModels = response.body();
            try {
                // owner.tipAdapter is assigned before setAdapter and any exception is swallowed,
                // so a throw in setAdapter leaves the field holding an adapter that the list does
                // not show.
                owner.tipAdapter = new TipAdapter(owner.getContext(), tipModels);
                owner.tipsList.setAdapter(owner.tipAdapter);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onFailure(Call<List<TipModel>> call, Throwable t) {
    }
}
