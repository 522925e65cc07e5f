package com.lanronia.diagram.util;

import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.EnumEncodingScheme;
import com.lanronia.dbobject.generic.EnumObjectStatus;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.generator.ModelGenerator;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for Persistence of representation objects.
 */
public final class PersistanceUtil {

	/** Separator for persistence */
	public static final String PERSISTENCE_SEPARATOR = ":_:";

	/** Separator for multiple object identifiers */
	public static final String OBJECT_IDENTIFIER_SEPARATOR = "::";

	/**
	 * Prevent instantiation
	 */
	private PersistanceUtil() {
		// Prevent instantiation
	}
	
	/**
	 * Convert from ObjectIdentifier to String
	 * 
	 * @param identifier the given object identifier
	 * @return ObjectIdentifier as a String
	 */
	public static String convertObjectIdentifierToString(ObjectIdentifier identifier) {
		// The format is the identifier, then each ancestor, child first, joined by "::". For
		// example, name EMP, schema HR and the rest null gives "<type>:_:EMP:_:HR:_: :_: ".
		StringBuilder builder = new StringBuilder();
		appendObjectIdentifier(builder, identifier);
		ObjectIdentifier parentIdentifier = identifier.getParent();
		while (parentIdentifier != null) {
			builder.append(OBJECT_IDENTIFIER_SEPARATOR);
			appendObjectIdentifier(builder, parentIdentifier);
			parentIdentifier = parentIdentifier.getParent();
		}
		return builder.toString();
	}

	/**
	 * Add an object identifier to a string builder
	 * 
	 * @param builder      the string builder
	 * @param identifier   the object identifier to add
	 */
	private static void appendObjectIdentifier(StringBuilder builder, ObjectIdentifier identifier) {
		// The field order here must match the ids[0..4] order read back in
		// createObjectIdentifierPart.
		builder.append(identifier.getType_().toString());
		appendPart(builder, identifier.getName());
		appendPart(builder, identifier.getSchema());
		appendPart(builder, identifier.getCatalog());
		appendPart(builder, identifier.getSpecific());
	}

	/**
	 * Convert from String to ObjectIdentifier
	 * 
	 * @param objectIdString String as it has been persisted
	 * @return the constructed ObjectIdentifier
	 */
	public static ObjectIdentifier createObjectIdentifier(String objectIdString) {
		// Names must not contain "::" or ":_:", or the split yields extra pieces. Neither
		// separator holds regex metacharacters.
		String[] identifierStrings = objectIdString.split(OBJECT_IDENTIFIER_SEPARATOR);
		ObjectIdentifier[] identifiers = new ObjectIdentifier[identifierStrings.length];
		// Each later piece becomes the parent of the one before it, rebuilding the chain in the
		// order it was written.
		identifiers[0] = createObjectIdentifierPart(identifierStrings[0]);
		for (int i = 1; i < identifierStrings.length; i++) {
			identifiers[i] = createObjectIdentifierPart(identifierStrings[i]);
			identifiers[i-1].setParent(identifiers[i]);
		}
		return identifiers[0];
	}

	/**
	 * Create an object identifier part from a String part
	 * 
	 * @param objectString String part for creating the object identifier
	 * @return object identifier part for the given String
	 */
	private static ObjectIdentifier createObjectIdentifierPart(String objectString) {
		
		String[] ids = objectString.split(PERSISTENCE_SEPARATOR);

		ObjectIdentifier object = null;
		
		// Needs all five fields. A null part was written as a single space, and stripToNull turns
		// it back into null.
		object = GenericFactory.eINSTANCE.createObjectIdentifier(
				EnumObjectType.get(ids[0]),
				StringUtils.stripToNull(ids[1]),
				StringUtils.stripToNull(ids[2]),
				StringUtils.stripToNull(ids[3]),
				StringUtils.stripToNull(ids[4]));
		return object;
	}

	/**
	 * Convert from DataType to String
	 * 
	 * @param dataType the given DataType
	 * @return the resulting data type as a String
	 */
	public static String convertDatatypeToString(Datatype dataType) {
		StringBuilder builder = new StringBuilder();
		builder.append(dataType.getName());
		// The order is name, CCSID, base type, status and GUID, then "::" and the identifier
		// chain.
		appendPart(builder, dataType.getCCSID_().toString());
		appendPart(builder, String.valueOf(dataType.getBaseType_()));
		appendPart(builder, dataType.getObjectStatus_().toString());
		appendPart(builder, dataType.getGUID());
		builder.append(OBJECT_IDENTIFIER_SEPARATOR);
		builder.append(convertObjectIdentifierToString(dataType.getObjectIdentifier()));
		return builder.toString();
	}

