/*
 * Serializable paging state. The page number and page size together drive a derived zero-based
 * record offset, which is recomputed whenever either of them is set. The total page and total
 * record counts are plain holders that callers set independently.
 */
package quavevex.fx.core.model;

import java.io.Serializable;

/**
 * 分页信息
 */
public class FxPage implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Integer pageNo;        // 页码
	private Integer pageSize;      // 单页记录数
	private Integer totalPages;    // 总页数
	private Integer totalRecords;  // 总记录数
	private Integer currentRecord; // 当前记录
	
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer value) {
		// A null or zero page number becomes page 1. A negative value is stored unchanged.
		pageNo = value == null || value == 0 ? 1 : value; 	
		calcSkip();
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
		calcSkip();
	}
	public Integer getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}
	public Integer getTotalRecords() {
		return totalRecords;
	}
	public void setTotalRecords(Integer totalRecords) {
		this.totalRecords = totalRecords;
	}
	public Integer getCurrentRecord() {
		return currentRecord;
	}
	public void setCurrentRecord(Integer currentRecord) {
		this.currentRecord = currentRecord;
	}
	/**
	 * Gives the offset of the page's first record; for example, page 3 with size 20 gives (3-1)*20
	 * = 40. It does nothing until both values are set, so the two setters can be called in either
	 * order.
	 */
	private void calcSkip() {
		if (pageNo == null || pageSize == null) {
			return;
		}
		currentRecord = (pageNo-1) * pageSize;		
	}
}
