package com.alvador.lyb.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
