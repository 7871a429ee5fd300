package imageeditor.autocutpastebackground.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial when one is closed.
 */
final class EditingAdListener extends AdListener {
    private final Editing_Activity activity;

    EditingAdListener(Editing_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
