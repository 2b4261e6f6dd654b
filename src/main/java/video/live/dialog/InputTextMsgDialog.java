/*
 * A bottom dialog with one text field and a send button. Send trims the text and ignores it when
 * empty. Otherwise it passes the text to the listener, clears the field and dismisses. Every
 * dismissal, whether by send or otherwise, also calls the listener's dismiss.
 */
package video.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.pelvarel.main.R;

/**
 * 直播间底部的聊天输入框
 */
public class InputTextMsgDialog extends Dialog {

    private EditText mEditText;
    private OnTextSendListener mOnTextSendListener;

    /**
     * Receives the sent text and hears when the dialog closes.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        /**
         * Called on every dismissal, including the one after a send.
         */
        void dismiss();
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Set this before a send so the text reaches someone; without it, a send only clears and
     * closes.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog fills the width at the bottom, and the keyboard is shown when the window
            // opens.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mEditText = (EditText) findViewById(R.id.et_chat);
        // Hint text from the app-wide word table.
        mEditText.setHint(APP.getInstance().getWordStr().live_str_25);
        TextView btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setText(R.string.live_chat_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mEditText.getText().toString().trim();
                // 空内容不发送
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Cleared before dismiss so a reused dialog opens empty.
                mEditText.setText("");
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.dismiss();
                }
            }
        });
    }
}
