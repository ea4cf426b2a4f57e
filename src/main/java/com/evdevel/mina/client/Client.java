/*
 * Keeps one line-based JSON connection to a game server over Apache MINA and routes every incoming
 * line to either a blocked post or the registered handlers. connect builds the connector on first
 * use and blocks until a session opens. send and post both go through write; post also parks on a
 * one-slot box, keyed by a fresh id, until messageReceived fills it. A line whose id has no
 * waiting box is dispatched by reflection to each @Request method, on every registered handler,
 * whose value equals the line's do field. connect sets session on the caller's thread and
 * sessionClosed clears it on the I/O thread.
 */
package com.evdevel.mina.client;

import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 与游戏服务器的长连接。每条消息是一行 JSON 文本:
 * 请求 {"id":n,"do":"名称","data":内容}(send 不带 id),回复带请求的 id,推送只有 do 和 data。
 */
public abstract class Client extends IoHandlerAdapter {
	private final ClientListener listener;
	private final String ip;
	private final int port;
	/**
	 * In milliseconds. Every connect and post wait reads it, but the connector's own connect
	 * timeout takes it only when the connector is first built.
	 */
	private long timerout = 15000;
	private NioSocketConnector connector;
	private IoSession session;
	/**
	 * incrementAndGet starts ids at 1, which leaves 0 free to mean "no id" in write.
	 */
	private final AtomicInteger ids = new AtomicInteger();
	/** 等待回复的 post,按 id 存放回复 */
	private final Map<Integer, Object[]> waits = new ConcurrentHashMap<Integer, Object[]>();
	/** 接收推送的对象(当前界面) */
	private final List<Object> handlers = new CopyOnWriteArrayList<Object>();

	public Client(ClientListener listener, String ip, int port) {
		this.listener = listener;
		this.ip = ip;
		this.port = port;
	}

