// Stand-in for the Unity Ads banner error handed to onBannerFailedToLoad: no caller reads it.
package com.unity3d.services.banners;

public final class BannerErrorInfo {
}
