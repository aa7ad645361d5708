/*
 * Wraps a TapIt banner AdView as a B4A view and turns the ad SDK's callbacks into B4A events.
 * Initialize builds the banner, makes it the wrapped object, reports an install and attaches a
 * listener that raises events under eventName. The full-screen methods each create an ad for a
 * zone, load and show it, and then attach a shared listener whose events use eventName1.
 * FullscreenView also replaces the wrapped object, so every later event, banner ones included, is
 * raised with the fullscreen ad as sender. fireAlertAd raises fixed alertad_ names that ignore
 * both prefixes.
 */
package com.zenvatix.tapitads;

import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.tapit.adview.AdFullscreenView;
import com.tapit.adview.AdInterstitialView;
import com.tapit.adview.AdOfferWallView;
import com.tapit.adview.AdRequest;
import com.tapit.adview.AdVideoUnitView;
import com.tapit.adview.AdView;
import com.tapit.adview.AdViewCore;
import com.tapit.adview.AlertAd;
import com.tapit.adview.track.InstallTracker;

@BA.ShortName("TapitAd")
@BA.Version(1.3f)
@BA.ActivityObject
public class TapitAds_V1_3  extends ViewWrapper<AdView> {
	/**
	 * Lower-cased prefix from Initialize; the banner listener appends _loading, _finished or
	 * _failed, so an EventName of "Ad1" yields "ad1_loading".
	 */
	String eventName=null;
	String eventName1 =null;
    private static final String PARAMETER_CARRIER = "carrier";
    private static final String PARAMETER_USER_AGENT = "ua";
    private static final String PARAMETER_LANGUAGES = "languages";
    private AdView bannerAd;
    private AdRequest adRequest;
    private AdInterstitialView interstitialAd;
    private AdVideoUnitView videoview;
    private AdOfferWallView offerwall;
    private AdFullscreenView FullscreenView;

	public TapitAds_V1_3() {
	}
	
    public void Initialize(BA ba, String EventName, String Zone_Id)
    {

        // The banner is built with the context, while the full-screen ads below are built with the
        // activity.
        bannerAd = new AdView(ba.context, Zone_Id);
        this.setObject(bannerAd);
        super.Initialize(ba, EventName);
        this.eventName = EventName.toLowerCase(BA.cul);
        // Until FullscreenView sets its own prefix, the other full-screen ads use this one.
        if (eventName1 == null) eventName1 = eventName;
        
        // Install Tracking
        InstallTracker tracker = InstallTracker.getInstance();
        // Runs on every Initialize call, so each call reports the install again under the
        // "Banner_Ad" label.
        tracker.reportInstall(ba.activity, "Banner_Ad");
        
        // AdView Listener
        bannerAd.setOnAdDownload(new UserAdDownload());
    }

  /**
   * ba is final so the anonymous listener can raise events on it; the sender is whatever getObject
   * returns when the callback runs.
   */
  public void fireAlertAd(final BA ba, String Zone_Id) {

      Log.d("TapIt!", "loading Aler ad");
      AlertAd alertAd = new AlertAd(ba.activity, Zone_Id);

      // set callback listener
      alertAd.setListener(new AlertAd.AlertAdCallbackListener() {

          public void alertAdError(AlertAd Ad, String error)  {
              Log.d("tapit", "Alert ad failed to load: " + error);
              // The SDK's error text is passed as the event's single argument.
              ba.raiseEvent(getObject(), "alertad_failedtodisplay", new Object[] {error});
          }

          public void alertAdDisplayed(AlertAd ad) {
              Log.d("TapIt!", "Alert ad has been shown");
              ba.raiseEvent(getObject(), "alertad_displayed");
          }

          public void alertAdClosed(AlertAd ad, boolean didAccept) {
              Log.d("TapIt!", "Alert ad was closed using the " + (didAccept ? "CallToAction" : "Decline"));
              ba.raiseEvent(getObject(), "alertad_closed");
          }
      });

      // and display it
      alertAd.showAlertAd();
    }

