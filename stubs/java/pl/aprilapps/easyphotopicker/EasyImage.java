// Stand-in for EasyImage (pl.aprilapps:easyimage is not served here): a small replacement that
// opens the camera or the gallery by Intent and, in handleActivityResult, copies the picked or
// taken picture to a file in the app's cache and hands that file to the callback with the type
// the picker was opened with.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource { GALLERY, CAMERA }

    // Below 0x10000, as FragmentActivity requires of request codes.
    private static final int REQ_TAKE_PICTURE = 0x3A6C;
    private static final int REQ_PICK_GALLERY = 0x3A6D;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_URI = "camera_uri";

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), REQ_TAKE_PICTURE);
    }

    public static void openCamera(Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), type), REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQ_PICK_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.requireContext(), type), REQ_PICK_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callbacks) {
        if (requestCode != REQ_TAKE_PICTURE && requestCode != REQ_PICK_GALLERY) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        String cameraUri = prefs.getString(KEY_CAMERA_URI, null);
        prefs.edit().remove(KEY_CAMERA_URI).apply();
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;

        if (resultCode != Activity.RESULT_OK) {
            deleteQuietly(activity, cameraUri);
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.GALLERY) {
                if (data == null || data.getData() == null) {
                    throw new IOException("The gallery returned no picture");
                }
                file = copyToCache(activity, data.getData());
            } else if (cameraUri != null) {
                file = copyToCache(activity, Uri.parse(cameraUri));
                deleteQuietly(activity, cameraUri);
            } else {
                // The camera had nowhere to write a full picture: it returns a thumbnail.
                Bundle extras = data == null ? null : data.getExtras();
                Object thumbnail = extras == null ? null : extras.get("data");
                if (!(thumbnail instanceof Bitmap)) {
                    throw new IOException("The camera returned no picture");
                }
                file = newCacheFile(activity);
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            callbacks.onImagePicked(file, source, type);
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    /**
     * The camera writes its picture to a new MediaStore entry, which handleActivityResult copies
     * and removes. Where no entry can be made, the camera is asked for its thumbnail instead.
     */
    private static Intent cameraIntent(Context context, int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "easyimage_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            output = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            output = null;
        }
        SharedPreferences.Editor edit = prefs(context).edit().putInt(KEY_TYPE, type);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            edit.putString(KEY_CAMERA_URI, output.toString());
        } else {
            edit.remove(KEY_CAMERA_URI);
        }
        edit.apply();
        return intent;
    }

    private static Intent galleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).remove(KEY_CAMERA_URI).apply();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File file = newCacheFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File newCacheFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("picked_", ".jpg", dir);
    }

    private static void deleteQuietly(Context context, String uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(Uri.parse(uri), null, null);
        } catch (RuntimeException ignored) {
            // The entry stays in the gallery.
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
