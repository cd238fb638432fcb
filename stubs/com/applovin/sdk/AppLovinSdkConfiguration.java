// Stand-in for the AppLovin SDK's configuration handed to the init listener: no caller reads it.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
