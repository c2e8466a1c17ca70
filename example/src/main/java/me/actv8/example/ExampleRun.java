package me.actv8.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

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
		ActivityController<ExampleActivity> controller = start(ExampleActivity.class, backend);
		ExampleActivity app = controller.get();
		assertEquals(CoreInterface.InitState.INITIALIZED, app.initState);

		new BeaconTrigger().onTriggerData("beacon-1");
		waitFor(() -> !app.offers.isEmpty());

		controller.pause().stop().destroy();
		backend.stop();
	}

	/** Builds the app's activity, pointed at the backend, and waits until the SDK has reported how its start ended. */
	public static <A extends ExampleActivity> ActivityController<A> start(Class<A> activity, BackendStandIn backend) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity)
				.putExtra(ExampleActivity.EXTRA_APP_LOAD_API, backend.url());
		ActivityController<A> controller = Robolectric.buildActivity(activity, intent).setup();
		waitFor(() -> controller.get().initState != null);
		return controller;
	}

	/** Lets the SDK's background work and the main looper run until the condition holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
