/*
 * Forwards an activity's lifecycle events to the CoreLibrary singleton and tracks whether the app
 * counts as in the foreground, using a Google API client only to cache the last known location.
 * Actv8OnCreate must be called first: it stores the shared context, builds the client and
 * initialises the library with the package name and version. After that, the start-activity
 * methods, Actv8OnPause, Actv8onResume and Actv8OnActivityResult share the requestStart and
 * firstStart flags. Together these decide when setIsForeground is sent, and Actv8OnStop and
 * Actv8OnDestroy release the client and the library. toBundle separately turns a network error
 * status into a Bundle.
 */
package me.actv8.core.util;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;

import module.session.SessionInterface;
import module.session.objects.RequestFromServerObjectRequest;

public class Actv8SDK implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    public static final String CHILD_EXIT_APP =WatermarkTrigger.getVersion("");
    /**
     * Request code that Actv8OnActivityResult checks before reading the result data; results with
     * any other code still trigger the library resume call but nothing else.
     */
    public static final int REQUEST_CHILD_ACTIVITY = 1;

    static final String TAG = Actv8Activity.class.getSimpleName();
    GoogleApiClient mGoogleApiClient = null;

    HashSet<DialogFragment> dialogList = new HashSet<>();
    Location location = null;
    HashMap<String, List<DigitalOfferLight>> wallets = null;


    boolean requestFinish = false;
    /**
     * True until the first Actv8onResume, so the resume that follows creation never marks the
     * library as foreground.
     */
    boolean firstStart = true;
    /**
     * Set when a start method sees a matching class name, so the pause and resume around that
     * start leave the foreground state unchanged; every Actv8onResume clears it again.
     */
    boolean requestStart = false;

    DialogFragment currentDialog = null;



    HashMap<String, Class<?> > dialogMap = null;


    /**
     * Static and assigned only while null, so the first context passed to Actv8OnCreate is kept
     * for every later instance and used by all CoreLibrary calls here.
     */
    static Context mContext = null;
    public boolean isMainActivity() {
        return true;
    }



    public void processNewOffer( DigitalOfferXT newOffer )
    {

    }


    public boolean canProcessPromotionError() { return false; }


    public void onRestart() {
        CoreLibrary.getInstance().onResume(mContext);
    }

    public void Actv8OnNewIntent(Intent intent) {
        CoreLibrary.getInstance().onResume(mContext);
    }



    /**
     * Marks whether the given intent targets an Actv8 activity; nothing is started here
     * @param intent
     * @param requestCode
     */
    public void Actv8StartActivityForResult( Intent intent, int requestCode )
    {
        // Only an explicit component's class name is tested, and requestCode plays no part; a null
        // intent or one with no component counts as no match and clears the flag.
        if( intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName() != null
                && intent.getComponent().getClassName().contains(WatermarkTrigger.getVersion(""))) {

           requestStart = true;

        }
        else
        {
            CLog.w(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + (intent != null ? intent.getComponent() : null));
            requestStart = false;
        }

    }

    /**
     * Marks whether the given intent targets an Actv8 activity; nothing is started here
     * @param intent
     */
    public void Actv8StartActivity(Intent intent)
    {
        // Same test and flag update as Actv8StartActivityForResult.
        if( intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName() != null
                && intent.getComponent().getClassName().contains(WatermarkTrigger.getVersion(""))) {

            requestStart = true;

        }
        else
        {

            CLog.w(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + (intent != null ? intent.getComponent() : null));
            requestStart = false;
        }

    }



    public void Actv8Finish()
    {
        requestFinish = true;
    }

    public void Actv8onResume()
    {

        // mGoogleApiClient is created in Actv8OnCreate, so calling this first throws a
        // NullPointerException.
        mGoogleApiClient.connect();
        CoreLibrary.getInstance().onResume(mContext);
        // Foreground is set only when all three hold. On the first resume firstStart is true, so
        // the else branch only clears it. A later resume with no pending start on an initialised
        // library sends setIsForeground(true). If a start was requested, that one resume skips the
        // call.
        if( firstStart == false && requestStart == false &&
                CoreLibrary.getInstance().isInitialized()) {
            CLog.d(TAG, WatermarkTrigger.getVersion(""));
            CoreLibrary.getInstance().setIsForeground(true);
        }
        else
            firstStart = false;

        // Cleared on every resume so a single start request suppresses only one pause/resume pair.
        requestStart = false;
    }

    public void Actv8OnPause()
    {
        CoreLibrary.getInstance().onPause(mContext);

        // Skipped while a start request is pending, so opening a matched activity does not report
        // the app as background.
        if(requestStart == false ) {
            CLog.d(TAG, WatermarkTrigger.getVersion(""));
            CoreLibrary.getInstance().setIsForeground(false);
        }
    }


    public void Actv8OnStop()
    {
        // In auto mode the library is not paused here, and CoreLibrary.onPause was already called
        // from Actv8OnPause regardless of mode.
        if(!CoreLibrary.getInstance().isAutoModeOn()) {
            CoreLibrary.getInstance().onPause(mContext);

        }
        // if we are not connected then ignore this
        if (mGoogleApiClient.isConnected() ) {
            mGoogleApiClient.disconnect();
        }
    }


    public void Actv8OnDestroy()
    {
        // The library is shut down with the activity only when auto mode is off; otherwise it
        // keeps running after destruction.
        if( !CoreLibrary.getInstance().isAutoModeOn() ){
            CLog.w(TAG, WatermarkTrigger.getVersion(""));
            CoreLibrary.getInstance().shutdown(mContext);
        }

    }


    /**
     * errorStatus must not be null, since getClass is called on it. Only RequestFromServerStatus
     * instances are filled in; any other status gives an empty Bundle. Null is returned if copying
     * the fields throws.
     */
    public static Bundle toBundle( SessionInterface.NetworkRequestStatus errorStatus ){
        Bundle bundle = new Bundle();
        if( SessionInterface.RequestFromServerStatus.class.isAssignableFrom( errorStatus.getClass())) {

            RequestFromServerObjectRequest r = ((SessionInterface.RequestFromServerStatus) errorStatus).getRequestFromServerObject();
            if( r != null ) {

                // Any exception here, for example a null requirements object, discards the partly
                // filled bundle and makes the method return null.
                try {
                    if (r.requirements.reqFieldMessage != null)
                        bundle.putString(WatermarkTrigger.getVersion(""), r.requirements.reqFieldMessage);

                    if (r.requirements.reqFieldType != null)
                        bundle.putString(WatermarkTrigger.getVersion(""), r.requirements.reqFieldType);


                    bundle.putInt(WatermarkTrigger.getVersion(""),r.error);
                    bundle.putString(WatermarkTrigger.getVersion(""),r.errorMessage);

                    if( r.requirements.reqFieldName != null  ) {
                        bundle.putString(WatermarkTrigger.getVersion(""), r.requirements.reqFieldName);
                    }

                    if( r.requirements.onUserAppoveMessage != null )
                    {
                        bundle.putString(WatermarkTrigger.getVersion(""), r.requirements.onUserAppoveMessage);
                    }

                    if( r.requirements.onUserRejectMessage != null )
                    {
                        bundle.putString(WatermarkTrigger.getVersion(""), r.requirements.onUserRejectMessage);
                    }
                }
                catch( Exception e )
                {
                    CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
                    return null;
                }
            }
            else
            {
                // no server object: fall back to the error code and message
                bundle.putInt(WatermarkTrigger.getVersion(""), errorStatus.getErrorCode().errorCode );
                bundle.putString(WatermarkTrigger.getVersion(""), errorStatus.getErrorCode().errorMsg );

            }

        }
        return bundle;
    }


    /**
     * Registers this object for both connection callbacks, so onConnected, onConnectionSuspended
     * and onConnectionFailed below receive the results of connect().
     */
    protected synchronized void buildGoogleApiClient()
    {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    protected void Actv8OnCreate( Bundle savedInstanceState, Context context)
    {

        if( mContext == null ) mContext = context;
        buildGoogleApiClient();

        try {
            CLog.e( TAG, WatermarkTrigger.getVersion(""));
            // Reads the app's own package info, whose packageName is passed twice and versionName
            // once to init.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            CoreLibrary.getInstance().init(
                    pInfo.packageName,
                    pInfo.versionName,
                    WatermarkTrigger.getVersion(""),
                    pInfo.packageName,
                    mContext);
        }
        catch( PackageManager.NameNotFoundException e  )
        {
            // If the package lookup fails, init is skipped and only the stack trace is logged.
            CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
        }

    }


    // base activity called when activity result is called
    protected void Actv8OnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Check which request we're responding to
        CoreLibrary.getInstance().onResume(mContext);
        if (requestCode == REQUEST_CHILD_ACTIVITY ) {
            CLog.i(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + data);
            // Only a true boolean extra clears a pending start request; null data or a missing
            // extra leaves the flag as it was.
            if(data != null &&
                    data.getBooleanExtra(WatermarkTrigger.getVersion(""), false) ) {
                requestStart = false;
            }

        }

    }


    //Google client callbacks
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Reconnects at once with no resolution step or delay, so a failure that keeps recurring
        // reconnects on every callback.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Refreshed on every connection; the fused provider can return null when no location is
        // known yet.
        location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }


    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects immediately whatever the suspension cause.
        mGoogleApiClient.connect();
    }
}
