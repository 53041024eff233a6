/*
 * Builds a device identifier and reports locale, model and OS details. getDeviceId concatenates a
 * 15-character build fingerprint, the hardware serial and the Android ID. It hashes that string
 * with MD5 into uppercase hex under the prefix M_, and falls back to H_ plus the bare fingerprint
 * when hashing yields nothing. Finally it prepends the configured platform name unless SdkConfig
 * says to skip prefixes.
 */
package com.naver.glink.android.sdk.a;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.naver.glink.android.sdk.SdkConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceUtils {
	private static final String HASH_ID_PREFIX = "H_";
	private static final String MD5_ID_PREFIX = "M_";

	private static final Logger LOG = Logger.forTag("DeviceUtils");

	public static String getLanguage2(Context context) {
		return getLocale(context).getLanguage();
	}

	public static String getCountry2(Context context) {
		// Upper-cased so the caller gets the region in the form "US" however the locale stores it.
		return getLocale(context).getCountry().toUpperCase();
	}

	private static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	public static int getApiLevel() {
		return 1;
	}

	public static String getSdkVersionName() {
		return "1.0";
	}

	public static String getDeviceModel() {
		return Build.MANUFACTURER + ' ' + Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) {
		String id = null;
		String source = buildDeviceFingerprint() + getSerial() + getAndroidId(context);
		LOG.log("DeviceId Source=%s", source);
		try {
			id = MD5_ID_PREFIX + md5Hex(source);
		} catch (Exception e) {
			LOG.log("CREATE DEVICE ID ERROR:", e);
		}

		// The source always starts with the 15-character fingerprint and is never empty, so id
		// stays empty only when hashing threw.
		if (StringUtils.isEmpty(id)) {
			id = HASH_ID_PREFIX + buildDeviceFingerprint();
		}

		id = applyPlatformPrefix(id);

		LOG.log("DeviceId =%s", id);
		return id;
	}

	private static String applyPlatformPrefix(String id) {
		String result;
		if (SdkConfig.isPrefixSkipped()) {
			result = id;
		} else {
			// For example, a platform enum constant named X turns the id M_0A1B into x_M_0A1B.
			result = SdkConfig.getConfig().platform.name().toLowerCase() + "_" + id;
		}
		return result;
	}

	private static String md5Hex(final String data) {
		String digestText = data;
		LOG.log("MD5 Source=%s", data);
		// An empty source is returned unchanged rather than hashed.
		if (StringUtils.isEmpty(data)) {
			return digestText;
		}
		StringBuffer hexDigest = new StringBuffer();

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(data.getBytes(), 0, data.length());
			byte[] b = md.digest();
			int i;
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 maps -1..-128 to 255..128; values up to 15
				// get a leading zero so each byte is exactly two hex digits, e.g. 10 becomes 0a
				// and then 0A after upper-casing.
				i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i <= 15) {
					hexDigest.append("0");
				}
				hexDigest.append(Integer.toHexString(i));
			}
			digestText = hexDigest.toString();
			digestText = digestText.toUpperCase();
			LOG.log("MD5 Result=%s", digestText);
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is rethrown unchecked, and getDeviceId's catch turns it into
			// the H_ fallback.
			throw sneakyThrow(e);
		}
		return digestText;
	}

	private static String buildDeviceFingerprint() {
		// Each appended digit is a property's length modulo 10, e.g. a 12-character MODEL
		// contributes 2; with the fixed two-character start the result is always 15 characters.
		StringBuffer fingerprint = new StringBuffer("35");
		fingerprint.append(Build.BOARD.length() % 10)
		.append(Build.BRAND.length() % 10)
		.append(Build.CPU_ABI.length() % 10)
		.append(Build.DEVICE.length() % 10)
		.append(Build.DISPLAY.length() % 10)
		.append(Build.HOST.length() % 10)
		.append(Build.ID.length() % 10)
		.append(Build.MANUFACTURER.length() % 10)
		.append(Build.MODEL.length() % 10)
		.append(Build.PRODUCT.length() % 10)
		.append(Build.TAGS.length() % 10)
		.append(Build.TYPE.length() % 10)
		.append(Build.USER.length() % 10); // 13 digits
						
		return fingerprint.toString();
	}

	private static String getSerial() {
		return Build.SERIAL;
	}

	private static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the checked exception escapes without a throws
		// clause; the RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
