/*
 * Wraps a root DMLNode and visits it and every descendant depth-first using a stack; each iterator
 * call starts a new walk, and getAllNodes copies that visiting order into a new list.
 */
package com.lanronia.diagram.analysis.dmltree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

public class DMLTree implements Iterable<DMLNode>{
	
	private class DepthFirstIterator implements Iterator<DMLNode>{

		private Stack<DMLNode> unvisitedNodes = new Stack<DMLNode>();
		
		public DepthFirstIterator() {
			unvisitedNodes.push(root);
		}
		
		@Override
		public boolean hasNext() {
			return !unvisitedNodes.isEmpty();
		}

		@Override
		public DMLNode next() {
			if(hasNext()){
				// Children are pushed in list order, so the last child is popped first: a root
				// with children A and B gives root, then B and its subtree, then A and its
				// subtree.
				DMLNode currentNode = unvisitedNodes.pop();
				unvisitedNodes.addAll(currentNode.getChildren());
				return currentNode;
			}
			else{
				throw new NoSuchElementException();
			}		
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();	
		}		
	}
	
	private DMLNode root;
	
	public DMLTree(DMLNode root){
		this.root = root;
	}
	
	public DMLNode getRoot(){
		return root;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<DMLNode> iterator() {
		return new DepthFirstIterator();
	}
	
	public List<DMLNode> getAllNodes(){
		List<DMLNode> result = new ArrayList<DMLNode>();
		for(DMLNode node: this){
			result.add(node);
		}
		return result;
	}
}
