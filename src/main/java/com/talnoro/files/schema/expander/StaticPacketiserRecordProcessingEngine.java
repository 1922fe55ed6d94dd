package com.talnoro.files.schema.expander;

import com.talnoro.files.schema.FileSchemaEntry;
import com.talnoro.files.schema.RecordEntry;

import java.util.Iterator;
import java.util.List;

/**
 * This implementation of the processing engine makes use of the packetiser by
 * maintaining a static array of bytes that is read out into each of the record
 * entries during the sub processing outside this class.
 *
 * The static byte array is setup via a call to readCachedPackets for a list of cached
 * packet objects received from the packetiser.
 *
 */
public class StaticPacketiserRecordProcessingEngine extends AbstractRecordProcessingEngine {

	private final RecordMFNSupport m_support;
	private final ByteMemory m_byteMemory;

	public StaticPacketiserRecordProcessingEngine(
			List<FileSchemaEntry> childEntries,
			RecordMFNSupport support) {
		super(childEntries);
		m_support = support;
		// This instance owns a fresh ByteMemory. Child engines receive this same holder through
		// createInstance.
		m_byteMemory = new ByteMemory();
	}

	public StaticPacketiserRecordProcessingEngine(
			List<FileSchemaEntry> childEntries,
			RecordMFNSupport support,
			ByteMemory byteMemory) {
		super(childEntries);
		m_support = support;
		m_byteMemory = byteMemory;
	}

	@Override
	protected RecordData createDataObject(RecordEntry entry) {
		return createRecordData(
				getPrimitiveType(entry),
				entry.getNodeFormatId(),
				entry.getSchemaId(),
				entry.getRootId(),
				m_byteMemory.get(),
				m_support
				);
	}

	@Override
	protected byte[] getBytes() {
		return m_byteMemory.get();
	}

	@Override
	protected void clearBytes() {
		m_byteMemory.clear();
	}

	@Override
	protected void commit(RecordData data) {
		// Dropping the bytes once a record is committed stops the same packet from being read into
		// another record.
		m_byteMemory.clear();
	}

	@Override
	protected AbstractRecordProcessingEngine createInstance(	List<FileSchemaEntry> entries) {
		// The child shares m_byteMemory, so nested entries read the packet set by
		// readCachedPackets. A commit or clear in any of them empties it for all.
		return new StaticPacketiserRecordProcessingEngine(entries,
														  m_support,
														  m_byteMemory
				);
	}

	/**
	 * A mutable holder rather than a plain field, so every engine created from one parent sees the
	 * same current packet.
	 */
	private static class ByteMemory {
		private byte[] m_byteMemory;

		public byte[] get() {
			return m_byteMemory;
		}

		public void set(byte[] message) {
			m_byteMemory = message;
		}

		public void clear() {
			m_byteMemory = null;
		}
	}

	/**
	 * Read and call consume for all cached packets passed in the given iterable
	 * @param cache list of cached packets to be sent through the record processing engine
	 */
	public void readCachedPackets(Iterable<PacketCache.CachedPacket> cache) {

		Iterator<PacketCache.CachedPacket> iterator = cache.iterator();
		while (iterator.hasNext()) {
			PacketCache.CachedPacket cachedPacket = iterator.next();
			// Each packet replaces the bytes before consume, so only one packet is held at a time.
			m_byteMemory.set(cachedPacket.getMessage());

			try
			{
				// isLast is true only for the final packet, when no further bytes can arrive.
				consume(!iterator.hasNext());
			}
			catch (Exception e)
			{
				// A failing packet is printed and the loop carries on with the next one.
				e.printStackTrace();
			}
		}

	}

}
