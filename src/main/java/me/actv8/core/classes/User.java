package me.actv8.core.classes;

import java.util.HashMap;

/**
 * The SDK's user: its keys, its wallets, and where it keeps its data and finds its location.
 */
public class User {

	public enum LoginType {
		EMAILLOGIN
	}

	public interface UserDataInterface {
		void retrieveUser(User user);

		void saveUser(User user);
	}

	public interface LocationInterface {
		double getLatitude();

		Object getLocation();

		double getLongitude();

		void refreshLocation();
	}

	public String secr_key;
	public String sessionToken;
	public LoginType loginType = LoginType.EMAILLOGIN;

	// profile values sent by registration and profile updates
	public String userEmail;
	public String userPassword;
	public String userBirthYear;
	public String userBirthDate;
	public int userGender;
	public String userPrivacyOptOut;

	private final UserDataInterface userData;
	private final LocationInterface location;
	private final HashMap<String, DigitalWallet> wallets = new HashMap<>();

	public User(UserDataInterface userData, LocationInterface location) {
		this.userData = userData;
		this.location = location;
		if (userData != null)
			userData.retrieveUser(this);
	}

	public String getSecrKey() {
		return secr_key;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public LocationInterface getLocationInterface() {
		return location;
	}

	public void save() {
		if (userData != null)
			userData.saveUser(this);
	}

	/**
	 * Ends the session: the token is dropped and the user saved without it.
	 */
	public void logout() {
		sessionToken = null;
		save();
	}

	/**
	 * @return the wallet of the given source, created empty on first use
	 */
	public synchronized DigitalWallet getDigitalWallet(String source) {
		DigitalWallet wallet = wallets.get(source);
		if (wallet == null) {
			wallet = new DigitalWallet(source, this);
			wallets.put(source, wallet);
		}
		return wallet;
	}
}
