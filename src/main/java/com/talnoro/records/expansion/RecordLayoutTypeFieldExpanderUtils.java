/*
 * Turns a flat list of record fields into a tree of FieldNode objects, and offers two helpers for
 * record expansion: undoing a field's formatting and running a default expansion into a message
 * field tree. The tree builder walks the list once with a cursor node and a map from each field id
 * that an earlier field declares as repeating to the id of that declaring field. Grouping fields
 * restart at the root and become the cursor. Runs of repeating fields go into REPEATABLE nodes, or
 * mark a grouping node itself, with the declaring field.
 */
package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.fieldactions.value.formatting.FormattingUtils;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.records.RecordLayout;
import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility methods for expanding record layout fields.
 */
public class RecordLayoutTypeFieldExpanderUtils {

	private RecordLayoutTypeFieldExpanderUtils () {
	}

  /**
   * Attempts to convert a formatted record value to its original value by
   * reversing the formatting process. Any failure is logged.
   * @param recordField
   *   record field containing formatting
   * @param formattedString
   *   the formatted record field contents
   * @param tagDataStore
   *   the tag data store to get the string formatter if necessary
   * @return the unformatted string if the format can be reversed,
   *   or the latest intermediate string if reversing fails
   */
  public static String reverseFormat( final RecordField recordField, String formattedString, TagDataStore tagDataStore )
  {
    StringBuilder target;

    try
    {
      target = new StringBuilder();
      // The first pass runs without a tag data store and its output replaces formattedString. If
      // the second pass then fails, the caller gets this intermediate text; if the first pass
      // fails, the input comes back unchanged.
      FormattingUtils.reverseFormat( target, recordField.getFormat(), formattedString, null );
      formattedString = target.toString();

      target = new StringBuilder();
      // The second pass works on the first pass's output, this time with the tag data store.
      FormattingUtils.reverseFormat( target, recordField.getFormat(), formattedString, tagDataStore );
    }
    catch ( final Exception e )
    {
      Logger.getLogger( RecordLayoutTypeFieldExpanderUtils.class.getName() ).log( Level.WARNING, null, e );
      return formattedString;
    }

    return target.toString();
  }

  public static void createDefault( final ExpandSettings expandSettings,
                  final RecordLayout layout,
                  final String schemaName,
                  final MessageFieldNode recordRoot )
  {

    final DefaultMFNExpansionStrategy strategy = new DefaultMFNExpansionStrategy(expandSettings, schemaName, recordRoot);

    // Expansion errors are logged at SEVERE level and not rethrown, so the caller cannot tell from
    // this method whether expansion succeeded.
    try
    {
      RecordExpander.expand( layout, strategy );
    }
    catch ( final IOException e )
    {
      Logger.getLogger( RecordLayoutTypeFieldExpanderUtils.class.getName() ).log( Level.SEVERE, null, e );
    }
    catch ( final GHException e )
    {
      Logger.getLogger( RecordLayoutTypeFieldExpanderUtils.class.getName() ).log( Level.SEVERE, null, e );
    }
  }
	
