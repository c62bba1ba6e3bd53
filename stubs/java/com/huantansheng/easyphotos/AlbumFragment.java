// Replacement for EasyPhotos (not served): the headless Fragment that starts the system's pick / capture intent and
// turns its answer into Photo entries (local files in the cache directory) for the SelectCallback.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {
    private static final String TAG = "EasyPhotosAlbumFragment";
    private static final int REQUEST_CODE = 0x5e;

    private AlbumBuilder builder;
    private SelectCallback callback;
    private File captureFile;

    static void start(AlbumBuilder builder, SelectCallback callback) {
        AlbumFragment fragment = new AlbumFragment();
        fragment.builder = builder;
        fragment.callback = callback;
        builder.activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.open();
    }

    private void open() {
        List<String> types = builder.mimeTypes();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (types.size() == 1) {
            pick.setType(types.get(0));
        } else {
            pick.setType(types.isEmpty() ? "image/*" : "*/*");
            if (!types.isEmpty()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
        }
        if (builder.maxTotal() - builder.selectedPhotoPaths.size() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        Intent capture = captureIntent();
        if (capture != null) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{capture});
            if (capture.getClipData() != null) {
                intent.setClipData(capture.getClipData());
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    private Intent captureIntent() {
        if (!builder.showCamera || builder.fileProviderAuthority == null) {
            return null;
        }
        if (!builder.picturesAllowed()) {
            return builder.videosAllowed() ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : null;
        }
        captureFile = new File(cacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(builder.activity, builder.fileProviderAuthority, captureFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.setClipData(ClipData.newRawUri("", uri));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return capture;
    }

    private File cacheDir() {
        File dir = new File(builder.activity.getCacheDir(), "easyphotos");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || builder == null) {
            return;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK) {
            if (captureFile != null) {
                captureFile.delete();
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && captureFile != null && captureFile.length() > 0) {
            uris.add(Uri.fromFile(captureFile));
        } else if (captureFile != null) {
            captureFile.delete();
        }

        ArrayList<Photo> photos = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Already selected paths go first into the result and cannot be taken out; in the library
        // they show as preselected in its album, where the user may unselect them.
        for (String path : builder.selectedPhotoPaths) {
            File file = new File(path);
            String type = typeOf(file.getName(), null);
            add(photos, paths, new Photo(file.getName(), path, type, type.startsWith("video/") ? durationOf(path) : 0));
        }
        for (Uri uri : uris) {
            Photo photo = toPhoto(uri);
            if (photo == null) {
                continue;
            }
            // Videos shorter or longer than the set seconds are dropped after picking, whereas the
            // library leaves them out of its album so they cannot be picked at all.
            if (photo.type.startsWith("video/") && photo.duration > 0
                    && (photo.duration < builder.videoMinSecond * 1000L || photo.duration > builder.videoMaxSecond * 1000L)) {
                continue;
            }
            add(photos, paths, photo);
        }
        // The third argument is always false here.
        callback.onResult(photos, paths, false);
    }

    /** Adds the photo unless a count would be passed. */
    private void add(ArrayList<Photo> photos, ArrayList<String> paths, Photo photo) {
        // Picks beyond a count are dropped without notice, unlike the library's album, which stops
        // the user from selecting more than the count.
        if (photos.size() >= builder.maxTotal()) {
            return;
        }
        boolean isVideo = photo.type.startsWith("video/");
        if (isVideo ? !builder.videosAllowed() : !builder.picturesAllowed()) {
            return;
        }
        int limit = isVideo ? builder.videoCount : builder.pictureCount;
        if (limit > 0) {
            int same = 0;
            for (Photo p : photos) {
                if (p.type.startsWith("video/") == isVideo) {
                    same++;
                }
            }
            if (same >= limit) {
                return;
            }
        }
        photos.add(photo);
        paths.add(photo.path);
    }

    private Photo toPhoto(Uri uri) {
        Context context = builder.activity;
        ContentResolver resolver = context.getContentResolver();
        String name = displayName(resolver, uri);
        String type = typeOf(name, resolver.getType(uri));
        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            // Picked content is copied into the app's cache, so the paths handed on name these
            // copies, unlike the library, whose paths name the media files in storage.
            file = new File(cacheDir(), System.currentTimeMillis() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                file.delete();
                return null;
            }
        }
        return new Photo(file.getName(), file.getAbsolutePath(), type, type.startsWith("video/") ? durationOf(file.getAbsolutePath()) : 0);
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // no name column; the last path segment is used
            }
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : "item";
    }

    private static String typeOf(String name, String resolverType) {
        if (resolverType != null) {
            return resolverType;
        }
        int dot = name.lastIndexOf('.');
        String type = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()) : null;
        return type != null ? type : "image/*";
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
