/*
 * Hosts the native game in an Android activity and connects it to Play Billing and to video and
 * normal ads. It loads the native library, registers with NativeTools on create and on pause, and
 * starts a billing connection whose successful setup triggers NativeTools.googleInit. Price
 * queries and purchases both go through querySku. A price answer reaches onSkuDetailsResponse,
 * which reports each price back. A purchase query launches the billing flow, and its outcome
 * arrives in onPurchasesUpdated as buySuccess per SKU or as buyFail. A video ad sets a playing
 * flag that its end callback clears before calling the revive callback.
 */
package com.elvilix.frenzyzombie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.*;
import com.duapps.ad.base.DuAdNetwork;
import com.welvorix.pay.NativeTools;

import java.util.Collections;
import java.util.List;

public class zombiewar extends Activity
        implements PurchasesUpdatedListener, SkuDetailsResponseListener, BillingClientStateListener {

    static {
        // Runs once when the class is loaded, so the native library is ready before any instance
        // exists.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Static so callers without an activity reference can reach it; it is null until the first
     * onCreate and then holds the most recently created instance.
     */
    private static Context context;
    private BillingClient billingClient;
    /**
     * Set from DuAdNetwork.show's result and cleared by the video's end callback; read through
     * isVideoAdPlaying.
     */
    private boolean videoPlaying;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        NativeTools.activity = this;
        NativeTools.onCreate();
        // The BillingClient builder requires enablePendingPurchases; startConnection's outcome
        // comes back to onBillingSetupFinished on this activity.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeTools.onPause();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            NativeTools.googleInit();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Asks for exactly one in-app product; the listener gets the answer asynchronously, and the
     * listeners here treat a null list as no product.
     */
    private void querySku(String id, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(id)).setType(BillingClient.SkuType.INAPP).build(), listener);
    }

    public void queryProductInfo(String id) {
        querySku(id, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        // The response code is not checked; a null list reports nothing, so the caller of
        // queryProductInfo then gets no price back.
        if (details != null) {
            for (SkuDetails detail : details) {
                NativeTools.backPrice(detail.getSku(), detail.getPrice());
            }
        }
    }

    public void startPay(String id) {
        // Uses its own listener instead of onSkuDetailsResponse, so a buy request never reports a
        // price, and a product that is not found fails the purchase at once.
        querySku(id, (result, details) -> {
            if (details == null || details.isEmpty()) {
                NativeTools.buyFail();
            } else {
                // Only one SKU was requested, so the first entry is the requested product.
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase and an OK result with no list both end in a single
        // buyFail.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            NativeTools.buyFail();
            return;
        }
        for (Purchase purchase : purchases) {
            // A purchase may carry several SKUs and each is reported separately, so one purchase
            // of two items gives two buySuccess calls.
            for (String sku : purchase.getSkus()) {
                NativeTools.buySuccess(sku);
            }
        }
    }

    public void showMessage(String title, String msg) {
        // Posted to the UI thread so the game can call this from its own thread; the OK button has
        // no listener and only dismisses the dialog.
        runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", null).show());
    }

    public void messageAD(NativeTools.ADType type) {
        if (type == NativeTools.ADType.video) {
            // show returns false when the video is not ready, which leaves the flag false and the
            // callback unused. Because the callback is posted to the main looper, it runs after
            // this assignment and then sets the flag back to false.
            videoPlaying = DuAdNetwork.show("video", () -> {
                videoPlaying = false;
                NativeTools.reviveADCallBack();
            });
        } else {
            // Nothing follows the end of a normal ad, so an empty callback is passed.
            DuAdNetwork.show("normal", () -> { });
        }
    }

    public boolean isVideoAdLoaded() {
        // Reports only readiness; whether a video is on screen comes from isVideoAdPlaying.
        return DuAdNetwork.isReady("video");
    }

    public boolean isVideoAdPlaying() {
        return videoPlaying;
    }
}
