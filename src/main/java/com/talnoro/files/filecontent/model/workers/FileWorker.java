/*
 * Shared base for the file transport's workers, which read a file and turn its records into
 * messages. The constructor registers the worker with the packetiser, which calls back
 * onCompleteMessage for each record; subclasses implement that callback and hasMoreMessages.
 * constructMessage decodes a record with the formatter and stamps the file path and a running
 * record number into the header, while initialise and reset restart the count and check that the
 * file can be read.
 */
package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserListener;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.CharacterSets;
import com.talnoro.utils.EncodingTypes;
import com.talnoro.utils.throwable.GHException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FileWorker
        implements PacketiserListener {
    protected Packetiser       m_packetiser;
    protected File             m_file;
    protected String           m_encodingName;
    /**
     * True until initialise has run; reset sets it again so the next initialise repeats the
     * checks.
     */
    protected boolean          m_initialise;
    /**
     * Counts records built by constructMessage; the first record gets 1 because the count is
     * raised before use.
     */
    protected int              m_recordNo;
    /**
     * Bytes from the latest read; close sets it to -1, which subclasses take as the end.
     */
    protected int              m_bytesRead;
    protected MessageFormatter m_messageFormatter;

    protected FileWorker(Packetiser packetiser, File file, String encoding, MessageFormatter formatter) {
        m_packetiser = packetiser;
        m_packetiser.addPacketiserListener(this);
        m_file = file;

        CharacterSets.Encoding _encoding = CharacterSets.getEncoding(encoding);
        // A name CharacterSets does not recognise is kept as given and used directly for decoding.
        m_encodingName = _encoding == null ? encoding : _encoding.getCharacterSet();

        m_messageFormatter = formatter;
        m_initialise = true;
    }

    protected void initialise() throws GHException {
        if (m_initialise) {
            m_initialise = false;
            m_recordNo = 0;
            m_bytesRead = 0;

            // The readability check runs only once per initialise cycle, since the flag is cleared
            // above.
            if (!m_file.canRead()) {
                throw new GHException(MessageFormat.format(GHMessages.FileWorker_fileNotBeReadException, m_file.getAbsolutePath()));
            }
        }
    }

    public void reset() {
        m_initialise = true;

        try {
            initialise();
        } catch (GHException e) {
            // A file that cannot be read is only printed here; the packetiser is reset regardless.
            e.printStackTrace();
        }

        m_packetiser.reset();
    }

    public void close() {
        m_bytesRead = -1;
    }

    protected A3Message constructMessage(Object byteArray) {
        m_recordNo++;

        A3Message message = new A3Message();
        try {
            // Formatters whose compiled type is byte[] get the raw record; all others get text
            // decoded with the worker's encoding, with a byte order mark taken into account.
            if ("byte[]".equals(m_messageFormatter.getCompiledType())) { //$NON-NLS-1$
                message = m_messageFormatter.decompile(byteArray);
            } else {
                String messageString = null;
                try {
                    messageString = EncodingTypes.convertToStringUsingBom((byte[]) byteArray, m_encodingName);
                } catch (UnsupportedEncodingException e) {
                    onInvalidData(MessageFormat.format(GHMessages.FileWorker_charEncodingNotSupportException,
                            m_encodingName), (byte[]) byteArray);
                    // There is no text to decompile: the message keeps only its header, as when
                    // decompiling fails.
                    throw new GHException(e);
                }

                int messageLen = messageString.length();

                // One trailing line ending is cut, either "\n" or "\r\n": "abc\r\n" gives "abc",
                // "abc\n\n" gives "abc\n", and "abc\r" is kept as it is.
                if ((messageLen > 0) && (messageString.charAt(messageLen - 1) == '\n')) {
                    messageLen--;

                    if ((messageLen > 0) && (messageString.charAt(messageLen - 1) == '\r')) {
                        messageLen--;
                    }
                }

                message = m_messageFormatter.decompile(messageString.substring(0, messageLen));
            }
        } catch (GHException exception) {
            Logger.getLogger(FileWorker.class.getName()).log(Level.SEVERE, null, exception);
        }

        // The header is replaced, so any header the formatter produced gives way to the file name
        // and record number.
        message.setHeader(new DefaultMessage());
        message.getHeader().add(new MessageField(FileTransportConstants.MESSAGE_HEADER_FILE_NAME, m_file.getAbsolutePath()));
        message.getHeader().add(new MessageField("recordNo", m_recordNo)); //$NON-NLS-1$

        return message;
    }

    protected byte[] readSingleRecordInputStream(InputStream inputStream) throws IOException {
        // Reads the stream to its end in 1024-byte chunks; a full chunk is appended as is, a
        // shorter one is trimmed to its length first, and zero-byte reads add nothing. An empty
        // stream yields an empty record.
        byte[] byteArray = new byte[1024];
        ByteBuffer byteBuffer = new ByteBuffer();
        int bytesRead = 0;

        do {
            bytesRead = inputStream.read(byteArray);
            if ((bytesRead > -1)) {
                if (bytesRead == 1024) {
                    byteBuffer.append(byteArray);
                } else if (bytesRead > 0) {
                    byte[] byteArray2 = new byte[bytesRead];
                    System.arraycopy(byteArray, 0, byteArray2, 0, bytesRead);
                    byteBuffer.append(byteArray2);
                }
            }
        } while (bytesRead > -1);

        return byteBuffer.get(byteBuffer.length());
    }

    /**
     * The packetiser hands each record on with its final flag; the workers read the record alone.
     */
    @Override
    public void onCompleteMessage(byte[] bytes, boolean isFinal) {
        // The final flag is dropped and the record goes to the subclass's single-argument method.
        onCompleteMessage(bytes);
    }

    public abstract void onCompleteMessage(byte[] bytes);

    @Override
    public void onInvalidData(String error, byte[] bufferContents) {
    }

    public abstract boolean hasMoreMessages();
}
