package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.fieldactions.value.formatting.FormattingUtils;
import com.talnoro.records.RecordField;

/**
 * A collapser node strategy which can be used to write out a string.
 */
public class StringRecordCollapserNodeStrategy extends RecordCollapserNodeStrategy {

  /**
   * Passed to getExpression to choose how the node's text is read.
   */
  private final boolean useGetValue;

  /**
   * Creates a string collapser strategy to return exported strings
   * @param useGetValue
   */
  public StringRecordCollapserNodeStrategy(final boolean useGetValue) {
    this.useGetValue = useGetValue;
  }

  @Override
  public void collapse( final MessageFieldNode fieldNode,
                        final RecordField recordField,
                        final boolean isLast ) {

    String value = fieldNode.getExpression(useGetValue);

    // When there is no record field, the expression is appended without formatting.
    if (recordField != null) {
      value = FormattingUtils.getFormattedString(recordField.getFormat(), value);
    }

    appendToRecord( value, isLast );
  }
}
