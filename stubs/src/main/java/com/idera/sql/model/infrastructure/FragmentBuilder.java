/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.model.infrastructure.Fragment.BuiltinFunction;
import com.idera.sql.model.infrastructure.Fragment.ColumnName;
import com.idera.sql.model.infrastructure.Fragment.ColumnNameList;
import com.idera.sql.model.infrastructure.Fragment.CommonTableExpression;
import com.idera.sql.model.infrastructure.Fragment.ComposedExpression;
import com.idera.sql.model.infrastructure.Fragment.Condition;
import com.idera.sql.model.infrastructure.Fragment.ConditionBody;
import com.idera.sql.model.infrastructure.Fragment.JoinClause;
import com.idera.sql.model.infrastructure.Fragment.SelectClause;
import com.idera.sql.model.infrastructure.Fragment.SelectColumn;
import com.idera.sql.model.infrastructure.Fragment.Statement;
import com.idera.sql.model.infrastructure.Fragment.TableReference;
import com.idera.sql.model.infrastructure.Fragment.UsingClause;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.jsqlparser.expression.AnyComparisonExpression;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.CaseExpression;
import net.sf.jsqlparser.expression.CastExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.NotExpression;
import net.sf.jsqlparser.expression.SignedExpression;
import net.sf.jsqlparser.expression.WhenClause;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.Between;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.IsNullExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.parser.ASTNodeAccess;
import net.sf.jsqlparser.parser.SimpleNode;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.create.view.CreateView;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.merge.Merge;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.ParenthesedFromItem;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.WithItem;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.update.UpdateSet;

/**
 * Builds the fragment tree of one statement from JSqlParser's syntax tree. JSqlParser gives the
 * character span of most nodes; the spans of the others, and of the clauses, come from their
 * parts and the keywords around them in the statement's tokens.
 */
final class FragmentBuilder {
	private static final Set<String> BUILTIN_FUNCTIONS = new HashSet<String>(Arrays.asList("COUNT", "SUM", "MIN", "MAX",
			"AVG", "UPPER", "LOWER", "SUBSTR", "SUBSTRING", "TRIM", "LTRIM", "RTRIM", "LENGTH", "LEN", "COALESCE", "NVL",
			"ISNULL", "NULLIF", "ROUND", "TRUNC", "ABS", "MOD", "CONCAT", "REPLACE", "TO_CHAR", "TO_DATE", "TO_NUMBER",
			"CAST", "CONVERT", "EXTRACT", "NOW", "SYSDATE", "GETDATE", "CURRENT_DATE", "DECODE", "FLOOR", "CEIL",
			"CEILING", "POWER", "SQRT", "SIGN", "STDDEV", "VARIANCE", "ROW_NUMBER", "RANK", "DENSE_RANK"));

	private final List<Token> tokens;
	private final int[] tokenAt;

	FragmentBuilder(String text) {
		this.tokens = Lexer.lex(text);
		this.tokenAt = new int[text.length() + 1];
		for (int i = 0; i < tokens.size(); i++) {
			Token token = tokens.get(i);
			for (int pos = token.getStreamPosition(); pos < token.getStreamPosition() + token.getLength(); pos++) {
				tokenAt[pos] = i;
			}
		}
		tokenAt[text.length()] = tokens.size() - 1;
	}

