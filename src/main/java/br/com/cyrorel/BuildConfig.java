package br.com.cyrorel;

public final class BuildConfig {
    public static final String APPLICATION_ID = "br.com.cyrorel";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final boolean IS_PRODUCTION = true;

    public static final int VERSION_CODE = 121;

    public static final String VERSION_NAME = "121.0";
}
