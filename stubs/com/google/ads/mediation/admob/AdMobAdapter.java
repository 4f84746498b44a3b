/* Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter): an empty marker class, the key of an AdRequest's network extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
