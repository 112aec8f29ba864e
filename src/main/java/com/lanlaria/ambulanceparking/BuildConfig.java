package com.lanlaria.ambulanceparking;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
