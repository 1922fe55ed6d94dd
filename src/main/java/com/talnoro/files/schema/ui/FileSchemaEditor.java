/*
 * Swing editor for a file schema resource. The constructor copies the resource's saved schema
 * state into a fresh FileSchema and wraps it in a tree model. It then builds two tabs: a tree of
 * groups, record entries and conditions, and a settings tab holding the packets-to-ignore count
 * and the packetiser pane. One shared set of actions serves both the toolbar and each popup menu;
 * each action calls the tree model, then rebuilds a TreePath to reselect the affected node. Every
 * model, text or packetiser change fires dirty, and doSave writes the edited values back to the
 * resource.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.a3.a3GUI.editor.messageeditor.actions.ApplyFormatterToNodeParameter;
import com.talnoro.a3.a3GUI.editor.messageeditor.actions.schemawizard.ISchemaWizardApplyAction;
import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.Condition;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.files.schema.editableresource.FileSchemaEditableResource;
import com.talnoro.ghTester.gui.IntegerTextField;
import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.schema.wizard.SchemaFilterParameter;
import com.talnoro.ghTester.schema.wizard.SchemaSelectionWizardPanel;
import com.talnoro.ghTester.schema.wizard.SchemaWizard;
import com.talnoro.preferences.WorkspacePreferences;
import com.talnoro.schema.SchemaProperties;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.GradientToolBar;
import com.talnoro.utils.genericGUI.PopupAdapter;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;
import com.talnoro.wizard.NullWizardPanel;
import com.talnoro.wizard.WizardDialog;
import com.talnoro.wizard.WizardPanel;
import com.talnoro.wizard.WizardPanelProvider;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Editor that allows the creation of a {@link FileSchema}.
 * Displays the schema's nodes in a tree control where
 * groups can be created. Record entries and record
 * conditions can also be added. Settings such as
 * ignoring a given number of packets at the start and
 * the packetiser settings can also be found in this editor.
 */
public class FileSchemaEditor extends AbstractResourceViewer<FileSchemaEditableResource> {
    /**
     * Root component returned by getComponent: the toolbar and name row go NORTH and the tabbed
     * pane goes CENTER.
     */
    private final JPanel m_jpMain = new JPanel( new BorderLayout() );
    /**
     * Holds the editor's working copy of the schema; every tree action edits this copy, and the
     * resource sees the changes only when doSave runs.
     */
    private final FileSchemaTreeModel m_model;
    /**
     * Not final because X_setupPanel creates it after the model exists; it stays null until then,
     * so nothing may touch it earlier in the constructor.
     */
    private JTree m_jtFileSchema;

    // actions
    private final NewRecordEntryAction m_addRecordAction = new NewRecordEntryAction();
    /**
     * Each action is a single instance shared by the toolbar and every popup menu, so setEnabled
     * in X_updateActionStates affects both places at once.
     */
    private final MoveUpAction m_moveUpAction = new MoveUpAction();
    private final MoveDownAction m_moveDownAction = new MoveDownAction();
    private final CreateGroupAction m_createGroupAction = new CreateGroupAction();
    private final RemoveGroupAction m_removeGroupAction = new RemoveGroupAction();
    private final NewConditionAction m_addConditionAction = new NewConditionAction();
    /**
     * Dispatches to the record-entry or condition edit action depending on the selected node.
     */
    private final EditAction m_editAction = new EditAction();
    private final RemoveAction m_removeAction = new RemoveAction();

    /**
     * Schema name; it is read only in doSave, and its document listener marks the editor dirty on
     * each keystroke.
     */
    private final JTextField m_jtfName = new JTextField( 20 );
    /**
     * Packetiser settings; state moves through Config objects both ways (restoreState in the
     * constructor, saveState in doSave).
     */
    private final TransportPacketiserPane m_packetiserPane;
    private final JTabbedPane m_jtpSettings = new JTabbedPane();

    /**
     * Holds the count as text; doSave parses it back with GeneralUtils.lazyParseInt.
     */
    private final IntegerTextField m_jtfPacketsToIgnoreAtStart = new IntegerTextField();

    /**
     * Order matters: the model and fields are filled first, X_setupPanel creates the tree, and
     * only then can action states and listeners be set up, because both use m_jtFileSchema.
     */
    public FileSchemaEditor( final FileSchemaEditableResource resource ) {
        super( resource );

        // Round-trips the resource's state through a SimpleXMLConfig into a new FileSchema, so the
        // editor works on its own object rather than the resource's.
        final SimpleXMLConfig sourceState = new SimpleXMLConfig();
        getResource().saveSchemaSourceState( sourceState );

        FileSchema schema = new FileSchema();
        schema.restoreState( sourceState );

        this.m_model = new FileSchemaTreeModel( schema );

        // Width of three columns for the count field.
        this.m_jtfPacketsToIgnoreAtStart.setColumns( 3 );
        this.m_jtfPacketsToIgnoreAtStart.setText( String.valueOf( schema.getPacketsToIgnoreAtStart() ));

        // The pane gets tag support built from the resource's project. Its property-change
        // callback marks the editor dirty, and it is given a packetiser factory built from the
        // core types plus the names passed here.
        this.m_packetiserPane = new TransportPacketiserPane( new TagSupport( new ProjectTagDataStore( resource.getProject())),
                                                       new PropertyChangeListener() {
                                                            public void propertyChange(PropertyChangeEvent evt) {
                                                                fireDirty();
                                                            }
                                                       },
                                                       A3PacketiserUtils.getFactoryForCoreTypesPlusNames("Split",new String[]{"Dynamic"}) );

        this.m_jtfName.setText( schema.getName() );

        // The schema's settings are saved into a fresh config and restored into the pane; doSave
        // reverses this.
        Config root = new SimpleXMLConfig();
        schema.saveSettingsState( root );
        this.m_packetiserPane.restoreState( root );

        // Must run before the two calls below, which dereference the tree it creates.
        X_setupPanel( schema );

        // Called explicitly because the selection listener is not yet registered when X_setupPanel
        // selects rows.
        this.X_updateActionStates();
        this.X_addListeners();
    }

    /**
     * Always returns the same panel; parent is not used.
     */
    protected JComponent getComponent( Component parent ) {
        return this.m_jpMain;
    }