	/**
	 * Builds the SQLCOMMAND fragment of the statement, with its CTEs and its statement fragment as
	 * children, and returns the DML statement fragment, or the command when it holds none.
	 */
	Fragment build(net.sf.jsqlparser.statement.Statement statement) {
		int last = prev(tokens.size() - 1);
		if (tokens.get(last).getType() == Token.SEMICOLON) {
			last = prev(last);
		}
		Fragment command = statement instanceof CreateView ? new Fragment(EnumFragmentType.SQLCOMMAND, tokens, tokens.get(next(-1)), tokens.get(last))
				: new Fragment.DMLCommand(tokens, tokens.get(next(-1)), tokens.get(last));
		if (statement instanceof Select) {
			addCTEs(command, ((Select) statement).getWithItemsList());
			command.add(select((Select) statement));
		} else if (statement instanceof Update) {
			Update update = (Update) statement;
			addCTEs(command, update.getWithItemsList());
			Statement fragment = statement(EnumFragmentType.UPDATESTATEMENT, "UPDATE", command);
			fragment.add(tableReference(update.getTable()));
			for (UpdateSet set : update.getUpdateSets()) {
				for (Expression value : set.getValues()) {
					fragment.add(expression(value));
				}
			}
			int[][] clauses = clauses(fragment, "FROM", "WHERE");
			if (update.getFromItem() != null && clauses[0] != null) {
				fragmentsOfFrom(fragment.add(new Fragment(EnumFragmentType.FROMCLAUSE, tokens, tokens.get(clauses[0][0]),
						tokens.get(clauses[0][1]))), update.getFromItem(), update.getJoins());
			}
			addWhere(fragment, clauses[1], update.getWhere(), EnumFragmentType.WHERECLAUSE);
		} else if (statement instanceof Delete) {
			Delete delete = (Delete) statement;
			addCTEs(command, delete.getWithItemsList());
			Statement fragment = statement(EnumFragmentType.DELETESTATEMENT, "DELETE", command);
			fragment.add(tableReference(delete.getTable()));
			addWhere(fragment, clauses(fragment, "WHERE")[0], delete.getWhere(), EnumFragmentType.WHERECLAUSE);
		} else if (statement instanceof Merge) {
			Merge merge = (Merge) statement;
			addCTEs(command, merge.getWithItemsList());
			Statement fragment = statement(EnumFragmentType.MERGE, "MERGE", command);
			fragment.add(tableReference(merge.getTable()));
			Fragment using = merge.getFromItem() != null ? tableReference(merge.getFromItem()) : tableReference(merge.getUsingTable());
			fragment.add(using);
			int onKeyword = next(stream(using.last));
			int onEnd = span(merge.getOnCondition())[1];
			if (tokens.get(next(onKeyword)).getType() == Token.LEFT_PARENTHESIS) {
				onEnd = Math.max(onEnd, closing(next(onKeyword)));
			}
			Fragment onClause = fragment.add(new Fragment(EnumFragmentType.MERGEONCONDITIONCLAUSE, tokens, tokens.get(onKeyword), tokens.get(onEnd)));
			onClause.add(condition(merge.getOnCondition()));
		} else if (statement instanceof CreateView) {
			command.add(select(((CreateView) statement).getSelect()));
			return command;
		}
		return command.child(Statement.class);
	}

	/** The statement fragment from its keyword to the end of the command. */
	private Statement statement(EnumFragmentType type, String keyword, Fragment command) {
		int start = stream(command.first);
		while (!tokens.get(start).is(keyword)) {
			start = next(start);
		}
		return command.add(Statement.create(type, tokens, tokens.get(start), command.last));
	}

	private void addCTEs(Fragment parent, List<WithItem<?>> withItems) {
		if (withItems == null) {
			return;
		}
		int cursor = stream(parent.first);
		for (WithItem<?> item : withItems) {
			int name = next(cursor);
			if (tokens.get(name).is("RECURSIVE")) {
				name = next(name);
			}
			int[] body = parenthesised(span(item.getSelect().getSelect()));
			CommonTableExpression cte = new CommonTableExpression(tokens, tokens.get(name), tokens.get(body[1]));
			cte.tableName = tokens.get(name);
			if (item.getWithItemList() != null) {
				int open = next(name);
				ColumnNameList list = cte.add(new ColumnNameList(tokens, tokens.get(open), tokens.get(closing(open))));
				for (int i = next(open); i < closing(open); i = next(i)) {
					if (tokens.get(i).getType() != Token.COMMA) {
						ColumnName column = list.add(new ColumnName(tokens, tokens.get(i), tokens.get(i)));
						column.name = tokens.get(i);
					}
				}
			}
			cte.add(select(item.getSelect()));
			parent.add(cte);
			cursor = next(body[1]);
		}
	}

