/*
 * Reads the whole file as one record and passes it, stamped with its time of receipt, to the
 * transport listener during construction. The superclass starts a tailer that skips the existing
 * contents, and the constructor's close stops it once the file has been read, so no further
 * messages follow.
 */
package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportEvent;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.GHDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SingleRecordDynamicFileWorker
        extends DynamicFileWorker {

    protected InputStream       m_inputStream;

    /**
     * The whole file is read once here and sent as a single message, then the file and the worker
     * are closed. Any exception is swallowed, so construction never fails.
     */
    public SingleRecordDynamicFileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter, TransportListener listener) {
        super(packetiser, file, encoding, formatter, listener, false);

        try {
            m_inputStream = new FileInputStream(m_file);
            // readSingleRecordInputStream bypasses the packetiser, so the file's full contents
            // become exactly one message whatever record boundaries they hold.
            onCompleteMessage(readSingleRecordInputStream(m_inputStream));
        } catch (Exception e) {
        } finally {
            // close runs whether or not the read succeeded and stops the tailer started by the
            // superclass constructor.
            close();
            try {
                if (m_inputStream != null) {
                    m_inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onCompleteMessage(byte[] byteArray) {
        long recdTimestamp = System.currentTimeMillis();
        A3Message message = constructMessage(byteArray);
        message.getHeader().add(new MessageField("rcvdTimestamp", GHDate.createDateTime(recdTimestamp), NativeTypes.DATETIME.getType())); //$NON-NLS-1$
        TransportEvent event = new TransportEvent(this, message, FileTransportConstants.FILE_TRANSPORT_NAME);
        listener.onMessage(event);
    }

    @Override
    public boolean hasMoreMessages() {
        return false;
    }
}
