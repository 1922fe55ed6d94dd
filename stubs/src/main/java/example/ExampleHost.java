// Stand-in for the host program, which cannot be had here: it does the host's part and no more.
package example;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportListener;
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
import com.talnoro.config.Config;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.engine.TaskControl;
import com.talnoro.ghTester.gui.CompileContext;
import com.talnoro.ghTester.gui.ActionDefinition;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.runtime.ConsoleWriter;
import com.talnoro.ghTester.runtime.TestContext;
import com.talnoro.ghTester.runtime.TestTask;
import com.talnoro.ghTester.runtime.actions.GHTesterAction;
import com.talnoro.ghTester.runtime.logging.DefaultLogNode;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.ghTester.tests.actions.extensions.TestActionTemplatePlugin;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.preferences.api.PreferencePlugin;
import com.talnoro.utils.Wait;

/**
 * Loads the plug-ins, registers each extension's instance where the host would, then runs one
 * command: list, expand, publish, receive, subscribe, run, edit, pane or prefs (see the README).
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
    final List<TestActionTemplatePlugin> m_testActions = new ArrayList<>();
    final List<IPreferencesEditorFactory> m_preferenceEditorFactories = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        host.load();
        String command = args.length == 0 ? "list" : args[0];
        switch (command) {
            case "list":
                host.list();
                break;
            case "expand":
                System.out.print(host.expand(new File(args[1]), args[2], new File(args[3])));
                break;
            case "publish":
                ExampleRun.report(() -> host.publish(new File(args[1]), args[2], args[3], Arrays.copyOfRange(args, 4, args.length)));
                break;
            case "receive":
                ExampleRun.report(() -> host.receive(new File(args[1]), args[2], Arrays.copyOfRange(args, 3, args.length)));
                break;
            case "subscribe":
                ExampleRun.report(() -> host.subscribe(new File(args[1]), args[2], Long.parseLong(args[3]), Arrays.copyOfRange(args, 4, args.length)));
                break;
            case "run":
                System.out.print(host.run(host.openProject(new File(args[1])), args[2], System.out::println));
                break;
            case "edit":
                host.edit(new File(args[1]), args[2]);
                break;
            case "pane":
                host.pane(new File(args[1]), args[2], args[3], Arrays.copyOfRange(args, 4, args.length));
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
        if (instance instanceof A3GUIFactory) {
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
        } else if (instance instanceof IPreferencesEditorFactory) {
            m_preferenceEditorFactories.add((IPreferencesEditorFactory) instance);
        }
    }

    /** Opens the project folder DIR: every resource file in it is loaded, its id its file name. */
    public ExampleProject openProject(File dir) throws IOException {
        ExampleProject project = new ExampleProject(dir);
        StaticSchemaProvider.setSchemaProvider(project.getSchemaProvider());
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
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

    /**
     * The transport saved in FILE, after printing its test result and what it does for the
     * feature with the options.
     */
    private Transport X_transport(ExampleProject project, String fileName, TransportTemplate.Feature feature, Object options) throws Exception {
        TransportDefinition definition = (TransportDefinition) resource(project, fileName);
        Transport transport = definition.createTransport();
        ExampleRun.describe(project, definition, transport, feature, options);
        return transport;
    }

    /**
     * Publishes TEXT with the file transport saved in FILE; each name=value pair is a header field
     * of the message (fileName, append, createFile, newLine, closeFile).
     */
    public boolean publish(File dir, String fileName, String text, String... pairs) throws Exception {
        ExampleProject project = openProject(dir);
        MessageFormatter formatter = MessageFormatter.of("java.lang.String");
        A3Message message = formatter.decompile(text);
        ExampleRun.setHeader(message, pairs);
        Transport transport = X_transport(project, fileName, TransportTemplate.Feature.PRODUCER, message);
        ExampleRun run = new ExampleRun(project, transport);
        try {
            boolean published = transport.publish(run, message, formatter, null);
            System.out.println("published: " + published);
            return published;
        } finally {
            run.close();
        }
    }

    /**
     * Waits for one file with the file transport saved in FILE and prints it as a message; the
     * name=value pairs are the consumer settings (fileName, ignoreExisting, deleteAfterProcessing,
     * retryInterval), and wait=SECONDS (10 if not given) is how long the host waits.
     */
    public A3Message receive(File dir, String fileName, String... pairs) throws Exception {
        ExampleProject project = openProject(dir);
        Config settings = ExampleRun.settings(pairs);
        long seconds = settings.getInt("wait", 10);
        settings.getParameters_remove("wait");
        Transport transport = X_transport(project, fileName, TransportTemplate.Feature.CONSUMER, settings);
        ExampleRun run = new ExampleRun(project, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        try {
            A3Message message = transport.receive(run, settings, MessageFormatter.of("java.lang.String"), Wait.forMillis(seconds * 1000));
            run.handle(message);
            return message;
        } finally {
            run.close();
        }
    }

    /**
     * Prints each file the file transport saved in FILE delivers for SECONDS; the name=value
     * pairs are the consumer settings, as for receive.
     */
    public Void subscribe(File dir, String fileName, long seconds, String... pairs) throws Exception {
        ExampleProject project = openProject(dir);
        Config settings = ExampleRun.settings(pairs);
        Transport transport = X_transport(project, fileName, TransportTemplate.Feature.CONSUMER, settings);
        ExampleRun run = new ExampleRun(project, transport);
        run.getTransportContext().addUsage(TransportContext.Usage.SUBSCRIBE);
        TransportListener listener = run::onEvent;
        transport.addMessageListener(run, listener, settings, MessageFormatter.of("java.lang.String"));
        try {
            Thread.sleep(seconds * 1000);
        } finally {
            transport.removeMessageListener(run, listener);
            run.close();
        }
        return null;
    }

    /**
     * Compiles the action of the project saved in FILE into a one-step test and runs it with the
     * console given; returns the iteration status and the log node, as indented text.
     */
    public String run(ExampleProject project, String fileName, ConsoleWriter console) {
        ActionDefinition definition = (ActionDefinition) resource(project, fileName);
        Node<Action> test = new Node<>(null);
        definition.compile(test, new CompileContext() {
        });
        TestTask task = new TestTask(new TestContext(console, definition.getTagDataStore()), true);
        StringBuilder b = new StringBuilder();
        for (Node<Action> step : test.getChildren()) {
            GHTesterAction action = (GHTesterAction) step.getValue();
            TaskControl control = action.execute(task, step);
            b.append("Iteration status: ").append(task.getIterationStatus())
                    .append(task.getIterationStatus() == 2 ? " (fail, " : " (pass, ").append(control).append(")\n");
            DefaultLogNode log = action.getLogNode(step, task);
            b.append(log == null ? "" : log);
        }
        return b.toString();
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
     * expand DIR FILE INPUT: puts the content of INPUT in a node (a byte array node when its name
     * ends in ".bin", else a String node with its UTF-8 text), tells the confidence of FILE's
     * schema source in it and the length of its next packet, expands it with the field expander
     * of FILE's schema type, and collapses it again.
     */
    public String expand(File dir, String fileName, File input) throws Exception {
        ExampleProject project = openProject(dir);
        EditableResource resource = resource(project, fileName);
        if (!(resource instanceof SchemaSourceDefinition)) {
            return fileName + " is no record layout or file schema\n";
        }
        com.talnoro.schema.SchemaType schemaType = ((SchemaSourceDefinition) resource).getSchemaSourceFactory().getSchemaType();
        FieldExpanderPlugin plugin = FieldExpanderManager.getInstance().getPluginForSchemaType(schemaType);
        if (plugin == null) {
            return "No field expander expands with " + fileName + "\n";
        }
        byte[] content = java.nio.file.Files.readAllBytes(input.toPath());
        com.talnoro.a3.a3utils.MessageFieldNode node = new com.talnoro.a3.a3utils.MessageFieldNode();
        if (input.getName().endsWith(".bin")) {
            node.setName("data");
            node.setExpression(content, com.talnoro.type.NativeTypes.BYTE_ARRAY.getInstance());
            node.setValue(content, com.talnoro.type.NativeTypes.BYTE_ARRAY.getInstance());
        } else {
            String text = new String(content, java.nio.charset.StandardCharsets.UTF_8);
            node.setName("text");
            node.setExpression(text, com.talnoro.type.NativeTypes.STRING.getInstance());
            node.setValue(text, com.talnoro.type.NativeTypes.STRING.getInstance());
        }
        StringBuilder out = new StringBuilder();
        com.talnoro.schema.SchemaSource source = project.getSchemaProvider().getSource(fileName);
        if (source instanceof com.talnoro.a3.a3utils.contentrecognition.api.IContentRecognition) {
            out.append("confidence: ").append(((com.talnoro.a3.a3utils.contentrecognition.api.IContentRecognition) source).getConfidence(node)).append('\n');
        }
        if (source instanceof com.talnoro.a3.packetiser.PacketPeeker) {
            String length;
            try {
                length = String.valueOf(((com.talnoro.a3.packetiser.PacketPeeker) source).getNextPacketLength(content));
            } catch (IllegalArgumentException e) {
                length = e.getMessage();
            }
            out.append("next packet length: ").append(length).append('\n');
        }
        com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties properties = FieldExpanderManager.getInstance().createProperties(null, plugin.getId());
        properties.setSchemaName(fileName);
        String error = com.talnoro.a3.a3utils.fieldexpander.FieldExpanderUtils.expandField(plugin.getId(), properties, node,
                new com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings(true, null), false);
        if (error != null) {
            return out.append("expand failed: ").append(error).append('\n').toString();
        }
        out.append(node);
        try {
            com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander.Result result = com.talnoro.a3.a3utils.fieldexpander.FieldExpanderUtils.collapseField(
                    properties, node, new com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings(false));
            out.append(result.isSuccess() ? "collapsed: " + result.getValue() : "collapse failed");
        } catch (Exception e) {
            out.append("collapse failed: ").append(e.getMessage());
        }
        return out.append('\n').toString();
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
        if (resource instanceof SchemaSourceDefinition) {
            buttons.add(expanderButton(fileName, ((SchemaSourceDefinition) resource).getSchemaSourceFactory().getSchemaType()), 0);
        }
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

    /**
     * A button that opens the properties editor of the field expander for the schema type, as the
     * host does where a message field is expanded with FILE; OK prints the properties.
     */
    private static javax.swing.JButton expanderButton(String fileName, com.talnoro.schema.SchemaType schemaType) {
        javax.swing.JButton button = new javax.swing.JButton("Expander properties");
        button.addActionListener(e -> {
            FieldExpanderPlugin plugin = FieldExpanderManager.getInstance().getPluginForSchemaType(schemaType);
            com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor editor = plugin.getFactory().createEditor();
            com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties properties = FieldExpanderManager.getInstance().createProperties(null, plugin.getId());
            properties.setSchemaName(fileName);
            editor.setFieldExpanderProperties(properties);
            if (javax.swing.JOptionPane.showConfirmDialog(button, editor.getComponent(), editor.getTitle(), javax.swing.JOptionPane.OK_CANCEL_OPTION,
                    javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION) {
                properties = editor.getFieldExpanderProperties();
                String[] names = plugin.getFactory().getPropertyNames(false);
                System.out.println(plugin.getId() + " expander properties" + (names.length == 0 ? ": none" : ""));
                for (String name : names) {
                    System.out.println("  " + name + " = " + properties.get(name));
                }
            }
        });
        return button;
    }

    /**
     * Shows the producer or consumer pane that the GUI factory of its template type gives for the
     * transport saved in FILE, as a test step that publishes or receives does, filled from the
     * name=value pairs as publish and receive take them. OK prints the fields the pane gives, one
     * name=value a line.
     */
    private void pane(File dir, String fileName, String feature, String... pairs) throws Exception {
        ExampleProject project = openProject(dir);
        TransportDefinition definition = (TransportDefinition) resource(project, fileName);
        Transport transport = definition.createTransport();
        A3GUIFactory factory = GUIFactoryManager.getA3GUIFactory(definition.getTransportTemplate().getName());
        com.talnoro.tags.TagSupport tagSupport = new com.talnoro.tags.TagSupport(new com.talnoro.ghTester.project.ProjectTagDataStore(project));
        com.talnoro.a3.a3core.A3GUIPane pane = "producer".equals(feature) ? factory.getProducerPane(transport, tagSupport)
                : factory.getConsumerPane(transport, tagSupport);
        javax.swing.JPanel page = new javax.swing.JPanel(new java.awt.BorderLayout());
        page.add(pane.getComponent(null), java.awt.BorderLayout.NORTH);
        page.setPreferredSize(new java.awt.Dimension(Math.max(450, page.getPreferredSize().width), page.getPreferredSize().height));
        A3Message message = new A3Message();
        ExampleRun.setHeader(message, pairs);
        pane.setMessage(message.getHeader());
        if (javax.swing.JOptionPane.showConfirmDialog(null, page, fileName + " " + feature, javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION) {
            com.talnoro.a3.a3core.DefaultMessage fields = new com.talnoro.a3.a3core.DefaultMessage();
            pane.getMessage(fields);
            for (com.talnoro.a3.a3core.MessageField field : fields.getChildren()) {
                System.out.println(field.getName() + "=" + field.getValue());
            }
        }
        System.exit(0);
    }

    /** Opens each registered preferences editor in a dialog; OK applies it, then every preference's value is printed. */
    private void prefs() throws Exception {
        for (IPreferencesEditorFactory factory : m_preferenceEditorFactories) {
            com.talnoro.preferences.api.IPreferencesEditor editor = factory.createNewEditorInstance();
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
