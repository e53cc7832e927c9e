/*
 * A static bridge between the game and the GameInterface billing API. init must run first, with an
 * Activity, because it initializes the API and creates the Handler that sdkpay and exitGame post
 * to. sdkpay uses CmgameBilling's oneTouchOnly flag to drop requests while one is queued. The
 * handler then calls jieguofanhui, which maps the pay id to a billing code, starts billing, and
 * reports the result through CmgameBilling's success or cancel callbacks.
 */
package com.Jalvivik;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.calvolix.CmgameBilling;

public class PaySDK {
	public static Context mcontext = null;
	public static Activity acc;

	static PaySDK defaultSDK = null;

	public static String tag = "PayMain";
	public static Handler mhandler = null;

	public static PaySDK getDefaultSDK() {
		if (defaultSDK == null) {
			defaultSDK = new PaySDK();
		}
		return defaultSDK;
	}

	/**
	 * Call this before any other method here: mcontext and mhandler stay null until it runs. A
	 * Context that is not an Activity makes the cast throw ClassCastException. The Handler is
	 * built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that calls init.
	 */
	public static void init(Context paramContext) {
		mcontext = paramContext;
		acc = (Activity) paramContext;
		GameInterface.initializeApp(acc);
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					GameInterface.exit(mcontext);
					break;
				case 1:
					// For what == 1, sdkpay stores the pay id in obj as an autoboxed Integer.
					int payid = ((Integer) msg.obj).intValue();
					jieguofanhui(payid);
				default:
					break;
				}
			}
		};
	}

	public static void sdkpay(int payid) {
		Log.e(tag, "-----sdkpay -----" + payid);

		// The flag stays true until jieguofanhui clears it, so calls made in between are dropped
		// with no callback.
		if (!CmgameBilling.getinter().oneTouchOnly) {
			CmgameBilling.getinter().oneTouchOnly = true;
			Message message = new Message();
			message.what = 1;
			message.obj = payid;
			mhandler.sendMessage(message);
		}
	}

	public static boolean isOpenMuse() {
		Log.e(tag, "-----isOpenMuse");
		return GameInterface.isMusicEnabled();
	}

	public static boolean isFlag() {
		Log.e(tag, "-----isFlag");
		return true;
	}

	public static void moreGame() {
		Log.e(tag, "-----paramContext");
		GameInterface.viewMoreGames(mcontext);
	}

	public static void exitGame() {
		Log.e(tag, "-----exitGame");
		// The exit request goes through the handler, so GameInterface.exit runs on the handler's
		// thread rather than the caller's.
		Message message = new Message();
		message.what = 0;
		mhandler.sendMessage(message);
	}

	public static void onPause() {
		Log.e(tag, "-----onPause");
	}

	public static void onResume() {
		Log.e(tag, "-----onResume");
	}

	public static void jieguofanhui(final int payid) {

		// Releases the guard set in sdkpay as soon as the queued request is handled, before any
		// billing result arrives.
		CmgameBilling.oneTouchOnly = false;

		String paycode = "";
		switch (payid) {
		case 0:
			paycode = "001";
			break;
		case 1:
			paycode = "002";
			break;
		case 2:
			paycode = "003";
			break;
		case 3:
			paycode = "004";
			break;
		case 4:
			paycode = "005";
			break;
		case 5:
			paycode = "006";
			break;
		case 6:
			paycode = "007";
			break;
		// Pay ids outside 0 to 6 start no billing and report success to CmgameBilling straight
		// away.
		default:
			CmgameBilling.getinter().billingSuccessCallback(payid);
			return;
		}

		GameInterface.doBilling(mcontext, true, true, paycode, null,
				new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex,
							Object obj) {
						String result = "";
						// Result code 1 is success, 2 is failure and any other code is treated as
						// cancellation. Both failure and cancellation go to billingCancelCallback,
						// and each outcome also shows a short toast with the billing index.
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							CmgameBilling.getinter().billingSuccessCallback(payid);
							break;
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							CmgameBilling.getinter().billingCancelCallback(payid);
							break;
						default:
							result = "购买道具：[" + billingIndex + "] 取消！";
							CmgameBilling.getinter().billingCancelCallback(payid);
							break;
						}
						Toast.makeText(mcontext, result, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
