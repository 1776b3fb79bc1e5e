/*
 * Buys and checks the "subs30" subscription through Google Play Billing, then tells the app and
 * the screen that asked what it found. Each public entry point (initAndBuy and the three
 * checkSubscription overloads) first ends any live connection, then builds a new BillingClient
 * with this object as its purchase listener and starts a connection. All further work happens in
 * the setup callback and the nested query and acknowledgment callbacks. These callbacks share
 * m_billingClient, m_nIsConnected, m_nCheckSubScription and the stored screen fields. A confirmed
 * subscription leads to Globals.UpdateBilling, and screen updates are posted through handler.
 */
package com.lanrirel.SlotCounter;

import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides deprecation warnings, which come from the SkuDetailsParams/SkuType call and the
 * string-typed queryPurchasesAsync overload in the ActivityMain path.
 */
@SuppressWarnings("deprecation")
public class MyBillingImpl implements PurchasesUpdatedListener {

    /**
     * Becomes true once a subscription is acknowledged or is found already acknowledged, and no
     * shown code sets it back to false. While it is true, onPurchasesUpdated returns at once, so
     * later purchase results get no further handling.
     */
    public boolean m_nCheckSubScription = false;
    /**
     * Every setup callback sets this to true, even when the response code is not OK. It becomes
     * false on a service disconnect or after an explicit endConnection, and it decides whether the
     * next call ends the old client first.
     */
    public boolean m_nIsConnected = false;
    /**
     * A new client is built on every initAndBuy or checkSubscription call. The previous client is
     * ended only if m_nIsConnected is still true.
     */
    private BillingClient m_billingClient;
    /**
     * Shop screen from the latest initAndBuy or ActivityShop check. Acknowledgment callbacks read
     * this field rather than their own parameter, so a later call that replaces it also redirects
     * any callbacks still pending.
     */
    public ActivityShop m_activity;
    /**
     * Main screen from the latest ActivityMain check. Only the callbacks of that overload read it.
     */
    public ActivityMain m_activityMain;
    /**
     * Select screen from the latest ActivitySelect check. Only the callbacks of that overload read
     * it.
     */
    public ActivitySelect m_activitySelect;
    /**
     * Set from the current screen's Application just before UpdateBilling is called. The cast
     * assumes the application class is Globals.
     */
    public Globals m_pGlobals;

    /**
     * Built without a Looper argument, so it is bound to the thread that created this object.
     * Billing callbacks post their screen updates through it to run on that thread.
     */
    final Handler handler = new Handler();

    /**
     * Ends the connection only when one is marked live. Calling it twice, or before any connect,
     * does nothing, and the client object stays in the field.
     */
    public void disconnect() {
        if(m_billingClient != null)
        {
            if(m_nIsConnected)
            {
                m_billingClient.endConnection();
                m_nIsConnected = false;
            }
        }
    }