	/**
	 * The SELECTSTATEMENT fragment of a query, with the parentheses around it when it has some. A
	 * set operation (UNION, INTERSECT, MINUS, EXCEPT) is the statement of its first branch, spanning
	 * the whole operation, with the statements of the other branches as children after its clauses.
	 */
	private Statement select(Select select) {
		if (select instanceof SetOperationList) {
			SetOperationList set = (SetOperationList) select;
			Statement statement = select(set.getSelects().get(0));
			int[] span = span(set);
			// The last branch ends before the ORDER BY of the whole operation.
			int end = set.getOrderByElements() == null ? span[1] : prev(prev(prev(span(set.getOrderByElements().get(0).getExpression())[0])));
			for (Select branch : set.getSelects().subList(1, set.getSelects().size())) {
				Statement child = statement.add(select(branch));
				child.last = tokens.get(Math.min(stream(child.last), end));
			}
			statement.first = tokens.get(span[0]);
			statement.last = tokens.get(span[1]);
			return statement;
		}
		if (select instanceof ParenthesedSelect) {
			Statement statement = select(((ParenthesedSelect) select).getSelect());
			int[] span = parenthesised(new int[] {stream(statement.first), stream(statement.last)});
			statement.first = tokens.get(span[0]);
			statement.last = tokens.get(span[1]);
			return statement;
		}
		if (!(select instanceof PlainSelect)) {
			throw new UnsupportedOperationException("Unsupported query: " + select.getClass().getSimpleName());
		}
		PlainSelect plain = (PlainSelect) select;
		int[] span = span(plain);
		Statement statement = Statement.create(EnumFragmentType.SELECTSTATEMENT, tokens, tokens.get(span[0]), tokens.get(span[1]));
		int[][] clauses = clauses(statement, "SELECT", "FROM", "WHERE", "GROUP", "HAVING", "ORDER");

		SelectClause selectClause = statement.add(new SelectClause(tokens, tokens.get(clauses[0][0]), tokens.get(clauses[0][1])));
		for (SelectItem<?> item : plain.getSelectItems()) {
			selectClause.add(selectColumn(item));
		}
		if (plain.getFromItem() != null && clauses[1] != null) {
			fragmentsOfFrom(statement.add(new Fragment(EnumFragmentType.FROMCLAUSE, tokens, tokens.get(clauses[1][0]),
					tokens.get(clauses[1][1]))), plain.getFromItem(), plain.getJoins());
		}
		addWhere(statement, clauses[2], plain.getWhere(), EnumFragmentType.WHERECLAUSE);
		if (plain.getGroupBy() != null && clauses[3] != null) {
			Fragment groupBy = statement.add(new Fragment(EnumFragmentType.GROUPBYCLAUSE, tokens, tokens.get(clauses[3][0]),
					tokens.get(clauses[3][1])));
			for (Object item : plain.getGroupBy().getGroupByExpressionList()) {
				int[] itemSpan = span(item);
				Fragment column = groupBy.add(new Fragment(EnumFragmentType.GROUPBYCOLUMN, tokens, tokens.get(itemSpan[0]),
						tokens.get(itemSpan[1])));
				column.add(expression((Expression) item));
			}
		}
		addWhere(statement, clauses[4], plain.getHaving(), EnumFragmentType.HAVINGCLAUSE);
		if (plain.getOrderByElements() != null && clauses[5] != null) {
			Fragment orderBy = statement.add(new Fragment(EnumFragmentType.ORDERBYCLAUSE, tokens, tokens.get(clauses[5][0]),
					tokens.get(clauses[5][1])));
			for (OrderByElement element : plain.getOrderByElements()) {
				orderBy.add(expression(element.getExpression()));
			}
		}
		return statement;
	}

	private SelectColumn selectColumn(SelectItem<?> item) {
		int[] span = span(item);
		SelectColumn column = new SelectColumn(tokens, tokens.get(span[0]), tokens.get(span[1]));
		Expression expression = item.getExpression();
		if (expression instanceof AllColumns) {
			column.star = true;
			if (expression instanceof AllTableColumns) {
				List<Token> parts = nameParts(span(expression));
				parts.remove(parts.size() - 1);
				column.table = part(parts, 1);
				column.schema = part(parts, 2);
				column.catalog = part(parts, 3);
			}
		} else {
			int[] expressionSpan = span(expression);
			Fragment wrapper = column.add(new Fragment(EnumFragmentType.EXPRESSION, tokens, tokens.get(expressionSpan[0]),
					tokens.get(expressionSpan[1])));
			Fragment inner = wrapper.add(expression(expression));
			if (inner instanceof ColumnName) {
				column.name = ((ColumnName) inner).name;
				column.table = ((ColumnName) inner).table;
				column.schema = ((ColumnName) inner).schema;
				column.catalog = ((ColumnName) inner).catalog;
			}
		}
		if (item.getAlias() != null) {
			column.alias = column.last;
		}
		return column;
	}

