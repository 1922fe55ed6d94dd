// Stand-in for the host program, which cannot be had here: the example host's project.
package example;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.environment.model.Environment;
import com.talnoro.ghTester.gui.ActionDefinition;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.project.core.ApplicationModel;
import com.talnoro.ghTester.project.core.EditableResourcePropertyCache;
import com.talnoro.ghTester.project.core.EnvironmentRegistry;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.SchemaSource;

/**
 * A project folder: every resource file in it is a resource whose id is its file name. A schema
 * source resource is saved as its version and a schemaSource child; a transport or an action as
 * its settings.
 */
public class ExampleProject implements Project {
    private final File m_root;
    private final Map<String, EditableResource> m_resources = new LinkedHashMap<>();

    public ExampleProject(File root) {
        m_root = root.getAbsoluteFile();
    }

    public File getRoot() {
        return m_root;
    }

    public Map<String, EditableResource> getResources() {
        return m_resources;
    }

    /** Adds a resource under an id, giving the resource the id. */
    public void add(String id, EditableResource resource) {
        if (resource instanceof SchemaSourceDefinition) {
            ((SchemaSourceDefinition) resource).setID(id);
        } else if (resource instanceof TransportDefinition) {
            ((TransportDefinition) resource).setID(id);
            ((TransportDefinition) resource).setName(id);
        } else if (resource instanceof ActionDefinition) {
            ((ActionDefinition) resource).setID(id);
        }
        m_resources.put(id, resource);
    }

    /** Restores a resource from its file. */
    public static void restore(EditableResource resource, File file) throws IOException {
        SimpleXMLConfig config = new SimpleXMLConfig();
        config.loadFromFile(file.getPath());
        if (resource instanceof SchemaSourceDefinition) {
            SchemaSourceDefinition definition = (SchemaSourceDefinition) resource;
            definition.setSerialisedVersion(config.getString("version", definition.getVersion()));
            definition.restoreResourceState(config, null);
        } else if (resource instanceof TransportDefinition) {
            ((TransportDefinition) resource).restoreTransportState(config);
        } else if (resource instanceof ActionDefinition) {
            ((ActionDefinition) resource).restoreState(config);
        }
    }

    /** Writes a resource to its file. */
    public static void save(EditableResource resource, File file) throws IOException {
        SimpleXMLConfig config = new SimpleXMLConfig("resource");
        if (resource instanceof SchemaSourceDefinition) {
            ((SchemaSourceDefinition) resource).saveResourceState(config);
        } else if (resource instanceof TransportDefinition) {
            ((TransportDefinition) resource).saveTransportState(config);
        } else if (resource instanceof ActionDefinition) {
            ((ActionDefinition) resource).saveState(config);
        }
        config.saveToFile(file.getPath());
    }

    @Override
    public ApplicationModel getApplicationModel() {
        return new ApplicationModel() {
            @Override
            public String addItem(Object parentId, String name, SchemaSourceDefinition resource) {
                String id = name;
                add(id, resource);
                return id;
            }

            @Override
            public EditableResource getEditableResource(String id) {
                return id == null ? null : m_resources.get(id);
            }

            @Override
            public IApplicationItem getItem(String id) {
                final EditableResource resource = getEditableResource(id);
                if (resource == null) {
                    return null;
                }
                return new IApplicationItem() {
                    @Override
                    public String getID() {
                        return id;
                    }

                    @Override
                    public String getName() {
                        return id;
                    }

                    @Override
                    public String getType() {
                        return resource.getType();
                    }
                };
            }
        };
    }

    @Override
    public EditableResourcePropertyCache getEditableResourcePropertyCache() {
        return (resourceId, key) -> null;
    }

    @Override
    public EnvironmentRegistry getEnvironmentRegistry() {
        return () -> new Environment() {
        };
    }

    @Override
    public String getProjectRootPath() {
        return m_root.getPath();
    }

    @Override
    public URI getProjectRootURI() {
        return m_root.toURI();
    }

    @Override
    public SchemaProvider getSchemaProvider() {
        return new SchemaProvider() {
            @Override
            public SchemaSource getSource(String id) {
                EditableResource resource = id == null ? null : m_resources.get(id);
                return resource instanceof SchemaSourceDefinition ? ((SchemaSourceDefinition) resource).createSchemaSource() : null;
            }

            @Override
            public Schema getSchema(String id) {
                SchemaSource source = getSource(id);
                try {
                    return source == null ? null : source.refreshSchema(null);
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }
}
