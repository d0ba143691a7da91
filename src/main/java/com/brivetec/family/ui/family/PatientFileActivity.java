/*
 * Shows and edits one person's basic profile record, looked up by ID card number. initData sends
 * the ID card number to PatientFileRealize, and onEventMainThread copies the loaded PatientFile
 * into the form. Pickers and multi-select dialogs write their choices both into the on-screen
 * views and into the shared mPatientFile. On save, getEditTextData validates the form and copies
 * its text back into mPatientFile, which is then sent together with any new head photo. Address
 * options load lazily through EbcService, and a flag reopens the address picker once the data
 * arrives.
 */
package com.brivetec.family.ui.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.util.ImageUtils;
import assess.brivetec.com.library.util.DelimitedTextUtil;
import assess.brivetec.com.library.util.StringUtils;
import assess.brivetec.com.library.util.VerifyUtil;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.ServiceExecuteListener;
import com.brivetec.family.clicks.PatientFileClickHandler;
import com.brivetec.family.dialog.AddressPickerDialog;
import com.brivetec.family.dialog.MultiSelectDialog;
import com.brivetec.family.dialog.OptionPickerDialog;
import com.brivetec.family.dialog.PhotoChooseDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.Content;
import com.brivetec.family.model.PatientFile;
import com.brivetec.family.model.assess.AnswerInfo;
import com.brivetec.family.model.assess.SubjectInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.realize.member.PatientFileRealize;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.EbcData;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.view.ClearEditText;
import com.brivetec.family.view.CustomLinearLayout;
import com.brivetec.family.view.picker.OptionsPickerView;
import com.garsavan.sa.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人档案-基本信息
 */
public class PatientFileActivity extends BaseActivity implements MultiSelectDialog.ConfirmListener, ServiceExecuteListener {
    private ImageView mIvBack;
    private PatientFileClickHandler mPatientFileListener;
    private PatientFileRealize patientFileRealize;
    private TextView mTvSave;
    private TextView mTvNewAdd;
    /**
     * Fixed slots: 0 live address, 1 contact relationship, 2 education, 3 blood type, 4 marital
     * status, 5 live status, 6 income, 7 to 10 the four multi-select summaries (medical security,
     * economic sources, special support, entertainment); other methods rely on these indexes.
     */
    private TextView[] textViews = new TextView[11];
    private List<String> itemList = new ArrayList<>();
    private EditText et_detail_address;
    public OptionsPickerView pvOptionsEducation;
    public OptionsPickerView bloodTypeDialog;
    public OptionsPickerView mRelationshipTypeDialog;
    private List<String> bloodTypeList = new ArrayList<>();
    private List<String> mRelationshipTypeList = new ArrayList<>();
    private OptionPickerDialog mSelectStatusDialog;                           //选择状态弹框    (role|1:婚姻状态、2:居住状况、3:月收入)
    private TextView tv_card_id;
    public AddressPickerDialog addressSelectDialog;
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Set when the address picker is requested before address data has loaded, so
     * getAddressExecuteComplete knows to open it; show() clears it again.
     */
    private boolean isShowAddress = false;
    private RelativeLayout rl_select_education, rl_select_blood, rl_live_address, rl_relationship, rl_marital_status;
    private RelativeLayout rl_live_status, rl_income_level;//居住状况 ,月收入
    private RelativeLayout mRlHead;//头像
    private CustomLinearLayout cl_is_edit;
    private PhotoChooseDialog mTakePhotoQualification;//拍照
    /**
     * Holds only a photo picked in this session; it stays null when none was taken, and that value
     * is what savePatientFile passes to saveUpdate.
     */
    private Bitmap headBitmap = null;//头像
    private String mCustomerID = "";//客户id
    private String mHead = "";//头像存储地址
    private MultiSelectDialog mMultiSelectStatusDialog;                         //编辑医保／经济来源等     (0:医保、1:经济来源、2:特扶供养人员、3:娱乐及兴趣爱好)
    private ImageView iv_head;//头像
    private LinearLayout ll_medical_security, ll_economic_sources, ll_special_contribution_and_allowance, ll_entertainment;
    /**
     * Single working record shared by every picker callback, the load result and the save path; it
     * is replaced wholesale when the record is loaded.
     */
    public PatientFile mPatientFile = new PatientFile();
    private String mIdCard = "";//身份证号码

    /**
     * Slots: 0 name, 1 home phone, 2 social security number, 3 mobile, 4 religious faith, 5
     * contact name, 6 contact phone.
     */
    private ClearEditText[] clearEditText = new ClearEditText[7];

