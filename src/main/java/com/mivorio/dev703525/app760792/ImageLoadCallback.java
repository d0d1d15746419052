package com.mivorio.dev703525.app760792;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap only while the view still waits for that path: holders are recycled and
 * re-tagged on every bind.
 */
final class ImageLoadCallback implements AssetBitmapLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bmp) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(bmp);
            view.setTag(null);
        }
    }
}
