/*
 * Turns server JSON replies into model objects and returns a model even on bad input. On null text
 * or a parse error, each parser returns its model filled with fallback values from markFailed or
 * fillDefaults.
 */
package com.customer.feedback.sdk.parser;

import com.customer.feedback.sdk.model.QuestionNumberModel;
import com.customer.feedback.sdk.model.ReplyModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * 解析是否存在问题
     *
     * @param json 解析问题json字符串
     */
    public static QuestionNumberModel parseQuestionNumber(String json) {
        QuestionNumberModel result = new QuestionNumberModel();
        if (json == null) {
            return markFailed(result);
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                // A missing "data" key or a value that isn't a boolean makes getBoolean throw, and
                // the result becomes false.
                result.data = obj.getBoolean("data");
            } catch (JSONException e) {
                e.printStackTrace();
                return markFailed(result);
            }
            return result;
        }
    }

    /**
     * 解析服务器回复消息
     *
     * @param json js数据
     */
    public static ReplyModel parseReply(String json) {
        ReplyModel<ReplyModel.Data> result = new ReplyModel<>(new ReplyModel.Data());
        if (json == null) {
            return fillDefaults(result);
        } else {
            try {
                // Fields are set in order, so if "success" is missing, message and status keep
                // their parsed values while count and id are reset. A missing "data" object fails
                // before anything is set.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                result.message = jsonObject.getString("msg");
                result.status = jsonObject.getString("status");
                result.success = jsonObject.getBoolean("success");
                result.data.count = dataObject.getInt("count");
                result.data.id = dataObject.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                return fillDefaults(result);
            }
            return result;
        }
    }

    private static QuestionNumberModel markFailed(QuestionNumberModel result) {
        result.data = false;
        return result;
    }

    /**
     * Only count and id are reset, to 0 and "0". message and status stay null unless already
     * parsed, and success stays false.
     */
    private static ReplyModel fillDefaults(ReplyModel<ReplyModel.Data> result) {
        result.data.count = 0;
        result.data.id = "0";
        return result;
    }
}
