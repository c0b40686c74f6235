/*
 * Sync message packet: both data-carrying constructors pass the fixed type code 99 to BasePacket,
 * and createEmpty returns a blank SyncPacket of the same type.
 */
package unnamed;

import java.util.List;

public class SyncPacket extends BasePacket {
	public static final long serialVersionUID = -2100754352801658722L;

	public SyncPacket(){
		super();
	}
	
	public SyncPacket(PacketHeader ph, int packetNumber, long timeStamp, List frameBuffers){
		super(ph, 99, packetNumber, timeStamp, frameBuffers);
	}
	
	public SyncPacket(PacketHeader ph, int packetNumber, long timeStamp, String addData){
		super(ph, 99, packetNumber, timeStamp, addData);
	}

	@Override
	public Packet2 createEmpty() {
		return new SyncPacket();
	}
}