    private String customerId = "";//客户Id
    private TextView[] textViewRight = new TextView[4];
    @Override
    public void setContent() {
        setContentView(R.layout.activity_patient_file);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with the same colour used for the centre title text.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initData() {
        setCenterTitle("基本信息");
        patientFileRealize = new PatientFileRealize(this);
        setBrivetecRealize(patientFileRealize);
        // Built once here so that it exists and is already wired to this activity, although each
        // show* method for a multi-select field replaces it with a fresh instance.
        mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
        mMultiSelectStatusDialog.setCancelable(true);
        mMultiSelectStatusDialog.setConfirmListener(this);
        // Both extras are optional; when the bundle is missing, mCustomerID and mIdCard keep their
        // empty defaults.
        Bundle any = this.getIntent().getExtras();
        if (any != null) {
            mCustomerID = any.getString("CustomerId");
            mIdCard = any.getString("card");
        }
        // Uses mTvSave and cl_is_edit, so initUI must already have bound the views before this
        // runs.
        mTvSave.setVisibility(View.VISIBLE);
        //用于控制编辑（true）和非编辑(false)
        cl_is_edit.setBanClick(false);
        LoadingManager.getInstance().showLoading(this);
        // The ID card number is put into the realize's request map before getData, since that map
        // carries the lookup key; the loading dialog stays up until onEventMainThread handles
        // loadModelByIdCardUrl.
        getBrivetecRealize().getValue().put("IDCardNumber", mIdCard);
        getBrivetecRealize().getData();
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvSave = getId(R.id.tv_right_text);
        mTvSave.setText(getActivity().getString(R.string.text_save));
        mTvSave.setTextColor(getActivity().getResources().getColor(R.color.login_bottom_text_selected));

        // Looks up the same tv_right_text view as mTvSave, so both fields refer to one view and
        // the text, colour and click handler are applied to it twice.
        mTvNewAdd = getId(R.id.tv_right_text);
        mTvNewAdd.setText(getActivity().getString(R.string.text_save));
        mTvNewAdd.setTextColor(getActivity().getResources().getColor(R.color.login_bottom_text_selected));

        cl_is_edit = getId(R.id.cl_is_edit);
        mRlHead = getId(R.id.rl_head);
        iv_head = getId(R.id.iv_head);
        // The order of these lookups sets the array slots that getEditTextData and setMemberData
        // read back by index.
        clearEditText[0] = getId(R.id.et_name);
        clearEditText[1] = getId(R.id.et_home_phone);
        clearEditText[2] = getId(R.id.et_social_security_number);
        clearEditText[3] = getId(R.id.et_mobile);
        clearEditText[4] = getId(R.id.patient_base_info_text_zjxy);
        clearEditText[5] = getId(R.id.et_name_two);
        clearEditText[6] = getId(R.id.et_phone_two);
        textViews[2] = getId(R.id.et_education);
        textViews[3] = getId(R.id.et_blood_type);
        rl_select_education = getId(R.id.rl_select_education);
        rl_select_blood = getId(R.id.rl_select_blood);
        tv_card_id = getId(R.id.tv_card_id);
        rl_live_address = getId(R.id.rl_live_address);
        textViews[0] = getId(R.id.tv_live_address);
        et_detail_address = getId(R.id.et_detail_address);
        rl_relationship = getId(R.id.rl_relationship);
        textViews[1] = getId(R.id.tv_relationship);
        rl_marital_status = getId(R.id.rl_marital_status);
        textViews[4] = getId(R.id.tv_marital_status);
        rl_live_status = getId(R.id.rl_live_status);
        textViews[5] = getId(R.id.tv_live_status);
        rl_income_level = getId(R.id.rl_income_level);
        textViews[6] = getId(R.id.tv_income_level);
        ll_medical_security = getId(R.id.ll_medical_security);
        textViews[7] = getId(R.id.tv_medical_security);
        ll_economic_sources = getId(R.id.ll_economic_sources);
        textViews[8] = getId(R.id.tv_economic_sources);
        ll_special_contribution_and_allowance = getId(R.id.ll_special_contribution_and_allowance);
        textViews[9] = getId(R.id.tv_special_contribution_and_allowance);
        ll_entertainment = getId(R.id.ll_entertainment);
        textViews[10] = getId(R.id.tv_entertainment);

        textViewRight[0] = getId(R.id.tv_ynbzxs_right);
        textViewRight[1] = getId(R.id.tv_jjly_right);
        textViewRight[2] = getId(R.id.tv_tsgxjjt_right);
        textViewRight[3] = getId(R.id.tv_xxyl_right);

        // The pickers are built here, once, so their option lists are fixed for the life of the
        // activity.
        initDialog();//用于初始化文化程度弹框
        initBloodDialog();
        initRelationshipDialog();
    }

    @Override
    public void initEvent() {
        // A single click handler serves every tappable row; it calls back into the public show*
        // and savePatientFile methods of this activity.
        mPatientFileListener = new PatientFileClickHandler(this);
        setBrivetecListener(mPatientFileListener);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvSave.setOnClickListener(mPatientFileListener);
        mTvNewAdd.setOnClickListener(mPatientFileListener);
        mRlHead.setOnClickListener(mPatientFileListener);
        rl_live_address.setOnClickListener(mPatientFileListener);
        rl_select_education.setOnClickListener(mPatientFileListener);
        rl_select_blood.setOnClickListener(mPatientFileListener);
        rl_relationship.setOnClickListener(mPatientFileListener);
        rl_marital_status.setOnClickListener(mPatientFileListener);
        rl_live_status.setOnClickListener(mPatientFileListener);
        rl_income_level.setOnClickListener(mPatientFileListener);
        ll_medical_security.setOnClickListener(mPatientFileListener);
        ll_economic_sources.setOnClickListener(mPatientFileListener);
        ll_special_contribution_and_allowance.setOnClickListener(mPatientFileListener);
        ll_entertainment.setOnClickListener(mPatientFileListener);
    }

    private void initRelationshipDialog() {
        // The relationship picker only updates the displayed text; the value reaches mPatientFile
        // when save packs it into the contact string.
        mRelationshipTypeList = new EbcData().getRelationshipType();
        mRelationshipTypeDialog = new OptionsPickerView(getActivity());
        mRelationshipTypeDialog.setCancelable(true);
        mRelationshipTypeDialog.setPicker(mRelationshipTypeList);
        mRelationshipTypeDialog.setCyclic(false);
        mRelationshipTypeDialog.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the single-level list; the other two indexes are unused for a
                // one-column picker.
                textViews[1].setText(mRelationshipTypeList.get(options1));
            }
        });
    }

    private void initBloodDialog() {
        bloodTypeList = new EbcData().getBloodType();
        bloodTypeDialog = new OptionsPickerView(getActivity());
        bloodTypeDialog.setCancelable(true);
        bloodTypeDialog.setPicker(bloodTypeList);
        bloodTypeDialog.setCyclic(false);
        bloodTypeDialog.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                textViews[3].setText(bloodTypeList.get(options1));
                // Stored immediately, but getEditTextData also rewrites the blood type from
                // textViews[3] at save time.
                mPatientFile.setsBloodType(bloodTypeList.get(options1));
            }
        });
    }

    // 用于初始化文化程度弹框
    private void initDialog() {
        // getEditTextData recomputes both culture fields from the displayed label at save time, so
        // the values set in this listener are overwritten on save.
        itemList = new EbcData().getDegreeOfEducation();
        pvOptionsEducation = new OptionsPickerView(getActivity());
        pvOptionsEducation.setCancelable(true);
        pvOptionsEducation.setPicker(itemList);
        pvOptionsEducation.setCyclic(false);
        pvOptionsEducation.setDividerColor(getResources().getColor(R.color.navigation_bottom_view));
        pvOptionsEducation.setTextColorCenter(getResources().getColor(R.color.navigation_center_text_color)); //设置选中项文字颜色
        pvOptionsEducation.setTextColorOut(getResources().getColor(R.color.list_itease_secondary_color1));
        pvOptionsEducation.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                textViews[2].setText(itemList.get(options1));
                // getValue with type 1 maps a label such as "初中" to the code "JYCD_CZ".
                mPatientFile.setCultureName(getValue(itemList.get(options1), 1));
                mPatientFile.setCultureValue(itemList.get(options1));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 and 502 are the request codes passed to selectPicture from onGranted, for camera and
        // gallery respectively.
        switch (requestCode) {
            case 501:
                //拍照上传
                if (resultCode == RESULT_OK && ImageUtils.outputUri != null) {
                    // The camera writes to ImageUtils.outputUri, so that shared URI is resolved to
                    // a file path here.
                    String photoPath = ImageUtils.getFilePath(this, ImageUtils.outputUri);
                    headBitmap = ImageUtils.decodeSampledBitmap(photoPath);
                    // Phone cameras often record orientation in EXIF instead of rotating the
                    // pixels, so the decoded bitmap is rotated by that angle to keep the uploaded
                    // head image upright.
                    int del = ImageUtils.readExifRotation(photoPath);
                    headBitmap = ImageUtils.rotateBitmap(headBitmap, del);
                    GlideImageLoader.displayImageHead(this, photoPath, iv_head);
                }
                break;
            case 502:
                //选择相册上传
                if (data != null && data.getData() != null) {
                    try {
                        headBitmap = null;
                        // If loading throws IOException, headBitmap stays null from the line
                        // above, so no head image is uploaded, although Glide may still show the
                        // picked URI.
                        headBitmap = ImageUtils.loadBitmap(this, data.getData());
                        GlideImageLoader.displayImageHead(this, data.getData(), iv_head);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    // 用于返回编码
    private String getValue(String name, int type) {
        // Removes every ASCII letter and underscore before comparing, so a label carrying a code
        // prefix such as "JYCD_CZ初中" reduces to "初中".
        String value = name.replaceAll("[a-zA-Z]", "").replace("_", "").trim();
        // Only type 1 (education) has a mapping; an unmatched label, or any other type, returns
        // the cleaned string unchanged.
        if (type == 1) {
            if (value.equals("不识字"))
                return "JYCD_WM";
            else if (value.equals("小学及以下"))
                return "JYCD_XXJYX";
            else if (value.equals("初中"))
                return "JYCD_CZ";
            else if (value.equals("高中"))
                return "JYCD_GZ";
            else if (value.equals("大专"))
                return "JYCD_DZ";
            else if (value.equals("大学及以上"))
                return "JYCD_DXJYS";
        }
        return value;
    }

    //选取地址
    public void show() {
        // An empty first-level list means address data has not loaded yet.
        if (options1Items.size() > 0) {
            isShowAddress = false;
            // A new picker is built on each call so it uses the current option lists, which
            // getAddressExecuteComplete may have replaced.
            addressSelectDialog = new AddressPickerDialog(getActivity(), textViews[0], options1Items, options2Items, options3Items);
            addressSelectDialog.picker.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    setAddess(options1, option2, options3);
                }
            });
            // 未设置省份时默认选中四川省成都市武侯区
            addressSelectDialog.picker.setSelectOptions(
                    StringUtils.isBlank(mPatientFile.getLiveProvince()) ? ebcService.getProvinceIndex("四川省") : ebcService.getProvinceIndex(mPatientFile.getLiveProvince()),
                    StringUtils.isBlank(mPatientFile.getLiveProvince()) ? ebcService.getCityIndex("成都市") : ebcService.getCityIndex(mPatientFile.getLiveCity()),
                    StringUtils.isBlank(mPatientFile.getLiveProvince()) ? ebcService.getCountyIndex("武侯区") : ebcService.getCountyIndex(mPatientFile.getLiveArea()));
            // The keyboard is closed first so it does not cover the picker.
            StringUtils.hideKeyboard(getActivity());
            addressSelectDialog.show();
        } else {
            // Remembers the request; once loadAddressData finishes, getAddressExecuteComplete
            // calls show() again. If ebcService is still null, nothing happens until
            // ServiceExecuteComplete starts the load.
            isShowAddress = true;
            if (ebcService != null) {
                ebcService.loadAddressData();
            }
        }

    }

    //设置地址
    private void setAddess(int options1, int option2, int options3) {
        String address;
        // Chooses a format by which levels exist for the chosen province. For example, with both
        // city and county present the text is "Province City County" with single spaces, and all
        // three names and codes are stored.
        if (options2Items != null && options2Items.get(options1).size() > 0 && options3Items != null && options3Items.get(options1).get(option2).size() > 0) {
            address = options1Items.get(options1) + " " +
                    options2Items.get(options1).get(option2) +
                    " " + options3Items.get(options1).get(option2).get(options3);
            mPatientFile.setLiveProvince(options1Items.get(options1));
            mPatientFile.setLiveCity(options2Items.get(options1).get(option2));
            mPatientFile.setLiveArea(options3Items.get(options1).get(option2).get(options3));
            mPatientFile.setLiveProvinceCode(ebcService.getProvinceId(options1Items.get(options1)));
            mPatientFile.setLiveCityCode(ebcService.getCityId(options2Items.get(options1).get(option2)));
            mPatientFile.setLiveAreaCode(ebcService.getCountyId(options3Items.get(options1).get(option2).get(options3)));
            textViews[0].setText(address);
        } else if (options3Items != null && options3Items.get(options1).get(option2).size() > 0) {
            address = options1Items.get(options1) + "  " +
                    options3Items.get(options1).get(option2).get(options3);
            mPatientFile.setLiveProvince(options1Items.get(options1));
            mPatientFile.setLiveCity(" ");
            mPatientFile.setLiveArea(options3Items.get(options1).get(option2).get(options3));
            mPatientFile.setLiveProvinceCode(ebcService.getProvinceId(options1Items.get(options1)));
            mPatientFile.setLiveCityCode("");
            mPatientFile.setLiveAreaCode(ebcService.getCountyId(options3Items.get(options1).get(option2).get(options3)));
            textViews[0].setText(address);
        } else if (options2Items != null && options2Items.get(options1).size() > 0) {
            address = options1Items.get(options1) + " " +
                    options2Items.get(options1).get(option2) + "  ";
            mPatientFile.setLiveProvince(options1Items.get(options1));
            mPatientFile.setLiveCity(options2Items.get(options1).get(option2));
            mPatientFile.setLiveArea(" ");
            mPatientFile.setLiveProvinceCode(ebcService.getProvinceId(options1Items.get(options1)));
            mPatientFile.setLiveCityCode(ebcService.getCityId(options2Items.get(options1).get(option2)));
            mPatientFile.setLiveAreaCode("");
            textViews[0].setText(address);
        } else if (options1Items != null && options1Items.size() > 0) {
            address = options1Items.get(options1) + "    ";
            mPatientFile.setLiveProvince(options1Items.get(options1));
            mPatientFile.setLiveCity(" ");
            mPatientFile.setLiveArea(" ");
            mPatientFile.setLiveProvinceCode(ebcService.getProvinceId(options1Items.get(options1)));
            mPatientFile.setLiveCityCode("");
            mPatientFile.setLiveAreaCode("");
            textViews[0].setText(address);
        }

    }

    public void showEducationDialog() {
        // The keyboard is hidden first so it does not sit over the picker.
        StringUtils.hideKeyboard(getActivity());
        pvOptionsEducation.show();
    }

    /**
     * 婚姻状况
     */
    public void showMaritalStatus() {
        // Role 1 selects the marital-status option set, and the visible label and the stored value
        // come from the same Content item.
        mSelectStatusDialog = new OptionPickerDialog(this, 1);
        mSelectStatusDialog.setCancelable(true);
        mSelectStatusDialog.setOnItemSelectListener(new OptionPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemListener(List<Content> list, int location) {
                // Only the value goes into mPatientFile here; the name field is copied from
                // textViews[4] in getEditTextData at save time.
                textViews[4].setText(list.get(location).getContent());
                mPatientFile.setMarryValue(list.get(location).getValue());
            }
        });
        mSelectStatusDialog.show();
    }

    /**
     * 居住状况
     */
    public void showLiveStatus() {
        // Role 2 selects the live-status option set; as with marital status, the name is filled in
        // at save from textViews[5].
        mSelectStatusDialog = new OptionPickerDialog(this, 2);
        mSelectStatusDialog.setCancelable(true);
        mSelectStatusDialog.setOnItemSelectListener(new OptionPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemListener(List<Content> list, int location) {
                textViews[5].setText(list.get(location).getContent());
                mPatientFile.setLiveStatusValue(list.get(location).getValue());
            }
        });
        mSelectStatusDialog.show();
    }

    /**
     * 月收入
     */
    public void showIncomeLevel() {
        // Role 3 selects the monthly-income option set; the income name is filled in at save from
        // textViews[6].
        mSelectStatusDialog = new OptionPickerDialog(this, 3);
        mSelectStatusDialog.setCancelable(true);
        mSelectStatusDialog.setOnItemSelectListener(new OptionPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemListener(List<Content> list, int location) {
                textViews[6].setText(list.get(location).getContent());
                mPatientFile.setMonthlyIncomeValue(list.get(location).getValue());
            }
        });
        mSelectStatusDialog.show();
    }

    /**
     * 选择医保
     */
    public void showMedicalSecurity() {
        // The dialog opens only when an ID card number is known, either on the loaded record or
        // from the intent extra; otherwise the tap does nothing.
        if (!mPatientFile.getIDCardNumber().equals("") || !TextUtils.isEmpty(mIdCard)) {
            // A fresh dialog is built on each tap, so selections made in an earlier dialog do not
            // carry over.
            mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
            mMultiSelectStatusDialog.setCancelable(true);
            mMultiSelectStatusDialog.setConfirmListener(this);
            // The subject index, here 0, comes back as index in onConfirmListener and selects
            // which field and view get updated.
            mMultiSelectStatusDialog.setSubjectIndex(0);
            mMultiSelectStatusDialog.show();
        }
    }

    /**
     * 选择经济来源
     */
    public void showEconomicSources() {
        if (!mPatientFile.getIDCardNumber().equals("") || !TextUtils.isEmpty(mIdCard)) {
            mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
            mMultiSelectStatusDialog.setCancelable(true);
            mMultiSelectStatusDialog.setConfirmListener(this);
            mMultiSelectStatusDialog.setSubjectIndex(1);
            mMultiSelectStatusDialog.show();
        }
    }

    /**
     * 特扶供养人员
     */
    public void showSpecialContributionAndAllowance() {
        if (!mPatientFile.getIDCardNumber().equals("") || !TextUtils.isEmpty(mIdCard)) {
            mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
            mMultiSelectStatusDialog.setCancelable(true);
            mMultiSelectStatusDialog.setConfirmListener(this);
            mMultiSelectStatusDialog.setSubjectIndex(2);
            mMultiSelectStatusDialog.show();
        }
    }

    /**
     * 选择娱乐及兴趣爱好
     */
    public void showEntertainment() {
        if (!mPatientFile.getIDCardNumber().equals("") || !TextUtils.isEmpty(mIdCard)) {
            mMultiSelectStatusDialog = new MultiSelectDialog(this, new EbcData().getAllMultiSelect());
            mMultiSelectStatusDialog.setCancelable(true);
            mMultiSelectStatusDialog.setConfirmListener(this);
            mMultiSelectStatusDialog.setSubjectIndex(3);
            mMultiSelectStatusDialog.show();
        }
    }

    /**
     * 权限允许后，会调用此方法
     */
    @Override
    public void onGranted(ArrayList<PermissionEnum> permissionsGranted) {
        super.onGranted(permissionsGranted);
        // Runs only after the permission request succeeds, and the request codes chosen here are
        // the ones onActivityResult switches on.
        selectPicture(501, 502);
    }

    /**
     * 选择图片
     */
    private void selectPicture(final int actionCamera, final int actionLocal) {
        //拍照
        mTakePhotoQualification = new PhotoChooseDialog(this);
        // A new chooser is built on each call, and each option cancels it once the camera or
        // gallery has been launched.
        mTakePhotoQualification.setCancelable(true);
        mTakePhotoQualification.setOnPhotographListener(new PhotoChooseDialog.OnPhotographListener() {
            @Override
            public void onPhotographListener() {
                // The result comes back to onActivityResult with requestCode actionCamera, which
                // is 501.
                ImageUtils.openCamera(PatientFileActivity.this, actionCamera);
                mTakePhotoQualification.cancel();
            }
        });
        //选择相册
        mTakePhotoQualification.setOnChooseListener(new PhotoChooseDialog.OnChooseListener() {
            @Override
            public void onChooseListener() {
                ImageUtils.openGallery(PatientFileActivity.this, actionLocal);
                mTakePhotoQualification.cancel();
            }
        });
        mTakePhotoQualification.show();
    }

    /**
     * 多选回调
     *
     * @param subjectInfo 用户选择的问题
     */
    @Override
    public void onConfirmListener(SubjectInfo subjectInfo, int index) {
        // Scrolls the dialog's list to its last row before the answers are read.
        mMultiSelectStatusDialog.getListView().setSelection(mMultiSelectStatusDialog.getAdapter().getCount() - 1);
        String s = "";
        String s1 = "";
        // Collects the selected answers in list order: names go to s for display and values go to
        // s1 for storage. For example, selecting "A" (value 1) and "B" (value 3) gives s = "A,B"
        // and s1 = "1,3".
        for (int j = 0; j < subjectInfo.getAnswerInfoList().size(); j++) {
            AnswerInfo answerInfo = subjectInfo.getAnswerInfoList().get(j);
            if (answerInfo.isSelect()) {
                s1 += answerInfo.getAnswerValue() + ",";
                s += answerInfo.getAnswerName() + ",";
            }
        }
        // Each selected entry appends a trailing comma, and exactly one is cut from the end; with
        // no selection both strings stay empty.
        if (!TextUtils.isEmpty(s1) && s1.contains(","))
            s1 = s1.substring(0, s1.length() - 1);
        if (!TextUtils.isEmpty(s) && s.contains(","))
            s = s.substring(0, s.length() - 1);
        DBLog.d(TAG, "key： " + s1);
        DBLog.d(TAG, "value： " + s);
        // Index 0 to 3 map to textViews[7] to [10] and to the medical security, economic source,
        // special support and entertainment values. Any other index changes nothing.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            switch (index) {
                case 0:
                    textViews[7].setVisibility(View.VISIBLE);
                    textViews[7].setText(s);
                    mPatientFile.setBearThecostValues(s1);
                    break;
                case 1:
                    textViews[8].setVisibility(View.VISIBLE);
                    textViews[8].setText(s);
                    mPatientFile.setEconomicResourcesValues(s1);
                    break;
                case 2:
                    textViews[9].setVisibility(View.VISIBLE);
                    textViews[9].setText(s);
                    mPatientFile.setSpecialPeopleValue(s1);
                    break;
                case 3:
                    textViews[10].setVisibility(View.VISIBLE);
                    textViews[10].setText(s);
                    mPatientFile.setEntertainmentValue(s1);
                    break;
            }
        } else {
            // An empty selection hides the summary row and stores s1, which is empty here, so an
            // earlier choice is cleared.
            switch (index) {
                case 0:
                    textViews[7].setVisibility(View.GONE);
                    textViews[7].setText("");
                    mPatientFile.setBearThecostValues(s1);
                    break;
                case 1:
                    textViews[8].setVisibility(View.GONE);
                    textViews[8].setText("");
                    mPatientFile.setEconomicResourcesValues(s1);
                    break;
                case 2:
                    textViews[9].setVisibility(View.GONE);
                    textViews[9].setText("");
                    mPatientFile.setSpecialPeopleValue(s1);
                    break;
                case 3:
                    textViews[10].setVisibility(View.GONE);
                    textViews[10].setText("");
                    mPatientFile.setEntertainmentValue(s1);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending show() posted by getAddressExecuteComplete, so it cannot run on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Recycling frees the photo's pixel memory at once; the field is then nulled so nothing
        // reuses a recycled bitmap.
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
    }

    /**
     * 保存档案信息
     */
    public void savePatientFile() {
        // Saves only if validation passes; on failure getEditTextData has already shown a toast,
        // and nothing is sent.
        if (getEditTextData()) {
            patientFileRealize.saveUpdate(mPatientFile, headBitmap);
        }
    }

    private boolean getEditTextData() {
        // Every field is read from the views, so the text on screen at save time wins over values
        // that picker callbacks put into mPatientFile earlier.
        String customerName = clearEditText[0].getText().toString().trim();//姓名
        String textTwo = textViews[2].getText().toString().trim();//文化程度
        String bloodType = textViews[3].getText().toString().trim();//血型
        String phoneNumber = clearEditText[1].getText().toString().trim();//固定电话
        String sSocialSecurityNo = clearEditText[2].getText().toString().trim();//医保编码
        String mobile = clearEditText[3].getText().toString().trim();//手机号码
        String textThree = clearEditText[4].getText().toString().trim();//信仰
        String textFour = textViews[0].getText().toString().trim();//居住地址
        String textFive = et_detail_address.getText().toString().trim();//其他地址
        String li_name = textViews[1].getText().toString().trim();//联系人的 关系
        String li_name_one = clearEditText[5].getText().toString().trim();//联系人的 姓名
        String li_name_phone_two = clearEditText[6].getText().toString().trim();//电话;
        String marital_status = textViews[4].getText().toString().trim();//婚姻状态
        String live_status = textViews[5].getText().toString().trim();//居住状态
        String income_level = textViews[6].getText().toString().trim();//收入情况
        String medical_security = textViews[7].getText().toString().trim();//选择医保
        String economic_sources = textViews[8].getText().toString().trim();//选择经济来源
        String special_contribution_and_allowance = textViews[9].getText().toString().trim();//特扶供养人员
        String entertainment = textViews[10].getText().toString().trim();//娱乐及兴趣爱好
        // Name, live address and education are required, and they are checked in that order, so
        // only the first missing one is reported.
        if (StringUtils.isBlank(customerName)) {//姓名
            showToastMsg("请输入姓名");
            return false;
        }
        if (StringUtils.isBlank(textFour)) {//居住地址
            showToastMsg("请选择居住地址");
            return false;
        }
        if (StringUtils.isBlank(textTwo)) {//文化程度
            showToastMsg("请选择文化程度");
            return false;
        }
        // The mobile number is optional, and only a non-blank number must pass
        // VerifyUtil.isMobileNumber.
        if (!(StringUtils.isBlank(mobile)) && !(VerifyUtil.isMobileNumber(mobile))) {
            showToastMsg("请输入正确的手机号码");
            return false;
        }
        //获取性别  15位身份证号码：第7、8位为出生年份(两位数)，第9、10位为出生月份，第11、12位代表出生日期，第15位代表性别，奇数为男，偶数为女。
        // 18位身份证号码：第7、8、9、10位为出生年份(四位数)，第11、12位为出生月份，第13、14位代表出生日期，第17位代表性别，奇数为男，偶数为女。
        String gender = "";
        // Gender comes only from an 18-character ID: the 17th character (substring 16 to 17) is
        // parsed, an odd digit such as 7 gives "男" and an even one gives "女"; other lengths leave
        // gender empty.
        if (tv_card_id.getText().toString().trim().length() == 18) {
            gender = Integer.parseInt(tv_card_id.getText().toString().trim().substring(16, 17)) % 2 != 0 ? "男" : "女";
        }
        mPatientFile.setIDCardNumber(tv_card_id.getText().toString().trim());//身份证号码
        mPatientFile.setGenderName(gender.trim());                            //用户性别
        mPatientFile.setCustomerName(customerName.trim());                    //用户名字
        mPatientFile.setCustomerAge(StringUtils.getAgeFromIdCard(tv_card_id.getText().toString().trim()));//年龄
        mPatientFile.setPhoneNumber(phoneNumber.trim());                      //固定电话
        mPatientFile.setsBloodType(bloodType.trim());                         //血型
        mPatientFile.setSocialSecurityNo(sSocialSecurityNo.trim());           //医保编码
        // Packed as "name,relationship,phone"; setMemberData splits it back in the same order, and
        // empty parts still keep their commas, for example "Li,,".
        mPatientFile.setContactPeople(li_name_one.trim() + "," + li_name.trim() + "," + li_name_phone_two.trim());//联系人
        mPatientFile.setMobile(mobile.trim());                                //手机号码
        // Re-derives province, city and area from the displayed address and overrides what
        // setAddess stored. A one-part result leaves the earlier values unchanged.
        String[] strArray = textFour.split(" ");//拆分地址
        if (strArray != null) {
            // Two parts come from a "Province City  " address; the area is then stored as a single
            // space, as setAddess does.
            if (strArray.length == 2) {
                mPatientFile.setLiveProvince(strArray[0]);                    //省
                mPatientFile.setLiveCity(strArray[1]);                        //市
                mPatientFile.setLiveArea(" ");                                //区
            } else if (strArray.length == 3) {
                mPatientFile.setLiveProvince(strArray[0]);                    //省
                mPatientFile.setLiveCity(strArray[1]);                        //市
                mPatientFile.setLiveArea(strArray[2]);                        //区
            }
        }
        mPatientFile.setLiveAddress(textFive.trim());                         //详细地址
        // The education code is recomputed from the displayed label through getValue, so a label
        // loaded from the server maps to its code here.
        mPatientFile.setCultureValue(getValue(textTwo, 1).trim());            //文化程度(编码)
        mPatientFile.setCultureName(textTwo.trim());                          //文化程度
        mPatientFile.setReligiousFaith(textThree.trim());                     //宗教信仰
        mPatientFile.setMarryName(marital_status.trim());                     //婚姻状况
        mPatientFile.setLiveStatus(live_status.trim());                       //居住状况
        mPatientFile.setMonthlyIncome(income_level.trim());                   //收入情况
        mPatientFile.setBearThecost(medical_security.trim());                 //选择医保
        mPatientFile.setEconomicResources(economic_sources.trim());           //经济来源
        mPatientFile.setSpecialPeople(special_contribution_and_allowance.trim());//特扶供养人员
        mPatientFile.setEntertainment(entertainment.trim());                  //娱乐及兴趣爱好
        return true;
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        // Events are ignored when no realize is attached.
        if(getBrivetecRealize() != null){
            // The load result is read from patientFileRealize and not from the event, so the
            // realize must fill mPatientFile before it posts this message.
            if(event.whatS.equals(ApiEndpoints.loadModelByIdCardUrl)){
                LoadingManager.getInstance().dismissLoading();
                // Replaces the working record, so choices made before the load finished are
                // discarded.
                mPatientFile = patientFileRealize.mPatientFile;
                setMemberData(mPatientFile);
            }else if(ApiEndpoints.updateAccountClientUrl.equals(event.whatS)){
                if(event.isSucceed){
                    // A non-empty customer id means the activity was opened for an existing
                    // customer, so a 2110 message is broadcast for other screens. Otherwise every
                    // InputCardActivity in the stack is closed. This activity finishes only when
                    // the update succeeded.
                    if (!mCustomerID.equals("")) {
                        UIMessage message = new UIMessage();
                        message.whatI = 2110;
                        EventBus.getDefault().post(message);
                    } else {
                        ActivityStackManager.getInstance(this).finishActivitiesOfClass(InputCardActivity.class);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void ServiceExecuteComplete(EbcService ebcService) {
        // Address loading starts as soon as the service is ready, so the picker usually opens
        // without a wait.
        ebcService.loadAddressData();
    }

    @Override
    public void getAddressExecuteComplete(Object object) {
        // Expects a map with the three option levels under fixed keys; the nested lists line up by
        // index (province, then city, then county).
        Map<String, Object> stringObjectMap = (Map<String, Object>) object;
        options3Items = (List<List<List<String>>>) stringObjectMap.get("options3Items");
        options2Items = (List<List<String>>) stringObjectMap.get("options2Items");
        options1Items = (List<String>) stringObjectMap.get("options1Items");
        // show() touches views and dialogs, so it is posted through mHandler instead of being
        // called directly, and it runs only when a picker request is still pending.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isShowAddress) {
                    show();
                }
            }
        });
    }

    /**
     * 给页面赋值
     */
    private void setMemberData(PatientFile patientFile) {
        //已有客户或姓名时，姓名不可编辑
        if (!mCustomerID.equals("") || !TextUtils.isEmpty(patientFile.getCustomerName().trim())) {
            // The name is locked once a customer id exists or the record already has a name; the
            // clear icon is also removed so the text cannot be wiped.
            clearEditText[0].setEnabled(false);
            clearEditText[0].setFocusable(true);
            clearEditText[0].setdRight(null);

        }
        //身份证号码
        tv_card_id.setText(!mIdCard.equals("") ? mIdCard : patientFile.getIDCardNumber().trim());
        // mHead keeps the stored head image address, and Glide shows it until a new photo replaces
        // it.
        mHead = patientFile.getHeaderImage().trim();
        //用户头像
        GlideImageLoader.displayImageHead(this, mHead, iv_head);
        //姓名
        clearEditText[0].setText(patientFile.getCustomerName().trim());
        //手机号码
        clearEditText[3].setText(patientFile.getMobile().trim());
        //医保编码
        clearEditText[2].setText(patientFile.getSocialSecurityNo().trim());
        //宗教信仰
        clearEditText[4].setText(patientFile.getReligiousFaith().trim());
        //固定电话
        clearEditText[1].setText(patientFile.getPhoneNumber().trim());
        //文化程度
        textViews[2].setText(patientFile.getCultureName().trim());
        //居住地址
        textViews[0].setText((patientFile.getLiveProvince().trim())
                + " " + (patientFile.getLiveCity().trim()) + " " + (patientFile.getLiveArea().trim()));

        //详细地址
        et_detail_address.setText(patientFile.getLiveAddress().trim());
        //血型
        textViews[3].setText(patientFile.getsBloodType().trim());
        //联系人Contact
        String ContactPeople = patientFile.getContactPeople().trim();

        // split with limit -1 keeps empty parts, so "Li,,123" still gives three parts; any other
        // count leaves the contact fields blank.
        if (!TextUtils.isEmpty(ContactPeople)) {
            String[] split = ContactPeople.split(",", -1);
            if (split.length == 3) {
                clearEditText[5].setText(split[0]);
                textViews[1].setText(split[1]);
                clearEditText[6].setText(split[2]);
            }
        }

        //婚姻状况
        textViews[4].setText(patientFile.getMarryName().trim());
        //居住状况
        textViews[5].setText(patientFile.getLiveStatus().trim());
        //月收入
        textViews[6].setText(patientFile.getMonthlyIncome().trim());

        //选择医保
        if (!TextUtils.isEmpty(patientFile.getBearThecost())) {
            // Summary rows stay hidden unless the record has text for them, matching how
            // onConfirmListener hides a row when its selection is empty.
            textViews[7].setVisibility(View.VISIBLE);
            textViews[7].setText(DelimitedTextUtil.formatDelimited(patientFile.getBearThecost().trim(), ","));
        }

        //经济来源
        if (!TextUtils.isEmpty(patientFile.getEconomicResources())) {
            textViews[8].setVisibility(View.VISIBLE);
            textViews[8].setText(DelimitedTextUtil.formatDelimited(patientFile.getEconomicResources().trim(), ","));
        }
        //特扶供养人员
        if (!TextUtils.isEmpty(patientFile.getSpecialPeople())) {
            textViews[9].setVisibility(View.VISIBLE);
            textViews[9].setText(DelimitedTextUtil.formatDelimited(patientFile.getSpecialPeople().trim(), ","));
        }

        //娱乐及兴趣爱好
        if (!TextUtils.isEmpty(patientFile.getEntertainment())) {
            textViews[10].setVisibility(View.VISIBLE);
            textViews[10].setText(DelimitedTextUtil.formatDelimited(patientFile.getEntertainment().trim(), ","));
        }

    }
}
