package com.lanronia.diagram.generator;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.facilities.editor.FragmentModifier;
import com.idera.sql.facilities.editor.FragmentWalker;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.IUsingClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.ISelectClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.parsingframework.ifaces.IParserObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds diagram relationships from parsed join conditions. usedColumns pairs each matched column
 * with the fragment that used it. dbObjectRelationshipMap keys are unordered sets of one node (a
 * self relation) or two nodes, so {A,B} and {B,A} share one entry.
 */
@SuppressWarnings("unchecked")
public class ModelGenerator extends ModelGeneratorJob {
    protected ETModelUtil modelUtil;
    protected Set<Pair<Column, ISQLFragment>> usedColumns;
    protected Map<Set<ContainerNode>, List<ColumnRelationship>> dbObjectRelationshipMap;

    //Get the list of join clause columns that are part of the top-level
    //query
    private List<IColumnName> extractTopQueryColumns(IConditionBody condBody) {
        List<IColumnName> columns = new LinkedList<IColumnName>();
        FragmentWalker fragmentWalker = FragmentModifier.walkFragment(condBody);
        IParserObject parserObject = fragmentWalker.getNextObject();

        // Stops at the first IN-subquery condition and returns only the columns gathered before
        // it.
        while (parserObject != null) {
            if (parserObject.getObjectType() == IParserObject.EnumParserObject.FRAGMENT_WALKER) {
                ISQLFragment frag = ((FragmentWalker) parserObject).getFragment();
                //If the fragment is part of nested query, we don't need it, as we have retrieved it earlier
                if (frag.getFragments(EnumFragmentType.SELECTSTATEMENT).length > 0) {
                    parserObject = fragmentWalker.getNextObject();
                    continue;
                }
                else if (frag.getType() == EnumFragmentType.LEFTEXPRESSION || frag.getType() == EnumFragmentType.RIGHTEXPRESSION) {
                    if (frag.getFragment(EnumFragmentType.EXPRESSION) != null)
                        frag = frag.getFragment(EnumFragmentType.EXPRESSION);
                }
                if (frag.getType() == EnumFragmentType.EXPRESSION || frag.getType() == EnumFragmentType.RIGHTEXPRESSION) {
                    for (ISQLFragment sqlFrag: frag.getFragments(EnumFragmentType.COLUMNNAME))
                        columns.add((IColumnName) sqlFrag);
                } else if (frag.getType() == EnumFragmentType.INSUBQUERYCONDITION) {
                    return columns;
                }
            }

            parserObject = fragmentWalker.getNextObject();
        }

        return columns;
    }

    private List<ISelectColumn> extractNestedQueryColumns(ISQLFragment sqlFragment) {
        List<ISelectColumn> columns = new LinkedList<ISelectColumn>();

        // Only the first nested SELECT is read. The list is empty when it has no select clause or
        // no columns.
        if (sqlFragment.getFragments(EnumFragmentType.SELECTSTATEMENT) != null) {
            ISelectStatement nestedFrag = (ISelectStatement) sqlFragment.getFragments(EnumFragmentType.SELECTSTATEMENT)[0];
            ISelectClause selectClause = nestedFrag.getSelectClause();

            if (selectClause != null && selectClause.getColumns().length > 0) {
                for (ISelectColumn selectColumn: selectClause.getColumns())
                    columns.add(selectColumn);
            } else {
                return columns;
            }
        }

        return columns;
    }