    /**
     * Starts a purchase in four steps: reconnect, query the product details for "subs30" as a
     * subscription, take the first product and its first offer token, and launch the billing flow.
     * The outcome comes back later through onPurchasesUpdated, not through this method.
     */
    public void initAndBuy(final ActivityShop p_activity) {
        if(m_billingClient!=null)
        {
            if(m_nIsConnected)
            {
                // The old client must be ended before the field is overwritten, because after that
                // its connection can no longer be reached through this object.
                m_billingClient.endConnection();
                m_nIsConnected = false;
            }
        }

        m_activity = p_activity;
        // アプリケーション(アプリID)ごとに BillingClient は1つずつ生成する。購入処理のタイミングで毎回生成しているが、そのタイミングでなくてもよい
        m_billingClient = BillingClient.newBuilder(m_activity).setListener(this).enablePendingPurchases().build();

        // Google Play接続。パラメータは接続が終わった後のリスナー指定。
        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // This is set before the response code is checked. A failed setup therefore still
                // counts as connected, and the next entry point will end it.
                m_nIsConnected = true;
                // Google Play接続が正常終了した場合の処理

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // One product of type SUBS is requested, using the same product id that the
                    // checkSubscription paths look for among owned purchases.
                    final ImmutableList productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("subs30")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                    final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                    m_billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> productDetailsList) {
                            // The log tag text mentions SKU details, but the callback receives
                            // ProductDetails.
                            Log.d("MyBillingImpl", "onSkuDetailsResponse billingResult:" + billingResult);
                            // Only the first returned product and its first subscription offer are
                            // used. Because the query asked for one product, this is the first
                            // offer of "subs30".
                            final String offerToken = productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();
                            ImmutableList productList = ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList.get(0))
                                            .setOfferToken(offerToken)
                                            .build()
                            );

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productList)
                                    .build();

                            // The flow is launched on the p_activity parameter, not on m_activity.
                            // The purchase result is delivered to onPurchasesUpdated because this
                            // object was registered with setListener.
                            m_billingClient.launchBillingFlow(p_activity, billingFlowParams);
                        }
                    });
                }
                else
                {  // そうでない場合、billingResultオブジェクトの中のgetResponseCode()でエラーコード取得可能。
                    Log.d("MyBillingImpl", "billingResult.getResponseCode() != OK");
                    // The error text is posted through handler instead of being set directly
                    // inside the billing callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_activity.debugUpdateText("エラー：購入サービスに接続できませんでした。");
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                m_nIsConnected = false;
                Log.d("MyBillingImpl", "onBillingServiceDisconnected");
            }
        });
    }

    // 購入関係の処理が行われた場合に通知を受ける(購入成功、キャンセル、失敗など)
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Acts only when the code is OK and the list is non-null. Cancellations, errors and null
        // lists return without any change to state or screen.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Once the subscription is confirmed, later updates are ignored, so an acknowledged
            // purchase is not acknowledged again.
            if(m_nCheckSubScription)
            {
                return;
            }
            // Only the first purchase is looked at. A purchase in a state other than PURCHASED,
            // such as pending, falls through with no action.
            Purchase purchase = purchases.get(0);
            int nPurchaseState = purchase.getPurchaseState();
            if(nPurchaseState == Purchase.PurchaseState.PURCHASED)
            {
                // An unacknowledged purchase is acknowledged here. An already acknowledged one
                // only sets the flag: it does not call UpdateBilling and does not change the
                // button.
                if (!purchase.isAcknowledged())
                {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                        {
                            int responseCode = billingResult.getResponseCode();
                            if (responseCode == BillingClient.BillingResponseCode.OK)
                            {
                                // The flag is set in the billing callback before Globals and the
                                // screen are updated.
                                m_nCheckSubScription = true;
                                // Uses m_activity, the shop screen stored by initAndBuy or by
                                // checkSubscription(ActivityShop).
                                m_pGlobals = (Globals) m_activity.getApplication();
                                m_pGlobals.UpdateBilling();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Button shows the purchased label and the shop text is
                                        // refreshed.
                                        m_activity.updateBtnBuyText("購入済");
                                        m_activity.updateText();
                                    }
                                });
                            }
                            else
                            {
                                // If acknowledgment fails, the button goes back to the buy label,
                                // so the user can try again.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(m_activity != null)
                                            m_activity.updateBtnBuyText("購入");
                                        else
                                            m_activity = null;
                                    }
                                });
                            }
                        }
                    });
                }
                else
                {
                    m_nCheckSubScription = true;
                }
            }
        }
    }

    void handlePurchase(Purchase purchase) {
    }

    /**
     * Shop-screen check. It reconnects the same way as initAndBuy, then queries owned
     * subscriptions instead of launching a flow. Example: the first owned purchase is PURCHASED
     * and unacknowledged, acknowledgment returns OK, then the flag is set, UpdateBilling runs and
     * the button shows the purchased label.
     */
    public void checkSubscription(final ActivityShop p_activity)
    {
        if(m_billingClient != null)
        {
            if(m_nIsConnected)
            {
                m_billingClient.endConnection();
                m_nIsConnected = false;
            }
        }

        // Overwrites the same field that initAndBuy uses, so any of its pending acknowledgment
        // callbacks now update this screen.
        m_activity = p_activity;

        // アプリケーション(アプリID)ごとに BillingClient は1つずつ生成する。購入処理のタイミングで毎回生成しているが、そのタイミングでなくてもよい
        m_billingClient = BillingClient.newBuilder(m_activity).setListener(this).enablePendingPurchases().build();

        // Google Play接続
        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                m_nIsConnected = true;
                // Google Play接続が正常終了した場合の処理

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    final ImmutableList productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("subs30")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                    final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                    // Asks for owned purchases of type SUBS. The callback only looks at the
                    // purchases list; it never reads the result code.
                    m_billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            new PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                    // A null or empty list leaves the shop screen unchanged. The
                                    // ActivitySelect and ActivityMain versions call
                                    // IsNotSubscription in this case.
                                    if (purchases != null) {
                                        if (purchases.size() > 0) {
                                            // Only the first owned subscription is examined. Any
                                            // state other than PURCHASED gets no response.
                                            Purchase purchase = purchases.get(0);
                                            int nPurchaseState = purchase.getPurchaseState();
                                            if (nPurchaseState == Purchase.PurchaseState.PURCHASED) {
                                                if (!purchase.isAcknowledged()) {
                                                    final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                                                            .newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                            int responseCode = billingResult.getResponseCode();
                                                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                                m_nCheckSubScription = true;
                                                                m_pGlobals = (Globals) m_activity.getApplication();
                                                                m_pGlobals.UpdateBilling();
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        m_activity.updateBtnBuyText("購入済");
                                                                        m_activity.updateText();
                                                                    }
                                                                });
                                                            } else {
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // If acknowledgment fails, the button shows the buy
                                                                        // label and the flag stays unchanged.
                                                                        m_activity.updateBtnBuyText("購入");
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // An already acknowledged purchase leads to the same
                                                    // outcome as a successful acknowledgment: flag,
                                                    // UpdateBilling and the purchased label.
                                                    m_nCheckSubScription = true;
                                                    m_pGlobals = (Globals) m_activity.getApplication();
                                                    m_pGlobals.UpdateBilling();
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            m_activity.updateBtnBuyText("購入済");
                                                            m_activity.updateText();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    // そうでない場合、billingResultオブジェクトの中のgetResponseCode()でエラーコード取得可能。
                    Log.d("MyBillingImpl", "billingResult.getResponseCode() != OK");
                    // On setup failure, the library's debug message is shown on the shop screen.
                    m_activity.debugUpdateText(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                m_nIsConnected = false;
                Log.d("MyBillingImpl", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Select-screen check. It changes no text: a confirmed subscription only sets the flag and
     * calls UpdateBilling. IsNotSubscription is posted on setup failure, on a null or empty list,
     * and on failed acknowledgment; a first purchase that is not PURCHASED triggers neither path.
     */
    public void checkSubscription(final ActivitySelect p_activity)
    {
        if(m_billingClient != null)
        {
            if(m_nIsConnected)
            {
                m_billingClient.endConnection();
                m_nIsConnected = false;
            }
        }
        // Only this overload's callbacks read m_activitySelect, so they do not interfere with the
        // shop fields.
        m_activitySelect = p_activity;

        // アプリケーション(アプリID)ごとに BillingClient は1つずつ生成する。購入処理のタイミングで毎回生成しているが、そのタイミングでなくてもよい
        m_billingClient = BillingClient.newBuilder(m_activitySelect).setListener(this).enablePendingPurchases().build();

        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Marked connected before the code is checked, the same as in the other overloads.
                m_nIsConnected = true;
                // Google Play接続が正常終了した場合の処理

                int m_nsdResponseCode = billingResult.getResponseCode();
                if (m_nsdResponseCode == BillingClient.BillingResponseCode.OK) {
                    m_billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                            if(purchases != null) {
                                if (purchases.size() > 0) {
                                    // Only the first owned subscription decides the outcome.
                                    Purchase purchase = purchases.get(0);
                                    int nPurchaseState = purchase.getPurchaseState();
                                    if (nPurchaseState == Purchase.PurchaseState.PURCHASED) {
                                        if (!purchase.isAcknowledged()) {
                                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                            m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                    int responseCode = billingResult.getResponseCode();
                                                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                        // On success the screen is not notified; the result
                                                        // is recorded only in the flag and in Globals.
                                                        m_nCheckSubScription = true;
                                                        m_pGlobals = (Globals) m_activitySelect.getApplication();
                                                        m_pGlobals.UpdateBilling();
                                                    } else {
                                                        // A failed acknowledgment is treated as not
                                                        // subscribed.
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                m_activitySelect.IsNotSubscription();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } else {
                                            m_nCheckSubScription = true;
                                            m_pGlobals = (Globals) m_activitySelect.getApplication();
                                            m_pGlobals.UpdateBilling();
                                        }
                                    }
                                } else {
                                    // An empty purchase list means no subscription is owned.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_activitySelect.IsNotSubscription();
                                        }
                                    });
                                }
                            }
                            else {
                                // A null list is treated the same as an empty one.
                                handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         m_activitySelect.IsNotSubscription();
                                     }
                                 });
                            }
                        }
                    });

                } else {
                    // そうでない場合、billingResultオブジェクトの中のgetResponseCode()でエラーコード取得可能。
                    Log.d("MyBillingImpl", "billingResult.getResponseCode():" + m_nsdResponseCode);
                    // A setup failure also reports not subscribed, so the select screen always
                    // gets an answer except when the first purchase is in another state.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_activitySelect.IsNotSubscription();
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                m_nIsConnected = false;
                Log.d("MyBillingImpl", "onBillingServiceDisconnected");
            }
        });
    }


    /**
     * Main-screen check. It uses the string-typed queryPurchasesAsync overload and otherwise
     * matches the ActivitySelect version. One difference: on setup failure it only logs and does
     * not call IsNotSubscription.
     */
    public void checkSubscription(final ActivityMain p_activity)
    {
        if(m_billingClient != null)
        {
            if(m_nIsConnected)
            {
                m_billingClient.endConnection();
                m_nIsConnected = false;
            }
        }

        // Only this overload's callbacks read m_activityMain.
        m_activityMain = p_activity;

        // アプリケーション(アプリID)ごとに BillingClient は1つずつ生成する。購入処理のタイミングで毎回生成しているが、そのタイミングでなくてもよい
        m_billingClient = BillingClient.newBuilder(m_activityMain).setListener(this).enablePendingPurchases().build();

        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                m_nIsConnected = true;
                // Google Play接続が正常終了した場合の処理

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> m_strListSkuProductIDs = new ArrayList<>();
                    m_strListSkuProductIDs.add("subs30");
                    SkuDetailsParams.newBuilder().setSkusList(m_strListSkuProductIDs).setType(BillingClient.SkuType.SUBS);
                    // The older overload takes the product type as a string. It returns owned
                    // subscriptions to the same kind of listener as the params-based call.
                    m_billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchasesResponseListener()
                    {
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                            if(purchases != null) {
                                if (purchases.size() > 0) {
                                    // Only the first owned subscription is examined. A state other
                                    // than PURCHASED produces no callback to the screen.
                                    Purchase purchase = purchases.get(0);
                                    int nPurchaseState = purchase.getPurchaseState();
                                    if (nPurchaseState == Purchase.PurchaseState.PURCHASED) {
                                        if (!purchase.isAcknowledged()) {
                                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                                                    .newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                            m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                    int responseCode = billingResult.getResponseCode();
                                                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                        // The flag and Globals are updated, but the main
                                                        // screen is not notified of success.
                                                        m_nCheckSubScription = true;
                                                        m_pGlobals = (Globals) m_activityMain.getApplication();
                                                        m_pGlobals.UpdateBilling();
                                                    } else {
                                                        // A failed acknowledgment is reported to the main
                                                        // screen as not subscribed.
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                m_activityMain.IsNotSubscription();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } else {
                                            m_nCheckSubScription = true;
                                            m_pGlobals = (Globals) m_activityMain.getApplication();
                                            m_pGlobals.UpdateBilling();
                                        }
                                    }
                                } else {
                                    // No owned subscriptions, so the main screen is told it is not
                                    // subscribed.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_activityMain.IsNotSubscription();
                                        }
                                    });
                                }
                            }
                            else {
                                // A null list gets the same not-subscribed response as an empty
                                // one.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        m_activityMain.IsNotSubscription();
                                    }
                                });
                            }
                        }
                    });
                }
                else
                {  // そうでない場合、billingResultオブジェクトの中のgetResponseCode()でエラーコード取得可能。
                    // Setup failure is only logged here, so the main screen receives no callback.
                    Log.d("MyBillingImpl", "billingResult.getResponseCode() != OK");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                m_nIsConnected = false;
                Log.d("MyBillingImpl", "onBillingServiceDisconnected");
            }
        });
    }
}
