/*
 * Supplies the file transport's editor panes, creating a new publisher, consumer or transport
 * config pane on each call, and declares FILE_TRANSPORT_NAME as its only supported template type.
 */
package com.talnoro.files.filecontent.ui;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.tags.TagSupport;

public class FileTransportGUIFactory extends A3GUIFactory{
    @Override
    public A3GUIPane getProducerPane(Transport t, TagSupport ts) {
        return new FileTransportPublisherPane(t, ts);
    }

    @Override
    public String[] getSupportedTemplateTypes() {
        return new String[]{FileTransportConstants.FILE_TRANSPORT_NAME};
    }

    @Override
    public A3GUIPane getTransportConfigPane(TagSupport ts) {
        return new FileTransportConfigPane(ts);
    }

    @Override
    public A3GUIPane getConsumerPane(Transport t, TagSupport ts) {
        return new FileTransportConsumerPane(t, ts);
    }
}
