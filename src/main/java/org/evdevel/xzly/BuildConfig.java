package org.evdevel.xzly;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
