/*
 * Starts Android share intents that pass local image or video files to TikTok or to any app the
 * system offers. Each method turns file paths into content URIs through the app's FileProvider,
 * using the package name plus .qgFileProvider as authority. It grants read permission on those
 * URIs and starts an ACTION_SEND or ACTION_SEND_MULTIPLE activity. The three TikTok methods pin
 * the intent to the package from tikTokPackage and turn any failure into a short toast.
 * shareImageWithChooser sets no package and lets exceptions reach its caller.
 */
package com.talbetor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TikTokShareHelper {
    public static final TikTokShareHelper INSTANCE = new TikTokShareHelper();

    private TikTokShareHelper() {
    }

    /** The first listed regional build of TikTok when it is installed, else the other one. */
    private static String tikTokPackage(Activity activity) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // this probe detects it. The fallback is returned without checking that it is
            // installed, so startActivity may then fail.
            activity.getPackageManager().getPackageInfo("com.zhiliaoapp.musically", 0);
            return "com.zhiliaoapp.musically";
        } catch (PackageManager.NameNotFoundException e) {
            return "com.ss.android.ugc.trill";
        }
    }

    public final void shareImageToTikTok(Activity activity, String mediaPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Without this flag the receiving app cannot open the content URI. setFlags replaces
            // any flags set earlier.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(tikTokPackage(activity));
            // getUriForFile throws IllegalArgumentException for a path outside the provider's
            // configured roots, and the generic catch below turns that into the error toast.
            Uri uriForFile = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".qgFileProvider", new File(mediaPath));
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.setType("image/*");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "TikTok not installed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error sharing to TikTok:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareImageWithChooser(Activity activity, String mediaPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        File file = new File(mediaPath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uriForFile = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".qgFileProvider", file);
        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.setType("image/*");
        activity.startActivity(intent);
    }

    /**
     * Each element of mediaPaths is cast to String, so any other element type throws
     * ClassCastException and ends in the error toast. An empty list still starts the intent, with
     * an empty stream list.
     */
    public final void shareImagesToTikTok(Activity activity, List mediaPaths) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaPaths, "mediaPaths");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(tikTokPackage(activity));
            ArrayList arrayList = new ArrayList();
            Iterator it = mediaPaths.iterator();
            while (it.hasNext()) {
                // URIs are built in list order, and one failing path aborts the whole share before
                // startActivity.
                arrayList.add(androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".qgFileProvider", new File((String) it.next())));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
            intent.setType("image/*");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "TikTok not installed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error sharing to TikTok:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareVideoToTikTok(Activity activity, String mediaPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(tikTokPackage(activity));
            Uri uriForFile = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".qgFileProvider", new File(mediaPath));
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            intent.setType("video/*");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "TikTok not installed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error sharing to TikTok:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
