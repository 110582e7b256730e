import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityLoginBinding;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;
import com.taltator.flitrack.vts.main.MainActivity;

import config.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.TrackingServer;
import support.ServerRule;

/**
 * The start command (README): starts the tracking server stand-in at the configured address,
 * runs the app from its launcher activity under Robolectric, signs in with the first account of
 * the stand-in's data and writes a screenshot of each screen it reaches to target/screens/.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        TrackingServer server = new TrackingServer(URI.create(BuildConfig.SERVER_URL_ARRAY[0]).getPort());
        System.out.println("Tracking server stand-in at " + server.url());
        org.junit.runner.Result result = JUnitCore.runClasses(Screens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen at xhdpi, which is twice the base density, giving
     * 720 by 1280 pixels. Native graphics mode makes drawing produce real pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screens {
        private static void screenshot(Activity activity, String name) throws Exception {
            View root = activity.getWindow().getDecorView();
            // The bitmap matches the decor view's laid-out size. PNG is lossless, so the quality
            // value 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            // The path is relative to the working directory, and mkdirs creates target/screens on
            // first use.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + file);
        }

        private static Intent next(Activity activity) {
            // Waits using peek, which leaves the intent queued, then takes it with get, which
            // removes it so the next call sees only a later start.
            ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            return shadowOf(activity).getNextStartedActivity();
        }

        @Test
        public void run() throws Exception {
            Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
            screenshot(activation, "1-activation");

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(activation)).setup().get();
            JsonObject account = JsonParser.parseReader(new InputStreamReader(
                    TrackingServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("accounts").get(0).getAsJsonObject();
            ActivityLoginBinding binding = login.getBinding();
            binding.edUsername.setText(account.get("userName").getAsString());
            binding.edPassword.setText(account.get("password").getAsString());
            screenshot(login, "2-login");
            binding.btnLogin.performClick();

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
            // Idling the main looper runs the work posted during setup before the shot is taken.
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(main, "3-main");

            Toolbar toolbar = main.getBinding().appBar.toolbar;
            // Clicks every ImageButton child of the toolbar rather than looking one up by id.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(main, "4-drawer");

            main.onBackPressed();
            main.findViewById(com.taltator.crystalgps.vts.R.id.layRunning).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View list = main.findViewById(com.taltator.crystalgps.vts.R.id.rvDashboardDetail);
            // The list fills from a server reply, so the shot waits until the adapter has at least
            // one item.
            ServerRule.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() > 0);
            screenshot(main, "5-status-list");
        }
    }
}