	/**
	 * Convert from String to DataType
	 * @param dataTypeString String as it has been persisted
	 * @return the created DataType
	 */
	public static Datatype createDatatype(String dataTypeString) {
		Datatype o = null;		
		
		// Start from a plain datatype. It is replaced only when the stored identifier says
		// user-defined, before any field is set.
		o = GenericFactory.eINSTANCE.createDatatype();
		

		String[] data = dataTypeString.split(OBJECT_IDENTIFIER_SEPARATOR, 2);
		// The second piece, when there is one, is the whole identifier chain, parents included.
		if (data.length == 2) {
			ObjectIdentifier objIdentifier = createObjectIdentifier(data[1]);
			if (objIdentifier.getType_().equals(EnumObjectType.USERDEFINEDDATATYPE)) {
				o =	GenericFactory.eINSTANCE.createUserDefinedDatatype();
			}
			o.setObjectIdentifier(objIdentifier);
		}
		String[] parts = data[0].split(PERSISTENCE_SEPARATOR);
		
		o.setName(StringUtils.stripToNull(parts[0]));
		// A blank stored field leaves the datatype's default in place instead of setting null.
		if (StringUtils.stripToNull(parts[1]) != null) {
			o.setCCSID_(EnumEncodingScheme.get(StringUtils.stripToNull(parts[1])));
		}
		if (StringUtils.stripToNull(parts[2]) != null) {
			// A non-numeric base type throws NumberFormatException.
			o.setBaseType(Integer.valueOf(StringUtils.stripToNull(parts[2])));
		}
		if (StringUtils.stripToNull(parts[3]) != null) {
			o.setObjectStatus_(EnumObjectStatus.get(StringUtils.stripToNull(parts[3])));
		}
		o.setGUID(StringUtils.stripToNull(parts[4]));
		return o;
	}
	
	/**
	 * Method to get the String representation of an ISqlFragment
	 * @param fragment the given SQL fragment
	 * @return String representation of the fragment
	 */
	public static String convertISqlFragmentToString(ISQLFragment fragment) {
		StringBuilder builder = new StringBuilder();
		
		builder.append(StringUtils.stripToEmpty(fragment.getSQL()));
		// The format is fragment SQL, parser version, start offset and type, then the enclosing
		// statement's SQL. Storing the statement lets the fragment be found again by reparsing.
		appendPart(builder, ModelGenerator.getParserVersionToPersist().toString());
		appendPart(builder, String.valueOf(fragment.getSQLStart()));
		appendPart(builder, fragment.getType().toString());
	
		ISQLFragment parent = fragment.getParent();
		ISQLFragment statement = null;
		// This climbs to the nearest SQLCOMMAND ancestor, or to the topmost ancestor if there is
		// none. The fragment must have at least one parent.
		while(parent != null) {
			statement = parent;
			if (parent.getType() == EnumFragmentType.SQLCOMMAND) {
				break;
			} else {
				parent = parent.getParent();				
			}
		}	
		appendPart(builder, StringUtils.stripToEmpty(statement.getSQL()));
		return builder.toString();
	}
	
	/**
	 * Method to convert a String to ISqlFragment
	 * @param stringFragment the String to convert to ISqlFragment
	 * @return ISqlFragment
	 */
	public static ISQLFragment createISqlFragment(String stringFragment) {

		String[] data = stringFragment.split(PERSISTENCE_SEPARATOR);

		String fragment = StringUtils.stripToNull(data[0]);
		// An unknown version or type name throws IllegalArgumentException from valueOf.
		EnumParserVersion version = EnumParserVersion.valueOf(StringUtils.stripToNull(data[1]));
		int start = Integer.valueOf(StringUtils.stripToNull(data[2]));
		EnumFragmentType fragType = EnumFragmentType.valueOf(StringUtils.stripToNull(data[3]));
		ISQLFragment mainStatement = null;
		mainStatement = OptimizerUtils.parseStatement(StringUtils.stripToNull(data[4]), version);
		// Only fragments owned by the reparsed statement are searched, never the statement itself.
		return searchFrag(mainStatement.getOwnedFragments(), fragment, start, fragType);
	}

	/**
	 * Recursively search the fragment matching the given type, start offset and SQL text
	 * @param ownedFrags fragments to search through, including their owned fragments
	 * @param searchedFrag SQL text of the searched fragment
	 * @param start SQL start offset of the searched fragment
	 * @param fragType type of the searched fragment
	 * @return the matching fragment, or null if not found
	 */
	private static ISQLFragment searchFrag(ISQLFragment[] ownedFrags, String searchedFrag, int start, EnumFragmentType fragType) {
		ISQLFragment fragment = null;
		ISQLFragment frag;
		for (ISQLFragment element : ownedFrags) {
			frag = element;
			// A match needs the same type, the same start offset, and the same SQL ignoring case.
			// The search is depth-first and the first match wins.
			if (frag.getType() == fragType && frag.getSQLStart() == start &&
					StringUtils.stripToEmpty(frag.getSQL()).equalsIgnoreCase(searchedFrag)) {
				fragment = frag;
				break;
			} else{
				fragment = searchFrag(frag.getOwnedFragments(), searchedFrag, start, fragType);
				if (fragment != null) {
					break;
				}
			}
		}
		return fragment;
	}

	/**
	 * Add part to persistence String
	 * @param builder String persistence builder
	 * @param part part to add to persistence String
	 * @return String persistence builder
	 */
	private static StringBuilder appendPart(StringBuilder builder, String part) {
		builder.append(PERSISTENCE_SEPARATOR);
		if (part != null) {
			builder.append(part);
		} else {
			builder.append(" ");
		}
		return builder;
	}
	
	/**
	 * Always returns a new list, so callers can change the result without touching eList.
	 */
	public static List<Column> convertToList(List<Column> eList, boolean isLinked) {
		return isLinked ? new LinkedList<Column>(eList) : new ArrayList<Column>(eList);
	}
}
