/*
 * Shows a dialog with a phone number and cancel and call buttons, through one shared instance. A
 * call click passes the CALL_PHONE permission and a Runnable to the hosting CommonBaseActivity's
 * perform. The Runnable opens the dialer with the number, and the dialog is left open.
 */
package com.example.commonbase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.act.CommonBaseActivity;

/**
 * 拨打电话
 */
public class TelPhoneDialog {
    private String telPhoneNum;
    private Context mContext;
    /**
     * One shared instance is used, so telPhoneNum always holds the value from the most recent
     * creatdialog call. mContext is only held while a call is being started.
     */
    private static TelPhoneDialog instance;

    public synchronized static TelPhoneDialog getInstance() {
        if (instance == null) {
            instance = new TelPhoneDialog();
        }
        return instance;
    }

    public void creatdialog(final Context context, String tel) {
        mContext = context;
        telPhoneNum = tel;
        final Dialog mDialog = new Dialog(context, R.style.Teldialog);
        mDialog.setContentView(R.layout.layout_tel_phone);
        mDialog.show();
        TextView textView = (TextView) mDialog.findViewById(R.id.text_tel_phone);
        textView.setText(tel);
        mDialog.findViewById(R.id.text_tel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.findViewById(R.id.text_tel_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cleared when creatdialog returns, so the click restores it from the
                // captured context just before tel reads it.
                mContext = context;
                tel();
            }
        });
        mContext = null;

    }


    private void tel() {
        // The field is copied to a local and then cleared, so only the Runnable keeps the context,
        // not the singleton.
        final Context context = mContext;
        mContext = null;
        ((CommonBaseActivity) context).perform(new String[]{android.Manifest.permission.CALL_PHONE}, new Runnable() {
            @Override
            public void run() {
                // telPhoneNum is read from the shared instance when the Runnable runs. ACTION_DIAL
                // opens the dialer with the number filled in; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


}
