package me.actv8.core.util;

import static me.actv8.core.util.BeaconServicesTest.startSdk;
import static me.actv8.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Function;

import backend.BackendStandIn;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.example.ExampleActivity;
import module.session.SessionInterface;
import module.session.objects.RequestFromServerObjectRequest;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {

	/** The example app with one dialog mapped to a tag. */
	public static class DialogActivity extends ExampleActivity {
		@Override
		protected HashMap<String, Class<?>> getDialogs() {
			return new HashMap<>(Collections.singletonMap("offer", DialogFragment.class));
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private BackendStandIn backend;
	private ActivityController<? extends ExampleActivity> sdk;

	@After
	public void stop() {
		if (sdk != null)
			sdk.pause().stop().destroy();
		if (backend != null)
			backend.stop();
	}

	/** How many beacon services were started, and stopped, since the last call. */
	private String services() {
		ShadowApplication shadow = shadowOf(app);
		int started = 0, stopped = 0;
		while (shadow.getNextStartedService() != null)
			started++;
		while (shadow.getNextStoppedService() != null)
			stopped++;
		return started + " started, " + stopped + " stopped";
	}

	private void resume(Intent sticky) {
		app.sendStickyBroadcast(sticky);
		sdk.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void batteryReceiverAndActivityUpdateReachCoreLibraryAsTheirChecksAllow() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		// the battery intent and its extras all have the hidden name "": level, scale and status read one value
		app.sendStickyBroadcast(new Intent("").putExtra("", 1));
		sdk = startSdk(ExampleActivity.class, backend);
		assertEquals("6 started, 0 stopped", services()); // init, then on init done: charge state, and level 1 of 1: not low

		BatteryLevelReceiver receiver = new BatteryLevelReceiver();
		receiver.onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW)); // not the hidden action
		assertEquals("0 started, 0 stopped", services());
		receiver.onReceive(app, new Intent(""));
		assertEquals("0 started, 2 stopped", services()); // low and not charging
		receiver.onReceive(app, new Intent(""));
		assertEquals("0 started, 0 stopped", services()); // already low

		resume(new Intent("")); // no extras: not charging, and the level check skips setBatteryLevel
		assertEquals("0 started, 2 stopped", services());
		resume(new Intent("").putExtra("", 2)); // BATTERY_STATUS_CHARGING, and not low
		assertEquals("4 started, 0 stopped", services());
	}

	@Test
	public void displayDialogShowsTheMappedDialogWithItsArguments() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		sdk = startSdk(DialogActivity.class, backend);
		Activity activity = sdk.get();
		Bundle args = new Bundle();

		DialogFragment shown = sdk.get().displayDialog("offer", args);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, activity.getFragmentManager().findFragmentByTag("offer"));
		assertSame(args, shown.getArguments());
		assertTrue(shown.getDialog().isShowing());

		Exception unknown = assertThrows(Exception.class, () -> sdk.get().displayDialog("none"));
		assertEquals("none", unknown.getMessage());
	}

	@Test
	public void actv8SdkSubclassStartsAndStopsTheSdk() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		A8DataDic.appLoadApi = backend.url();
		Actv8SDK app8 = new Actv8SDK() {
		};
		app8.Actv8OnCreate(null, app);
		waitFor(() -> CoreLibrary.getInstance().isInitialized());
		assertTrue(CoreLibrary.getInstance().isInitialized());
		assertEquals("2 started, 0 stopped", services());

		app8.Actv8onResume();
		app8.Actv8OnPause();
		app8.Actv8OnActivityResult(Actv8SDK.REQUEST_CHILD_ACTIVITY, Activity.RESULT_OK, new Intent().putExtra("", true));
		app8.Actv8OnStop();
		shadowOf(Looper.getMainLooper()).idle();
		app8.Actv8OnDestroy();
		assertFalse(CoreLibrary.getInstance().isInitialized());
		assertEquals("0 started, 2 stopped", services());
	}

	@Test
	public void toBundleKeepsTheLastValueUnderTheHiddenKey() {
		RequestFromServerObjectRequest object = new RequestFromServerObjectRequest();
		object.error = 3;
		object.errorMessage = "refused";
		object.requirements = new RequestFromServerObjectRequest.Requirements();
		object.requirements.reqFieldMessage = "Share your zip code?";
		object.requirements.reqFieldName = "zip";
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(-4, "Can't access server");
		for (Function<SessionInterface.NetworkRequestStatus, Bundle> toBundle : java.util.List.<Function<SessionInterface.NetworkRequestStatus, Bundle>>of(
				Actv8Activity::toBundle, Actv8SDK::toBundle)) {
			Bundle full = toBundle.apply(new SessionInterface.RequestFromServerStatus(null, true, object, error));
			assertEquals(Collections.singleton(""), full.keySet());
			assertEquals("zip", full.getString(""));
			assertEquals("Can't access server", toBundle.apply(new SessionInterface.RequestFromServerStatus(null, true, null, error)).getString(""));
			// without requirements the NPE is caught and no bundle comes back
			assertNull(toBundle.apply(new SessionInterface.RequestFromServerStatus(null, true, new RequestFromServerObjectRequest(), error)));
		}
	}

	@Test
	public void clogWritesItsLineOnlyWhenDebugIsActive() {
		PrintStream out = System.out;
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		System.setOut(new PrintStream(written, true));
		try {
			A8DataDic.isDebugActive = false;
			CLog.i("Tag", "quiet");
			A8DataDic.isDebugActive = true;
			CLog.i("Tag", "loud"); // the hidden log class "" is not found, so CLog prints tag + "" + message
		} finally {
			A8DataDic.isDebugActive = false;
			System.setOut(out);
		}
		assertTrue(written.toString().contains("Tagloud"));
		assertFalse(written.toString().contains("quiet"));
	}
}
