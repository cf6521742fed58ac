package location.client;

import com.baidu.location.BDLocation;

/**
 * 位置接收器
 */
public interface LocationReceiver {
	/**
	 * 接收到位置消息之后处理的方法
	 * 
	 * @param location
	 *            位置信息
	 */
	public void onReceiveLocation(final BDLocation location);
}
