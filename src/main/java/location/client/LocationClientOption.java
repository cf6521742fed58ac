/*
 * Holds the settings for a location request as public mutable fields with defaults, such as gcj02
 * coordinates, no address, a 12000 timeout and a zero scan span. Two enums name the location mode
 * and the first-fix preference. The no-argument constructor keeps those defaults, while the copy
 * constructor copies every field from another option, so later changes to the copy do not reach
 * the source.
 */
package location.client;

public final class LocationClientOption {
	/* 定位模式设置部分 */
	public enum LocationMode {
		/** 高精度模式 */
		Hight_Accuracy,
		/** 省电模式 */
		Battery_Saving,
		/** 使用传感器定位 */
		Device_Sensors,
		/** 模糊定位模式 */
		Fuzzy_Locating
	}

	/**
	 * Has no declared default, so it stays null unless set directly or copied from another option.
	 */
	public LocationMode locMode;

	/** 默认为gcj02 */
	public String coorType = "gcj02";

	/** 默认不返回地址信息 */
	public String addrType = "noaddr";

	/** 默认不开启gps */
	public boolean openGps = false;

	/** 设置发起定位请求时间间隔 */
	public int scanSpan = 0;

	/** 设置超时时间 */
	public int timeOut = 12000;

	/** SDK版本 */
	public String sdkVersion = "SDK6.0";

	/** 位置优先模式 */
	public int priority = 1;

	/** 设置定位监听 */
	public boolean locationNotify = false;

	/** 设置SDK服务代理名称 */
	public String serviceName = "com.baidu.location.service_v2.9";

	/** 设置是否需要位置描述 */
	public boolean needDescribe = true;

	/** 强制过滤缓存定位 */
	public boolean ignoreCache = false;

	/** 是否单次定位 */
	public boolean isOnceLocation = false;

	/** 是否关闭缓存定位 */
	public boolean disableCacheLoc = false;

	/** 是否允许后台定位 */
	public boolean enableLocOnBackground = false;

	/** 是否允许卫星定位 */
	public boolean enableGnss = false;

	/** 是否允许扫描Wi-Fi */
	public boolean enableWifiScan = false;

	/** 是否存储位置缓存 */
	public boolean enableLocationCache = true;

	/** 显示SDK日志 */
	public boolean enableSdkLog = true;

	/** 如果连接失败，是否需要重试 */
	public boolean enableRetry = true;

	/** 是否启用缓存定位功能，默认为false */
	public boolean enableCache = false;

	/** 设置是否开启定位记录 */
	public boolean enableRecord = false;

	/** 定位记录数量 */
	public int recordCount = 0;

	/** 定位最小位移限制 */
	public float minDistance = 0.5f;

	/** 设置网络重试次数 */
	public int retryCount = 0;

	/** 设置网络重试等待时间 */
	public int waitTime = 0;

	/**
	 * Defaults to Integer.MAX_VALUE, the largest int, unlike the other numeric fields, which start
	 * at small values.
	 */
	public int maxDistance = Integer.MAX_VALUE;

	/** 是否启用传感器 */
	public boolean enableSensor = false;

	/** 是否需要方向 */
	public boolean directionEnabled = false;

	/** 采样率 */
	public int sampleRate = 1;

	/** 设置GPS定位第一次结果优化参数 */
	public enum FirstLocType {
		/** 速度优先，默认值 */
		SPEED_IN_FIRST_LOC,
		/** 精度优先 */
		ACCURACY_IN_FIRST_LOC
	}

	/**
	 * Defaults to the speed-first constant unless set or copied.
	 */
	public FirstLocType firstLocType = FirstLocType.SPEED_IN_FIRST_LOC;

	/** 扩展信息 */
	public String extraInfo = null;

	/** 会话ID */
	public int sessionId = -1;

	/** App Key */
	public String appKey = null;

	/** 当前定位连接所需的令牌信息 */
	public String authToken = null;

	/**
	 * Leaves every field at its declared default.
	 */
	public LocationClientOption() {
	}

	/**
	 * Copies field by field; every field is a primitive, a string or an enum, so the copy shares
	 * no mutable state with the source. A null argument throws NullPointerException on the first
	 * read.
	 */
	public LocationClientOption(LocationClientOption option) {
		coorType = option.coorType;
		addrType = option.addrType;
		openGps = option.openGps;
		scanSpan = option.scanSpan;
		timeOut = option.timeOut;
		sdkVersion = option.sdkVersion;
		priority = option.priority;
		locationNotify = option.locationNotify;
		serviceName = option.serviceName;
		needDescribe = option.needDescribe;
		enableSdkLog = option.enableSdkLog;
		enableRetry = option.enableRetry;
		ignoreCache = option.ignoreCache;
		locMode = option.locMode;
		isOnceLocation = option.isOnceLocation;
		disableCacheLoc = option.disableCacheLoc;
		enableLocOnBackground = option.enableLocOnBackground;
		enableGnss = option.enableGnss;
		enableCache = option.enableCache;
		enableWifiScan = option.enableWifiScan;
		recordCount = option.recordCount;
		minDistance = option.minDistance;
		retryCount = option.retryCount;
		waitTime = option.waitTime;
		maxDistance = option.maxDistance;
		enableLocationCache = option.enableLocationCache;
		enableRecord = option.enableRecord;
		sampleRate = option.sampleRate;
		enableSensor = option.enableSensor;
		directionEnabled = option.directionEnabled;
		firstLocType = option.firstLocType;
		extraInfo = option.extraInfo;
		sessionId = option.sessionId;
		appKey = option.appKey;
		authToken = option.authToken;
	}

}
