/*
 * Checks the order in which VelvoNexImageView picks its picture: first a file path stored through
 * SPUtil under logo_file_path, then SdkInfo's logo URL, then the bundled logo. Any failing source
 * falls back to the bundled one. Each case writes or serves a one-colour PNG and reads the colour
 * at the centre of what the view shows.
 */
package com.velvonex.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.SdkInfo;
import com.velvonex.sdk.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelvoNexImageViewTest {

    /**
     * The centre colour of the bundled logo, expected whenever no other source yields an image.
     */
    private static final int LOGO = 0xFF5B3FD9;

    private HttpServer server;

    @Before
    public void setUp() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
        // SdkInfo is a static singleton, so the URL is reset here rather than left over from an
        // earlier test.
        SdkInfo.get().setLogoUrl(null);
    }

    @After
    public void tearDown() {
        // Dropping the Glide instance means the next test does not start with images already
        // loaded.
        Glide.tearDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * A 16 by 16 bitmap of one colour, so the centre pixel keeps that colour at any scale the view
     * applies.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private String serve(byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/logo.png");
            // Only /logo.png gets 200 and the body. Other paths get 404 with -1, meaning no body,
            // which is how the second test makes the URL fail.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The colour in the middle of what the view shows once Glide has finished. */
    private int shownColor() {
        // A new Activity and view on each call, so the view picks its source again after the
        // stored path or URL changes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VelvoNexImageView view = new VelvoNexImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        // The image arrives off the main thread, so the loop drains the main looper and sleeps
        // until a drawable appears or 10 seconds pass.
        long end = SystemClock.uptimeMillis() + 10_000;
        while (view.getDrawable() == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("nothing shown", view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void storedFileComesFirstThenUrlThenBundledLogo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.RED));
        }
        SPUtil.putString("logo_file_path", file.getPath());
        SdkInfo.get().setLogoUrl(serve(png(Color.GREEN)) + "/logo.png");
        // The red file and the green URL both exist; red shows, so the stored file comes first.
        assertEquals(Color.RED, shownColor());

        SPUtil.removeValueFromSharedPreferences("logo_file_path", SPUtil.VELVONEX_FILE);
        assertEquals(Color.GREEN, shownColor());

        SdkInfo.get().setLogoUrl(null);
        assertEquals(LOGO, shownColor());
    }

    @Test
    public void failedLoadsFallBackToBundledLogo() throws Exception {
        // With the URL null from setUp, a path to no file gives the bundled logo.
        SPUtil.putString("logo_file_path", "/no/such/logo.png");
        assertEquals(LOGO, shownColor());

        SPUtil.removeValueFromSharedPreferences("logo_file_path", SPUtil.VELVONEX_FILE);
        SdkInfo.get().setLogoUrl(serve(png(Color.GREEN)) + "/missing.png");
        assertEquals(LOGO, shownColor());
    }
}
