package com.talnoro.files.filecontent.model.workers;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator of a StaticFileWorker instance. Provides an iterator that
 * reads the file one message at a time. Not all elements are aggregated in
 * memory and so the size of the list is unknown.
 * <p>Shares and changes the current state of the StaticFileWorker. So if there are 5 messages
 * in the file, and you have read the first two messages and then iterate through the file,
 * the first message returned by the iterator would be the third message in the file.</p>
 */
public class StaticFileWorkerIterator implements Iterator {
	private final StaticFileWorker m_worker;

    public StaticFileWorkerIterator( StaticFileWorker worker ) {
        m_worker = worker;
    }

    @Override
	public void remove() {
        // Messages are consumed from the shared worker as they are read, so there is nothing to
        // remove.
        throw new UnsupportedOperationException();
	}
    
    @Override
	public boolean hasNext() {
    	return m_worker.hasMoreMessages();
	}

    @Override
	public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        
        try {
			// May return null even though hasNext was true, when the rest of the file produces no
			// message.
			return m_worker.getNextMessage();
		} catch (GHException e) {
			// Only the message text is carried; the GHException cause is not attached.
			throw new NoSuchElementException(GHMessages.StaticFileWorkerIterator_GHExceptionAccessNextElement);
		}
	}
}
