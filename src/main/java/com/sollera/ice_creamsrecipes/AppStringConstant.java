/*
 * Holds the ad unit identifier strings that implementing activities read as plain inherited
 * constants.
 */
package com.sollera.ice_creamsrecipes;

public interface AppStringConstant {
    public static final String REWARDED_ADS_ID = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String BANNER_ADS_ID = "YOUR_BANNER_AD_UNIT_ID";
    public  static final String INTERSTITIAL_ADS_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
