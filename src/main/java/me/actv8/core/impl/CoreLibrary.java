package me.actv8.core.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.LruCache;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.Actv8Activity;
import me.actv8.core.util.CLog;
import me.actv8.core.util.DailyTrigger;
import me.actv8.core.util.GimbalBeaconService;
import me.actv8.core.util.KontaktBeaconService;

import module.MediaPool.MediaPoolInterface;
import module.MediaPool.impl.MediaPoolManager;
import module.Trigger.abstractClasses.AbstractTrigger;
import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.postdata.CatchPromotionPostData_new;

/**
 * The SDK's facade: starts the session through the request queue, catches offers from the
 * triggers and keeps the user's wallets.
 */
public class CoreLibrary implements SessionInterface.GetServerPathStatusCallback, SessionInterface.NewUserStatusCallback,
		SessionInterface.LoginStatusCallback, SessionInterface.GetWalletCallback, SessionInterface.CatchItemCallback,
		SessionInterface.RequestFromServerCallBack {

	private static final String TAG = CoreLibrary.class.getSimpleName();
	private static final int MEDIA_CACHE_IMAGES = 64;

	private static CoreLibrary instance = null;

	public static synchronized CoreLibrary getInstance() {
		if (instance == null)
			instance = new CoreLibrary();
		return instance;
	}

	/**
	 * The user's last location, kept up to date by UserLocation.
	 */
	Location location;

	private Context context;
	private SMCore smCore;
	private SessionManager sessionManager;
	private MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool;
	private User user;

	private CoreInterface.OnInitListener initListener;
	private CoreInterface.OfferListener offerListener;
	private SessionInterface.RequestFromServerCallBack requestFromServerListener;
	private final List<SessionInterface.LoginStatusCallback> loginListeners = new CopyOnWriteArrayList<>();
	private final List<SessionInterface.GetWalletCallback> walletUpdateListeners = new CopyOnWriteArrayList<>();
	private final Set<String> walletSources = new LinkedHashSet<>();

	private volatile boolean initialized = false;
	private volatile boolean running = false;
	private int pendingWallets = 0;
	private long autoModeDuration = 0;
	private boolean foreground = false;
	private boolean batteryLow = false;
	private boolean charging = false;

	private CoreLibrary() {
	}

	/**
	 * Starts the SDK: the user, the session and the media pool, then the app load through the queue.
	 * The context, when it is an OnInitListener, hears how the start ends.
	 */
	public void init(String sdkOwner, String appVersion, String sdkVersion, String apiKey, Context context) {
		this.context = context;
		this.initListener = (context instanceof CoreInterface.OnInitListener) ? (CoreInterface.OnInitListener) context : null;
		this.initialized = false;
		this.user = new User(new UserData(context), new UserLocation(context));
		SessionInterface.DeviceInfo device = new SessionInterface.DeviceInfo("Android", Build.VERSION.RELEASE, Build.MODEL,
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), Build.SERIAL, null, null, null);

		ModuleFactory factory = ModuleFactory.getInstance();
		factory.init(context);
		if (smCore != null)
			smCore.shutdown();
		smCore = factory.getSMModule();
		try {
			sessionManager = (SessionManager) factory.getSessionModule();
		} catch (Exception e) {
			sessionManager = new SessionManager();
		}
		try {
			mediaPool = factory.getMediaPoolModule();
		} catch (Exception e) {
			mediaPool = new MediaPoolManager();
		}
		mediaPool.init(context, new LruCache<String, Bitmap>(MEDIA_CACHE_IMAGES));
		sessionManager.init(sdkOwner, appVersion, sdkVersion, user, device, context, apiKey);

		smCore.init(sessionManager);
		smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.APPLOAD,
				sessionManager.generateAppLoadParam(A8DataDic.appLoadApi, this)));
		smCore.start();
		running = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isUserLogged() {
		return sessionManager != null && sessionManager.isSessionLogged();
	}

	public boolean isAutoModeOn() {
		return autoModeDuration > 0;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}

	public MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> getMediaPoolManager() {
		return mediaPool;
	}

	public List<DigitalOfferLight> getWalletLightInfoList(String wallet) {
		return user.getDigitalWallet(wallet).offersLight;
	}

	// ---- listeners ----

	public void setOfferListener(CoreInterface.OfferListener listener) {
		offerListener = listener;
	}

	public void setRequestFromServerListener(SessionInterface.RequestFromServerCallBack listener) {
		requestFromServerListener = listener;
	}

	public void addLoginStatusListener(SessionInterface.LoginStatusCallback listener) {
		if (!loginListeners.contains(listener))
			loginListeners.add(listener);
	}

	public void removeLoginStatusListener(SessionInterface.LoginStatusCallback listener) {
		loginListeners.remove(listener);
	}

	public void addWalletUpdateStatusListener(SessionInterface.GetWalletCallback listener) {
		if (!walletUpdateListeners.contains(listener))
			walletUpdateListeners.add(listener);
	}

	public void removeWalletUpdateStatusListener(SessionInterface.GetWalletCallback listener) {
		walletUpdateListeners.remove(listener);
	}

	/**
	 * The wallet is loaded at each login, and the listener hears each of its changes.
	 */
	public synchronized void addOnWalletChangeListener(String wallet, DigitalWallet.WalletListener listener) {
		walletSources.add(wallet);
		user.getDigitalWallet(wallet).addListener(listener);
	}

	// ---- life cycle ----

	public void onResume(Context context) {
		if (sessionManager != null)
			sessionManager.updateContext(context);
		if (smCore != null && !running) {
			smCore.start();
			running = true;
		}
	}

	public void onPause(Context context) {
		if (smCore != null && running) {
			smCore.stop();
			running = false;
		}
	}

	public void shutdown(Context context) {
		if (smCore != null)
			smCore.shutdown();
		running = false;
		initialized = false;
		updateBeaconServices();
	}

	public void setIsForeground(boolean foreground) {
		this.foreground = foreground;
	}

	public void setBatteryLevel(boolean low) {
		batteryLow = low;
		updateBeaconServices();
	}

	public void setBatteryChargeState(boolean charging) {
		this.charging = charging;
		updateBeaconServices();
	}

	/**
	 * The beacon services scan while the SDK is initialized, unless the battery is low and not charging.
	 */
	private void updateBeaconServices() {
		if (context == null)
			return;
		Intent gimbal = new Intent(context, GimbalBeaconService.class);
		Intent kontakt = new Intent(context, KontaktBeaconService.class);
		if (initialized && !(batteryLow && !charging)) {
			context.startService(gimbal);
			context.startService(kontakt);
		} else {
			context.stopService(gimbal);
			context.stopService(kontakt);
		}
	}

	// ---- triggers ----

	/**
	 * Asks the server for the offer of a trigger's data; the offers go to the offer listener.
	 */
	public void onTriggerEvent(AbstractTrigger.CodeTriggerEvent event) {
		AbstractTrigger.TriggerData data = event.getData();
		if (!data.isValid)
			return;
		CatchPromotionPostData_new.TriggerType type = (event.getSource() instanceof DailyTrigger)
				? CatchPromotionPostData_new.TriggerType.DAILY : CatchPromotionPostData_new.TriggerType.BEACON;
		CatchPromotionPostData_new.TriggerMode mode = event.isAutoMode()
				? CatchPromotionPostData_new.TriggerMode.AUTO : CatchPromotionPostData_new.TriggerMode.MANUAL;
		smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.CATCHTASK,
				sessionManager.generateTriggerCatchParam(data.id, data.trigger, data.func, type, mode, this)));
	}

	// ---- session callbacks ----

	private void checkRequestFromServer(SessionInterface.NetworkRequestStatus status) {
		if (status.getRequestFromServer())
			smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.REQUESTFROMSERVER, null));
	}

	private void initDone(CoreInterface.InitState state, SessionInterface.ErrorCode errorCode) {
		initialized = (state == CoreInterface.InitState.INITIALIZED);
		updateBeaconServices();
		if (initListener != null)
			initListener.onInitDone(state, errorCode);
	}

	@Override
	public void onServerPathUpdate(SessionInterface.ServerPathStatus status) {
		checkRequestFromServer(status);
		if (status.getErrorCode().errorCode != 0) {
			initDone(CoreInterface.InitState.APPLOAD_FAILED, status.getErrorCode());
			return;
		}
		autoModeDuration = status.autoModeDuration;
		A8DataDic.triggerTTL = status.triggerTTL;
		A8DataDic.namespaceId = status.nameSpace;
		if (user.getSecrKey() == null)
			smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.NEWUSERTASK, null));
		else
			smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.LOGINTASK, sessionManager.generateLoginParam(this)));
	}

	@Override
	public void onNewUser(SessionInterface.NewUserStatus status) {
		checkRequestFromServer(status);
		if (status.getErrorCode().errorCode != 0) {
			initDone(CoreInterface.InitState.NEWUSER_FAILED, status.getErrorCode());
			return;
		}
		user.secr_key = status.getSecr_key();
		sessionManager.updateUdid(status.getUdid());
		user.save();
		smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.LOGINTASK, sessionManager.generateLoginParam(this)));
	}

	@Override
	public void onLogin(SessionInterface.LoginStatus status) {
		checkRequestFromServer(status);
		if (status.getErrorCode().errorCode == 0) {
			user.sessionToken = status.getSessionId();
			if (status.getSecr_key() != null)
				user.secr_key = status.getSecr_key();
			user.save();
		}
		for (SessionInterface.LoginStatusCallback listener : loginListeners) {
			try {
				listener.onLogin(status);
			} catch (Exception e) {
				CLog.e(TAG, Log.getStackTraceString(e));
			}
		}
		if (status.getErrorCode().errorCode != 0) {
			initDone(CoreInterface.InitState.LOGIN_FAILED, status.getErrorCode());
			return;
		}
		synchronized (this) {
			pendingWallets = walletSources.size();
			for (String wallet : walletSources)
				smCore.addState(new SMCore.SMState(this, SessionInterface.NetworkTaskType.GETWALLETTASK,
						sessionManager.generateWalletParam(user, wallet, this)));
		}
		if (pendingWallets == 0)
			initDone(CoreInterface.InitState.INITIALIZED, SessionInterface.ErrorCode.NOERROR);
	}

	@Override
	public void onWalletUpdate(SessionInterface.WalletUpdateStatus status) {
		checkRequestFromServer(status);
		for (SessionInterface.GetWalletCallback listener : walletUpdateListeners) {
			try {
				listener.onWalletUpdate(status);
			} catch (Exception e) {
				CLog.e(TAG, Log.getStackTraceString(e));
			}
		}
		boolean allLoaded;
		synchronized (this) {
			allLoaded = pendingWallets > 0 && --pendingWallets == 0;
		}
		if (allLoaded)
			initDone(CoreInterface.InitState.INITIALIZED, SessionInterface.ErrorCode.NOERROR);
	}

	@Override
	public void onCatchItem(SessionInterface.CatchItemStatus status) {
		checkRequestFromServer(status);
		if (offerListener != null)
			offerListener.onNewOffer(status.getOffer(), status);
	}

	@Override
	public void onRequestFromServerStatus(SessionInterface.RequestFromServerStatus status) {
		if (requestFromServerListener != null)
			requestFromServerListener.onRequestFromServerStatus(status);
	}

	// ---- the user's data and location ----

	/**
	 * Keeps the user's keys and login type in the app's shared preferences.
	 */
	class UserData implements User.UserDataInterface {
		final Context context;

		UserData(Context context) {
			this.context = context;
		}

		@Override
		public void retrieveUser(User user) {
			if (context == null) {
				return;
			}
			SharedPreferences settings = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
			user.secr_key = settings.getString(StringDecryptor.decrypt(""), null);
			user.sessionToken = settings.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			String loginMethod = settings.getString(StringDecryptor.decrypt(""), User.LoginType.EMAILLOGIN.name());
			if (loginMethod == null) {
				user.loginType = User.LoginType.EMAILLOGIN;
			} else {
				try {
					user.loginType = User.LoginType.valueOf(loginMethod);
				} catch (Exception e) {
					user.loginType = User.LoginType.EMAILLOGIN;
				}
			}
		}

		@Override
		public void saveUser(User user) {
			if (context == null) {
				return;
			}
			SharedPreferences settings = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(StringDecryptor.decrypt(""), user.getSecrKey());
			editor.putString(StringDecryptor.decrypt(""), user.getSessionToken());
			editor.putString(StringDecryptor.decrypt(""), user.getLoginType() + "");
			editor.commit();
		}
	}

	/**
	 * Refreshes the user's location from the activity, then from the location manager when there is one.
	 */
	class UserLocation implements User.LocationInterface {
		LocationManager locationManager;
		final Context context;

		UserLocation(Context context) {
			this.context = context;
			this.locationManager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));
		}

		@Override
		public double getLatitude() {
			return location.getLatitude();
		}

		@Override
		public Object getLocation() {
			return location;
		}

		@Override
		public double getLongitude() {
			return location.getLongitude();
		}

		@Override
		public void refreshLocation() {
			try {
				if (context != null) {
					location = ((Actv8Activity) context).returnLocation();
				}
			} catch (Exception e) {}
			if (locationManager != null) {
				location = locationManager.getLastKnownLocation(StringDecryptor.decrypt(""));
				if (location == null) {
					CLog.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					location = locationManager.getLastKnownLocation(StringDecryptor.decrypt(""));
				}
			}
		}
	}
}
