package me.actv8.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static me.actv8.example.ExampleRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.BeaconTrigger;
import me.actv8.example.ExampleActivity;
import me.actv8.example.ExampleRun;
import module.session.SessionInterface;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

	private BackendStandIn backend;

	/** A context that hears how the start ends, and the requests from the server. */
	static class Listener extends ContextWrapper implements CoreInterface.OnInitListener, SessionInterface.RequestFromServerCallBack {
		volatile CoreInterface.InitState state;
		volatile SessionInterface.ErrorCode error;
		volatile SessionInterface.RequestFromServerStatus request;

		Listener(Context base) {
			super(base);
		}

		@Override
		public void onInitDone(CoreInterface.InitState state, SessionInterface.ErrorCode... errorCode) {
			this.error = errorCode[0];
			this.state = state;
		}

		@Override
		public void onRequestFromServerStatus(SessionInterface.RequestFromServerStatus status) {
			request = status;
		}
	}


	@Before
	public void startBackend() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		A8DataDic.appLoadApi = backend.url();
	}

	@After
	public void stop() {
		CoreLibrary.getInstance().shutdown(RuntimeEnvironment.getApplication());
		backend.stop();
	}

	private Listener start() throws InterruptedException {
		final Listener listener = new Listener(RuntimeEnvironment.getApplication());
		CoreLibrary.getInstance().init("pkg", "1.0", "", "pkg", listener);
		waitFor(() -> listener.state != null);
		return listener;
	}

	private static String field(Map<String, List<String>> request, String name) {
		return request.containsKey(name) ? request.get(name).get(0) : null;
	}

	@Test
	public void activityStartsTheSdkAndLoadsItsWallets() throws Exception {
		ActivityController<ExampleActivity> controller = ExampleRun.start(ExampleActivity.class, backend);
		ExampleActivity app = controller.get();

		assertEquals(CoreInterface.InitState.INITIALIZED, app.initState);
		assertTrue(CoreLibrary.getInstance().isInitialized());
		assertTrue(CoreLibrary.getInstance().isUserLogged());
		assertEquals("standin-udid-0001", CoreLibrary.getInstance().getSessionManager().getDevice().getUdid());
		assertEquals("standin-secret-key", CoreLibrary.getInstance().getSessionManager().getSessionUser().getSecrKey());
		// app load, new user (none was saved), login with the new user's key and udid, then the wallet
		List<Map<String, List<String>>> requests = backend.requests();
		assertEquals(4, requests.size());
		assertEquals("standin-secret-key", field(requests.get(2), "userSecrKey"));
		assertEquals("standin-udid-0001", field(requests.get(2), "udid"));
		assertEquals("main", field(requests.get(3), "source"));
		assertEquals("standin-session-token", field(requests.get(3), "userToken"));
		List<String> offers = new ArrayList<>();
		for (DigitalOfferLight offer : CoreLibrary.getInstance().getWalletLightInfoList(app.walletType))
			offers.add(offer.getOfferId());
		assertEquals(List.of("P1", "P1", "P2"), offers);
		controller.pause().stop().destroy();
	}

	@Test
	public void triggerDataReachesTheAppAsOffers() throws Exception {
		ExampleActivity app = ExampleRun.start(ExampleActivity.class, backend).get();
		BeaconTrigger trigger = new BeaconTrigger();
		trigger.setTrigger("entrance");
		trigger.setFunc("greet");
		trigger.onTriggerData("beacon-7");
		waitFor(() -> !app.offers.isEmpty());

		assertEquals(1, app.offers.size());
		assertEquals("C1", app.offers.get(0).getOfferInfoLight().getOfferId());
		assertEquals("Beacon bonus", app.offers.get(0).getOfferInfoLight().getTitle());
		Map<String, List<String>> request = backend.requests().get(backend.requests().size() - 1);
		assertEquals("beacon-7", field(request, "beaconUID"));
		assertEquals("entrance", field(request, "trigger_val"));
		assertEquals("greet", field(request, "trigger_func"));
		assertEquals("BEACON", field(request, "trigger_type"));
		assertEquals("AUTO", field(request, "mode"));
	}

	@Test
	public void failedAppLoadReportsTheServerError() throws Exception {
		backend.setAnswer("{\"error\": 503, \"errorMessage\": \"down for maintenance\"}");
		Listener listener = start();

		assertEquals(CoreInterface.InitState.APPLOAD_FAILED, listener.state);
		assertEquals(503, listener.error.errorCode);
		assertEquals("down for maintenance", listener.error.errorMsg);
		assertFalse(CoreLibrary.getInstance().isInitialized());
		assertEquals(1, backend.requests().size());
	}

	@Test
	public void pauseStopsTheQueueAndResumeStartsIt() throws Exception {
		Listener listener = start();
		assertEquals(CoreInterface.InitState.INITIALIZED, listener.state);
		final List<String> caught = new ArrayList<>();
		CoreLibrary.getInstance().setOfferListener((offers, status) -> caught.add(offers.get(0).getOfferInfoLight().getOfferId()));
		int requests = backend.requests().size();

		CoreLibrary.getInstance().onPause(listener);
		new BeaconTrigger().onTriggerData("beacon-1");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(requests, backend.requests().size());
		assertTrue(caught.isEmpty());

		CoreLibrary.getInstance().onResume(listener);
		waitFor(() -> !caught.isEmpty());
		assertEquals(List.of("C1"), caught);
		assertEquals(requests + 1, backend.requests().size());
	}

	@Test
	public void requestFromServerFlagQueuesTheRequest() throws Exception {
		backend.setAnswer(BackendStandIn.document().replace("\"requestFromServer\": false", "\"requestFromServer\": true"));
		final Listener listener = new Listener(RuntimeEnvironment.getApplication());
		CoreLibrary.getInstance().setRequestFromServerListener(listener);
		CoreLibrary.getInstance().init("pkg", "1.0", "", "pkg", listener);
		waitFor(() -> listener.request != null);

		assertNotNull(listener.request);
		assertEquals(0, listener.request.getErrorCode().errorCode);
		assertEquals("Share your zip code?", listener.request.getRequestFromServerObject().requirements.reqFieldMessage);
	}
}
