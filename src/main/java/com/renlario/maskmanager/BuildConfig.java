package com.renlario.maskmanager;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
