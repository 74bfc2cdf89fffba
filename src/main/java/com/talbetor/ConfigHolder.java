package com.talbetor;

/**
 * The screens' look as the SDK's init data sets it: whether the logo shows in place of the title.
 */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public boolean logoVisible;

    private ConfigHolder() {
    }

    /** The holder, with the logo flag read from the current init data. */
    public static ConfigHolder getInstance() {
        INSTANCE.logoVisible = GsDataManager.INSTANCE.isLogoVisible();
        return INSTANCE;
    }
}
