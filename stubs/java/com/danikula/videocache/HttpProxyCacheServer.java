// Replacement for AndroidVideoCache's HttpProxyCacheServer (not served): no proxy runs; getProxyUrl gives a file://
// URL of a cached copy when one is on disk in the cache directory (named by the MD5 of the URL), else the URL itself.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheDir;

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, md5(url));
        if (cached.isFile() && cached.length() > 0) {
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    public void shutdown() {
        // No proxy runs here, so there is nothing to stop.
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final File cacheDir;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheDir = new File(base, "video-cache");
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir);
        }
    }
}
