// Stand-in for AdMob (not served by the registry): only the key of the network extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
