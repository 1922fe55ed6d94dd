/*
 * Checks the file packetisers: that the plugin factory and config panels give a FilePacketiser or
 * NoContentPacketiser for their types, and how each one splits incoming bytes into messages. The
 * parts helper feeds the chunks and lists each completed message.
 */
package com.talnoro.files.filecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserFactory;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.filecontent.packetiser.FilePacketiser;
import com.talnoro.files.filecontent.packetiser.FilePacketiserTypes;
import com.talnoro.files.filecontent.packetiser.NoContentPacketiser;

import example.ExampleHost;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FilePacketiserTest {

    /** The messages the packetiser makes of the chunks, flushed at the last; "+" marks a final one. */
    private static String parts(Packetiser packetiser, String... chunks) {
        List<String> parts = new ArrayList<>();
        packetiser.addPacketiserListener(new com.talnoro.a3.packetiser.PacketiserListener() {
            @Override
            public void onCompleteMessage(byte[] data, boolean isFinal) {
                parts.add(new String(data, StandardCharsets.UTF_8) + (isFinal ? "+" : ""));
            }

            // Invalid data is ignored, so only completed messages appear in the returned list.
            @Override
            public void onInvalidData(String error, byte[] bufferContents) {
            }
        });
        for (int i = 0; i < chunks.length; i++) {
            packetiser.processBytes(chunks[i].getBytes(StandardCharsets.UTF_8), i == chunks.length - 1);
        }
        return parts.toString();
    }

    @Test
    public void theFileAndNonePacketisersAreOfferedWithTheirPanels() throws Exception {
        // The plugins are loaded first so the factory and the panel lookup know the File and None
        // types.
        new ExampleHost().load();
        PacketiserFactory factory = A3PacketiserUtils.getFactoryForAllTypes();
        Config config = new SimpleXMLConfig("packetiser");
        config.set(Packetiser.TYPE_CONFIG, FilePacketiser.TYPE);
        // The File setting set to Line selects splitting by line.
        config.set("File", "Line");
        assertEquals(FilePacketiserTypes.Type.LINE, ((FilePacketiser) factory.create(config)).getType());
        assertEquals(FilePacketiserTypes.Type.LINE, ((FilePacketiser) A3PacketiserUtils.getPlugin(FilePacketiser.TYPE).getConfigPanel(config).getPacketiser()).getType());
        assertTrue(factory.create(NoContentPacketiser.TYPE) instanceof NoContentPacketiser);
        assertTrue(A3PacketiserUtils.getPlugin(NoContentPacketiser.TYPE).getConfigPanel(config).getPacketiser() instanceof NoContentPacketiser);
    }

    @Test
    public void aLineEndsAtItsFirstCrOrLfAndTheWholeOrNothingIsTheOtherChoice() {
        // \r\n after b is one line end but \n\r after c is two, so an empty line appears before d,
        // which is flushed as the final part.
        assertEquals("[a, b, c, , d+]", parts(FilePacketiser.createNewLineInstance(), "a\nb\r\nc\n\rd"));
        // A CR at the end of one chunk and an LF at the start of the next still end a single line.
        assertEquals("[a, b+]", parts(FilePacketiser.createNewLineInstance(), "a\r", "\nb"));
        // The plain FilePacketiser keeps the whole content as one final message, while
        // NoContentPacketiser produces none.
        assertEquals("[a\nb+]", parts(new FilePacketiser(), "a\nb"));
        assertEquals("[]", parts(new NoContentPacketiser(), "a\nb"));
    }
}
