/*
 * Shows a terms-of-use page bundled in the app's assets, reusing the privacy-policy layout
 * binding, with a back arrow that closes through onBackPressed. Only the title text and the asset
 * page differ from MAPrivacyPolicyActivity. The binding must be stored before setContentView and
 * setupBackButton read it.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityPrivacyPolicyBinding;

import sollero.reducebackgroundnoise.microphonebooster.R;

public final class MATermsActivity extends AppCompatActivity {
    public ActivityPrivacyPolicyBinding binding;

    private void setupBackButton() {
        getBinding().ivBack.setOnClickListener(v->{
            onBackPressed();
        });
    }

    public final ActivityPrivacyPolicyBinding getBinding() {
        return this.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyPolicyBinding inflate = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        setupBackButton();
        // The shared layout carries the privacy title, so it is replaced here before the page
        // loads.
        getBinding().tvTitle.setText(getString(R.string.terms_of_use));
        getBinding().webView.loadUrl("file:///android_asset/temssubscription.html");
    }

    public final void setBinding(ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding) {
        this.binding = activityPrivacyPolicyBinding;
    }
}
