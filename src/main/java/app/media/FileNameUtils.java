package app.media;

import android.net.Uri;

public class FileNameUtils {

    // the pasted text without surrounding spaces and line breaks
    public static String cleanUrl(String text) {
        return text.replaceAll("[\\r\\n]", "").trim();
    }

    // the last path segment of an output uri
    public static String getFileName(String outputUri) {
        return Uri.parse(outputUri).getLastPathSegment();
    }
}
