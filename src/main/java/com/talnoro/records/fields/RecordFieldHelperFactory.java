package com.talnoro.records.fields;

import com.talnoro.records.RL;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This factory provides objects that can extract information for a stream of text or binary
 * data based upon the structures that are defined with 'RecordField'(s)
 *
 *
 */
public class RecordFieldHelperFactory {

    /**
     * Root of the field node tree. It is built once in the constructor and shared by every parser
     * and outputter this factory creates.
     */
    private FieldNode m_executionRoot;

    /**
     * Create a new instance based upon the ordered record field information.
     * @param recordFields The list of record fields that form the basis behind
     * the extraction behaviour.
     */
    public RecordFieldHelperFactory( List<RecordField> recordFields ) {
        // List order matters, because nesting and repeating containers are derived from the
        // position of each field.
        X_buildingFieldNodes(recordFields);
    }

    /**
     * Create a parser that can convert a stream into data.
     *
     * @param callback the parser callback that will be informed each time a field is encountered.
     * @return a Parser for the layout represented by my fields.
     */
    public Parser createParser(ParserCallback callback) {
        return new DefaultParser(m_executionRoot, callback);
    }

    /**
     * Create an outputter that will output the a stream a representation
     * of my data model.
     */
    public Outputter createOutputter(OutputterCallback callback) {
        return new DefaultOutputter( m_executionRoot, callback );
    }

    @Override
    public String toString() {
        return "FixedWidthRecordReader [m_executionRoot=" + m_executionRoot + "]";
    }

    /**
     * Creates the field node structure around the records
     * @param recordFields
     */
    private void X_buildingFieldNodes(List<RecordField> recordFields) {
        // Root of the model
        RL.log("" );
        RL.log("\t----------Analysing Record Fields-------------");
        RL.log("" );

        // When ids are duplicated, the index keeps the last field with that id.
        Map<String,RecordField> indexedFields = X_indexFields(recordFields);

        // A collected set of information to track which records are referred to as having a repeatable nature
        // A repeatible record is declared to reference another to hold its count
        // Keep track of mappings from the repeatable record, to the reference record
        Map<String,String> declaredAsRepeating = new HashMap<String, String>();

        m_executionRoot = new FieldNode( null, FieldNode.Type.Root);
        FieldNode parent = m_executionRoot;
        String previousRepeatedRecordId = null;

        // declaredAsRepeating maps a counted field's id to its counter's id. It holds only
        // counters already seen, so a counter must come before the fields it counts.
        for (RecordField recordField : recordFields) {

            boolean isGroupingField = recordField.isGroupingField();

            FieldNode.Type type = FieldNode.Type.Simple;

            // A grouping field always restarts from the root, so groupings never nest inside other
            // groupings or repeating containers.
            if( isGroupingField ) {
                type = FieldNode.Type.Grouping;
                // Exit any currently nested scopes and reset back
                // to the root
                parent = X_findParent(parent, FieldNode.Type.Root);
            }

            FieldNode fieldNode = new FieldNode( recordField, type );

            // If the current record is declared as a repeating record, we need to indicate
            // that we need to create a unique container for the records, otherwise the
            // counter records will be viewed as containing each other

            boolean isDeclaredAsRepeating = declaredAsRepeating.containsKey( recordField.getId() );

            if(isDeclaredAsRepeating) {
                // A run of consecutive fields counted by the same counter shares one container.
                // After a non-repeating field, the next repeated field always opens a new one.
                boolean createNew = (previousRepeatedRecordId == null);
                if(previousRepeatedRecordId != null){
                    boolean isReferringIdSameAsPrevious = X_isReferringIdSameAsPrevious( declaredAsRepeating, previousRepeatedRecordId, recordField.getId() );
                    // With the same counter as the previous field, the field stays in the current
                    // container.
                    if(!isReferringIdSameAsPrevious) {
                        // Once this is true, we offer a new record for this field
                        boolean isSibling = X_isSibling(declaredAsRepeating, recordField.getId(), parent);
                        // With a different counter that is a leaf directly under the current
                        // parent, a new container is opened inside that parent.
                        if(!isSibling) {
                            // If our referring is not the same as the previous, neither is it a sibling...
                            // Exit any currently nested scopes and reset back
                            // to the last surrounding grouping/root node
                            parent = X_findParent(parent, FieldNode.Type.Root, FieldNode.Type.Grouping);
                            createNew = true;
                        } else {
                            // We're sibling, so create new
                            createNew = true;
                        }
                    }
                }
                if(createNew){
                    // Find which record this record is referring to
                    RecordField repeatingField = indexedFields.get( declaredAsRepeating.get( recordField.getId() ) );
                    // Do we take the nearest referring record field, or if the field
                    // is a grouping field simply set it as the referred field
                    if(isGroupingField) {
                        fieldNode.setReferringField( repeatingField );
                    } else {
                        // A non-grouping repeated field gets a Repeatable container that refers to
                        // the counter. The container becomes the parent for the fields that
                        // follow.
                        FieldNode newParent = new FieldNode( null, FieldNode.Type.Repeatable );
                        newParent.setReferringField( repeatingField );
                        parent.addChild( newParent );
                        parent = newParent;
                    }
                }

                // Don't re-offer up the same record, or if is still the same, we'll keep re-offering.
                previousRepeatedRecordId = recordField.getId();

            } else {
                // Wipe, reset
                previousRepeatedRecordId = null;
            }

            // Add In Current
            parent.addChild( fieldNode );

            // Subsequent fields are nested inside the grouping field
            if( isGroupingField ) {
                parent = fieldNode;
            }

            // Record the fields that this field counts
            X_getRepeatingFields(indexedFields, declaredAsRepeating, recordField);
        }

        RL.log("" );
        RL.log("\t----------Field Nodes-------------");
        RL.log("" );
        RL.log( m_executionRoot.toString() );
    }

