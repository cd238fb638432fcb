// Stand-in for the Unity Ads banner size (width and height in dp); the stand-in banner keeps no size.
package com.unity3d.services.banners;

public final class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
