package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RecordField;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

/**
 * An extension of {@link DefaultMFNExpansionStrategy} that prevents the creation of new
 * record containers for missing expected records. Also handles data that was not expected
 * by adding it to the passed unexpected data container (. . . as a {@link MessageFieldNode})
 *
 */
public class ContentDrivenMFNExpansionStrategy<T> extends DefaultMFNExpansionStrategy {

	private final T content;
	private final UnexpectedContentHandler<T> unexpectedContentHandler;

	private boolean moreContentAvailable;

	public ContentDrivenMFNExpansionStrategy(final ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, T content,
			UnexpectedContentHandler<T> unexpectedContentHandler) {

		super(settings, schemaName, recordRoot);

		this.content = content;
		this.unexpectedContentHandler = unexpectedContentHandler;
		moreContentAvailable = true;
	}

	protected final boolean moreContentAvailable() {
		return moreContentAvailable;
	}

	/**
	 * Once the defined content has been processed, the {@link RecordExpander} won't immediately know
	 * it's finished because the expected records may not be available in the source.
	 *
	 * This strategy needs a way to know and control when the content has finished to be able to coordinate generation
	 * of records ({@link MessageFieldNode}'s), skipping records that are 'missing'. For example, if the source contents
	 * contain 5 records but 10 records are expected, the 6th record will not be added to any record container.
	 *
	 * General contract of this strategy will not generate the record container on the assumption that there is available
	 * content. If this method is invoked when more content is available then all is still normal. If it is invoked and
	 * there is no more content then the 'missing' context is assumed.
	 *
	 * @param contentFinished
	 */
	protected final void setContentFinished(boolean contentFinished) {
		// Once finished, repeating containers are no longer created, repeat counts read as 0, and
		// unexpected content is not handled.
		moreContentAvailable = !contentFinished;
	}

	protected final T getContent() {
		return content;
	}

	/**
	 * If the content defined for this strategy has finished, {@link #createRepeatingContainer} should no longer return
	 * a container. This will stop the creation of 'missing' containers.
	 */
	@Override
	public Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo) {
		if (!moreContentAvailable) {
			// Returns null rather than a container. RecordExpander re-reads the repeat count on
			// every iteration, and that count is now 0, so no child is expected to be parsed into
			// this null.
			return null;
		}

		MessageFieldNode node = (MessageFieldNode) super.createRepeatingContainer(container , referringField, childIndex, additionInfo);
		// Containers from this strategy are not flagged as repeating, unlike those of the default
		// strategy.
		node.setRepeatingNode(false);

		return node;
	}

	/**
	 * If the content defined for this strategy has finished, then any record container of a certain size
	 * declared by a previous length field should no longer be generated.
	 */
	@Override
	public int getRepeatingValue(Object object) {
		if (!moreContentAvailable) {
			// RecordExpander checks this on every loop pass, so returning 0 stops a repeat
			// partway, e.g. after 5 of 10 expected records.
			return 0;
		}

		MessageFieldNode node = (MessageFieldNode) object;
		String value = node.getExpression(getSettings().isSetValue());

		try {
			return Integer.parseInt(value);
		} catch (Exception e){
			// An empty or non-numeric length value, such as "" or "abc", means no repeats rather
			// than an error.
			return 0;
		}
	}

	/**
	 * The processing of any unexpected content is delegated to the {@link #unexpectedContentHandler}. This handler
	 * has the opportunity to add to the generated {@link MessageFieldNode} structure accordingly.
	 */
	@Override
	public void processUnexpectedData(Object container) throws IOException, GHException {
		if (moreContentAvailable) {
			// Unexpected content is only passed on while content remains.
			unexpectedContentHandler.handleContent(container, content);
		}
	}
}