    /**
     * Copies the UI values (name, ignore count, packetiser settings) into the model's schema, then
     * serialises the whole schema and hands it to the resource. This is the reverse of the
     * constructor's restore path.
     */
    @Override
    public void doSave() {
        Config schemaSourceConfig = new SimpleXMLConfig();
        schemaSourceConfig.setName( "schemaSourceConfig" );

        FileSchema fschema = this.m_model.getFileSchema();
        fschema.setName( this.m_jtfName.getText() );

        String numToIgnore = this.m_jtfPacketsToIgnoreAtStart.getText();
        // The text is parsed only here; typing updates nothing but the dirty state.
        fschema.setPacketsToIgnoreAtStart( GeneralUtils.lazyParseInt( numToIgnore ));

        // The packetiser pane's state becomes the schema's settings state, mirroring the
        // constructor's save-then-restore in the other direction.
        SimpleXMLConfig packetiserConfig = new SimpleXMLConfig();
        this.m_packetiserPane.saveState( packetiserConfig );
        fschema.restoreSettingsState( packetiserConfig );

        fschema.saveState( schemaSourceConfig );
        // The resource is updated only here, from the config named above.
        getResource().restoreSchemaSourceState( schemaSourceConfig );
    }

    /**
     * Shows a modal ConditionEditor for record re and returns the edited condition on OK. It
     * returns null on Cancel or when the dialog is closed. existingCondition is null when adding a
     * new condition.
     */
    private Condition X_showConditionDialog( String dialogTitle, RecordEntry re, Condition existingCondition ) {
        ConditionEditor ce = new ConditionEditor( getResource().getProject(),
                                                  getResource().getProject().getSchemaProvider(),
                                                  this.m_model.getFileSchema(),
                                                  re, existingCondition );

        // Any result other than OK_OPTION, including CLOSED_OPTION, yields null, which callers
        // treat as "do nothing".
        int result = JOptionPane.showConfirmDialog( this.m_jpMain, ce, dialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE );
        if( result == JOptionPane.OK_OPTION ) {
            return ce.getCondition();
        }
        return null;
    }

    /**
     * Recomputes enablement from the current selection by first disabling the seven
     * selection-dependent actions and then enabling each one the selection allows. The add-record
     * action is never changed, so it stays enabled. Example: a single top-level record entry
     * enables edit, remove, create group and add condition, plus move up or down depending on its
     * position.
     */
    private void X_updateActionStates() {
        TreePath[] selPath = this.m_jtFileSchema.getSelectionPaths();
        this.m_editAction.setEnabled( false );
        this.m_removeAction.setEnabled( false );
        this.m_createGroupAction.setEnabled( false );
        this.m_removeGroupAction.setEnabled( false );
        this.m_moveUpAction.setEnabled( false );
        this.m_moveDownAction.setEnabled( false );
        this.m_addConditionAction.setEnabled( false );

        // With no selection only add record remains usable.
        if( selPath == null ) {
            return;
        }

        // Any selection enables remove, including the root node, which RemoveAction treats as
        // "clear everything".
        this.m_removeAction.setEnabled( true );

        if( selPath.length == 1 && ( selPath[0].getLastPathComponent() instanceof RecordEntry || selPath[0].getLastPathComponent() instanceof Condition )) {
            this.m_editAction.setEnabled( true );
        }

        // Moves are offered only for a single record or group, judged by its index among the
        // root's children. Example: with three top-level children, index 0 enables only move down
        // and index 2 enables only move up.
        if( selPath.length == 1 && ( selPath[0].getLastPathComponent() instanceof RecordEntry || selPath[0].getLastPathComponent() instanceof GroupEntry )) {
            // need to determine if there are other sibling RecordEntry or GroupEntries before or after this one.
            FileSchema root = this.m_model.getFileSchema();
            if( this.m_model.getIndexOfChild( root, selPath[0].getLastPathComponent() ) != 0 ) {
                this.m_moveUpAction.setEnabled( true );
            }
            if( this.m_model.getIndexOfChild( root, selPath[0].getLastPathComponent() ) != this.m_model.getChildCount( root )-1 ) {
                this.m_moveDownAction.setEnabled( true );
            }
        }

        // Create group is enabled if any selected record entry sits directly under the root;
        // remove group is enabled if any group is selected.
        for( TreePath treePath : selPath ) {
            if( treePath.getLastPathComponent() instanceof RecordEntry && !( treePath.getParentPath().getLastPathComponent() instanceof GroupEntry )) {
                this.m_createGroupAction.setEnabled( true );
            }
            if( treePath.getLastPathComponent() instanceof GroupEntry ) {
                this.m_removeGroupAction.setEnabled( true );
            }
        }

        // Add condition needs exactly one record entry or condition; with a condition selected,
        // NewConditionAction adds to its parent record.
        this.m_addConditionAction.setEnabled( ( selPath.length == 1 && ( selPath[0].getLastPathComponent() instanceof RecordEntry || selPath[0].getLastPathComponent() instanceof Condition )) );
    }

    private void X_addListeners() {
        // Every tree model event marks the editor dirty, so each structural edit made through an
        // action needs no separate fireDirty call.
        this.m_model.addTreeModelListener( new TreeModelListener() {
            public void treeNodesChanged( TreeModelEvent e ) {
                fireDirty();
            }
            public void treeNodesInserted( TreeModelEvent e ) {
                fireDirty();
            }
            public void treeNodesRemoved( TreeModelEvent e ) {
                fireDirty();
            }
            public void treeStructureChanged( TreeModelEvent e ) {
                fireDirty();
            }
        } );

        // After construction this listener is the only caller of X_updateActionStates, so every
        // action that changes the selection also refreshes the enabled states.
        this.m_jtFileSchema.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener() {
            public void valueChanged( TreeSelectionEvent e ) {
                X_updateActionStates();
            }
        });


        // One listener instance is shared by the name and ignore-count fields; any insert, remove
        // or attribute change marks the editor dirty.
        DocumentListener docL = new DocumentListener() {
            public void removeUpdate(DocumentEvent e) {
                fireDirty();
            }
            public void insertUpdate(DocumentEvent e) {
                fireDirty();
            }
            public void changedUpdate(DocumentEvent e) {
                fireDirty();
            }
        };