	/**
	 * The FROM items: one table reference for each comma-separated item, or a join clause when
	 * joins follow the item.
	 */
	private void fragmentsOfFrom(Fragment parent, FromItem fromItem, List<Join> joins) {
		TableReference left = tableReference(fromItem);
		List<Join> chain = new ArrayList<Join>();
		if (joins != null) {
			for (Join join : joins) {
				if (join.isSimple()) {
					parent.add(joinClause(left, chain));
					left = tableReference(join.getRightItem());
					chain = new ArrayList<Join>();
				} else {
					chain.add(join);
				}
			}
		}
		parent.add(joinClause(left, chain));
	}

	/**
	 * A join clause with the left reference and, for each join of the chain, its join type, its
	 * right reference and its ON or USING clause; the left reference alone when there is no join.
	 */
	private Fragment joinClause(TableReference left, List<Join> chain) {
		if (chain.isEmpty()) {
			return left;
		}
		JoinClause clause = new JoinClause(tokens, left.first, left.last);
		wrap(clause, EnumFragmentType.LEFTTABLEREFERENCE, left);
		int end = stream(left.last);
		for (Join join : chain) {
			TableReference right = tableReference(join.getRightItem());
			clause.add(new Fragment(EnumFragmentType.JOINTYPE, tokens, tokens.get(next(end)), tokens.get(prev(stream(right.first)))));
			wrap(clause, EnumFragmentType.RIGHTTABLEREFERENCE, right);
			end = stream(right.last);
			if (join.getOnExpressions() != null && !join.getOnExpressions().isEmpty()) {
				for (Expression on : join.getOnExpressions()) {
					int onKeyword = next(end);
					end = span(on)[1];
					Fragment onClause = clause.add(new Fragment(EnumFragmentType.ONCLAUSE, tokens, tokens.get(onKeyword), tokens.get(end)));
					onClause.add(condition(on));
				}
			} else if (join.getUsingColumns() != null && !join.getUsingColumns().isEmpty()) {
				int usingKeyword = next(end);
				end = closing(next(usingKeyword));
				UsingClause using = clause.add(new UsingClause(tokens, tokens.get(usingKeyword), tokens.get(end)));
				for (Column column : join.getUsingColumns()) {
					using.add(columnName(column));
				}
			}
		}
		clause.last = tokens.get(end);
		return clause;
	}

	private void wrap(Fragment clause, EnumFragmentType type, TableReference reference) {
		clause.add(new Fragment(type, tokens, reference.first, reference.last)).add(reference);
	}

	private TableReference tableReference(FromItem item) {
		if (item instanceof Table) {
			int[] span = span(item);
			if (item.getAlias() != null && !tokens.get(span[1]).getValue().equals(item.getAlias().getName())) {
				// A MERGE target's span ends before its alias.
				span[1] = aliasEnd(span[1]);
			}
			TableReference reference = new TableReference(tokens, tokens.get(span[0]), tokens.get(span[1]));
			List<Token> parts = nameParts(span);
			if (item.getAlias() != null) {
				// JSqlParser's span of an aliased table ends with the alias.
				reference.alias = parts.remove(parts.size() - 1);
				if (parts.get(parts.size() - 1).is("AS")) {
					parts.remove(parts.size() - 1);
				}
			}
			reference.tableName = part(parts, 0);
			reference.schema = part(parts, 1);
			reference.catalog = part(parts, 2);
			return reference;
		}
		if (item instanceof ParenthesedSelect) {
			int[] span = span(item);
			TableReference reference = new TableReference(tokens, tokens.get(span[0]), tokens.get(span[1]));
			if (item.getAlias() != null) {
				reference.alias = reference.last;
			}
			reference.add(select((ParenthesedSelect) item));
			return reference;
		}
		if (item instanceof ParenthesedFromItem) {
			ParenthesedFromItem nested = (ParenthesedFromItem) item;
			Fragment inner = new Fragment(EnumFragmentType.FROMCLAUSE, tokens, tokens.get(0), tokens.get(0));
			fragmentsOfFrom(inner, nested.getFromItem(), nested.getJoins());
			Fragment join = inner.children.get(0);
			int open = prev(stream(join.first));
			TableReference reference = new TableReference(tokens, tokens.get(open), tokens.get(closing(open)));
			if (item.getAlias() != null) {
				int alias = next(stream(reference.last));
				if (tokens.get(alias).is("AS")) {
					alias = next(alias);
				}
				reference.alias = tokens.get(alias);
				reference.last = reference.alias;
			}
			reference.add(join);
			return reference;
		}
		int[] span = span(item);
		return new TableReference(tokens, tokens.get(span[0]), tokens.get(span[1]));
	}

