package com.mivorio.dev703525.app760792;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** The decoded bitmap, null when the stream holds no image. */
    static Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
