package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import api.RetrofitClient;
import config.BuildConfig;

import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;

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
        server = new TrackingServer(0);
        BuildConfig.SERVER_URL_ARRAY = new String[] {server.url()};
        RetrofitClient.Companion.reset();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The next screen the activity started, once it has started one. */
    public static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the app's start: activates, then signs in on the login screen it opens. */
    public static LoginActivity signIn(String userName, String password) {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(activation)).setup().get();
        login.getBinding().edUsername.setText(userName);
        login.getBinding().edPassword.setText(password);
        login.getBinding().btnLogin.performClick();
        return login;
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
