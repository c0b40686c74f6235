// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable): the served library decodes with its own native
// library, which only loads on an Android device, not on this JVM host. This one shows the GIF's first frame, decoded by
// Android's BitmapFactory, and keeps the animation state that start, stop and pause set.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running = true;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) throw new IOException("not a GIF: " + res.getResourceName(id));
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    public void pause() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
