package com.lanvolix.skyweather;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
