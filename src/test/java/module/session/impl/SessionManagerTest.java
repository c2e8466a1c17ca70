package module.session.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.actv8.example.ExampleRun.waitFor;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.User;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.A8DataDic;
import module.session.SessionAsyncTaskInterface;
import module.session.SessionInterface.*;
import module.session.postdata.CatchPromotionPostData_new.TriggerMode;
import module.session.postdata.CatchPromotionPostData_new.TriggerType;

/**
 * Every request kind of the session, through SessionManager as CoreLibrary creates it, against the
 * backend stand-in: what reaches the server, and the status that comes back to the request's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	/** All the request callbacks at once, so that one recording proxy answers every request kind. */
	interface Callbacks extends GetServerPathStatusCallback, NewUserStatusCallback, LoginStatusCallback, LogoutStatusCallbackHandler,
			RegistrationStatusCallback, UserUpdateProfileStatusCallback, GetUserProfileStatusCallback, UserForgotPasswordCallback,
			UserChangePasswordCallback, GetFeedCallBack, CatchItemCallback, GetCatchHistoryCallback, GetWalletCallback, SaveToWalletCallback,
			DeleteFromWalletCallBack, CatchImpressionCallBack, PushTokenCallBack, SessionStatusCallBack, RequestFromServerCallBack,
			ReplyServerRequestCallback, LogActionStatusCallback, GetTermsStatusCallback, ResetDailyScratchersRequestCallback {
	}

	interface Request {
		SessionAsyncTaskInterface send(SessionManager session, Callbacks callbacks) throws Exception;
	}

	private BackendStandIn backend;
	private SessionManager session;
	private String server;
	private final User other = new User(null, null);
	private final LinkedBlockingQueue<Object[]> heard = new LinkedBlockingQueue<>();
	private final Callbacks callbacks = (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] { Callbacks.class },
			(proxy, method, args) -> {
				if (method.getDeclaringClass() == Object.class)
					return method.invoke(heard, args);
				heard.add(new Object[] { method, args[0] });
				return null;
			});

	@Before
	public void startSdk() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		A8DataDic.appLoadApi = backend.url();
		CoreLibrary.getInstance().init("pkg", "1.0", "", "pkg", RuntimeEnvironment.getApplication());
		waitFor(() -> CoreLibrary.getInstance().isInitialized()); // the wallets that earlier apps registered load first
		assertTrue("the SDK logged in", CoreLibrary.getInstance().isUserLogged());
		session = CoreLibrary.getInstance().getSessionManager();
		server = A8DataDic.serverBaseURL;
		other.userEmail = "other@example.com";
		other.userBirthYear = "1990";
		other.secr_key = "other-key";
		other.sessionToken = "other-token";
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Each request kind, the callback its status goes to (EmailStatusCallBack is never called), and a form field it must send. */
	private Object[][] requests() {
		DigitalOffer offer = new DigitalOffer();
		offer.setOfferInfoLight(new DigitalOfferLight());
		offer.getOfferInfoLight().setOfferId("offer-7");
		return new Object[][] {
			{ GetServerPathStatusCallback.class, "\"apiKey\":\"pkg\"", (Request) (s, c) -> s.getServerPath(server, c) },
			{ NewUserStatusCallback.class, "\"sdkOwner\":\"pkg\"", (Request) (s, c) -> s.newUser(c) },
			{ LoginStatusCallback.class, "\"locale\":\"fr_FR\"", (Request) (s, c) -> s.login(c, "fr_FR") },
			{ LoginStatusCallback.class, "userSecrKey=[standin-secret-key]", (Request) (s, c) -> s.syndicatedLogin(c) },
			{ LogoutStatusCallbackHandler.class, "userToken=[standin-session-token]", (Request) (s, c) -> s.logout(c) },
			{ RegistrationStatusCallback.class, "userEmail=[other@example.com]", (Request) (s, c) -> s.registration(other, c) },
			{ UserUpdateProfileStatusCallback.class, "userBirthYear=[1990]", (Request) (s, c) -> s.userUpdateProfile(other, c) },
			{ GetUserProfileStatusCallback.class, "userToken=[other-token]", (Request) (s, c) -> s.getUserProfile(other, c) },
			{ UserForgotPasswordCallback.class, "userEmail=[forgot@example.com]", (Request) (s, c) -> s.userForgotPassword(c, "forgot@example.com") },
			{ UserChangePasswordCallback.class, "userPassword=[old-password]", (Request) (s, c) -> s.userChangePassword(c, "me@example.com", "old-password") },
			{ GetFeedCallBack.class, "timestamp=[77]", (Request) (s, c) -> s.getMobiiFeed(3, 77L, c) },
			{ CatchItemCallback.class, "trigger_val=[item-1]", (Request) (s, c) -> s.getCatchItem("item-1", TriggerType.BEACON, TriggerMode.MANUAL, c) },
			{ CatchItemCallback.class, "answerCsv=[a,b]", (Request) (s, c) -> s.getCatchItem("item-2", "q-1", "a,b", TriggerType.DAILY, TriggerMode.AUTO, c) },
			{ GetCatchHistoryCallback.class, "queueType=[queue-A]", (Request) (s, c) -> s.getCatchHistory(other, "ns-1", "queue-A", c) },
			{ GetWalletCallback.class, "source=[wallet-1]", (Request) (s, c) -> s.getWallet(other, "wallet-1", c) },
			{ SaveToWalletCallback.class, "promotionID=[offer-7]", (Request) (s, c) -> s.saveToWallet(offer, c) },
			{ DeleteFromWalletCallBack.class, "walletId=[wallet-9]", (Request) (s, c) -> s.deleteFromWallet("wallet-9", "delete", c, "queue-9") },
			{ CatchImpressionCallBack.class, "impHisID=[imp-1]", (Request) (s, c) -> s.catchImpression("imp-1", "pos", "why", "1", "sess", "12", "scr", "t", c) },
			{ PushTokenCallBack.class, "pushToken=[push-1]", (Request) (s, c) -> s.pushToken("push-1", c) },
			{ SessionStatusCallBack.class, "sess_status=[5]", (Request) (s, c) -> s.sessionStatus(c, 5) },
			{ RequestFromServerCallBack.class, "userToken=[standin-session-token]", (Request) (s, c) -> s.requestFromServer(c) },
			{ ReplyServerRequestCallback.class, "handlerId=[handler-1]", (Request) (s, c) -> s.replyServerRequest("handler-1", "type", "done", c) },
			{ LogActionStatusCallback.class, "actionClass=[action-class]", (Request) (s, c) -> s.logAction("sess", "action-class", "tap", c) },
			{ GetTermsStatusCallback.class, "termsLanguage=[de]", (Request) (s, c) -> s.getTerms("de", c) },
			{ ResetDailyScratchersRequestCallback.class, "scrHisID=[scratch-1]", (Request) (s, c) -> s.resetDailyScratchers("scratch-1", c, 0) },
			{ EmailStatusCallBack.class, "userEmail=[check@example.com]", (Request) (s, c) -> s.sendEmailValidation("check@example.com") },
		};
	}

	/**
	 * Sends every request kind and lists how each went wrong: a task that throws, never ends, reports to
	 * no callback or the wrong one, or gives another status than the one expected.
	 */
	private List<String> sendAll(int errorCode, String errorMsg, boolean fieldsSent) throws Exception {
		List<String> faults = new ArrayList<>();
		for (Object[] request : requests()) {
			Class<?> callback = (Class<?>) request[0];
			heard.clear();
			backend.requests().clear();
			String name = callback.getSimpleName() + " " + request[1];
			try {
				NetworkRequestStatus status = (NetworkRequestStatus) ((AsyncTask<?, ?, ?>) ((Request) request[2]).send(session, callbacks)).get(30, TimeUnit.SECONDS);
				Object[] call = heard.poll(); // the task calls back before it ends
				boolean delivered = callback == EmailStatusCallBack.class ? call == null
						: call != null && ((Method) call[0]).getDeclaringClass() == callback && call[1] == status && heard.isEmpty();
				if (status == null || status.getCallbackClass() != callback || !delivered)
					faults.add(name + ": status " + (status == null ? null : status.getClass().getSimpleName()) + ", callback "
							+ (call == null ? null : ((Method) call[0]).getName()));
				else if (status.getErrorCode().errorCode != errorCode || (errorMsg != null && !errorMsg.equals(status.getErrorCode().errorMsg)))
					faults.add(name + ": error " + status.getErrorCode().errorCode + " " + status.getErrorCode().errorMsg);
				else if (fieldsSent && !backend.requests().toString().contains((String) request[1]))
					faults.add(name + ": sent " + backend.requests());
			} catch (Exception e) {
				faults.add(name + ": " + e);
			}
		}
		return faults;
	}

	@Test
	public void everyRequestSendsItsValuesAndHandsTheAnswerToItsCallback() throws Exception {
		assertEquals(new ArrayList<String>(), sendAll(0, null, true));
	}

	@Test
	public void everyRequestHandsServerErrorsBadAnswersAndUnreachableServersToItsCallback() throws Exception {
		List<String> faults = new ArrayList<>();
		backend.setAnswer("{\"error\":42,\"errorMessage\":\"nope\"}");
		for (String fault : sendAll(42, "nope", false))
			faults.add("server error, " + fault);
		backend.setAnswer("not json{");
		for (String fault : sendAll(ErrorCode.ERROR_CODE_MALFORMJSON, null, false))
			faults.add("malformed answer, " + fault);
		try (ServerSocket closed = new ServerSocket(0)) {
			// the app load goes to A8DataDic.appLoadApi, the other requests to the base URL
			server = A8DataDic.serverBaseURL = A8DataDic.appLoadApi = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		for (String fault : sendAll(ErrorCode.ERROR_CODE_NETWORK, null, false))
			faults.add("unreachable server, " + fault);
		assertEquals(new ArrayList<String>(), faults);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theTouchCatchIndexStaysWithinTheServersValues() throws Exception {
		String values = "\"touchValues\": [\"1\", \"2\", \"3\"]";
		Object[][] answers = { // the answer, the values held before it, the index expected after it
			{ BackendStandIn.document().replace(values, "\"touchValues\": []"), new ArrayList<String>(), 0 },
			{ BackendStandIn.document().replace("\"daily_catch_left\": 9", "\"daily_catch_left\": 12"), new ArrayList<>(List.of("1", "2", "3")), 1 },
		};
		for (Request request : new Request[] { (s, c) -> s.getWallet(other, "wallet-1", c), (s, c) -> s.sessionStatus(c, 5),
				(s, c) -> s.getCatchItem("item-1", TriggerType.BEACON, TriggerMode.MANUAL, c) })
			for (Object[] answer : answers) {
				backend.setAnswer((String) answer[0]);
				A8DataDic.values = (ArrayList<String>) answer[1];
				A8DataDic.lastUpdated = 0;
				A8DataDic.index = -1;
				((AsyncTask<?, ?, ?>) request.send(session, callbacks)).get(30, TimeUnit.SECONDS);
				assertEquals(answer[2], A8DataDic.index);
			}
	}

	@Test
	public void everyRequestEndsWhenItsCallbackThrowsOnAnUnreachableServer() throws Exception {
		Callbacks throwing = (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] { Callbacks.class },
				(proxy, method, args) -> {
					if (method.getDeclaringClass() == Object.class)
						return method.invoke(heard, args);
					throw new IllegalStateException("the app's callback failed");
				});
		try (ServerSocket closed = new ServerSocket(0)) {
			server = A8DataDic.serverBaseURL = A8DataDic.appLoadApi = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		List<String> faults = new ArrayList<>();
		for (Object[] request : requests())
			try {
				((AsyncTask<?, ?, ?>) ((Request) request[2]).send(session, throwing)).get(30, TimeUnit.SECONDS);
			} catch (ExecutionException e) {
				faults.add(((Class<?>) request[0]).getSimpleName() + " " + request[1] + ": " + e.getCause());
			}
		assertEquals(new ArrayList<String>(), faults);
	}
}
