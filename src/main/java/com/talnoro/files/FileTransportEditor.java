/*
 * Edits a file transport definition inside the resource viewer, offering a configuration page, a
 * probes page and a documentation page. A pane from the factory registered under the transport
 * template's name shows the settings, backed by a working Config copied from the definition at
 * construction; applying the page writes the pane's state and the name field back into the
 * definition. Edits in either the name field or the pane mark the editor dirty. When the template
 * can create a testable transport from the working config, a button runs the transport's own test
 * against the pane's current values and shows the result in a dialog.
 */
package com.talnoro.files;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.a3utils.GUIFactoryManager;
import com.talnoro.a3.a3utils.TransportAuthenticationManager;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.filecontent.model.FileTransport;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.gui.TagDataStoreConfig;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.transporteditor.UsesResourceSelection;
import com.talnoro.ghTester.probe.ui.PhysicalResourceEditor;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.identity.AuthenticationManager;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.ContextInfo;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.exception.GHExceptionDialog;
import com.talnoro.utils.io.OutputRedirector;
import com.talnoro.utils.throwable.GHException;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FileTransportEditor extends PhysicalResourceEditor<TransportDefinition> implements A3GUIPaneListener {

    /**
     * The definition being edited; it supplies the template and the starting state, and receives
     * the name and settings on apply.
     */
    private final TransportDefinition m_definition;
    /**
     * Working copy of the transport settings: filled from the definition at construction, read by
     * the pane when its component is built, and rewritten by the pane on apply before it is handed
     * back to the definition.
     */
    private final Config m_transportConfig = new SimpleXMLConfig();
    private final TransportTemplate m_transportTemplate;
    private final JTextField         m_jtfName = new JTextField();
    /**
     * Created on first use by X_getConfigPanel and kept; it stays null while creation fails, so
     * each later call tries again.
     */
    private A3GUIPane                m_transportConfigPanel;
    /**
     * Passed to the pane's context and to transports under test that accept one; may be null, in
     * which case neither receives it.
     */
    private final AuthenticationManager m_authenticationManager;

    public FileTransportEditor(TransportDefinition definition, AuthenticationManager authMgr) {
        super(definition);
        m_definition = definition;

        m_transportTemplate = m_definition.getTransportTemplate();
        // The name is set before the document listener is added below, so filling it in here does
        // not mark the editor dirty.
        m_jtfName.setText(definition.getName());
        m_definition.saveTransportState(m_transportConfig);
        
        // Loading the initial state counts as unchanged, so the editor starts clean.
        clearDirty();
        
        m_authenticationManager = authMgr;
        
        // Any insert, removal or attribute change in the name field marks the editor dirty.
        m_jtfName.getDocument().addDocumentListener(new DocumentListener(){
            public void changedUpdate(DocumentEvent e)
            {
                fireDirty();
            }
            public void insertUpdate(DocumentEvent e)
            {
                fireDirty();
            }
            public void removeUpdate(DocumentEvent e)
            {
                fireDirty();
            }
        });
        
        // Page names are given in display order; the configuration page is built by
        // getPageProviderFactory below, the others by the base viewer.
        withPages(new String[] {CONFIGURATION_TAB_NAME, PROBES_TAB_NAME, DocumentationPanel.TAB_NAME});
    }

    @Override
    protected PageProviderFactory getPageProviderFactory(String name) {
        // Only the configuration page is built here, from getConfigPanel, with apply routed to
        // X_applyChanges; all other names fall back to the base viewer.
        if (CONFIGURATION_TAB_NAME.equals(name)) {
            return new AbstractPageProviderFactory(CONFIGURATION_TAB_NAME) {

                @Override
                public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
                    return new ComponentPageProvider(getName(), getConfigPanel()) {
                        @Override
                        public void applyChanges() {
                            X_applyChanges();
                        }
                    };
                }
            };
        }

        return super.getPageProviderFactory(name);
    }

    /**
     * Only the contents-changed event marks the editor dirty. All other pane events are ignored.
     */
    public void onA3GUIPanelEvent(A3GUIPaneEvent event) {
        if (event.getId()==A3GUIPane.CONTENTS_CHANGED) {
            fireDirty();
        }
    }

    private void X_applyChanges() {
        // The pane writes its edited values into the working config first, so
        // restoreTransportState below applies the user's changes rather than the values loaded at
        // construction.
        X_getConfigPanel().saveState(m_transportConfig);

        m_definition.setName(m_jtfName.getText());
        m_definition.restoreTransportState(m_transportConfig);
    }

    private JPanel X_getNamePanel() {
        // Two columns, the label at its preferred width and the text field filling the rest,
        // separated by a 5-pixel gap; the constraints below are given as column,row.
        JPanel  ret = new JPanel(new TableLayout(
            new double[][] {
                {TableLayout.PREFERRED, 5, TableLayout.FILL},
                {TableLayout.PREFERRED}}));

        ret.add(new JLabel(GHMessages.FileTransportEditor_name), "0,0");
        ret.add(m_jtfName, "2,0");
        ret.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

        return ret;
    }

    private JComponent getConfigPanel() {
      // jpMain is also the parent of the test result dialogs, since it is passed to
      // X_getTestButtonPanel.
      JPanel jpMain = new JPanel(new BorderLayout());      
      JScrollPane scroll = new JScrollPane();
      
        scroll.setBorder(BorderFactory.createEmptyBorder());

        JPanel config = new JPanel(new BorderLayout());
        
        // When the pane could not be created or gives no component, the page keeps only its empty,
        // bordered scroll area, with no name field and no test button.
        if (X_getConfigPanel()!=null) {
            JComponent c = X_getConfigPanel().getComponent(m_transportConfig);

            if (c!=null) {
                
                JPanel  panel = new JPanel(new BorderLayout());
                panel.add(X_getNamePanel(), BorderLayout.NORTH);
                panel.add(c, BorderLayout.CENTER);

                // Determine whether to add the test transport button
                try{
                    // The transport is built here only to ask whether it is testable and is not
                    // kept; a GHException from create leaves the panel without the button.
                    Transport transport = m_transportTemplate.create(m_transportConfig);
                    if (transport.isTestable()) {
                        panel.add(X_getTestButtonPanel(jpMain), BorderLayout.SOUTH);
                    }
                }
                catch (GHException x){
                    // No transport, no test button
                }
                scroll.getViewport().add(panel);
            }
        }
        
        config.add(scroll, BorderLayout.CENTER);
        config.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            
        jpMain.add(config, BorderLayout.CENTER);
        return jpMain;
    }

    private A3GUIPane X_getConfigPanel() {
        // Built once per editor. A missing GUI factory is thrown as a RuntimeException and caught
        // below like any other failure: it is logged and the field is left null.
        if (m_transportConfigPanel==null) {
            ContextInfo context = new ContextInfo();
            try {
                A3GUIFactory factory = GUIFactoryManager.getA3GUIFactory(m_transportTemplate.getName());
                if (factory==null) {
                    throw new RuntimeException(MessageFormat.format(GHMessages.FileTransportEditor_noGUIFactoryAvailableException, m_transportTemplate.getName()));
                }
                
                // The pane's tag support is backed by the project's tag data store.
                m_transportConfigPanel = factory.getTransportConfigPane(new TagSupport(new ProjectTagDataStore(getResource().getProject())));
                // A pane that picks resources gets the project's resource models from the editor
                // input before it is restored, so it can show and keep the stored reference.
                if (m_transportConfigPanel instanceof UsesResourceSelection && getInput() != null) {
                    m_transportConfigPanel.initResourceSelection(getResource().getProject(), getInput().getAdapter(ComponentTreeModel.class), getInput().getAdapter(ApplicationModelUIStateModel.class));
                }

                // Wire up the context, if we have a project.  If we don't, we can't do much
                // so just ignore the context for now.
                
                if (getResource().getProject()!=null) {
                    // The pane listens to the context only while this call runs: it receives the
                    // project and, when one was given, the authentication manager as they are set,
                    // and the finally step detaches it again.
                    context.addContextInfoListener(m_transportConfigPanel);
                    context.setAttribute("project", getResource().getProject()); //$NON-NLS-1$
                    if (this.m_authenticationManager != null)
                    {
                        context.setAttribute("authenticationManager", this.m_authenticationManager);
                    }
                }

                // Registering the editor lets pane changes reach onA3GUIPanelEvent and mark the
                // editor dirty.
                m_transportConfigPanel.addA3GUIPanelListener(this);
            }
            catch (Exception a3e) {
                a3e.printStackTrace();
                m_transportConfigPanel = null;
                Logger.getLogger(FileTransportEditor.class.getName()).log(Level.SEVERE, null, a3e);
            }
            finally{

                if (m_transportConfigPanel!=null) {
                    context.removeContextInfoListener(m_transportConfigPanel);
                }
            }
        }

        return m_transportConfigPanel;
    }

    /**
     * Mutable holder for one test run, so the Runnable passed to the output redirector can set the
     * outcome and message that the click handler then reads.
     */
    private class testResult {
    	public StringBuilder msg            = new StringBuilder();
    	public boolean testPassed = false;
    }
    
    private JPanel X_getTestButtonPanel(JComponent parent){

        JPanel   testButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 3));
        JButton  testButton      = new JButton(GHMessages.FileTransportEditor_testTransport);

        testButton.addActionListener(new ActionListener(){
        	// One holder serves every click; its flag and message are reset at the start of each
        	// run so nothing from a previous test carries over.
        	final testResult result = new testResult();
            public void actionPerformed(ActionEvent e){
				result.testPassed = false;
        		result.msg.delete(0, result.msg.length());
                JComponent src = (JComponent)e.getSource();
                src.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                try{
                    // The test uses a fresh config backed by the project's tag data store and
                    // filled from the pane's current, possibly unapplied values; the working
                    // config and the definition stay untouched.
                    Config  config = new TagDataStoreConfig(new ProjectTagDataStore(getResource().getProject()));
                    X_getConfigPanel().saveState(config);
                    
                    // A template that creates a transport other than a FileTransport fails this
                    // cast; that, like any other throwable in this handler, is shown in the
                    // exception dialog below.
                    final FileTransport t = (FileTransport) m_transportTemplate.create(config);
                    if(t instanceof TransportAuthenticationManager){
                    	((TransportAuthenticationManager)t).setAuthenticationManager(m_authenticationManager);
                    }
                    // The transport takes the resource's ID and uses the template name as both its
                    // display name and its type.
                    t.setID(getResource().getID());
                    t.setDisplayName(m_transportTemplate.getName());
                    t.setType(m_transportTemplate.getName());

                    OutputRedirector redirector = new OutputRedirector();
                    // Anything the test prints to standard output or standard error while it runs
                    // is captured, to be shown alongside the result.
                    redirector.doRedirect(new Runnable() {
						@Override
						public void run() {
	                        result.testPassed = t.testTransport(result.msg, getResource().getProject());							
						}
                    });

                    String redirectedOut = redirector.getOutStreamContent();
                    String redirectedErr = redirector.getErrorStreamContent();
                    
					// A passing test that wrote no message of its own gets a default success
					// message naming the transport.
					if (result.testPassed && 
					        result.msg.length() == 0) {
						
                        result.msg.append(MessageFormat.format(GHMessages.FileTransportEditor_connSuccessfully,
								t.getDisplayName()));
					}
                    
                   // Without console output a plain info or error dialog is enough; otherwise the
                   // exception dialog is used so the captured output can go in its detail section.
                   if (""
                    .equals(redirectedOut) && ""
                    .equals(redirectedErr)) {
                        //We dont have any console output
                        if (result.testPassed) {
                            GeneralGUIUtils.showInfoWithTitle(result.msg, GHMessages.FileTransportEditor_transportTestResults3, parent);
                        } else {
                            GeneralGUIUtils.showErrorWithTitle(result.msg, GHMessages.FileTransportEditor_transportTestResults4, parent);
                        }
                    } else {
                        //We have captured any stdout messages or stderr messages, show them in the same dialog
                        String output = new StringBuilder(String.valueOf(redirector.getOutStreamContent())).append("\n").append(redirector.getErrorStreamContent()).toString(); //$NON-NLS-1$

                        if (result.testPassed) {
							GHExceptionDialog.Builder b = new GHExceptionDialog.Builder(result.msg.toString());
							b.detailedMessage(output);
							b.title(GHMessages.FileTransportEditor_transportTestResults1);
							// info() marks a passing test's dialog as informational; the failing
							// branch keeps the builder's default style.
							b.info();
							GHExceptionDialog.showDialog(b);
                         } else {
                             GHExceptionDialog.Builder b = new GHExceptionDialog.Builder(result.msg.toString());
                             b.detailedMessage(output);
                             b.title(GHMessages.FileTransportEditor_transportTestResults2);
                             GHExceptionDialog.showDialog(b);
                         }
                     }
                }
                catch(Throwable ex){
                    GHExceptionDialog.Builder b = new GHExceptionDialog.Builder(ex);
                    GHExceptionDialog.showDialog(b);
                }
                finally{
                    // The wait cursor set at the start is restored however the test ends.
                    src.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }});

        testButtonPanel.add(testButton);
        
        return testButtonPanel;
    }
}
