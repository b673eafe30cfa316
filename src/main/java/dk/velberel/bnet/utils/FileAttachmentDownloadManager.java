/*
 * Lists attachment names for a picker and fetches a chosen attachment as raw bytes through the
 * shared Volley queue. It writes the bytes to the public Downloads folder under the attachment's
 * file name. It then starts an ACTION_VIEW intent whose MIME type comes from the file's extension.
 * Downloading needs the write-storage permission; while that permission is missing, nothing is
 * fetched.
 */
package dk.velberel.bnet.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import dk.velberel.bnet.api.VolleyFeedHandles;
import dk.velberel.bnet.feed.model.BaseAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads attachments into the public Downloads folder and opens them.
 */
public class FileAttachmentDownloadManager {

    /**
     * The request code passed to requestPermissions; the system hands it back in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1;

    private final Activity activity;

    public FileAttachmentDownloadManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the attachments' file names, in the same order.
     */
    public List<String> getFileNames(BaseAttachment[] attachments) {
        List<String> names = new ArrayList<>();
        for (BaseAttachment attachment : attachments) names.add(attachment.FileName);
        return names;
    }

    /**
     * Downloads url into a file with the attachment's name and starts a viewer for it. Without the
     * storage permission it asks for it instead; the activity then calls this again.
     */
    public void downloadFileAndLaunch(final BaseAttachment attachment, String url) {
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            return;
        }
        VolleyFeedHandles.getRequestQueue(activity).add(new Request<byte[]>(Request.Method.GET, url, null) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // The body is kept as raw bytes with no charset decoding, so binary files such as
                // PDFs arrive unchanged.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                saveAndLaunch(attachment.FileName, data);
            }
        });
    }

    private void saveAndLaunch(String fileName, byte[] data) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // An existing file with the same name is overwritten.
        File file = new File(folder, fileName);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            // If the write fails, the method returns without starting a viewer.
            return;
        }
        // For example, menu.pdf gives pdf, which maps to application/pdf. A name with no dot makes
        // lastIndexOf return -1, so the whole name becomes the extension.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        activity.startActivity(view);
    }
}
