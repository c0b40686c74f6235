/*
 * Matches outgoing IQ packets with their replies by packet ID. sendPacket stores the caller's
 * IqResponseHandler in responseHandlers, sends the packet, then schedules a timeout message on a
 * Handler owned by a background Looper thread. The packetListener, once registered for IQ packets,
 * removes the entry, cancels the timeout and reports either an error or the response. The listener
 * and the timeout both take the entry with ConcurrentHashMap.remove, so only the first of them to
 * run finds it and notifies the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class PacketManager {
	public static PacketManager instance = new PacketManager();
	public Logger logger = Logger.getLogger(PacketManager.class);
	public Handler handler = null;
	/**
	 * 发送IQ消息包时候进行管理
	 */
	public ConcurrentHashMap<String, IqResponseHandler> responseHandlers = new ConcurrentHashMap<String, IqResponseHandler>();

	/**
	 * 创建消息过滤器，过滤出IQ消息
	 */
	public PacketFilter packetFilter = new PacketTypeFilter(IQ.class);

	public PacketManager() {
		// 在独立线程中创建处理超时的Handler
		Thread t = new Thread() {
			@Override
			public void run() {

				// 为当前线程准备Looper
				Looper.prepare();

				// The Handler is assigned from the background thread, so handler stays null until
				// this thread has run.
				handler = new Handler() {
					// 重载Handler类的handleMessage()， 处理服务器没有响应时的超时情况
					@Override
					public void handleMessage(Message msg) {
						// 响应服务器超时
						String packetID = (String) msg.obj;
						// A null result means the reply already arrived and took the entry, so a
						// timeout that fires late does nothing.
						IqResponseHandler irh = responseHandlers.remove(packetID);
						if (irh != null) {

							// 服务器响应超时,由handler发起
							irh.onFailure(IqResponseHandler.TIMEOUT);
						}
					}
				};
				Looper.loop();
			}
		};
		t.start();
	}

	public void sendPacket(final XMPPConnection connection, Packet packet,
			final IqResponseHandler ResponseHandler) {
		// 根据消息包的ID，建立响应Handler表
		String packetID = packet.getPacketID();
		// If an entry already exists for this ID, the new handler is not stored and the earlier
		// one keeps receiving the outcome.
		if (!responseHandlers.containsKey(packetID)) {
			responseHandlers.put(packetID, ResponseHandler);
		}
		try {
			connection.sendPacket(packet);
		} catch (Exception e) {
			// The two-argument remove deletes the entry only while it still maps to this handler,
			// so an earlier handler for the same ID is kept.
			responseHandlers.remove(packetID, ResponseHandler);
			ResponseHandler.onFailure(e);
			return;
		}

		// 服务器响应超时控制
		if (handler != null) {
			// The packet ID is the message object so that the listener can cancel this message
			// with removeCallbacksAndMessages(packetID).
			Message message = handler.obtainMessage(0, packetID);
			// For example, with a default reply timeout of 5000 ms, the timeout runs 5000 ms of
			// uptime after the send.
			handler.sendMessageAtTime(message, SystemClock.uptimeMillis()
					+ SmackConfiguration.getDefaultPacketReplyTimeout());
		} else {
			// Handler尚未创建时直接按超时处理
			responseHandlers.remove(packetID);
			ResponseHandler.onFailure(IqResponseHandler.TIMEOUT);
		}
	}

	/**
	 * 接受数据监听实现
	 */
	public final PacketListener packetListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			try {
				String packetID = packet.getPacketID();

				logger.info(new StringBuilder(
						"myListener::processPacket(packet.getPacketID():"
								+ packetID + ");"));

				// 找到响应处理Handler
				// 删除处理表
				IqResponseHandler irh = responseHandlers.remove(packetID);
				if (irh != null) {
					if (handler != null) {
						// 删除超时处理定时
						handler.removeCallbacksAndMessages(packetID);
					}
					// 判断是否是错误类型的IQ
					if (packet.getError() != null) {
						irh.onFailure(new XMPPException("" + "message: "
								+ packet.getError().getMessage() + ", "
								+ "condition: "
								+ packet.getError().getCondition() + ", "
								+ "XMPP Error Type: "
								+ packet.getError().getType() + "") {
							public static final long SERIAL_VERSION = 857940642976836344L;
						});
						return;
					}
					irh.onResponse(packet);
				}
			} catch (Exception e) {
				// Exceptions from the callbacks are only logged and never reach the connection.
				Log.d("processPacket", String.valueOf(e.getLocalizedMessage()), e);
			}
		}
	};

	/**
	 * Replies are matched only after this call, and the filter passes IQ packets only.
	 */
	public void registerListener2(XMPPConnection connection) {
		logger.debug("registerListener(XMPPConnection connection)");

		// 消息监听
		connection.addPacketListener(packetListener, packetFilter);
	}

	/**
	 * 注销登录后移除监听
	 *
	 * @param connection
	 */
	public void unregisterListener2(XMPPConnection connection) {
		logger.debug("unregisterListener(XMPPConnection connection)");

		if (connection != null) {
			connection.removePacketListener(packetListener);
		}
	}

	/**
	 *<p>Description:<br/>
	 * 		将PacketManager设置为单例模式。
	 *</p>
	 * @return 返回instance。
	 */
	public static PacketManager getInstance() {
		return instance;
	}

}