	private void addWhere(Fragment statement, int[] clause, Expression condition, EnumFragmentType type) {
		if (condition != null && clause != null) {
			Fragment fragment = type == EnumFragmentType.WHERECLAUSE ? new Fragment.WhereClause(tokens, tokens.get(clause[0]), tokens.get(clause[1]))
					: new Fragment.HavingClause(tokens, tokens.get(clause[0]), tokens.get(clause[1]));
			statement.add(fragment).add(condition(condition));
		}
	}

	/** The condition of a WHERE, HAVING or ON clause: its AND/OR-separated condition bodies. */
	private Condition condition(Expression expression) {
		int[] span = span(expression);
		Condition condition = new Condition(tokens, tokens.get(span[0]), tokens.get(span[1]));
		addBodies(condition, expression, null);
		return condition;
	}

	private void addBodies(Condition condition, Expression expression, Token precedingOperator) {
		if (expression instanceof AndExpression || expression instanceof OrExpression) {
			BinaryExpression binary = (BinaryExpression) expression;
			addBodies(condition, binary.getLeftExpression(), precedingOperator);
			addBodies(condition, binary.getRightExpression(), tokens.get(next(span(binary.getLeftExpression())[1])));
		} else {
			condition.add(body(expression)).precedingOperator = precedingOperator;
		}
	}

	private ConditionBody body(Expression expression) {
		int[] span = span(expression);
		ConditionBody body = new ConditionBody(tokens, tokens.get(span[0]), tokens.get(span[1]));
		if (expression instanceof ParenthesedExpressionList && ((ParenthesedExpressionList<?>) expression).size() == 1) {
			body.add(condition((Expression) ((ParenthesedExpressionList<?>) expression).get(0)));
		} else if (expression instanceof NotExpression && ((NotExpression) expression).getExpression() instanceof ExistsExpression) {
			body.add(exists(span, (ExistsExpression) ((NotExpression) expression).getExpression()));
		} else if (expression instanceof ExistsExpression) {
			body.add(exists(span, (ExistsExpression) expression));
		} else if (expression instanceof InExpression) {
			InExpression in = (InExpression) expression;
			int[] left = operand(body, EnumFragmentType.LEFTEXPRESSION, in.getLeftExpression());
			int[] right = span(in.getRightExpression());
			if (in.getRightExpression() instanceof Select) {
				Fragment subquery = body.add(new Fragment(EnumFragmentType.INSUBQUERYCONDITION, tokens, tokens.get(next(left[1])),
						tokens.get(right[1])));
				subquery.add(select((Select) in.getRightExpression()));
			} else {
				Fragment list = body.add(new Fragment(EnumFragmentType.RIGHTEXPRESSION, tokens, tokens.get(right[0]), tokens.get(right[1])));
				list.add(expression(in.getRightExpression()));
			}
		} else if (expression instanceof Between) {
			Between between = (Between) expression;
			int[] left = operand(body, EnumFragmentType.LEFTEXPRESSION, between.getLeftExpression());
			body.operator = tokens.get(next(left[1]));
			int start = span(between.getBetweenExpressionStart())[0];
			Fragment range = body.add(new Fragment(EnumFragmentType.RIGHTEXPRESSION, tokens, tokens.get(start), body.last));
			range.add(expression(between.getBetweenExpressionStart()));
			range.add(expression(between.getBetweenExpressionEnd()));
		} else if (expression instanceof IsNullExpression) {
			operand(body, EnumFragmentType.LEFTEXPRESSION, ((IsNullExpression) expression).getLeftExpression());
		} else if (expression instanceof BinaryExpression) {
			BinaryExpression binary = (BinaryExpression) expression;
			int leftEnd = span(binary.getLeftExpression())[1];
			int operator = next(leftEnd);
			while (tokens.get(operator).getType() == Token.OUTER_JOIN) {
				leftEnd = operator;
				operator = next(operator);
			}
			body.operator = tokens.get(operator);
			Fragment left = body.add(new Fragment(EnumFragmentType.LEFTEXPRESSION, tokens, body.first, tokens.get(leftEnd)));
			left.add(wrapped(binary.getLeftExpression()));
			Fragment right = body.add(new Fragment(EnumFragmentType.RIGHTEXPRESSION, tokens, tokens.get(next(operator)), body.last));
			right.add(wrapped(binary.getRightExpression()));
		} else {
			body.add(wrapped(expression));
		}
		return body;
	}

