// Stand-in for the AppLovin MAX error handed to failure callbacks: no caller reads it.
package com.applovin.mediation;

public final class MaxError {
}
