package config;

/**
 * Runtime switches read by the app's code.
 */
public abstract class RuntimeFlags {
    // Whether the settings store is flushed at once when its level states are reset
    public static boolean flushEnabled = false;
}