	private Fragment exists(int[] span, ExistsExpression exists) {
		Fragment condition = new Fragment(EnumFragmentType.EXISTSCONDITION, tokens, tokens.get(span[0]), tokens.get(span[1]));
		condition.add(select((Select) exists.getRightExpression()));
		return condition;
	}

	/** A LEFTEXPRESSION or RIGHTEXPRESSION holding the operand in an EXPRESSION. */
	private int[] operand(Fragment body, EnumFragmentType type, Expression operand) {
		int[] span = span(operand);
		body.add(new Fragment(type, tokens, tokens.get(span[0]), tokens.get(span[1]))).add(wrapped(operand));
		return span;
	}

	/** An EXPRESSION fragment around the fragment of the expression. */
	private Fragment wrapped(Expression expression) {
		int[] span = span(expression);
		Fragment wrapper = new Fragment(EnumFragmentType.EXPRESSION, tokens, tokens.get(span[0]), tokens.get(span[1]));
		wrapper.add(expression(expression));
		return wrapper;
	}

	/** The fragment of an expression, or null for one that holds no column, call or query. */
	private Fragment expression(Expression expression) {
		if (expression == null) {
			return null;
		}
		if (expression instanceof Column) {
			return columnName((Column) expression);
		}
		if (expression instanceof Select) {
			return select((Select) expression);
		}
		int[] span = span(expression);
		if (span == null) {
			return null;
		}
		Token first = tokens.get(span[0]);
		Token last = tokens.get(span[1]);
		if (expression instanceof Function) {
			Function function = (Function) expression;
			String name = function.getName() == null ? "" : function.getName().toUpperCase();
			Fragment call = BUILTIN_FUNCTIONS.contains(name) ? new BuiltinFunction(tokens, first, last)
					: new Fragment(EnumFragmentType.USERDEFINEDFUNCTION, tokens, first, last);
			if (function.getParameters() != null) {
				for (Object parameter : function.getParameters()) {
					call.add(expression((Expression) parameter));
				}
			}
			return call;
		}
		if (expression instanceof CaseExpression) {
			CaseExpression caseExpression = (CaseExpression) expression;
			Fragment fragment = new Fragment(EnumFragmentType.CASESTATEMENT, tokens, first, last);
			fragment.add(expression(caseExpression.getSwitchExpression()));
			for (WhenClause when : caseExpression.getWhenClauses()) {
				fragment.add(expression(when.getWhenExpression()));
				fragment.add(expression(when.getThenExpression()));
			}
			fragment.add(expression(caseExpression.getElseExpression()));
			return fragment;
		}
		if (expression instanceof BinaryExpression) {
			BinaryExpression binary = (BinaryExpression) expression;
			ComposedExpression composed = new ComposedExpression(tokens, first, last);
			composed.left = composed.add(expression(binary.getLeftExpression()));
			composed.right = composed.add(expression(binary.getRightExpression()));
			return composed;
		}
		if (expression instanceof ExpressionList) {
			Fragment list = new Fragment(EnumFragmentType.EXPRESSION, tokens, first, last);
			for (Object item : (ExpressionList<?>) expression) {
				list.add(expression((Expression) item));
			}
			return list.children.size() == 1 && list.children.get(0).getSQL().equals(list.getSQL()) ? list.children.get(0) : list;
		}
		Expression inner = expression instanceof NotExpression ? ((NotExpression) expression).getExpression()
				: expression instanceof SignedExpression ? ((SignedExpression) expression).getExpression()
						: expression instanceof CastExpression && !((CastExpression) expression).isImplicitCast() ? ((CastExpression) expression).getLeftExpression()
								: expression instanceof ExistsExpression ? ((ExistsExpression) expression).getRightExpression()
										: expression instanceof AnyComparisonExpression ? ((AnyComparisonExpression) expression).getSelect()
												: expression instanceof IsNullExpression ? ((IsNullExpression) expression).getLeftExpression() : null;
		if (inner != null) {
			Fragment fragment = new Fragment(EnumFragmentType.EXPRESSION, tokens, first, last);
			fragment.add(expression(inner));
			return fragment;
		}
		return null;
	}

