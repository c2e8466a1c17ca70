package module.session;

import java.util.concurrent.ExecutionException;

/**
 * A running server request.
 */
public interface SessionAsyncTaskInterface {
	SessionInterface.NetworkRequestParam getParam();

	Object getSync() throws ExecutionException, InterruptedException;
}
