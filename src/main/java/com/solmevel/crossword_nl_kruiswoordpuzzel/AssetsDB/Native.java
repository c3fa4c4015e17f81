/*
 * Loads the native library when the class initialises, and declares one static native call over a
 * byte range with an int id.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.AssetsDB;

public abstract class Native {
    static { System.loadLibrary("nativel"); }

    public static native void process(byte[] data, int offset, int length, int id);
}
