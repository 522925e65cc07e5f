/*
 * Represents database objects found in a query (tables, views, materialized views, remote objects,
 * indexes and columns), each with a required ObjectIdentifier that drives equality, hashing and
 * ordering. compareTo sorts by name, then type, schema, catalog and finally parent identifier, and
 * places a missing value after a present one. DMLTable adds an alias that takes part in its
 * identity, together with columns, indexes, a synonym identifier, a row number and the source
 * fragment. DMLView and its subclasses also hold the objects they refer to and an optional
 * DMLNode, but report no query children.
 */
package com.lanronia.diagram.analysis.dmltree;

import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Assert;

public abstract class DMLObject implements Comparable<DMLObject>{
	
	private ObjectIdentifier objectIdentifier;
	/**
	 * Stays null until setDDL is called, and plays no part in equality or ordering.
	 */
	private String ddl;
	
	public DMLObject(ObjectIdentifier objectIdentifier){
		// Rejects a null identifier with Eclipse's AssertionFailedException; equals, hashCode and
		// compareTo all dereference the identifier without checking it.
		Assert.isNotNull(objectIdentifier);
		this.objectIdentifier = objectIdentifier;
	}
	
	public ObjectIdentifier getObjectIdentifier(){
		return objectIdentifier;
	}
	
