package com.talsazo.hrd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.preferences.TestKeyStore;
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity;
import com.talsazo.kha.R;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; `mvn -Pstart test` runs it): serves stubs/server/data (or -Dstart.data)
 * on the port of api_url, starts the launcher under the app's own Application and plays the host:
 * runs the main looper, opens each activity that the shown one starts, with its intent, prints
 * its name and saves a screenshot of it under target/start/ once it has settled. With
 * -Dstart.user and -Dstart.password it types them into the login screen and presses its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private final File log = new File("target/stub-server.log");

    @Test
    public void start() throws Exception {
        TestKeyStore.INSTANCE.install();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3d9b7f4e21");
        log.delete();
        File data = new File(System.getProperty("start.data", "stubs/server/data"));
        StubServer server = StubServer.start(URI.create(app.getString(R.string.api_url)).getPort(), data, log);
        String user = System.getProperty("start.user");
        String password = System.getProperty("start.password");
        try {
            Activity shown = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            int n = 1;
            boolean typed = false;
            System.out.println("[start] serving " + data + "; reached " + shown.getClass().getSimpleName());
            while (true) {
                Intent next = settle();
                shot(shown, n);
                if (next == null) {
                    if (user == null || typed || shown.findViewById(R.id.btnLogin) == null) break;
                    ((EditText) shown.findViewById(R.id.edtUsername)).setText(user);
                    ((EditText) shown.findViewById(R.id.edtPassword)).setText(password);
                    shown.findViewById(R.id.btnLogin).performClick();
                    typed = true;
                    System.out.println("[start] typed the user name and password, pressed " + shown.getClass().getSimpleName() + "'s login button");
                    continue;
                }
                if (next.getComponent() == null) {
                    System.out.println("[start] " + shown.getClass().getSimpleName() + " asks the system for " + next + " (not an activity of the app)");
                    continue;
                }
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                n++;
                System.out.println("[start] reached " + shown.getClass().getSimpleName());
            }
        } finally {
            server.stop();
        }
        System.out.println("[start] requests the app made: " + log);
    }

    /**
     * Runs the main looper in step with the clock until an activity is started or for 3 s no new
     * request has reached the server (a retried one doesn't count), at most 60 s.
     */
    private Intent settle() throws Exception {
        long start = System.currentTimeMillis(), quiet = start;
        int seen = requests();
        while (System.currentTimeMillis() - start < 60_000 && System.currentTimeMillis() - quiet < 3_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            if (requests() != seen) {
                seen = requests();
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The number of different requests in the server's log. */
    private int requests() throws Exception {
        Set<String> different = new HashSet<>();
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath())) different.add(line.substring(line.indexOf('\t') + 1));
        }
        return different.size();
    }

    private void shot(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) shown.add(f.getClass().getSimpleName());
            }
        }
        System.out.println("[start] screenshot " + file + (shown.isEmpty() ? "" : " (showing " + String.join(", ", shown) + ")"));
    }
}
