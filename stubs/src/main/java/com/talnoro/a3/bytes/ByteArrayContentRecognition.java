// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.bytes;

import com.talnoro.a3.a3utils.contentrecognition.api.AbstractByteArrayContentRecognition;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

/** Recognises bytes that are text: valid UTF-8 with no control characters but tab and line ends. */
public class ByteArrayContentRecognition extends AbstractByteArrayContentRecognition {
    public ByteArrayContentRecognition() {
    }

    @Override
    protected int getConfidence(byte[] contents, String schemaId) {
        try {
            String text = GeneralUtils.convertBytesToString(contents, "UTF-8");
            return text.chars().allMatch(c -> c == '\t' || c == '\r' || c == '\n' || !Character.isISOControl(c)) ? 1 : 0;
        } catch (GHException e) {
            return 0;
        }
    }
}
