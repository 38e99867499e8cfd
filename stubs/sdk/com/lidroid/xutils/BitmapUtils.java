/*
 * Stand-in for the com.lidroid.xutils 2.x SDK class com.lidroid.xutils.BitmapUtils.
 * Not the SDK's code: written for this app from its callers. Images are loaded through the
 * served image loader com.nostra13.universalimageloader.core.ImageLoader (initialised with its
 * default configuration when the app has not initialised it).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows images from URLs in views. The configDefault* values are kept in the default
 * BitmapDisplayConfig and used by every later display call: the loading image is shown while the
 * image loads, the load-failed image after a failure, and bitmaps are decoded with the bitmap
 * config. Without a callback the bitmap goes into the view (as image of an ImageView, else as
 * background); with one, the callback gets onLoadStarted, then onLoadCompleted or onLoadFailed,
 * and puts the result into the view itself.
 *
 * An instance made with its own disk cache path keeps its images in memory only (nothing of the
 * shared image-loader disk cache is touched by it, so clearDiskCache has nothing to remove); an
 * instance without one uses the image loader's memory and disk caches, and its clearDiskCache
 * clears that disk cache.
 */
public class BitmapUtils {

    private final Context context;
    private final boolean ownDiskCache;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        // Only whether a path is given matters here. xUtils would keep its disk cache under that
        // path, but here the path's value is never read.
        this.ownDiskCache = diskCachePath != null;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingImageResId(resId);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedImageResId(resId);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    /** The configuration set by the configDefault* calls. */
    public BitmapDisplayConfig getDefaultDisplayConfig() {
        return defaultDisplayConfig;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri,
                                         final BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig config = defaultDisplayConfig;
        final ContainerAware aware = new ContainerAware(container);
        ImageLoader loader = loader();
        if (uri == null || uri.trim().isEmpty()) {
            loader.cancelDisplayTask(aware);
            failed(container, uri, config, callBack);
            return;
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(!ownDiskCache)
                .bitmapConfig(config.getBitmapConfig())
                .displayer(RECORD_SOURCE);
        if (config.getLoadingImageResId() != 0) {
            options.showImageOnLoading(config.getLoadingImageResId());
        }
        loader.displayImage(uri, aware, options.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (callBack != null) {
                    callBack.onLoadStarted(container, uri, config);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                failed(container, uri, config, callBack);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    failed(container, uri, config, callBack);
                } else if (callBack != null) {
                    callBack.onLoadCompleted(container, uri, bitmap, config, aware.from);
                } else {
                    put(container, new BitmapDrawable(context.getResources(), bitmap), bitmap);
                }
            }
        });
    }

    /** Clears the image loader's disk cache (see the class comment). */
    public void clearDiskCache() {
        // xUtils would empty the instance's own cache. Here an instance with a path has none to
        // clear, and an image loader that is not yet initialised is left alone.
        if (!ownDiskCache && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    private ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return loader;
    }

    private <T extends View> void failed(T container, String uri, BitmapDisplayConfig config,
                                         BitmapLoadCallBack<T> callBack) {
        Drawable failedImage = null;
        if (config.getLoadFailedImageResId() != 0) {
            failedImage = context.getResources().getDrawable(config.getLoadFailedImageResId(), null);
        }
        if (callBack != null) {
            callBack.onLoadFailed(container, uri, failedImage);
        } else if (failedImage != null) {
            put(container, failedImage, null);
        }
    }

    private static void put(View container, Drawable drawable, Bitmap bitmap) {
        if (container instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else {
                ((ImageView) container).setImageDrawable(drawable);
            }
        } else {
            container.setBackground(drawable);
        }
    }

    /** Notes where the bitmap came from; the listener then hands the bitmap on. */
    private static final BitmapDisplayer RECORD_SOURCE = new BitmapDisplayer() {
        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            if (imageAware instanceof ContainerAware) {
                ((ContainerAware) imageAware).from = loadedFrom == LoadedFrom.MEMORY_CACHE
                        ? BitmapLoadFrom.MEMORY_CACHE
                        : loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
            }
            imageAware.setImageBitmap(bitmap);
        }
    };

    /**
     * The image loader's view of the container: it shows the loading image, and leaves the loaded
     * bitmap to the listener. The view's identity lets the loader drop a stale load when a list
     * row is reused.
     */
    private static final class ContainerAware extends ViewAware {
        BitmapLoadFrom from = BitmapLoadFrom.URI;

        ContainerAware(View view) {
            super(view);
        }

        @Override
        public ViewScaleType getScaleType() {
            View view = getWrappedView();
            if (view instanceof ImageView) {
                return ViewScaleType.fromImageView((ImageView) view);
            }
            return super.getScaleType();
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            put(view, drawable, null);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            // handed to the view by the loading listener
        }
    }
}
