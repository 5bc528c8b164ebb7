/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView, with a back arrow that
 * closes through onBackPressed. The binding must be stored before setContentView and
 * setupBackButton, because both read it through getBinding().
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityPrivacyPolicyBinding;

public final class MAPrivacyPolicyActivity extends AppCompatActivity {
    public ActivityPrivacyPolicyBinding binding;

    private void setupBackButton() {
        getBinding().ivBack.setOnClickListener(v -> {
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
        // Must follow setBinding, since the listener is attached to the stored binding's ivBack.
        setupBackButton();
        getBinding().webView.loadUrl("file:///android_asset/policypage.html");
    }

    public final void setBinding(ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding) {
        this.binding = activityPrivacyPolicyBinding;
    }
}
