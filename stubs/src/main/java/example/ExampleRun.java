// Stand-in for the host program, which cannot be had here: the example host's run of a transport.
package example;

import java.text.MessageFormat;
import java.util.concurrent.Callable;

import com.ibm.rational.rit.spi.common.util.Log;
import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.CallingContext;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportEvent;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.environment.model.EnhancedTransportContextProvider;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.gui.resourceviewer.transporteditor.ProjectDependentTestableTransport;
import com.talnoro.ghTester.runtime.actions.ValidateAction;
import com.talnoro.utils.throwable.GHException;

/**
 * One step of a run with a transport: the context the transport works in (created for the
 * project's environment) and the log, which prints. It prints what the transport gives back and
 * passes each message as validated (the example host has no validation rules).
 */
public class ExampleRun implements CallingContext, Log {
    private final TransportContext m_context;

    public ExampleRun(ExampleProject project, Transport transport) throws GHException {
        if (transport instanceof EnhancedTransportContextProvider) {
            m_context = ((EnhancedTransportContextProvider) transport).createEnhancedTransportContext(TransportContext.Mode.MESSAGING,
                    project.getEnvironmentRegistry().getEnvironment(), project, null, -1);
        } else {
            m_context = transport.createTransportContext(TransportContext.Mode.MESSAGING);
        }
    }

    @Override
    public Log getLog() {
        return this;
    }

    @Override
    public TransportContext getTransportContext() {
        return m_context;
    }

    /** Prints the transport's test result and what it does for the feature with the options. */
    public static void describe(ExampleProject project, TransportDefinition definition, Transport transport,
            TransportTemplate.Feature feature, Object options) {
        if (transport instanceof ProjectDependentTestableTransport) {
            StringBuilder result = new StringBuilder();
            boolean passed = ((ProjectDependentTestableTransport) transport).testTransport(result, project);
            System.out.println("test " + (passed ? "passed" : "failed") + ": " + result);
        }
        System.out.println("settings: " + definition.getTransportTemplate().getSettings(feature, options, transport));
    }

    /** Settings from name=value pairs. */
    public static Config settings(String... pairs) {
        Config config = new SimpleXMLConfig("settings");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            config.set(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return config;
    }

    /** Adds a header field for each name=value pair; true and false are truth values. */
    public static void setHeader(A3Message message, String... pairs) {
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            String value = pair.substring(eq + 1);
            message.getHeader().add("true".equals(value) || "false".equals(value)
                    ? new MessageField(pair.substring(0, eq), Boolean.parseBoolean(value))
                    : new MessageField(pair.substring(0, eq), value));
        }
    }

    /** Prints the message's header fields and body, then passes it as validated. */
    public synchronized void handle(A3Message message) {
        System.out.println("message:");
        for (MessageField field : message.getHeader().getChildren()) {
            System.out.println("  " + field.getName() + " = " + field.getValue());
        }
        if (message.getBody() != null) {
            System.out.println("  body: " + message.getBody());
        }
        Object listener = message.getProperty("ValidationListener");
        if (listener instanceof ValidateAction.ValidationListener) {
            ((ValidateAction.ValidationListener) listener).handleMessageValidationResult(true);
        }
    }

    /**
     * Handles a delivered message in a context spawned for it, closed once the message is handled,
     * or prints the event's text.
     */
    public void onEvent(TransportEvent event) {
        A3Message message = event.getMessage();
        if (message == null) {
            log(event.getStatus() == 2 ? "error" : event.getStatus() == 1 ? "warning" : "info", event.getText());
            return;
        }
        TransportContext spawned = m_context.createSpawnedContextFor(message);
        handle(message);
        try {
            spawned.close();
        } catch (GHException e) {
            log("error", e.getMessage());
        }
    }

    public void close() throws GHException {
        m_context.close();
    }

    /** Runs a command; a refusal prints its message and ends the program with status 1. */
    public static void report(Callable<?> command) throws Exception {
        try {
            command.call();
        } catch (GHException e) {
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    @Override
    public void logError(String text, Object[] values) {
        log("error", values.length == 0 ? text : MessageFormat.format(text, values));
    }

    @Override
    public void logInformation(String text, Object[] values) {
        log("info", values.length == 0 ? text : MessageFormat.format(text, values));
    }

    @Override
    public Object logWarning(String text) {
        log("warning", text);
        return null;
    }

    private synchronized void log(String level, String text) {
        System.out.println(level + ": " + text);
    }
}
