/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.model.commands.ifaces.ICondition;
import com.idera.sql.model.commands.ifaces.IComposedExpression;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.IUsingClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.IColumnNameList;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.commands.ifaces.dml.IDMLStatement;
import com.idera.sql.model.commands.ifaces.dml.IDeleteStatement;
import com.idera.sql.model.commands.ifaces.dml.IHavingClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.commands.ifaces.dml.IUpdateStatement;
import com.idera.sql.model.commands.ifaces.dml.IWhereClause;
import com.idera.sql.model.ifaces.IBuiltinFunctionFragment;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the fragment tree: a run of the statement's tokens, from its first to its last token,
 * with its child fragments in source order.
 * <p>
 * Offsets: getStart() is the 0-based offset of the first character of the first token in the
 * statement's text, getEnd() the offset of the last character of the last token (inclusive), and
 * getSQLStart() equals getStart(). Tokens
 * appended by TokenCreator sit after the last token and keep the offset where they were added,
 * so getSQL(), and so getLength(), grow while the offsets of the other fragments stay valid.
 */
public class Fragment implements ISQLFragment {
	final EnumFragmentType type;
	final List<Token> stream;
	Token first;
	Token last;
	Fragment parent;
	final List<Fragment> children = new ArrayList<Fragment>();

	Fragment(EnumFragmentType type, List<Token> stream, Token first, Token last) {
		this.type = type;
		this.stream = stream;
		this.first = first;
		this.last = last;
	}

	/** Adds the child at its place in source order and returns it. */
	<T extends Fragment> T add(T child) {
		if (child == null) {
			return null;
		}
		child.parent = this;
		int at = children.size();
		while (at > 0 && children.get(at - 1).getStart() > child.getStart()) {
			at--;
		}
		children.add(at, child);
		return child;
	}

	public EnumFragmentType getType() {
		return type;
	}

	public ISQLFragment[] getFragments(EnumFragmentType fragmentType) {
		return getFragments(fragmentType, Integer.MAX_VALUE);
	}

	public ISQLFragment[] getFragments(EnumFragmentType fragmentType, int depth) {
		List<ISQLFragment> found = new ArrayList<ISQLFragment>();
		collect(fragmentType, depth, found);
		return found.toArray(new ISQLFragment[found.size()]);
	}

	private void collect(EnumFragmentType fragmentType, int depth, List<ISQLFragment> found) {
		if (depth <= 0) {
			return;
		}
		for (Fragment child : children) {
			if (child.type == fragmentType) {
				found.add(child);
			}
			if (!(child instanceof Statement && child.inStatement())) {
				child.collect(fragmentType, depth - 1, found);
			}
		}
	}

	private boolean inStatement() {
		for (Fragment ancestor = parent; ancestor != null; ancestor = ancestor.parent) {
			if (ancestor instanceof Statement) {
				return true;
			}
		}
		return false;
	}

	public ISQLFragment getFragment(EnumFragmentType fragmentType) {
		for (Fragment child : children) {
			if (child.type == fragmentType) {
				return child;
			}
		}
		return null;
	}

	public ISQLFragment[] getOwnedFragments() {
		return children.toArray(new ISQLFragment[children.size()]);
	}

	public ISQLFragment getParent() {
		return parent;
	}

	public String getSQL() {
		StringBuilder sql = new StringBuilder();
		for (Token token : tokens()) {
			sql.append(token.getValue());
		}
		return sql.toString();
	}

	public int getStart() {
		return first.getStreamPosition();
	}

	public int getEnd() {
		return last.getStreamPosition() + last.getLength() - 1;
	}

	public int getSQLStart() {
		return getStart();
	}

	public int getLength() {
		return getSQL().length();
	}

	public boolean containsStreamPosition(int pos) {
		return pos >= getStart() && pos <= getEnd();
	}

	public ITokenDescriptor getTokenAtPos(int pos) {
		for (Token token : tokens()) {
			if (token.containsPos(pos)) {
				return token;
			}
		}
		return null;
	}

	public ITokenDescriptor[] getTokens() {
		List<Token> tokens = tokens();
		return tokens.toArray(new ITokenDescriptor[tokens.size()]);
	}

	public String getFragDisplayText() {
		return getSQL().trim().replaceAll("\\s+", " ");
	}

	List<Token> tokens() {
		return stream.subList(stream.indexOf(first), stream.indexOf(last) + 1);
	}

	@Override
	public String toString() {
		return type + "[" + getSQL() + "]";
	}

	/** The first child of one of the given classes, or null. */
	<T> T child(Class<T> kind) {
		for (Fragment child : children) {
			if (kind.isInstance(child)) {
				return kind.cast(child);
			}
		}
		return null;
	}

