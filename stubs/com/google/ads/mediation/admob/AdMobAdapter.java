package com.google.ads.mediation.admob;

// Stand-in for the AdMob mediation adapter class; only its class literal keys the network extras.
public final class AdMobAdapter {
}
