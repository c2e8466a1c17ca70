/*
 * Base Activity that ties each screen's lifecycle to the CoreLibrary singleton: it initializes the
 * library, forwards its login, wallet, offer, server-request and profile callbacks to abstract
 * hooks on the UI thread or directly, and drives its foreground, pause and shutdown state. Only an
 * activity whose isMainActivity() returns true registers core listeners or can pause or shut the
 * library down. Other activities still report resume and pause. The flags firstStart, requestStart
 * and requestFinish carry state between startActivity, finish, onResume and onPause so that moving
 * between matching activities does not flip the foreground state. The class also caches light
 * wallet lists per wallet name, shows dialog fragments looked up by tag, and holds a Google Play
 * services client for location.
 */
package me.actv8.core.util;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.impl.WalletAdapter;

import module.MediaPool.MediaPoolInterface;
import module.session.SessionInterface;
import module.session.objects.RequestFromServerObjectRequest;

import org.apache.http.NameValuePair;

public abstract class Actv8Activity extends AppCompatActivity implements CoreInterface.OnInitListener,CoreInterface.OfferListener,SessionInterface.LoginStatusCallback,DigitalWallet.WalletListener,CoreInterface.ActivityInfo,SessionInterface.RequestFromServerCallBack,SessionInterface.GetWalletCallback,SessionInterface.UserUpdateProfileStatusCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {

	private static final String TAG = Actv8Activity.class.getSimpleName();
	public static final String CHILD_EXIT_APP = WatermarkTrigger.getVersion("");
	public static final int REQUEST_CHILD_ACTIVITY = 1;
	private static final int MAX_AVAILABLE = 10;
	private final Semaphore progressDialogLock = new Semaphore(MAX_AVAILABLE, true);

	/**
	 * Equals 2, the value just above REQUEST_CHILD_ACTIVITY.
	 */
	public static final int REQUEST_TOTAL = REQUEST_CHILD_ACTIVITY + 1;

	private ProgressDialog netWorkRequestDialog;

