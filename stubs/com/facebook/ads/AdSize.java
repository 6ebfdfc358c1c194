package com.facebook.ads;

/**
 * Stand-in for the ad network client's banner size (an ad service, not rebuilt here): only the
 * size that the app asks for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
