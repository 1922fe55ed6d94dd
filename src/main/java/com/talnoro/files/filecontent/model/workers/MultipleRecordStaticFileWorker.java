/*
 * Reads a whole file through the packetiser and queues one message per record, a call to
 * readInputStream at a time.
 */
package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.packetiser.Packetiser;

import java.io.File;
import java.io.IOException;

public class MultipleRecordStaticFileWorker
        extends StaticFileWorker {

    public MultipleRecordStaticFileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter) {
        super(packetiser, file, encoding, formatter);
    }

    @Override
    protected void readInputStream() throws IOException {
        // Reads 1024 bytes at a time and stops once a record has been queued or the end is
        // reached, so a call may leave the rest of the file for a later call. A read shorter than
        // 1024 bytes is taken as the end and passed as final: for a 1500-byte file the reads
        // return 1024 then 476, the second being final; for 2048 bytes both reads are full, the
        // third returns -1, and the flush below sends an empty final chunk.
        byte[] byteArray = new byte[1024];
        boolean eof = false;
        do {
            m_bytesRead = m_inputStream.read(byteArray);
            if ((m_bytesRead > -1)) {
                eof = (m_bytesRead < 1024);

                try {
                    m_packetiser.processBytes(byteArray, m_bytesRead, eof);
                } catch (Packetiser.PacketiserProcessingException e) {
                    // Wrap as an IOException.
                    throw new IOException(e);
                }

                if (eof) {
                    m_bytesRead = -1;
                }
            }
        } while ((m_bytesRead > -1) && (m_messageQueue.isEmpty()));

        // Handle the left over bytes from Packetiser.processBytes: when the end of the file came
        // without a short read, the last record has not been flushed yet.
        if ((m_bytesRead == -1) && eof == false) {
            try {
                m_packetiser.processBytes(byteArray, 0, true);
            } catch (Packetiser.PacketiserProcessingException e) {
                // Wrap as an IOException.
                throw new IOException(e);
            }
        }
    }

    @Override
    public void onCompleteMessage(byte[] byteArray) {
        A3Message message = constructMessage(byteArray);
        // Records collect in the queue; the loop in readInputStream ends once the queue is no
        // longer empty.
        m_messageQueue.offer(message);
    }
}
