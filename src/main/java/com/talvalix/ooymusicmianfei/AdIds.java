/*
 * Collects string ids for ad placements, one per screen and ad form: eight interstitial and four
 * native. Each value is the constant's name in lower case without the AD_ prefix, so values stay
 * distinct as long as the names do. They fit the placementId parameter of
 * BaseBindActivity.initInsert and initNative.
 */
package com.talvalix.ooymusicmianfei;

/**
 * Ad placement ids (placeholders; the ad layer is a stand-in).
 */
public class AdIds {
    public static final String AD_INTERSTITIAL_PLAY = "interstitial_play";
    public static final String AD_INTERSTITIAL_RANKING = "interstitial_ranking";
    public static final String AD_INTERSTITIAL_SEARCH = "interstitial_search";
    public static final String AD_INTERSTITIAL_SONG = "interstitial_song";
    public static final String AD_INTERSTITIAL_BD_PLAY = "interstitial_bd_play";
    public static final String AD_INTERSTITIAL_BD_SEARCH = "interstitial_bd_search";
    public static final String AD_INTERSTITIAL_EDIT = "interstitial_edit";
    public static final String AD_INTERSTITIAL_LIST = "interstitial_list";
    public static final String AD_NATIVE_PLAY = "native_play";
    public static final String AD_NATIVE_RANKING = "native_ranking";
    public static final String AD_NATIVE_SEARCH = "native_search";
    public static final String AD_NATIVE_SONG = "native_song";
}
