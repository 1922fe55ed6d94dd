/*
 * Adapts a FileSchema to a Swing tree. The schema object is the root and its entries are its
 * children; a GroupEntry's children are its record entries, and a RecordEntry's children are its
 * conditions, which are the only leaves. Each editing method first changes the schema's own lists
 * and then fires the matching insert, remove, change or structure event. The parent TreePath for
 * each event is built from the root, through the group if one is given. Index lookups are placed
 * before a removal or after an insertion so that each event carries the right position, and a
 * group left empty by a removal or move is itself taken out of the schema.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.files.schema.Condition;
import com.talnoro.files.schema.ConditionType;
import com.talnoro.files.schema.FieldReference;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.FileSchemaEntry;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.utils.genericGUI.jtree.AbstractTreeModel;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

public class FileSchemaTreeModel extends AbstractTreeModel {

	/**
	 * The root object, which every method below edits through its lists; changes made to these
	 * lists outside this class fire no event.
	 */
	private final FileSchema m_fileSchema;
	
	public FileSchemaTreeModel(FileSchema fileSchema) {
		m_fileSchema = fileSchema;
	}
	
	@Override
	public Object getChild(Object parent, int index) {
		// Dispatch is by the parent's type; for the root the stored schema's list is used, so any
		// FileSchema passed as parent yields this model's entries.
		if(parent instanceof FileSchema) {
			return m_fileSchema.getEntries().get(index);
		} else if(parent instanceof RecordEntry) {
			return ((RecordEntry) parent).getConditions().get(index);
		} else if(parent instanceof GroupEntry){
			return ((GroupEntry) parent).getEntries().get(index);
		}
		// Conditions and any other objects have no children.
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		if(parent instanceof FileSchema) {
			return m_fileSchema.getEntries().size();
		} else if(parent instanceof RecordEntry) {
			return ((RecordEntry)parent).getConditions().size();
		} else if(parent instanceof GroupEntry){
			return ((GroupEntry) parent).getEntries().size();
		}
		return 0;		
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if(parent instanceof FileSchema) {
			return m_fileSchema.getEntries().indexOf(child);
		} else if(parent instanceof RecordEntry) {
			return ((RecordEntry) parent).getConditions().indexOf(child);
		} else if(parent instanceof GroupEntry){
			return ((GroupEntry) parent).getEntries().indexOf(child);
		}
		// An unrecognised parent yields 0 rather than -1.
		return 0;
	}

	@Override
	public Object getRoot() {
		return m_fileSchema;
	}

	@Override
	public boolean isLeaf(Object node) {
		// Leaf status depends on type, not child count, so an empty group or a record with no
		// conditions is still not a leaf.
		return node instanceof Condition;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		System.out.println(path+" "+newValue);
	}
	
	public FileSchema getFileSchema() {
		return m_fileSchema;
	}
	
	/**
	 * 
	 * @param ge the groupEntry if re is part of one; null otherwise
	 * @param re
	 */
	public void addRecordEntry(GroupEntry ge, RecordEntry re) {
		int index = -1;
		// The path always starts at the root; with a group it is extended to root then group, so
		// listeners see the insert under that group.
		TreePath parentPath = new TreePath(m_fileSchema);
		if(ge != null) {
			ge.getEntries().add(re);
			// The record was appended, so its index is the last position; e.g. a group with 3
			// members gives index 3 after the add.
			index = ge.getEntries().size()-1;
			parentPath = parentPath.pathByAddingChild(ge);
		} else {
			m_fileSchema.getEntries().add(re);
			index = m_fileSchema.getEntries().size()-1;
		}
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
	}	
	
	/**
	 * 
	 * @param ge The GroupEntry if re is part of one; null otherwise
	 * @param re
	 * @param nodeFormatterId
	 * @param schemaId
	 * @param rootId
	 */
	public void updateRecordEntry(GroupEntry ge, RecordEntry re, String nodeFormatterId, String schemaId, String rootId) {
		re.setNodeFormatterId(nodeFormatterId);
		re.setSchemaId(schemaId);
		re.setRootId(rootId);		
		
		TreePath parentPath = new TreePath(m_fileSchema);
		int index = -1;
		if(ge != null) {
			parentPath = parentPath.pathByAddingChild(ge);
			// The index is read after the setters, since only the record's fields change, not its
			// position.
			index = getIndexOfChild(ge, re);
		} else {
			index = getIndexOfChild(m_fileSchema, re);
		}
		
		fireTreeNodesChanged(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
	}
	
	public void removeRecordEntry(GroupEntry ge, RecordEntry re) {
		TreePath parentPath = new TreePath(m_fileSchema);
		int index = -1;
		if(ge != null) {
			// The index must be captured before removal, because once the record is gone indexOf
			// no longer finds it.
			index = getIndexOfChild(ge, re);
			ge.getEntries().remove(re);			
			parentPath = parentPath.pathByAddingChild(ge);
		} else {
			index = getIndexOfChild(m_fileSchema, re);
			m_fileSchema.getEntries().remove(re);
		}					
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
		
		// It's possible that ge has become invalid (ie, if you just removed the sole RecordEntry)
		if(ge != null && ge.getEntries().size()==0) {
			// The group is looked up at root level and the path is cut back to the root, since the
			// group is removed from the schema itself.
			index = getIndexOfChild(m_fileSchema, ge);
			m_fileSchema.getEntries().remove(ge);
			parentPath = parentPath.getParentPath();
			fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{ge}));
		}
	}		
	
	/**
	 * 
	 * @param ge The GroupEntry to which re is a member; null otherwise
	 * @param re
	 * @param moveUp
	 */
	public void moveRecordEntry(GroupEntry ge, RecordEntry re, boolean moveUp) {
		if(ge != null) {
			X_moveRecordEntryInGroup(ge, re, moveUp);
			return;
		}
		
		// The record is removed first, so afterwards index names the slot that the following entry
		// slid into.
		int index = getIndexOfChild(m_fileSchema, re);
		m_fileSchema.getEntries().remove(re);
		
		TreePath parentPath = new TreePath(m_fileSchema);		
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
		
		if(moveUp) {
			// Moving up, index-1 is the entry that was directly above; a group there takes the
			// record as its last member, otherwise the record is reinserted at index-1, swapping
			// with that entry. E.g. a record at 2 below a group at 1 ends as that group's last
			// member.
			index--;
			FileSchemaEntry fileSchemaEntry = m_fileSchema.getEntries().get(index);
			if(fileSchemaEntry instanceof GroupEntry) {				
				ge = (GroupEntry)fileSchemaEntry;
				ge.getEntries().add(re);
				parentPath = parentPath.pathByAddingChild(ge);
				index = getIndexOfChild(ge, re);
			} else {
				m_fileSchema.getEntries().add(index, re);
			}
		} else {
			// Moving down, the entry that was below now sits at the old index; a group there takes
			// the record as its first member, otherwise the record goes in at index+1, just after
			// that entry. E.g. a record at 2 above a plain record at 3: that record slides to 2
			// and this one lands at 3.
			FileSchemaEntry fileSchemaEntry = m_fileSchema.getEntries().get(index);
			index++;
			if(fileSchemaEntry instanceof GroupEntry) {				
				ge = (GroupEntry)fileSchemaEntry;
				ge.getEntries().add(0, re);
				parentPath = parentPath.pathByAddingChild(ge);
				// Inside a group the event index is the position within the group, which is 0
				// here.
				index = getIndexOfChild(ge, re);
			} else {
				m_fileSchema.getEntries().add(index, re);
			}
		}
		
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));	
	}
	
	private void X_moveRecordEntryInGroup(GroupEntry ge, RecordEntry re, boolean moveUp) {
		int index = getIndexOfChild(ge, re);
		
		// At the first position moving up, or the last moving down, the record leaves the group
		// instead of moving within it.
		if(index==0 && moveUp || (index == getChildCount(ge)-1 && !moveUp)) {
			X_moveRecordEntryOutOfGroup(ge, re, moveUp, index);
			return;
		}		
		
		ge.getEntries().remove(re);
		
		TreePath parentPath = new TreePath(m_fileSchema).pathByAddingChild(ge);		
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
		
		// Removal shifts later members down, so index-1 or index+1 is the target slot; a member at
		// 1 moves to 0 going up, or to 2 going down, past the one that was below it.
		if(moveUp) {
			index--;
		} else {
			index++;
		}
		
		ge.getEntries().add(index, re);
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
	}
	
	private void X_moveRecordEntryOutOfGroup(GroupEntry ge, RecordEntry re, boolean moveUp, int index) {
		ge.getEntries().remove(re);
		
		TreePath parentPath = new TreePath(m_fileSchema).pathByAddingChild(ge);
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
		
		// The record goes beside the group at root level: at the group's own index to land above
		// it, or one past to land below it. E.g. with the group at 4, moving up puts the record at
		// 4 and pushes the group to 5.
		index = getIndexOfChild(m_fileSchema, ge);
		if(!moveUp) index++;
		m_fileSchema.getEntries().add(index, re);		
		// The path drops back to the root for the insert and for any group removal below.
		parentPath = parentPath.getParentPath();
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
		
		// It's possible that ge has become invalid (ie, if you just removed the sole RecordEntry)
		if(ge != null && ge.getEntries().size()==0) {
				// The group is looked up again because the insert above may have shifted its
				// index.
				index = getIndexOfChild(m_fileSchema, ge);
				m_fileSchema.getEntries().remove(ge);
				fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{ge}));
		}		
	}
	
	public void createGroup(List<RecordEntry> entryList) {
		// An empty selection does nothing.
		if(entryList.size()==0) return;
		
		// The group will take the place of the first listed record, looked up among top-level
		// entries.
		int reinsertIndex = getIndexOfChild(m_fileSchema, entryList.get(0));
		GroupEntry ge = new GroupEntry();
		TreePath parentPath = new TreePath(m_fileSchema);
		
		int index = -1;
		// Walked backwards, each record goes in at the front, so the group keeps the list's order.
		for(int i=entryList.size()-1; i>=0; i--) {
			RecordEntry re = entryList.get(i);
			// Each index is read just before its own removal; if the list is in schema order,
			// removing from the end leaves the earlier records' positions unchanged for their
			// events.
			index = getIndexOfChild(m_fileSchema, re);
			
			m_fileSchema.getEntries().remove(re);
			fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{re}));
			
			ge.getEntries().add(0, re);
		}
		
		// If the records were not listed in schema order, the first one's index can exceed the
		// shrunken list; e.g. grouping [c, a] from [a, b, c] gives index 2 with only one entry
		// left, so the group is appended at 1.
		if(reinsertIndex > getChildCount(m_fileSchema)) {
			reinsertIndex = getChildCount(m_fileSchema);
		}
		m_fileSchema.getEntries().add(reinsertIndex, ge);
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{reinsertIndex}, new Object[]{ge}));
	}
	
	public void removeGroup(GroupEntry ge) {
		int index = getIndexOfChild(m_fileSchema, ge);
		m_fileSchema.getEntries().remove(index);
		
		TreePath parentPath = new TreePath(m_fileSchema);
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{ge}));
		
		int moveSize = ge.getEntries().size();
		// Members are taken from the end and each is inserted at the group's old index, so earlier
		// ones push later ones down and the order is kept; e.g. group [x, y] at 3: y goes to 3,
		// then x to 3, giving x at 3 and y at 4.
		for(int i=moveSize-1; i>=0; i--) {			
			FileSchemaEntry entry = ge.getEntries().remove(i);
			m_fileSchema.getEntries().add(index, entry);
			fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{entry}));
		}
	}
	
	public void moveGroup(GroupEntry ge, boolean moveUp) {
		int index = getIndexOfChild(m_fileSchema, ge);
		m_fileSchema.getEntries().remove(ge);
		
		TreePath parentPath = new TreePath(m_fileSchema);
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{ge}));
		
		if(moveUp) {
			// After removal, index-1 or index+1 is the target; moving down from 2 inserts at 3,
			// after the entry that slid up into 2, and add throws if the new index falls outside 0
			// to size.
			index--;
		} else {
			index++;
		}
		
		m_fileSchema.getEntries().add(index, ge);
		fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{ge}));
	}
	
	/**
	 * 
	 * @param ge The GroupEntry if re is part of one; null otherwise
	 * @param re
	 * @param co
	 */
	public void addConditionToRecordEntry(GroupEntry ge, RecordEntry re, Condition co) {
		re.getConditions().add(co);
											
		// The condition was just appended, so its index is looked up after the add.
		int index = getIndexOfChild(re, co);
		// The path runs root, then the group if any, then the record, matching the tree's
		// hierarchy.
		TreePath path = new TreePath(m_fileSchema);
		if(ge != null) {
			path = path.pathByAddingChild(ge);
		}
		path = path.pathByAddingChild(re);
		fireTreeNodesInserted(new TreeModelEvent(this, path, new int[]{index}, new Object[]{co}));
	}
	
	public void updateCondition(GroupEntry ge, RecordEntry re, Condition co, ConditionType type, FieldReference ref) {
		co.setType(type);
		co.setFieldReference(ref);
		
		int index = getIndexOfChild(re, co);
		TreePath path = new TreePath(m_fileSchema);
		if(ge != null) {
			path = path.pathByAddingChild(ge);
		}
		path = path.pathByAddingChild(re);
		fireTreeNodesChanged(new TreeModelEvent(this, path, new int[]{index}, new Object[]{co}));
	}
	
	/**
	 * 
	 * @param ge The GroupEntry if re is part of one; null otherwise
	 * @param re
	 * @param co
	 */
	public void removeConditionFromRecordEntry(GroupEntry ge, RecordEntry re, Condition co) {
		// The index is taken before removal for the same reason as when removing a record entry.
		int index = getIndexOfChild(re, co);
		re.getConditions().remove(co);
		
		TreePath path = new TreePath(m_fileSchema);
		if(ge != null) {
			path = path.pathByAddingChild(ge);
		}
		path = path.pathByAddingChild(re);
		
		fireTreeNodesRemoved(new TreeModelEvent(this, path, new int[]{index}, new Object[]{co}));
	}

	/**
	 * remove all record entries from the file schema
	 */
	public void clear() {
		m_fileSchema.getEntries().clear();
		// A structure event from the root tells listeners to reload the whole tree rather than
		// report each removed index.
		fireTreeStructureChanged(new TreeModelEvent(this, new Object[] {m_fileSchema}));
	}	
}