	<T> List<T> childrenOf(Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Fragment child : children) {
			if (kind.isInstance(child)) {
				found.add(kind.cast(child));
			}
		}
		return found;
	}

	/** The command of a SELECT, UPDATE, DELETE or MERGE statement, which is a DML command too. */
	static class DMLCommand extends Fragment implements IDMLStatement {
		DMLCommand(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.SQLCOMMAND, stream, first, last);
		}
	}

	/** A SELECT, UPDATE, DELETE or MERGE statement. */
	static class Statement extends Fragment implements IDMLStatement {
		Statement(EnumFragmentType type, List<Token> stream, Token first, Token last) {
			super(type, stream, first, last);
		}

		public IWhereClause getWhereClause() {
			return child(IWhereClause.class);
		}

		/** The statement fragment for the type: SELECT, UPDATE and DELETE have their own kinds. */
		static Statement create(EnumFragmentType type, List<Token> stream, Token first, Token last) {
			switch (type) {
				case SELECTSTATEMENT:
					return new SelectStatement(stream, first, last);
				case UPDATESTATEMENT:
					return new UpdateStatement(stream, first, last);
				case DELETESTATEMENT:
					return new DeleteStatement(stream, first, last);
				default:
					return new Statement(type, stream, first, last);
			}
		}
	}

	static class SelectStatement extends Statement implements ISelectStatement {
		SelectStatement(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.SELECTSTATEMENT, stream, first, last);
		}

		public ISelectClause getSelectClause() {
			return child(ISelectClause.class);
		}

		public IHavingClause getHavingClause() {
			return child(IHavingClause.class);
		}
	}

	static class UpdateStatement extends Statement implements IUpdateStatement {
		UpdateStatement(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.UPDATESTATEMENT, stream, first, last);
		}
	}

	static class DeleteStatement extends Statement implements IDeleteStatement {
		DeleteStatement(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.DELETESTATEMENT, stream, first, last);
		}
	}

	/** A WHERE clause. */
	static class WhereClause extends Fragment implements IWhereClause {
		WhereClause(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.WHERECLAUSE, stream, first, last);
		}
	}

	/** A HAVING clause. */
	static class HavingClause extends Fragment implements IHavingClause {
		HavingClause(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.HAVINGCLAUSE, stream, first, last);
		}
	}

	static class SelectClause extends Fragment implements ISelectClause {
		SelectClause(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.SELECTCLAUSE, stream, first, last);
		}

		public ISelectColumn[] getColumns() {
			List<ISelectColumn> columns = childrenOf(ISelectColumn.class);
			return columns.toArray(new ISelectColumn[columns.size()]);
		}
	}

	static class SelectColumn extends Fragment implements ISelectColumn {
		boolean star;
		Token catalog;
		Token schema;
		Token table;
		Token name;
		Token alias;

		SelectColumn(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.SELECTCOLUMN, stream, first, last);
		}

		public boolean isStar() {
			return star;
		}

		public ITokenDescriptor getTable() {
			return table;
		}

		public ITokenDescriptor getCatalog() {
			return catalog;
		}

		public ITokenDescriptor getSchema() {
			return schema;
		}

		public ITokenDescriptor getAlias() {
			return alias;
		}

		public ITokenDescriptor getName() {
			return name;
		}

		public ISQLFragment getExpression() {
			return getFragment(EnumFragmentType.EXPRESSION);
		}

		public boolean hasAlias() {
			return alias != null;
		}

		public boolean hasName() {
			return name != null;
		}
	}

	static class TableReference extends Fragment implements ITableReference {
		Token catalog;
		Token schema;
		Token tableName;
		Token alias;

		TableReference(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.TABLEREFERENCE, stream, first, last);
		}

		public ITokenDescriptor getAlias() {
			return alias;
		}

		public ITokenDescriptor getSchema() {
			return schema;
		}

		public ITokenDescriptor getCatalog() {
			return catalog;
		}

		public ITokenDescriptor getTableName() {
			return tableName;
		}

		public IJoinClause getJoinClause() {
			return child(IJoinClause.class);
		}

		public boolean isNestedTable() {
			return getNestedTable() != null;
		}

		public ISQLFragment getNestedTable() {
			return getFragment(EnumFragmentType.SELECTSTATEMENT);
		}
	}

	static class JoinClause extends Fragment implements IJoinClause {
		JoinClause(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.JOINCLAUSE, stream, first, last);
		}

		public ITableReference getLeftTableReference() {
			return (ITableReference) getFragment(EnumFragmentType.LEFTTABLEREFERENCE).getFragment(EnumFragmentType.TABLEREFERENCE);
		}

		public ITableReference[] getRightTableReferences() {
			List<ITableReference> rights = new ArrayList<ITableReference>();
			for (Fragment child : children) {
				if (child.type == EnumFragmentType.RIGHTTABLEREFERENCE) {
					rights.add((ITableReference) child.getFragment(EnumFragmentType.TABLEREFERENCE));
				}
			}
			return rights.toArray(new ITableReference[rights.size()]);
		}
	}

	static class UsingClause extends Fragment implements IUsingClause {
		UsingClause(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.USINGCLAUSE, stream, first, last);
		}

		public IColumnName[] getColumns() {
			List<IColumnName> columns = childrenOf(IColumnName.class);
			return columns.toArray(new IColumnName[columns.size()]);
		}

		/** The right table reference just before this clause in its join clause. */
		public ITableReference getPreviousRightTblReference() {
			int at = parent.children.indexOf(this);
			return (ITableReference) parent.children.get(at - 1).getFragment(EnumFragmentType.TABLEREFERENCE);
		}
	}

	static class Condition extends Fragment implements ICondition {
		Condition(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.CONDITION, stream, first, last);
		}

		public IConditionBody[] getConditionBodies() {
			List<IConditionBody> bodies = childrenOf(IConditionBody.class);
			return bodies.toArray(new IConditionBody[bodies.size()]);
		}
	}

	/**
	 * One predicate, or, when it holds a condition instead of expressions, a parenthesised group
	 * of predicates.
	 */
	static class ConditionBody extends Fragment implements IConditionBody {
		Token operator;
		Token precedingOperator;

		ConditionBody(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.CONDITIONBODY, stream, first, last);
		}

		public boolean hasExpressions() {
			return child(Condition.class) == null;
		}

		public ICondition[] getConditions() {
			List<ICondition> conditions = childrenOf(ICondition.class);
			return conditions.toArray(new ICondition[conditions.size()]);
		}

		public ITokenDescriptor getOperator() {
			return operator;
		}

		public ITokenDescriptor getPrecedingOperator() {
			return precedingOperator;
		}

		public ISQLFragment getLeftExpression() {
			ISQLFragment left = getFragment(EnumFragmentType.LEFTEXPRESSION);
			return left != null || children.isEmpty() ? left : children.get(0);
		}

		public ISQLFragment getRightExpression() {
			ISQLFragment right = getFragment(EnumFragmentType.RIGHTEXPRESSION);
			return right != null || children.isEmpty() ? right : children.get(children.size() - 1);
		}
	}

	/** An expression with a left and a right operand, such as a + b. */
	static class ComposedExpression extends Fragment implements IComposedExpression {
		Fragment left;
		Fragment right;

		ComposedExpression(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.EXPRESSION, stream, first, last);
		}

		public boolean hasLeftExpression() {
			return left != null;
		}

		public boolean hasRightExpression() {
			return right != null;
		}

		public ISQLFragment getLeftExpression() {
			return left;
		}

		public ISQLFragment getRightExpression() {
			return right;
		}
	}

	static class ColumnName extends Fragment implements IColumnName {
		Token catalog;
		Token schema;
		Token table;
		Token name;

		ColumnName(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.COLUMNNAME, stream, first, last);
		}

		public ITokenDescriptor getName() {
			return name;
		}

		public ITokenDescriptor getTable() {
			return table;
		}

		public ITokenDescriptor getCatalog() {
			return catalog;
		}

		public ITokenDescriptor getSchema() {
			return schema;
		}

		public boolean hasTable() {
			return table != null;
		}
	}

	static class ColumnNameList extends Fragment implements IColumnNameList {
		ColumnNameList(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.COLUMNNAMELIST, stream, first, last);
		}

		public IColumnName[] getColumns() {
			List<IColumnName> columns = childrenOf(IColumnName.class);
			return columns.toArray(new IColumnName[columns.size()]);
		}
	}

	static class CommonTableExpression extends Fragment implements ICommonTableExpression {
		Token tableName;

		CommonTableExpression(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.COMMONTABLEEXPRESSION, stream, first, last);
		}

		public ISelectStatement getSelectStatement() {
			return child(ISelectStatement.class);
		}

		public IColumnNameList getColumnList() {
			return child(IColumnNameList.class);
		}

		public ITokenDescriptor getTableName() {
			return tableName;
		}
	}

	static class BuiltinFunction extends Fragment implements IBuiltinFunctionFragment {
		BuiltinFunction(List<Token> stream, Token first, Token last) {
			super(EnumFragmentType.BUILTINFUNCTION, stream, first, last);
		}

		public ITokenDescriptor getFunctionName() {
			return first;
		}
	}
}
