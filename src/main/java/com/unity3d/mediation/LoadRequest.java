package com.unity3d.mediation;

/** One load of an ad unit, handed to the AdLoader. */
public interface LoadRequest {
}
