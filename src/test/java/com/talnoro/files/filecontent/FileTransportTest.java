/*
 * Exercises the file transport through ExampleHost against real temporary folders: reading its
 * settings, publishing into files, receiving and subscribing to files, splitting a file into
 * parts, and testing the configured folder. Each test writes .flt transport resources into the
 * project folder with the transport helper, and data files into the in folder. publish and receive
 * calls go through the host, while the part, validation, retry and subscription tests create the
 * Transport and an ExampleRun themselves to call receive and the listeners directly.
 */
package com.talnoro.files.filecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportEvent;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.model.FileTransport;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.runtime.actions.ValidateAction;
import com.talnoro.utils.Wait;
import com.talnoro.utils.throwable.GHException;

import example.ExampleHost;
import example.ExampleProject;
import example.ExampleRun;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTransportTest {
    /**
     * Each test gets its own project and in folders under this root, created in setUp.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ExampleHost host = new ExampleHost();
    private File project;
    private File in;

    @Before
    public void setUp() throws Exception {
        // The plugins must be loaded before any project is opened.
        host.load();
        project = tmp.newFolder("project");
        in = tmp.newFolder("in");
    }

    /**
     * For example, transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\"") writes a
     * transport element with that directory and the attributes as given.
     */
    private void transport(String name, String directory, String attributes) throws IOException {
        write(new File(project, name), "<transport directory=\"" + directory + "\" " + attributes + "/>");
    }

    private static File write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The named header child must exist, or getChild's result is dereferenced as null.
     */
    private static Object header(A3Message message, String name) {
        return message.getHeader().getChild(name).getValue();
    }

    private Transport create(ExampleProject p, String name) throws GHException {
        return ((TransportDefinition) host.resource(p, name)).createTransport();
    }

    @Test
    public void createsTheTransportFromItsSettingsAndDescribesIt() throws Exception {
        write(new File(project, "t.flt"), "<transport directory=\"" + in + "\" fileNamePattern=\"*.csv\" encoding=\"UTF-16\" newLineChoice=\"CRLF\""
                + " lastModificationDelay=\"5\" packetiserType=\"File\" File=\"Line\"><fileSchemaRef id=\"s.str\"/></transport>");
        write(new File(project, "old.flt"), "<transport filename=\"" + in + "/x.txt\"/>");
        ExampleProject p = host.openProject(project);
        TransportDefinition definition = (TransportDefinition) host.resource(p, "t.flt");
        FileTransport transport = (FileTransport) definition.createTransport();
        FileTransportConfig config = transport.getTransportConfig();
        // Every setting is read back in one joined string; ignoring the modification time is false
        // because a delay is given.
        assertEquals(in.getPath() + "|*.csv|UTF-16|CRLF|5|false|Split", config.getDirectory() + "|" + config.getFileNamePattern() + "|" + config.getEncoding()
                + "|" + config.getNewLineChoice() + "|" + config.getLastModificationDelay() + "|" + config.isIgnoreLastModification() + "|" + config.getPacketiserType());
        assertEquals("s.str", config.getFileSchemaRef().getResourceID());
        // The consumer description joins the directory and the pattern into one path.
        assertEquals(MessageFormat.format(GHMessages.FileTransportSettingsForConsuming_fileName, in + "/*.csv"),
                definition.getTransportTemplate().getSettings(TransportTemplate.Feature.CONSUMER, ExampleRun.settings(), transport).toString());
        A3Message message = new A3Message();
        ExampleRun.setHeader(message, "fileName=b.csv", "append=false");
        // The producer description is built from the message header, here naming b.csv with append
        // set to false.
        assertEquals(MessageFormat.format(GHMessages.FileTransportSettingsForPublishing_fileTransportSettingsForPublishing, "b.csv", true, false, false, false),
                definition.getTransportTemplate().getSettings(TransportTemplate.Feature.PRODUCER, message, transport).toString());

        // the older key: one file name; with no lastModificationDelay key the modification time is ignored
        FileTransportConfig old = ((FileTransport) create(p, "old.flt")).getTransportConfig();
        // Splitting the older file name leaves the separator at the end of the directory, as the
        // expected string shows.
        assertEquals(in + "/|x.txt|true", old.getDirectory() + "|" + old.getFileNamePattern() + "|" + old.isIgnoreLastModification());
    }

    @Test
    public void publishesIntoTheFileAppendingOrReplacingInTheEncoding() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"out.txt\" newLineChoice=\"CRLF\"");
        transport("latin.flt", in.getPath(), "fileNamePattern=\"latin.txt\" encoding=\"ISO-8859-1\"");
        transport("le.flt", in.getPath(), "fileNamePattern=\"le.txt\" encoding=\"UTF-16LE\"");
        // newLine=true with the CRLF choice puts \r\n after "one", and the next publish appends by
        // default.
        assertTrue(host.publish(project, "t.flt", "one", "newLine=true"));
        host.publish(project, "t.flt", "two");
        assertEquals("one\r\ntwo", read(new File(in, "out.txt")));
        // append=false replaces the file's contents.
        host.publish(project, "t.flt", "new", "append=false");
        assertEquals("new", read(new File(in, "out.txt")));
        // fileName overrides the pattern, so the text goes into other.txt.
        host.publish(project, "t.flt", "other", "fileName=other.txt", "closeFile=true");
        assertEquals("other", read(new File(in, "other.txt")));
        host.publish(project, "latin.flt", "\u00e9");
        // é takes one byte in ISO-8859-1.
        assertEquals(1, new File(in, "latin.txt").length());
        host.publish(project, "le.flt", "AB", "newLine=true");
        host.publish(project, "le.flt", "CD", "newLine=true");
        // Without a newLineChoice, each line ends in LF, and the file is decoded as UTF-16LE.
        assertEquals("AB\nCD\n", new String(Files.readAllBytes(new File(in, "le.txt").toPath()), StandardCharsets.UTF_16LE));
    }

    @Test
    public void refusesAWildcardTargetAndAMissingFileItMayNotCreate() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\"");
        // A pattern with a wildcard cannot name a target file when the message gives no fileName.
        GHException e = assertThrows(GHException.class, () -> host.publish(project, "t.flt", "x"));
        assertEquals(GHMessages.FileTransportContext_cannotPublishToWildcard, e.getMessage());
        // With createFile=false, a missing target is an error naming its full path, and no file is
        // made.
        e = assertThrows(GHException.class, () -> host.publish(project, "t.flt", "x", "fileName=no.txt", "createFile=false"));
        assertEquals(MessageFormat.format(GHMessages.FileTransportContext_fileNotExistException, in + "/no.txt"), e.getMessage());
        assertFalse(new File(in, "no.txt").exists());
    }

    @Test
    public void receivesAFileAsAMessageAndDeletesItOnlyWhenAsked() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\"");
        File file = write(new File(in, "a.txt"), "hello\n");
        A3Message message = host.receive(project, "t.flt", "wait=5");
        // The body drops the trailing newline, while fileSize reports all 6 bytes of the file.
        assertEquals("hello", message.getBody());
        assertEquals("a.txt|" + in + "|" + file + "|6", header(message, "fileName") + "|" + header(message, "directory") + "|"
                + header(message, "fullPath") + "|" + header(message, "fileSize"));
        // Without deleteAfterProcessing, the file stays after it is received.
        assertTrue(file.exists());
        host.receive(project, "t.flt", "deleteAfterProcessing=true", "wait=5");
        assertFalse(file.exists());
    }

    @Test
    public void takesTheConsumersPatternAndIgnoresExistingFiles() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\"");
        write(new File(in, "a.txt"), "a");
        // bXtxt sits beside b.txt, so a match that treated the dot as any character could pick the
        // wrong file.
        write(new File(in, "bXtxt"), "b");
        write(new File(in, "b.txt"), "b");
        assertEquals("b.txt", header(host.receive(project, "t.flt", "fileName=b.txt", "wait=5"), "fileName"));
        // Both .txt files already exist, so with ignoreExisting nothing new comes within the
        // one-second wait; the message reports the pattern and the wait as 1000.
        GHException e = assertThrows(GHException.class, () -> host.receive(project, "t.flt", "ignoreExisting=true", "wait=1"));
        assertEquals(MessageFormat.format(GHMessages.FileTransport_couldNotReadFromFileException2, "*.txt", 1000L), e.getMessage());
    }

    @Test
    public void waitsForTheModificationDelay() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\" lastModificationDelay=\"60\"");
        File file = write(new File(in, "a.txt"), "a");
        // The file was just written, so it is younger than the 60-second delay and the one-second
        // receive fails.
        assertThrows(GHException.class, () -> host.receive(project, "t.flt", "wait=1"));
        // Moving the modification time 120 seconds back makes the file old enough to read.
        file.setLastModified(System.currentTimeMillis() - 120_000);
        assertEquals("a", host.receive(project, "t.flt", "wait=5").getBody());
    }

    @Test
    public void givesTheFileInLinePartsOrAsTheHeaderOnly() throws Exception {
        transport("lines.flt", in.getPath(), "fileNamePattern=\"*.txt\" packetiserType=\"File\" File=\"Line\"");
        transport("none.flt", in.getPath(), "fileNamePattern=\"*.txt\" packetiserType=\"None\"");
        write(new File(in, "a.txt"), "one\ntwo\n");
        ExampleProject p = host.openProject(project);
        Transport transport = create(p, "lines.flt");
        ExampleRun run = new ExampleRun(p, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        Config settings = ExampleRun.settings();
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            A3Message part = transport.receive(run, settings, MessageFormatter.of("java.lang.String"), Wait.forMillis(5000));
            // Each part is recorded as body, number, size and final flag: "one" is part 1 of 3
            // bytes and not final, and "two" is part 2 and final.
            parts.append(part.getBody()).append(header(part, "messageNumber")).append(header(part, "messageSize")).append(header(part, "finalMessage")).append(' ');
        }
        run.close();
        assertEquals("one13false two23true ", parts.toString());

        // With the None packetiser, only the headers describe the file and the body is null.
        A3Message none = host.receive(project, "none.flt", "wait=5");
        assertNull(none.getBody());
        assertEquals("a.txt", header(none, "fileName"));
    }

    @Test
    public void keepsAFileAskedToBeDeletedWhenOneOfItsPartsFailsValidation() throws Exception {
        // A delay of 0 lets the file be read at once.
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\" lastModificationDelay=\"0\" packetiserType=\"File\" File=\"Line\"");
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            lines.append(i).append('\n');
        }
        File file = write(new File(in, "a.txt"), lines.toString());
        ExampleProject p = host.openProject(project);
        Transport transport = create(p, "t.flt");
        ExampleRun run = new ExampleRun(p, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        Config settings = ExampleRun.settings("deleteAfterProcessing=true");
        // More parts than the receive queue holds, so later parts are made after the first fails.
        for (int i = 1; i <= 30; i++) {
            // Each part carries a ValidationListener property; only the first part reports a
            // failed validation.
            A3Message part = transport.receive(run, settings, MessageFormatter.of("java.lang.String"), Wait.forMillis(5000));
            ((ValidateAction.ValidationListener) part.getProperty("ValidationListener")).handleMessageValidationResult(i != 1);
        }
        run.close();
        // A file is kept when any of its parts failed, even with deleteAfterProcessing set.
        assertTrue(file.exists());
    }

    @Test
    public void triesAgainToOpenAFolderItCouldNotOpen() throws Exception {
        // The directory in100% does not exist, so every receive fails.
        transport("t.flt", in + "/100%", "fileNamePattern=\"*.txt\"");
        ExampleProject p = host.openProject(project);
        Transport transport = create(p, "t.flt");
        ExampleRun run = new ExampleRun(p, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        Config settings = ExampleRun.settings();
        GHException first = assertThrows(GHException.class, () -> transport.receive(run, settings, MessageFormatter.of("java.lang.String"), Wait.forMillis(1000)));
        GHException again = assertThrows(GHException.class, () -> transport.receive(run, settings, MessageFormatter.of("java.lang.String"), Wait.forMillis(1000)));
        // The second call raises the same error as the first, which shows the folder is looked up
        // again.
        assertEquals(first.getMessage(), again.getMessage());
        run.close();
    }

    @Test
    public void subscribesToNewFilesAndDeletesEachAfterItsContextCloses() throws Exception {
        transport("t.flt", in.getPath(), "fileNamePattern=\"*.txt\"");
        File old = write(new File(in, "old.txt"), "old");
        ExampleProject p = host.openProject(project);
        Transport transport = create(p, "t.flt");
        ExampleRun run = new ExampleRun(p, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        BlockingQueue<A3Message> delivered = new LinkedBlockingQueue<>();
        TransportListener listener = (TransportEvent event) -> {
            run.onEvent(event);
            if (event.getMessage() != null) {
                delivered.add(event.getMessage());
            }
        };
        // With ignoreExisting, old.txt is never delivered; deleteAfterProcessing removes each
        // delivered file, and retryInterval sets the polling interval.
        transport.addMessageListener(run, listener, ExampleRun.settings("ignoreExisting=true", "deleteAfterProcessing=true", "retryInterval=1000"),
                MessageFormatter.of("java.lang.String"));
        // The pause lets the subscription start before new.txt is written.
        Thread.sleep(500);
        File fresh = write(new File(in, "new.txt"), "new");
        assertEquals("new", delivered.poll(5, TimeUnit.SECONDS).getBody());
        // Waits up to 50 × 100 ms for the delivered file to be deleted.
        for (int i = 0; i < 50 && fresh.exists(); i++) {
            Thread.sleep(100);
        }
        // A folder named in the consumer's file name is polled at the consumer's interval too.
        File other = tmp.newFolder("other");
        BlockingQueue<A3Message> others = new LinkedBlockingQueue<>();
        TransportListener otherListener = (TransportEvent event) -> {
            if (event.getMessage() != null) {
                others.add(event.getMessage());
            }
        };
        // A fileName with its own folder makes this listener watch other for .dat files.
        transport.addMessageListener(run, otherListener, ExampleRun.settings("retryInterval=1000", "fileName=" + other + "/*.dat"), MessageFormatter.of("java.lang.String"));
        // The wait is longer than the one-second retry interval before a.dat is written.
        Thread.sleep(1500);
        write(new File(other, "a.dat"), "a");
        assertEquals("a", others.poll(5, TimeUnit.SECONDS).getBody());
        transport.removeMessageListener(run, listener);
        run.close();
        // After the run closes, the delivered file is gone, old.txt is still there, and nothing
        // else was delivered.
        assertFalse(fresh.exists());
        assertTrue(old.exists() && delivered.isEmpty());
    }

    @Test
    public void testsTheFolder() throws Exception {
        File plain = write(new File(in, "plain.txt"), "");
        transport("missing.flt", in + "/missing", "fileNamePattern=\"a\"");
        transport("relative.flt", "rel", "fileNamePattern=\"a\"");
        transport("empty.flt", "", "fileNamePattern=\"a\"");
        transport("plain.flt", plain.getPath(), "fileNamePattern=\"a\"");
        ExampleProject p = host.openProject(project);
        StringBuilder result = new StringBuilder();
        // A missing folder still passes the check, with a message that it does not exist.
        assertTrue(((FileTransport) create(p, "missing.flt")).testTransport(result, p));
        assertEquals(MessageFormat.format(GHMessages.FileTransport_connectSuccessNoDir, in + "/missing"), result.toString());
        for (String name : new String[] {"relative.flt", "empty.flt"}) {
            result.setLength(0);
            // Relative and empty directories also pass, each with its own message prefix.
            assertTrue(((FileTransport) create(p, name)).testTransport(result, p));
            assertTrue(result.toString(), result.toString().startsWith(name.equals("empty.flt") ? GHMessages.FileTransport_emptyDirLocal : GHMessages.FileTransport_relativeDirLocal));
        }
        result.setLength(0);
        // A plain file given as the directory fails the check.
        assertFalse(((FileTransport) create(p, "plain.flt")).testTransport(result, p));
        assertEquals(MessageFormat.format(GHMessages.FileTransport_dirNotADir, plain), result.toString());
    }
}
