package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for China Mobile's game billing SDK, which no registry serves. It holds only what
 * PaySDK calls. It bills nothing: doBilling answers unpaid, unless a test's own call to
 * setBillingResult has set another answer.
 */
public class GameInterface {

	/** Result codes as PaySDK reads them: 1 paid, 2 failed, anything else cancelled. */
	static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** For tests only: the result code the next doBilling calls answer with. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	/** The SDK's own sound setting; sound is on unless a player turns it off in the SDK. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
	}

	/** The SDK's exit: it closes the game's Activity. */
	public static void exit(Context context) {
		((Activity) context).finish();
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String paycode,
			String cpParam, IPayCallback callback) {
		callback.onResult(billingResult, paycode, null);
	}
}