	/**
	 * Example with fields A, B, C where A declares B and C as repeating: A goes under the root and
	 * then records B→A and C→A. B opens a REPEATABLE node under the root referring to A and goes
	 * inside it. C has the same referring id as B, so it joins that same node.
	 */
	public static FieldNode buildingFieldNodes( List<RecordField> fields )
  {
    final Map< String, RecordField > indexedFields = indexFields( fields );
    // Filled only after each field is placed, so a field can be made repeating only by a field
    // earlier in the list.
    final Map<String, String> repeatingFields = new HashMap<>();
    
    FieldNode root = new FieldNode( null, FieldNode.FieldType.ROOT );
    FieldNode currentNode = root;

    // Id of the previous field if it was repeating, otherwise null; tells whether the current
    // field continues an open run.
    String previousRecordIdRepeated = null;
    
    for( RecordField field : fields )
    {
      final boolean isGroupingField = field.isGroupingField();
      FieldNode.FieldType type = FieldNode.FieldType.SIMPLE;
      
      if( isGroupingField )
      {
        type = FieldNode.FieldType.GROUPING;
        // A grouping field always starts from the root, leaving any grouping or repeatable node
        // the cursor was in.
        currentNode = findParent( currentNode, FieldNode.FieldType.ROOT );
      }
      
      
      FieldNode newNode = new FieldNode( field, type );
      
      boolean isDeclaredAsRepeating = repeatingFields.containsKey( field.getId() );
      
      if( isDeclaredAsRepeating )
      {
        boolean createNew = previousRecordIdRepeated == null;

        if( previousRecordIdRepeated != null )
        {
          boolean isReferringIdSameAsPrevious = isReferringIdSameAsPrevious( repeatingFields,
                                                                             previousRecordIdRepeated,
                                                                             field.getId() );

          if( !isReferringIdSameAsPrevious )
          {
            // When the declaring field is a leaf child of the cursor, the cursor is kept and the
            // new repeatable opens beside that field.
            boolean isSibling = isSibling( repeatingFields, field.getId(), currentNode );
            
            if( !isSibling )
            {
              // This climbs to the nearest root or grouping node, and a new repeatable is opened
              // there.
              currentNode = findParent( currentNode, FieldNode.FieldType.ROOT, FieldNode.FieldType.GROUPING );
              createNew = true;
            }
            else
            {
              createNew = true;
            }
          }
        }
        
        if( createNew )
        {
          // With duplicate ids, indexFields keeps the last field of that id, so that one is used.
          RecordField repeatingField = indexedFields.get( repeatingFields.get( field.getId() ) );
          
          if( isGroupingField )
          {
            // A grouping field records the declaring field itself instead of being wrapped in a
            // REPEATABLE node.
            newNode.setReferringField( repeatingField );
          }
          else
          {
            FieldNode repeatingNode = new FieldNode( null, FieldNode.FieldType.REPEATABLE );
            repeatingNode.setReferringField( repeatingField );
            currentNode.addChild( repeatingNode );
            currentNode = repeatingNode;
          }
        }
        previousRecordIdRepeated = field.getId();
      }
      else
      {
    	// Only the run tracking is reset; the cursor stays put, so this field is added to whatever
    	// node is current.
    	previousRecordIdRepeated = null;
      }
      
      currentNode.addChild( newNode );

      if( isGroupingField )
      {
    	// Later fields nest under this grouping node until another grouping field moves the cursor
    	// back to the root.
    	currentNode = newNode;
      }
       
      
      getRepeatingFields( indexedFields, repeatingFields, field );
    }
    
    return root;
  }

  private static boolean isSibling( Map<String, String> repeatingFields,
		  							final String currentRecordId,
    		                        final FieldNode node)
  {
    // Only leaf children are compared, by record field id, against the id of the field that
    // declared the current one repeating.
    final String referringId = repeatingFields.get( currentRecordId );

    for( FieldNode child : node.getChildren() )
    {
      if( child.isLeaf() )
      {
        RecordField childRecordField = child.getRecordField();
        if( childRecordField.getId().equals(referringId) )
        {
          return true;
        }
      }
    }

    return false;
  }

  private static boolean isReferringIdSameAsPrevious( Map<String, String> repeatingFields,
                                                      final String previousRecordIdRepeated,
    		                                          final String currentRecordId )
  {
    final String referringId = repeatingFields.get( currentRecordId );
    final String previousReferringId = repeatingFields.get( previousRecordIdRepeated );

    return referringId.equals( previousReferringId );
  }

  private static void getRepeatingFields( final Map< String, RecordField > indexedFields,
		  								  Map<String, String> repeatingFields, RecordField field )
  {
	if( field.containsRepeatingReferences() )
    {
      Iterable< RecordFieldReference > references = field.getRepeatingFields();
      for( RecordFieldReference referringField : references )
      {
       // References to ids not in the list are ignored; a later declaration of the same id
       // replaces the earlier entry.
       if( indexedFields.containsKey( referringField.getId() ) )
       {
    	   repeatingFields.put( referringField.getId(), field.getId() );
       }
      }
    }
  }

  private static FieldNode findParent( FieldNode currentNode,
                                       FieldNode.FieldType ... type )
  {
    FieldNode node = currentNode;
    // Stops at the first node that isMatchingType accepts for the given types, or at the topmost
    // node when none match.
    while( node.getParent() != null && !node.isMatchingType( type ) )
    {
      node = node.getParent();
    }
    
    return node;
  }

  private static Map< String, RecordField > indexFields( List<RecordField> fields )
  {
    final Map<String, RecordField > map = new HashMap< String, RecordField >();

    for( RecordField f : fields )
    {
      map.put( f.getId(), f );
    }

    return map;
  }
}
