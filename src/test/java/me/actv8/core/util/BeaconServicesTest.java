package me.actv8.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static me.actv8.example.ExampleRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.ralrelix.android.Attributes;
import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconManager;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Place;
import com.ralrelix.android.PlaceManager;
import com.ralrelix.android.Visit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import me.actv8.core.CoreInterface;
import me.actv8.example.ExampleActivity;
import me.actv8.example.ExampleRun;

@RunWith(RobolectricTestRunner.class)
public class BeaconServicesTest {

	private BackendStandIn backend;
	private ActivityController<? extends ExampleActivity> sdk;

	/** Starts the SDK in the example app against a fresh backend stand-in, until it is INITIALIZED. */
	static <A extends ExampleActivity> ActivityController<A> startSdk(Class<A> activity, BackendStandIn backend) throws InterruptedException {
		ActivityController<A> controller = ExampleRun.start(activity, backend);
		assertEquals(CoreInterface.InitState.INITIALIZED, controller.get().initState);
		return controller;
	}


	/** The beacon ids of the catch requests the backend stand-in received. */
	static List<String> caught(BackendStandIn backend) {
		List<String> ids = new ArrayList<>();
		for (Map<String, List<String>> form : backend.requests())
			if (form.containsKey("beaconUID"))
				ids.add(form.get("beaconUID").get(0));
		return ids;
	}

	@After
	public void stop() {
		if (sdk != null)
			sdk.pause().stop().destroy();
		if (backend != null)
			backend.stop();
	}

	@Test
	public void gimbalServiceKeepsVisitsAndTurnsSightingsInRangeIntoCatches() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		sdk = startSdk(ExampleActivity.class, backend);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GimbalBeaconService.class.getName(), started.getComponent().getClassName());

		ServiceController<GimbalBeaconService> first = Robolectric.buildService(GimbalBeaconService.class, started).create().startCommand(0, 1);
		Place mall = new Place("Mall", new Attributes(Collections.<String, String>emptyMap()));
		PlaceManager.getInstance().deliverVisitStart(new Visit(mall, 1000L, 0L));
		PlaceManager.getInstance().deliverVisitEnd(new Visit(mall, 1000L, 2000L));
		List<GimbalEvent> events = GimbalDAO.getEvents(first.get());
		assertEquals(GimbalEvent.TYPE.PLACE_EXIT, events.get(0).type);
		assertEquals(2000L, events.get(0).date.getTime());
		assertEquals(GimbalEvent.TYPE.PLACE_ENTER, events.get(1).type);
		assertEquals("Mall", events.get(1).name);

		long now = System.currentTimeMillis();
		BeaconManager.deliverSighting(new BeaconSighting(new Beacon("g1"), -70, now));
		BeaconManager.deliverSighting(new BeaconSighting(new Beacon("g1"), -70, now)); // within triggerTTL
		BeaconManager.deliverSighting(new BeaconSighting(new Beacon("g2"), -50, now)); // out of range
		BeaconManager.deliverSighting(new BeaconSighting(new Beacon("g2"), -70, now));
		waitFor(() -> caught(backend).size() >= 2);
		assertEquals(List.of("g1", "g2"), caught(backend));

		first.destroy();
		BeaconManager.deliverSighting(new BeaconSighting(new Beacon("g3"), -70, now));
		// a restarted service reads the visits back and adds to them
		ServiceController<GimbalBeaconService> second = Robolectric.buildService(GimbalBeaconService.class, started).create();
		PlaceManager.getInstance().deliverVisitStart(new Visit(mall, 3000L, 0L));
		assertEquals(3, GimbalDAO.getEvents(second.get()).size());
		// a sighting during a visit asks for the hidden "" system service: null, so it throws
		assertThrows(NullPointerException.class, () -> PlaceManager.getInstance().deliverBeaconSighting(
				new BeaconSighting(new Beacon("g4"), -70, now), Collections.singletonList(new Visit(mall, 3000L, 0L))));
		second.destroy();

		new BeaconTrigger().onTriggerData("marker");
		waitFor(() -> caught(backend).contains("marker"));
		assertEquals(List.of("g1", "g2", "marker"), caught(backend));
	}

	@Test
	public void kontaktServiceScansWithTheNamespaceFilterAndStopsOnDestroy() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		sdk = startSdk(ExampleActivity.class, backend);
		assertEquals("f7826da6bc5b71e0893e", A8DataDic.namespaceId);

		ServiceController<KontaktBeaconService> service = Robolectric.buildService(KontaktBeaconService.class).create();
		ProximityManager manager = proximityManager(service.get());
		assertEquals("", KontaktSDK.getApiKey());
		assertEquals("f7826da6bc5b71e0893e", manager.filters().getEddystoneFilters().get(0).getNamespace());
		assertTrue(manager.isConnected() && manager.isScanning());

		// with a session, a discovered beacon asks for the hidden "" system service: null, so it throws
		assertThrows(NullPointerException.class, () -> ProximityManager.deliverEddystone(() -> "k1", null));

		service.destroy();
		assertFalse(manager.isScanning() || manager.isConnected());
		assertTrue(caught(backend).isEmpty());
	}

	/** A device whose system service under the hidden name "" is the activity manager, which lists no running task. */
	public static class NoTaskInFront extends Application {
		@Override
		public Object getSystemService(String name) {
			return super.getSystemService(name.isEmpty() ? ACTIVITY_SERVICE : name);
		}
	}

	@Test
	@Config(application = NoTaskInFront.class)
	public void beaconsSeenWithNoTaskInFrontLeaveTheServicesRunning() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		sdk = startSdk(ExampleActivity.class, backend);
		ServiceController<GimbalBeaconService> gimbal = Robolectric.buildService(GimbalBeaconService.class).create();
		ServiceController<KontaktBeaconService> kontakt = Robolectric.buildService(KontaktBeaconService.class).create();
		Place mall = new Place("Mall", new Attributes(Collections.<String, String>emptyMap()));
		PlaceManager.getInstance().deliverBeaconSighting(new BeaconSighting(new Beacon("g5"), -70, System.currentTimeMillis()),
				Collections.singletonList(new Visit(mall, 1000L, 0L)));
		ProximityManager.deliverEddystone(() -> "k2", null);
		gimbal.destroy();
		kontakt.destroy();
		// no activity in front is none of the hidden "" names, and every name contains "": no catch
		assertTrue(caught(backend).isEmpty());
	}

	private static ProximityManager proximityManager(KontaktBeaconService service) throws Exception {
		Field field = KontaktBeaconService.class.getDeclaredField("proximityManager");
		field.setAccessible(true);
		return (ProximityManager) field.get(service);
	}
}
