package com.unity3d.mediation.waterfallservice;

/** Runs waterfalls; WaterfallClientImpl is the one the AdLoader uses. */
public interface WaterfallClient {
}