	private ColumnName columnName(Column column) {
		int[] span = span(column);
		ColumnName name = new ColumnName(tokens, tokens.get(span[0]), tokens.get(span[1]));
		List<Token> parts = nameParts(span);
		name.name = part(parts, 0);
		name.table = part(parts, 1);
		name.schema = part(parts, 2);
		name.catalog = part(parts, 3);
		return name;
	}

	/** The identifier tokens of a dotted name, in order. */
	private List<Token> nameParts(int[] span) {
		List<Token> parts = new ArrayList<Token>();
		for (int i = span[0]; i <= span[1]; i++) {
			Token token = tokens.get(i);
			if (!token.isBlank() && token.getType() != Token.DOT) {
				parts.add(token);
			}
		}
		return parts;
	}

	/** The part counted from the end: 0 is the last one. */
	private static Token part(List<Token> parts, int fromEnd) {
		int at = parts.size() - 1 - fromEnd;
		return at >= 0 ? parts.get(at) : null;
	}

	/**
	 * The first and last token of a node: from JSqlParser's span when it has one, or else from
	 * its parts and the keywords and parentheses around them.
	 */
	private int[] span(Object node) {
		if (node instanceof ASTNodeAccess && !isComposed(node)) {
			SimpleNode ast = ((ASTNodeAccess) node).getASTNode();
			if (ast != null) {
				int begin = ast.jjtGetFirstToken().absoluteBegin - 1;
				int end = ast.jjtGetLastToken().absoluteEnd - 1;
				return new int[] {tokenAt[begin], tokenAt[Math.max(begin, end - 1)]};
			}
		}
		if (node instanceof ParenthesedSelect) {
			int[] span = parenthesised(span(((ParenthesedSelect) node).getSelect()));
			return ((ParenthesedSelect) node).getAlias() == null ? span : new int[] {span[0], aliasEnd(span[1])};
		}
		if (node instanceof ParenthesedExpressionList) {
			ParenthesedExpressionList<?> list = (ParenthesedExpressionList<?>) node;
			return parenthesised(new int[] {span(list.get(0))[0], span(list.get(list.size() - 1))[1]});
		}
		if (node instanceof ExpressionList) {
			ExpressionList<?> list = (ExpressionList<?>) node;
			return new int[] {span(list.get(0))[0], span(list.get(list.size() - 1))[1]};
		}
		if (node instanceof BinaryExpression) {
			return new int[] {span(((BinaryExpression) node).getLeftExpression())[0], span(((BinaryExpression) node).getRightExpression())[1]};
		}
		if (node instanceof NotExpression) {
			int[] inner = span(((NotExpression) node).getExpression());
			return new int[] {prev(inner[0]), inner[1]};
		}
		if (node instanceof ExistsExpression) {
			ExistsExpression exists = (ExistsExpression) node;
			int[] inner = span(exists.getRightExpression());
			int start = prev(inner[0]);
			return new int[] {exists.isNot() ? prev(start) : start, inner[1]};
		}
		if (node instanceof InExpression) {
			return new int[] {span(((InExpression) node).getLeftExpression())[0], span(((InExpression) node).getRightExpression())[1]};
		}
		if (node instanceof Between) {
			return new int[] {span(((Between) node).getLeftExpression())[0], span(((Between) node).getBetweenExpressionEnd())[1]};
		}
		if (node instanceof IsNullExpression) {
			int end = span(((IsNullExpression) node).getLeftExpression())[1];
			do {
				end = next(end);
			} while (!tokens.get(end).is("NULL"));
			return new int[] {span(((IsNullExpression) node).getLeftExpression())[0], end};
		}
		if (node instanceof SignedExpression) {
			int[] inner = span(((SignedExpression) node).getExpression());
			return new int[] {prev(inner[0]), inner[1]};
		}
		if (node instanceof AnyComparisonExpression) {
			int[] inner = span(((AnyComparisonExpression) node).getSelect());
			return new int[] {prev(inner[0]), inner[1]};
		}
		throw new UnsupportedOperationException("Unsupported construct: " + node.getClass().getSimpleName());
	}

