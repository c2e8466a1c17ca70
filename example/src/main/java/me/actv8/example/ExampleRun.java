package me.actv8.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import me.actv8.core.CoreInterface;
import me.actv8.core.util.BeaconTrigger;

/**
 * Starts the example app as Android would, under Robolectric, against the backend stand-in:
 * the SDK starts, one beacon is seen, and the app prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		BackendStandIn backend = new BackendStandIn(BackendStandIn.document());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
				.putExtra(ExampleActivity.EXTRA_APP_LOAD_API, backend.url());
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
		ExampleActivity app = controller.get();
		waitFor(app, false);
		assertEquals(CoreInterface.InitState.INITIALIZED, app.initState);

		new BeaconTrigger().onTriggerData("beacon-1");
		waitFor(app, true);

		controller.pause().stop().destroy();
		backend.stop();
	}

	/** Lets the SDK's background work and the main looper run until the app has what it waits for. */
	static void waitFor(ExampleActivity app, boolean offer) throws InterruptedException {
		for (int i = 0; i < 500 && (offer ? app.offers.isEmpty() : app.initState == null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
