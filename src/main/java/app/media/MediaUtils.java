/*
 * Collects static helpers for a media app: classifying files and URLs by extension, formatting
 * sizes and progress, reading and writing the clipboard, copying files, fetching pages and pulling
 * values out of them with regular expressions or JSON, and starting other apps through intents to
 * open, stream or share media. The open, stream and share helpers choose a MIME type with the same
 * extension tests (isVideoFile, isAudioFile, isImageFile, isPdfFile). On API 24 and above they
 * pass FileProvider content URIs instead of file URIs. No state is kept between calls.
 */
package app.media;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MediaUtils {
    /**
     * Only these lowercase suffixes match, so "clip.MP4", or a URL with a query after the
     * extension, returns false; isVideoUrl also accepts a query.
     */
    public static boolean isVideoFile(String path) {
        if (path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".mov") || path.endsWith(".flv") ||
                path.endsWith(".qt") || path.endsWith(".swf") || path.endsWith(".wmv") ||
                path.endsWith(".3gp") || path.endsWith(".webm") || path.endsWith(".mkv") || path.endsWith(".rmvb") || path.endsWith(".rm") || path.endsWith(".mpeg")) {
            return true;
        }
        return false;
    }

    /**
     * progress is a percentage of totalSize, and the int is widened to long before multiplying.
     * Example: 40 of 2,500,000 gives 1,000,000 and "1.0/2.5MB"; 50 of 500 stays below 1000 and
     * returns "250/500" with no unit. Units are decimal.
     */
    public static String formatProgress(int progress, long totalSize) {
        long ProgressSoFar = progress * totalSize / 100;
        String text = ProgressSoFar + "/" + totalSize;

        // The unit is chosen from totalSize alone, so both numbers share it even when the part
        // done is much smaller.
        if (totalSize >= 1000000) {

            text = String.format(Locale.ENGLISH, "%.1f", (float) ProgressSoFar / 1000000) + "/" +
                    String.format(Locale.ENGLISH, "%.1f", (float) totalSize / 1000000) + "MB";

        } else if (totalSize >= 1000) {
            text = String.format(Locale.ENGLISH, "%.1f", (float) ProgressSoFar / 1000) + "/" +
                    String.format(Locale.ENGLISH, "%.1f", (float) totalSize / 1000) + "Kb";
        }
        return text;
    }

    /**
     * densityDpi divided by the 160 dpi baseline is the scale factor. At 480 dpi the factor is 3,
     * so 30 px becomes 10 dp; dpToPx applies the same factor the other way.
     */
    public static float pxToDp(float px, Context context)
    {
        return px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float dpToPx(float dp, Context context)
    {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Replaces a fixed set of entities, with &amp; handled last so that "&amp;lt;" becomes the
     * text "&lt;" rather than "<". replaceAll takes a regular expression, and these entities
     * contain no special characters, so they match literally.
     */
    public static String unescapeHtml(String stringWithUnicode) {
        stringWithUnicode = stringWithUnicode.replaceAll("&#123;", "{");
        stringWithUnicode = stringWithUnicode.replaceAll("&#125;", "}");
        stringWithUnicode = stringWithUnicode.replaceAll("&gt;", ">");
        stringWithUnicode = stringWithUnicode.replaceAll("&lt;", "<");
        stringWithUnicode = stringWithUnicode.replaceAll("&quot;", "\"");
        stringWithUnicode = stringWithUnicode.replaceAll("&apos;", "'");
        stringWithUnicode = stringWithUnicode.replaceAll("&amp;", "&");
        return stringWithUnicode;
    }

    /**
     * Returns the text of the first clipboard item, or "" when there is none. On API 11 and above,
     * any path that returns no text ends at the toast asking the user to copy a URL first. The
     * legacy clipboard used below API 11 shows no toast.
     */
    public static String getClipboardText(Activity context){
        String pasteData = "";

        //detect clipboard to Api >= 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            if(clipboard.hasPrimaryClip()){
                // Only item 0 is read. An item holding a URI or an intent has null text, so it
                // falls through to the toast.
                if(clipboard.getPrimaryClip().getItemAt(0).getText()!=null){
                    if(!clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty()){
                        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    }else{
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = clipboardManager.getPrimaryClip();
                        if(clip != null){
                            ClipData.Item item = clip.getItemAt(0);
                            return item.getText().toString();
                        }
                    }
                }
            }else {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboardManager.getPrimaryClip();
                if(clip != null){
                    ClipData.Item item = clip.getItemAt(0);
                    return item.getText().toString();
                }
            }
            Toast.makeText(context, "Sorry, there is nothing to past. please try to copy url first.", Toast.LENGTH_LONG).show();
        }else{
            //detect clipboard to Api < 11
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if(clipboard.getText()!=null){
                pasteData = clipboard.getText().toString();
            }else {
                pasteData="";
            }
        }
        return pasteData;
    }

    /**
     * Units are decimal and never smaller than kilobytes: 2,500 gives "2.5Kb", 1,500,000 gives
     * "1.5MB" and 0 gives "0.0Kb". size must not be null because it is unboxed.
     */
    public static String formatFileSize(Long size){
        String fileSize;
        if(size<1000*1000){
            fileSize = String.format(Locale.ENGLISH, "%.1f",(float)(size)/(1000)) + "Kb";
        }else {
            fileSize = String.format(Locale.ENGLISH, "%.1f",(float)(size)/(1000*1000)) + "MB";
        }

        return fileSize;
    }

    /**
     * Below API 11 the legacy clipboard service takes the text directly instead of a plain-text
     * clip.
     */
    public static void copyToClipboard(Activity activity, String text){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("text label", text);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    /**
     * Sends a media-scan broadcast so the file appears in media listings. Any exception raised
     * while building or sending it is caught and not rethrown, unlike in broadcastMediaScan.
     */
    public static void notifyMediaScanner(File file, Activity activity){
        try {

            // Ask the media scanner to index the file
            Uri uri = Uri.fromFile(file);

            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                mediaScanIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mediaScanIntent.setData(uri);
            activity.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * destFile is a directory: the copy is written to destFile/sourceName and replaces any file
     * already there. With deleteOriginalFile true, the source is deleted only after the whole copy
     * succeeds, so an exception during the transfer leaves it in place.
     */
    public static void copyFile(File sourceFile, File destFile, Boolean deleteOriginalFile)
            throws IOException {
        File f = new File(destFile, sourceFile.getName());
        // a file moved into its own folder stays as it is
        if(f.getCanonicalFile().equals(sourceFile.getCanonicalFile())){
            return;
        }

        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            // Opening this stream creates or truncates f. The canonical-path check above keeps it
            // from emptying the source when both name the same file.
            outputChannel = new FileOutputStream(f).getChannel();
            inputChannel = new FileInputStream(sourceFile).getChannel();
            // one transfer may move less than the whole file
            for (long done = 0; done < inputChannel.size(); ) {
                done += inputChannel.transferTo(done, inputChannel.size() - done, outputChannel);
            }
            // The input is closed before the delete. Closing it again in the finally block has no
            // effect on a channel that is already closed.
            inputChannel.close();
            if(deleteOriginalFile){
                sourceFile.delete();
            }
        } finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }

    /**
     * Starts a viewer for a video or audio URI; other extensions are ignored. For video it first
     * targets a known gallery movie activity when one of those packages is installed. If starting
     * that fails, it retries with a plain ACTION_VIEW so the system picks a player, and a toast
     * appears only when both attempts fail.
     */
    public static void playMediaStream(String uri, Activity context){
        if(MediaUtils.isVideoFile(uri)){
            try {
                Intent viewMovie = new Intent();
                viewMovie.setAction(Intent.ACTION_VIEW);
                // These flags are set only on API 24 and above, and setFlags replaces any flags
                // set earlier.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewMovie.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                viewMovie.setDataAndType(Uri.parse(uri), "video/*");

                // Set desired player activity to play video
                // Setting cooliris as default if gallery is not available
                if(isPackageInstalled("com.google.android.gallery3d", context)){
                    viewMovie.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                }else if(isPackageInstalled("com.android.gallery3d", context)){
                    viewMovie.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                }else{
                    if(isPackageInstalled("com.cooliris.media", context)){
                        viewMovie.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
                    }
                }
                context.startActivity(viewMovie);
            } catch (Exception e) {
                try{
                    Intent viewMovie = new Intent();
                    viewMovie.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewMovie.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    viewMovie.setDataAndType(Uri.parse(uri), "video/*");
                    context.startActivity(viewMovie);
                }catch (Exception ex) {
                    Toast.makeText(context, "Sorry, Stream not working properly , but you can download video", Toast.LENGTH_LONG).show();
                }
            }
        }else if(MediaUtils.isAudioFile(uri)){
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                intent.setDataAndType(Uri.parse(uri), "audio/*");
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Sorry, Stream not working properly , but you can download audio", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shares a local file through the system chooser, with a MIME type picked by extension in the
     * order PDF, video, image, audio. Any other file returns without showing anything.
     */
    public static void shareMediaFile(String uri, Activity context){
        Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse(uri));

        Uri uriForFile;
        File file = new File(Uri.parse(uri).getPath());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On API 24 and above the file goes out as a FileProvider content URI. Its authority
            // is the package name plus ".provider" and must match a provider declared for the app,
            // or getUriForFile fails.
            uriForFile = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        }else{
            uriForFile = Uri.fromFile(file);
        }

        String shareTitle="";
        if(MediaUtils.isPdfFile(uri)){
            sendIntent.setDataAndType(uriForFile, "application/pdf");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            shareTitle="Share PDF using";
        }else if(MediaUtils.isVideoFile(uri)){
            sendIntent.setDataAndType(uriForFile, "video/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            shareTitle="Share video using";
        }else if(MediaUtils.isImageFile(uri)){
            sendIntent.setDataAndType(uriForFile, "image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            shareTitle="Share Image using";
        }else if(MediaUtils.isAudioFile(uri)){
            sendIntent.setDataAndType(uriForFile, "audio/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            shareTitle="Share Audio using";
        }else {
            return;
        }

        context.startActivity(Intent.createChooser(sendIntent, shareTitle));
    }

    /**
     * Opens a local file in another app by extension, checking video, audio, image and finally
     * PDF. Other files are left alone. Each branch shows its own toast when starting the viewer
     * throws.
     */
    public static void openMediaFile(String uri, Activity context){
        File file = new File(Uri.parse(uri).getPath());

        Uri uriForFile;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uriForFile = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        }else{
            uriForFile = Uri.fromFile(file);
        }

        if(MediaUtils.isVideoFile(uri)){
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uriForFile, "video/*");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // A content URI can be read only by apps granted access, so each activity that
                    // can handle this intent gets read and write access before the start. The list
                    // is built before a gallery class is set, so it covers all handlers.
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                if(isPackageInstalled("com.google.android.gallery3d", context)){
                    intent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                }else if(isPackageInstalled("com.android.gallery3d", context)){
                    intent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                }else {
                    if(isPackageInstalled("com.cooliris.media", context)){
                        intent.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
                // The fallback drops the explicit gallery class and lets the system choose any
                // video viewer.
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(uriForFile, "video/*");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    context.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(context, "Sorry, We can't play video, please try again!", Toast.LENGTH_LONG).show();

                }
            }
        }else if(MediaUtils.isAudioFile(uri)){
            //open audio file
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uriForFile, "audio/*");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Sorry. We can't Play Audio. please try again", Toast.LENGTH_LONG).show();
            }

        }else if(MediaUtils.isImageFile(uri)){
            //open image file
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uriForFile, "image/*");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Sorry. We can't Display Image. please try again", Toast.LENGTH_LONG).show();
            }
        }else if(uri.endsWith(".pdf")){

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uriForFile, "application/pdf");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "Sorry. We can't Display PDF File. Please Install pdf reader.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A NameNotFoundException from the package manager means the package is not installed.
     */
    public  static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts a notification that opens page, with the parents declared for page as its back stack.
     * The pending-intent request code and the notification id are both 8, so each call replaces
     * the previous notification, and FLAG_UPDATE_CURRENT updates the existing pending intent
     * instead of making a new one.
     */
    public static void showNotification(String title, String text, int icon, Activity activity, Class page){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(activity)
                        .setSmallIcon(icon)
                        .setContentTitle(title)
                        .setContentText(text);

        Intent resultIntent = new Intent(activity, page);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(page);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        8,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(8, mBuilder.build());

    }

    /**
     * Launches the installed app, or sends the user to its store listing when the app is not
     * installed or has no launch intent. FLAG_ACTIVITY_NEW_TASK is added because context may not
     * be an activity.
     */
    public static void openAppOrStore(String packageName, Context context)
    {
        Intent intent;
        // an app without a launcher screen is shown in the store
        if(isPackageInstalled(packageName, context.getApplicationContext()) && context.getPackageManager().getLaunchIntentForPackage(packageName) != null){
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }else {
            try {
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e){
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends the same broadcast as notifyMediaScanner but catches nothing, so a failure reaches the
     * caller.
     */
    public static void broadcastMediaScan(File file, Activity activity){
        // Ask the media scanner to index the file
        Uri uri = Uri.fromFile(file);
        Intent intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intentScan.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.sendBroadcast(intentScan);
    }

    /**
     * Extends the suffix test of isVideoFile to URLs with a query string: "/v/clip.mp4?sig=1"
     * matches through ".mp4?". The checks are case-sensitive.
     */
    public static boolean isVideoUrl(String url) {
        if (url.endsWith(".mp4") || url.contains(".mp4?") ||
                url.endsWith(".flv") || url.contains(".flv?") ||
                url.endsWith(".webm") || url.contains(".webm?") ||
                url.endsWith(".mkv") || url.contains(".mkv?") ||
                url.endsWith(".avi") || url.contains(".avi?") ||
                url.endsWith(".wmv") || url.contains(".wmv?") ||
                url.endsWith(".rmvb") || url.contains(".rmvb?") ||
                url.endsWith(".mov") || url.contains(".mov?") ||
                url.endsWith(".3gp") || url.contains(".3gp?") ||
                url.endsWith(".rm") || url.contains(".rm?") ||
                url.endsWith(".mpeg") || url.contains(".mpeg?")

                ) {
            return true;
        }
        return false;
    }

    public static boolean isAudioFile(String fileUri) {
        if (fileUri.endsWith(".wma") || fileUri.endsWith(".mp3") ||
                fileUri.endsWith(".ogg") || fileUri.endsWith(".wma") || fileUri.endsWith(".wav") || fileUri.endsWith(".aac") || fileUri.endsWith(".m4a") || fileUri.endsWith(".flac")) {
            return true;
        }
        return false;
    }

    /**
     * A case-sensitive suffix test, so a name ending in ".JPG" is not treated as an image.
     */
    public static boolean isImageFile(String fileUri) {
        if (fileUri.endsWith(".png") || fileUri.endsWith(".jpg") ||
                fileUri.endsWith(".gif") || fileUri.endsWith(".tif") ||
                fileUri.endsWith(".bmp") || fileUri.endsWith(".jpeg") || fileUri.endsWith(".webp")) {
            return true;
        }
        return false;
    }

    public static boolean isPdfFile(String fileUri) {
        if (fileUri.endsWith(".pdf")) {
            return true;
        }
        return false;
    }

    /**
     * Sends the text with ACTION_SEND directly, without wrapping it in a chooser as shareMediaFile
     * does.
     */
    public static void shareText(String string, Activity activity){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_TEXT, string);

        activity.startActivity(share);
    }

    /**
     * Takes the last path segment, drops any query, then returns the text after the last dot.
     * Example: "/a/clip.mp4?t=1" gives "clip.mp4?t=1", then "clip.mp4", then "mp4". A segment
     * without a dot is returned whole, and a string with no slash or ending in a slash gives "".
     */
    public static String getFileExtension(String url){
        String extension = extractRegexGroup(url, "/([^/]+)$");

        if(extension.contains("?")){
            String[] urlWithoutQuery = extension.split("\\?");
            extension = urlWithoutQuery[0];
        }

        if(extension.contains(".")){
            extension = extension.substring(extension.lastIndexOf(".") + 1);
        }

        return extension;
    }

    /**
     * Builds a name from the current time to the second in yyyyMMdd_HHmmss form, followed directly
     * by a random number from 0 to 199,999. The random part lowers the chance that two names made
     * in the same second are equal, but does not rule it out.
     */
    public static String createTimestampName(){
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

        Random rand = new Random();

        int  n = rand.nextInt(200000);
        timeStamp = timeStamp + n;

        return timeStamp;
    }

    /**
     * Fetches a page with a GET and returns the body with its line breaks removed, because
     * readLine strips terminators and the lines are joined with nothing between them. The body is
     * decoded with the platform default charset. An error status makes getInputStream throw an
     * IOException.
     */
    public static String fetchUrlContent(String url)
            throws IOException {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StringBuilder sb = new StringBuilder();

        HttpURLConnection cn = (HttpURLConnection)new URL(url).openConnection();

        cn.setRequestMethod("GET");
        cn.setRequestProperty("USER-AGENT", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
        cn.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;5.0");

        // Caches are bypassed so each call reads a fresh response.
        cn.setUseCaches(false);
        cn.setAllowUserInteraction(false);
        BufferedReader br = new BufferedReader(new InputStreamReader(cn.getInputStream()));
        String line = null;

        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            br.close();
            cn.disconnect();
        }

        return sb.toString();
    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches. pattern must contain
     * at least one group or group(1) throws, and a group that took no part in the match yields
     * null.
     */
    public static String extractRegexGroup(String text, String pattern)
    {
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(text);
        if (matcher.find())
        {
            return matcher.group(1);
        }

        return "";
    }

    /**
     * HTML entities are unescaped first so that JSON embedded in a page with &quot; and similar
     * entities can be parsed. Any failure, such as malformed JSON or a missing field, yields "".
     */
    public static String extractJsonField(String jsonString, String field){
        try {
            JSONObject jObject = new JSONObject(MediaUtils.unescapeHtml(jsonString));

            return jObject.getString(field);
        } catch (Exception e) {
            return "";
        }
     }

    /**
     * Collects capture group 1 of every match in order, keeping duplicates, and returns an empty
     * list when nothing matches. As with extractRegexGroup, pattern needs at least one group.
     */
    public static ArrayList<String> findRegexMatches(String input, String pattern) {
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(input);
        ArrayList<String> matches = new ArrayList<String>();
        while (matcher.find())
        {
            matches.add(
                    matcher.group(1)
            );
        }
        return matches;
    }
  
}
