/*
 * Shared string constants: three key names, one fatal error text for access outside a web context,
 * three message keys for localized errors, and four result codes.
 */
package quavevex.fx.core.model;

public interface FxCst {
	public static final String FX_REQUEST_ID = "FX_REQUEST_ID";
	public static final String FX_AUTH_MODEL = "FX_AUTH_MODEL";
	public static final String FX_COMMON_RESULT_DATA = "FX_COMMON_RESULT_DATA";	
	public static final String FX_ERR_FATAL_ACCESS_NOT_IN_A_WEB_CONTEXT ="[FX_ERR_FATAL] Only allow access to Http request data in the Web context.";	
		
	public static final String FX_LOCALE_MESSAGE_ERROR_VALIDATION_REJECTED = "fx.error.validation.rejected";
	public static final String FX_LOCALE_MESSAGE_ERROR_NO_PERMISSION  = "fx.error.no.permission";
	public static final String FX_LOCALE_MESSAGE_ERROR_SYSTEM_GENERL = "fx.error.system.general";
	/**
	 * Result codes are numeric strings, so compare them with equals, not by integer value. Zero
	 * means success, and each nonzero code names a kind of failure.
	 */
	public static final String FX_RESULT_CODE_SUCC = "0";	
	public static final String FX_RESULT_CODE_ERR_GENERAL = "1";
	public static final String FX_RESULT_CODE_ERR_VALIDATION = "2";
	public static final String FX_RESULT_CODE_ERR_NO_PERMISSION = "3";
}
