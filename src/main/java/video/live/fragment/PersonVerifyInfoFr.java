/*
 * Collects a name and an identifier, lets the user continue only when both fields hold text, and
 * sends the identifier to the server through UserHttpUtils.realNameOne. One text watcher on both
 * fields keeps the valida flag and the button background in step with the fields. The next button
 * checks valida and then an identifier length of at least two before it sends anything. On success
 * the hosting PersonVerifyActivity's view pager moves to page 2. Tapping either row focuses its
 * field and opens the soft keyboard.
 */
package video.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.AutoClearEditText;

import video.live.activity.PersonVerifyActivity;
import video.live.http.UserHttpUtils;

public class PersonVerifyInfoFr extends MyBaseFragment implements View.OnClickListener {

    TextView btn_next;
    AutoClearEditText edit_name, edit_identify;
    private boolean valida = false;
    public String true_name, identify;

    /**
     * Shared instance returned by getFragment; it is created on first use and reused after that,
     * so field values such as true_name carry over between uses.
     */
    public static PersonVerifyInfoFr mFragment;

    public static PersonVerifyInfoFr getFragment() {
        if (mFragment == null) {
            mFragment = new PersonVerifyInfoFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_person_verify_info, container, false);

        btn_next = view.findViewById(R.id.btn_next);
        edit_name = view.findViewById(R.id.edit_true_name);
        edit_identify = view.findViewById(R.id.edit_identify);
        tv_info_1 = view.findViewById(R.id.tv_info_1);
        tv_info_2 = view.findViewById(R.id.tv_info_2);

        view.findViewById(R.id.ll_real_name).setOnClickListener(this);
        view.findViewById(R.id.ll_identify).setOnClickListener(this);

        // Labels and hints come from the inherited wordStr strings rather than the layout.
        tv_info_1.setText(wordStr.withdrawal_6);
        tv_info_2.setText(wordStr.person_verify_12);
        edit_name.setHint(wordStr.person_verify_11);
        edit_identify.setHint(wordStr.person_verify_13);
        btn_next.setText(wordStr.person_verify_14);
        // Must run after the views above are bound, because it attaches listeners to edit_name,
        // edit_identify and btn_next.
        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    TextView tv_info_1, tv_info_2;

    private void initView() {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are rechecked on every change because the same watcher serves both,
                // so editing either one re-evaluates the pair; for example, name "A" with an empty
                // identifier gives the gray background and valida false.
                if (edit_name.getText().length() > 0 && edit_identify.getText().length() > 0) {
                    btn_next.setBackgroundResource(R.drawable.shape_buttom);
                    valida = true;
                } else {
                    btn_next.setBackgroundResource(R.drawable.shape_buttom_gray);
                    valida = false;
                }
            }
        };
        edit_name.addTextChangedListener(textWatcher);
        edit_identify.addTextChangedListener(textWatcher);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While valida is false a click does nothing and shows no message.
                if (valida) {
                    // valida already ensures the identifier is non-empty, so the length test is
                    // the check that matters here; an identifier of "7" (length 1) shows the toast
                    // and returns focus to the field instead of sending.
                    if (!TextUtils.isEmpty(edit_identify.getText().toString()) && edit_identify.getText().toString().length() >= 2) {
                        realNameOne();
                    } else {
                        ToastUtil.showLong(wordStr.person_verify_10);
                        edit_identify.requestFocus();
                        // Puts the caret after the existing text before the keyboard is shown.
                        edit_identify.setSelection(edit_identify.getText().length());
                        InputMethodManager imm = (InputMethodManager) edit_identify.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(edit_identify, 0);
                    }
                }

            }
        });
    }

    private void realNameOne() {
        // Copies both values into the public fields at send time; only identify is passed to the
        // request below.
        true_name = edit_name.getText().toString();
        identify = edit_identify.getText().toString();

        UserHttpUtils.realNameOne(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object value) {
                // The response can arrive after the fragment has left its activity; in that case
                // it is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (resultInfo.isSucceed()) {
                    ((PersonVerifyActivity) getActivity()).viewPager.setCurrentItem(2);
                } else {
                    // A failure with an empty message gives no feedback.
                    if (!TextUtils.isEmpty(resultInfo.getMsg()))
                        ToastUtil.showCenterTips(getContext(), resultInfo.getMsg());
                }
            }
        }, identify, 1001);

    }

    @Override
    public void onClick(View v) {
        // Each row forwards the tap to its field, so the whole row acts as the input target.
        if (v.getId() == R.id.ll_real_name) {
            edit_name.requestFocus();
            edit_name.setSelection(edit_name.getText().length());
            InputMethodManager imm = (InputMethodManager) edit_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit_name, 0);
        } else if (v.getId() == R.id.ll_identify) {
            edit_identify.requestFocus();
            edit_identify.setSelection(edit_identify.getText().length());
            InputMethodManager imm = (InputMethodManager) edit_identify.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit_identify, 0);
        }
    }
}
