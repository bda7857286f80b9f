// Stand-in for the gif library's drawable (pl.droidsonroids.gif): its decoder is native code the
// JVM host cannot load, so the file is decoded (first frame) through BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        // Shows one static frame; the real drawable animates the GIF.
        super(null, decode(file));
    }

    private static Bitmap decode(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        return bitmap;
    }
}
