package module.Trigger;

import java.util.HashMap;

/**
 * A source of trigger events: a beacon, a daily event...
 */
public interface TriggerInterface {

	class ResourceInitException extends Exception {
		public ResourceInitException(String message) {
			super(message);
		}
	}

	String getVersion();

	void init(Object context) throws ResourceInitException;

	void start(Object context) throws ResourceInitException;

	void stop(Object context);

	void shutdown();

	void setParam(HashMap<String, String> param);

	HashMap<String, String> getParams();
}
