// Stand-in for the carrier SMS-billing SDK (mm.sms.purchasesdk), which cannot be had. No SMS is sent:
// every order answers unpaid, on the main looper as the SDK answers; only a test's own call to
// payNextOrderForTest() makes the next order answer paid.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1201;
	private static final SMSPurchase instance = new SMSPurchase();
	private static boolean payNext;
	private static int trades;
	private String appId;

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** Only for tests: the next order answers paid. */
	public static synchronized void payNextOrderForTest() {
		payNext = true;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onInitFinish(appId == null ? ORDER_UNPAID : INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String payCode,
			final OnSMSPurchaseListener listener) {
		final int code;
		final HashMap<String, String> params = new HashMap<String, String>();
		synchronized (SMSPurchase.class) {
			code = payNext ? ORDER_OK : ORDER_UNPAID;
			if (payNext) {
				params.put("Paycode", payCode);
				params.put("TradeID", "T" + (++trades));
			}
			payNext = false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onBillingFinish(code, params);
			}
		});
	}
}
