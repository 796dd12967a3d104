package com.melvanor.lizard.onscreen;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
