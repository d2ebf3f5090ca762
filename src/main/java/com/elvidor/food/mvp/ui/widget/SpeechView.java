/*
 * Panel for entering items by voice or by typing. Tapping the speech label starts the Android
 * SpeechRecognizer in zh-CN free form, and the best result is appended to the EditText. Confirm
 * sends the normalized text to the Handler passed to setData; both confirm and cancel then call
 * close, which stops recognition, clears the box and hides the panel. The recognizer is created on
 * first use and reused, and this view is its listener, acting only on results and errors. setData
 * must be called before confirm, because the message is built from mHandler.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;

import java.util.ArrayList;

/**
 * 语音/手动录入商品的面板：识别结果追加到输入框，确定后把文字（以“，”分隔）发给 Handler（what = 101），然后隐藏
 */
public class SpeechView extends LinearLayout implements View.OnClickListener, RecognitionListener {

    private Context mContext;
    private Handler mHandler;
    private EditText etSpeech;
    private TextView tvSpeech;
    private SpeechRecognizer mRecognizer;

    public SpeechView(Context context) {
        super(context);
        initUI(context);
    }

    public SpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_speech, this, true);
        etSpeech = (EditText) rootView.findViewById(R.id.et_speech);
        tvSpeech = (TextView) rootView.findViewById(R.id.tv_speech);
        tvSpeech.setOnClickListener(this);
        rootView.findViewById(R.id.tv_speech_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_speech_confirm).setOnClickListener(this);
        // 面板默认隐藏，由页面显示
        setVisibility(GONE);
    }

    public void setData(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_speech:
                startListening();
                break;
            case R.id.tv_speech_cancel:
                close();
                break;
            case R.id.tv_speech_confirm:
                // 半角逗号、换行都当作分隔
                String value = etSpeech.getText().toString().trim().replaceAll("[,\\n]", "，");
                // 101：页面解析录入的商品
                Message msg = mHandler.obtainMessage(101);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", value);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
                close();
                break;
        }
    }

    private void startListening() {
        // Availability is checked on every tap. Without a recognition service only a toast is
        // shown and no recognizer is created.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            ToastUtil.shortShow(R.string.speech_unavailable);
            return;
        }
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        mRecognizer.startListening(intent);
        // The label shows the listening text until onResults or onError sets it back.
        tvSpeech.setText(R.string.speech_listening);
    }

    /**
     * 停止识别，清空输入，隐藏面板
     */
    private void close() {
        if (mRecognizer != null) {
            // Stops any running recognition session before the box is cleared.
            mRecognizer.cancel();
        }
        tvSpeech.setText(R.string.speech_start);
        etSpeech.setText("");
        CommonUtil.showKeyboard(etSpeech, false);
        setVisibility(GONE);
    }

    @Override
    public void onResults(Bundle results) {
        tvSpeech.setText(R.string.speech_start);
        // Only the first candidate is used, which is the recognizer's most likely result.
        ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list != null && list.size() > 0) {
            // 追加到已有文字后，以“，”分隔
            String text = etSpeech.getText().toString().trim();
            // Example: box "rice" and result "eggs" give "rice，eggs"; an empty box gives just
            // "eggs".
            etSpeech.setText(text.length() > 0 ? text + "，" + list.get(0) : list.get(0));
            // Moves the cursor to the end so typing continues after the appended text.
            etSpeech.setSelection(etSpeech.length());
        }
    }

    @Override
    public void onError(int error) {
        // Every error code gets the same toast, and the label is reset so the user can start
        // again.
        tvSpeech.setText(R.string.speech_start);
        ToastUtil.shortShow(R.string.speech_error);
    }

    /**
     * This and the remaining callbacks do nothing; only results and errors change the panel.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