	/** 同一套文本行编码,服务端也用它 */
	public static TextLineCodecFactory codec() {
		// UTF-8 text; the encoder ends each line with a Unix newline, and the decoder detects the
		// line ending itself.
		TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.UNIX, LineDelimiter.AUTO);
		// Lifts the decoder's default line-length cap, so a long JSON line is still accepted.
		codec.setDecoderMaxLineLength(Integer.MAX_VALUE);
		return codec;
	}

	public void setTimerout(long timerout) {
		this.timerout = timerout;
	}

	/**
	 * 阻塞连接服务器,失败时通知 onConnectFail
	 * @param host 为空时连接构造时给的地址
	 */
	public boolean connect(String host) {
		// A live session is reused; sessionClosed clears a dead one so the next call reconnects.
		if (session != null && session.isConnected())
			return true;
		if (connector == null) {
			connector = new NioSocketConnector();
			connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec()));
			connector.setHandler(this);
			connector.setConnectTimeoutMillis(timerout);
		}
		// A null or empty host falls back to the constructor's ip; the port is always the
		// constructor's.
		ConnectFuture future = connector.connect(new InetSocketAddress(host == null || host.equals("") ? ip : host, port));
		// awaitUninterruptibly returns false when the wait runs out, so both a timeout and a
		// refused connection end in onConnectFail.
		if (future.awaitUninterruptibly(timerout) && future.isConnected()) {
			session = future.getSession();
			return true;
		}
		listener.onConnectFail();
		return false;
	}

	/** 只发送,不等回复 */
	public boolean send(String doUrl, Object data) {
		return write(0, doUrl, data);
	}

	/** 发送并等待该请求的回复,返回回复的 data */
	public Object post(String doUrl, Object data) throws TimeroutException {
		// The box is registered before the request is written, so a reply that arrives early is
		// still stored.
		int id = ids.incrementAndGet();
		Object[] box = new Object[1];
		waits.put(id, box);
		try {
			// 比调用方同样长的等待框(LoadingDialog)晚一秒放弃,让它先提示超时
			long end = System.currentTimeMillis() + timerout + 1000;
			// write runs inside the lock, so messageReceived blocks on the same monitor until wait
			// releases it, and its notifyAll cannot be lost between write and wait.
			synchronized (box) {
				// With timerout 15000, the first wait is 16000 ms; after any wakeup, the time left
				// is recomputed from end. The loop stops once a reply is stored or the time is
				// spent, and a failed write skips the wait entirely.
				if (write(id, doUrl, data))
					for (long left = timerout + 1000; box[0] == null && left > 0; left = end - System.currentTimeMillis())
						box.wait(left);
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag; with the box still empty, the call then ends as a
			// timeout.
			Thread.currentThread().interrupt();
		} finally {
			// Done in every case, so a reply arriving after this point finds no box for its id.
			waits.remove(id);
		}
		// A JSON null reply is stored as JSONObject.NULL, so an empty slot here can only mean no
		// reply arrived.
		if (box[0] == null)
			throw new TimeroutException(doUrl);
		// The NULL marker is turned back into Java null for the caller.
		return box[0] == JSONObject.NULL ? null : box[0];
	}

	private boolean write(int id, String doUrl, Object data) {
		// Read into a local once, so a concurrent sessionClosed cannot null the field between the
		// check and the write.
		IoSession s = session;
		if (s == null || !s.isConnected())
			return false;
		try {
			JSONObject msg = new JSONObject();
			// send passes id 0, so its message carries no id field.
			if (id > 0)
				msg.put("id", id);
			msg.put("do", doUrl);
			// null data goes out as JSON null, so every message has a data key.
			msg.put("data", data == null ? JSONObject.NULL : data);
			// MINA writes asynchronously; true only means the message was queued.
			s.write(msg.toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void regist(Object handler) {
		// Duplicates are skipped, so a handler registered twice still gets each push once.
		if (handler != null && !handlers.contains(handler))
			handlers.add(handler);
	}

	public void unregist(Object handler) {
		if (handler != null)
			handlers.remove(handler);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// message is one decoded text line from the codec.
		JSONObject msg = new JSONObject(message.toString());
		// A missing data key is treated the same as JSON null.
		Object data = msg.has("data") ? msg.get("data") : JSONObject.NULL;
		// A box exists only while a post for that id is still waiting.
		Object[] box = msg.has("id") ? waits.get(msg.getInt("id")) : null;
		if (box != null) {
			synchronized (box) {
				box[0] = data;
				box.notifyAll();
			}
			return;
		}
		String name = msg.getString("do");
		for (Object handler : handlers) {
			// Searches up to, but not including, Object, so inherited @Request methods match too;
			// one push can call several methods on the same handler.
			for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					Request r = m.getAnnotation(Request.class);
					if (r != null && r.value().equals(name))
						invoke(handler, m, data);
				}
			}
		}
	}

	/** @Param 取 data 中的字段,@SrcParam 和未标注的参数取 data 本身 */
	private void invoke(Object handler, Method m, Object data) {
		// Builds one argument per parameter. For data {"gold":5}, a parameter marked
		// @Param("gold") of type int gets 5, while an unmarked parameter gets the whole
		// JSONObject. @Param on non-object data yields null.
		Class<?>[] types = m.getParameterTypes();
		Annotation[][] marks = m.getParameterAnnotations();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object value = data;
			for (Annotation a : marks[i])
				if (a instanceof Param)
					value = data instanceof JSONObject ? ((JSONObject) data).opt(((Param) a).value()) : null;
			// JSON null becomes Java null before conversion.
			args[i] = cast(value == JSONObject.NULL ? null : value, types[i]);
		}
		try {
			// Allows private handler methods to be called.
			m.setAccessible(true);
			m.invoke(handler, args);
		} catch (Exception e) {
			// A failing handler is only logged, so the remaining methods and handlers still run.
			e.printStackTrace();
		}
	}

	private static Object cast(Object value, Class<?> type) {
		// A Number is narrowed with intValue, so 3.7 becomes 3. Other values are parsed from their
		// text, so "12" becomes 12. A missing value gives 0 for int and null for Integer.
		if (type == int.class || type == Integer.class) {
			if (value instanceof Number)
				return ((Number) value).intValue();
			if (value != null)
				return Integer.valueOf(value.toString());
			return type == int.class ? 0 : null;
		}
		if (type == String.class)
			return value == null ? null : value.toString();
		// Other types pass through unchanged, so the parameter type has to accept the JSON value's
		// own class.
		return value;
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		// Only the current session's close clears the field and notifies the listener; closes of a
		// replaced session are ignored.
		if (session == this.session) {
			this.session = null;
			listener.showClose();
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		cause.printStackTrace();
		// Closing the session leads MINA to call sessionClosed, which clears the field and calls
		// showClose.
		session.closeNow();
	}
}
