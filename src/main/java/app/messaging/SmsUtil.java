/*
 * Hands an SMS to the device's messaging app through a SENDTO intent, or in debug mode shows the
 * would-be message as a toast instead. It also maps a result word to a localized status string.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class SmsUtil {

	public static boolean debugMode = false;

	public static class SmsMessage {

		public String recipient;

		public String body;
	}

	/**
	 * Null, empty or unknown results fall back to the send string; only "error" yields the failure
	 * text.
	 */
	public static String getSendResultText(Context context, String result) {
		String resultString = context.getString(R.string.send);
		if (!TextUtils.isEmpty(result)) {
			if ("success".equals(result)) {
				resultString = context.getString(R.string.send);
			} else if ("error".equals(result)) {
				resultString = context.getString(R.string.transmssion_failed);
			}
		}
		return resultString;
	}

	public static String sendSms(BaseActivity context, String recipient, String body) {
		Log.i("===", "=========" + recipient);
		if (body != null) {
			if (debugMode) {
				ToastUtil.showToast(context, "send:" + body + ", to=" + recipient);
			} else {
				// The smsto URI carries the recipient and sms_body carries the text, so a compose
				// screen opens with both filled in.
				Uri uri = Uri.parse("smsto:" + recipient);
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				sendIntent.putExtra("sms_body", body);
				context.startActivity(sendIntent);
			}
		}
		// Returns "success" whenever it returns, including when body is null and nothing is sent.
		return "success";
	}

}
