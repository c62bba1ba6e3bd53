// Replacement for EasyPhotos (not served): the album settings as the app sets them. start() opens the system picker
// (ACTION_GET_CONTENT for the allowed types, several at once when more than one may be chosen), offering the camera
// (MediaStore.ACTION_IMAGE_CAPTURE, or ACTION_VIDEO_CAPTURE for video-only albums) when asked and a FileProvider
// authority is set; the answer comes back to a headless Fragment, which copies the picked items into the cache
// directory and hands them to the SelectCallback after the already selected paths, within the set counts.
package com.huantansheng.easyphotos;

import android.support.v4.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumBuilder {
    final FragmentActivity activity;
    final boolean showCamera;
    String fileProviderAuthority;
    int count = 1;
    int pictureCount = -1;
    int videoCount = -1;
    boolean video;
    int videoMinSecond;
    int videoMaxSecond = Integer.MAX_VALUE;
    List<String> filterTypes;
    ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    AlbumBuilder(FragmentActivity activity, boolean showCamera) {
        this.activity = activity;
        this.showCamera = showCamera;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    /** Most items that may be chosen in all. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
        return this;
    }

    public AlbumBuilder setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        return this;
    }

    /** Whether videos may be chosen besides pictures. */
    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int seconds) {
        this.videoMinSecond = seconds;
        return this;
    }

    /** Offers only these types: "video" for videos, any other name an image subtype such as "gif". */
    public AlbumBuilder filter(String... types) {
        this.filterTypes = Arrays.asList(types);
        return this;
    }

    public AlbumBuilder setSelectedPhotoPaths(ArrayList<String> paths) {
        this.selectedPhotoPaths = paths != null ? new ArrayList<>(paths) : new ArrayList<>();
        return this;
    }

    public void start(SelectCallback callback) {
        AlbumFragment.start(this, callback);
    }

    boolean picturesAllowed() {
        return pictureCount != 0;
    }

    boolean videosAllowed() {
        return video && videoCount != 0;
    }

    int maxTotal() {
        if (pictureCount >= 0 || videoCount >= 0) {
            return Math.max(pictureCount, 0) + Math.max(videoCount, 0);
        }
        return count;
    }

    /** MIME types the picker offers. */
    List<String> mimeTypes() {
        List<String> types = new ArrayList<>();
        if (filterTypes != null) {
            for (String type : filterTypes) {
                if ("video".equals(type)) {
                    if (videosAllowed()) {
                        types.add("video/*");
                    }
                } else if (picturesAllowed()) {
                    types.add("image/" + type);
                }
            }
        } else {
            if (picturesAllowed()) {
                types.add("image/*");
            }
            if (videosAllowed()) {
                types.add("video/*");
            }
        }
        return types;
    }
}
