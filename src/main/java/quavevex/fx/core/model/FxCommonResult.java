/*
 * Serializable service result carrying a code, message, payload and extra map; success means the
 * code equals FxCst.FX_RESULT_CODE_SUCC.
 */
package quavevex.fx.core.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 通用返回结果：code 为 FxCst.FX_RESULT_CODE_SUCC 时成功
 */
public class FxCommonResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private T data;
	private Map<String, Object> extra;

	public boolean isSuccess() {
		// equals is called on the constant, so a null code gives false instead of throwing.
		return FxCst.FX_RESULT_CODE_SUCC.equals(code);
	}
	public String getMsg() {
		return msg;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
	public Map<String, Object> getExtra() {
		return extra;
	}
}
