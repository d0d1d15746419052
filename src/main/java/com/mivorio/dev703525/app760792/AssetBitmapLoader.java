/*
 * Loads bitmaps from the app's assets on a background worker and hands them back through callbacks
 * on the thread that created the loader. loadBitmap returns a drawable at once on a cache hit;
 * otherwise it queues a request, starts a worker if none is running, and returns null. The worker
 * drains the queue in order, decodes each asset, stores it in the soft-reference cache and posts
 * the callback to the handler. The request queue and the worker-thread field are shared between
 * callers and the worker, and both are touched only under the queue's lock.
 */
package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AssetBitmapLoader {
    private static final String logTag = AssetBitmapLoader.class.getName();

    private final Handler mainHandler;
    private final LoadTask loaderTask;
    final BitmapCache cache;
    private final ArrayList<Request> pendingRequests;
    /**
     * Swapped for a fresh unstarted thread whenever the worker finds the queue empty, because a
     * Java thread cannot be started twice.
     */
    private Thread loaderThread;

    /**
     * Weak so the loader does not keep the context alive; once it is collected, queued requests
     * are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;

    private AssetBitmapLoader(final BitmapCache cache, final Context context) {
        // Bound to the constructing thread's Looper, so the loader must be created on a thread
        // that has one; every callback runs there.
        this.mainHandler = new Handler();
        this.loaderTask = new LoadTask();
        this.loaderThread = new Thread(loaderTask);
        this.cache = cache;
        this.pendingRequests = new ArrayList<Request>();
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Backs the loader with the in-memory soft-reference cache.
     */
    public static AssetBitmapLoader create(final Context context) {
        return new AssetBitmapLoader(new MemoryCache(), context);
    }

    /**
     * Returns the cached drawable synchronously, or null after queuing; in the null case the
     * callback fires later on the handler's thread, and only if the asset opens and decodes.
     */
    public final BitmapDrawable loadBitmap(final String path,
                                           final LoadCallback callback) {
        // A contained key whose bitmap was reclaimed falls through and is loaded again.
        if (cache.containsBitmap(path)) {
            final Bitmap cachedBitmap = cache.getBitmap(path);
            if (cachedBitmap != null) {
                return new BitmapDrawable(cachedBitmap);
            }
        }

        final Request request = new Request(path, callback);
        // The queue and the worker field are shared with the worker thread, which reads them under
        // the same lock.
        synchronized (pendingRequests) {
            pendingRequests.add(request);

            // NEW means no worker ever ran or the last one replaced itself before exiting;
            // TERMINATED covers a thread that ended without doing so. In any other state the
            // running worker will pick up the request.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }

        return null;
    }

    final class Request {
        final String path;
        final LoadCallback callback;

        public Request(final String path, final LoadCallback loadCallback) {
            this.path = path;
            this.callback = loadCallback;
        }
    }

    /**
     * One instance is reused by every worker thread, so its monitor is shared by all of them.
     */
    final class LoadTask implements Runnable {

        private LoadTask() {
        }

        @Override
        public final void run() {
            // Serializes workers: a newly started thread waits here until the previous one has
            // left the loop.
            synchronized (this) {
                while (true) {
                    final Request request;
                    synchronized (pendingRequests) {
                        if (pendingRequests.isEmpty()) {
                            // Still running, this worker is replaced by an unstarted thread under
                            // the queue's lock, so a request queued from now on starts that one.
                            loaderThread = new Thread(loaderTask);
                            break;
                        }
                        // Oldest request first.
                        request = pendingRequests.remove(0);
                    }
                    if (request == null) {
                        break;
                    }
                    // An earlier request in the same drain may already have cached this path, so
                    // duplicate requests reuse that bitmap instead of decoding again.
                    if (cache.containsBitmap(request.path) &&
                            cache.getBitmap(request.path) != null) {
                        mainHandler.post(new Runnable() {
                            public final void run() {
                                if (request.callback != null) {
                                    // Read again on the handler thread, because the soft reference
                                    // may have been cleared since the check; the callback is
                                    // skipped if so.
                                    final Bitmap cachedBitmap = cache.getBitmap(request.path);
                                    if (cachedBitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(cachedBitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }
                    // A collected context drops this request silently, and the loop goes on so the
                    // queue still drains.
                    final Context context = contextRef != null ? contextRef.get() : null;
                    if (context == null) {
                        continue;
                    }
                    try {
                        // The path is relative to the assets root; a missing file raises
                        // IOException, which drops the request with no callback.
                        final InputStream istr = context.getResources().getAssets().open(request.path);
                        try {
                            final Bitmap bitmap = BitmapDecoder.decode(istr);
                            if (bitmap != null) {
                                // Cached before the callback is posted, so later requests for the
                                // same path hit the cache.
                                cache.putBitmap(request.path, bitmap);
                                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                                        bitmap);
                                mainHandler.post(new Runnable() {
                                    public final void run() {
                                        if (request.callback != null) {
                                            request.callback.onBitmapLoaded(drawable);
                                        }
                                    }
                                });
                            }
                        } finally {
                            // Runs whether or not decoding succeeded.
                            istr.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }

    /**
     * Called on the handler's thread, only for loads that produced a bitmap.
     */
    public interface LoadCallback {
        void onBitmapLoaded(BitmapDrawable bmp);
    }

    /**
     * Storage keyed by asset path; containsBitmap can be true while getBitmap returns null, and
     * both lookup sites check for that.
     */
    protected interface BitmapCache {
        Bitmap getBitmap(String path);
        void putBitmap(String path, Bitmap bmp);

        boolean containsBitmap(String path);
    }

    protected static final class MemoryCache implements BitmapCache {
        /**
         * Soft references let the system reclaim bitmaps under memory pressure. A key can remain
         * after its bitmap is gone, so getBitmap may return null for a contained path. The loader
         * thread fills the map while the caller's thread reads it, so each access holds its lock.
         */
        private final HashMap<String, SoftReference<Bitmap>> entries;

        public MemoryCache() {
            super();
            this.entries = new HashMap<String, SoftReference<Bitmap>>();
        }

        @Override
        public final synchronized Bitmap getBitmap(final String path) {
            // Expects a contained path; callers check containsBitmap first, and entries are never
            // removed, so a path once contained stays contained.
            return entries.get(path).get();
        }

        @Override
        public final synchronized void putBitmap(final String path, final Bitmap bmp) {
            entries.put(path, new SoftReference<Bitmap>(bmp));
        }

        @Override
        public final synchronized boolean containsBitmap(final String path) {
            return entries.containsKey(path);
        }
    }
}
