/*
 * Loads the user's family with getFamilyClubInfo and fills the header, the member list and the
 * exit button from it; a failed load is shown as having no family. familyId is the shared state:
 * every load sets it, it is empty when there is no family, and every change sends it. Renaming and
 * leaving are offered only once it is non-empty. Every change goes through alter or exitFamily. A
 * successful alter reloads the whole family instead of patching the list, and leaving closes the
 * screen. The book grid comes only from the "bean" extra and is never reloaded here.
 */
package com.velvitro.mobook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.FamilyInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家庭: the user's family club and its members. Members are added by phone number (adding the
 * first one creates the family), the head picture renames the family, and the user can leave it.
 * "bean" (FamilyInfo, optional) supplies the family book list.
 */
public class FamilyTeamActivity extends BaseActivity {
    /**
     * alterFamilyInfo types used here: 1 renames the family, 3 adds a member by phone.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ADD = 3;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_family)
    RecyclerView rvFamily;
    @BindView(R.id.riv_head)
    RoundImageView rivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    /**
     * Empty means no family: each load sets it and a failed load blanks it. Adding a member does
     * not check it, so with no family the add request goes out with an empty id.
     */
    private String familyId = "";
    private MyBaseAdapter<FamilysInfo.MembersBean> memberAdapter;
    /**
     * Member rows, refilled in place on each load so the adapter keeps the same list.
     */
    private List<FamilysInfo.MembersBean> members = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_team;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "我的家庭", this);
        memberAdapter = new MyBaseAdapter<FamilysInfo.MembersBean>(context, members, R.layout.list_item_family_member) {
            @Override
            public void convert(MyViewHolder holder, FamilysInfo.MembersBean member, int position) {
                holder.setImageURI(R.id.riv_header, member.getAvatar())
                        .setText(R.id.tv_name, member.getNickname())
                        .setText(R.id.tv_phone, member.getMobile());
                // The owner tag shows only for is_owner 1.
                holder.getView(R.id.tv_owner).setVisibility(member.getIs_owner() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rvFamily.setLayoutManager(new LinearLayoutManager(context));
        rvFamily.setNestedScrollingEnabled(false);
        rvFamily.setAdapter(memberAdapter);

        // Filled once from the extra and read by the click listener below.
        final List<FamilyInfo.FamilyBooksBean> books = new ArrayList<>();
        FamilyInfo familyInfo = (FamilyInfo) getIntent().getSerializableExtra("bean");
        if (familyInfo != null && familyInfo.getFamily_books() != null) {
            books.addAll(familyInfo.getFamily_books());
        }
        MyBaseAdapter<FamilyInfo.FamilyBooksBean> bookAdapter = new MyBaseAdapter<FamilyInfo.FamilyBooksBean>(context, books, R.layout.list_item_family_book) {
            @Override
            public void convert(MyViewHolder holder, FamilyInfo.FamilyBooksBean book, int position) {
                holder.setImageURI(R.id.riv_pic, book.getClass_picture())
                        .setText(R.id.tv_title, book.getClass_title());
            }
        };
        bookAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FamilyShareActivity.openBook(context, books.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(bookAdapter);
        // The grid and its heading are hidden when the extra is missing or has no books.
        rv.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_books).setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        getData();
    }

    private void getData() {
        VollayRequest.getFamilyClubInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                FamilysInfo familys = (FamilysInfo) info;
                // A null id is stored as empty, which reads as no family.
                familyId = familys.getId() == null ? "" : familys.getId();
                tvTitle.setText(familys.getFamily_title());
                tvContent.setText(familys.getFamily_description());
                if (TextUtils.isEmpty(familys.getCreate_time())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText("创建于 " + familys.getCreate_time());
                }
                members.clear();
                if (familys.getMembers() != null) {
                    members.addAll(familys.getMembers());
                }
                // Header picture: the owner's avatar if a member is flagged, otherwise the first
                // member's, and null with no members; if several are flagged, the last one wins.
                String head = members.isEmpty() ? null : members.get(0).getAvatar();
                for (FamilysInfo.MembersBean m : members) {
                    if (m.getIs_owner() == 1) {
                        head = m.getAvatar();
                    }
                }
                Utils.showImgUrl(context, head, rivHead);
                showMembers();
                // Leaving is offered only after a successful load.
                llExit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFiled(Object info) {
                // No family yet (or the load failed): only adding a member, which creates one, is offered.
                familyId = "";
                tvTitle.setText("还没有家庭");
                tvContent.setText("添加第一位家庭成员即可创建家庭");
                tvTime.setVisibility(View.GONE);
                members.clear();
                showMembers();
                llExit.setVisibility(View.GONE);
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private void showMembers() {
        // Example: three members show 家庭成员（3）, and it shows 0 after a failed load.
        tvNum.setText("家庭成员（" + members.size() + "）");
        memberAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.riv_head, R.id.tv_add, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.riv_head:
                // Renaming needs an existing family.
                if (!TextUtils.isEmpty(familyId)) {
                    showRename();
                }
                break;
            case R.id.tv_add:
                addMember();
                break;
            case R.id.tv_exit:
                // Without a family the exit button does nothing; it is also hidden in that state.
                if (TextUtils.isEmpty(familyId)) {
                    break;
                }
                final MessageDialog messageDialog = new MessageDialog(context, "确定退出家庭吗？", "退出", "取消");
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                        exitFamily();
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void showRename() {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        // Prefilled with the shown title, which after a failed load is the placeholder text.
        input.setText(tvTitle.getText());
        new AlertDialog.Builder(context)
                .setTitle("修改家庭名称")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = input.getText().toString().trim();
                        // A blank name only shows a toast; the AlertDialog's positive button still
                        // closes the dialog.
                        if (TextUtils.isEmpty(title)) {
                            Utils.showToast(context, "请输入家庭名称");
                        } else {
                            alter(TYPE_TITLE, title, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void addMember() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked here: exactly 11 characters after trimming, e.g.
        // "13800000000" passes and a 10-character entry is rejected.
        if (phone.length() != 11) {
            Utils.showToast(context, "请输入正确的手机号");
            return;
        }
        String name = etName.getText().toString().trim();
        // The success toast is built now from the optional name, or the phone when no name is
        // given, followed by 已加入家庭, e.g. 13800000000已加入家庭.
        alter(TYPE_ADD, phone, (TextUtils.isEmpty(name) ? phone : name) + "已加入家庭");
    }

    /**
     * Shared by rename and add. It sends familyId, the type and the content, and on success toasts
     * okText or the server message. It clears the add form only for adds, then reloads so the
     * header and member list show the change.
     */
    private void alter(final int type, String content, final String okText) {
        VollayRequest.alterFamilyInfo(familyId, type, content, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                Utils.showToast(context, okText != null ? okText : info.toString());
                if (type == TYPE_ADD) {
                    etName.setText("");
                    etPhone.setText("");
                }
                getData();
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private void exitFamily() {
        // Runs only after the MessageDialog confirmation; on success the screen closes instead of
        // reloading.
        VollayRequest.exitFamily(familyId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                Utils.showToast(context, info.toString());
                finish();
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
