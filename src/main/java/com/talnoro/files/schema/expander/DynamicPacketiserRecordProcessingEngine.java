/*
 * Cuts records out of one byte array by asking each entry's schema source, which must be a
 * PacketPeeker, for the length of the next packet. readRecords loads the bytes, calls consume
 * until the input is empty or nothing matches, and reports what is left as unknown data. A
 * ByteMemory holds the unread input and the pending record slice, and commit removes that slice
 * from the front of the input. Nested group engines share the same ByteMemory, so they read from
 * the same position.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchemaEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.SchemaSource;

import java.text.MessageFormat;
import java.util.List;

public class DynamicPacketiserRecordProcessingEngine extends AbstractRecordProcessingEngine {

    private final RecordMFNSupport m_support;
    private final ByteMemory m_byteMemory;
    private final SchemaProvider m_schemaProvider;

    /**
     * m_rawData is the unread input. m_byteMemory is a candidate slice peeked from its front,
     * which is not yet removed.
     */
    private static class ByteMemory {
        private byte[] m_byteMemory;

        private ByteBuffer m_rawData;

        public byte[] get() {
            return m_byteMemory;
        }

        public byte[] getAll() {
            return this.m_rawData.get(m_rawData.length());
        }

        /**
         * Copies the first length bytes without deleting them, so a record that fails to validate
         * leaves the input untouched.
         */
        public void set(int length) {
            m_byteMemory = this.m_rawData.get(length);
        }

        /**
         * Advances the input by the candidate's length and does nothing when there is no
         * candidate.
         */
        public void release() {
            if (m_byteMemory != null) {
                m_rawData.delete(m_byteMemory.length);
            }
            m_byteMemory = null;
        }

        public boolean isEmpty() {
            if (m_rawData.length() == 0) {
                return true;
            }
            return false;
        }

        public byte[] flush() {
            int length = this.m_rawData.length();
            byte[] bs = this.m_rawData.get(length);
            this.m_rawData.delete(length);
            return bs;
        }

        public void setBuffer(byte[] bytes) {
            this.m_rawData = new ByteBuffer();
            this.m_rawData.append(bytes);
        }

        /**
         * Forgets the candidate but keeps the input.
         */
        public void clear() {
            m_byteMemory = null;
        }
    }

    public DynamicPacketiserRecordProcessingEngine(List<FileSchemaEntry> entries, RecordMFNSupport support, SchemaProvider schemaProvider) {
        super(entries);
        m_support = support;
        m_schemaProvider = schemaProvider;

        m_byteMemory = new ByteMemory();
    }

    /**
     * Used by createInstance so that a nested group engine consumes from the same buffer.
     */
    public DynamicPacketiserRecordProcessingEngine(List<FileSchemaEntry> entries, RecordMFNSupport support, SchemaProvider schemaProvider, ByteMemory byteMemory) {
        super(entries);
        m_support = support;
        m_schemaProvider = schemaProvider;
        this.m_byteMemory = byteMemory;
    }

    @Override
    protected boolean isBodyRepeating() {
        return false;
    }

    @Override
    protected RecordData createDataObject(RecordEntry entry) {
        SchemaSource schemaSource = m_schemaProvider.getSource(entry.getSchemaId());
        if (schemaSource instanceof PacketPeeker) {
            // The peeker sees all the remaining input. When it returns -1 the candidate is left as
            // it is, which is null after a commit or a clear.
            int length = ((PacketPeeker) schemaSource).getNextPacketLength(m_byteMemory.getAll());

            if (length != -1) {
                m_byteMemory.set(length);
            }

            return createRecordData(getPrimitiveType(entry), entry.getNodeFormatId(), entry.getSchemaId(), entry.getRootId(), m_byteMemory.get(), m_support);
        } else {
            // Any source that cannot peek packet lengths stops processing with the schema id in
            // the message.
            throw new RuntimeException(MessageFormat.format(GHMessages.DynamicPacketiserRecordProcessingEngine_noDynamicLengthIdentification, entry.getSchemaId()));
        }
    }

    @Override
    protected byte[] getBytes() {
        return m_byteMemory.get();
    }

    @Override
    protected AbstractRecordProcessingEngine createInstance(List<FileSchemaEntry> entries) {
        return new DynamicPacketiserRecordProcessingEngine(entries, m_support, m_schemaProvider, m_byteMemory);
    }

    public void readRecords(byte[] bytes) {
        // Each call replaces the buffer, so bytes left over from an earlier call are not carried
        // forward.
        m_byteMemory.setBuffer(bytes);
        while (!m_byteMemory.isEmpty()) {
            if (!consume(false)) {
                break;
            }
        }

        // Whatever was not matched is taken out of the buffer and passed to listeners as unknown
        // data.
        byte[] flush = m_byteMemory.flush();
        if (flush.length > 0) {
            fireUnknownData(flush);
        }
    }

    @Override
    protected void clearBytes() {
        m_byteMemory.clear();
    }

    @Override
    protected void commit(RecordData data) {
        // Runs after the listeners and moves the input past the record that was just accepted.
        m_byteMemory.release();
    }
}
