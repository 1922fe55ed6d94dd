package com.talnoro.records.expansion;

import com.talnoro.records.RecordField;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

/**
 * Strategy interface that is used by the {@link RecordExpander}.
 *
 */
public interface RecordExpansionStrategy {

	/**
	 * Generate and return the object that will store and display the fields with
	 * this container
	 *
	 * @return A generated container
	 */
	Object createRootContainer();

	/**
	 * Generate and return the object that will store and display the fields with
	 * this container
	 *
	 * @return A generated container
	 */
	Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo);

	/**
	 * Generate and return the object that will store and display the fields with
	 * this container
	 *
	 * @return A generated container
	 */
	Object createGroupingContainer(Object container, RecordField recordField, int childIndex, RecordField referringField, String additionInfo);

	/**
	 * Generate and return the object that will store and display the fields with
	 * this container
	 *
	 * NOTE: Typically the returned container will not contain any child
	 * containers
	 *
	 * @return A generated container
	 */
	Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo);

	/**
	 * Extract the Value as an integer from the object returned by the
	 * <CODE>createRecordField</CODE> call earlier. This is called to work
	 * out how many iterations of the subsequent repeating record fields.
	 *
	 * There can be one of two assumptions here:
	 * <ul>
	 * <li>1. Gets the value exactly as it is recorded in the source
	 * file/input. i.e. the value of an associated length field
	 * <li>2: If there was no associated length field, it should
	 * return '1' to inform that execution should skip and wrap child fields in a
	 * instance method.
	 * </ul>
	 *
	 * @param container
	 * @return Integer representation of the length contained within
	 *
	 */
	int getRepeatingValue(Object container);

	/**
	 * At the end of execution, the strategy can handle any data that was not
	 * expected by the layout.
	 *
	 * @param rootContainer
	 *            The top level container that the expander has been using
	 * @throws IOException
	 * @throws GHException
	 */
	void processUnexpectedData(Object rootContainer) throws IOException, GHException;
}
