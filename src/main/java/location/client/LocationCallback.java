package location.client;

import com.baidu.location.BDLocation;

/**
 * 位置回调抽象类
 */
public abstract class LocationCallback {
	/**
	 * 接收到位置消息之后处理的方法
	 */
	public abstract void onReceiveLocation(final BDLocation location);
}
