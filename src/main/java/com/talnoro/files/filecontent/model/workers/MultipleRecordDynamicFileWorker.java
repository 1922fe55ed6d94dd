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

/**
 * Follows a growing file and passes each record the packetiser completes to the transport listener
 * as soon as it arrives. Every message is stamped with its time of receipt, next to the file name
 * and record number added by constructMessage.
 */
public class MultipleRecordDynamicFileWorker
        extends DynamicFileWorker {

    public MultipleRecordDynamicFileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter, TransportListener listener, boolean includeExistingContents) {
        super(packetiser, file, encoding, formatter, listener, includeExistingContents);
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
        // m_bytesRead is only ever -1 after close, so this reports more messages for as long as
        // the file is being followed.
        if (m_bytesRead > -1) {
            return true;
        }

        return false;
    }
}