    /**
     * Builds one two-column relationship per USING column, pairing the left table's column with
     * the right table's column. Column 0 is the left side and column 1 the right, unless reversed
     * for a LEFT join.
     */
    private List<ColumnRelationship> processUsingClauses(QueryContainer container, IUsingClause uclause, ISQLFragment joinType) {
        List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
        ColumnRelationship pair;

        //Determine using columns
        for (IColumnName columnName: uclause.getColumns()) {
            //Get the relationship entry for this column pair
            pair = new ColumnRelationship(uclause);

            //Match the right side of the using clause
            ContainerNode rightElement = null;
            ITableReference rightTableRef = uclause.getPreviousRightTblReference();
            // Nodes are matched by the start and end of their first reference info, so every node
            // needs at least one. For a nested table, the nested table's span is compared instead
            // of the reference's own.
            for (ContainerNode dbObject: container.getContainerNodes(false, false, false, false)) {
                if (rightTableRef.isNestedTable()) {
                    //Nested table
                    if (dbObject.getReferenceInfos().get(0).getStart() == rightTableRef.getNestedTable().getStart() &&
                            dbObject.getReferenceInfos().get(0).getEnd() == rightTableRef.getNestedTable().getEnd()) {
                        rightElement = dbObject;
                        break;
                    }
                } else {
                    if (dbObject.getReferenceInfos().get(0).getStart() == rightTableRef.getStart() &&
                            dbObject.getReferenceInfos().get(0).getEnd() == rightTableRef.getEnd()) {
                        rightElement = dbObject;
                        break;
                    }
                }
            }

            //Match the left side of the using clause
            ContainerNode leftElement = null;
            List<ITableReference> leftCandidateReferences = new ArrayList<ITableReference>();

            // Flattens nested joins on the left into leaf table references, then appends the
            // join's right references. The result is every table in source order.
            leftCandidateReferences.addAll(getLeftTableReferenceRecursive(((IJoinClause) uclause.getParent()).getLeftTableReference()));
            for (ITableReference tableReference : ((IJoinClause) uclause.getParent()).getRightTableReferences()) {
                leftCandidateReferences.add(tableReference);
            }

            // Reversing and cutting after the current right reference leaves only the tables to
            // its left, nearest first. For example, A JOIN B USING(x) JOIN C USING(y) with C on
            // the right gives [C,B,A], cut to [B,A], so B is tried before A. If the reference is
            // not found, indexOf gives -1 and the whole reversed list is kept.
            Collections.reverse(leftCandidateReferences);
            leftCandidateReferences = leftCandidateReferences.subList(leftCandidateReferences.indexOf(uclause.getPreviousRightTblReference()) + 1, leftCandidateReferences.size());
            for (ITableReference leftTableReference : leftCandidateReferences) {
                for (ContainerNode dbObject : container.getContainerNodes(false, false, false, false)) {
                    if (leftTableReference.isNestedTable()) {
                        //Nested table
                        if (dbObject.getReferenceInfos().get(0).getStart() == leftTableReference.getNestedTable().getStart() &&
                                dbObject.getReferenceInfos().get(0).getEnd() == leftTableReference.getNestedTable().getEnd()) {
                            leftElement = dbObject;
                            break;
                        }
                    } else {
                        if (dbObject.getReferenceInfos().get(0).getStart() == leftTableReference.getStart() &&
                                dbObject.getReferenceInfos().get(0).getEnd() == leftTableReference.getEnd()) {
                            leftElement = dbObject;
                            break;
                        }
                    }
                }

                if (leftElement != null)
                    break;
            }

            // Names are compared using the exact-name form from modelUtil, and only the first
            // column with that name in each table is taken.
            String exactColumnName = modelUtil.getExactName(columnName.getName().getValue());
            //Check if the left column can be associated with an object
            if (leftElement != null) {
                for (Column column: leftElement.getColumns()) {
                    if (exactColumnName.equals(column.getName())) {
                        column.getReferenceInfos().add(createFragRefInfo(columnName, columnName.getFragDisplayText()));
                        pair.addColumn(column);
                        usedColumns.add(new Pair<Column, ISQLFragment>(column, uclause));
                        break;
                    }
                }
            }

            //Check if the right column can also be associated with an object
            if (rightElement != null) {
                for (Column column: rightElement.getColumns()) {
                    if (exactColumnName.equals(column.getName())) {
                        column.getReferenceInfos().add(createFragRefInfo(columnName, columnName.getFragDisplayText()));
                        pair.addColumn(column);
                        usedColumns.add(new Pair<Column, ISQLFragment>(column, uclause));
                        break;
                    }
                }
            }

            // A USING column missing from either table yields fewer than two columns and is
            // dropped.
            if (pair.getColumns().size() == 2) {
                //Outer join: reverse the pair unless it is a right join
                if ((joinType.getSQL().toUpperCase().contains("RIGHT") || joinType.getSQL().toUpperCase().contains("LEFT"))) {
                    if (!joinType.getSQL().toUpperCase().contains("RIGHT"))
                        pair.reverse();

                    pair.setInducedType(EnumRelationshipType.OUTER);
                } else if (joinType.getSQL().toUpperCase().contains("FULL")){
                    pair.setInducedType(EnumRelationshipType.FULLOUTER);
                }

                conditionColumnPairs.add(pair);
            }
        }

        return conditionColumnPairs;
    }

