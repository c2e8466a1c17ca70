package module.session.adapter;

import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;

/**
 * A server answer that can be turned into the user's wallet of the given type.
 */
public interface DigitalWalletAdapter {
	DigitalWallet adapt(String walletType, User user, Class<?> c);
}
