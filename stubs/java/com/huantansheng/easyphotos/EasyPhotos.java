// Replacement for EasyPhotos (not served): starts picking photos or a video through the system's pick and capture
// intents (see AlbumBuilder).
package com.huantansheng.easyphotos;

import android.support.v4.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera);
    }
}
