package com.google.android.gms.common;

// Stand-in for Google Play services Feature (a named service feature), only constructed.
public class Feature {
    public Feature(String name) {
    }
}
