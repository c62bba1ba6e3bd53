/*
 * Connects an Android SurfaceView or TextureView to native rendering code. The constructor
 * registers this object as the view's surface listener, and each lifecycle event (created, size
 * changed, destroyed) is passed to a native method along with the worker value. Events are passed
 * on only while the handle is nonzero, and dispose sets it to zero, so later events are ignored.
 * For a TextureView, the SurfaceTexture is wrapped in a Surface when it becomes available, kept in
 * localSurface, and released when it is destroyed.
 */
package io.agora.rtc2.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class AndroidSurfaceRender implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private SurfaceHolder holder;
    private static final String TAG = "AndroidSurfaceRender";
    /**
     * Works as an on/off switch: while it is zero, every callback skips the native calls.
     */
    private long mNativeHandle = 0;
    /**
     * Passed to every native call, and dispose leaves it unchanged.
     */
    private long mNativeWorker = 0;
    private View localView = null;
    /**
     * Only set for a TextureView, from when its texture becomes available until it is destroyed.
     */
    private Surface localSurface = null;

    public AndroidSurfaceRender(View view, long nativeHandle, long nativeWorker) {
        Log.i(TAG, "constuctor:view=" + view + " handle=" + nativeHandle);
        mNativeHandle = nativeHandle;
        mNativeWorker = nativeWorker;
        localView = view;
        // The view must be a SurfaceView or a TextureView, because any other View type fails the
        // cast in the else branch.
        if (view instanceof SurfaceView) {
            holder = ((SurfaceView)view).getHolder();
            if (holder != null) {
                holder.addCallback(this);
            } else {
                Log.e(TAG, "error!holder is null!");
            }
        } else {
            ((TextureView)view).setSurfaceTextureListener(this);
        }
    }

    public void dispose() {
        Log.i(TAG, "dispose()");
        // The listener registrations stay in place, but each callback checks the handle, so they
        // stop reaching native code.
        mNativeHandle = 0;
    }

    public long getNativeHandle() {
        Log.i(TAG, "getNativeHandle()");
        return mNativeHandle;
    }

    /**
     * Returns null for a null view, for an unsupported view type, and for a SurfaceView whose
     * surface is not yet created or already destroyed.
     */
    public Surface getSurface() {
        if (localView == null) {
            return null;
        } else if (localView instanceof SurfaceView) {
            if (holder != null) {
                Surface s = holder.getSurface();
                if (s.isValid())
                    return s;
            }
            return null;
        } else if (localView instanceof TextureView) {
            if (localSurface != null)
                return localSurface;
            TextureView textureView = (TextureView) localView;
            // When nothing is cached, a new Surface is built from the view's current texture on
            // each call, and it is not stored in localSurface.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            return surface;
        } else {
            return null;
        }
    }

    private native void nativeSurfaceCreated(long nativeWorker, Surface surface);

    private native void nativeSurfaceChanged(long nativeWorker, Surface surface, int format, int width, int height);

    private native void nativeSurfaceDestroyed(long nativeWorker);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated:mNativeHandle=" + mNativeHandle);
        if (mNativeHandle != 0) {
            if (holder.getSurface() != null) {
                nativeSurfaceCreated(mNativeWorker, holder.getSurface());
            } else {
                Log.e(TAG, "surfaceCreated:surface==null!");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int in_width, int in_height) {
        Log.i(TAG, "surfaceChanged:format=" + format + " in_width=" + in_width + " in_height=" + in_height + " mNativeHandle=" + mNativeHandle);
        if (mNativeHandle != 0) {
            if (holder.getSurface() != null) {
                nativeSurfaceChanged(mNativeWorker, holder.getSurface(), format, in_width, in_height);
            } else {
                Log.e(TAG, "surfaceChanged:surface==null!");
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed, mNativeHandle=" + mNativeHandle);
        // The holder's surface stops being valid once this returns, so the native side has to let
        // go of it during this call.
        if (mNativeHandle != 0) {
            nativeSurfaceDestroyed(mNativeWorker);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable=" + mNativeHandle);
        if (mNativeHandle != 0) {
            // Stored so that later size changes and destruction use the same Surface object the
            // native side was given.
            localSurface = new Surface(surface);
            nativeSurfaceCreated(mNativeWorker, localSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int in_width, int in_height) {
        // The TextureView listener supplies no pixel format, so 0 is logged and passed to native
        // code in its place.
        Log.i(TAG, "onSurfaceTextureSizeChanged:format=" + 0 + " in_width=" + in_width + " in_height=" + in_height + " mNativeHandle=" + mNativeHandle);
        if (mNativeHandle != 0) {
            if (localSurface != null) {
                nativeSurfaceChanged(mNativeWorker, localSurface, 0, in_width, in_height);
            } else {
                Log.e(TAG, "onSurfaceTextureSizeChanged:localSurface==null!");
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "onSurfaceTextureDestroyed, mNativeHandle=" + mNativeHandle);
        if (mNativeHandle != 0) {
            nativeSurfaceDestroyed(mNativeWorker);
            if (localSurface != null) {
                localSurface.release();
            }
            // Clearing the field makes getSurface build a fresh Surface from the texture instead
            // of returning the released one.
            localSurface = null;
        };
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
