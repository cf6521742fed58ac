/*
 * Receives the user's agree or disagree choice from the privacy dialogs.
 */
package app.privacy.dialog;

public interface NativeAdItem {

    public void onAgree();

    public void onDisagree();
}
