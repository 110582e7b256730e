/*
 * Follows the drawer's Privacy Policy entry into the PrivacyPolicy activity and checks that its
 * WebView loads the fake server's "privacy-policy" address. The test then fetches that address
 * directly and checks the page text, which proves the server really serves the page.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void theDrawerOpensTheServersPolicyPage() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "Privacy Policy");
        // Robolectric only records the started intent, so the test builds the activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();

        String url = shadowOf(policy.getBinding().webView).getLastLoadedUrl();
        assertEquals(rule.server.url() + "privacy-policy", url);
        // The shadow WebView loads nothing, so the page is fetched over a real URL connection to
        // the rule's server.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
    }
}
