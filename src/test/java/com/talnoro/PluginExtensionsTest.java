/*
 * Checks that the file transport, file schema and record layout plugins each give a description
 * and at least one extension, and that every listed extension id resolves to a non-null instance
 * through its own plugin.
 */
package com.talnoro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.files.FileTransportPlugin;
import com.talnoro.files.schema.FileSchemaPlugin;
import com.talnoro.records.RecordLayoutPlugin;

import org.junit.Test;

public class PluginExtensionsTest {

    @Test
    public void everyExtensionOfTheThreePluginsGivesItsInstance() {
        for (A3Plugin plugin : new A3Plugin[] {new FileTransportPlugin(), new FileSchemaPlugin(), new RecordLayoutPlugin()}) {
            assertNotNull(plugin.getDescription());
            int count = 0;
            for (A3Extension extension : plugin.getExtensions()) {
                assertNotNull(extension.getId(), plugin.getInstance(extension.getId()));
                count++;
            }
            // Without this count, a plugin that lists no extensions would pass the loop unnoticed.
            assertTrue(plugin.getClass().getName(), count > 0);
        }
    }
}
