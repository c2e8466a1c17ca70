package me.actv8.example;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.Actv8Activity;

import module.session.SessionInterface;

/**
 * The shortest app that embeds the SDK: it points the SDK at its server, given in the intent,
 * and prints what the SDK hands it.
 */
public class ExampleActivity extends Actv8Activity {

	public static final String EXTRA_APP_LOAD_API = "appLoadApi";

	public volatile CoreInterface.InitState initState;
	public volatile String walletType;
	public final List<DigitalOfferXT> offers = Collections.synchronizedList(new ArrayList<DigitalOfferXT>());

	private static void print(String line) {
		System.out.println("[example] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		A8DataDic.appLoadApi = getIntent().getStringExtra(EXTRA_APP_LOAD_API);
		super.onCreate(savedInstanceState);
	}

	@Override
	public List<String> getWallets() {
		return Collections.singletonList("main");
	}

	@Override
	public boolean isMainActivity() {
		return true;
	}

	@Override
	protected boolean isMonitoringLoginStatus() {
		return true;
	}

	@Override
	protected boolean isCatchEnabled() {
		return true;
	}

	@Override
	protected HashMap<String, Class<?>> getDialogs() {
		return new HashMap<>();
	}

	@Override
	public void proceedOnInitDone(CoreInterface.InitState state) {
		print("init state: " + state);
		initState = state;
	}

	@Override
	public void processLoginStatus(SessionInterface.LoginStatus status) {
		print("login: error " + status.getErrorCode().errorCode + ", session " + status.getSessionId());
	}

	@Override
	public void processWalletUpdate(String walletType) {
		List<DigitalOfferLight> wallet = CoreLibrary.getInstance().getWalletLightInfoList(walletType);
		print("wallet " + walletType + ": " + wallet.size() + " offers");
		this.walletType = walletType;
		for (DigitalOfferLight offer : wallet)
			print("  " + offer.getOfferId() + " " + offer.getTitle() + " (" + offer.getBrand() + "), expires " + offer.getExpiredDate());
	}

	@Override
	public void processNewOffer(DigitalOfferXT newOffer) {
		print("new offer: " + newOffer.getOfferInfoLight().getOfferId() + " " + newOffer.getOfferInfoLight().getTitle());
		offers.add(newOffer);
	}

	@Override
	public boolean processError(int error, String message) {
		print("error " + error + ": " + message);
		return true;
	}

	@Override
	public void processRequestFromServer(Bundle status) {
		print("request from server: " + status);
	}

	@Override
	public void proceedUpdateProfile(SessionInterface.UserUpdateProfileStatus status) {
		print("profile updated");
	}

	@Override
	public void onConnected(Bundle bundle) {
		print("location services connected");
	}

	@Override
	public void onConnectionSuspended(int cause) {
		print("location services suspended: " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		print("location services failed: " + connectionResult);
	}
}