    // FullscreenView
	    public void FullscreenView(BA ba,String EventName1, String Zone_Id)
	    {
	        // The new ad is stored in the field and also becomes the wrapped object, so getObject
	        // returns it from here on.
	        FullscreenView = new AdFullscreenView(ba.activity, Zone_Id);
	        this.setObject(FullscreenView);
	        super.Initialize(ba, EventName1);
	        FullscreenView.setUpdateTime(20);
	        // Overwrites the prefix shared by the video, interstitial and offer wall ads, so their
	        // later events use this name too.
	        this.eventName1 = EventName1.toLowerCase(BA.cul);
	        FullscreenView.load();
	        FullscreenView.showInterstitial();
	        
	        FullscreenView.setOnInterstitialAdDownload(new UserAdDownload1());
	        
	    }

    // In App VideoView
	    public void videoview(BA ba, String Zone_Id)
	    {
	    	// Unlike FullscreenView, this leaves the wrapped object and the prefix unchanged, so
	    	// its events use eventName1 and the current sender.
	    	videoview = new AdVideoUnitView(ba.activity, Zone_Id);
	        videoview.load();
	        videoview.showInterstitial();
	        videoview.setOnInterstitialAdDownload(new UserAdDownload1());
	    }
	// InterstitialAd
	    public void Interstitial(BA ba, String Zone_Id)
	    {
	    	// Each call replaces the field with a new ad; the previous one is no longer referenced
	    	// here.
	    	interstitialAd = new AdInterstitialView(ba.activity, Zone_Id);
	        interstitialAd.load();
	        interstitialAd.showInterstitial();
	        interstitialAd.setOnInterstitialAdDownload(new UserAdDownload1());
	    }
	// OfferWallAd
	    public void offerwall(BA ba, String Zone_Id)
	    {
	    offerwall = new AdOfferWallView(ba.activity, Zone_Id);
	    offerwall.load();
	    offerwall.showInterstitial();
	    offerwall.setOnInterstitialAdDownload(new UserAdDownload1());
	    }

    // Listener for banner ad download events
    	class UserAdDownload implements AdViewCore.OnAdDownload{
	
			public void begin(AdViewCore adView) {
				// Reads eventName when the callback fires, not when the listener is created.
				ba.raiseEvent(getObject(), eventName + "_loading");
				
			}

			public void end(AdViewCore adView) {
				ba.raiseEvent(getObject(), eventName + "_finished");
				
			}

			public void error(AdViewCore adView, String error) {
				// The error message goes to the B4A sub as its argument.
				ba.raiseEvent(getObject(), eventName + "_failed", error);
				
			}
	}
	
	/**
	 * The fullscreen, video, interstitial and offer wall ads all share this listener. Its event
	 * names use eventName1: the prefix of the last FullscreenView call, or before any, the
	 * Initialize one.
	 */
	class UserAdDownload1 implements AdViewCore.OnInterstitialAdDownload{

		public void didClose(AdViewCore adView) {
			ba.raiseEvent(getObject(), eventName1 + "_didclose");
			
		}

		public void error(AdViewCore adView, String error) {
			// Logs the failure before the event is raised with the same message.
			Log.d("tapitads", "FullScreenAdview has failed to Load "+ error );
			ba.raiseEvent(getObject(), eventName1 + "_loaderror", error);
			
		}

		public void ready(AdViewCore adView) {
			// Reads eventName1 at callback time, so a FullscreenView call made later renames
			// events from ads created earlier.
			ba.raiseEvent(getObject(), eventName1 + "_ready");
			
		}

		public void willLoad(AdViewCore adView) {
			ba.raiseEvent(getObject(), eventName1 + "_willload");		
		}

		public void willOpen(AdViewCore adView) {
			ba.raiseEvent(getObject(), eventName1 + "_willopen");
			
		}

	}

}
