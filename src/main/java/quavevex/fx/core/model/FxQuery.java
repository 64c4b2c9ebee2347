/*
 * Fluent builder that describes a query: selected field names, grouping, aggregate markers, a tree
 * of filter terms, sort order, union and range flags, and paging. Each filter method wraps its
 * column and values in a new FxTerm and appends it to the root where term, and the root's type
 * joins those children. Builder methods change this object and return it for chaining. Nothing
 * here runs the query, so consumers decide what the collected strings mean.
 */
package quavevex.fx.core.model;

import quavevex.fx.core.annotation.FxRange;

import java.util.ArrayList;
import java.util.List;

public class FxQuery implements Cloneable {

	private String mainClass;
	private boolean inception = false;
	private boolean ignoreUnionField = false;
	/**
	 * Holds plain names from field() and prefixed aggregate entries such as "max:price". Duplicate
	 * entries are kept.
	 */
	private List<String> fields = new ArrayList<String>();
	private List<String> groups = new ArrayList<String>();
	private boolean union = false;
	private FxRange range = FxRange.NULL;
	/**
	 * Root of the filter tree. Its type starts as AND, taken from FxTerm's default.
	 */
	private FxTerm where = new FxTerm();
	private List<FxOrderyBy> sort = new ArrayList<FxOrderyBy>();
	private FxPage page = new FxPage();

	public FxQuery() {
	}
	/**
	 * Sets the union flag and range together. The other fields keep their initializer defaults,
	 * including the empty where root and the fresh page.
	 */
	public FxQuery(boolean union, FxRange range) {
		this.union = union;
		this.range = range;
	}
	
	/**
	 * Appends names in call order. Passing a null array instead of names throws
	 * NullPointerException when length is read.
	 */
	public FxQuery field(String... names) {
		for (int i = 0; i < names.length; i++) {
			fields.add(names[i]);
		}
		return this;
	}
	public FxQuery group(String... names) {
		for (int i = 0; i < names.length; i++) {
			groups.add(names[i]);
		}
		return this;
	}
	
	// Aggregations
	public FxQuery max(String column) {
		// Each aggregate is stored as a prefix, a colon and the column; for example, sum("qty")
		// adds "sum:qty".
		fields.add("max:"+column);
		return this;
	}
	public FxQuery min(String column) {
		fields.add("min:"+column);
		return this;
	}
	public FxQuery count(String column) {
		fields.add("count:"+column);
		return this;
	}
	public FxQuery sum(String column) {
		fields.add("sum:"+column);
		return this;
	}
	public FxQuery avg(String column) {
		fields.add("avg:"+column);
		return this;
	}
	public FxQuery distinct(String column) {
		fields.add("distinct:"+column);
		return this;
	}
	
