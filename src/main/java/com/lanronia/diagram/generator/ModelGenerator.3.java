package com.lanronia.diagram.generator;

import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.util.Util;
import com.lanronia.talon.core.sqlassist.analyzers.framework.DMLAnalyzerUtil;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.model.commands.ifaces.ICondition;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Maps parsed SQL condition bodies onto diagram columns and builds column relationships from them.
 * The catalog and schema fields act as fallbacks when matching table references, and usedColumns
 * must be set before processConditionBodies runs.
 */
public class ModelGenerator extends ModelGeneratorJob {
	protected String catalog;
	protected String schema;
	protected ETModelUtil modelUtil;
	protected Set<Pair<Column, ISQLFragment>> usedColumns;

	/**
	 * Identified nodes need alias, schema, catalog and name to all match, ignoring case. Schema
	 * and catalog also match the generator's own defaults, and two nulls count as equal. Other
	 * nodes only compare the reference alias with the node name.
	 */
	private boolean matchTableReference(final ContainerNode node, final ITableReference tblRef) {
		String alias = null;
		String schema = null;
		String catalog = null;
		String name = null;
		if (tblRef.getAlias() != null) {
			alias = DMLAnalyzerUtil.stripDelimiters(tblRef.getAlias().getValue());
		}
		if (tblRef.getSchema() != null) {
			schema = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getSchema().getValue()));
		}
		if (tblRef.getCatalog() != null) {
			catalog = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getCatalog().getValue()));
		}
		if (tblRef.getTableName() != null) {
			name = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getTableName().getValue()));
		}
		if (node instanceof IdentifiedObject) {
			final ObjectIdentifier identifier = ((IdentifiedObject) node).getObjectIdentifier();
			if (!StringUtils.equalsIgnoreCase(alias, node.getAlias())) {
				return false;
			}
			if (!((StringUtils.equalsIgnoreCase(schema,
					DMLAnalyzerUtil.stripDelimiters(identifier.getSchema())))
					|| (StringUtils.equalsIgnoreCase(this.schema,
							DMLAnalyzerUtil.stripDelimiters(identifier.getSchema()))))) {
				return false;
			}

			if (!(StringUtils.equalsIgnoreCase(catalog,
					DMLAnalyzerUtil.stripDelimiters(identifier.getCatalog())))
					&& !StringUtils.equalsIgnoreCase(this.catalog,
							DMLAnalyzerUtil.stripDelimiters(identifier.getCatalog()))) {
				return false;
			}
			if (!StringUtils.equalsIgnoreCase(name, identifier.getName())) {
				return false;
			}
			return true;
		} else {
			return StringUtils.equalsIgnoreCase(alias, node.getName());
		}
	}

	/**
	 * Body handling takes one of three paths: an IN subquery pairs columns by position, a
	 * non-EXISTS nested select pairs outer with inner columns, and everything else is flattened
	 * into leaf predicates. Each pair of two columns becomes a relationship, and a single column
	 * gets the body as a filtering condition.
	 */
	private List<ColumnRelationship> processConditionBodies(final QueryContainer container,
			final ISQLFragment targetClause, final boolean existsClause) {
		final List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		final List<ISQLFragment> ownedConditionBodiesFrags = Util.getDMLConditionBodies(targetClause);
		for (final ISQLFragment conditionBodyFragment : ownedConditionBodiesFrags) {
			IConditionBody condBody = (IConditionBody) conditionBodyFragment;
			// A body without expressions but with exactly one condition is unwrapped to its first
			// body. If it still has no expressions, it is skipped.
			if (!condBody.hasExpressions()) {
				if (condBody.getConditions().length == 1) {
					condBody = condBody.getConditions()[0].getConditionBodies()[0];
				}
				if (!condBody.hasExpressions()) {
					continue;
				}
			}
			final ISQLFragment inSubquery = condBody.getFragment(EnumFragmentType.INSUBQUERYCONDITION);
			if (inSubquery != null) {
				final SubQuery subquery = translateToQuery(container,
						inSubquery.getFragment(EnumFragmentType.SELECTSTATEMENT));
				final List<IColumnName> topColumns = this.extractTopQueryColumns(condBody);
				final List<Column> nestedColumns = new ArrayList<Column>();
				// Secondary columns are left out, so positions line up with the subquery's visible
				// select list.
				for (final Column column : subquery.getColumns()) {
					if (!column.isSecondary()) {
						nestedColumns.add(column);
					}
				}
				final EnumRelationshipType inType = this.getRelationshipType(subquery);
				// Pairing stops at the shorter list. With 2 outer columns and 3 nested ones, only
				// positions 0 and 1 are paired.
				final int minIndex = topColumns.size() > nestedColumns.size() ? nestedColumns.size()
						: topColumns.size();
				for (int i = 0; i < minIndex; i++) {
					final ColumnRelationship pair = new ColumnRelationship(condBody);
					pair.setInducedType(inType);
					final Column matchedColumn1 = translateToColumn(container, topColumns.get(i), true, true);
					// A pair is kept only when both sides resolve. An unresolved outer column
					// skips its position entirely.
					if (matchedColumn1 != null) {
						usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn1, condBody));
						pair.addColumn(matchedColumn1);
						final Column matchedColumn2 = nestedColumns.get(i);
						if (matchedColumn2 != null) {
							usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn2, condBody));
							pair.addColumn(matchedColumn2);
							conditionColumnPairs.add(pair);
						}
					}
				}
			} else {
				final ISQLFragment[] allChildSelects = condBody
						.getFragments(EnumFragmentType.SELECTSTATEMENT);
				// When the first nested select sits directly under an EXISTS condition, the
				// generic predicate path below handles the body instead.
				if (allChildSelects != null && allChildSelects.length > 0
						&& allChildSelects[0].getParent()
								.getType() != EnumFragmentType.EXISTSCONDITION) {
					final List<ISQLFragment> childSelects = new ArrayList<ISQLFragment>();
					// A select whose start lies inside an already kept select is dropped. This
					// keeps only enclosing selects when they come before their inner ones.
					for (final ISQLFragment frag : allChildSelects) {
						boolean found = false;
						for (final ISQLFragment child : childSelects) {
							if (child.containsStreamPosition(frag.getStart())) {
								found = true;
								break;
							}
						}
						if (!found) {
							childSelects.add(frag);
						}
					}
					for (final ISQLFragment inSelectStatement : childSelects) {
						final List<IColumnName> topColumns = this.extractTopQueryColumns(condBody);
						final List<ISelectColumn> nestedColumns = this.extractNestedQueryColumns(condBody);
						final ColumnRelationship pair = new ColumnRelationship(condBody);
						final SubQuery subquery = translateToQuery(container, inSelectStatement);
						for (final IColumnName columnName : topColumns) {
							final Column matchedColumn = translateToColumn(container, columnName, true, true);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						for (final ISelectColumn columnName : nestedColumns) {
							final Column matchedColumn = translateToNestedQueryColumn(subquery, columnName);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						// Zero or more than two resolved columns yield neither a relationship nor
						// a filter.
						if (pair.getColumns().size() == 2) {
							conditionColumnPairs.add(pair);
						} else if (pair.getColumns().size() == 1) {
							pair.getColumn(0).getFilteringConditions().add(condBody);
						}
					}
				} else {
					// Each leaf body is processed separately and replaces condBody, so usedColumns
					// and filters refer to the leaf and not the enclosing body.
					for (final IConditionBody condBody1 : this.getAllCondBodies((IConditionBody) conditionBodyFragment)) {
						condBody = condBody1;
						final List<IColumnName> columnNames = Util.getPredicateColumnFragments(condBody);
						final ColumnRelationship pair = new ColumnRelationship(condBody);
						for (final IColumnName columnName : columnNames) {
							final Column matchedColumn = translateToColumn(container, columnName, true, true);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						if (pair.getColumns().size() == 2) {
							// Inside an EXISTS or NOT EXISTS subquery, the pair is ordered with
							// the column from the enclosing query first. If neither container
							// encloses the other, no type is set here.
							if (container instanceof SubQuery) {
								final SubQuery subQuery = (SubQuery) container;
								if (subQuery.getNestedType() == EnumNestedQueryType.EXISTS
										|| subQuery.getNestedType() == EnumNestedQueryType.NOT_EXISTS) {
									final QueryContainer container1 = pair.getColumn(0).getDatabaseObject()
											.getContainer();
									final QueryContainer container2 = pair.getColumn(1).getDatabaseObject()
											.getContainer();
									final EnumRelationshipType relType = subQuery.getNestedType() == EnumNestedQueryType.EXISTS
											? EnumRelationshipType.EXISTS
											: EnumRelationshipType.NOTEXISTS;
									if (this.isParentOf(container1, container2)) {
										pair.setInducedType(relType);
									} else if (this.isParentOf(container2, container1)) {
										pair.reverse();
										pair.setInducedType(relType);
									}
								}
							}
							// The operator checks and token scans below run after the EXISTS step
							// and can overwrite its type. Operator type 101 reverses the pair
							// before marking it OUTER, and 102 keeps the order.
							if ((condBody.getOperator() != null)
									&& (condBody.getOperator().getType() == 101)) {
								pair.reverse();
								pair.setInducedType(EnumRelationshipType.OUTER);
							} else if ((condBody.getOperator() != null)
									&& (condBody.getOperator().getType() == 102)) {
								pair.setInducedType(EnumRelationshipType.OUTER);
							}

							for (final ITokenDescriptor token : condBody.getLeftExpression().getTokens()) {
								if ((token.getTokenType() != null)
										&& token.getTokenType().equals(EnumSQLTypes.OUTER_JOIN_OPERATOR)) {
									pair.setInducedType(EnumRelationshipType.OUTER);
								}
							}
							// An outer-join marker on the right side reverses the pair, while one
							// on the left side keeps the order.
							for (final ITokenDescriptor token : condBody.getRightExpression().getTokens()) {
								if ((token.getTokenType() != null)
										&& token.getTokenType().equals(EnumSQLTypes.OUTER_JOIN_OPERATOR)) {
									pair.reverse();
									pair.setInducedType(EnumRelationshipType.OUTER);
								}
							}
							conditionColumnPairs.add(pair);
						} else if (pair.getColumns().size() == 1) {
							pair.getColumn(0).getFilteringConditions().add(condBody);
						}
					}
				}
			}
		}
		return conditionColumnPairs;
	}

	/**
	 * Collects the leaf bodies that have expressions, depth-first in source order. A body with
	 * neither expressions nor conditions contributes nothing.
	 */
	private List<IConditionBody> getAllCondBodies(final IConditionBody cb) {
		final List<IConditionBody> retList = new ArrayList<IConditionBody>();
		if (cb.hasExpressions()) {
			retList.add(cb);
		} else if (cb.getConditions().length > 0) {
			for (final ICondition condition : cb.getConditions()) {
				for (final IConditionBody conditionBody : condition.getConditionBodies()) {
					retList.addAll(this.getAllCondBodies(conditionBody));
				}
			}
		} else {
			return retList;
		}
		return retList;
	}

	/**
	 * True when container1 is any ancestor of container2, not just the direct parent. It is false
	 * for the same container and at the root.
	 */
	private boolean isParentOf(final QueryContainer container1, final QueryContainer container2) {
		if (container2.getContainer() == container1) {
			return true;
		} else if (container2.getContainer() != null) {
			return this.isParentOf(container1, container2.getContainer());
		}
		return false;
	}

	private EnumRelationshipType getRelationshipType(final SubQuery subQuery) {
		EnumRelationshipType inType;
		// switches on the declaration position of the EnumNestedQueryType constant
		switch (subQuery.getNestedType().ordinal()) {
			case 2 :
			case 4 :
				inType = EnumRelationshipType.EXISTS;
				break;
			case 3 :
			case 5 :
				inType = EnumRelationshipType.NOTEXISTS;
				break;
			default :
				inType = null;
				break;
		}
		return inType;
	}

	/**
	 * Matches on the exact start and end of the subquery's first reference info, and returns null
	 * when nothing matches. Every subquery needs at least one reference info, or get(0) throws.
	 */
	private SubQuery translateToQuery(final QueryContainer container,
			final ISQLFragment fragment) {
		for (final SubQuery query : container.getSubqueries()) {
			if ((fragment.getStart() == ((FragmentReferenceInfo) query.getReferenceInfos().get(0)).getStart())
					&& (fragment.getEnd() == ((FragmentReferenceInfo) query.getReferenceInfos().get(0)).getEnd())) {
				return query;
			}
		}
		return null;
	}

	/**
	 * Search order is tables, views, materialized views, CTEs, subqueries and then remote objects.
	 * The first hit wins, so a same-named column in an earlier group shadows later ones.
	 */
	private Column translateToColumn(final QueryContainer container, final IColumnName columnName,
			final boolean addReference, final boolean searchParent) {
		Column result = this.translateToColumn(container, columnName, container.getTables(),
				addReference);
		if (result == null) {
			result = this.translateToColumn(container, columnName, container.getViews(),
					addReference);
			if (result == null) {
				result = this.translateToColumn(container, columnName, container.getMaterializedViews(),
						addReference);
				if (result == null) {
					result = this.translateToColumn(container, columnName, container.getCtes(),
							addReference);
					if (result == null) {
						result = this.translateToQueryColumn(container, columnName,
								container.getSubqueries(), addReference, searchParent);
						if (result == null) {
							result = this.translateToColumn(container, columnName, container.getRemoteObjects(),
									addReference);
						}
					}
				}

			}
		}
		return result;
	}

	/**
	 * Remote objects match names ignoring case, and a missing column is created on demand. The new
	 * column is attached and referenced only when addReference is true; otherwise it is returned
	 * without being stored. Other nodes need an exact name match plus a qualifier match.
	 */
	private Column translateToColumn(final QueryContainer container, final IColumnName columnName,
			final List<? extends ContainerNode> searchNodes, final boolean addReference) {
		final String exactColumnName = this.modelUtil.getExactName(columnName.getName().getValue());
		for (final ContainerNode node : searchNodes) {
			// remote object referenced by the column's table name or alias
			if (this.remoteObjectMatchColumn(node, columnName)) {

				final List<Column> columns = ((RemoteObject) node).getColumns();

				for (final Column existingColumn : columns) {
					// if the column is found, just attach the reference to it
					if (existingColumn.getName().equalsIgnoreCase(exactColumnName)) {
						this.addReferences(existingColumn, columnName);
						return existingColumn;
					}
				}

				// create new one if not found
				final Column column = this.createColumn(null, exactColumnName, "", node);

				if (addReference) {
					this.addReferences(column, columnName);
					columns.add(column);
				}
				return column;
			} else {
				for (final Column column : node.getColumns()) {
					if (column.getName().equals(exactColumnName) && this.matches(node,
							columnName.getTable(), columnName.getCatalog(), columnName.getSchema())) {
						if (addReference) {
							this.addReferences(column, columnName);
						}
						return column;
					}
				}
			}
		}
		return null;
	}

	/**
	 * An unqualified column never matches a remote object.
	 */
	private boolean remoteObjectMatchColumn(final ContainerNode node, final IColumnName columnName) {
		return node instanceof RemoteObject && columnName.getTable() != null
				&& (((RemoteObject) node).getObjectIdentifier().getName()
						.equalsIgnoreCase(columnName.getTable().getValue())
						|| ((RemoteObject) node).getAlias()
								.equalsIgnoreCase(columnName.getTable().getValue()));
	}

	/**
	 * A subquery column matches when the reference is unqualified, or its qualifier equals the
	 * subquery name exactly, or it equals any table name or alias inside the subquery ignoring
	 * case.
	 */
	private Column translateToQueryColumn(final QueryContainer container, final IColumnName columnName,
			final List<SubQuery> searchSubqueries, final boolean addReference,
			final boolean searchParent) {
		final String exactColumnName = this.modelUtil.getExactName(columnName.getName().getValue());
		final String exactTableName = columnName.getTable() != null
				? this.modelUtil.getExactName(columnName.getTable().getValue())
				: null;
		for (final SubQuery subquery : searchSubqueries) {
			boolean tableMatch = false;
			if (exactTableName != null) {
				for (final Table table : subquery.getAllTables()) {
					if (table.getName().equalsIgnoreCase(exactTableName)
							|| (table.getAlias() != null && table.getAlias().equalsIgnoreCase(exactTableName))) {
						tableMatch = true;
						break;
					}
				}
			}
			for (final Column column : subquery.getColumns()) {
				if (column.getName().equals(exactColumnName) && (exactTableName == null
						|| exactTableName.equals(subquery.getName()) || tableMatch)) {
					if (addReference) {
						this.addReferences(column, columnName);
					}
					return column;
				}
			}
		}
		// Only nested subqueries look outward. The full search runs again on the enclosing
		// container and can keep climbing.
		if (searchParent && (container instanceof SubQuery)
				&& ((SubQuery) container).getNestedType() != EnumNestedQueryType.NONE) {
			// searching the parent
			return this.translateToColumn(container.getContainer(), columnName, addReference,
					searchParent);
		}
		return null;
	}

	/**
	 * The reference info is added on every match, whatever the caller's addReference setting.
	 */
	private Column translateToNestedQueryColumn(final SubQuery query,
			final ISelectColumn selectColumn) {
		final String exactColumnName = this.extractColumnNameForQuery(selectColumn);
		for (final Column column : query.getColumns()) {
			if (column.getName().equals(exactColumnName)) {
				column.getReferenceInfos().add(
						this.createFragRefInfo(selectColumn, selectColumn.getFragDisplayText()));
				return column;
			}
		}
		return null;
	}

	/**
	 * An unqualified column always matches. The qualifier is compared with the alias, or with the
	 * name when the alias is empty. A given catalog or schema must equal the synonym identifier if
	 * present, else the object identifier. Nodes without an identifier fail whenever a catalog or
	 * schema is given.
	 */
	private boolean matches(
			final ContainerNode node,
			final ITokenDescriptor table,
			final ITokenDescriptor catalog,
			final ITokenDescriptor schema) {
		final String aliasInUse = !StringUtils.isEmpty(node.getAlias()) ? node.getAlias()
				: node.getName();
		final IdentifiedObject idNode = node instanceof IdentifiedObject ? (IdentifiedObject) node
				: null;
		final ObjectIdentifier identifier = idNode != null
				? idNode.getSynonymIdentifier() != null ? idNode.getSynonymIdentifier()
						: idNode.getObjectIdentifier()
				: null;
		if (table != null) {
			if (!(this.modelUtil.getExactName(table.getValue()).equals(aliasInUse) && (catalog == null
					|| ((identifier != null)
					&& this.modelUtil.getExactName(catalog.getValue()).equals(identifier.getCatalog()))) &&
					(schema == null
							|| ((identifier != null)
							&& this.modelUtil.getExactName(schema.getValue()).equals(identifier.getSchema()))))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The column's table is overwritten with the latest qualifier text. The parent range runs from
	 * position minus 1 to position plus length minus 1; for example, position 10 and length 3 give
	 * 9 to 12.
	 */
	private void addReferences(final Column column, final IColumnName columnName) {
		column.getReferenceInfos()
				.add(this.createFragRefInfo(columnName, columnName.getFragDisplayText()));
		if (columnName.hasTable()) {
			final ITokenDescriptor columnTable = columnName.getTable();
			column.setTable(columnTable.getValue());
			final int startParent = columnTable.getStreamPosition() - 1;
			final int endParent = columnTable.getStreamPosition() + columnTable.getLength() - 1;
			column.getDatabaseObject().getReferenceInfos().add(this.createFragRefInfo(columnTable,
					columnTable.getValue(), startParent, endParent));
		}
	}

	/**
	 * The name is taken from the alias first, then the column name, then the expression SQL, and
	 * finally the whole fragment SQL.
	 */
	private String extractColumnNameForQuery(final ISelectColumn selectColumnName) {
		return selectColumnName.getAlias() != null
				? this.modelUtil.getExactName(selectColumnName.getAlias().getValue())
				: selectColumnName.getName() != null
						? this.modelUtil.getExactName(selectColumnName.getName().getValue())
						: (selectColumnName.getExpression() != null ? selectColumnName.getExpression().getSQL()
								: selectColumnName.getSQL());
	}
}
