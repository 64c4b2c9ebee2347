/*
 * Serializable holder for one page of results; the list stays null until setList is called.
 */
package quavevex.fx.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
public class FxPageBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
}
