/*
 * Splits a byte array into packets once, at construction, by listening to a packetiser while it
 * processes all the bytes. Each complete message or invalid-data chunk is stored in two parallel
 * lists, with a null error for good packets. The first offset complete messages are skipped.
 * Iterating yields CachedPacket views that read those lists by index.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PacketCache implements PacketiserListener, Iterable<PacketCache.CachedPacket>
{
    /**
     * Parallel to m_errors: index i in both lists describes the same packet, so the two lists
     * always grow together.
     */
    List<byte[]>m_payLoads = new ArrayList<byte[]>();
    List<String> m_errors = new ArrayList<String>();
    /**
     * Counts down the complete messages still to be skipped.
     */
    private int m_offset = 0;

    public PacketCache( Packetiser packetiser, byte[] bA) throws Packetiser.PacketiserProcessingException
    {
        this(packetiser, bA, 0);
    }

    public PacketCache( Packetiser packetiser, InputStream is) throws Packetiser.PacketiserProcessingException
    {
        this(packetiser, X_getBytesFromStream(is), 0);
    }

    /**
     * The listener is removed in finally, so the packetiser stops calling this cache even if
     * processing throws.
     */
    public PacketCache( Packetiser packetiser, byte[] bA, int offset) throws Packetiser.PacketiserProcessingException
    {
        m_offset = offset;
        packetiser.addPacketiserListener(this);
        try {
            packetiser.processBytes(bA, true);
        } finally {
            packetiser.removePacketiserListener(this);
        }
    }

    @Override
    public void onCompleteMessage(byte[] payload, boolean partial) {
        // With offset 2, the first two complete messages are dropped and the third is stored.
        // Invalid data never counts against the offset and is always stored.
        if (m_offset == 0){
            m_payLoads.add(payload);
            m_errors.add(null);
        } else {
            m_offset--;
        }
    }

    @Override
    public void onInvalidData(String errMsg, byte[] bufferContents) {
        m_payLoads.add(bufferContents);
        m_errors.add(errMsg);
    }

    @Override
    public Iterator<CachedPacket> iterator() {
        return new MessageIterator();
    }

    /**
     * The index starts at -1 so the first next() returns packet 0. next() does not check bounds,
     * so the accessors of a packet past the end throw IndexOutOfBoundsException.
     */
    private class MessageIterator implements Iterator<CachedPacket>{
        private int m_index = -1;

        @Override
        public boolean hasNext() {
            int i = m_index+1;
            if (i < m_payLoads.size()){
                return true;
            }
            return false;
        }

        @Override
        public CachedPacket next() {
            m_index++;
            return new CachedPacket(m_index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }


    /**
     * Holds only an index, and reads the cache's lists on each call.
     */
    public class CachedPacket {
        private final int m_index;
        public CachedPacket(int index){
            m_index = index;
        }
        public boolean isErr(){
            if (PacketCache.this.m_errors.get(m_index) != null){
                return true;
            }
            return false;
        }
        /**
         * @return the message (payload)
         */
        public byte[] getMessage(){
            return PacketCache.this.m_payLoads.get(m_index);
        }
        public String getErrMessage(){
            return PacketCache.this.m_errors.get(m_index);
        }
    }

    /**
     * Reads in 1024-byte chunks; a short read, say 300 bytes, appends only a 300-byte copy. Read
     * errors are logged and not rethrown, and the stream is left open.
     */
    private static byte[] X_getBytesFromStream( InputStream is )
    {
        ByteBuffer buf = new ByteBuffer();
        byte[] bytes = new byte[1024];
        int read = -1;
        try{
            while((read = is.read(bytes)) != -1){
                if (read < bytes.length){
                    byte[] chop = Arrays.copyOfRange(bytes, 0, read);
                    buf.append(chop);
                } else {
                    buf.append(bytes);
                }
            }
        } catch (Exception e){
            Logger.getLogger(PacketCache.class.getName()).log(Level.SEVERE, null, e);
        }
        return buf.get(buf.length());
    }
}
