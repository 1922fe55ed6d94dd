/*
 * A project resource describing a file-comparison step. It keeps the step's settings, saves and
 * restores them, names its editor and report stylesheet, and compiles itself into one
 * `FileCompareAction`. Settings are created lazily in `getProperties`, and the compiled action
 * receives that same properties object. It also builds a short "left against right" description
 * and collects every tag name the settings refer to.
 */
package com.talnoro.files.compareaction;

import com.talnoro.config.Config;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.files.compareaction.gui.FileCompareActionEditor;
import com.talnoro.files.compareaction.model.Comparison;
import com.talnoro.files.compareaction.model.FileCompareColumnFilter;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.gui.ActionDefinition;
import com.talnoro.ghTester.gui.CompileContext;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class FileCompareActionDefinition extends ActionDefinition {
    private static final long serialVersionUID = -8185942033839626388L;

    /**
     * Type key returned by `getType`.
     */
    public static final String TEMPLATE_TYPE = "file_compare_action";

    private static final String DISPLAY_DESCRIPTION = GHMessages.FileCompareActionDefinition_compareTwoLogicFileSources;

    /**
     * Null until first requested; always read through `getProperties`.
     */
    private FileCompareProperties m_properties;
    
    public FileCompareActionDefinition(Project project) {
        super(project);
    }

    @Override
    public String getLogType() {
        return "file_compare";
    }

    public String getDisplayDescription() {
        return DISPLAY_DESCRIPTION;
    }

    public EditableResource create(Project project) {
        return new FileCompareActionDefinition(project);
    }

    @Override
    public String getType() {
        return TEMPLATE_TYPE;
    }

    public String getVersion() {
        return "1.0"; //$NON-NLS-1$
    }

    public String getDisplayType() {
		return GHMessages.FileCompareActionDefinition_compareFiles;
    }

    public String getNewItemText() {
        return GHMessages.FileCompareActionDefinition_compareFilesNewText;
    }

    public String getIconURL() {
        return "com/talnoro/files/document_exchange.png"; //$NON-NLS-1$
    }

    public String getXSLFilename() {
        return "filecompare.xsl";//$NON-NLS-1$
    }

    @Override
    protected boolean appendDefinitionActions(Node<Action> parent, CompileContext context) {
        // Passes the live properties object and not a copy, so the action runs with whatever
        // settings the definition holds at compile time.
        parent.addNode(new FileCompareAction(this, getProperties(), getProject()));

        return true;
    }

    @Override
    protected void saveActionState(Config config) {
        // Saving and restoring both go through `getProperties`, so restoring into a fresh
        // definition creates empty settings first and then fills them from the config.
        getProperties().saveState(config);
    }

    @Override
    protected void restoreActionState(Config config, ResourceDeserialisationContext context) {
        getProperties().restoreState(config);
    }

    @Override
    public FileCompareActionEditor getResourceViewer() {
        return new FileCompareActionEditor(this);
    }

    public boolean hasResourceViewer() {
        return true;
    }
    
    /**
     * Lazily creates empty settings, so callers never get null, even before any state has been
     * restored.
     */
    public FileCompareProperties getProperties() {
        if (m_properties == null) {
            m_properties = new FileCompareProperties();
        }
        return m_properties;
    }

	@Override
	public String generateTechnicalDescription() {
		StringBuilder b = new StringBuilder();
		
		X_writeName(b, getProperties().getLeftFileSource().getSourceRef());
		// The connecting word is trimmed and surrounded by single spaces, so any padding in the
		// localized text cannot double the spacing.
		b.append(' ').append(GHMessages.FileCompareActionDefinition_against.trim()).append(' ');
		X_writeName(b, getProperties().getRightFileSource().getSourceRef());
		
		return b.toString();
	}

	private void X_writeName(StringBuilder b, ResourceReference sourceRef) {
		// Falls back to a localized placeholder when there is no reference or the resource has no
		// last known name.
		if (sourceRef != null && sourceRef.getLastKnownResourceName() != null) {
			b.append(sourceRef.getLastKnownResourceName());
		} else {
			b.append(GHMessages.FileCompareActionDefinition_noFileContentDefined);
		}
	}

	@Override
	public String[] getTags(boolean includeStoreActions) {
		// A set removes duplicates when the same tag appears in several places, such as both file
		// paths.
		Collection<String> tagNames = new HashSet<String>();
		
		for (FileCompareColumnFilter filter : getProperties().getFilters()) {
			FieldAction action = filter.getAction();
			// Filters without an action add no tags.
			if (action != null) {
				action.getTagNames(tagNames);
			}
		}
		
		FileSource lhsSource = getProperties().getLeftFileSource();
		
		TagUtils.extractTagNames(lhsSource.getFilePath(), tagNames);
		
		FileSource rhsSource = getProperties().getRightFileSource();
		
		TagUtils.extractTagNames(rhsSource.getFilePath(), tagNames);
		
		List<Comparison> comparisons = getProperties().getComparisons();
		// Tolerances are scanned because they are tag-replaced when logged at run time.
		for (Comparison comparison : comparisons) {
			TagUtils.extractTagNames(comparison.getTolerance(), tagNames);
		}
		return tagNames.toArray(new String[tagNames.size()]);
	}
}
