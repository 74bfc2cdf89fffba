/*
 * Holds two process-wide integer settings, the option platforms and the auto-report platform,
 * behind one eagerly created instance. Both start at 15 and are read and replaced only through
 * that instance's getters and setters, which do no checking.
 */
package com.torrora.android.sdk;

public final class TrackEventManager {

    public static final TrackEventManager INSTANCE = new TrackEventManager();

    /**
     * INSTANCE is declared first, so static initialization has already created it when
     * defaultPlatform is called here.
     */
    private static int optionPlatforms = INSTANCE.defaultPlatform();

    private static int autoReportPlatform = INSTANCE.defaultPlatform();

    private TrackEventManager() {

    }

    private final int defaultPlatform() {
        return 15;
    }

    public final int getAutoReportPlatform() {
        return autoReportPlatform;
    }

    public final void setAutoReportPlatform(int autoReportPlatform) {
        TrackEventManager.autoReportPlatform = autoReportPlatform;
    }

    public final void setOptionPlatforms(int optionPlatforms) {
        TrackEventManager.optionPlatforms = optionPlatforms;
    }

    public final int getOptionPlatforms() {
        return optionPlatforms;
    }


}
