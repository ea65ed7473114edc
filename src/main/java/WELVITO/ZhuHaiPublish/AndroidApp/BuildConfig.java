package welvito.zhuhaipublish.androidapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
