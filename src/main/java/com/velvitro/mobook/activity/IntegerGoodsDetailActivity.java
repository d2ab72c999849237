/*
 * Shows one goods item fetched by the id passed in the "bean_id" extra. doFlow sets up the title
 * bar and an image carousel, then requests the item, and on success setInfo fills the web content,
 * carousel images, name and prices. The fetched info is shared state: the exchange button and the
 * share actions do nothing until it is set. Sharing runs on a worker thread because the thumbnail
 * is loaded with a blocking Glide call. The activity registers with EventBus in initView,
 * unregisters in onDestroy, and closes itself when an event with code 1 arrives.
 */
package com.velvitro.mobook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.IntergerGoodsInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.WxShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegerGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleView)
    TitleView titleView;
    private ImageCarouselLayout imageCarouselLayout;
    /**
     * Null until the request succeeds; the exchange button and the share actions check it first.
     */
    IntergerGoodsInfo info;
    /**
     * Item id read from the "bean_id" intent extra and passed to the request.
     */
    private String sn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integer_goods_detail;
    }

    @Override
    public void doFlow() {
        // initView must run first because it reads sn and adds the carousel that setInfo fills
        // once getData's callback arrives.
        initView();
        getData();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy; onDataSynEvent receives the posts.
        EventBus.getDefault().register(this);
        Utils.setTitleStyle(titleView, "", this);

        titleView.setRightIcon(R.drawable.nav_icon_fenxiang);
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void rightClick() {
                doShareWx();
            }
        });
        sn = getIntent().getStringExtra("bean_id");
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);
    }

    private void doShareWx() {
        // Only doClick1 and doClick2 are handled; the other dialog callbacks are left empty.
        final ShareDialog dialog = new ShareDialog(context, "", true, false, true);
        dialog.setRequiresStoragePermission(false);
        dialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doSavePic() {

            }

            @Override
            public void doClick4() {

            }

            @Override
            public void doClick3() {

            }

            @Override
            public void doClick1() {
                // The two share choices differ only in the isMem flag passed to
                // WxShareUtils.shareWeb: doClick1 passes false and doClick2 passes true.
                doShare(false);
            }

            @Override
            public void doClick2() {
                doShare(true);
            }

            @Override
            public void doClick() {

            }
        });
        dialog.show();
    }

    private void doShare(boolean isMem) {
        // With no data loaded yet, the share request is dropped silently.
        if (info != null) {
            // The thumbnail fetch blocks until Glide finishes, so the share runs on a new thread
            // rather than the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    WxShareUtils.shareWeb(IntegerGoodsDetailActivity.this.context
                            , info.getInfo().getShareInfo().getShare_url()
                            , info.getInfo().getShareInfo().getShare_title()
                            , info.getInfo().getShareInfo().getAsd()
                            , getBitmapFromURLWithGlide(info.getInfo().getImg_url())
                            , isMem);
                }
            }.start();
        }
    }

    /**
     * Loads imgUrl as a 100 by 100 bitmap and waits for the result; it returns null if the load
     * fails or the wait is interrupted, and the caller then passes null as the thumbnail.
     */
    public Bitmap getBitmapFromURLWithGlide(String imgUrl) {
        try {
            Bitmap srcBitmap = Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .submit(100, 100)
                    .get();
            return srcBitmap;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_dh)
    public void onViewCLicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dh:
                // Ignores the tap until the item has loaded, so the order screen never receives a
                // null info object.
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(context, ComfireOrderActivity.class);
                // Passes the item's inner info object to the order screen under the "bean" key.
                intent.putExtra("bean", info.getInfo());
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        VollayRequest.getIntergerGoodsInfo(sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                info = (IntergerGoodsInfo) data;
                setInfo();
            }

            @Override
            public void onFiled(Object message) {
                // A failure message of "999" is handed to Utils.needLogin; any other message is
                // shown in a dialog whose two buttons both dismiss it and close the activity,
                // since there is nothing to show without the item.
                if ("999".equals(message.toString())) {
                    Utils.needLogin(message.toString(), IntegerGoodsDetailActivity.this.context);
                } else {
                    final MessageDialog messageDialog = new MessageDialog(context, message.toString(), "确定", "确定", true);
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void setInfo() {
        Utils.setWebView(context, webView, info.getInfo().getContent_url(), "");
        // The carousel is filled and started only when the item has an image list; without one it
        // stays empty.
        if (info.getInfo().getImages() != null) {
            ArrayList<String> imgs = new ArrayList<>();
            // Copies each image's URL in order, so carousel position i matches image i.
            for (int i = 0; i < info.getInfo().getImages().size(); i++) {
                imgs.add(info.getInfo().getImages().get(i).getImg_url());
            }
            imageCarouselLayout.setImageResources(imgs, new ImageCarouselLayout.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {
                }
            });
            imageCarouselLayout.startImageTimerTask();
        }

        tvTitle.setText(info.getInfo().getName());
        // Prices are plain string concatenations: a discount price of 10 and a score value of 200
        // show as "￥10" and "+200积分".
        tvPrice1.setText("￥" + info.getInfo().getDiscount_price());
        tvPrice2.setText("+" + info.getInfo().getScore_value() + "积分");
    }

    @Subscribe
    public void onDataSynEvent(MessageEvent event) {
        // Only code 1 is handled, by closing this screen; other codes are ignored.
        switch (event.getCode()) {
            case 1:
                finish();
                break;
        }
    }
}
