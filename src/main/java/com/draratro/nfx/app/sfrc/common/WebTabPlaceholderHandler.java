/*
 * Fills the placeholders in a web-tab URL with the device's advertising ID and opt-out flag.
 * replacePlaceholders asks the application's account manager for advertising info. Inside that
 * callback it swaps the ad-id placeholder for the ID, which is RSA-encrypted with a public key
 * read from assets, then Base64- and URL-encoded. It swaps the opt-out placeholder for "1" or "0".
 * If any brace is still left, the whole result becomes an empty string, so the callback never
 * receives unresolved braces. containsPlaceholderBraces and containsUnknownPlaceholder let callers
 * test a URL beforehand.
 */
package com.draratro.nfx.app.sfrc.common;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class WebTabPlaceholderHandler {

	/**
	 * Non-greedy, so "{a}x{b}" yields two matches, "{a}" and "{b}", not one match spanning both.
	 */
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{.*?\\}");

	/**
	 * A lone brace counts too, so "a{b" gives true even though it holds no complete placeholder.
	 */
	public static boolean containsPlaceholderBraces(@NonNull final String url) {
		return url.contains("{") || url.contains("}");
	}

	/**
	 * A lone unmatched brace matches nothing here, so "a{b" gives false while
	 * containsPlaceholderBraces gives true.
	 */
	public static boolean containsUnknownPlaceholder(@NonNull final String url) {
		final Matcher matcher = PLACEHOLDER_PATTERN.matcher(url);
		for (; matcher.find(); ) {
			if (!Placeholder.contains(matcher.group())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The result is not returned; it reaches callback from inside the account manager's
	 * advertising-info callback.
	 */
	public static void replacePlaceholders(@NonNull final Context context, @NonNull final String url, @NonNull final ReplaceCallback callback) {

		SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());

		application.getAccountManager().requestAdvertisingInfo((advertisingId, optOutFlag) -> {
			String resultString = url;

			if (resultString.contains(Placeholder.AIRTRACK_ADID_PLACEHOLDER.getKey())) {
				// encryptUrlEncoded returns "" when any step fails, and the placeholder is then
				// replaced by that empty string.
				String encryptedAirtrackAdId = AirTrackParams.encryptUrlEncoded(context, advertisingId);
				resultString = resultString.replace(Placeholder.AIRTRACK_ADID_PLACEHOLDER.getKey(), encryptedAirtrackAdId);
			}

			if (resultString.contains(Placeholder.AIRTRACK_OPUOUT_PLACEHOLDER.getKey())) {
				resultString = resultString.replace(Placeholder.AIRTRACK_OPUOUT_PLACEHOLDER.getKey(), AirTrackParams.optOutFlag(optOutFlag));
			}

			// For example "x?id={AirTrackAdId}&v={Other}" still holds "{Other}" after both
			// replacements, so the whole URL becomes "".
			if (containsPlaceholderBraces(resultString)) {
				resultString = "";
			}

			callback.onResult(resultString);

		});
	}

	public interface ReplaceCallback {

		void onResult(@NonNull String result);
	}

	private enum Placeholder {

		AIRTRACK_ADID_PLACEHOLDER("{AirTrackAdId}"),
		AIRTRACK_OPUOUT_PLACEHOLDER("{AirTrackOptOut}");

		@NonNull
		private final String mKey;

		Placeholder(@NonNull final String key) {
			mKey = key;
		}

		static boolean contains(@NonNull final String key) {
			for (Placeholder p : Placeholder.values()) {
				if (key.equals(p.getKey())) {
					return true;
				}
			}
			return false;
		}

		String getKey() {
			return mKey;
		}
	}

	private static class AirTrackParams {

		/**
		 * NO_WRAP keeps the output on one line with no trailing newline, so it can go into a URL.
		 * Returns null if the conversion throws.
		 */
		private static String encodeBase64(final byte[] src) {
			String result;

			byte[] timeTokenBase64 = Base64.encode(src, Base64.NO_WRAP);
			if ( timeTokenBase64 == null ) {
				return null;
			}

			try {
				result = new String(timeTokenBase64, StandardCharsets.UTF_8);
			} catch (Exception e) {
				DebugLog.logStackTrace(e);
				result = null;
			}
			return result;
		}

		/**
		 * Any exception is logged and null returned, including one from init when loadPublicKey
		 * returned null. The text is turned into bytes with the platform default charset.
		 */
		private static byte[] encryptWithRsa(final Context context, final String text) {
			byte[] result;

			final RSAPublicKey publicKey = loadPublicKey(context);
			try {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				byte[] encValue = cipher.doFinal(text.getBytes());
				result = encValue;
			} catch (Exception e) {
				DebugLog.logStackTrace(e);
				result = null;
			}

			return result;
		}

		/**
		 * Base64 output can hold '+', '/' and '=', which URLEncoder turns into %2B, %2F and %3D.
		 * Any exception is logged and leaves the result as "".
		 */
		private static String encryptUrlEncoded(@NonNull final Context context, @NonNull final String userInfo) {
			String result = "";

			try {
				byte[] encrypted = encryptWithRsa(context, userInfo);
				String base64 = encodeBase64(encrypted);

				result = URLEncoder.encode(base64, "UTF-8");
			} catch (Exception e) {
				DebugLog.logStackTrace(e);
			}

			return result;
		}

		// Loads the X.509 DER-encoded RSA public key bundled in the assets
		private static RSAPublicKey loadPublicKey(final Context context) {
			// Reads into a fixed-size buffer, and the key spec is built from the whole buffer.
			byte[] keyBytes = new byte[294];
			RSAPublicKey result = null;
			try {
				try (InputStream in = context.getResources().getAssets().open("airtrack_public_key.der")) {
					in.read(keyBytes, 0, 294);
				}

				X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
				KeyFactory kf = KeyFactory.getInstance("RSA");
				result = (RSAPublicKey) kf.generatePublic(spec);
			} catch (Exception e) {
				DebugLog.logStackTrace(e);
			}

			// Null when reading or parsing the key failed.
			return result;

		}

		private static String optOutFlag(final boolean optOut) {
			// true becomes "1" and false becomes "0".
			return optOut ? "1" : "0";
		}
	}
}
