/*
 * Runs TikTokShareHelper under Robolectric and inspects the intents it starts. Paths under
 * filesDir and cacheDir become content URIs under the qg_files and qg_cache roots of the SDK's
 * FileProvider authority. A path outside those roots stops the share. By default the intents
 * target one package, and once another listed package is installed all three share methods target
 * that one instead.
 */
package com.talbetor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TikTokShareHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TikTokShareHelper helper = TikTokShareHelper.INSTANCE;
    /**
     * The expected URIs are this prefix plus the root name and the file name, e.g.
     * filesDir/shot.png gives BASE + "qg_files/shot.png".
     */
    private static final String BASE = "content://com.torrora.android.sdk.qgFileProvider/";

    @Test
    public void sharesGoToTikTokWithContentUrisOfTheSharedPathsOnly() {
        // The files are never written, so the mapping shown here works from the path alone.
        File image = new File(activity.getFilesDir(), "shot.png");
        File video = new File(activity.getCacheDir(), "clip.mp4");

        helper.shareImageToTikTok(activity, image.getPath());
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // share, and null means nothing new was started.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals("com.ss.android.ugc.trill", sent.getPackage());
        // The flags equal exactly the read grant, so no other flag is set on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags());
        assertEquals(Uri.parse(BASE + "qg_files/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        helper.shareVideoToTikTok(activity, video.getPath());
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.parse(BASE + "qg_cache/clip.mp4"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // An image and a video go out together in one ACTION_SEND_MULTIPLE intent, with their URIs
        // in input order.
        helper.shareImagesToTikTok(activity, List.of(image.getPath(), video.getPath()));
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(List.of(Uri.parse(BASE + "qg_files/shot.png"), Uri.parse(BASE + "qg_cache/clip.mp4")),
                sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // A file outside the provider's paths: nothing is shared.
        helper.shareImagesToTikTok(activity, List.of(new File(activity.getFilesDir(), "a.png").getPath(), "/etc/hosts"));
        // One bad path stops the whole multi-share. The helper catches the error and shows a toast
        // instead of starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error sharing to TikTok:"));
        // The chooser variant does not catch: the IllegalArgumentException from the URI mapping
        // reaches the caller and nothing is started.
        try {
            helper.shareImageWithChooser(activity, "/etc/hosts");
            throw new AssertionError("shared a file outside the paths");
        } catch (IllegalArgumentException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // Only the first listed regional build is installed: every share goes to it.
        PackageInfo musically = new PackageInfo();
        musically.packageName = "com.zhiliaoapp.musically";
        // Robolectric's package manager now reports this package as installed.
        shadowOf(activity.getPackageManager()).installPackage(musically);
        helper.shareImageToTikTok(activity, image.getPath());
        helper.shareImagesToTikTok(activity, List.of(image.getPath()));
        helper.shareVideoToTikTok(activity, video.getPath());
        // Three pops, one for each share call above, in call order.
        for (int i = 0; i < 3; i++) {
            assertEquals("com.zhiliaoapp.musically", shadowOf(activity).getNextStartedActivity().getPackage());
        }
    }
}
