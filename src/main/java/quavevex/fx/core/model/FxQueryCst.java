/*
 * String codes for filter operators, for the AND and OR join types that FxTerm stores in its type
 * field, and for sort directions. orderBy falls back to ASC when a direction is missing.
 */
package quavevex.fx.core.model;

public interface FxQueryCst {

	public static final String EQ = "EQ";

	public static final String NE = "NE";

	public static final String LE = "LE";

	public static final String LT = "LT";

	public static final String GE = "GE";

	public static final String GT = "GT";


	public static final String IN = "IN";

	public static final String LIKE = "LIKE";

	public static final String BETWEEN = "BETWEEN";
	
	public static final String AND = "AND";
	
	public static final String OR = "OR";
	
	public static final String ASC = "ASC";
	
	public static final String DESC = "DESC";
}