	/**
	 * Represents a geographical location.
	 */
	private Location location;
	/**
	 * Convert a network request status into a {@link Bundle}
	 *
	 * @param status the status to convert
	 * @return the bundle, or null if the server object could not be read
	 */
	public static Bundle toBundle(SessionInterface.NetworkRequestStatus status) {
		Bundle aBundle = new Bundle();
		// A status of any other type skips both branches and yields an empty Bundle, not null.
		if(SessionInterface.RequestFromServerStatus.class.isAssignableFrom(status.getClass())) {
			RequestFromServerObjectRequest object = ((SessionInterface.RequestFromServerStatus) status).getRequestFromServerObject();
			if (object != null) {
				// Any exception while reading the fields, such as a null requirements object,
				// makes the method return null, so callers must check for null as
				// onRequestFromServerStatus does.
				try {
					if (object.requirements.reqFieldMessage != null) {
						aBundle.putString(WatermarkTrigger.getVersion(""), object.requirements.reqFieldMessage);
					}
					if (object.requirements.reqFieldType != null) {
						aBundle.putString(WatermarkTrigger.getVersion(""), object.requirements.reqFieldType);
					}
					// The error code and message are always stored, while the optional requirement
					// strings are stored only when present, so a missing key means the server sent
					// no such field.
					aBundle.putInt(WatermarkTrigger.getVersion(""), object.error);
					aBundle.putString(WatermarkTrigger.getVersion(""), object.errorMessage);
					if (object.requirements.reqFieldName != null) {
						aBundle.putString(WatermarkTrigger.getVersion(""), object.requirements.reqFieldName);
					}
					if (object.requirements.onUserAppoveMessage != null) {
						aBundle.putString(WatermarkTrigger.getVersion(""), object.requirements.onUserAppoveMessage);
					}
					if (object.requirements.onUserRejectMessage != null) {
						aBundle.putString(WatermarkTrigger.getVersion(""), object.requirements.onUserRejectMessage);
					}
				} catch (Exception e) {
					CLog.e(WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
					return null;
				}
			} else {
				// No server object: return the error code and message of the status itself
				aBundle.putInt(WatermarkTrigger.getVersion(""), status.getErrorCode().errorCode);
				aBundle.putString(WatermarkTrigger.getVersion(""), status.getErrorCode().errorMsg);
			}
		}
		return aBundle;
	}

	/**
	 * True from onCreate or onRestart until onStop. While it is false, displayDialog returns null
	 * instead of touching the fragment manager.
	 */
	private boolean uiAccessible = false;

	/**
	 * Set by finish() and read in onPause to decide whether a finishing activity may mark the core
	 * as background.
	 */
	private boolean requestFinish = false;
	/**
	 * Stays true only until the first onResume, which skips the foreground and battery update
	 * because onInitDone performs it once initialization succeeds.
	 */
	private boolean firstStart = true;
	/**
	 * Return the list of wallets to instantiate
	 */
	public abstract List<String> getWallets();

	/**
	 * Maps each wallet name from getWallets() to its light offer list from CoreLibrary. It is null
	 * until initWallet runs. Its keys also decide which wallet change events reach
	 * processWalletUpdate.
	 */
	private HashMap<String,List<DigitalOfferLight>> wallets;

	/**
	 * True after this activity launched an activity whose class name matched. It stops onPause
	 * from marking the core as background and stops the next onResume from repeating the
	 * foreground update.
	 */
	private boolean requestStart = false;

	// loads the light info list of each wallet returned by getWallets()
	private void initWallet(){
		// The existing map is cleared and refilled rather than replaced, so key views already
		// handed out by getWalletSources stay attached to it.
		if(wallets != null)
			wallets.clear();
		else
			wallets = new HashMap<String, List<DigitalOfferLight>>();
		// A null list leaves the map empty, so later lookups return null instead of throwing.
		if(getWallets()==null)
			return;

		for(String wallet:getWallets()){
			wallets.put(wallet, CoreLibrary.getInstance().getWalletLightInfoList(wallet));
		}
	}

	private void registerCoreLibraryListeners(){
		// Only the main activity registers, so secondary screens never take over the core's
		// server-request or offer callbacks.
		if(canUpdateCoreLibraryState()) {
			CoreLibrary.getInstance().setRequestFromServerListener(this);
			if(isCatchEnabled())
				CoreLibrary.getInstance().setOfferListener(this);
			// Called from onCreate, this can run before onInitDone. The map is loaded here so
			// there is a key to register a wallet listener for.
			if(wallets == null)
				initWallet();
			for(Map.Entry<String, List<DigitalOfferLight>> entry:wallets.entrySet()){
				CoreLibrary.getInstance().addOnWalletChangeListener(entry.getKey(), this);
			}
		}
	}

	/**
	 * @return true if the activity effectively turn on/off the wallet service
	 */
	@Override
	public abstract boolean isMainActivity();

	/***
	 * @return true if the core service can be shutdown by the current activity
	 */
	private boolean canUpdateCoreLibraryState(){
		return isMainActivity();
	}
	/**
	 *
	 * @return true if the activity is utilizing user login/user profile
	 */
	protected abstract boolean isMonitoringLoginStatus();
	/**
	 * The client asks for the LocationServices API. onResume connects it and onStop disconnects
	 * it, and returnLocation relies on it being connected.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}
	/**
	 * The geofence list of this activity
	 */
	protected ArrayList<Geofence> mGeofenceList;
	/**
	 * Provides the entry point to Google Play services.
	 */
	protected GoogleApiClient mGoogleApiClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uiAccessible=true;

		// The dialog map must be loaded before any displayDialog call, and the client must exist
		// before onResume calls connect.
		setDialogs();
		mGeofenceList = new ArrayList<Geofence>();

		// Create an instance of GoogleAPIClient.
		buildGoogleApiClient();
		try {
			CLog.e(TAG, WatermarkTrigger.getVersion(""));
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The core is initialized with this activity's package name and version name, and this
			// activity is passed as the init listener, so the library later reports its result
			// through onInitDone.
			CoreLibrary.getInstance().init(pInfo.packageName, pInfo.versionName, WatermarkTrigger.getVersion(""), pInfo.packageName, this);
		}
		catch (PackageManager.NameNotFoundException e) {
			CLog.e(WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
		}

		if(isMonitoringLoginStatus()){
			CoreLibrary.getInstance().addLoginStatusListener(this);
			CoreLibrary.getInstance().addWalletUpdateStatusListener(this);
		}
		// Runs after init so the main activity's listeners attach to the library that was just
		// initialized.
		registerCoreLibraryListeners();
	}

	/**
	 * Called on the UI thread once the core library reports its initialization state.
	 * @param state of initialization
	 */
	public abstract void proceedOnInitDone(CoreInterface.InitState state);

	@Override
	public void onInitDone(final CoreInterface.InitState state, SessionInterface.ErrorCode... errorCode) {
		CLog.i(TAG, WatermarkTrigger.getVersion("")
						+ state.name());
		// The callback may arrive on a background thread, so the wallet reload, the subclass hook
		// and the foreground update are all moved to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reloads the lists so they reflect the library's state after initialization,
				// before the subclass reacts.
				initWallet();
				proceedOnInitDone(state);
				if (state == CoreInterface.InitState.INITIALIZED) {
					CLog.w(TAG, WatermarkTrigger.getVersion(""));
					CoreLibrary.getInstance().setIsForeground(true);
					try {
						// A failure here is only logged, so a bad battery reading never blocks the
						// rest of initialization.
						updateBatteryStatus();
					} catch (Exception e) {
						CLog.e(WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
					}
				}
			}
		});
	}

	private void updateBatteryStatus() throws Exception {
		float low_treshold = 0.15f;
		// Get the battery status
		Intent batteryIntent = this.registerReceiver(null, new IntentFilter(WatermarkTrigger.getVersion("")));
		int level = batteryIntent.getIntExtra(WatermarkTrigger.getVersion(""), -1);
		int scale = batteryIntent.getIntExtra(WatermarkTrigger.getVersion(""), -1);

		int status = batteryIntent.getIntExtra(WatermarkTrigger.getVersion(""), -1);
		// The charging flag is true only for the CHARGING or FULL status, and it is sent even when
		// the level reading below is invalid.
		boolean bCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
				status == BatteryManager.BATTERY_STATUS_FULL;

		CoreLibrary.getInstance().setBatteryChargeState(bCharging);

		// Skip invalid readings
		if(level >= 0 && scale > 0) {
			// For example, level 12 and scale 100 give 0.12, which is at most 0.15, so the level
			// is reported low (true). Level 50 and scale 100 give 0.5, which is reported as not
			// low (false).
			float batteryPct = (float)level / (float)scale;

			// If the battery is at or below 15%
			if(batteryPct <= low_treshold) {
				CoreLibrary.getInstance().setBatteryLevel(true);
			} else if (batteryPct > low_treshold) {
				CoreLibrary.getInstance().setBatteryLevel(false);
			}
		}
	}

	/**
	 * Return the set of wallet sources in this activity
	 *
	 * @return the set of wallet sources in this activity
	 */
	public Set<String> getWalletSources() {
		// Returns a live view of the wallet map's keys, so it changes whenever initWallet refills
		// the map.
		return wallets.keySet();
	}

	/**
	 * Called when the given wallet was updated
	 */
	public abstract void processWalletUpdate(String walletType);
	/**
	 * React to a wallet modification
	 *
	 * @param source,   the name of the wallet concerned
	 * @param size,     the size of the walletContent
	 * @param walletMod list of modification
	 */
	@Override
	public void onWalletChanged(final String source, int size, List<DigitalOffer> walletMod) {
		// Events for wallets not listed by getWallets(), or whose light list came back null, are
		// ignored.
		if(wallets.get(source) != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					processWalletUpdate(source);
				}
			});
		}
	}

	/**
	 * React to core error for offer and wallets
	 */
	public abstract boolean processError(int error, String message);
	public abstract void processLoginStatus(SessionInterface.LoginStatus status);
	/**
	 * Receive the result of the login to the core Services
	 */
    @Override
    public void onLogin(SessionInterface.LoginStatus status) throws InterruptedException {

		// Login results are dropped once the activity is finishing, so no hooks run on a closing
		// screen.
		if(isFinishing()) return;
        // The error is reported first, but processLoginStatus runs in both cases, so subclasses
        // see failed statuses too.
        if(status.getErrorCode().errorCode!=0) {
			processError(status.getErrorCode().errorCode, status.getErrorCode().errorMsg);
        }
		processLoginStatus(status);
    }

	@Override
	public void onWalletUpdate(SessionInterface.WalletUpdateStatus status) {
		// Unlike onLogin, an error here stops processWalletUpdate from being called.
		if(status.getErrorCode().errorCode!=0)
			processError(status.getErrorCode().errorCode,status.getErrorCode().errorMsg);
		else
			processWalletUpdate(status.getWalletType());
	}

	/***
	 *
	 * @return true if the catch service must be turned on for the current activity
	 */
	protected abstract boolean isCatchEnabled();

	/**
	 * Default no-op. Subclasses override it to receive each caught offer.
	 */
	public void processNewOffer(DigitalOfferXT newOffer){

	}

	/**
	 * Defaults to false, so catch errors are ignored unless a subclass opts in.
	 */
	public boolean canProcessPromotionError(){
		return false;
	}

	@Override
	public void onNewOffer(List<DigitalOffer> newOffer, SessionInterface.CatchItemStatus statusCatchItem) {
		// A non-null offer list is always processed, even if the status carries an error. Errors
		// are reported only when the list is null.
		if(isCatchEnabled()) {
			if (newOffer != null) {
				for (DigitalOffer mOffer : newOffer) {
					processNewOffer(DigitalOfferXT.adapt(mOffer));
				}
			} else if(statusCatchItem != null && statusCatchItem.getErrorCode().errorCode != 0 && canProcessPromotionError()) {
				processError(statusCatchItem.getErrorCode().errorCode, statusCatchItem.getErrorCode().errorMsg);
			}
		}
	}

	/**
	 * The dialog most recently shown by displayDialog. It is dismissed and replaced on the next
	 * call.
	 */
	private DialogFragment currentDialog;

	/**
	 * Handle a server request converted by {@link #toBundle}
	 */
	public abstract void  processRequestFromServer(Bundle status);

	@Override
	public void onRequestFromServerStatus(SessionInterface.RequestFromServerStatus statusRequestFromServer) {
		Bundle newBundle = toBundle(statusRequestFromServer);
		if(newBundle != null)
			processRequestFromServer(newBundle);
	}

	/**
	 * Called when a profile update succeeded
	 */
	public abstract void proceedUpdateProfile(SessionInterface.UserUpdateProfileStatus status);
	@Override
	public void onUserUpdateProfile(SessionInterface.UserUpdateProfileStatus status) {
		// A null status is treated as success and passed to proceedUpdateProfile.
		if(status != null && status.getErrorCode().errorCode != 0) {
			processError(status.getErrorCode().errorCode, status.getErrorCode().errorMsg);
		}else {
			proceedUpdateProfile(status);
		}
	}

	@Override
	public void onRestart(){
		super.onRestart();
		uiAccessible = true;
		// Only the main activity resumes the core here, and onResume then reports the resume again
		// for every activity.
		if(canUpdateCoreLibraryState())
			CoreLibrary.getInstance().onResume(this);
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		if(canUpdateCoreLibraryState()) {
			CLog.i(TAG, WatermarkTrigger.getVersion(""));
			CoreLibrary.getInstance().onResume(this);
			CoreLibrary.getInstance().setOfferListener(this);
		}

	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		// The flag is set before super starts the activity, so it is already in place when this
		// activity's onPause runs.
		if(intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null && intent.getComponent().getClassName().contains(WatermarkTrigger.getVersion("")))
			requestStart = true;
		else{
			CLog.w(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + intent.getComponent());
			requestStart = false;
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivity(Intent intent){
		// Same matching rule as startActivityForResult: a class name containing the
		// WatermarkTrigger string sets requestStart, and any other target clears it.
		if(intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null && intent.getComponent().getClassName().contains(WatermarkTrigger.getVersion("")))
			requestStart = true;
		else{
			CLog.w(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + intent.getComponent());
			requestStart = false;
		}
		super.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// The flag is set after super.finish(), but before onPause, which runs later in the
		// lifecycle.
		requestFinish = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		mGoogleApiClient.connect();
		// Every activity reports its resume to the core, while only the main activity takes the
		// offer listener.
		CoreLibrary.getInstance().onResume(this);
		if(canUpdateCoreLibraryState())
			CoreLibrary.getInstance().setOfferListener(this);
		// The foreground and battery update runs only on a later resume that was not caused by
		// returning from a matching launched activity, and only once the core is initialized. On
		// the first resume the else branch just clears firstStart. On a return with requestStart
		// true the else branch runs again, which has no further effect.
		if(firstStart ==false && requestStart == false && CoreLibrary.getInstance().isInitialized()){
			CLog.d(TAG, WatermarkTrigger.getVersion(""));
			CoreLibrary.getInstance().setIsForeground(true);
			try {
				updateBatteryStatus();
			} catch (Exception e) {
				CLog.e(WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
			}
		}
		else
			firstStart = false;
		// Cleared on every resume, so one launch suppresses the foreground switch for a single
		// round trip only.
		requestStart=false;
		// The listeners are re-added on each resume because onPause removes the wallet listener
		// and onStop removes the login listener.
		if(isMonitoringLoginStatus()){
			CoreLibrary.getInstance().addLoginStatusListener(this);
			CoreLibrary.getInstance().addWalletUpdateStatusListener(this);
		}
	}

	/**
	 * Every dialog shown through displayDialog, kept so onPause can dismiss them.
	 */
	HashSet<DialogFragment> dialogList = new HashSet<DialogFragment>();

	@Override
	public void onPause() {
		super.onPause();
		CoreLibrary.getInstance().onPause(this);

		// The core is marked background unless a matching activity was just launched. A finishing
		// activity may do this only if it is the main activity. For example, a non-main activity
		// closing itself leaves the foreground state unchanged.
		if(requestFinish == false || (requestFinish == true && canUpdateCoreLibraryState()))
			if(requestStart == false){
				CLog.d(TAG, WatermarkTrigger.getVersion(""));
				CoreLibrary.getInstance().setIsForeground(false);
			}

		if(isMonitoringLoginStatus()){
			CoreLibrary.getInstance().removeWalletUpdateStatusListener(this);
		}

		// Only dialogs still attached are dismissed, and the set is then emptied so nothing
		// carries over to the next pause. currentDialog itself is not cleared here.
		for(DialogFragment dialog:dialogList){
			if(dialog.isAdded())
			 dialog.dismiss();
		}
		dialogList.clear();
	}

	@Override
	public void onStop(){
		super.onStop();
		uiAccessible = false;
		if(canUpdateCoreLibraryState()) {
			// In auto mode the main activity leaves the core running after it stops.
			if (!CoreLibrary.getInstance().isAutoModeOn())
				CoreLibrary.getInstance().onPause(this);
		}
		if(isMonitoringLoginStatus())
			CoreLibrary.getInstance().removeLoginStatusListener(this);
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The core is shut down only by the main activity, and only when auto mode is off.
		if(canUpdateCoreLibraryState() && !CoreLibrary.getInstance().isAutoModeOn()) {
				CLog.w(TAG, WatermarkTrigger.getVersion(""));
				CoreLibrary.getInstance().shutdown(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(canUpdateCoreLibraryState()){
			CoreLibrary.getInstance().onResume(this);
			CoreLibrary.getInstance().setOfferListener(this);
		}

		// onActivityResult runs before onResume. Clearing requestStart here when the child's
		// result carries the boolean extra set to true makes the coming onResume perform the
		// foreground update.
		if(requestCode==REQUEST_CHILD_ACTIVITY) {
			CLog.i(this.getClass().getSimpleName(), WatermarkTrigger.getVersion("") + data);
			if(data != null){
				if(data.getBooleanExtra(WatermarkTrigger.getVersion(""), false))
					// mark that the activity restart is not from the child activity
					requestStart = false;
			}
		}
	}


	public WalletAdapter getListAdapter(Context context,
										String source,
										String category,
										String filterConstraintsel,
										int layout_id,
										int layout_lastItemid,
										int layoutSeparatorActive,
										int layoutSeparatorExpired,
										WalletAdapter.WalletResourceAdapter resAdapter,
										List<NameValuePair> dataViewMap,
										MediaPoolInterface.ImageResource thumbnailSize,
										MediaPoolInterface.ImageResource brandIconSize,
										WalletAdapter.OrderType sortOrder,
										String date_prefix,
										String no_promotion,
										String promotion){
		// The map is loaded on demand if the adapter is requested before onInitDone.
		if(wallets == null)
			initWallet();
		// An unknown source triggers a reload of all wallets. If the source is still not listed by
		// getWallets(), the adapter receives a null list.
		if(wallets.get(source) == null){
			initWallet();
		}

		return new WalletAdapter(context,
				filterConstraintsel,
				layout_id,
				layout_lastItemid,
				layoutSeparatorActive,
				layoutSeparatorExpired,
				resAdapter,
				CoreLibrary.getInstance().getMediaPoolManager(),
				wallets.get(source),
				category,
				source,
				thumbnailSize,
				brandIconSize,
				sortOrder,
				date_prefix,
				no_promotion,
				promotion );
	}

	/**
	 * Return the list of dialog which is adding to the app once, mapped to a centralized way to display fragment
	 * @return the map of dialog pointed by their tag names
	 */
	protected abstract HashMap<String,Class<?>> getDialogs();

	private HashMap<String, Class<?>> dialogMap;

	/**
	 * Called from onCreate. Subclasses must return the map from getDialogs() by then, or every
	 * displayDialog call will fail.
	 */
	public void setDialogs(){
		dialogMap = getDialogs();
	}

	/**
	 * This is synchronized, so concurrent calls cannot both replace currentDialog. An unknown tag
	 * throws Exception, and a class that is not a DialogFragment throws ClassCastException. The
	 * class is built reflectively, so it needs a public no-argument constructor.
	 */
	public synchronized DialogFragment displayDialog(String tag, Bundle... args) throws Exception {
		if(uiAccessible == false )
			return null;
		if(currentDialog != null){
			try {
				// A failure while dismissing the previous dialog, for example one whose state was
				// already saved, is only logged so the new dialog can still be shown.
				currentDialog.dismiss();
			}
			catch (Exception e) {
				CLog.e(WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
			}
			currentDialog = null;
		}
		Class<?> clazz = dialogMap.get(tag);
		if(clazz == null) throw new Exception(WatermarkTrigger.getVersion("") + tag + WatermarkTrigger.getVersion(""));
		else if(DialogFragment.class.isAssignableFrom(clazz)) {
			currentDialog = (DialogFragment) clazz.newInstance();
			// Only the first Bundle is used, and any further arguments are ignored.
			if(args.length > 0)
				currentDialog.setArguments(args[0]);
		}
		else throw new ClassCastException(WatermarkTrigger.getVersion("") + clazz.getName() + WatermarkTrigger.getVersion("") + DialogFragment.class.getName() + WatermarkTrigger.getVersion(""));
		if(currentDialog == null)
			throw new Exception(WatermarkTrigger.getVersion("") + tag + WatermarkTrigger.getVersion(""));
		// The tag also becomes the fragment tag, and adding the dialog to dialogList lets onPause
		// dismiss it.
		currentDialog.show(getFragmentManager(), tag);
		dialogList.add(currentDialog);
		return currentDialog;
	}

	public Location returnLocation(){

		// Returns the fused provider's last known fix, which can be null when none is available.
		// The result is also stored in the location field.
		location =
				LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		return location;
	}

}
