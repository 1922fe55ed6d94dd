package com.talnoro.files.schema.expander;

public interface RecordProcessingEngine {

	/**
	 * readCachedPackets passes isLast as true only for the last cached packet.
	 */
	public boolean consume(boolean isLast) throws Exception;

	public void addRecordListener(RecordListener listener);

	public void removeRecordListener(RecordListener listener);
}
