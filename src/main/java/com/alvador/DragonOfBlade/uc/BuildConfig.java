package com.alvador.DragonOfBlade.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
