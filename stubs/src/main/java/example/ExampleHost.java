// Stand-in for the host program, which cannot be had here: it does the host's part and no more.
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.a3utils.GUIFactoryManager;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.tests.actions.extensions.TestActionTemplatePlugin;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.PreferencePlugin;

/**
 * Loads the plug-ins, registers each extension's instance where the host would, then runs one
 * command: {@code list}.
 */
public class ExampleHost {
    public static final String[] PLUGINS = {
        "com.talnoro.files.FileTransportPlugin",
        "com.talnoro.files.schema.FileSchemaPlugin",
        "com.talnoro.records.RecordLayoutPlugin",
    };

    /** Each loaded plug-in with its extensions and their instances, in load order. */
    final Map<A3Plugin, Map<A3Extension, Object>> m_plugins = new LinkedHashMap<>();
    /** Resource kinds by file extension. */
    final Map<String, EditableResourcePlugin> m_resourceKinds = new LinkedHashMap<>();
    final List<TransportTemplate> m_transportTemplates = new ArrayList<>();
    final List<TestActionTemplatePlugin> m_testActions = new ArrayList<>();
    final List<Object> m_preferenceEditorFactories = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        host.load();
        String command = args.length == 0 ? "list" : args[0];
        switch (command) {
            case "list":
                host.list();
                break;
            default:
                System.err.println("Unknown command: " + command);
                System.exit(2);
        }
    }

    public void load() throws ReflectiveOperationException {
        for (String name : PLUGINS) {
            A3Plugin plugin = (A3Plugin) Class.forName(name).getDeclaredConstructor().newInstance();
            Map<A3Extension, Object> instances = new LinkedHashMap<>();
            for (A3Extension extension : plugin.getExtensions()) {
                Object instance = plugin.getInstance(extension.getId());
                instances.put(extension, instance);
                register(instance);
            }
            m_plugins.put(plugin, instances);
        }
    }

    private void register(Object instance) {
        if (instance instanceof TransportTemplate) {
            m_transportTemplates.add((TransportTemplate) instance);
        } else if (instance instanceof A3GUIFactory) {
            GUIFactoryManager.register((A3GUIFactory) instance);
        } else if (instance instanceof EditableResourcePlugin) {
            EditableResourcePlugin kind = (EditableResourcePlugin) instance;
            m_resourceKinds.put(kind.getExtension(), kind);
        } else if (instance instanceof FieldExpanderPlugin) {
            FieldExpanderManager.getInstance().register((FieldExpanderPlugin) instance);
        } else if (instance instanceof NodeFormatterFeature) {
            NodeFormatterManager.getInstance().register((NodeFormatterFeature) instance);
        } else if (instance instanceof PacketiserPlugin) {
            A3PacketiserUtils.register((PacketiserPlugin) instance);
        } else if (instance instanceof PreferencePlugin) {
            PreferenceManager.getInstance().register((PreferencePlugin) instance);
        } else if (instance instanceof TestActionTemplatePlugin) {
            m_testActions.add((TestActionTemplatePlugin) instance);
        } else if (instance instanceof com.talnoro.preferences.api.IPreferencesEditorFactory) {
            m_preferenceEditorFactories.add(instance);
        }
    }

    private void list() {
        for (Map.Entry<A3Plugin, Map<A3Extension, Object>> p : m_plugins.entrySet()) {
            System.out.println(p.getKey().getClass().getName() + ": " + p.getKey().getDescription());
            for (Map.Entry<A3Extension, Object> e : p.getValue().entrySet()) {
                Object instance = e.getValue();
                System.out.println("  " + e.getKey().getExtensionPoint() + "  " + e.getKey().getId() + "  "
                        + (instance == null ? "null" : instance.getClass().getName()));
            }
        }
    }
}
