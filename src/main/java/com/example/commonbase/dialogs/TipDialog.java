/*
 * A yes/no dialog whose title, message, button texts and click listeners are stored by setters
 * before showing and applied once in onCreate. onCreate finds the views, copies any non-null texts
 * onto them and wires the buttons to the listeners. Touches outside the dialog do not close it.
 * Clicks never dismiss the dialog, so a listener has to do that itself.
 */
package com.example.commonbase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.commonbase.R;

/**
 *确定取消弹窗
 */
public class TipDialog extends Dialog {
    private TextView titleTV;
    private TextView message;
    private Button no, yes;
    /**
     * A null string leaves the text from the layout in place.
     */
    private String titleStr, messageStr, yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null str keeps the text set earlier or the layout's text. The listener is replaced even
     * when it is null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            this.noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tip_dialog);
        setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
    }

    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the click do nothing; the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * This overload takes a String, so a String argument picks it over
     * Dialog.setTitle(CharSequence). It only stores the text for the title view, which onCreate
     * applies.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }


}
