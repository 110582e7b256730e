package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import api.RetrofitClient;
import config.BuildConfig;

import adapter.DrawerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;
import com.taltator.flitrack.vts.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.TrackingServer;

/**
 * Starts the tracking server stand-in on a free port and points the app's server list at it.
 */
public class ServerRule extends ExternalResource {
    public TrackingServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port.
        server = new TrackingServer(0);
        // Every request the app makes goes to this server only.
        BuildConfig.SERVER_URL_ARRAY = new String[] {server.url()};
        // The client is rebuilt, so it doesn't keep a base URL from an earlier test's server.
        RetrofitClient.Companion.reset();
    }

    @Override
    protected void after() {
        // Stopping frees the port and the server's threads between tests.
        server.stop();
    }

    /** The next screen the activity started, once it has started one. */
    public static Intent next(Activity activity) {
        // Peeking waits without consuming. The get below consumes, so a later call sees the next
        // screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the app's start: activates, then signs in on the login screen it opens. */
    public static LoginActivity signIn(String userName, String password) {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        // Activation starts the login screen, and next waits for that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(activation)).setup().get();
        login.getBinding().edUsername.setText(userName);
        login.getBinding().edPassword.setText(password);
        login.getBinding().btnLogin.performClick();
        return login;
    }

    /** Signs in and opens the main screen it leads to. */
    public static MainActivity openMain(String userName, String password) {
        LoginActivity login = signIn(userName, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        // Runs what the main screen posted while starting up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the drawer entry of this title. */
    public static void tapDrawer(MainActivity main, String title) {
        RecyclerView rv = main.findViewById(R.id.rv_drawer);
        rv.measure(0, 0);
        // Tall enough that every drawer entry has a view holder.
        rv.layout(0, 0, 600, 6000);
        DrawerAdapter adapter = (DrawerAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Clicks every entry with this title. With no match nothing is clicked, and the
            // caller's later waits fail.
            if (title.equals(adapter.getItem(i))) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep leaves time for answers on other threads to be posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check, so a condition met at the deadline still passes. Otherwise this
        // fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
