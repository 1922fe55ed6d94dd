// Stand-in for the host program, which cannot be had here: it does the host's part and no more.
package example;

import java.io.File;
import java.io.IOException;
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
import com.talnoro.ghTester.gui.ActionDefinition;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.ghTester.tests.actions.extensions.TestActionTemplatePlugin;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.PreferencePlugin;

/**
 * Loads the plug-ins, registers each extension's instance where the host would, then runs one
 * command: {@code list}.
 */
public class ExampleHost {
    /** The file extension of a saved compare action (the other kinds register theirs). */
    public static final String ACTION_EXTENSION = "fca";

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
            case "edit":
                host.edit(new File(args[1]), args[2]);
                break;
            case "prefs":
                host.prefs();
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

    /** Opens the project folder DIR: every resource file in it is loaded, its id its file name. */
    public ExampleProject openProject(File dir) throws IOException {
        ExampleProject project = new ExampleProject(dir);
        StaticSchemaProvider.setSchemaProvider(project.getSchemaProvider());
        File[] files = dir.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                EditableResource resource = newResource(project, file.getName());
                if (resource != null && file.isFile()) {
                    project.add(file.getName(), resource);
                    ExampleProject.restore(resource, file);
                }
            }
        }
        return project;
    }

    /** The resource saved in the file of the project folder, or a new one of its kind. */
    public EditableResource resource(ExampleProject project, String fileName) {
        EditableResource resource = project.getResources().get(fileName);
        if (resource == null) {
            resource = newResource(project, fileName);
            if (resource == null) {
                throw new IllegalArgumentException("No resource kind for the file " + fileName);
            }
            project.add(fileName, resource);
        }
        return resource;
    }

    /** A new resource of the kind the file name's extension names, or null. */
    public EditableResource newResource(ExampleProject project, String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
        EditableResourcePlugin kind = m_resourceKinds.get(extension);
        if (kind != null) {
            EditableResource template = kind.getTemplate();
            if (template instanceof SchemaSourceDefinition) {
                return ((SchemaSourceDefinition) template).create(project);
            }
            if (template instanceof TransportDefinition) {
                return ((TransportDefinition) template).create(project);
            }
        }
        if (ACTION_EXTENSION.equals(extension) && !m_testActions.isEmpty()) {
            ActionDefinition template = m_testActions.get(0).getTemplate();
            return template.create(project);
        }
        return null;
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

    /**
     * Opens the editor of the resource or action saved in FILE (a new one when FILE does not
     * exist) in a window until it is closed. Save calls the editor's save and writes FILE, and
     * each resource the editor added to the project (an Excel import makes some) to a file of
     * its kind; the editor input gives the project's resource ids to pickers.
     */
    private void edit(File dir, String fileName) throws Exception {
        ExampleProject project = openProject(dir);
        java.util.Set<String> saved = new java.util.HashSet<>(project.getResources().keySet());
        EditableResource resource = resource(project, fileName);
        com.talnoro.ghTester.gui.resourceviewer.ResourceViewer<?> viewer = (com.talnoro.ghTester.gui.resourceviewer.ResourceViewer<?>)
                resource.getClass().getMethod("getResourceViewer").invoke(resource);
        viewer.setInput(new org.eclipse.core.runtime.IAdaptable() {
            @Override
            public <T> T getAdapter(Class<T> type) {
                if (type == com.talnoro.ghTester.component.model.ComponentTreeModel.class) {
                    return type.cast((com.talnoro.ghTester.component.model.ComponentTreeModel) () -> new ArrayList<>(project.getResources().keySet()));
                }
                return type == com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel.class
                        ? type.cast(new com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel() {
                        }) : null;
            }
        });
        javax.swing.JFrame frame = new javax.swing.JFrame(fileName);
        javax.swing.JButton save = new javax.swing.JButton("Save");
        save.addActionListener(e -> {
            try {
                viewer.doSave();
                saved.add(fileName);
                ExampleProject.save(resource, new File(dir, fileName));
                System.out.println("Saved " + new File(dir, fileName));
                for (Map.Entry<String, EditableResource> added : project.getResources().entrySet()) {
                    if (saved.add(added.getKey())) {
                        String name = added.getKey();
                        for (Map.Entry<String, EditableResourcePlugin> kind : m_resourceKinds.entrySet()) {
                            if (kind.getValue().getTemplate().getClass() == added.getValue().getClass() && !name.endsWith("." + kind.getKey())) {
                                name += "." + kind.getKey();
                            }
                        }
                        ExampleProject.save(added.getValue(), new File(dir, name));
                        System.out.println("Saved " + new File(dir, name));
                    }
                }
                frame.setTitle(fileName);
            } catch (Exception x) {
                System.out.println("Not saved: " + x.getMessage());
                javax.swing.JOptionPane.showMessageDialog(frame, x.getMessage(), "Not saved", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        });
        viewer.addPropertyChangeListener(e -> frame.setTitle(fileName + (viewer.isDirty() ? " *" : "")));
        javax.swing.JPanel buttons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));
        buttons.add(save);
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add(viewer.getViewerComponent(frame), java.awt.BorderLayout.CENTER);
            frame.getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    closed.countDown();
                }
            });
            frame.setSize(900, 650);
            frame.setVisible(true);
        });
        closed.await();
        System.exit(0);
    }

    /** Opens each registered preferences editor in a dialog; OK applies it, then every preference's value is printed. */
    private void prefs() throws Exception {
        for (Object factory : m_preferenceEditorFactories) {
            com.talnoro.preferences.api.IPreferencesEditor editor = ((com.talnoro.preferences.api.IPreferencesEditorFactory) factory).createNewEditorInstance();
            javax.swing.JPanel page = new javax.swing.JPanel(new java.awt.BorderLayout());
            page.add(editor.getComponent(), java.awt.BorderLayout.NORTH);
            page.setPreferredSize(new java.awt.Dimension(450, page.getPreferredSize().height));
            int answer = javax.swing.JOptionPane.showConfirmDialog(null, page, editor.getDescription(),
                    javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE, editor.getIcon());
            if (answer == javax.swing.JOptionPane.OK_OPTION) {
                editor.applyChanges();
            }
        }
        for (Map<A3Extension, Object> instances : m_plugins.values()) {
            for (Object instance : instances.values()) {
                if (instance instanceof PreferencePlugin) {
                    String key = ((PreferencePlugin) instance).getKey();
                    System.out.println(key + " = " + PreferenceManager.getInstance().getValue(key));
                }
            }
        }
        System.exit(0);
    }
}
