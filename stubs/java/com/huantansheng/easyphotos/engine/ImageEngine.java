// Replacement for EasyPhotos (not served): the image loader handed to createAlbum (the app's GlideEngine).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