    /**
     * Determine if the field referred to by currentRecordId is a leaf child of the parent.
     * @param declaredAsRepeating
     * @param currentRecordId
     * @param parent
     */
    private boolean X_isSibling(Map<String, String> declaredAsRepeating, String currentRecordId, FieldNode parent) {
        // Only leaf children are checked. Returns true when the current field's counter is one of
        // them.
        String referringId = declaredAsRepeating.get( currentRecordId );
        for (FieldNode node : parent.getChildrenRO()) {
            if(node.isLeaf()) {
                RecordField recordField = node.getRecordField();
                if(recordField.getId().equals(referringId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determine if th previous record id's refers to the same id as this record
     * @param declaredAsRepeating
     * @param previousRepeatedRecordId
     * @param currentRecordId
     */
    private boolean X_isReferringIdSameAsPrevious(Map<String, String> declaredAsRepeating, String previousRepeatedRecordId, String currentRecordId) {
        String referringId = declaredAsRepeating.get( currentRecordId );
        String previousReferringId = declaredAsRepeating.get( previousRepeatedRecordId );
        // Both ids are in the map here, because previousRepeatedRecordId is only set for fields
        // that were declared as repeating.
        return referringId.equals(previousReferringId);
    }

    protected void X_getRepeatingFields(Map<String, RecordField> indexedFields, Map<String, String> declaredAsRepeating, RecordField recordField) {
        // Map each field repeated by this record field to this record field's id
        if(recordField.containsRepeatingReferences()) {
            Iterable<RecordFieldReference> repeatingFields = recordField.getRepeatingFields();
            for (RecordFieldReference recordFieldReference : repeatingFields) {
                // Only include the fields present in this layout
                if(indexedFields.containsKey(recordFieldReference.getId())) {
                    // References outside this layout are dropped. A field counted by two counters
                    // keeps the later one.
                    declaredAsRepeating.put(recordFieldReference.getId(), recordField.getId());
                }
            }
        }
    }

    /**
     * Helper method to locate the first surrounding node of one of the given types
     * @param parent Where to start
     * @return Either the parent node, or the first node of a matching type in
     * the surrounding stack or the root
     */
    private FieldNode X_findParent(FieldNode parent, FieldNode.Type... type) {
        // The starting node is checked first. The walk stops at the first node of a listed type,
        // or at the topmost node if none matches.
        while( (parent.getParent() != null) && !parent.isMatchingType( type ) ) {
            parent = (FieldNode) parent.getParent();
        }
        return parent;
    }


    private Map<String, RecordField> X_indexFields(List<RecordField> recordFields) {
        Map<String,RecordField> map = new HashMap<String, RecordField>();
        for (RecordField recordField : recordFields) {
            map.put(recordField.getId(), recordField);
        }
        return map;
    }



}
