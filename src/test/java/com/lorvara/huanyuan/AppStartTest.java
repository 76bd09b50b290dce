/*
 * Checks that the app, started from SplashActivity, reaches MainActivity and that its home list
 * shows a shop the test made featured. The setup runs over HTTP first: a certified seller with one
 * lot, setShopReview set to 2 for the seller, and the lot flagged with prodFlag 1.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app start: the launcher's splash goes on by itself to MainActivity, whose home tab shows the stand-in's featured shops. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashGoesOnToHomeWithFeaturedShops() {
        String token = AppHarness.certifiedSeller("13800000100", "abc12345", "1000");
        String lot = AppHarness.publishLot(token, "青花瓷瓶", "100", "10", "0", 24);
        AppHarness.server().setShopReview("13800000100", 2);
        AppHarness.call("PUT", "/mgt/products/" + lot, "{\"prodFlag\":1}", token);

        SplashActivity splash = AppHarness.start(SplashActivity.class);
        AppHarness.waitUntil("the splash to go on", () -> {
            // idleFor moves Robolectric's clock 500 ms per round so the splash's delayed work can
            // run; waitUntil on its own only runs what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
        MainActivity main = AppHarness.follow(splash);
        ListView shops = main.findViewById(R.id.mListView);
        // The row's title shows the seller's phone number, and the count of 1 expects this to be
        // the only featured shop on the server.
        AppHarness.waitUntil("the featured shops", () -> shops.getAdapter() != null && shops.getAdapter().getCount() == 1);
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("13800000100", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
    }
}
