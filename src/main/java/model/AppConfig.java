package model;

/**
 * Remote config of the app, filled from the config server's response and saved as JSON by Gson
 * under KEY_REMOTE_CONFIG. Ad id arrays fill the first id and, with two entries, the second.
 */
public class AppConfig {
    public String adAppId;
    public String privacyUrl;
    public String bannerAdId;
    public String bannerAdId2;
    public String interstitialAdId;
    public String interstitialAdId2;
    public String rewardAdId;
    public String rewardAdId2;
    public String appOpenAdId;
    public String appOpenAdId2;
    public String nativeAdId;
    public String nativeAdId2;
    public boolean versionCheck;
    public int versionCode;
    public String versionName;
    public String versionDownloadUrl;
    public boolean versionForceUpdate;
    public boolean isAppSuspend;
    public String versionUpdateMsg;
    public String versionUpdateMsgImage;
    public String externalPrimaryApi;
    public String externalThirdApi;
    public String externalBanner;
    public String externalInterstitial;
    public String externalNative;
    public String externalOpenApp;
}
