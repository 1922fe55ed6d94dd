/*
 * Checks the workers that turn a file's bytes into messages with String bodies. Static workers are
 * drained by iterating them in bodies(), which also closes them. Dynamic workers push each record
 * to a listener as the file grows. A FileTailer run on its own thread is checked for whether it
 * stops, and for whether it leaves the file open, by reading the descriptor links under
 * /proc/self/fd.
 */
package com.talnoro.files.filecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.allbytes.AllAvailableBytesPacketiser;
import com.talnoro.files.filecontent.model.FileTailer;
import com.talnoro.files.filecontent.model.workers.MultipleRecordDynamicFileWorker;
import com.talnoro.files.filecontent.model.workers.MultipleRecordStaticFileWorker;
import com.talnoro.files.filecontent.model.workers.SingleRecordDynamicFileWorker;
import com.talnoro.files.filecontent.model.workers.SingleRecordStaticFileWorker;
import com.talnoro.files.filecontent.model.workers.StaticFileWorker;
import com.talnoro.files.filecontent.packetiser.FilePacketiser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWorkersTest {
    private static final MessageFormatter TEXT = MessageFormatter.of("java.lang.String");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Keeps the body of each non-null message, so a message whose body is null still adds a null
     * entry. The worker is closed once iteration has finished.
     */
    private static List<Object> bodies(StaticFileWorker worker) {
        List<Object> bodies = new ArrayList<>();
        for (Object message : worker) {
            if (message != null) {
                bodies.add(((A3Message) message).getBody());
            }
        }
        worker.close();
        return bodies;
    }

    @Test(timeout = 10000)
    public void readsAFileRecordByRecordToItsUnterminatedLastRecord() throws Exception {
        StringBuilder text = new StringBuilder();
        // Each line is "recordN--\n", which is 10 bytes, so 102 lines make 1020 bytes and "last"
        // brings the file to 1024.
        for (int i = 0; i < 102; i++) {
            text.append("record").append(i % 10).append("--\n");
        }
        text.append("last");
        File file = tmp.newFile("records.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // Pins the file at exactly 1024 bytes, so the unterminated last record ends right at that
        // size.
        assertEquals(1024, file.length());

        List<Object> records = bodies(new MultipleRecordStaticFileWorker(FilePacketiser.createNewLineInstance(), file, "UTF-8", TEXT));
        // 102 newline-terminated records plus the unterminated "last" give 103 bodies. The first
        // body, "record0--", shows that the newline is not part of a record.
        assertEquals(103, records.size());
        assertEquals("record0--|last", records.get(0) + "|" + records.get(102));
        // The all-available-bytes packetiser with a single-record worker yields the whole text as
        // one body.
        assertEquals(List.of(text.toString()), bodies(new SingleRecordStaticFileWorker(new AllAvailableBytesPacketiser(), file, "UTF-8", TEXT)));

        // records in an encoding the runtime lacks come without a body
        Files.write(file.toPath(), "a\nb".getBytes(StandardCharsets.UTF_8));
        // Both "a" and the unterminated "b" still produce messages, and bodies() keeps their null
        // bodies.
        assertEquals(Arrays.asList(null, null), bodies(new MultipleRecordStaticFileWorker(FilePacketiser.createNewLineInstance(), file, "x-no-such-charset", TEXT)));
    }

    @Test(timeout = 10000)
    public void followsAGrowingFile() throws Exception {
        File file = tmp.newFile("growing.txt");
        Files.write(file.toPath(), "one\n".getBytes(StandardCharsets.UTF_8));
        BlockingQueue<Object> delivered = new LinkedBlockingQueue<>();
        // The listener queues each body. Each poll waits at most 5 seconds and returns null on
        // timeout, which fails the assert instead of hanging the test.
        MultipleRecordDynamicFileWorker worker = new MultipleRecordDynamicFileWorker(FilePacketiser.createNewLineInstance(), file, "UTF-8", TEXT,
                event -> delivered.add(event.getMessage().getBody()), true);
        assertEquals("one", delivered.poll(5, TimeUnit.SECONDS));
        // Appends a second line, which the already-running worker has to notice on its own.
        Files.write(file.toPath(), "two\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        assertEquals("two", delivered.poll(5, TimeUnit.SECONDS));
        worker.close();

        new SingleRecordDynamicFileWorker(new AllAvailableBytesPacketiser(), file, "UTF-8", TEXT, event -> delivered.add(event.getMessage().getBody()));
        // The file now holds "one\ntwo\n", and the single body that is expected lacks the final
        // newline.
        assertEquals("one\ntwo", delivered.poll(5, TimeUnit.SECONDS));

        // a tailer stopped before it starts does not start
        FileTailer tailer = new FileTailer(file);
        tailer.stopTailing();
        Thread thread = new Thread(tailer);
        thread.start();
        // Waits at most 3 seconds; a thread that is still alive after that means run() did not
        // return.
        thread.join(3000);
        assertFalse(thread.isAlive());

        // a tailer whose listener fails stops and lets go of the file
        File failing = tmp.newFile("failing.txt");
        Files.write(failing.toPath(), "one\n".getBytes(StandardCharsets.UTF_8));
        tailer = new FileTailer(failing);
        // The listener throws on the first data it gets, so the tailer's run has to end and
        // release the file.
        tailer.addFileTailerListener((data, length) -> {
            throw new Packetiser.PacketiserProcessingException("refused");
        });
        thread = new Thread(tailer);
        thread.start();
        thread.join(3000);
        assertFalse(thread.isAlive());
        // The real path resolves links, so it can be compared with the absolute targets of the
        // descriptor links.
        Path path = failing.toPath().toRealPath();
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            // Any target that could not be read is null, and path::equals(null) is false, so such
            // descriptors never match.
            assertFalse(descriptors.map(FileWorkersTest::target).anyMatch(path::equals));
        }
    }

    /** The file that an open descriptor of this process refers to, or null. */
    private static Path target(Path descriptor) {
        try {
            // A read can fail, for example when a descriptor closes between the listing and this
            // read.
            return Files.readSymbolicLink(descriptor);
        } catch (IOException e) {
            return null;
        }
    }
}
