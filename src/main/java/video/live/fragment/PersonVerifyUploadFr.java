/*
 * Collects photos of two sides, picked through ImageSelectDialog, and uploads each one as soon as
 * it is chosen. Each upload is a multipart post to Constants.SUBMIT_ROOM_COVER; the URL from the
 * response is stored in front_url (tag 1) or back_url (tag 2), and the local file is shown in the
 * matching image. Once both URLs are set, the upload button turns active and its clicks go to the
 * listener set through setOnClickListener. The take-photo and retake buttons trade visibility when
 * a picture is picked, and a failed first upload restores them.
 */
package video.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.widget.ImageSelectDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonVerifyUploadFr extends MyBaseFragment implements View.OnClickListener {

    TextView btn_back_retake, btn_front_retake, btn_upload;
    ImageView iv_front, iv_back, btn_back_take_photo, btn_front_take_photo;

    public static PersonVerifyUploadFr mFragment;

    public static PersonVerifyUploadFr getFragment() {
        if (mFragment == null) {
            mFragment = new PersonVerifyUploadFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_person_verify_upload, container, false);

        iv_front = view.findViewById(R.id.image_front);
        iv_back = view.findViewById(R.id.image_back);
        btn_front_retake = view.findViewById(R.id.btn_front_retake);
        btn_back_retake = view.findViewById(R.id.btn_back_retake);
        btn_back_take_photo = view.findViewById(R.id.btn_back_take_photo);
        btn_front_take_photo = view.findViewById(R.id.btn_front_take_photo);
        tv_upload1 = view.findViewById(R.id.tv_upload1);
        tv_upload2 = view.findViewById(R.id.tv_upload2);
        tv_upload3 = view.findViewById(R.id.tv_upload3);
        btn_upload = view.findViewById(R.id.btn_upload);

        // All four photo buttons share this fragment's onClick, which works out the side from the
        // clicked view's id.
        view.findViewById(R.id.btn_back_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_front_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_front_retake).setOnClickListener(this);
        view.findViewById(R.id.btn_back_retake).setOnClickListener(this);

        tv_upload1.setText(wordStr.person_verify_15);
        tv_upload2.setText(wordStr.person_verify_16);
        btn_front_retake.setText(wordStr.person_verify_17);
        btn_back_retake.setText(wordStr.person_verify_17);
        tv_upload3.setText(wordStr.person_verify_18);
        btn_upload.setText(wordStr.person_verify_19);

        initView();

        return view;
    }

    TextView tv_upload1, tv_upload2, tv_upload3;
    /**
     * A null URL means that side has no successful upload yet; valid is derived from both being
     * non-null.
     */
    public String front_url = null;
    public String back_url = null;
    private boolean valid = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before both sides are uploaded are ignored.
                if (!valid) { return; }

                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });
    }

    private View.OnClickListener onClickListener;
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The clicked view is captured so the dialog callback can tell which of the four buttons
     * opened it.
     */
    @Override
    public void onClick(final View view) {
        new ImageSelectDialog(this.getActivity(), R.style.ActionSheetDialogStyle).setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {
            @Override
            public void onImageSelectResult(String path) {
                // A null or empty path changes nothing and starts no upload.
                if (path != null && !"".equals(path)) {
                    File file = new File(path);

                    // The buttons swap before the upload result is known; onFailure swaps them
                    // back if this side still has no URL.
                    if (view.getId() == R.id.btn_front_take_photo) {
                        btn_front_take_photo.setVisibility(View.GONE);
                        btn_front_retake.setVisibility(View.VISIBLE);
                    }

                    if (view.getId() == R.id.btn_back_take_photo) {
                        btn_back_take_photo.setVisibility(View.GONE);
                        btn_back_retake.setVisibility(View.VISIBLE);
                    }

                    // Take and retake for the same side lead to the same upload, with 1 for the
                    // front and 2 for the back.
                    if (view.getId() == R.id.btn_front_retake || view.getId() == R.id.btn_front_take_photo) {
                        uploadImage(file, 1);
                    }

                    if (view.getId() == R.id.btn_back_take_photo || view.getId() == R.id.btn_back_retake) {
                        uploadImage(file, 2);
                    }
                }
            }
        }).show();

    }

    /**
     * Posts the file under the key "cover_url". If RequestParams.put throws, for example because
     * the file cannot be found, the error is only printed and the buttons stay swapped.
     */
    private void uploadImage(final File file, final int tag) {
        try {
            RequestParams params = new RequestParams();
            params.put("cover_url", file);

            HttpUtils.postUpload(Constants.SUBMIT_ROOM_COVER, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Responses arriving after the fragment has left its activity are ignored, so
                    // no URL is stored.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(responseString);
                        // Expects a body shaped like {"data":{"cover_url":...}}; if either key is
                        // missing, the JSONException is caught and the side's URL stays as it was.
                        String data = jsonObj.getJSONObject("data").getString("cover_url");
                        if (tag == 1) {
                            front_url = data;
                            // Shows the local file rather than the returned URL.
                            Glide.with(getActivity()).load(file).asBitmap().skipMemoryCache(false).into(iv_front);
                        }
                        else if (tag == 2) {
                            back_url = data;
                            Glide.with(getActivity()).load(file).asBitmap().skipMemoryCache(false).into(iv_back);
                        }
                        // valid is only ever set to true here. Example: after the front succeeds
                        // and the back is still null, the button stays as it was; when the back
                        // then succeeds, both URLs are non-null and the button is enabled.
                        if (back_url != null && front_url != null) {
                            btn_upload.setBackgroundResource(R.drawable.shape_buttom);
                            valid = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed upload leaves the side's previous URL in place; a side with no URL yet
                // goes back to its take-photo button.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (tag == 1 && front_url == null) {
                        btn_front_retake.setVisibility(View.GONE);
                        btn_front_take_photo.setVisibility(View.VISIBLE);
                    }
                    else if (tag == 2 && back_url == null) {
                        btn_back_retake.setVisibility(View.GONE);
                        btn_back_take_photo.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
