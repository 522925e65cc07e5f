/*
 * Abstract query node that extends the query container with a nullable number (feature 21) and a
 * nested-query type (feature 22) whose default is NONE and which never becomes null.
 * getFullObjectReference parses the SQL and gives each unaliased computed select column a
 * generated alias. It then wraps the text in parentheses and appends the name, giving a form that
 * can stand as a derived-table reference. getObjectReference returns just the name.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.Query;
import com.idera.sql.facilities.editor.TokenCreator;
import com.idera.sql.model.commands.ifaces.dml.ISelectClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.EnumSQLTypes;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Query</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryImpl#getNumber <em>Number</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryImpl#getNestedType <em>Nested Type</em>}</li>
 * </ul>
 * </p>
 */
public abstract class QueryImpl extends QueryContainerImpl implements Query {
	/**
	 * The default value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * @see #getNumber()
	 */
	protected static final Integer NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * @see #getNumber()
	 */
	protected Integer number = NUMBER_EDEFAULT;

	/**
	 * The default value of the '{@link #getNestedType() <em>Nested Type</em>}' attribute.
	 * @see #getNestedType()
	 */
	protected static final EnumNestedQueryType NESTED_TYPE_EDEFAULT = EnumNestedQueryType.NONE;

	/**
	 * The cached value of the '{@link #getNestedType() <em>Nested Type</em>}' attribute.
	 * @see #getNestedType()
	 */
	protected EnumNestedQueryType nestedType = NESTED_TYPE_EDEFAULT;

	protected QueryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.QUERY;
	}

	public Integer getNumber() {
		return number;
	}

	/**
	 * Stores the new value, then sends a SET notification for feature 21 only when listeners are
	 * present.
	 */
	public void setNumber(Integer newNumber) {
		Integer oldNumber = number;
		number = newNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldNumber, number));
	}

	public EnumNestedQueryType getNestedType() {
		return nestedType;
	}

	public void setNestedType(EnumNestedQueryType newNestedType) {
		EnumNestedQueryType oldNestedType = nestedType;
		// A null argument is stored as NONE, so nestedType is never null. This is why eIsSet can
		// compare it with the default by identity.
		nestedType = newNestedType == null ? NESTED_TYPE_EDEFAULT : newNestedType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldNestedType, nestedType));
	}

	@Override
	public String getFullObjectReference() {
		StringBuilder fullReference = new StringBuilder();
		fullReference.append(LB);
		// The SQL is parsed as the SQL Server 2008 dialect. A null result skips the aliasing step
		// and falls back to the raw SQL text.
		final ISQLFragment frag = OptimizerUtils.parseStatement(getSql(), EnumParserVersion.SQLSERVER_2008);

		/*
		 * Give every unaliased expression column a unique alias so that each column can be referenced
		 */
		if (frag != null) {
			// One counter is shared by every select clause in the statement, so generated aliases
			// never repeat. For example, the first qualifying column gets DBO_EXPR0 and the next
			// gets DBO_EXPR1, even when the two are in different select clauses.
			int index = 0;
			for (final ISQLFragment selClause : frag.getFragments(EnumFragmentType.SELECTCLAUSE)) {
				for (final ISelectColumn selectColumn : ((ISelectClause) selClause).getColumns()) {
					// A column qualifies only if it has no alias and is not a star, and it either
					// has no name or its expression contains a built-in function or expression
					// fragment. Plain named columns keep their existing names.
					if (!selectColumn.hasAlias() && !selectColumn.isStar()
							&& (!selectColumn.hasName()
							|| selectColumn.getExpression().getFragments(EnumFragmentType.BUILTINFUNCTION).length > 0
							|| selectColumn.getExpression().getFragments(EnumFragmentType.EXPRESSION).length > 0)) {
						// A whitespace token is added before the alias token so that the two do
						// not run together in the regenerated SQL.
						TokenCreator.createWSandAddToParent(selectColumn);
						TokenCreator.createTokenAndAddToParent(selectColumn, "DBO_EXPR" + index++, EnumSQLTypes.ALIAS);
					}
				}
			}

			// The parsed fragment's text is used here so that the aliases just added appear in the
			// result.
			fullReference.append(frag.getSQL());
		} else {
			fullReference.append(getSql());
		}
		// With the name q the result has the form "(<sql>) q". With an empty or null name the text
		// ends in ") " and keeps the trailing space.
		fullReference.append(RB);
		fullReference.append(" ");
		if (!StringUtils.isEmpty(getName())) { fullReference.append(getName()); }
		return fullReference.toString();
	}

	private static final String LB = "(", RB = ")";

	@Override
	public String getObjectReference() {
		// Returns the name alone, with no SQL, so it may be null when no name has been set.
		return getName();
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 21:
				return getNumber();
			case 22:
				return getNestedType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 21:
				setNumber((Integer)newValue);
				return;
			case 22:
				setNestedType((EnumNestedQueryType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 21:
				setNumber(NUMBER_EDEFAULT);
				return;
			case 22:
				setNestedType(NESTED_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 21:
				return NUMBER_EDEFAULT == null ? number != null : !NUMBER_EDEFAULT.equals(number);
			case 22:
				// The identity comparison works because setNestedType never stores null and NONE
				// is a single enum constant.
				return nestedType != NESTED_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

} //QueryImpl
