/*
 * Base for workers that follow a file as it grows: the constructor starts a FileTailer on its own
 * thread, which hands each new chunk to receiveNewFileData, where it goes through the packetiser;
 * completed records come back through onCompleteMessage in the subclass. close stops the tailer
 * and unhooks this worker.
 */
package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.files.filecontent.model.FileTailer;
import com.talnoro.files.filecontent.model.FileTailerListener;

import java.io.File;

public abstract class DynamicFileWorker
extends FileWorker
implements FileTailerListener {
    protected FileTailer        fileTailer;
    protected TransportListener listener;

    public DynamicFileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter, TransportListener listener, boolean includeExistingContents) {
        super(packetiser, file, encoding,formatter);
        fileTailer = new FileTailer(file, includeExistingContents);
        fileTailer.addFileTailerListener(this);
        this.listener = listener;
        Thread thread = new Thread(fileTailer);
        thread.start();
    }

    @Override
    public void receiveNewFileData(byte[] data, int length) throws Packetiser.PacketiserProcessingException {
        // m_bytesRead holds the chunk length only while the packetiser works on it and is set back
        // to 0 afterwards, so it stays at or above zero until close sets -1.
        m_bytesRead = length;
        m_packetiser.processBytes(data, length, false);
        m_bytesRead = 0;
    }

    @Override
    public void close() {
        super.close();
        fileTailer.stopTailing();
        fileTailer.removeFileTailerListener(this);
    }
}
