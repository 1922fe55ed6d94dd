package example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** The example host with the plug-ins loaded (once for all tests), and a project folder per test. */
public abstract class ExampleHostFixture {
    protected static final ExampleHost HOST = new ExampleHost();
    private static boolean s_loaded;

    @Rule
    public final TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void load() throws Exception {
        if (!s_loaded) {
            HOST.load();
            s_loaded = true;
        }
    }

    /** Writes a file of the project folder. */
    protected File write(String file, String content) throws Exception {
        File f = new File(m_folder.getRoot(), file);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
