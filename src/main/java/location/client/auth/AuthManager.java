/*
 * Tracks the result of a key check for the location SDK and supplies the identifiers sent with
 * requests. authorize sends the request through AuthConfig's manager with this object as callback;
 * onAuthResult stores the returned code and token; isAuthOk reads the stored code and, once
 * authorize has set a context, re-sends the request when the last one is too old. The static
 * helpers read the API key, signing-certificate digest and device id from the Android context.
 */
package location.client.auth;

import app.location.common.auth.AuthCallback;
import app.location.common.auth.AuthConfig;
import app.location.common.auth.DeviceInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class AuthManager implements AuthCallback {

	public static AuthManager instance;
	public static Object lock = new Object();

	public int resultCode = 0;
	public Context context = null;
	public long lastTime = 0;

	public String token = null;

	/**
	 * Lazily creates the single shared instance; the static lock makes concurrent first calls get
	 * the same object.
	 */
	public static AuthManager getInstance() {
		synchronized (lock) {

			if (instance == null) {
				instance = new AuthManager();
			}
			return instance;
		}
	}

	/**
	 * 请求鉴权
	 */
	public void authorize(Context context) {
		this.context = context;
		AuthConfig.getManager(context).request(false, "lbs_locsdk", null,this);
		lastTime = System.currentTimeMillis();
	}

	/**
	 * 是否鉴权成功
	 */
	public boolean isAuthOk() {

		// Codes 0, 601, 602, -10 and -11 count as success, and since resultCode starts at 0 this
		// is true before any result arrives. Example: a failed code with the last request 15
		// seconds ago sends a new one, while after a success a new one is sent only past 24 hours.
		boolean authOk = resultCode == 0 || resultCode == 602 || resultCode == 601 || resultCode == -10
				|| resultCode == -11;

		if (context != null) {
			long time = System.currentTimeMillis() - lastTime;

			// A negative elapsed time, from a clock set backwards, forces a new request only after
			// a failure.
			if (authOk && time > 24 * 1000 * 60 * 60) {
				AuthConfig.getManager(context).request(false,
						"lbs_locsdk", null, this);
				lastTime = System.currentTimeMillis();

			} else if (!authOk && (time > 10 * 1000 || time < 0)) {
				AuthConfig.getManager(context).request(false,
						"lbs_locsdk", null, this);
				lastTime = System.currentTimeMillis();
			}
		}
		return authOk;
	}

	@Override
	public void onAuthResult(int code, String result) {

		// The code is written before waking threads waiting on this instance, so a woken thread
		// sees the new code.
		this.resultCode = code;
		synchronized (this) {
			notifyAll();
		}

		// A null result keeps the previous token.
		if (result == null)
			return;
		try {
			JSONObject dataObj = new JSONObject(result);
			// The token is replaced only when the JSON has a token key; parse errors are printed
			// and leave the earlier token.
			if (dataObj.has("token")) {
				if (dataObj.getString("token") != null) {
					token = dataObj.getString("token");
				}
			}
			if (dataObj.has("ak_permission")) {
				if (dataObj.getInt("ak_permission") != 0) {
					dataObj.getInt("ak_permission");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置apikey
	 * 
	 * @param context
	 *            上下文
	 * @param apiKey
	 *            百度开发者后台申请的ApiKey
	 */
	public void setApiKey(Context context, String apiKey) {
		// 确保鉴权管理器已初始化
		AuthConfig.getManager(context);
		// The key is stored only when AuthConfig.appContext is non-null after the manager call and
		// the key is non-empty; otherwise nothing changes.
		if (AuthConfig.appContext != null && !TextUtils.isEmpty(apiKey)) {
			AuthConfig.apiKey = apiKey;
		}
	}

	/**
	 * 获取百度地图开发者Key，获取不到放回null
	 */
	public static String getApiKey(Context context) {
		try {
			AuthConfig.getManager(context);
			if (!TextUtils.isEmpty(AuthConfig.apiKey)) {
				return AuthConfig.apiKey;
			}
			// Falls back to the manifest meta-data entry; a missing meta-data bundle throws inside
			// the try and yields null.
			return context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("com.baidu.lbsapi.API_KEY");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The key sent with a request ("ki"): the app's API key.
	 */
	public static String getUpParams(Context context) {
		return getApiKey(context);
	}

	/**
	 * The signature sent with a request ("sn"): SHA-1 of the app's signing certificate, then
	 * ";" and the package name.
	 */
	public static String getRequestParams(Context context) {
		try {
			android.content.pm.Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is hashed; each of the 20 digest bytes becomes two
			// upper-case hex digits, giving 40 characters.
			byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b));
			}
			return sb + ";" + context.getPackageName();
		} catch (Exception e) {
			// Any failure, including an empty signature array, returns null.
			return null;
		}
	}

	public static String getDeviceId(Context context) {
		try {
			AuthConfig.getManager(context);
			Context appContext = AuthConfig.appContext;
			// Returns an empty string when no application context is set, and null if a call
			// throws.
			return appContext == null ? "" : DeviceInfo.getDeviceId(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