        this.m_jtfName.getDocument().addDocumentListener( docL );
        this.m_jtfPacketsToIgnoreAtStart.getDocument().addDocumentListener( docL );

        // Events from the packetiser pane also mark the editor dirty, in addition to the
        // property-change callback given to its constructor.
        A3GUIPaneListener al = new A3GUIPaneListener() {
            public void onA3GUIPanelEvent( A3GUIPaneEvent event ) {
                fireDirty();
            }
        };
        this.m_packetiserPane.addA3GUIPanelListener( al );
        this.m_packetiserPane.setListeners( new ListenerFactory( this.m_packetiserPane ) );
    }

    /**
     * Builds the NORTH toolbar and name row, the tree with its mouse handling, and the two tabs.
     * It creates m_jtFileSchema, so it must run before anything uses the tree.
     */
    private void X_setupPanel( FileSchema schema ) {
        double[][] ts;

        // Columns are label, a 5 pixel gap, the name field, then filler. Constraints such as
        // "2,0" are column,row.
        ts = new double[][]{{ TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL }, // columns
                            {TableLayout.PREFERRED}};                                // rows
        // Label in column 0 and field in column 2, leaving the 5 pixel gap column empty.
        JPanel namePanel = new JPanel( new TableLayout( ts ) );
        namePanel.add( new JLabel( GHMessages.FileSchemaEditor_name ), "0,0");
        namePanel.add( this.m_jtfName, "2,0" );

        // Rollover, non-floating toolbar with an etched border.
        GradientToolBar toolBar = new GradientToolBar();
        toolBar.setRollover( true );
        toolBar.setFloatable( false );
        toolBar.setBorder( BorderFactory.createEtchedBorder() );

        // On the toolbar, the two add actions show text and icon, and the rest show icon only,
        // with their name as a tooltip.
        X_addActionsToMenu( new FileSchemaEditor.ToolbarButtonStrategy( toolBar ) );

        // One filling column; rows are toolbar, a 5 pixel gap, then the name row.
        ts = new double[][]{{TableLayout.FILL}, //columns
                            {TableLayout.PREFERRED, 5, TableLayout.PREFERRED}}; // rows
        JPanel resourceToolbar = new JPanel( new TableLayout( ts ) );
        resourceToolbar.add( toolBar, "0,0" );
        resourceToolbar.add( namePanel, "0,2" );

        this.m_jtFileSchema = new JTree( this.m_model );
        this.m_jtFileSchema.setCellRenderer( new FileSchemaTreeRenderer( getResource().getProject() ));
        this.m_jtFileSchema.setToggleClickCount( 0 ); // double clicking a record entry edits it instead of toggling it
        this.m_jtFileSchema.addMouseListener( new PopupAdapter() {
            @Override
            public void mouseClicked( MouseEvent e ) {
                // A left double-click edits only when the edit action is enabled, which means one
                // record entry or condition is selected. The event is then consumed.
                if( SwingUtilities.isLeftMouseButton( e ) && e.getClickCount() == 2 && m_editAction.isEnabled() ) {
                    m_editAction.actionPerformed( new ActionEvent( e.getSource(),
                                                                   e.getID(),
                                                                   GHMessages.FileSchemaEditor_edit1 ) );
                    e.consume();
                }
            }

            @Override
            protected void popupPressed( MouseEvent e ) {
                // The row nearest the click becomes the sole selection before the menu is built,
                // so the menu's actions apply to that row. This replaces any multi-selection and
                // updates action states through the selection listener.
                m_jtFileSchema.setSelectionPath( m_jtFileSchema.getClosestPathForLocation( e.getX(), e.getY() ));
                JPopupMenu menu = new JPopupMenu();

                // A new menu is built for each popup, but it uses the same action instances as the
                // toolbar.
                X_addActionsToMenu( new FileSchemaEditor.PopupMenuButtonStrategy( menu ) );

                menu.show( m_jtFileSchema, e.getX(), e.getY() );
            }
        } );

        // Expanding rows adds more rows, and getRowCount is re-read on each pass, so nested rows
        // are expanded too. Each row is selected in turn, so the last row ends up selected.
        for(int i = 0; i < this.m_jtFileSchema.getRowCount(); i++ ) {
            this.m_jtFileSchema.expandRow( i );
            this.m_jtFileSchema.setSelectionRow( i );
        }

        this.m_jpMain.add( resourceToolbar, BorderLayout.NORTH );

        // Built before the tabs are added; its packetiser component comes from the schema passed
        // in.
        Component ignoreAndPacketiserConfig = X_buildSettingsPanel( schema );

        JScrollPane jsp = new JScrollPane( this.m_jtFileSchema );
        Border emptyBorder = BorderFactory.createEmptyBorder( 5, 0, 5, 0 );
        // Adds 5 pixels above and below, outside the scroll pane's own border.
        jsp.setBorder( BorderFactory.createCompoundBorder(emptyBorder, jsp.getBorder() ));
        // The layout tree is the first tab and the settings panel is the second.
        this.m_jtpSettings.addTab( GHMessages.FileSchemaEditor_layout, jsp );
        this.m_jtpSettings.addTab( GHMessages.FileSchemaEditor_setting, ignoreAndPacketiserConfig );
        this.m_jpMain.add( this.m_jtpSettings, BorderLayout.CENTER );
    }

    /**
     * Returns a panel with the packets-to-ignore row on top and the packetiser component filling
     * the rest. The schema's settings are saved into a new config for the pane's getComponent
     * call.
     */
    private Component X_buildSettingsPanel( FileSchema schema ) {
        JPanel panel = new JPanel( new BorderLayout() );
        JPanel ignorePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        ignorePanel.setBorder( BorderFactory.createEmptyBorder( 3, 5, 0, 0 ));
        ignorePanel.add( new JLabel( GHMessages.FileSchemaEditor_ignore ));
        ignorePanel.add( this.m_jtfPacketsToIgnoreAtStart );

        // The config is built again here because the constructor's copy is not passed in.
        Config rootConfig = new SimpleXMLConfig();
        schema.saveSettingsState( rootConfig );

        panel.add( ignorePanel, BorderLayout.NORTH );
        panel.add( this.m_packetiserPane.getComponent( rootConfig ), BorderLayout.CENTER );

        return panel;
    }

    /**
     * Sets the button and menu item order for both the toolbar and the popup; the first two are
     * added as full actions and the rest as short ones.
     */
    private void X_addActionsToMenu( MenuButtonStrategy mbs ) {
        mbs.addFullAction( this.m_addRecordAction );
        mbs.addFullAction( this.m_addConditionAction );
        mbs.addShortAction( this.m_editAction );
        mbs.addShortAction( this.m_removeAction );
        mbs.addShortAction( this.m_moveUpAction );
        mbs.addShortAction( this.m_moveDownAction );
        mbs.addShortAction( this.m_createGroupAction );
        mbs.addShortAction( this.m_removeGroupAction );
    }

    // strategy for adding actions for menus that we can add to toolbars or popup menus
    private interface MenuButtonStrategy {
        /**
         * Short means the toolbar shows only the icon; full shows text and icon.
         */
        public void addShortAction( Action a );
        public void addFullAction( Action a );
    }

    /**
     * Adds each action as a JButton on the toolbar, with the action's name also used as its
     * tooltip.
     */
    public static class ToolbarButtonStrategy implements MenuButtonStrategy {
        private final JToolBar m_toolbar;

        public ToolbarButtonStrategy( JToolBar toolbar ) {
            this.m_toolbar = toolbar;
        }

        public void addFullAction(Action a) {
            JButton button = new JButton( a );
            // The tooltip is taken from the button text, which comes from the action's name.
            button.setToolTipText( button.getText() );
            this.m_toolbar.add( button );
        }

        public void addShortAction(Action a) {
            JButton b = new JButton( a );
            b.setToolTipText( b.getText() );
            // The tooltip was set first, so the name survives as a tooltip after the text is
            // removed.
            b.setText( null );
            this.m_toolbar.add( b );
        }
    }

    /**
     * Menu items always show the action's text, so short and full actions are added the same way.
     */
    public static class PopupMenuButtonStrategy implements MenuButtonStrategy {
        private final JPopupMenu m_menu;

        public PopupMenuButtonStrategy( JPopupMenu menu ) {
            this.m_menu = menu;
        }

        public void addFullAction( Action a ) {
            JMenuItem mi = new JMenuItem( a );
            this.m_menu.add( mi );
        }

        public void addShortAction(Action a) {
            addFullAction( a );
        }
    }

    /**
     * Clamps an index taken before a removal so it still points at a child of parentPath's last
     * node afterwards. It returns -1 when that node has no children or when originalIndex was -1.
     * Examples: index 3 with 3 children left gives 2; index 1 with 3 left stays 1; index 0 with 0
     * left gives -1.
     */
    private int X_jumpToIndexPostRemove( int originalIndex, TreePath parentPath  ) {
        int newIndex = originalIndex;
        int numChildren = this.m_model.getChildCount( parentPath.getLastPathComponent() );
        if( originalIndex != -1 && originalIndex >= numChildren ) {
            if( numChildren > 0 ) {
                newIndex = numChildren - 1;
            }
            else
            {
                newIndex = -1;
            }
        }
        return newIndex;
    }

    /**
     * Supplies the schema wizard's pages. Only the "schema.details.panel" ID gets a real schema
     * selection panel, and any other ID, including null, gets a NullWizardPanel.
     */
    private class SinglePagePanelProvider implements WizardPanelProvider {
        public WizardPanel createNewPanel(String wizardPanelID) {
            WizardPanel panel = new NullWizardPanel();

            if ( (wizardPanelID != null) && (wizardPanelID.equals( "schema.details.panel" ) )) {
                // The user profile provides the most-recently-used history for the selection
                // panel.
                MRUHistorySource historySource = UserProfile.getInstance();
                panel = new SchemaSelectionWizardPanel( getResource().getProject(), historySource, SchemaFilterParameter.forAllFormatters() ) {
                    @Override
                    public boolean hasNext() {
                        // Reporting no next page makes the wizard a single page.
                        return false;
                    }
                };
            }

            return panel;
        }
    }

    // action performed after a user chooses a schema after selecting "edit" on a Record Entry
    private class EditRecordPostSchemaSelectionWizardAction implements ISchemaWizardApplyAction {
        /**
         * Called by the wizard with the chosen formatter. Only its node formatter ID, schema name
         * and root ID are used, and the result is always true.
         */
        @Override
        public boolean apply(IProgressMonitor monitor, Component parent, ApplyFormatterToNodeParameter format,
                SchemaProperties schemaProperties, Boolean forceRetainData, boolean applyToSimilar) {

            apply( format.getNodeFormatterID(), format.getSchemaName(), format.getRootID());
            return true;
        }

        /**
         * Precondition: the selection must end in a RecordEntry. The edit action is enabled only
         * then; any other node fails the cast.
         */
        private void apply(String nodeFormatterID, String schemaID, String rootID) {
            TreePath selPath = m_jtFileSchema.getSelectionPath();
            GroupEntry ge = null;
            // A record inside a group must be updated through that group; top-level records pass a
            // null group.
            if( selPath.getParentPath().getLastPathComponent() instanceof GroupEntry ) {
                ge = (GroupEntry)selPath.getParentPath().getLastPathComponent();
            }

            RecordEntry rc = (RecordEntry)selPath.getLastPathComponent();
            // Selection is restored afterwards so the tree shows the updated entry.
            m_model.updateRecordEntry( ge, rc, nodeFormatterID, schemaID, rootID );
            m_jtFileSchema.expandPath( selPath );
            m_jtFileSchema.setSelectionPath( selPath );
        }
    }

    // action performed after a user chooses a schema after selecting "new" on a Record Entry
    private class NewRecordPostSchemaSelectionWizardAction implements ISchemaWizardApplyAction {
        /**
         * Like the edit variant, it forwards only the three IDs and always returns true.
         */
        @Override
        public boolean apply(IProgressMonitor monitor, Component parent,
                ApplyFormatterToNodeParameter format, SchemaProperties schemaProperties, Boolean forceRetainData,
                boolean applyToSimilar) {

            apply( format.getNodeFormatterID(), format.getSchemaName(), format.getRootID());
            return true;
        }

        /**
         * Picks the target group: the selected group itself, or the group holding the selected
         * record. With no selection, several selected nodes, or the root selected, ge stays null
         * and the entry is added to the top level.
         */
        private void apply(String nodeFormatterID, String schemaID, String rootID) {
            TreePath[] selPaths = m_jtFileSchema.getSelectionPaths();
            GroupEntry ge = null;
            if (selPaths != null &&
                selPaths.length == 1 &
                selPaths[0].getParentPath()!= null) {
                if( selPaths[0].getLastPathComponent() instanceof GroupEntry ) {
                    ge = (GroupEntry)selPaths[0].getLastPathComponent();
                }
                else if( selPaths[0].getParentPath().getLastPathComponent() instanceof GroupEntry ) {
                    ge = (GroupEntry)selPaths[0].getParentPath().getLastPathComponent();
                }
            }

            // each new record entry gets a random, unique ID
            String recordID = UUID.randomUUID().toString();

            // A random UUID is used as the record ID, while the other three IDs come from the
            // wizard.
            RecordEntry rc = new RecordEntry( recordID, nodeFormatterID, schemaID, rootID );
            m_model.addRecordEntry( ge, rc );

            // Builds the path root, then group if any, then new entry, so the new record is
            // expanded and selected. Example: with group g selected the path is root/g/rc; with
            // nothing selected it is root/rc.
            TreePath selPath = new TreePath( m_model.getRoot() );
            if( ge != null ) {
                selPath = selPath.pathByAddingChild( ge );
            }
            selPath = selPath.pathByAddingChild( rc );


            m_jtFileSchema.expandPath( selPath );
            m_jtFileSchema.setSelectionPath( selPath );
        }
    }

    /**
     * Shared logic for moving up and down; m_moveUp picks the direction passed to the model.
     */
    private abstract class MoveAction extends AbstractAction {
        private final boolean m_moveUp;

        public MoveAction( String name, Icon icon, boolean moveUp ) {
            super( name, icon );
            this.m_moveUp = moveUp;
        }

        /**
         * Precondition: a single record or group is selected, which is the only case where the
         * move actions are enabled. Otherwise selectionPath may be null.
         */
        public void actionPerformed(ActionEvent e) {
            TreePath selectionPath = m_jtFileSchema.getSelectionPath();
            if( selectionPath.getLastPathComponent() instanceof RecordEntry ) {

                RecordEntry rc = (RecordEntry)selectionPath.getLastPathComponent();
                GroupEntry ge = null;
                if( selectionPath.getParentPath().getLastPathComponent() instanceof GroupEntry ) {
                    ge = (GroupEntry)selectionPath.getParentPath().getLastPathComponent();
                }

                // After the move the record may be in its old group, at the top level, or in
                // another group, so the three branches below find it before rebuilding the path.
                m_model.moveRecordEntry( ge, rc, this.m_moveUp );

                // need to expand and set selection path of the record entry
                TreePath newPath = new TreePath( m_model.getFileSchema() );
                // Example: if rc was in group g and getIndexOfChild(g, rc) is now -1, the first
                // two branches fail and the loop searches the top-level groups.
                if( ge != null && m_model.getIndexOfChild( ge, rc ) != -1 ) {
                    newPath = newPath.pathByAddingChild( ge );
                }
                else if( ge == null && m_model.getIndexOfChild(m_model.getFileSchema(), rc) != -1 ) {
                    // do nothing - we already have a new path
                }
                else {
                    // Only top-level groups are searched. If none holds rc, the path stays
                    // root/rc.
                    for( int i=0 ; i<m_model.getChildCount( m_model.getFileSchema() ); i++ ) {
                        Object o = m_model.getChild( m_model.getFileSchema(), i );
                        if( o instanceof GroupEntry ) {
                            int recordIndex = m_model.getIndexOfChild(o, rc);
                            if( recordIndex != -1 ) {
                                newPath = newPath.pathByAddingChild( o );
                                break;
                            }
                        }
                    }
                }
                newPath = newPath.pathByAddingChild( rc );

                m_jtFileSchema.expandPath( newPath );
                m_jtFileSchema.setSelectionPath( newPath );
            }
            else if( selectionPath.getLastPathComponent() instanceof GroupEntry ) {
                // A group's path is root/group wherever it moves, so the old selectionPath can be
                // reused.
                GroupEntry ge = (GroupEntry)selectionPath.getLastPathComponent();
                m_model.moveGroup( ge, this.m_moveUp );
                m_jtFileSchema.expandPath( selectionPath );
                m_jtFileSchema.setSelectionPath( selectionPath );
            }
        }
    }

    private class MoveUpAction extends MoveAction {
        public MoveUpAction() {
            super( GHMessages.FileSchemaEditor_moveUp, GeneralGUIUtils.getIcon( "com/talnoro/ghTester/images/up.png" ), true );
        }
    }

    private class MoveDownAction extends MoveAction {
        public MoveDownAction() {
            super( GHMessages.FileSchemaEditor_moeDown, GeneralGUIUtils.getIcon( "com/talnoro/ghTester/images/down.png" ), false );
        }
    }

    /**
     * Adds a condition to the selected record, or to the parent record of a selected condition. It
     * is enabled only for a single record or condition.
     */
    private class NewConditionAction extends AbstractAction {
        public NewConditionAction() {
            super( GHMessages.FileSchemaEditor_newCondition, GeneralGUIUtils.getIcon( "com.talnoro.files", "com/talnoro/files/add.png" ) );
        }

        public void actionPerformed(ActionEvent e) {
            TreePath selPath = m_jtFileSchema.getSelectionPath();
            if( selPath.getLastPathComponent() instanceof Condition ) {
                selPath = selPath.getParentPath();
            }

            RecordEntry rc = (RecordEntry)selPath.getLastPathComponent();
            GroupEntry ge = null;
            if( selPath.getParentPath().getLastPathComponent() instanceof GroupEntry ) {
                ge = (GroupEntry)selPath.getParentPath().getLastPathComponent();
            }

            // Passing null as the existing condition opens an empty editor; on cancel nothing is
            // changed.
            Condition newC = X_showConditionDialog( GHMessages.FileSchemaEditor_addNewCondition, rc, null );
            if( newC != null ) {
                m_model.addConditionToRecordEntry( ge, rc, newC );
                // The path to the new condition is the record's path plus the condition.
                TreePath path = selPath.pathByAddingChild( newC );
                m_jtFileSchema.expandPath( path );
                m_jtFileSchema.setSelectionPath( path );
            }
        }
    }

    /**
     * Edits the selected condition, so the selection path must end in a Condition under a
     * RecordEntry.
     */
    private class EditConditionAction extends AbstractAction {
        public EditConditionAction() {
            super( GHMessages.FileSchemaEditor_editCondition, GeneralGUIUtils.getIcon( "com/talnoro/common/showedit.png" ) );
        }

        public void actionPerformed(ActionEvent e) {
            TreePath selectionPath = m_jtFileSchema.getSelectionPath();
            Condition selC = (Condition)selectionPath.getLastPathComponent();

            RecordEntry rc = (RecordEntry)selectionPath.getParentPath().getLastPathComponent();
            GroupEntry ge = null;
            // The condition's grandparent tells whether the record lives in a group or at the top
            // level.
            if( selectionPath.getParentPath().getParentPath().getLastPathComponent() instanceof GroupEntry) {
                ge = (GroupEntry)selectionPath.getParentPath().getParentPath().getLastPathComponent();
            }

            Condition updatedCondition = X_showConditionDialog( GHMessages.FileSchemaEditor_editTheCondition, rc, selC );
            if( updatedCondition != null ) {
                // Passes the original selC with the dialog's type and field reference, so
                // selectionPath, which still ends in selC, can be reselected.
                m_model.updateCondition( ge, rc, selC, updatedCondition.getType(), updatedCondition.getFieldReference() );
                m_jtFileSchema.expandPath( selectionPath );
                m_jtFileSchema.setSelectionPath( selectionPath );
            }
        }
    }

    /**
     * Groups the selected top-level record entries in selection order; entries already inside a
     * group and non-record nodes are skipped.
     */
    private class CreateGroupAction extends AbstractAction {
        public CreateGroupAction() {
            super( GHMessages.FileSchemaEditor_creteGroup, GeneralGUIUtils.getIcon( "com.talnoro.files", "com/talnoro/files/create_group.png" ) );
        }

        public void actionPerformed(ActionEvent e) {
             TreePath[] selectionPaths = m_jtFileSchema.getSelectionPaths();
             List<RecordEntry> res = new ArrayList<RecordEntry>();
             for( TreePath treePath : selectionPaths ) {
                 if( treePath.getLastPathComponent() instanceof RecordEntry && !(treePath.getParentPath().getLastPathComponent() instanceof GroupEntry) ) {
                     res.add( (RecordEntry)treePath.getLastPathComponent() );
                 }
             }

            if( res.size() > 0 ) {
                FileSchema root = m_model.getFileSchema();
                // The root index of the first collected entry is read before the model changes,
                // and the child at that index afterwards is treated as the new group.
                int index = m_model.getIndexOfChild( root, res.get( 0 ));

                m_model.createGroup( res );

                // expand and select the new group
                TreePath newSelPath = new TreePath( root ).pathByAddingChild( m_model.getChild(root, index) );
                m_jtFileSchema.expandPath( newSelPath );
                m_jtFileSchema.setSelectionPath( newSelPath );

                // expand and select the children of the new group
                final TreePath groupPath = newSelPath;
                // Each child is selected in turn and setSelectionPath replaces the selection, so
                // only the group's last child ends up selected.
                int numChildren = m_model.getChildCount( groupPath.getLastPathComponent() );
                for( int i=0; i<numChildren; i++ ) {
                    newSelPath = groupPath.pathByAddingChild( m_model.getChild(groupPath.getLastPathComponent(), i) );
                    m_jtFileSchema.expandPath( newSelPath );
                    m_jtFileSchema.setSelectionPath( newSelPath );
                }
            }
        }
    }

    /**
     * Removes every selected group through the model, then selects the top-level node now at the
     * first removed group's old index.
     */
    private class RemoveGroupAction extends AbstractAction {
        public RemoveGroupAction() {
            super( GHMessages.FileSchemaEditor_removeGroup, GeneralGUIUtils.getIcon( "com.talnoro.files", "com/talnoro/files/remove_group.png" ) );
        }

        public void actionPerformed(ActionEvent e) {
            TreePath[] selPaths = m_jtFileSchema.getSelectionPaths();

            int groupIndexInRoot = -1;
            // The root index of the first selected group is taken before any removal, because the
            // group is no longer findable afterwards.
            if( selPaths.length > 0 ) {
                // get the index of the first selected group
                for( TreePath treePath : selPaths ) {
                    if( treePath.getLastPathComponent() instanceof GroupEntry ) {
                        groupIndexInRoot = m_model.getIndexOfChild( m_model.getFileSchema(), treePath.getLastPathComponent() );
                        break;
                    }
                }
            }

            // Iterates from last to first, the same order the remove action uses for its own
            // removals.
            for(int i=selPaths.length-1; i>=0; i--) {
                if( selPaths[i].getLastPathComponent() instanceof GroupEntry ) {
                    GroupEntry ge = (GroupEntry)selPaths[i].getLastPathComponent();
                    m_model.removeGroup( ge );
                }
            }

            // select the node now at the removed group's index
            TreePath parentPath = new TreePath( m_model.getFileSchema() );
            // Example: if the removed group was the last of the root's children, the index is
            // clamped to the new last child. If the root now has no children, the result is -1 and
            // the root itself is selected.
            groupIndexInRoot = X_jumpToIndexPostRemove( groupIndexInRoot, parentPath );
            if( groupIndexInRoot != -1 ) {
                parentPath = parentPath.pathByAddingChild( m_model.getChild(m_model.getFileSchema(), groupIndexInRoot) );
            }
            m_jtFileSchema.expandPath( parentPath );
            m_jtFileSchema.setSelectionPath( parentPath );
        }
    }

    /**
     * Opens the schema wizard and adds a new record entry built from the chosen schema.
     */
    private class NewRecordEntryAction extends RecordSchemaSelectionAction {
        public NewRecordEntryAction() {
            super( GHMessages.FileSchemaEditor_newRecord, GeneralGUIUtils.getIcon( "com.talnoro.files", "com/talnoro/files/add.png" ),
                   new NewRecordPostSchemaSelectionWizardAction() );
        }
    }

    /**
     * Same wizard flow as adding, but the result updates the selected record entry instead.
     */
    private class EditRecordEntryAction extends RecordSchemaSelectionAction {
        public EditRecordEntryAction() {
            super( GHMessages.FileSchemaEditor_editRecord, GeneralGUIUtils.getIcon( "com/talnoro/common/showedit.png" ),
                    new EditRecordPostSchemaSelectionWizardAction() );
        }
    }

    // opens the schema wizard and hands the chosen schema to the post wizard action
    private abstract class RecordSchemaSelectionAction extends AbstractAction {

        /**
         * Receives the wizard's chosen schema; everything after the wizard closes happens there.
         */
        private final ISchemaWizardApplyAction m_postWizardAction;

        public RecordSchemaSelectionAction( String name, Icon icon, ISchemaWizardApplyAction postWizardAction ) {
            super( name, icon );
            this.m_postWizardAction = postWizardAction;
        }

        /**
         * If a record entry is selected, its formatter, schema and root IDs are passed as the
         * wizard's starting values; otherwise all three are null. This applies to the new-record
         * action too.
         */
        public void actionPerformed(final ActionEvent e) {

            SinglePagePanelProvider panelProvider = new SinglePagePanelProvider();

            String nodeFormatterID = null;
            String schemaID = null;
            String rootID = null;
            TreePath selPath = m_jtFileSchema.getSelectionPath();
            if( selPath != null && selPath.getLastPathComponent() instanceof RecordEntry ) {
                RecordEntry re = (RecordEntry)selPath.getLastPathComponent();
                nodeFormatterID = re.getNodeFormatId();
                schemaID = re.getSchemaId();
                rootID = re.getRootId();
            }

            SchemaWizard wizard = new SchemaWizard( WorkspacePreferences.getInstance(),
                    panelProvider,
                    nodeFormatterID,
                    schemaID,
                    rootID,
                    this.m_postWizardAction );

            WizardDialog wizardDialog = new WizardDialog( m_jpMain, GHMessages.FileSchemaEditor_selectSchema, wizard );
            // The dialog is sized to 1.75 times its preferred width and twice its preferred
            // height; for example, a preferred 400 by 300 becomes 700 by 600.
            Dimension d = new Dimension( (int)(wizardDialog.getPreferredSize().getWidth() * 1.75),
                                         (int)(wizardDialog.getPreferredSize().getHeight() * 2));
            wizardDialog.setSize( d );

            GeneralGUIUtils.centreOnScreen( wizardDialog );
            wizardDialog.setVisible( true );

            // all code that happens after the wizard is shown is in m_postWizardAction
        }
    }

    /**
     * Single edit entry point for the toolbar, popup and double-click; the two specific edit
     * actions are created once and reused.
     */
    private class EditAction extends AbstractAction {
        private final EditRecordEntryAction m_editRecordAction;
        private final EditConditionAction m_editConditionAction;

        public EditAction() {
            super( GHMessages.FileSchemaEditor_edit2, GeneralGUIUtils.getIcon( "com/talnoro/common/showedit.png" ) );
            this.m_editRecordAction = new EditRecordEntryAction();
            this.m_editConditionAction = new EditConditionAction();
        }

        /**
         * Conditions are checked first; any other node type, such as a group or the root, is
         * ignored.
         */
        public void actionPerformed(ActionEvent e) {
            TreePath selPath = m_jtFileSchema.getSelectionPath();
            if( selPath.getLastPathComponent() instanceof Condition ) {
                this.m_editConditionAction.actionPerformed( e );
            }
            else if( selPath.getLastPathComponent() instanceof RecordEntry ) {
                this.m_editRecordAction.actionPerformed( e );
            }
        }
    }

    /**
     * Removes the selection: clearing the schema when only the root is selected, and otherwise
     * removing conditions, record entries and the contents of groups.
     */
    private class RemoveAction extends AbstractAction {
        public RemoveAction() {
            super( GHMessages.FileSchemaEditor_remove, GeneralGUIUtils.getIcon( "com.talnoro.files", "com/talnoro/files/delete.png" ) );
        }

        /**
         * Selected paths are first pruned so that nodes under another selected node are not
         * removed twice. The three removal steps then run in a fixed order, and each step that
         * finds its node type resets the selection.
         */
        public void actionPerformed(ActionEvent e) {

            // only use the top most parent of selected nodes, e.g. when group1 and group1/rc1 are selected
            List<TreePath> selectionPathList = new ArrayList<TreePath>( Arrays.asList( m_jtFileSchema.getSelectionPaths() ));
            // Walks backwards and drops any path that descends from a path earlier in the list.
            // Example: [group1, group1/rc1] becomes [group1].
            for( int i=selectionPathList.size()-1; i>=0; i-- ) {
                TreePath treePath = selectionPathList.get( i );
                for( int j=0; j<i; j++  ) {
                    if( selectionPathList.get( j ).isDescendant( treePath )) {
                        selectionPathList.remove( i );
                        break;
                    }
                }
            }

            TreePath[] selPaths = new TreePath[selectionPathList.size()];
            selectionPathList.toArray( selPaths );

            // have three scenarios, so can't cater for them in one delete method
            //
            // 1. we are asking to delete the root, so clear the model
            // 2. we are asking to delete at the lowest level, so search and delete via the model, and then reselect the node at the next index.
            // 3. we are asking to delete a group - presumably all its children

            if( selectionPathList.size() == 1 && ( selectionPathList.get( 0 ).getLastPathComponent() instanceof FileSchema)) {
                // Only a sole root selection clears everything; the root selected together with
                // other nodes goes to the else branch.
                X_clearModel();
            }
            else {
                // remove conditions, record entries and the groups
                X_removeConditions( selPaths );

                // next scenario is if we receive an array of record entries
                X_removeRecordEntries( selPaths );

                // if we receive an array of groups, then we need to remove the child components
                // of the particular group
                X_removeGroups( selPaths );
            }
        }

        /**
         * For each selected group, removes its record entries one by one from the last child down,
         * then selects the top-level node at the first group's old index.
         */
        private void X_removeGroups( TreePath[] selPaths ) {
            boolean containsGroupEntries = false;
            int recordEntryIndex = -1;
            if( selPaths.length > 0 ) {
                // get the index of the first selected group
                for( int i=0; i<selPaths.length; i++ ) {
                    TreePath treePath = selPaths[i];
                    if( treePath.getLastPathComponent() instanceof GroupEntry ) {
                        containsGroupEntries = true;
                        // The first selected group's index in its parent is recorded before any
                        // removal.
                        recordEntryIndex = m_model.getIndexOfChild( treePath.getParentPath().getLastPathComponent(), treePath.getLastPathComponent() );
                        break;
                    }
                }
            }

            if( containsGroupEntries ) {
                for(int i=selPaths.length-1; i>=0; i--) {
                    if( selPaths[i].getLastPathComponent() instanceof GroupEntry ) {
                        GroupEntry ge = (GroupEntry)selPaths[i].getLastPathComponent();
                        int numChildren = m_model.getChildCount( ge );
                        for( int j=numChildren-1; j>=0; j-- ) {
                            // Children of a group are cast to RecordEntry, so a group's children
                            // must be record entries.
                            RecordEntry re = (RecordEntry)m_model.getChild( ge, j );
                            m_model.removeRecordEntry( ge, re );
                        }
                    }
                }

                // select the node now at the removed group's index
                TreePath parentPath = new TreePath( m_model.getRoot() );
                // Clamped against the root's remaining children; -1 leaves the root selected.
                recordEntryIndex = X_jumpToIndexPostRemove( recordEntryIndex, parentPath );
                if( recordEntryIndex != -1 ) {
                    parentPath = parentPath.pathByAddingChild( m_model.getChild(parentPath.getLastPathComponent(), recordEntryIndex) );
                }
                m_jtFileSchema.setSelectionPath( parentPath );
            }
        }

        /**
         * Empties the model and selects the root node.
         */
        private void X_clearModel() {
            m_model.clear();
            TreePath parentPath = new TreePath( m_model.getRoot() );
            m_jtFileSchema.setSelectionPath( parentPath );
        }

        /**
         * Removes each selected record entry from last to first, then selects the node at the
         * first removed entry's old index, inside that entry's group when it had one.
         */
        private void X_removeRecordEntries( TreePath[] selPaths ) {
            boolean containsRecordEntries = false;
            int recordEntryIndex = -1;
            int recordRelativeIndex = 0;
            if( selPaths.length > 0 ) {
                for( int i=0; i<selPaths.length; i++ ) {
                    TreePath treePath = selPaths[i];
                    if( treePath.getLastPathComponent() instanceof RecordEntry ) {
                        containsRecordEntries = true;
                        // The index is taken within the entry's own parent, group or root, before
                        // anything is removed; recordRelativeIndex remembers which selected path
                        // it came from.
                        recordEntryIndex = (m_model.getIndexOfChild( treePath.getParentPath().getLastPathComponent(), treePath.getLastPathComponent() ));
                        recordRelativeIndex = i;
                        break;
                    }
                }
            }

            if( containsRecordEntries ) {
                int selectedGroupEntryIndex = -1;
                for(int i=selPaths.length-1; i>=0; i--) {
                    if( selPaths[i].getLastPathComponent() instanceof RecordEntry ) {
                        RecordEntry rc = (RecordEntry)selPaths[i].getLastPathComponent();
                        GroupEntry ge = null;
                        if( selPaths[i].getParentPath().getLastPathComponent() instanceof GroupEntry ) {
                            ge = (GroupEntry)selPaths[i].getParentPath().getLastPathComponent();
                        }

                        m_model.removeRecordEntry( ge, rc );

                        // Only the first selected record's group is looked up, after removal, so
                        // the reselection is made inside that group.
                        if( ge != null && recordRelativeIndex == i ) {
                            selectedGroupEntryIndex = m_model.getIndexOfChild( m_model.getRoot(), ge );
                        }
                    }
                }

                // Example: for a first selected entry at index 1 in the group at root index 3, the
                // path becomes root/group, then the clamped child index, such as
                // root/group/child1.
                TreePath parentPath = new TreePath( m_model.getRoot() );
                if( selectedGroupEntryIndex != -1 ) {
                    parentPath = parentPath.pathByAddingChild( m_model.getChild(parentPath.getLastPathComponent(), selectedGroupEntryIndex) );
                }

                // Clamping uses the children left in the chosen parent; -1 stops the path at the
                // group or root.
                recordEntryIndex = X_jumpToIndexPostRemove( recordEntryIndex, parentPath );
                if( recordEntryIndex != -1 ) {
                    parentPath = parentPath.pathByAddingChild( m_model.getChild(parentPath.getLastPathComponent(), recordEntryIndex) );
                }
                m_jtFileSchema.setSelectionPath( parentPath );
            }
        }

        /**
         * Removes each selected condition from last to first, then selects the sibling now at its
         * old index, or its record when none is left. Later iterations overwrite the selection, so
         * the first selected condition's neighbour wins.
         */
        private void X_removeConditions( TreePath[] selPaths ) {
            for(int i=selPaths.length-1; i>=0; i--) {
                 if( selPaths[i].getLastPathComponent() instanceof Condition ) {
                     Condition selC = (Condition)selPaths[i].getLastPathComponent();

                     RecordEntry rc = (RecordEntry)selPaths[i].getParentPath().getLastPathComponent();
                     // The condition's index under its record is taken before removal.
                     int removeIndex = m_model.getIndexOfChild( rc, selC );

                     GroupEntry ge = null;
                     if( selPaths[i].getParentPath().getParentPath().getLastPathComponent() instanceof GroupEntry) {
                         ge = (GroupEntry)selPaths[i].getParentPath().getParentPath().getLastPathComponent();
                     }

                     if( selC != null ) {
                         m_model.removeConditionFromRecordEntry( ge, rc, selC );
                         TreePath parentPath = selPaths[i].getParentPath();
                         // Example: with conditions c0, c1 and c2, removing c2 (index 2) leaves 2
                         // children, so c1 is selected; removing an only condition gives -1 and
                         // the record is selected.
                         removeIndex = X_jumpToIndexPostRemove( removeIndex, parentPath );
                         if( removeIndex != -1 ) {
                             parentPath = parentPath.pathByAddingChild( m_model.getChild(parentPath.getLastPathComponent(), removeIndex) );
                         }

                         m_jtFileSchema.expandPath( parentPath );
                         m_jtFileSchema.setSelectionPath( parentPath );
                     }
                 }
             }
        }
    }
}
