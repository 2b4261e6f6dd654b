/*
 * Shows the outcome of a verification for one of three status strings and hands clicks on its
 * single button to an outside listener. setMessage fills the result title, colour, explanation and
 * the optional failure text, and it tags the button with the status. The listener set through
 * setOnClickListener can read that tag to tell which state the button was pressed in. setMessage
 * touches views that exist only after onCreateView has run.
 */
package video.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.main.R;

public class PersonVerifyResultFr extends MyBaseFragment implements View.OnClickListener {

    TextView btn_ok;

    /**
     * Shared instance returned by getFragment; created on first call and reused afterwards.
     */
    public static PersonVerifyResultFr mFragment;
    public static PersonVerifyResultFr getFragment() {
        if (mFragment == null) {
            mFragment = new PersonVerifyResultFr();
        }
        return mFragment;
    }

    TextView tv_result_1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_person_verify_result, container, false);

        tv_verify_result = view.findViewById(R.id.tv_verify_result);
        tv_verify_msg = view.findViewById(R.id.tv_verify_msg);
        tv_failed_msg = view.findViewById(R.id.tv_failed_msg);
        tv_result_1 = view.findViewById(R.id.tv_result_1);
        tv_result_1.setText(wordStr.person_verify_9);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // Default button text; only the "fail" branch of setMessage replaces it.
        btn_ok.setText(wordStr.open_shop_18);

        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {

    }

    TextView tv_verify_result, tv_verify_msg, tv_failed_msg;

    /**
     * Expects a non-null status, since equals is called on it; matching is exact and
     * case-sensitive, and any other value leaves every view unchanged. Only the fail branch
     * changes the button text, so the other branches keep whatever text the button already has.
     */
    public void setMessage(String status, String message) {
        if (status.equals("check")) {
            tv_verify_result.setText(wordStr.person_verify_2);
            tv_verify_result.setTextColor(Color.parseColor("#FFF6953C"));
            tv_verify_msg.setText(wordStr.person_verify_3);
            tv_failed_msg.setVisibility(View.GONE);
            // The tag is the only record of the state on the button, for use by the outside
            // listener.
            btn_ok.setTag("check");
        }
        else if (status.equals("fail")) {
            tv_verify_result.setText(wordStr.person_verify_4);
            tv_verify_result.setTextColor(Color.parseColor("#E93C3C"));
            tv_verify_msg.setText(wordStr.person_verify_5);
            tv_failed_msg.setVisibility(View.VISIBLE);
            // The failure text is shown only here; the other branches hide it.
            tv_failed_msg.setText(message);
            tv_failed_msg.setTextColor(Color.parseColor("#E93C3C"));
            btn_ok.setText(wordStr.person_verify_6);
            btn_ok.setTag("fail");
        }
        else if (status.equals("pass")) {
            tv_verify_result.setText(wordStr.person_verify_7);
            tv_verify_result.setTextColor(Color.parseColor("#53BB33"));
            tv_verify_msg.setText(wordStr.person_verify_8);
            tv_failed_msg.setVisibility(View.GONE);
            btn_ok.setTag("pass");
        }
    }

    private View.OnClickListener onClickListener;
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

}
