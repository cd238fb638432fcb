// Stand-in for the AppLovin MAX ad handed to listener callbacks: no caller reads it.
package com.applovin.mediation;

public final class MaxAd {
}
