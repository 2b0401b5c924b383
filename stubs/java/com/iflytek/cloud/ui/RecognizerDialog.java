/*
 * Stand-in for the iFlytek speech SDK's dictation dialog. Microphone and cloud recogniser are not
 * available, so show() asks for the words as typed text instead: OK hands them to the listener as
 * one final result in the recogniser's JSON form; OK with nothing typed reports a SpeechError.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {
    /** Error code reported when nothing was said (typed). */
    public static final int ERROR_NO_INPUT = 1;

    private final Context mContext;
    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener initListener) {
        mContext = context;
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    public void show() {
        final EditText input = new EditText(mContext);
        input.setHint("请输入要说的内容");
        new AlertDialog.Builder(mContext)
                .setTitle("语音输入")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deliver(String text) {
        if (mListener == null) {
            return;
        }
        if (text.isEmpty()) {
            mListener.onError(new SpeechError(ERROR_NO_INPUT, "没有输入内容"));
            return;
        }
        mListener.onResult(new RecognizerResult(toJson(text)), true);
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("ws", new JSONArray().put(segment))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
