/*
 * Five range choices. FxQuery starts at NULL, and its select methods set BASIC, LIST or MORE.
 */
package quavevex.fx.core.annotation;

public enum FxRange {
	NULL,
	BASIC,
	LIST,
	MORE,
	HIDDEN,
}
