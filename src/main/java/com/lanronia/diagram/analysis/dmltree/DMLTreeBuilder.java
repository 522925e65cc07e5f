/*
 * Builds a DMLTree from a parsed DML statement or common table expression by walking its fragments
 * recursively. Each nested DML statement becomes a DMLQuery child of the nearest enclosing DML
 * node. That child carries the alias of a table reference that directly wraps it, and a nesting
 * kind worked out from its ancestors and tokens.
 */
package com.lanronia.diagram.analysis.dmltree;

import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.idera.sql.facilities.editor.FragmentModifier;
import com.idera.sql.facilities.editor.FragmentWalker;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.parsingframework.ifaces.IParserObject;
import com.idera.sql.parsingframework.ifaces.IParserObject.EnumParserObject;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

import org.apache.commons.lang.StringUtils;

public final class DMLTreeBuilder {
	
	private DMLTreeBuilder(){
		
	}
	
	public static DMLTree createDMLTree(final ISQLFragment fragment){
		
		// A null fragment, or one that is neither a DML statement nor a common table expression,
		// raises IllegalArgumentException; the root gets no alias, type NONE and the fragment's
		// own offsets.
		if(fragment != null && (OptimizerUtils.isDMLStatement(fragment) || fragment.getType() == EnumFragmentType.COMMONTABLEEXPRESSION)){
			DMLTree tree = new DMLTree(new DMLQuery(fragment,null,fragment.getStart(),fragment.getEnd(),NestedDMLQueryType.NONE));
			populateDMLTree(fragment, tree.getRoot());
			return tree;
		}
		else{
			throw new IllegalArgumentException();
		}
	}

	private static void populateDMLTree(final ISQLFragment fragment, final DMLNode parentNode){
		FragmentWalker fragmentWalker = FragmentModifier.walkFragment(fragment);
		IParserObject parserObject = fragmentWalker.getNextObject();
		
		while (parserObject != null) {
			// Only sub-fragments reached through a FragmentWalker are examined; parser objects of
			// other types are passed over.
			if (parserObject.getObjectType() == EnumParserObject.FRAGMENT_WALKER) {
				ISQLFragment childFragment = ((FragmentWalker)parserObject).getFragment();
				if (OptimizerUtils.isDMLStatement(childFragment)) {
					String nodeAlias = null;
					// An alias is read only when the query's direct parent is a table reference; a
					// missing alias token leaves nodeAlias null.
					if (childFragment.getParent() != null
							&& childFragment.getParent().getType() == EnumFragmentType.TABLEREFERENCE) {
						ITokenDescriptor alias = ((ITableReference) childFragment.getParent()).getAlias();

						nodeAlias = (alias == null) ? null : alias.getValue();
					}

					DMLQuery childNode = new DMLQuery(childFragment, nodeAlias, childFragment.getStart(), childFragment.getEnd(), getNestedType(childFragment));

					parentNode.addChild(childNode);
					// Recursing with the new node as parent attaches deeper queries beneath it
					// rather than beside it.
					populateDMLTree(childFragment, childNode);
				} else if (!(childFragment instanceof ICommonTableExpression)) {
					populateDMLTree(childFragment, parentNode);
				}
			}
			parserObject = fragmentWalker.getNextObject();
		}
	}

	/**
	 * Climbs the parent chain. The query counts as nested if the first clause reached is a WHERE,
	 * SELECT or HAVING clause, or any DML statement type, and as not nested if it is a FROM clause
	 * or the top of the tree is reached. Example: subquery, then IN condition, then WHERE clause
	 * gives true.
	 */
	private static boolean isNested(final ISQLFragment fragment){
		if(fragment.getParent() != null){
			final EnumFragmentType parentType = fragment.getParent().getType();
			
			if(parentType != EnumFragmentType.WHERECLAUSE &&
			   parentType != EnumFragmentType.SELECTCLAUSE &&
			   parentType != EnumFragmentType.HAVINGCLAUSE &&
			   !OptimizerUtils.getDMLFragments().contains(parentType))
			{
				if(parentType == EnumFragmentType.FROMCLAUSE){
					return false;
				}
				else{
					return isNested(fragment.getParent());
				}
			}
			else{
				return true;
			}
		}
		else{
			return false;
		}
	}	
	
	/**
	 * Looks only at the first non-blank token, and is true when it reads NOT in any case; tokens
	 * NOT, EXISTS give true, and a fragment with no non-blank tokens gives false.
	 */
	private static boolean isNegation(final ISQLFragment fragment){
		for(ITokenDescriptor token: fragment.getTokens()){
			if(!StringUtils.isBlank(token.getValue())){
				return "NOT".equalsIgnoreCase(token.getValue().trim());
			}
		}
		return false;
	}
	
	/**
	 * Checks run in this order: a query that is not nested gets NONE; a parent EXISTS or
	 * IN-subquery condition gives NOT_EXISTS or EXISTS, and NOT_IN or IN, depending on isNegation;
	 * a nested common table expression gives CTE; anything else nested gives OTHER.
	 */
	private static NestedDMLQueryType getNestedType(final ISQLFragment fragment){
		if(isNested(fragment)){
			if(fragment.getParent().getType() == EnumFragmentType.EXISTSCONDITION){
				if(isNegation(fragment.getParent())){
					return NestedDMLQueryType.NOT_EXISTS;
				}
				else{
					return NestedDMLQueryType.EXISTS;
				}
			}
			else if(fragment.getParent().getType() == EnumFragmentType.INSUBQUERYCONDITION){
				if(isNegation(fragment.getParent())){
					return NestedDMLQueryType.NOT_IN;
				}
				else{
					return NestedDMLQueryType.IN;
				}
			}
			else if(fragment.getType() == EnumFragmentType.COMMONTABLEEXPRESSION){
				return NestedDMLQueryType.CTE;
			}
			else{
				return NestedDMLQueryType.OTHER;
			}
		}
		else{
			return NestedDMLQueryType.NONE;
		}
	}	
}
