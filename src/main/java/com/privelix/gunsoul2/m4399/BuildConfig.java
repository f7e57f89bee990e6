package com.privelix.gunsoul2.m4399;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
