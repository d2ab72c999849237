/*
 * Lists media files already saved in the app's external Downloads folder, and plays a tapped one
 * if the current user's membership allows it. On setup and on every pull to refresh or load more,
 * getData rescans the folder synchronously through GetVideoFileName. That scan sorts the files
 * into the shown list (mp3 or mp4, depending on the type argument) and into listPic (png covers),
 * then getData toggles the empty view. The adapter pairs each entry with a cover whose name, minus
 * .png, occurs in the entry name. userInfo is fetched again on each onResume and gates playback in
 * the click handler.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MyClassActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.activity.PlayVideoActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.DowloadInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDownLoadFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * Backs the adapter directly; every scan appends to it, so each caller of getData clears it
     * first.
     */
    private List<DowloadInfo> list = new ArrayList<>();
    private MyBaseAdapter<DowloadInfo> adapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Read from the "type" argument; the default "" and a null from a missing key both fall into
     * the non-"0" branch of the scan, where only png files are kept.
     */
    private String type = "";
    @BindView(R.id.tv_back)
    TextView tvBack;
    private UserInfo userInfo;

    /**
     * Cover images collected by the scan and looked up by name in convert.
     */
    private List<DowloadInfo> listPic = new ArrayList<>();

    @Override
    public void doFlow(View view) {
        // initView must run first, because getData uses the adapter and mPtrFrame created there.
        initView(view);
        list.clear();
        getData(0);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_download;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the membership check in the click handler uses the latest
        // state after returning to this screen.
        getUserInfo();
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getString("type");
        }
        adapter = new MyBaseAdapter<DowloadInfo>(context, list, R.layout.list_item_my_class) {
            @Override
            public void convert(MyViewHolder holder, DowloadInfo dowloadInfo, int position) {
                holder.setText(R.id.tv_name, dowloadInfo.getName())
                        .setText(R.id.tv_time, dowloadInfo.getTime());
                // Every png whose name without .png occurs in the entry name is applied, so the
                // last match wins; e.g. entry "lesson1.mp3" matches cover "lesson1.png" via
                // "lesson1".
                for (int j = 0; j < listPic.size(); j++) {
                    if (dowloadInfo.getName().contains(listPic.get(j).getName().replace(".png", ""))) {
                        holder.setImageURI(R.id.riv_pic, listPic.get(j).getPath());
                    }
                }

            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more clears the list first, since there is no paging and the rescan returns
                // the same files.
                list.clear();
                getData(0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The whole folder is rescanned, so the old entries must be removed first or they
                // would appear twice.
                list.clear();
                getData(0);
            }


        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // userInfo is only set once the async request in onResume succeeds; a tap before
                // that, or after a failed request, is ignored.
                if (null == userInfo) return;
                // Member states "1" and "2" may play; any other value, including null, shows the
                // expired-VIP dialog, whose confirm button opens the pay screen.
                if ("1".equals(userInfo.getMember_state()) || "2".equals(userInfo.getMember_state())) {
                    // The exact name decides the player: a name ending in .mp4 opens the video
                    // player, and everything else goes to the music player.
                    if (list.get(position).getName().endsWith(".mp4")) {
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        intent.putExtra("arg1", list.get(position).getPath());
                        intent.putExtra("arg2", list.get(position).getName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PlayMusicActivity.class);
                        // The music player gets its file through these static fields rather than
                        // intent extras; LOCAL_DESC and STUDY_ID are blanked so values from an
                        // earlier play are not kept.
                        MBApplication.LOCAL_PATH = list.get(position).getPath();
                        MBApplication.LOCAL_TITLE = list.get(position).getName();
                        MBApplication.LOCAL_DESC = "";
                        MBApplication.STUDY_ID = "";
                        startActivity(intent);
                    }
                } else {
                    final MessageDialog messageDialog = new MessageDialog(context, "您的VIP已过期", "去充值", "取消");
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            Utils.startActivity(context, NewVipPayActivity.class, "1");
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                        }
                    });
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity through its static reference and records 2 in BACK;
                // this button is only visible while the list is empty.
                MyClassActivity.myClassActivity.finish();
                MBApplication.BACK = 2;
            }
        });
    }

    private void getData(int page) {
        // The header is released right away because the scan below runs synchronously on this
        // thread.
        mPtrFrame.refreshComplete();
        // The app's own external files folder with its Downloads subfolder, built by hand from the
        // external storage root.
        String path = Environment.getExternalStorageDirectory() +
                "/Android/data/com.velvitro.mobook/files/" + Environment.DIRECTORY_DOWNLOADS;
        GetVideoFileName(path);
        // A missing folder, an empty folder, or no file of the requested kind all end here with
        // the null view and back button shown.
        if (list.size() == 0) {
            nullView.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.VISIBLE);
        } else {
            nullView.setVisibility(View.GONE);
            tvBack.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

    }


    public void GetVideoFileName(String fileAbsolutePath) {
        File file = new File(fileAbsolutePath);
        File[] subFile = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and the list
        // then stays empty.
        if (null == subFile) return;
        // Walks the array from last to first, so entries appear in the reverse of the order
        // listFiles returned, which itself is not sorted.
        for (int iFileLength = subFile.length - 1; iFileLength >= 0; iFileLength--) {
            // 判断是否为文件夹
            if (!subFile[iFileLength].isDirectory()) {
                String filename = subFile[iFileLength].getName();
                String path = subFile[iFileLength].getPath();
                // Last-modified time to the minute, in the device's default time zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
                String time = df.format(new Date(subFile[iFileLength].lastModified()));

                // type "0" lists audio, type "1" lists video; png files are cover images
                if (!"0".equals(type)) {
                    if (filename.trim().toLowerCase().endsWith(".mp4") && "1".equals(type)) {
                        list.add(new DowloadInfo(time, path, filename));
                    } else if (filename.trim().toLowerCase().endsWith(".png")) {
                        listPic.add(new DowloadInfo(time, path, filename));
                    }
                } else if (filename.trim().toLowerCase().endsWith(".mp3")) {
                    list.add(new DowloadInfo(time, path, filename));
                } else if (filename.trim().toLowerCase().endsWith(".png")) {
                    listPic.add(new DowloadInfo(time, path, filename));
                }
            }
        }
    }

    private void getUserInfo() {
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Only this callback sets userInfo; a failure leaves the previous value, or null
                // before the first success.
                userInfo = (UserInfo) obj;
            }

            @Override
            public void onFiled(Object obj) {
                // Releases the refresh header in case it is still showing.
                mPtrFrame.refreshComplete();
            }
        });
    }
}
