/*
 * Bottom sheet form for event registration that collects the fields and hands them to doBM after
 * checking them. The setters for the address requirement, the chosen address and the submitting
 * state may be called before or after show. Each stores its value and reapplies it through
 * showAddress or showSubmitting, which do nothing until onCreate has found the views. Submitting
 * never closes the sheet, so the caller uses setSubmitting and dismiss while its request runs.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.AddressListInfo;

/**
 * Event registration form: name, phone (pre-filled with the user's number), job and unit, a
 * delivery address when the event needs one (picked through setChooseAddress's callback), and
 * the points deduction offered by the chosen ticket. 提交 checks the required fields and calls
 * doBM; while submitting the button is disabled.
 */
public class WriteBMInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String userMobile;
    /**
     * The deduction amount as text. Together with useIntergerText it decides whether the points
     * checkbox appears and what it says.
     */
    private String useInterger;
    private String useIntergerText;
    private boolean addressRequired;
    /**
     * While true, the submit button is disabled and onClick ignores submit taps, which blocks a
     * second doBM.
     */
    private boolean submitting;
    /**
     * Set only through setSelectedAddress. It is read both by the form check and by getAddressId,
     * because doBM does not carry the address.
     */
    private AddressListInfo address;
    private Runnable chooseAddress;
    private ClickListenerInterface clickListenerInterface;

    private EditText etName;
    private EditText etPhone;
    private EditText etJob;
    private EditText etUnit;
    private TextView tvAddress;
    private CheckBox cbUseJF;
    private TextView tvSubmit;

    public interface ClickListenerInterface {
        void doBM(String name, String phone, String jobNum, String unitName, boolean isUseInterger);
    }

    public WriteBMInfoDialog(Context context, String userMobile, String useInterger, String useIntergerText) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.userMobile = userMobile;
        this.useInterger = useInterger;
        this.useIntergerText = useIntergerText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_write_bm_dialog, null);
        setContentView(view);
        etName = view.findViewById(R.id.et_name);
        etPhone = view.findViewById(R.id.et_phone);
        etJob = view.findViewById(R.id.et_job);
        etUnit = view.findViewById(R.id.et_unit);
        tvAddress = view.findViewById(R.id.tv_address);
        cbUseJF = view.findViewById(R.id.cb_use_jf);
        tvSubmit = view.findViewById(R.id.tv_submit);

        etPhone.setText(userMobile);
        // Null, empty or zero amounts such as "0" or "0.00" hide the checkbox. Text that cannot be
        // parsed, such as "abc", counts as non-zero and shows it.
        boolean canDeduct = !TextUtils.isEmpty(useInterger) && !isZero(useInterger);
        cbUseJF.setVisibility(canDeduct ? View.VISIBLE : View.GONE);
        // A non-empty useIntergerText is used as given. Otherwise, for example, "5" becomes
        // "使用积分抵扣5元".
        cbUseJF.setText(TextUtils.isEmpty(useIntergerText) ? "使用积分抵扣" + useInterger + "元" : useIntergerText);
        tvAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        // These calls apply any address or submitting state that was set before the views existed.
        showAddress();
        showSubmitting();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setAddressRequired(boolean addressRequired) {
        this.addressRequired = addressRequired;
        showAddress();
    }

    /**
     * Called when the address row is tapped (the caller opens its address picker).
     */
    public void setChooseAddress(Runnable chooseAddress) {
        this.chooseAddress = chooseAddress;
    }

    public void setSelectedAddress(AddressListInfo address) {
        this.address = address;
        showAddress();
    }

    /**
     * Id of the chosen delivery address, "" when there is none.
     */
    public String getAddressId() {
        // A chosen address whose id is null also yields "", so callers never receive null.
        return address == null || address.getId() == null ? "" : address.getId();
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        showSubmitting();
    }

    private void showAddress() {
        if (tvAddress == null) {
            return;
        }
        tvAddress.setVisibility(addressRequired ? View.VISIBLE : View.GONE);
        if (address == null) {
            tvAddress.setText("");
        } else {
            // The text is the name, two spaces and the phone, then a second line with province,
            // city, county and street joined without separators. Missing parts become "" instead
            // of "null".
            tvAddress.setText(address.getName() + "  " + address.getPhone() + "\n"
                    + nonNull(address.getProvince()) + nonNull(address.getCity()) + nonNull(address.getCounty()) + nonNull(address.getAddress()));
        }
    }

    private void showSubmitting() {
        if (tvSubmit == null) {
            return;
        }
        tvSubmit.setEnabled(!submitting);
        tvSubmit.setText(submitting ? "提交中..." : "提交");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_address) {
            if (chooseAddress != null) {
                chooseAddress.run();
            }
        } else if (id == R.id.tv_submit && !submitting) {
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            // Checks run in order and stop at the first failure: name, then phone, then the
            // address when one is required. Job and unit are optional and may be empty.
            if (TextUtils.isEmpty(name)) {
                Utils.showToast(context, "请输入姓名");
            } else if (TextUtils.isEmpty(phone)) {
                Utils.showToast(context, "请输入手机号");
            } else if (addressRequired && address == null) {
                Utils.showToast(context, "请选择收货地址");
            } else if (clickListenerInterface != null) {
                // The deduction flag is true only when the checkbox is both shown and checked, so
                // a hidden checkbox's state never counts.
                clickListenerInterface.doBM(name, phone, etJob.getText().toString().trim(),
                        etUnit.getText().toString().trim(), cbUseJF.getVisibility() == View.VISIBLE && cbUseJF.isChecked());
            }
        }
    }

    /**
     * Only a value that parses to zero counts as zero. Parse failures return false.
     */
    private static boolean isZero(String value) {
        try {
            return Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