    /**
     * Returns the leaf table references under a reference in left-to-right order. A reference
     * without a JOINCLAUSE is itself a leaf.
     */
    private List<ITableReference> getLeftTableReferenceRecursive(ITableReference parentTableReference) {
        List<ITableReference> retList = new ArrayList<ITableReference>();

        ISQLFragment fragment = parentTableReference.getFragment(EnumFragmentType.JOINCLAUSE);
        if (fragment != null) {
            retList.addAll(getLeftTableReferenceRecursive(((IJoinClause) fragment).getLeftTableReference()));
            for (ITableReference tableRef : ((IJoinClause) fragment).getRightTableReferences())
                retList.addAll(getLeftTableReferenceRecursive(tableRef));
            return retList;
        }

        retList.add(parentTableReference);
        return retList;
    }

    //Generates column relationships - a list of columns related to two objects
    private void populateModelRelationships(QueryContainer container, List<ColumnRelationship> conditionColumnPairs) {
        //Get ordered list of objects so the outermost objects end up at the top
        List<ContainerNode> targetObjects = getReverseOrderedDatabaseObjects(container, true);

        //For each source DB object, determine the relationship to other (outer) objects
        List<ContainerNode> objs = container.getContainerNodes(true, true, true, true);
        // Each pair is removed once matched, so it lands in at most one relation. Which relation
        // gets it depends on the iteration order of objs and targetObjects.
        for (ContainerNode sourceObject: objs) {
            //Attempt to match column(s) to relationships for this object
            //Matches are made based on which objects are nested inside source and target
            for (ContainerNode targetObject: targetObjects) {
                List<ColumnRelationship> relations;
                Set<ContainerNode> relation = new HashSet<ContainerNode>();
                relation.add(sourceObject);
                relation.add(targetObject);

                // An entry is created even when nothing matches; assembleRelationships skips empty
                // lists.
                if ((relations = dbObjectRelationshipMap.get(relation)) == null)
                    dbObjectRelationshipMap.put(relation, (relations = new ArrayList<ColumnRelationship>()));

                //Check each join clause for a match
                for (Iterator<ColumnRelationship> iter = conditionColumnPairs.iterator(); iter.hasNext();) {
                    // Each pair is assumed to hold exactly two columns.
                    ColumnRelationship pair = iter.next();
                    //Both columns belong to the same object: match only the relation holding that object alone
                    if (pair.getColumn(0).getDatabaseObject().equals(pair.getColumn(1).getDatabaseObject())) {
                        if (relation.size() == 1 && relation.contains(pair.getColumn(0).getDatabaseObject())) {
                            relations.add(pair);
                            iter.remove();
                        }
                    } else {
                        if (relation.contains(pair.getColumn(0).getDatabaseObject()) &&
                                relation.contains(pair.getColumn(1).getDatabaseObject())) {
                            //Match only if no existing relation's fragment already covers this pair's fragment
                            if (!isInExistingChildRelation(relations, pair.getFragment())) {
                                relations.add(pair);
                                iter.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if a child fragment starts inside the fragment of an existing relation
     *
     * @param existingRelations relations already matched
     * @param childFragment fragment to check
     * @return <code>true</code> if child fragment is inside another, <code>false</code> otherwise
     */
    private boolean isInExistingChildRelation(List<ColumnRelationship> existingRelations, ISQLFragment childFragment) {
        for (ColumnRelationship pair: existingRelations) {
            // Only the child's start position is tested, not its end.
            if (pair.getFragment().containsStreamPosition(childFragment.getSQLStart()))
                return true;
        }

        return false;
    }

    /**
     * Returns the column and every column reached through getChildColumn, so the set is never
     * empty.
     */
    private Set<Column> getColumnChildren(Column column) {
        Set<Column> children = new HashSet<Column>();

        do {
            children.add(column);

            column = column.getChildColumn();
        } while (column != null);

        return children;
    }

    /**
     * Cartesian product of the two sets: sets of 2 and 3 columns give 6 pairs, including the
     * original pair.
     */
    private List<Pair<Column, Column>> combineChildrenColumns(Set<Column> set1, Set<Column> set2) {
        List<Pair<Column, Column>> pairs = new ArrayList<Pair<Column, Column>>();

        for (Column col1: set1) {
            for (Column col2: set2) {
                Pair<Column, Column> pair = new Pair<Column, Column>(col1, col2);
                pairs.add(pair);
            }
        }

        return pairs;
    }

    /**
     * True if the column or any of its parent columns belongs to dbObj.
     */
    private boolean isColumnParent(Column column, ContainerNode dbObj) {
        while (column != null) {
            if (column.getDatabaseObject().equals(dbObj))
                return true;

            column = column.getParentColumn();
        }

        return false;
    }

    private void createIndirectRelationships(List<Pair<Column, Column>> indirectRel, Relationship parent) {
        for (Pair<Column, Column> pair: indirectRel) {
            HashSet<Column> indSource = new HashSet<Column>(1);
            HashSet<Column> indTarget = new HashSet<Column>(1);

            Pair<Column, Column> pairST = pair;
            // Orients the pair so the first column is on the parent's source side.
            if (isColumnParent(pair.first(), parent.getTargetObject()))
                pairST = new Pair<Column, Column>(pair.second(), pair.first());

            // The pair of the same column, and the pair already matching the parent's own source
            // and target objects, are skipped. Only true indirect pairs become child
            // relationships.
            if (!pair.first().equals(pair.second())) {
                if (!pairST.first().getDatabaseObject().equals(parent.getSourceObject()) ||
                        !pairST.second().getDatabaseObject().equals(parent.getTargetObject())) {
                    indSource.add(pairST.first());
                    indTarget.add(pairST.second());

                    ContainerNode dbObj1 = pairST.first().getDatabaseObject();
                    ContainerNode dbObj2 = pairST.second().getDatabaseObject();

                    Relationship indRelationship;
                    TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<FragmentReferenceInfo>();

                    //We have to create a new reference to parent fragment
                    for (FragmentReferenceInfo frag : parent.getReferenceInfos())
                        joinCriteria.add(createFragRefInfo(frag.getFragment(), frag.getText()));

                    indRelationship = createRelationship(indSource, indTarget, joinCriteria, parent.getType(), parent.getCardinality());
                    indRelationship.setIndirect(true);
                    indRelationship.setParent(parent);
                    parent.getChildren().add(indRelationship);

                    // Assumes the parent has at least one reference info. Relationships built in
                    // this class always do, since each join adds one.
                    usedColumns.add(new Pair<Column, ISQLFragment>(pairST.first(), parent.getReferenceInfos().get(0).getFragment()));
                    usedColumns.add(new Pair<Column, ISQLFragment>(pairST.second(), parent.getReferenceInfos().get(0).getFragment()));

                    dbObj1.getSourceIndirectRels().add(indRelationship);
                    dbObj2.getTargetIndirectRels().add(indRelationship);
                }
            }
        }
    }

    private void assembleRelationships() {
        boolean dbObject1Unique, dbObject2Unique;
        Relationship relationship;
        ContainerNode dbObject1, dbObject2;
        Set<Column> dbObject1Cols, dbObject2Cols;

        //For each pair of related DB objects, generate a single relationship between them
        for (Map.Entry<Set<ContainerNode>, List<ColumnRelationship>> entry: dbObjectRelationshipMap.entrySet()) {
            // A singleton key makes both objects the same node, which is a self relation. For a
            // two-node key, which node is dbObject1 follows HashSet iteration order, not query
            // order.
            if (!entry.getValue().isEmpty()) {
                Iterator<ContainerNode> relationIter = entry.getKey().iterator();
                dbObject1 = relationIter.next();
                dbObject2 = relationIter.hasNext() ? relationIter.next() : dbObject1;

                //Determine the uniqueness of the DB objects being related
                dbObject1Unique = containsUniqueIndex(dbObject1, entry.getValue());
                dbObject2Unique = containsUniqueIndex(dbObject2, entry.getValue());

                dbObject1Cols = new HashSet<Column>();
                dbObject2Cols = new HashSet<Column>();

                TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<FragmentReferenceInfo>();
                ColumnRelationship subqueryRelationship = null; //Relationship whose type is induced by the join
                List<Pair<Column, Column>> indirectColRel = new ArrayList<Pair<Column, Column>>();
                // If several joins carry an induced type, the last one wins, and its type applies
                // to the whole relationship.
                for (ColumnRelationship join: entry.getValue()) {
                    if (join.getInducedType() != null) {
                        subqueryRelationship = join;
                    }

                    for (Column column: join.getColumns()) {
                        if (column.getDatabaseObject().equals(dbObject1))
                            dbObject1Cols.add(column);
                        if (column.getDatabaseObject().equals(dbObject2))
                            dbObject2Cols.add(column);
                    }

                    //Collect column pairs for indirect relationships
                    if (join.getColumns().size() == 2) {
                        indirectColRel.addAll(combineChildrenColumns(getColumnChildren(join.getColumn(0)), getColumnChildren(join.getColumn(1))));
                    }

                    //join criteria mappings
                    joinCriteria.add(createFragRefInfo(join.getFragment(), join.getFragment().getSQL()));
                }

                // The induced branch builds the relationship from this one pair's columns only,
                // with column 1 as source and column 0 as target. The dbObject1Cols and
                // dbObject2Cols sets are not used here.
                if (subqueryRelationship != null) {
                    //Relationship with an induced type
                    HashSet<Column> source = new HashSet<Column>(1);
                    HashSet<Column> target = new HashSet<Column>(1);

                    source.add(subqueryRelationship.getColumn(1));
                    target.add(subqueryRelationship.getColumn(0));

                    // The objects are reassigned from the chosen pair so uniqueness and
                    // source/target lists follow its orientation.
                    dbObject1 = subqueryRelationship.getColumn(0).getDatabaseObject();
                    dbObject2 = subqueryRelationship.getColumn(1).getDatabaseObject();
                    dbObject1Unique = containsUniqueIndex(dbObject1, entry.getValue());
                    dbObject2Unique = containsUniqueIndex(dbObject2, entry.getValue());

                    Cardinality cardinality = Cardinality.INDETERMINATE;
                    if (dbObject1Unique && dbObject2Unique)
                        cardinality = Cardinality.ONETOONE;
                    else if (dbObject1Unique || dbObject2Unique)
                        cardinality = Cardinality.MASTERDETAIL;

                    relationship = createRelationship(source, target, joinCriteria, subqueryRelationship.getInducedType(), cardinality);

                    dbObject2.getSourceRelationships().add(relationship);
                    dbObject1.getTargetRelationships().add(relationship);

                    createIndirectRelationships(indirectColRel, relationship);
                } else {
                    //Relationship between two objects
                    if (dbObject1Unique && dbObject2Unique) {
                        relationship = createRelationship(dbObject1Cols, dbObject2Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.ONETOONE);

                        dbObject1.getSourceRelationships().add(relationship);
                        dbObject2.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else if (!dbObject1Unique && !dbObject2Unique) {
                        relationship = createRelationship(dbObject2Cols, dbObject1Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.INDETERMINATE);

                        dbObject1.getTargetRelationships().add(relationship);
                        dbObject2.getSourceRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else if (dbObject1Unique) {
                        relationship = createRelationship(dbObject1Cols, dbObject2Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.MASTERDETAIL);

                        dbObject1.getSourceRelationships().add(relationship);
                        dbObject2.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else {
                        relationship = createRelationship(dbObject2Cols, dbObject1Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.MASTERDETAIL);

                        dbObject2.getSourceRelationships().add(relationship);
                        dbObject1.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    }
                }
            }
        }
    }
}