	public void setDDL(String ddl){
		this.ddl = ddl;
	}
	public String getDDL(){
		return ddl;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Any two DMLObjects with equal identifiers are equal here, whatever their subclass;
		// DMLTable overrides this to also require a matching alias.
		if(obj != null && obj instanceof DMLObject){
			if(((DMLObject)obj).objectIdentifier.equals(objectIdentifier)){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}
	
	/**
	 * An object compared with itself returns 0 at once; otherwise the static compare does the work
	 * on both identifiers.
	 */
	public int compareTo(DMLObject o){
		if(this == o){
			return 0;
		}
		else{
			ObjectIdentifier otherIdentifier = o.objectIdentifier;
			return compare(objectIdentifier, otherIdentifier);
		}
	}
	
	/**
	 * Compares fields in a fixed order, and the first difference decides. Example: EMP in schema
	 * HR against EMP in schema SALES, both of the same type, gives "HR".compareTo("SALES"), which
	 * is negative. EMP against a null name gives -1, so named objects sort first.
	 */
	private static int compare(ObjectIdentifier objectIdentifier, ObjectIdentifier otherIdentifier){
		boolean equal = equalsWithNull(objectIdentifier.getName(), otherIdentifier.getName());
		if(!equal){
			return compareStrings(objectIdentifier.getName(), otherIdentifier.getName());
		}
		// Types are compared only when neither identifier's type is DATABASE.
		if(objectIdentifier.getType_() != EnumObjectType.DATABASE && otherIdentifier.getType_() != EnumObjectType.DATABASE){
			equal = equalsWithNull(objectIdentifier.getType_(),otherIdentifier.getType_());
			if(!equal){
				return compareTypes(objectIdentifier.getType_(), otherIdentifier.getType_());
			}
		}
		equal = equalsWithNull(objectIdentifier.getSchema(), otherIdentifier.getSchema());
		if(!equal){
			return compareStrings(objectIdentifier.getSchema(), otherIdentifier.getSchema());
		}
		equal = equalsWithNull(objectIdentifier.getCatalog(), otherIdentifier.getCatalog());
		if(!equal){
			return compareStrings(objectIdentifier.getCatalog(), otherIdentifier.getCatalog());
 		}
		// Parents are compared recursively by the same rules, so objects that are otherwise alike
		// are ordered by their parents' identifiers.
		equal = equalsWithNull(objectIdentifier.getParent(), otherIdentifier.getParent());
		if(!equal){
			// A missing parent sorts after a present one, as a null value does.
			return (objectIdentifier.getParent() != null && otherIdentifier.getParent() != null)
					? compare(objectIdentifier.getParent(), otherIdentifier.getParent()) : ((objectIdentifier.getParent() != null) ? -1 : 1);
 		}
		return 0;
	}
	
	/**
	 * Types are ordered by their toString text, not by enum ordinal; a null type sorts after a
	 * non-null one.
	 */
	private static int compareTypes(EnumObjectType first, EnumObjectType second){
		return (first != null && second != null) ? compareStrings(first.toString(), second.toString()) : ((first != null) ? -1 : 1);
	}
	
	/**
	 * Uses natural String order when both strings are present; otherwise returns -1 if only the
	 * first is present, and 1 in every other case.
	 */
	protected static int compareStrings(String first, String second){
		return (first != null && second != null) ? first.compareTo(second) : ((first != null) ? -1 : 1);
	}

	/**
	 * Two nulls are equal, a null and a non-null value are not, and otherwise the first value's
	 * equals decides.
	 */
	protected static boolean equalsWithNull(Object obj1, Object obj2){
		return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
	}

	@Override
	public int hashCode() {
		// Uses only the identifier, which keeps it consistent with the base equals.
		return objectIdentifier.hashCode();
	}
	
	/**
	 *
	 * A table referenced by the query, with an optional alias.
	 *
	 */
	public static class DMLTable extends DMLObject{
	
		private Collection<DMLColumn> columns = new ArrayList<DMLColumn>();
		private Collection<DMLIndex> indexes = new ArrayList<DMLIndex>();
		private String alias;	
		/**
		 * Set separately through setSynonymIdentifier, and not part of equality or ordering.
		 */
		private ObjectIdentifier synonymIdentifier;
		private BigInteger rowNumber;
		private ISQLFragment frag;
		
		/**
		 * Stores the alias only when it is non-empty and differs, ignoring case, from the object
		 * name after modelUtil.stripDelimiters is applied; otherwise the alias field stays null.
		 * Example: table EMP with alias emp keeps no alias, while alias e is kept as "e".
		 */
		public DMLTable(ObjectIdentifier objectIdentifier, String alias, ISQLFragment frag, ETModelUtil modelUtil) {
			super(objectIdentifier);
			//we want to put a separation between table name(if not have synonyms) and alias(if exists),
			//the first statement of the expression put the separation to table identifier objects and objects with synonym
			if(!objectIdentifier.getName().equalsIgnoreCase(modelUtil.stripDelimiters(null, alias)) && !StringUtils.isEmpty(alias)){
				//we put the alias of the table only if exists 
				this.alias = alias;
			}
			//this is the original sql fragment, with synonyms, alias, joins, etc...
			this.frag = frag;
		}
		
		public Collection<DMLColumn> getColumns(){
			return columns;
		}
		
		public Collection<DMLIndex> getIndexes(){
			return indexes;
		}
		public String getAlias() {
			return alias;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public ISQLFragment getDMLFragment() {
			return frag;
		}
		
		public BigInteger getRowNumber() {
			return rowNumber;
		}
		
		public void setRowNumber(BigInteger rowNumber) {
			this.rowNumber = rowNumber;
		}
		
		public void setSynonymIdentifier(ObjectIdentifier synonymIdentifier){
			this.synonymIdentifier = synonymIdentifier;
		}
		
		public ObjectIdentifier getSynonymIdentifier(){
			return synonymIdentifier;
		}
		
		@Override
		public boolean equals(Object obj) {
			// Equal only to another DMLTable or subclass with an equal identifier and the same
			// alias; StringUtils.equals treats two null aliases as the same.
			if(super.equals(obj)){
				if(obj instanceof DMLTable){
					if(StringUtils.equals(alias, ((DMLTable)obj).alias)){
						return true;
					}
					else{
						return false;
					}
				}
				else{
					return false;
				}
			}
			else{
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Tables that are equal under this equals share a hash code; with a null alias the
			// result is seven times the identifier's hash.
			return super.hashCode() * 7 + (alias == null ? 0 : alias.hashCode());
		}
		@Override
		public int compareTo(DMLObject o) {
			// The alias breaks ties only when the other object is a DMLTable; against an index or
			// column with the same identifier fields, the result stays 0.
			int result = super.compareTo(o);
			if(result == 0 && o instanceof DMLTable){
				result = compareStrings(alias, ((DMLTable)o).alias);
			}
			return result;
		}
	}
	
	/**
	 * Holds its referenced tables, views, materialized views and remote objects in live
	 * collections, and can link to a DMLNode through setNode. getChildren is always empty and
	 * addChild ignores its argument, so code that walks IDMLContainer children gets nothing from a
	 * view.
	 */
	public static class DMLView extends DMLTable implements IDMLContainer{
		private Collection<DMLTable> tables = new ArrayList<DMLTable>();
		private Collection<DMLView> views = new ArrayList<DMLView>();
		private Collection<DMLMaterializedView> materializedViews = new ArrayList<DMLMaterializedView>();
		private Collection<DMLRemoteObject> remoteobjects = new ArrayList<DMLRemoteObject>();
		private DMLNode node;
		
		public DMLView(ObjectIdentifier objectIdentifier, String alias, ISQLFragment frag, ETModelUtil modelUtil) {
			super(objectIdentifier, alias, frag, modelUtil);
		}
	
		public Collection<DMLTable> getDMLTables(){
			return tables;
		}
		
		public Collection<DMLView> getDMLViews(){
			return views;
		}
		
		public Collection<DMLMaterializedView> getDMLMaterializedViews(){
			return materializedViews;
		}
		
		public Collection<DMLRemoteObject> getDMLRemoteObjects(){
			return remoteobjects;
		}
		
		@Override
		public List<DMLQuery> getChildren() {
			return Collections.emptyList();
		}
		
		@Override
		public void addChild(DMLQuery childNode) {
		}
		
		public DMLNode getNode() {
			return node;
		}

		public void setNode(DMLNode node) {
			this.node = node;
		}
	}

	/**
	 * Class DMLMaterializedView allows to record the information about materialized views referenced in the 
	 * query.
	 *
	 */
	public static class DMLMaterializedView extends DMLView{

		public DMLMaterializedView(ObjectIdentifier objectIdentifier, String alias, ISQLFragment frag, ETModelUtil modelUtil) {
			super(objectIdentifier, alias, frag, modelUtil);
		}
	}
	/**
	 * Class DMLRemoteObject allows to record the information about remote objects referenced in the 
	 * query. The alias is always kept.
	 *
	 */
	public static class DMLRemoteObject extends DMLView{

		public DMLRemoteObject(ObjectIdentifier objectIdentifier, String alias, ISQLFragment frag, ETModelUtil modelUtil) {
			super(objectIdentifier, alias, frag, modelUtil);
			// The DMLTable constructor drops an alias that is empty or matches the name, so
			// calling setAlias afterwards stores it anyway; for example, a remote object EMP with
			// alias EMP keeps "EMP".
			setAlias(alias);
		}
	}
	
	public static class DMLIndex extends DMLObject{
		
		private Collection<DMLColumn> columns = new ArrayList<DMLColumn>();
		
		public DMLIndex(ObjectIdentifier objectIdentifier) {
			super(objectIdentifier);
		}

		public Collection<DMLColumn> getColumns() {
			return columns;
		}
		
	}
	
	public static class DMLColumn extends DMLObject{
		
		/**
		 * Null when the one-argument constructor is used.
		 */
		private String functionIndexExpression;
		/**
		 * Null until setChildColumn is called.
		 */
		private IColumnName childColumn;

		public DMLColumn(ObjectIdentifier objectIdentifier) {
			super(objectIdentifier);
		}
		
		public DMLColumn(ObjectIdentifier objectIdentifier, String functionIndexExpression) {
			this(objectIdentifier);
			this.functionIndexExpression = functionIndexExpression;
		}
		
		public String getFunctionIndexExpression(){
			return functionIndexExpression;
		}

		public IColumnName getChildColumn() {
			return childColumn;
		}

		public void setChildColumn(IColumnName childColumn) {
			this.childColumn = childColumn;
		}
		
	}
}
