/*
 * Generic holder that pairs a payload of type T with an FxQuery. Both fields start as null and
 * neither is checked.
 */
package quavevex.fx.core.model;

public class FxReqBody<T> {

	private T data;
	private FxQuery query;
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
	public FxQuery getQuery() {
		return query;
	}
	public void setQuery(FxQuery query) {
		this.query = query;
	}
}
