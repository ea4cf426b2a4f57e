/*
 * Runs Client against a GameServer started on a free port before each test and stopped after it.
 * Screens registered with regist receive server pushes through methods marked with @Request;
 * @Param arguments are filled from the push's JSON fields. post blocks until the matching reply
 * arrives or the time set by setTimerout runs out, and a failed connect returns false and calls
 * the listener's onConnectFail.
 */
package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.xzly.server.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client against the game-server stand-in, over loopback. */
@RunWith(RobolectricTestRunner.class) // the server stand-in reads zieckey.db through Android's SQLite
public class ClientTest {
	private GameServer server;
	private int port;

	/** what a screen receives, one line a call */
	public static class Screen {
		/**
		 * Pushes are collected in a blocking queue so the test can wait for each one through
		 * next().
		 */
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

		@Request("chat")
		public void chat(@Param("user_name") String name, @Param("time") String time, @Param("content") String content) {
			got.add("chat " + name + " " + time + " " + content);
		}

		/**
		 * Handles the "sendmsg" push; after one message is sent to this user the test expects the
		 * value 1.
		 */
		@Request(value = "sendmsg")
		public void chat(@SrcParam int count) {
			got.add("sendmsg " + count);
		}

		String next() throws InterruptedException {
			// Returns null after five seconds of silence, so a missing push fails the assertion
			// instead of hanging the test.
			return got.poll(5, TimeUnit.SECONDS);
		}
	}

	static class Listener implements ClientListener {
		int fails;

		@Override
		public void onConnectFail() {
			fails++;
		}

		@Override
		public void showClose() {
		}
	}

	private static Client client(Listener l, int port) {
		return new Client(l, "127.0.0.1", port) {
		};
	}

	@Before
	public void start() throws Exception {
		// Port 0 lets the server pick a free port, and start returns the port it bound.
		server = new GameServer(0);
		port = server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private Client client() {
		Client c = client(new Listener(), port);
		assertTrue(c.connect(""));
		return c;
	}

	private static JSONObject login(Client c, String name, String pwd) throws Exception {
		return (JSONObject) c.post("login", new JSONObject().put("user_loginname", name).put("user_password", pwd));
	}

	@Test
	public void pushesReachOnlyTheRegisteredScreen() throws Exception {
		Client a = client(), b = client();
		login(a, "tester", "123456");
		login(b, "rival", "123456");
		Screen sa = new Screen(), sb = new Screen();
		a.regist(sa);
		b.regist(sb);
		a.send("chat", new JSONObject().put("user_name", "tester").put("time", "12:00").put("content", "hi"));
		assertEquals("chat tester 12:00 hi", sa.next());
		assertEquals("chat tester 12:00 hi", sb.next());
		// Only b's screen is expected to receive the sendmsg push; getmessage then returns the
		// stored message whose context is "yo".
		a.send("sendmsg", new JSONObject().put("you_id", 2).put("nickname", "tester").put("lev", 8).put("context", "yo"));
		assertEquals("sendmsg 1", sb.next());
		assertEquals("yo", ((JSONArray) b.post("getmessage", 0)).getJSONObject(0).getString("context"));
		b.unregist(sb);
		a.send("chat", new JSONObject().put("user_name", "tester").put("time", "12:01").put("content", "again"));
		assertEquals("chat tester 12:01 again", sa.next());
		// Because b's pushes arrive ahead of this reply, an empty queue afterwards means the
		// unregistered screen was skipped, not reached late.
		b.post("chatHistory", 0); // the push came before this reply
		assertNull(sb.got.poll());
	}

	@Test
	public void postPastTheTimeoutAndFailedConnect() throws Exception {
		// This socket accepts the connection but never writes, so connect succeeds and post gets
		// no reply.
		try (ServerSocket silent = new ServerSocket(0)) {
			Client c = client(new Listener(), silent.getLocalPort());
			c.setTimerout(300);
			assertTrue(c.connect(""));
			long t = System.currentTimeMillis();
			try {
				c.post("getBag", new JSONObject());
				fail();
			} catch (TimeroutException e) {
				// With a 300 ms timeout, failing well under 5 s shows that post keeps to
				// setTimerout.
				assertTrue(System.currentTimeMillis() - t < 5000);
			}
		}
		int free;
		// Binding a port and closing it again yields a port with nothing listening, so connect is
		// refused.
		try (ServerSocket s = new ServerSocket(0)) {
			free = s.getLocalPort();
		}
		Listener l = new Listener();
		assertFalse(client(l, free).connect(""));
		// A refused connect calls onConnectFail exactly once.
		assertEquals(1, l.fails);
	}
}
