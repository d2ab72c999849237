/*
 * Borrow request form for one book entry: init fills the title, description and image from the
 * SYInfo.ClassesBean given to the constructor and wires the submit button to doCommit. doCommit
 * checks name, phone and address in that order, stopping with a toast at the first failure, then
 * sends them with the book id through VollayRequest.commitBorrow. A successful reply is toasted
 * and closes the dialog; a failure whose text contains 非会员 closes it and opens DoHYDialog, and any
 * other failure is only toasted.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.SYInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

public class BorrowBookDialog extends Dialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private SYInfo.ClassesBean info;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;

    public interface ClickListenerInterface {
        void doTY();
    }

    /**
     * Only context and bean are kept; the bean supplies every value shown and the id sent on
     * submit.
     */
    public BorrowBookDialog(Context context, SYInfo.ClassesBean bean,String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.info=bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_borrow_book, null);
        setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title_book);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        Button submit = view.findViewById(R.id.submit);
        etName = view.findViewById(R.id.et_name);
        etPhone = view.findViewById(R.id.et_phone);
        etAddress = view.findViewById(R.id.et_address);

        tvTitle.setText(info.getTitle());
        tvDetail.setText(info.getDescription());
        Utils.showImgUrl(context,info.getImage(),ivPic);

        submit.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The dialog is 85 percent of the screen width and as tall as its content; on a 1000 px
        // wide screen lp.width is 850.
        lp.width = (int) (d.widthPixels * 0.85); // 宽度设置为屏幕的0.85
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Name and phone are trimmed before checking but address is not, so an address made only of
     * spaces passes the empty check.
     */
    private void doCommit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(context, "请输入姓名");
            return;
        }
        // The pattern needs exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more
        // digits; a number whose second digit is 2 or 6, or one with 10 digits, is rejected.
        if (TextUtils.isEmpty(phone) || !phone.matches("[1][345789]\\d{9}")) {
            Utils.showToast(context, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(context, "请输入地址");
            return;
        }

        VollayRequest.commitBorrow(info.getId(), name, phone, address, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                dismiss();
            }

            @Override
            public void onFiled(Object error) {
                // The failure text is matched by substring, so the membership dialog opens
                // whenever the message contains this marker anywhere.
                if(error.toString().contains("非会员")){
                    dismiss();
                    DoHYDialog doHYDialog = new DoHYDialog(context);
                    doHYDialog.show();

                }else{
                    Utils.showToast(context, error.toString());
                }


            }
        });

    }

    /**
     * Handles only the submit button; other ids fall through the switch with no effect.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.submit:
                    doCommit();
                    break;

            }

        }
    }
}
