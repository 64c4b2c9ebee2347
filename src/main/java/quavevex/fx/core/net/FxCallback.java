/*
 * Callback for FxNetClient requests: onSuccess gets the parsed FxCommonResult, onError gets the
 * failure cause.
 */
package quavevex.fx.core.net;

import quavevex.fx.core.model.FxCommonResult;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface FxCallback<T> {

    public void onSuccess(Call<ResponseBody> call, FxCommonResult<T> body);

    public void onError(Call<ResponseBody> call, Throwable t);
}
