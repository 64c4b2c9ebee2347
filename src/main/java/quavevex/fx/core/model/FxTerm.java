/*
 * Node of a filter tree. A leaf holds a comparison: type is an operator code, column names the
 * target, and value holds the operands. A group uses type AND or OR to join its subTerms. The
 * sub-term builders create one leaf per call and append it to this node's children, then return
 * this node rather than the leaf, so chained calls stay at one level. Deeper nesting needs addTerm
 * with a term built separately.
 */
package quavevex.fx.core.model;

import java.util.ArrayList;
import java.util.List;

public class FxTerm {

	/**
	 * This default makes a bare node an AND group. The two-argument constructor overwrites it with
	 * an operator code.
	 */
	protected String type = FxQueryCst.AND;
	protected String column;
	/**
	 * The getters hand out these lists and the setters replace them by plain assignment, so
	 * callers share them with this node.
	 */
	protected List<FxTerm> subTerms = new ArrayList<FxTerm>();
	protected List<Object> value = new ArrayList<Object>();
	
	public FxTerm() {}
	public FxTerm(String type, String column) {
		this();
		this.type = type;
		// Goes through setColumn so the column passes safeWrap on the same path as later setter
		// calls.
		this.setColumn(column);
	}
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getColumn() {
		return column;
	}
	public void setColumn(String column) {
		this.column = safeWrap(column);
	}
	public List<FxTerm> getSubTerms() {
		return subTerms;
	}
	public void setSubTerms(List<FxTerm> subTerms) {
		this.subTerms = subTerms;
	}
	public List<Object> getValue() {
		return value;
	}
	public void setValue(List<Object> value) {
		this.value = value;
	}
	
	// sub terms
	// ------------------------------------------------------------------------
	// EQ
	// ------------------------------------------------------------------------
	public FxTerm eq(String column, Object value) {
		// The new leaf is appended to this node's children and is not returned, so it can only be
		// reached through getSubTerms.
		FxTerm it = new FxTerm(FxQueryCst.EQ, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// NE
	// ------------------------------------------------------------------------
	public FxTerm ne(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.NE, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}	
	// ------------------------------------------------------------------------
	// LE
	// ------------------------------------------------------------------------
	public FxTerm le(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LE, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// LT
	// ------------------------------------------------------------------------
	public FxTerm lt(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LT, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// GE
	// ------------------------------------------------------------------------
	public FxTerm ge(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.GE, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// GT
	// ------------------------------------------------------------------------
	public FxTerm gt(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.GT, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// IN
	// ------------------------------------------------------------------------
	public FxTerm in(String column, Object... values) {
		FxTerm it = new FxTerm(FxQueryCst.IN, column);
		// Only the add is inside the loop, so the single leaf is appended once after all the
		// values are collected.
		for (int i = 0; i < values.length; i++)
			it.value.add(values[i]);
		this.subTerms.add(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// LIKE
	// ------------------------------------------------------------------------
	public FxTerm like(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LIKE, column);
		it.value.add(value);
		this.subTerms.add(it);
		return this;
	}		
	// ------------------------------------------------------------------------
	// BETWEEN
	// ------------------------------------------------------------------------
	public FxTerm between(String column, Object... values) {
		// The number of bounds is not checked, so one value or three values are stored as given.
		FxTerm it = new FxTerm(FxQueryCst.BETWEEN, column);
		for (int i = 0; i < values.length; i++)
			it.value.add(values[i]);
		this.subTerms.add(it);
		return this;
	}	
	// 设定过滤器之间的连接关系
	public FxTerm and() {
		// Overwrites type even when it is called on a leaf, which replaces that leaf's operator
		// code.
		type = FxQueryCst.AND;
		return this;
	}
	public FxTerm or() {
		type = FxQueryCst.OR;
		return this;
	}
	/**
	 * Appends the given instance, so a term built separately with its own children becomes a
	 * nested group. Adding the same instance twice makes it appear twice.
	 */
	public FxTerm addTerm(FxTerm term) {
		subTerms.add(term);
		return this;
	}
	
	/**
	 * Returns the column unchanged, so setColumn stores exactly what it receives, including null.
	 */
	private String safeWrap (String column) {
		return column;
	}
}
