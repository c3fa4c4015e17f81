package com.google.android.gms.common;

// Stand-in for Google Play services Feature: a named service feature.
public class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
