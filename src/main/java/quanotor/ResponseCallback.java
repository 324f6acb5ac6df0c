package quanotor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per request, NetClient calls validateResponse and parseResponse on the network thread. It then
 * posts onSuccess or onError, followed by onAfter.
 */
public abstract class ResponseCallback<T> {

    /**
     * Ignores every outcome. parseResponse returns null, so success delivers null.
     */
    public static ResponseCallback EMPTY = new ResponseCallback() {

        @Override
        public void onSuccess(Object response, int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public Object parseResponse(Response response, int id) {
            response.close();
            return null;
        }
    };

    /**
     * 预处理，例如修改header，打印log等
     * @param request Request
     * @param id id
     */
    public void onRequest(Request request, int id) {

    }

    /**
     * 请求处理完成，关闭弹窗等
     * @param id id
     */
    public void onAfter(int id) {

    }

    /**
     * By default only codes 200–299 pass. Returning false routes to onError with an IOException
     * that names the code.
     */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * response 处理
     * @param response Response
     * @param id id
     * @return T
     * @throws IOException IOException
     */
    public abstract T parseResponse(Response response, int id) throws IOException;

    /**
     * 成功回调
     * @param response 成功数据
     * @param id int
     */
    public abstract void onSuccess(T response, int id);

    /**
     * 失败回调
     * @param call Call
     * @param e Exception
     * @param id int
     */
    public abstract void onError(Call call, Exception e, int id);
}
