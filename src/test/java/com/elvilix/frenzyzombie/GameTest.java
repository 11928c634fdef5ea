/*
 * Runs the activity under Robolectric with some NativeTools methods replaced by Engine, which
 * records each call as a string so tests can compare the exact sequence. Each test starts from a
 * freshly created and paused activity. It then drives the real NativeTools methods and checks
 * their effects: the shared token, the dialog, video timing, the saved file and the logs.
 */
package com.elvilix.frenzyzombie;

import static com.appsflyer.AppsFlyerProperties.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.billingclient.api.*;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.welvorix.pay.NativeTools;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.Engine.class)
public class GameTest {
    /**
     * Replaces only the six methods listed, and the other NativeTools methods keep their own code.
     * Each records a fixed word, or the id, or for backPrice the id and price joined together.
     */
    @Implements(NativeTools.class)
    public static class Engine {
        /**
         * Static and shared by all tests, so start clears it before each one.
         */
        static List<String> calls = new ArrayList<>();
        @Implementation protected static void onCreate() { calls.add("create"); }
        @Implementation protected static void onPause() { calls.add("pause"); }
        @Implementation protected static void reviveADCallBack() { calls.add("revive"); }
        @Implementation protected static void backPrice(String id, String price) { calls.add(id + price); }
        @Implementation protected static void buySuccess(String id) { calls.add(id); }
        @Implementation protected static void buyFail() { calls.add("fail"); }
    }

    zombiewar game;

    @Before
    public void start() {
        Engine.calls.clear();
        // setup runs the lifecycle from create to resume and pause follows, so every test begins
        // with "create" then "pause" in calls.
        game = Robolectric.buildActivity(zombiewar.class).setup().pause().get();
    }

    @Test
    public void startsTheAppAndTheGame() {
        // The stored stat token is expected to equal the AppsFlyer user id.
        assertEquals(TokenManager.getToken(game), getInstance().getString(APP_USER_ID));
        assertSame(game, zombiewar.getContext());
        assertTrue(NativeTools.isVideoPrepare());
        assertEquals(asList("create", "pause"), Engine.calls);
    }

    @Test
    public void storeAnswersBuysAndPrices() throws Exception {
        NativeTools.buyItem("gem");
        NativeTools.queryPrice("gem");
        // A result built without a code has code 0, which equals BillingResponseCode.OK.
        BillingResult ok = BillingResult.newBuilder().build();
        game.onPurchasesUpdated(ok, singletonList(new Purchase("{\"productId\":\"gem\"}", "")));
        game.onSkuDetailsResponse(ok, singletonList(new SkuDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"price\":\"$1\"}")));
        // Of the two store requests only the buy leaves a trace, a single "fail", and the query
        // adds no price; the purchase gives "gem" and the details give "gem" joined with "$1".
        assertEquals(asList("create", "pause", "fail", "gem", "gem$1"), Engine.calls);
    }

    @Test
    public void alertShowsADialog() {
        NativeTools.alert("Saved");
        // No looper idle is needed, because the dialog is already the latest one when alert
        // returns.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Tips", dialog.getTitle());
        assertEquals("Saved", dialog.getMessage());
    }

    @Test
    public void videoAdPlaysToItsEndThenRevives() {
        // An empty type shows no video and its empty end callback records nothing, so only one
        // "revive" follows.
        NativeTools.showAD("");
        NativeTools.showAD("VIDEOREVIVE");
        // The end callback waits on the main looper, so until the looper is idled the video still
        // counts as showing.
        assertTrue(NativeTools.isVideoShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativeTools.isVideoShowing());
        assertEquals(asList("create", "pause", "revive"), Engine.calls);
    }

    @Test
    public void writeFileSavesAPrivateFile() throws Exception {
        NativeTools.writeFile("Data/save.json", "{}");
        // The "Data/" prefix is not part of the saved name; the file sits directly in the app's
        // private files directory as save.json.
        assertEquals("{}", new String(Files.readAllBytes(game.getFileStreamPath("save.json").toPath())));
    }

    @Test
    public void analyticsReachUmengAndLogs() {
        NativeTools.reportLevelEvent("start", 3);
        NativeTools.reportLevelEvent("jump", 3);
        NativeTools.reportEvent("shop");
        NativeTools.reportBuy("gem", 1, 1);
        NativeTools.reportBonus(1, 1);
        NativeTools.log(7);
        // Only the two level events are checked on the UMENG tag, in the order they were sent;
        // "jump" yields the unknown-type message.
        assertEquals("Start level:3", ShadowLog.getLogsForTag("UMENG").get(0).msg);
        assertEquals("Unknown level event type:jump", ShadowLog.getLogsForTag("UMENG").get(1).msg);
        // log writes the number as text under the cocos tag.
        assertEquals("7", ShadowLog.getLogsForTag("cocos").get(0).msg);
    }
}
