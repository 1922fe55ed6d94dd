/*
 * Scores how well a byte array fits one record layout, for content recognition. FixedWidth layouts
 * score 8 when the content length equals the total field length, or, for variable-length layouts,
 * when the content starts with the first field's default value. Custom layouts score 5 when a
 * packetiser built from their options can see a complete next packet. Every other outcome scores
 * 0.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.contentrecognition.api.AbstractByteArrayContentRecognition;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.records.custom.CustomRecordLayoutOptions;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.io.UnsupportedEncodingException;

public class RecordLayoutContentRecogniser extends AbstractByteArrayContentRecognition {

    private final RecordLayout m_recordLayout;

    public RecordLayoutContentRecogniser(final RecordLayout recordLayout) {
        m_recordLayout = recordLayout;
    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    protected int getConfidence(final byte[] contents, final String schemaId) {
        switch (m_recordLayout.getType()) {
        case FixedWidth: {
            if (m_recordLayout.isFixedLength()) {
                // For BYTES data, length is the raw byte count. For STRING data, it is recomputed
                // in code points: for example, héllo is 6 bytes in UTF-8 but 5 code points, and
                // the 5 is what gets compared with the field lengths.
                int length = contents.length;
                FixedWidthRecordLayoutOptions opt = (FixedWidthRecordLayoutOptions) m_recordLayout.getOptions();
                if (opt.getDataType() == RecordLayoutDataType.STRING) {
                    try {
                        final String text = new String(contents, opt.getEncoding());
                        length = text.codePointCount(0, text.length());
                    } catch (UnsupportedEncodingException e) {
                        return 0;
                    }
                }
                if (m_recordLayout.isCorrectLength(length)) {
                    return 8;
                }
            } else {
                // If the fixed width has optional fields, it can only be recognized if the default(first) field is populated and matches completely to the first field.
                if(m_recordLayout.canMatchADefaultValue(contents)) {
                    return 8;
                }
            }
            break;
        }
        case Custom: {
            // The packetiser is rebuilt from the layout's saved packetiser state on every call.
            final Config config = new SimpleXMLConfig();
            final CustomRecordLayoutOptions options = (CustomRecordLayoutOptions) m_recordLayout.getOptions();
            options.savePacketiserState(config);
            final Packetiser pkt = A3PacketiserUtils.getFactoryForAllTypes().create(config);
            if (pkt instanceof PacketPeeker) {
                try {
                    final int nextPacketLength = ((PacketPeeker) pkt).getNextPacketLength(contents);
                    // Any positive length counts as a match, and any exception while peeking
                    // leaves confidence at 0.
                    if (nextPacketLength > 0) {
                        return 5;
                    }
                } catch (final Exception e) {
                    // return 0 confidence
                }
            }
            break;
        }
        default: {
            // return 0 confidence
        }
        }
        return 0;
    }
}