	// ------------------------------------------------------------------------
	// EQ
	// ------------------------------------------------------------------------
	public FxQuery eq(String column, Object value) {
		// A single-value comparison term holds exactly one operand, and that operand may be null.
		FxTerm it = new FxTerm(FxQueryCst.EQ, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// NE
	// ------------------------------------------------------------------------
	public FxQuery ne(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.NE, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}	
	// ------------------------------------------------------------------------
	// LE
	// ------------------------------------------------------------------------
	public FxQuery le(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LE, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// LT
	// ------------------------------------------------------------------------
	public FxQuery lt(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LT, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// GE
	// ------------------------------------------------------------------------
	public FxQuery ge(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.GE, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// GT
	// ------------------------------------------------------------------------
	public FxQuery gt(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.GT, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// IN
	// ------------------------------------------------------------------------
	public FxQuery in(String column, Object... values) {
		// Stores every value in order. A call with no values leaves the term's value list empty.
		FxTerm it = new FxTerm(FxQueryCst.IN, column);
		for (int i = 0; i < values.length; i++) {
			it.value.add(values[i]);
		}
		where.addTerm(it);
		return this;
	}
	// ------------------------------------------------------------------------
	// LIKE
	// ------------------------------------------------------------------------
	public FxQuery like(String column, Object value) {
		FxTerm it = new FxTerm(FxQueryCst.LIKE, column);
		it.value.add(value);
		where.addTerm(it);
		return this;
	}		
	// ------------------------------------------------------------------------
	// BETWEEN
	// ------------------------------------------------------------------------
	public FxQuery between(String column, Object... values) {
		// The number of bounds is not checked, so whatever is passed is stored in order.
		FxTerm it = new FxTerm(FxQueryCst.BETWEEN, column);
		for (int i = 0; i < values.length; i++) {
			it.value.add(values[i]);
		}
		where.addTerm(it);
		return this;
	}	
	
	// ------------------------------------------------------------------------
	// SORT
	// ------------------------------------------------------------------------	
	public FxQuery orderBy(String... names) {
		// The sort list can be null after setSort(null), so it is rebuilt before use.
		if (sort == null) {
			sort = new ArrayList<FxOrderyBy>();
		}
		// Reads the arguments as name and direction pairs. For example, orderBy("age", "DESC",
		// "name") gives age DESC and then name ASC, because a trailing name with no direction
		// falls back to ASC. The direction string is not validated.
		for (int i = 0; i < names.length; i+=2) {
			sort.add(new FxOrderyBy(names[i], i + 1 < names.length ? names[i + 1] : FxQueryCst.ASC));
		}
		return this;
	}
	public FxQuery withUnion() {
		return withUnion(true);
	}
	public FxQuery withUnion(boolean union) {
		this.union = union;
		return this;
	}
	public FxQuery withRange(FxRange range) {
		this.range = range;
		return this;
	}

	/**
	 * Delegates to FxPage, which turns null or 0 into page 1 and recomputes the offset.
	 */
	public FxQuery pageNo(Integer pageNo) {
		page.setPageNo(pageNo);
		return this;
	}

	public FxQuery pageSize(Integer pageSize) {
		page.setPageSize(pageSize);
		return this;
	}

	/**
	 * Adds the term straight to the root's children, with the same effect as the filter methods'
	 * addTerm call.
	 */
	public FxQuery addSubTerm(FxTerm term) {
		where.subTerms.add(term);
		return this;
	}
	// 设定过滤器之间的连接关系
	public FxQuery and() {
		where.type = FxQueryCst.AND;
		return this;
	}
	/**
	 * and() and or() set the single join type of the root term, so the last call wins for every
	 * child, whether it was added earlier or later.
	 */
	public FxQuery or() {
		where.type = FxQueryCst.OR;
		return this;
	}
	
	// ------------------------------------------------------------------------
	// Getters, Setters
	// ------------------------------------------------------------------------
	public FxTerm getWhere() {
		// Returns the live root, so changes made through it alter this query.
		return where;
	}
	public void setWhere(FxTerm where) {
		this.where = where;
	}
	/**
	 * Returns the live list, which may be null after setSort(null).
	 */
	public List<FxOrderyBy> getSort() {
		return sort;
	}
	public void setSort(List<FxOrderyBy> sort) {
		this.sort = sort;
	}
	public FxPage getPage() {
		return page;
	}
	public void setPage(FxPage page) {
		this.page = page;
	}
	
	/**
	 * The three select methods return void, so unlike withRange they cannot be chained.
	 */
	public void selectBasic() {
		this.range = FxRange.BASIC;
	}
	public void selectList() {
		this.range = FxRange.LIST;
	}
	public void selectMore() {
		this.range = FxRange.MORE;
	}
	public boolean isUnion() {
		return union;
	}
	public void setUnion(boolean union) {
		this.union = union;
	}
	public FxRange getRange() {
		return range;
	}
	public void setRange(FxRange range) {
		this.range = range;
	}
	/**
	 * Empties the root's children but keeps its join type, so a later filter is still joined the
	 * same way.
	 */
	public FxQuery clearWhereClause() {
		where.subTerms.clear();
		return this;
	}
	/**
	 * Replaces the page with a fresh FxPage whose number, size and offset are all null, rather
	 * than the page 1 that setPageNo would give.
	 */
	public FxQuery clearPage() {
		this.page = new FxPage();
		return this;
	}
	/**
	 * Also removes aggregate entries, because they share the fields list. Groups and sort are left
	 * untouched.
	 */
	public FxQuery clearFields() {
		fields.clear();
		return this;
	}
	public List<String> getFields() {
		return fields;
	}
	public void setFields(List<String> fields) {
		this.fields = fields;
	}
	public List<String> getGroups() {
		return groups;
	}
	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	public boolean isInception() {
		return inception;
	}
	/**
	 * Unlike the other setters, this one returns this so it can be chained.
	 */
	public FxQuery setInception(boolean inception) {
		this.inception = inception;
		return this;
	}
	public boolean isIgnoreUnionField() {
		return ignoreUnionField;
	}
	public void setIgnoreUnionField(boolean ignoreUnionField) {
		this.ignoreUnionField = ignoreUnionField;
	}
	/**
	 * Object.clone makes a shallow copy, so the fields, groups, sort, where and page objects are
	 * shared, and changing them through the copy also changes the original.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public String getMainClass() {
		return mainClass;
	}
	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}
}
