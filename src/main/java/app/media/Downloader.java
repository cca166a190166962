/*
 * Starts file downloads in two ways. enqueueDownload hands a request to the system DownloadManager
 * and returns its id. startDownload runs DownloadTask on a background thread, which reads the
 * whole response into memory and then writes it to the target file. Both take the destination as a
 * URI string and write to the file path taken from it.
 */
package app.media;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Downloader {

    /**
     * Builds one DownloadManager request and returns the id the system assigns to it, which
     * callers can use to query or remove the download. showInUi must not be null because it is
     * unboxed.
     */
    public static Long enqueueDownload(
            Activity activity,
            String urlString,
            String outputUri,
            Boolean showInUi
    ){
        DownloadManager dm = null;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));

        // Parsing outputUri and building a new file URI from its path keeps only the path part,
        // which is all the destination needs.
        request.setDestinationUri(Uri.fromFile(new File(Uri.parse(outputUri).getPath())));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }
        if(showInUi){
            request.setVisibleInDownloadsUi(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
        }else{
            request.setVisibleInDownloadsUi(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
        }

        // The title of the download is the name FileNameUtils gives for outputUri.
        String fileName = FileNameUtils.getFileName(outputUri);

        request.setTitle(fileName);
        dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }

    // the task's result is "done", or "" when the download failed
    public static AsyncTask startDownload(String url, String outputUri) {
        // The URL and the destination go in as one String array. doInBackground casts the params
        // back to String[], and downloadToFile reads index 0 as the URL and index 1 as the
        // destination.
        return new DownloadTask().execute(new String[]{url, outputUri});
    }

    static class DownloadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The file is opened only after the whole body has been read, so a failed read leaves any
         * existing file untouched. An IOException is printed and yields "".
         */
        protected String downloadToFile(String... params){
            try {

                // A permit-all policy for the running thread keeps StrictMode from flagging the
                // network and disk work done here.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // download file
                URL url = new URL(params[0]);
                InputStream is = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int count;
                try {
                    while ((count = is.read(buffer)) != -1) {
                        bytestream.write(buffer, 0, count);
                    }
                } finally {
                    is.close();
                }

                bytestream.close();

                byte[] b = bytestream.toByteArray();

                FileOutputStream outputStream = new FileOutputStream(new File(Uri.parse(params[1]).getPath()));
                try {
                    outputStream.write(b);
                } finally {
                    outputStream.close();
                }
                return "done";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void deliverResult(String result){
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadToFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((String)o);
        }
    }
}
