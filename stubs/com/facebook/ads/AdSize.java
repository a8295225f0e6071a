// Stand-in for Facebook Audience Network's AdSize: only the banner size the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
