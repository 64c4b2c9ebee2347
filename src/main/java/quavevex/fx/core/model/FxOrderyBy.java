/*
 * Mutable pair of a sort field name and a direction string, which can be filled through the
 * two-argument constructor or through the setters.
 */
package quavevex.fx.core.model;

/**
 * 排序：字段名与方向（FxQueryCst.ASC / DESC）
 */
public class FxOrderyBy {

	private String name;
	private String type;

	public FxOrderyBy() {}
	public FxOrderyBy(String name, String type) {
		this.name = name;
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
