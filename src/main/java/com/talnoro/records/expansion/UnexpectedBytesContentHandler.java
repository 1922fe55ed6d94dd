/*
 * Collects whatever bytes remain in a stream and, when there are any, adds them to the parent
 * message field node as one extra byte-array child holding them as a hex string. The container
 * passed in must be a MessageFieldNode.
 */
package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.records.RecordLayoutSchemaSource;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UnexpectedBytesContentHandler implements UnexpectedContentHandler< InputStream > {
  
  private final String schemaName;
  private final boolean setValue;
  
  public UnexpectedBytesContentHandler( final String schemaName, final boolean setValue ) {
    this.schemaName = schemaName;
    this.setValue = setValue;
  }
  
  @Override
  public void handleContent( final Object container,
                             final InputStream content ) throws IOException { 
    
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int byteValue;
    // Reads byte by byte until end of stream; the stream is not closed here, and an empty stream
    // adds no node.
    while( ( byteValue = content.read() ) != -1 ) {
      bytes.write( byteValue );
    }
    
    final MessageFieldNode parentNode = (MessageFieldNode)container;
    
    if ( bytes.size() > 0 ){
      final MessageFieldNode fieldNode = parentNode.createNewNode();
      fieldNode.setName( RecordLayoutSchemaSource.UNEXPECTED_FIELD_NAME );
      final Type type = NativeTypes.BYTE_ARRAY.getInstance();
      fieldNode.setType( type );
      fieldNode.setSchemaName( schemaName );
      final String hexString = GeneralUtils.convertBytesToHexString( bytes.toByteArray() );        
      fieldNode.setExpression( hexString, type );
      // The expression is always set; the value too only when the handler was built with setValue
      // true.
      if( setValue ) {
        fieldNode.setValue( hexString, type );
      }
      parentNode.addChild( fieldNode );
    }
  }
}
