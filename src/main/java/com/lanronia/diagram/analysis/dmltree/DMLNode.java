/*
 * One node of a tree of SQL queries. Each node holds the parsed fragment it came from, an optional
 * alias, live lists of the tables, views, materialized views and remote objects found in it, and
 * its nested queries as DMLQuery children. DMLQuery adds the fragment's offsets, how it is nested
 * in its parent and a row number; DMLCTE adds a name and a table-reference fragment. Children can
 * only be added through addChild, because getChildren hands out a read-only view. Equality and
 * hashing depend on the SQL text and the children, never on aliases or object lists.
 */
package com.lanronia.diagram.analysis.dmltree;

import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLMaterializedView;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLRemoteObject;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLTable;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLView;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DMLNode implements IDMLContainer{
	
	public static class DMLQuery extends DMLNode {

		/**
		 * NONE is given to a root and to a query that is not nested; the other values record what
		 * kind of condition or construct encloses a nested query.
		 */
		public enum NestedDMLQueryType {
			NONE, OTHER, EXISTS, NOT_EXISTS, IN, NOT_IN, CTE
		}
		private int start;
		private int end;
		private NestedDMLQueryType nestedType;
		/**
		 * Returned live from getColumns and starts empty; nothing in this class fills it.
		 */
		private Collection<ISelectColumn> columns = new ArrayList<ISelectColumn>();
		/**
		 * Null until setRowNumber is called.
		 */
		private BigInteger rowNumber;
		
		public DMLQuery(ISQLFragment dmlFragment, String nodeAlias,
				int start, int end, NestedDMLQueryType nestedType) {
			super(dmlFragment, nodeAlias);
			this.start = start;
			this.end = end;
			this.nestedType = nestedType;
		}
		
		public Collection<ISelectColumn> getColumns() {
			return columns;
		}

		public int getStart() {
			return start;
		}
		
		public int getEnd() {
			return end;
		}
		
		public NestedDMLQueryType getNestedType() {
			return nestedType;
		}

		public BigInteger getRowNumber() {
			return rowNumber;
		}		

		public void setRowNumber(BigInteger rowNumber) {
			this.rowNumber = rowNumber;
		}	
		
		/**
		 * The text of this query's own fragment, with leading and trailing whitespace removed.
		 */
		public String getDDL(){
			return getDMLFragment().getSQL().trim();
		}
	}
	
	private String nodeAlias;
	private ISQLFragment dmlFragment;
	private List<DMLTable> dmlTables = new ArrayList<DMLTable>();
	private List<DMLView> dmlViews = new ArrayList<DMLView>();
	private List<DMLMaterializedView> dmlMaterializedViews = new ArrayList<DMLMaterializedView>();
	private List<DMLRemoteObject> dmlRemoteObjects = new ArrayList<DMLRemoteObject>();
	private List<DMLQuery> children = new ArrayList<DMLQuery>();

	public DMLNode(final ISQLFragment dmlFragment, final String nodeAlias) {
		this.dmlFragment = dmlFragment;
		this.nodeAlias = nodeAlias;
	}	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanronia.diagram.analysis.dmltree.IDMLContainer#getAlias()
	 */
	public String getAlias() {
		return nodeAlias;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getDMLFragment()
	 */
	public ISQLFragment getDMLFragment() {
		return dmlFragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getDMLTables()
	 */
	public List<DMLTable> getDMLTables() {
		return dmlTables;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getDMLViews()
	 */
	public List<DMLView> getDMLViews() {
		return dmlViews;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getDMLMaterializedViews()
	 */
	public List<DMLMaterializedView> getDMLMaterializedViews() {
		return dmlMaterializedViews;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getDMLRemoteObjects()
	 */
	public Collection<DMLRemoteObject> getDMLRemoteObjects() {
		return dmlRemoteObjects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanronia.diagram.analysis.dmltree.IDMLContainer#getChildren()
	 */
	@Override
	public List<DMLQuery> getChildren() {
		if (children == null) {
			return Collections.emptyList();
		}
		// Calling add or remove on the result throws UnsupportedOperationException; because this
		// is a view, children added later through addChild still appear in it.
		return Collections.unmodifiableList(children);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanronia.diagram.analysis.dmltree.IDMLContainer#addChild(com
	 * .lanronia.diagram.analysis.dmltree.DMLNode)
	 */
	@Override
	public void addChild(final DMLQuery childNode) {
		if (children == null) {
			children = new LinkedList<DMLQuery>();
		}
		// Children keep their insertion order, which equals compares position by position.
		children.add(childNode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only the SQL text feeds the hash, so nodes that equals accepts (which have identical
		// SQL) share a hash code; nodes with the same text but different children collide and stay
		// unequal.
		return dmlFragment.getSQL().hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		// Two nodes are equal when both fragments exist, their SQL text is identical and their
		// children are equal pair by pair in the same order, recursing through the whole subtree.
		// Aliases, offsets and object lists are ignored, so a root without an alias equals an
		// aliased node parsed from the same text.
		if (obj != null && obj instanceof DMLNode) {
			final DMLNode node = (DMLNode) obj;
			if (node.dmlFragment != null
					&& dmlFragment != null
					&& node.dmlFragment.getSQL().equals(dmlFragment.getSQL())
					&& node.children.size() == children.size()) {
				if (!children.isEmpty()) {
					for (int i = 0; i < children.size(); i++) {
						if (!node.children.get(i).equals(children.get(i))) {
							return false;
						}
					}
					return true;
				} else {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * A query defined as a common table expression, which keeps its name and its table-reference
	 * fragment alongside the query fragment passed to DMLQuery.
	 */
	public static class DMLCTE extends DMLQuery {
		private String name;
		private ISQLFragment tableRefFragment;
		
		public DMLCTE(final ISQLFragment dmlFragment, final ISQLFragment tableRefFragment, final String name, final String nodeAlias,
				int start, int end, NestedDMLQueryType nestedType) {
			super(dmlFragment, nodeAlias, start, end, nestedType);
			this.tableRefFragment = tableRefFragment;
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		public ISQLFragment getTableRefFragment() {
			return tableRefFragment;
		}
	}
}