	/**
	 * True for the conditions and operators, whose span comes from their operands: JSqlParser's
	 * own span of some of them reaches past their end.
	 */
	private static boolean isComposed(Object node) {
		return node instanceof BinaryExpression || node instanceof InExpression || node instanceof Between
				|| node instanceof IsNullExpression || node instanceof NotExpression || node instanceof ExistsExpression
				|| node instanceof SignedExpression || node instanceof ExpressionList;
	}

	/** The span widened to the parentheses around it, when there are some. */
	private int[] parenthesised(int[] span) {
		int open = prev(span[0]);
		int close = next(span[1]);
		if (open >= 0 && tokens.get(open).getType() == Token.LEFT_PARENTHESIS && tokens.get(close).getType() == Token.RIGHT_PARENTHESIS) {
			return new int[] {open, close};
		}
		return span;
	}

	private int aliasEnd(int end) {
		int alias = next(end);
		return tokens.get(alias).is("AS") ? next(alias) : alias;
	}

	/**
	 * The first and last token of each clause of a statement, in the order of the keywords given:
	 * a clause runs from its keyword, outside any parentheses, to the token before the next
	 * clause's keyword. GROUP and ORDER count only when BY follows.
	 */
	private int[][] clauses(Fragment statement, String... keywords) {
		int first = stream(statement.first);
		int last = stream(statement.last);
		List<Integer> starts = new ArrayList<Integer>();
		int[][] clauses = new int[keywords.length][];
		int depth = 0;
		for (int i = first; i <= last; i++) {
			Token token = tokens.get(i);
			if (token.getType() == Token.LEFT_PARENTHESIS) {
				depth++;
			} else if (token.getType() == Token.RIGHT_PARENTHESIS) {
				depth--;
			} else if (depth == 0 && token.getType() == Token.KEYWORD) {
				for (int k = 0; k < keywords.length; k++) {
					if (clauses[k] == null && token.is(keywords[k])
							&& (!(token.is("GROUP") || token.is("ORDER")) || tokens.get(next(i)).is("BY"))) {
						clauses[k] = new int[] {i, last};
						starts.add(i);
					}
				}
			}
		}
		for (int[] clause : clauses) {
			if (clause != null) {
				for (int start : starts) {
					if (start > clause[0] && start <= clause[1]) {
						clause[1] = prev(start);
					}
				}
			}
		}
		return clauses;
	}

	/** The closing parenthesis that matches the one at the index. */
	private int closing(int open) {
		int depth = 0;
		for (int i = open; i < tokens.size(); i++) {
			depth += tokens.get(i).getType() == Token.LEFT_PARENTHESIS ? 1 : tokens.get(i).getType() == Token.RIGHT_PARENTHESIS ? -1 : 0;
			if (depth == 0) {
				return i;
			}
		}
		return tokens.size() - 1;
	}

	private int stream(Token token) {
		return tokens.indexOf(token);
	}

	/** The next token that is not blank. */
	private int next(int i) {
		int at = i + 1;
		while (at < tokens.size() - 1 && tokens.get(at).isBlank()) {
			at++;
		}
		return Math.min(at, tokens.size() - 1);
	}

	/** The previous token that is not blank. */
	private int prev(int i) {
		int at = i - 1;
		while (at > 0 && tokens.get(at).isBlank()) {
			at--;
		}
		return Math.max(at, 0);
	}
}
