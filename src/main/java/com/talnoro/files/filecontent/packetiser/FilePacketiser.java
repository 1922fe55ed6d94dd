package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;

/**
 * Turns a byte stream into messages: either the whole buffered content at once (ENTIRE) or one
 * message per line (LINE).
 */
public class FilePacketiser extends Packetiser {
    static public final String TYPE = "File"; //$NON-NLS-1$
    private final static String TYPE_CONFIG_VALUE = "File"; //$NON-NLS-1$

    private FilePacketiserTypes.Type m_type = FilePacketiserTypes.getDefault();

    private final static byte[] CR = {13};
    private final static byte[] LF = {10};

    /**
     * Set when a line ended at a CR that was the last byte buffered, so an LF that starts the next
     * chunk is the rest of that delimiter.
     */
    private boolean m_skipLF;

    @Override
	public String getPacketiserType() {
        return TYPE;
    }

    public FilePacketiserTypes.Type getType() {
        return m_type;
    }

    public void setType(FilePacketiserTypes.Type type) {
        m_type = type;
    }

	protected void restoreSettingsState(Config config) {
        m_type = FilePacketiserTypes.getType(config.getString(TYPE_CONFIG_VALUE, FilePacketiserTypes.getDefault().getSetting()));
    }

	protected void saveSettingsState(Config config) {
        config.set(TYPE_CONFIG_VALUE, m_type.getSetting());
    }

    @Override
	public void processBytes(byte[] bytes, boolean flush) {
        // A null chunk adds nothing, so the recursive calls below just rescan what is already
        // buffered.
        if (bytes != null) m_rawData.append(bytes);

        // ENTIRE sends everything buffered on every call, flush or not, and then clears the
        // buffer.
        if (m_type == FilePacketiserTypes.Type.ENTIRE) {
            fireOnCompleteMessage(m_rawData.get(m_rawData.length()), flush);
            m_rawData.delete(m_rawData.length());
        } else if (m_type == FilePacketiserTypes.Type.LINE) {
        	if (m_skipLF && m_rawData.length() > 0) {
        		m_skipLF = false;
        		if (m_rawData.charAt(0) == '\n') {
        			m_rawData.delete(1);
        		}
        	}
        	// allow for CR, LF, CRLF scenarios: a line ends at whichever of CR and LF comes first
        	int pos = m_rawData.indexOf(CR, 0);
        	int lfPos = m_rawData.indexOf(LF, 0);
        	if (pos != -1 && (lfPos == -1 || pos < lfPos)) {
        		// we have a message
        		fireOnCompleteMessage(m_rawData.get(pos), false);
        		// A CR followed by an LF is one delimiter, so both bytes are dropped with the
        		// line; the LF may come with the next chunk.
        		m_skipLF = pos + 1 == m_rawData.length();
        		if (pos + 1 < m_rawData.length() && m_rawData.charAt(pos + 1) == '\n') {
        			pos++;
        		}
        		// delete message
        		m_rawData.delete(pos + 1);
        		// Each pass takes off one line. Recursing handles any further lines in the same
        		// chunk and passes the flush through.
        		processBytes(null, flush);
        	} else {
        		pos = lfPos;
        		if (pos > -1) {
	        		// we have a message
	        		fireOnCompleteMessage(m_rawData.get(pos), false);
	        		// delete message
	        		m_rawData.delete(pos + 1);
	        		processBytes(null, flush);
        		} else if (flush) {
            		fireOnCompleteMessage(m_rawData.get(m_rawData.length()), true);
            		m_rawData.delete(m_rawData.length());
        		}
        	}
        }
    }

    @Override
    public void reset() {
        super.reset();
        m_skipLF = false;
    }

    /**
     * Packetiser commonly used to split up files by carriage return/line feed delimiters.
     *
     * @return a {@link FilePacketiser} that processes each line on a stream as a separate message
     */
	public static FilePacketiser createNewLineInstance() {
		FilePacketiser fp = new FilePacketiser();
		fp.setType(FilePacketiserTypes.Type.LINE);
		return fp;
	}
}
