package com.talnoro.records.expansion;

import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

/**
 * Called with content the layout does not account for. The implementations shown cast the
 * container to a MessageFieldNode and add children to it.
 */
public interface UnexpectedContentHandler< T > {
  
  /**
   * Handle unexpected content in the given container
   * @param container
   * @param content
   * @throws IOException
   */
  void handleContent( Object container, T content ) throws IOException, GHException;
}
