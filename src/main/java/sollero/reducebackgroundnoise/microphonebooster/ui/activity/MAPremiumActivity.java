/*
 * Runs a premium screen that sells and restores the one-time in-app product "app_remove_ads"
 * through Google Play Billing. onCreate builds a BillingClient wired to purchasesUpdatedListener
 * and connects; a successful setup queries the product details, whose formatted price is cached in
 * AppPreferences and shown. A purchase tap launches the billing flow with the cached details, and
 * each completed premium purchase is acknowledged; only a successful acknowledgement sets the
 * premium flag to 1. Restore queries owned in-app purchases and writes 1 or 0 to the same flag,
 * and updatePremiumViews reads that flag to choose which views to show. onResume acknowledges
 * owned premium purchases that are still unacknowledged.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;

import app.binding.PremiumBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sollero.reducebackgroundnoise.microphonebooster.R;
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences;
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils;

public final class MAPremiumActivity extends AppCompatActivity {
   /**
    * Read from the "callHomeOnBack" intent extra; onBackPressed uses it to choose between opening
    * the home screen and returning a result to the caller.
    */
   private boolean callHomeOnBack;
   /**
    * Created in onCreate; restorePurchases builds its own client only when this is still null.
    */
   private BillingClient billingClient;
   private AppPreferences maSharePreferenceUtils;
   /**
    * Stays null until a product details query succeeds with at least one entry; while it is null,
    * startPurchase only shows an error snackbar.
    */
   private ProductDetails productDetails;
   private PremiumBinding binding;
   /**
    * Compared against each purchase's product list in isPremiumPurchase and used as the single
    * product in the details query.
    */
   private final String productId = "app_remove_ads";
   /**
    * Receives the outcome of flows started by launchBillingFlow on the client built in onCreate.
    */
   private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
      MAPremiumActivity.onPurchasesUpdated(MAPremiumActivity.this, billingResult, purchases);
   };

   /**
    * Each click handler delegates to one instance method; the two restore texts share the same
    * action, as do the two terms texts.
    */
   private static final void onPurchaseClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.startPurchase();
   }

   private static final void onRestoreClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.restorePurchases();
   }

   private static final void onRestoreTextClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.restorePurchases();
   }

   private static final void onTermsClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.startActivity(new Intent(activity, MATermsActivity.class));
   }

   private static final void onTermsTextClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.startActivity(new Intent(activity, MATermsActivity.class));
   }

   private static final void onCloseClick(MAPremiumActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Routing the close button through onBackPressed makes it honour callHomeOnBack as well.
      activity.onBackPressed();
   }

   // Acknowledges purchased items that were not acknowledged yet.
   private static final void onResumePurchasesResponse(MAPremiumActivity activity, BillingResult billingResult, List purchases) {
      // Response code 0 is BillingResponseCode.OK; any other result is ignored here.
      if (billingResult.getResponseCode() == 0) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            // Already acknowledged purchases are skipped, so returning to the screen does not
            // acknowledge the same purchase again.
            if (activity.isPremiumPurchase(purchase) && !purchase.isAcknowledged()) {
               activity.acknowledgePurchase(purchase);
            }
         }
      }
   }

   /**
    * On cancellation or error the list can be null, so both the result code and the list are
    * checked; the premium flag is not set here but only after acknowledgement succeeds.
    */
   private static final void onPurchasesUpdated(MAPremiumActivity activity, BillingResult billingResult, List purchases) {
      if (billingResult.getResponseCode() == 0 && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            if (purchase != null && activity.isPremiumPurchase(purchase)) {
               UiUtils.logScreenView(activity, "Purchased");
               activity.acknowledgePurchase(purchase);
            }
         }
      }
   }

   /**
    * Pending purchases are excluded: a purchase of ["app_remove_ads"] in state PURCHASED returns
    * true, while the same purchase in state PENDING returns false.
    */
   private boolean isPremiumPurchase(Purchase purchase) {
      return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
            && purchase.getProducts().contains(this.productId);
   }

   /**
    * A null or empty list gives false, null entries are skipped, and the loop stops at the first
    * premium purchase.
    */
   private boolean hasPremiumPurchase(List purchases) {
      if (purchases == null) {
         return false;
      }
      for (Purchase purchase : (List<Purchase>) purchases) {
         if (purchase != null && this.isPremiumPurchase(purchase)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Shows the price last stored in preferences, so a price cached on an earlier visit appears
    * before the details query answers.
    */
   private final void updatePrice() {
      TextView priceText = this.binding.txtPrice;
      priceText.setText(this.maSharePreferenceUtils.getInAppPrice());
   }

   /**
    * A flag of 0 shows the offer views; any other value shows the success views. Visibility 0 is
    * View.VISIBLE and 4 is View.INVISIBLE, which hides a view but keeps its layout space.
    */
   private final void updatePremiumViews() {
      if (this.maSharePreferenceUtils.getPremiumActive() == 0) {
         this.binding.clPremium.setVisibility(0);
         this.binding.ivCrown.setVisibility(0);
         this.binding.clPremiumSuccess.setVisibility(4);
         this.binding.ivCrownSuccess.setVisibility(4);
      } else {
         this.binding.clPremium.setVisibility(4);
         this.binding.ivCrown.setVisibility(4);
         this.binding.clPremiumSuccess.setVisibility(0);
         this.binding.ivCrownSuccess.setVisibility(0);
      }
   }

   /**
    * Needs billingClient to be set first, as onCreate does. If setup fails, no details query runs,
    * so productDetails stays null and purchases cannot start.
    */
   private final void startBillingConnection() {
      BillingClient client = this.billingClient;
      Intrinsics.checkNotNull(client);
      client.startConnection(new BillingClientStateListener() {
         @Override
         public void onBillingSetupFinished(BillingResult billingResult) {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            if (billingResult.getResponseCode() == 0) {
               MAPremiumActivity.this.queryProductDetails();
            }

         }

         @Override
         public void onBillingServiceDisconnected() {
            // The connection is ended here and not restarted; afterwards isReady is false, so
            // onResume skips its query and a restore on this client does nothing.
            try {
               if (MAPremiumActivity.this.billingClient != null) {
                  BillingClient current = MAPremiumActivity.this.billingClient;
                  Intrinsics.checkNotNull(current);
                  current.endConnection();
               }
            } catch (Exception exception) {
               exception.printStackTrace();
            }

         }
      });
   }

   private final void startPurchase() {
      try {
         if (this.productDetails != null) {
            // The flow is built from the cached details of the single product; the result comes
            // back through purchasesUpdatedListener, not from this call.
            BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(this.productDetails).build())).build();
            Intrinsics.checkNotNullExpressionValue(params, "newBuilder()\n           \u2026etailsParamsList).build()");
            BillingClient client = this.billingClient;
            Intrinsics.checkNotNull(client);
            client.launchBillingFlow(this, params);
            // Logged when the flow is launched, before the user completes or cancels it.
            UiUtils.logScreenView(this, "Purchased Launched");
         } else {
            PremiumBinding current = this.binding;
            PremiumBinding views = current;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               views = null;
            }

            // Reached when the connection never became ready or the details query failed or
            // returned no product.
            this.showSnackBar(views.clSnakeBar, "Something wrong");
         }
      } catch (Exception exception) {
         // Any exception while building or launching the flow ends in the same snackbar as missing
         // details.
         exception.printStackTrace();
         PremiumBinding current = this.binding;
         PremiumBinding views = current;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            views = null;
         }

         this.showSnackBar(views.clSnakeBar, "Something wrong");
      }

   }

   /**
    * With no client, a new one is built whose purchase listener does nothing, and purchases are
    * queried once its setup succeeds. With an existing client, the query runs only if it is ready;
    * otherwise the tap has no visible effect.
    */
   private final void restorePurchases() {
      BillingClient client = this.billingClient;
      if (client == null) {
         client = BillingClient.newBuilder(this).enablePendingPurchases().setListener((billingResult, purchases) -> {
            onRestoreClientPurchasesUpdated(billingResult, purchases);
         }).build();
         this.billingClient = client;
         Intrinsics.checkNotNull(client);
         client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
               Intrinsics.checkNotNullParameter(billingResult, "billingResult");
               if (billingResult.getResponseCode() == 0) {
                  BillingClient current = MAPremiumActivity.this.billingClient;
                  Intrinsics.checkNotNull(current);
                  // Asks for the in-app purchases the account currently owns, the source of truth
                  // for a restore.
                  current.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> {
                     handlePurchasesResponse(MAPremiumActivity.this, result, purchases);
                  });
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }

            // A completed purchase of the premium product counts as a restored premium purchase.
            private static final void handlePurchasesResponse(MAPremiumActivity activity, BillingResult billingResult, List purchases) {
               // A failed query leaves the premium flag and the views unchanged.
               if (billingResult.getResponseCode() == 0) {
                  boolean found = activity.hasPremiumPurchase(purchases);
                  AppPreferences preferences = activity.maSharePreferenceUtils;
                  Runnable runnable;
                  if (found) {
                     // The flag is overwritten in both branches, so a restore that finds no
                     // premium purchase resets a flag of 1 to 0.
                     preferences.setPremiumActive(1);
                     runnable = () -> onRestoreSuccessUi(activity);
                  } else {
                     preferences.setPremiumActive(0);
                     runnable = () -> onRestoreNotFoundUi(activity);
                  }
                  // Billing callbacks may run off the main thread, so view updates are posted to
                  // the UI thread.
                  activity.runOnUiThread(runnable);
               }
            }

            // Runs after the flag is written, so updatePremiumViews shows the success views.
            private static final void onRestoreSuccessUi(MAPremiumActivity activity) {
               Intrinsics.checkNotNullParameter(activity, "this$0");
               activity.updatePrice();
               activity.updatePremiumViews();
               PremiumBinding current = activity.binding;
               PremiumBinding views = current;
               if (current == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  views = null;
               }

               activity.showSnackBar(views.clSnakeBar, activity.getString(R.string.subscription_successfully_restored));
            }

            // Runs after the flag was set to 0, so the offer views come back.
            private static final void onRestoreNotFoundUi(MAPremiumActivity activity) {
               Intrinsics.checkNotNullParameter(activity, "this$0");
               activity.updatePrice();
               activity.updatePremiumViews();
               PremiumBinding current = activity.binding;
               PremiumBinding views = current;
               if (current == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  views = null;
               }

               activity.showSnackBar(views.clSnakeBar, activity.getString(R.string.oops_no_any_subscription_found));
            }
         });
      } else {
         Intrinsics.checkNotNull(client);
         if (client.isReady()) {
            BillingClient current = this.billingClient;
            Intrinsics.checkNotNull(current);
            current.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> {
               onRestorePurchasesResponse(MAPremiumActivity.this, result, purchases);
            });
         }
      }

   }

   /**
    * Purchase updates on the client built by restorePurchases are ignored; purchases go through
    * the client built in onCreate.
    */
   private static final void onRestoreClientPurchasesUpdated(BillingResult billingResult, List purchases) {
   }

   /**
    * Same decision as the restore path with a new client, used when the existing client is ready;
    * the flag is written before the UI work is posted.
    */
   private static final void onRestorePurchasesResponse(MAPremiumActivity activity, BillingResult billingResult, List purchases) {
      if (billingResult.getResponseCode() == 0) {
         boolean found = activity.hasPremiumPurchase(purchases);
         AppPreferences preferences = activity.maSharePreferenceUtils;
         Runnable runnable;
         if (found) {
            preferences.setPremiumActive(1);
            runnable = () -> onRestoreFoundUi(activity);
         } else {
            preferences.setPremiumActive(0);
            runnable = () -> onRestoreEmptyUi(activity);
         }
         activity.runOnUiThread(runnable);
      }
   }

   /**
    * Both views and price are refreshed from preferences already updated by the caller, so their
    * order does not change the result.
    */
   private static final void onRestoreFoundUi(MAPremiumActivity activity) {
      activity.updatePremiumViews();
      activity.updatePrice();
      // Shows the restored message for a found premium purchase.
      activity.showSnackBar(activity.binding.clSnakeBar, activity.getString(R.string.subscription_successfully_restored));
   }

   private static final void onRestoreEmptyUi(MAPremiumActivity activity) {
      activity.updatePrice();
      activity.updatePremiumViews();
      // Shows the not-found message after the flag was reset to 0.
      activity.showSnackBar(activity.binding.clSnakeBar, activity.getString(R.string.oops_no_any_subscription_found));
   }

   /**
    * Requests details for one product of type "inapp"; the answer arrives in
    * onProductDetailsResponse.
    */
   private final void queryProductDetails() {
      QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(this.productId).setProductType("inapp").build())).build();
      Intrinsics.checkNotNullExpressionValue(params, "newBuilder().setProductL\u2026      )\n        ).build()");
      BillingClient client = this.billingClient;
      Intrinsics.checkNotNull(client);
      client.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
         onProductDetailsResponse(MAPremiumActivity.this, billingResult, productDetailsList);
      });
   }

   // Stores the formatted price of the one-time product and shows it.
   private static final void onProductDetailsResponse(MAPremiumActivity activity, BillingResult billingResult, List productDetailsList) {
      // Only the first entry is used; an empty list or a failed result leaves productDetails
      // unchanged.
      if (billingResult.getResponseCode() == 0 && productDetailsList.size() > 0) {
         ProductDetails details = (ProductDetails) productDetailsList.get(0);
         // The details are cached even without a one-time offer, so a purchase can still launch;
         // the price is stored only when such an offer exists.
         activity.productDetails = details;
         String price = null;
         if ((details != null ? details.getOneTimePurchaseOfferDetails() : null) != null) {
            AppPreferences preferences = activity.maSharePreferenceUtils;
            ProductDetails current = activity.productDetails;
            if (current != null) {
               ProductDetails.OneTimePurchaseOfferDetails offerDetails = current.getOneTimePurchaseOfferDetails();
               if (offerDetails != null) {
                  price = offerDetails.getFormattedPrice();
               }
            }
            preferences.setInAppPrice(price);
            // The price text is refreshed on the UI thread from the value just stored in
            // preferences.
            activity.runOnUiThread(() -> onPriceLoadedUi(activity));
         }
      }
   }

   private static final void onPriceLoadedUi(MAPremiumActivity activity) {
      activity.updatePrice();
   }

   /**
    * A null view or message fails the checks and throws before any snackbar is made.
    */
   private final void showSnackBar(View view, String message) {
      Intrinsics.checkNotNull(view);
      Intrinsics.checkNotNull(message);
      Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
   }

   /**
    * Play Billing refunds purchases that are not acknowledged within three days, so every
    * completed premium purchase is passed here by its purchase token.
    */
   private final void acknowledgePurchase(Purchase purchase) {
      AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
      Intrinsics.checkNotNullExpressionValue(params, "newBuilder().setPurchase…es.purchaseToken).build()");
      BillingClient client = this.billingClient;
      Intrinsics.checkNotNull(client);
      client.acknowledgePurchase(params, (billingResult) -> {
         onAcknowledgeResponse(MAPremiumActivity.this, billingResult);
      });
   }

   private static final void onAcknowledgeResponse(MAPremiumActivity activity, BillingResult billingResult) {
      // A failed acknowledgement leaves the flag and views unchanged; the purchase stays
      // unacknowledged, so the next onResume query tries again.
      if (billingResult.getResponseCode() == 0) {
         AppPreferences current = activity.maSharePreferenceUtils;
         AppPreferences preferences = current;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maSharePreferenceUtils");
            preferences = null;
         }

         // Only a successful acknowledgement grants premium through the purchase flow.
         preferences.setPremiumActive(1);
         activity.runOnUiThread(() -> {
            onAcknowledgedUi(activity);
         });
      }

   }

   private static final void onAcknowledgedUi(MAPremiumActivity activity) {
      // Switches to the success views using the flag just written.
      activity.updatePremiumViews();
      activity.updatePrice();
   }

   @Override
   public void onBackPressed() {
      // With the flag set, the home screen is started in a new task and this screen closes;
      // otherwise the caller gets RESULT_OK whether or not anything was bought.
      if (this.callHomeOnBack) {
         Intent intent = new Intent(this, MAHomeActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.startActivity(intent);
         this.finish();
      } else {
         this.setResult(RESULT_OK);
         this.finish();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      PremiumBinding inflated = PremiumBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      inflated = this.binding;
      PremiumBinding views = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         views = null;
      }

      this.setContentView(views.getRoot());
      // Without the extra, callHomeOnBack keeps its default of false.
      if (this.getIntent().hasExtra("callHomeOnBack")) {
         this.callHomeOnBack = this.getIntent().getBooleanExtra("callHomeOnBack", false);
      }

      this.maSharePreferenceUtils = new AppPreferences(this);
      views = this.binding;
      PremiumBinding otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      // Underlines the restore and terms texts so they read as links.
      otherViews.tvRestore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      otherViews = this.binding;
      views = otherViews;
      if (otherViews == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         views = null;
      }

      views.tvRestore1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      views = this.binding;
      otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      otherViews.tvTerms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      otherViews = this.binding;
      views = otherViews;
      if (otherViews == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         views = null;
      }

      views.tvTerms1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      views = this.binding;
      otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      // Each clickable view forwards to its static handler with this activity.
      otherViews.btnPurchase.setOnClickListener((view) -> {
         onPurchaseClick(this, view);
      });
      otherViews = this.binding;
      views = otherViews;
      if (otherViews == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         views = null;
      }

      views.tvRestore.setOnClickListener((view) -> {
         onRestoreClick(this, view);
      });
      views = this.binding;
      otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      otherViews.tvRestore1.setOnClickListener((view) -> {
         onRestoreTextClick(this, view);
      });
      otherViews = this.binding;
      views = otherViews;
      if (otherViews == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         views = null;
      }

      views.tvTerms.setOnClickListener((view) -> {
         onTermsClick(this, view);
      });
      views = this.binding;
      otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      otherViews.tvTerms1.setOnClickListener((view) -> {
         onTermsTextClick(this, view);
      });
      views = this.binding;
      otherViews = views;
      if (views == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         otherViews = null;
      }

      otherViews.ivBack.setOnClickListener((view) -> {
         onCloseClick(this, view);
      });
      // The billing library requires enablePendingPurchases before the client can be built;
      // pending purchases are then delivered but rejected by isPremiumPurchase.
      BillingClient client = BillingClient.newBuilder(this).setListener(this.purchasesUpdatedListener).enablePendingPurchases().build();
      this.billingClient = client;
      // Connecting starts the chain that loads product details and the price.
      this.startBillingConnection();
      // Logs the screen view with a null name.
      UiUtils.logScreenView(this, (String)null);
      // Shows the premium state stored from earlier visits until billing answers arrive.
      this.updatePremiumViews();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // On the first resume after onCreate, setup has usually not finished, so isReady is false
      // and the query is skipped. On later resumes, purchases completed while away get
      // acknowledged.
      if (this.billingClient != null) {
         BillingClient client = this.billingClient;
         Intrinsics.checkNotNull(client);
         if (client.isReady()) {
            BillingClient current = this.billingClient;
            Intrinsics.checkNotNull(current);
            current.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (billingResult, purchases) -> {
               onResumePurchasesResponse(MAPremiumActivity.this, billingResult, purchases);
            });
         }
      }

   }
}
