/*
 * Shows borrowing details for one book and lets the user submit a borrow request. doFlow first
 * stores the "bean_id" intent extra and then calls getData, which needs that id. getData fetches a
 * BorrowInfo and fills in the video player, the poster, the title and the description. It also
 * shows a toggle for expanding the description when the text runs past five lines. Clicks on the
 * toggle, close and commit views all go through onViewClicked. The commit path checks the name,
 * phone and address fields and then sends them with the same id.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.entity.BorrowInfo;
import com.velvitro.mobook.view.MyNewJzvdStd;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

public class BorrowBookActivity extends MBaseActivity {
    @BindView(R.id.jz_video)
    MyNewJzvdStd myJzvdStd;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * Loading dialog opened by doCommit; both request callbacks close it.
     */
    Dialog dialog;
    private String id;

    private BorrowInfo info;
    /**
     * Tracks whether the description is expanded. The starting value false means the collapsed
     * five-line state.
     */
    boolean isMore = false;

    @Override
    public void doFlow() {
        initView();
        getData();
    }

    private void initView() {
        id = getIntent().getStringExtra("bean_id");
    }

    @OnClick({R.id.tv_more, R.id.iv_close, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // Toggles between collapsed (5 lines, white background behind the toggle, expand
                // label) and expanded (1000 lines, no background, collapse label). Each branch
                // flips isMore so the next click reverses it.
                if (isMore) {
                    tvContent.setMaxLines(5);
                    tvMore.setBackgroundResource(R.drawable.white_shape);
                    tvMore.setText("下拉显示全部");
                    isMore = false;
                } else {
                    tvContent.setMaxLines(1000);
                    tvMore.setBackground(null);
                    tvMore.setText("收起");
                    isMore = true;
                }

                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_commit:
                doCommit();
                break;
        }
    }

    /**
     * The checks run in order (name, then phone, then address) and stop at the first failure with
     * a toast, so no request is sent until all three pass.
     */
    private void doCommit() {
        String name = etName.getText().toString().trim();
        String patter = etPhone.getText().toString().trim();
        // The address is not trimmed, so only a zero-length entry fails the empty check below.
        String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(context, "请输入姓名");
            return;
        }
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits.
        // For example, "13912345678" passes, while "12912345678" fails on its second digit.
        if (TextUtils.isEmpty(patter) || !patter.matches("[1][345789]\\d{9}")) {
            Utils.showToast(context, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(context, "请输入地址");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // Uses the id stored by initView together with the three validated fields.
        VollayRequest.commitBorrow(id, name, patter, address, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, obj.toString());
                finish();
            }

            @Override
            public void onFiled(Object obj) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, obj.toString());
            }
        });
    }

    private void getData() {
        VollayRequest.getBorrowBookInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("wrr", obj.toString());
                info = (BorrowInfo) obj;
                myJzvdStd.setUp(info.getBorrow_video(), "", 0);
                Utils.showImgUrl(context, info.getBorrow_video_poster(), myJzvdStd.thumbImageView);
                // The action listener is set through a static Jzvd call, so it applies to the
                // player class as a whole and not only to this instance.
                Jzvd.setJzUserAction(new MyUserActionStd());
                tvName.setText(info.getBook_title());
                tvContent.setText(info.getBorrow_description());
                // The toggle is shown only when the description runs past five lines, which
                // matches the collapsed limit used in onViewClicked.
                if (tvContent.getLineCount() <= 5) {
                    tvMore.setVisibility(View.GONE);
                } else {
                    tvMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFiled(Object obj) {
                Log.i("wrr", obj.toString());
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_borrow_book;
    }

    /**
     * Logs each player user event under the tag "USER_EVENT", naming the event constant with the
     * title, url and screen values. Unknown event types log a single fixed line.
     */
    class MyUserActionStd implements JZUserActionStd {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // The title is the first extra argument when one is given, and an empty string
            // otherwise, so events with no extras still log.
            Object title = objects.length != 0 ? objects[0] : "";
            switch (type) {
                case JZUserActionStd.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + title + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }
}
