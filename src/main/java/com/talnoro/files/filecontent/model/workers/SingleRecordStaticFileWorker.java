package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.packetiser.Packetiser;

import java.io.File;
import java.io.IOException;

public class SingleRecordStaticFileWorker
        extends StaticFileWorker {

    public SingleRecordStaticFileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter) {
        super(packetiser, file, encoding, formatter);
    }

    @Override
    protected void readInputStream() throws IOException {
        // The whole stream becomes one record, so the one call queues exactly one message and
        // leaves the stream at its end.
        onCompleteMessage(readSingleRecordInputStream(m_inputStream));
        m_bytesRead = -1;
    }

    @Override
    public void onCompleteMessage(byte[] byteArray) {
        A3Message message = constructMessage(byteArray);
        m_messageQueue.offer(message);
    }
}
