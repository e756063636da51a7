package cn.nt.lib.analytics;

/**
 * Outcome of an upload: the report's parsed answer or its failure, and the SLS send result.
 */
public interface ResponseCallBack extends ResultHandler<BaseResponse> {
    /**
     * Every method defaults to doing nothing, so callers override only the ones they need.
     */
    default void onResult(BaseResponse response) {
    }

    default void onFailure(String error) {
    }

    default void onSucess(String sucess) {
    }

    default void onError(String error) {
    }
}
