/*
 * Matches incoming records against a file schema that is split into an optional header, a list of
 * body entries and an optional trailer. Each consume call tries the header first, then the body
 * entry under the pointer, then the trailer, and stops at the first record that validates. A
 * matched record goes to every listener and then to the subclass's commit. Body entries can repeat
 * by a count read from a field, stay on one entry while a grouping value matches, or hand over to
 * a nested engine for a GroupEntry. Subclasses supply the bytes through createDataObject, commit,
 * clearBytes and createInstance.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.files.FSL;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.Condition;
import com.talnoro.files.schema.ConditionType;
import com.talnoro.files.schema.FileSchemaEntry;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractRecordProcessingEngine implements RecordProcessingEngine {

    /**
     * Taken from the front of a copy of the entries only when the first entry is a RecordEntry
     * with IS_HEADER_RECORD, and null otherwise; m_trailer is taken from the end in the same way.
     */
    private final RecordEntry m_header;
    private final RecordEntry m_trailer;

    /**
     * Starts true when there is no header or trailer, so consume never tries a part that does not
     * exist.
     */
    private boolean m_headerDone;
    private boolean m_trailerDone;

    /**
     * Set to -1 when the last record read had no FIELD_BASED_REPEAT condition. A count of 0 makes
     * the pointer skip the following entry, and a count above 1 keeps it on that entry.
     */
    private int m_repeatNext = -1;

    private final List<FileSchemaEntry> m_bodyEntries;

    /**
     * An index into m_bodyEntries, or -1 once the body is empty or finished.
     */
    private int m_currentBodyPointer = -1;

    /**
     * Non-null after a body record carried a grouping value; later records are matched against the
     * same entry for as long as their value equals it.
     */
    private String m_groupingValue;

    /**
     * The nested engine for the GroupEntry under the pointer; it lives until it fails to consume.
     */
    private AbstractRecordProcessingEngine m_groupEngine;
    private final Set<RecordListener> m_listeners = new HashSet<RecordListener>();

    public AbstractRecordProcessingEngine(List<FileSchemaEntry> entries) {
        // Working on a copy means that removing the header and trailer leaves the caller's list
        // unchanged.
        List<FileSchemaEntry> newList = new ArrayList<FileSchemaEntry>();
        newList.addAll(entries);

        m_header = removeHeaderEntry(newList);
        m_trailer = removeTrailerEntry(newList);

        m_headerDone = m_header == null;
        m_trailerDone = m_trailer == null;

        FSL.log(1, "Header: " + String.valueOf(!m_headerDone));
        FSL.log(1, "Trailer: " + String.valueOf(!m_trailerDone));

        m_bodyEntries = newList;

        if (m_bodyEntries.size() > 0) {
            m_currentBodyPointer = 0;
        }
    }

    @Override
    public void addRecordListener(RecordListener listener) {
        m_listeners.add(listener);
    }

    @Override
    public void removeRecordListener(RecordListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Listeners run before commit, so they see the record before the subclass advances past its
     * bytes.
     */
    private void fireRecordConsumed(RecordData data) {
        for (RecordListener l : m_listeners) {
            l.recordConsumed(data);
        }
        commit(data);
    }

    protected abstract void commit(RecordData data);

    protected void fireUnknownData(byte[] bytes) {
        for (RecordListener l : m_listeners) {
            l.unknownData(bytes);
        }

        clearBytes();
    }

    /**
     * Returns the string type only when the formatter's preferred compile type is the native
     * string type. An unknown formatter id or any other preferred type gives the byte array type.
     */
    protected int getPrimitiveType(RecordEntry entry) {
        NodeFormatterManager manager = NodeFormatterManager.getInstance();
        NodeFormatterFeature feature = manager.getNodeFormatterFeature(entry.getNodeFormatId());

        if (feature != null) {
            Type preferredType = feature.getPreferredCompileType();
            if (NativeTypes.STRING.getInstance().equals(preferredType)) {
                return NativeTypes.STRING.getType();
            }
        }

        return NativeTypes.BYTE_ARRAY.getType();
    }

    protected abstract void clearBytes();

    @Override
    public boolean consume(boolean isLast) {
        FSL.log(1, "Consuming next message");

        // With the header done, the body finished and the trailer done, there is nothing left to
        // match, so the call fails hard.
        if (m_headerDone && m_currentBodyPointer == -1 && m_trailerDone) {
            throw new RuntimeException(GHMessages.AbstractRecordProcessingEngine_byteCouldNotBeProcessed);
        }

        // The header is marked done before it is validated, so an invalid header is never retried
        // and the call falls through to the body.
        if (!m_headerDone) {
            FSL.log(1, "Processing header");
            m_headerDone = true;
            RecordData recordData = createDataObject(m_header);

            if (recordData.isValidData()) {
                m_repeatNext = getRepeatValue(recordData, m_header);
                fireRecordConsumed(recordData);
                return true;
            }
        }

        // On the last input with a trailer still pending, the body is skipped so that the trailer
        // gets the data.
        if (m_currentBodyPointer != -1 && (m_trailerDone || !isLast)) {
            FSL.log(1, "Repeating info: " + m_repeatNext);

            boolean repeat = false;

            // A repeat count N reads the current entry N times: the pointer stays on it until the
            // last of them. It is decremented before the record is validated.
            if (m_repeatNext > 1) {
                m_repeatNext--;
                repeat = true;
            }

            FileSchemaEntry fileSchemaEntry = m_bodyEntries.get(m_currentBodyPointer);
            if (fileSchemaEntry instanceof RecordEntry) {
                FSL.log(1, "Processing RecordEntry at " + m_currentBodyPointer);

                // While a grouping value is active, the entry under the pointer is reused for each
                // record whose value matches.
                if (m_groupingValue != null) {
                    return processGrouping((RecordEntry) fileSchemaEntry, isLast);
                }

                RecordData recordData = createDataObject((RecordEntry) fileSchemaEntry);

                if (recordData.isValidData()) {
                    if (!repeat) {
                        // A new repeat count is read only on an entry's first read. Example: a
                        // record with a count of 3 moves the pointer to the next entry B. B is
                        // then read three times, because the counter goes 3 to 2 to 1, and the
                        // pointer moves on only on the third read.
                        m_repeatNext = getRepeatValue(recordData, (RecordEntry) fileSchemaEntry);
                    }
                    m_groupingValue = getGroupingValue(recordData, (RecordEntry) fileSchemaEntry);

                    if (!repeat) {
                        m_currentBodyPointer++;
                        if (m_repeatNext == 0) {
                            m_currentBodyPointer++;
                        }
                    }

                    // Two steps from the last index can overshoot, for example from 2 to 4 with
                    // three entries; any index past the end wraps to 0 or ends the body at -1.
                    if (m_currentBodyPointer > m_bodyEntries.size() - 1) {
                        if (isBodyRepeating()) {
                            m_currentBodyPointer = 0;
                        } else {
                            m_currentBodyPointer = -1;
                        }
                    }

                    fireRecordConsumed(recordData);

                    return true;
                }

            } else if (fileSchemaEntry instanceof GroupEntry) {
                FSL.log(1, "Processing GroupEntry at " + m_currentBodyPointer);
                // Listeners are copied into the nested engine once, when it is created, so
                // listeners added later do not reach it.
                if (m_groupEngine == null) {
                    m_groupEngine = createInstance(((GroupEntry) fileSchemaEntry).getEntries());
                    for (RecordListener l : m_listeners) {
                        m_groupEngine.addRecordListener(l);
                    }
                }

                try {
                    // A false result or any exception ends the group: the nested engine is
                    // detached and dropped, and the pointer moves past the group. This call then
                    // goes on to the trailer step without trying the next body entry.
                    boolean consume = m_groupEngine.consume(isLast);
                    if (consume) {
                        return consume;
                    } else {
                        throw new Exception("Group could not process");
                    }
                } catch (Exception e) {
                    for (RecordListener l : m_listeners) {
                        m_groupEngine.removeRecordListener(l);
                    }
                    m_groupEngine = null;
                    m_currentBodyPointer++;
                    if (m_currentBodyPointer > m_bodyEntries.size() - 1) {
                        m_currentBodyPointer = isBodyRepeating() ? 0 : -1;
                    }
                }
            }
        }

        // The trailer is tried again on each call until it validates, and matching it also ends
        // the body.
        if (!m_trailerDone) {
            FSL.log(1, "Processing trailer");
            RecordData recordData = createDataObject(m_trailer);

            boolean validData = recordData.isValidData();

            if (validData) {
                m_trailerDone = true;
                m_currentBodyPointer = -1;
                fireRecordConsumed(recordData);

                return true;
            }
        }
        return false;
    }

    /**
     * By default the body starts again from its first entry once the last entry is passed.
     */
    protected boolean isBodyRepeating() {
        return true;
    }

    protected abstract AbstractRecordProcessingEngine createInstance(List<FileSchemaEntry> entries);

    protected abstract byte[] getBytes();

    /**
     * A record with a different grouping value, or a record that is not valid, resets the pointer
     * to 0, clears the grouping value and starts a fresh consume on the same data.
     */
    private boolean processGrouping(RecordEntry fileSchemaEntry, boolean isLast) {
        RecordData recordData = createDataObject(fileSchemaEntry);
        if (recordData.isValidData()) {
            String groupingValue = getGroupingValue(recordData, fileSchemaEntry);

            if (m_groupingValue.equals(groupingValue)) {
                fireRecordConsumed(recordData);
                return true;
            }
        }

        m_currentBodyPointer = 0;
        m_groupingValue = null;

        return consume(isLast);
    }

    private String getGroupingValue(RecordData recordData, RecordEntry entry) {
        if (entry.containsConditionType(ConditionType.CONTAINS_GROUPING_VALUE)) {
            Condition con = entry.getFirstConditionOfType(ConditionType.CONTAINS_GROUPING_VALUE);
            return recordData.getGroupingValue(con.getFieldReference().getFieldPath());
        }
        return null;
    }

    /**
     * Returns -1 without the condition. A missing count, which getRepeats gives as -1, becomes 0,
     * so consume skips the following body entry.
     */
    private int getRepeatValue(RecordData recordData, RecordEntry entry) {
        if (entry.containsConditionType(ConditionType.FIELD_BASED_REPEAT)) {
            Condition con = entry.getFirstConditionOfType(ConditionType.FIELD_BASED_REPEAT);
            int repeats = recordData.getRepeats(con.getFieldReference().getFieldPath());
            if (repeats == -1) {
                repeats = 0;
            }
            return repeats;
        }
        return -1;
    }

    protected abstract RecordData createDataObject(RecordEntry entry);

    private RecordEntry removeHeaderEntry(List<FileSchemaEntry> entries) {
        if (entries.size() > 0) {
            FileSchemaEntry fileSchemaEntry = entries.get(0);
            if (fileSchemaEntry instanceof RecordEntry) {
                if (((RecordEntry) fileSchemaEntry).containsConditionType(ConditionType.IS_HEADER_RECORD)) {
                    return (RecordEntry) entries.remove(0);
                }
            }
        }
        return null;
    }

    private RecordEntry removeTrailerEntry(List<FileSchemaEntry> entries) {
        if (entries.size() > 0) {
            FileSchemaEntry fileSchemaEntry = entries.get(entries.size() - 1);
            if (fileSchemaEntry instanceof RecordEntry) {
                if (((RecordEntry) fileSchemaEntry).containsConditionType(ConditionType.IS_TRAILER_RECORD)) {
                    return (RecordEntry) entries.remove(entries.size() - 1);
                }
            }
        }
        return null;
    }

    /**
     * For the "copybook.message" formatter a record is invalid when it has no expanded structure
     * or when the last child of its root is named "Unexpected"; a root with no children counts as
     * valid. Other formatters keep the validity check of RecordData.
     */
    protected static RecordData createRecordData(int type, String nodeFormatterId, String schemaId, String rootId, byte[] message, RecordMFNSupport support) {

        if ("copybook.message".equals(nodeFormatterId)) {
            return new RecordData(type, nodeFormatterId, schemaId, rootId, message, support) {
                @Override
                public boolean isValidData() {
                    MessageFieldNode root = getTempExpandedStructure();

                    if (root == null) {
                        return false;
                    }

                    int childCount = root.getChildCount();

                    if (childCount == 0) {
                        return true;
                    }

                    return !"Unexpected".equals(((MessageFieldNode) root.getChild(childCount - 1)).getName());
                }
            };
        } else {
            return new RecordData(type, nodeFormatterId, schemaId, rootId, message, support);
        }
    }
}
