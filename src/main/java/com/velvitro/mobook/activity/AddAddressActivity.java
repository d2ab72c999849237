/*
 * Collects a consignee, an 11-character phone, a region and a street address, then sends them with
 * VollayRequest.saveAddress. When an existing address is passed in, doFlow prefills the fields and
 * its id; otherwise an empty id is sent. Tapping the region row loads the region tree once through
 * getAreas and caches it in areas. It then walks a chain of pickers, province to city to county,
 * and each level stops early through setRegion when the chosen node has no children. province,
 * city and county are state shared between doFlow, setRegion and doSave.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.entity.AreasBean;
import com.velvitro.mobook.entity.CityPickerBean;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a delivery address, or edits the one passed as "bean" (AddressListInfo). The region is
 * picked province → city → county from the server's region tree. AddressListActivity reloads in
 * onResume.
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    private Dialog dialog;

    /**
     * Empty for a new address. doFlow copies the passed address's id here, and doSave sends it
     * unchanged.
     */
    private String id = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Region tree cached after the first good load. Null means not loaded yet or the last load
     * failed, and the next tap on tv_ssq then fetches again.
     */
    private List<AreasBean> areas;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void doFlow() {
        AddressListInfo info = (AddressListInfo) getIntent().getSerializableExtra("bean");
        Utils.setTitleStyle(titleView, info == null ? "新增收货地址" : "编辑收货地址", this);
        if (info != null) {
            // Null parts become "", so the joined region text never reads "null" and doSave's
            // emptiness check on province works.
            id = info.getId() == null ? "" : info.getId();
            province = nonNull(info.getProvince());
            city = nonNull(info.getCity());
            county = nonNull(info.getCounty());
            etName.setText(info.getName());
            etPhone.setText(info.getPhone());
            etAddress.setText(info.getAddress());
            tvSSQ.setText(province + city + county);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void getAreas() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getAllSSQ(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                // data is the area list itself, or an object holding it under "areas".
                String data = info == null ? "" : info.toString().trim();
                // Any parse error is handled like an empty result below, so a malformed response
                // ends in the failure toast rather than an exception.
                try {
                    if (data.startsWith("[")) {
                        areas = new Gson().fromJson(data, new TypeToken<List<AreasBean>>() {
                        }.getType());
                    } else {
                        // For the object form, only the areas field of the parsed
                        // CityPickerBean.DataBean is kept.
                        areas = new Gson().fromJson(data, CityPickerBean.DataBean.class).areas;
                    }
                } catch (Exception e) {
                    areas = null;
                }
                // An empty list is also reset to null, so the next tap retries the request instead
                // of opening an empty picker.
                if (areas == null || areas.isEmpty()) {
                    areas = null;
                    Utils.showToast(context, "获取地区失败");
                } else {
                    showProvince();
                }
            }

            @Override
            public void onFiled(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                // The loading dialog is closed first on both paths; the failure text is handed to
                // Utils.needLogin with this context.
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    /**
     * All three levels share this picker setup and differ only in title and listener.
     */
    private OptionsPickerView buildPicker(String title, OptionsPickerView.OnOptionsSelectListener listener) {
        return new OptionsPickerView.Builder(context, listener).setTitleText(title).build();
    }

    private void showProvince() {
        List<String> names = new ArrayList<>();
        // Rows are added in the order of areas, so options1 in the listener is a direct index into
        // areas.
        for (AreasBean a : areas) {
            names.add(a.name);
        }
        OptionsPickerView picker = buildPicker("选择省份", new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                AreasBean p = areas.get(options1);
                // A province without cities completes the choice at once. For example, picking
                // such a province sets tvSSQ to just its name, with city and county empty.
                if (p.children == null || p.children.isEmpty()) {
                    setRegion(p.name, "", "");
                } else {
                    showCity(p);
                }
            }
        });
        picker.setPicker(names);
        picker.show();
    }

    /**
     * p is final so the listener can still read p.children when a city is chosen; options1 indexes
     * p.children in the same order as names.
     */
    private void showCity(final AreasBean p) {
        List<String> names = new ArrayList<>();
        for (AreasBean.ChildrenBeanX c : p.children) {
            names.add(c.name);
        }
        OptionsPickerView picker = buildPicker("选择城市", new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                AreasBean.ChildrenBeanX c = p.children.get(options1);
                if (c.children == null || c.children.isEmpty()) {
                    setRegion(p.name, c.name, "");
                } else {
                    showCounty(p, c);
                }
            }
        });
        picker.setPicker(names);
        picker.show();
    }

    /**
     * The listener reads the county from c.children by the same index used to build names, so the
     * row and the stored name match.
     */
    private void showCounty(final AreasBean p, final AreasBean.ChildrenBeanX c) {
        List<String> names = new ArrayList<>();
        for (AreasBean.ChildrenBeanX.ChildrenBean d : c.children) {
            names.add(d.name);
        }
        OptionsPickerView picker = buildPicker("选择区县", new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a county always ends the chain; p and c, captured from the earlier
                // pickers, give the full three-level path.
                setRegion(p.name, c.name, c.children.get(options1).name);
            }
        });
        picker.setPicker(names);
        picker.show();
    }

    /**
     * All three parts are overwritten, so picking a new province clears any earlier city and
     * county. tvSSQ shows the parts joined with no separator.
     */
    private void setRegion(String p, String c, String d) {
        province = nonNull(p);
        city = nonNull(c);
        county = nonNull(d);
        tvSSQ.setText(province + city + county);
    }

    private void doSave() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(context, "请输入收货人");
            return;
        }
        // Only the length is checked here. Trimmed input of exactly 11 characters passes; anything
        // shorter or longer is rejected.
        if (phone.length() != 11) {
            Utils.showToast(context, "请输入正确的手机号码");
            return;
        }
        // Only province is required. city and county may stay empty when the tree had no deeper
        // level under the choice.
        if (TextUtils.isEmpty(province)) {
            Utils.showToast(context, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(context, "请输入详细地址");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "保存中...");
        VollayRequest.saveAddress(id, name, phone, province, city, county, address, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                // The success payload's text is shown as the toast before the screen closes.
                Utils.showToast(context, info.toString());
                finish();
            }

            @Override
            public void onFiled(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    @OnClick({R.id.tv_ssq, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ssq:
                // Hides the keyboard tied to etName before any picker or loading dialog opens.
                Utils.hideSoftInput(etName);
                // The first tap, or a tap after a failed load, goes to the network; later taps
                // reuse the cached tree.
                if (areas == null) {
                    getAreas();
                } else {
                    showProvince();
                }
                break;
            case R.id.btn_save:
                doSave();
                break;
        }
    }
}
