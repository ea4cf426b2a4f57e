// Stand-in for the carrier SMS-billing SDK (mm.sms.purchasesdk), which cannot be had: the listener its calls answer through.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

	void onInitFinish(int resultCode);

	void onBillingFinish(int resultCode, HashMap params);
}
