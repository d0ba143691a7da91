/*
 * Shows one doctor's diagnosis, read as a serialized DiagnoseInfo from the fragment arguments
 * under "intent_value". setValue runs from initData and again on every onResume, and fills the
 * views only when initUI has bound them and the info is present. The text block shows the
 * diagnosis or, while it is empty, a centered waiting hint, and the doctor line joins title and
 * department.
 */
package com.brivetec.family.ui.cga;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.model.assess.DiagnoseInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

public class DiagnoseFragment extends BaseFragment {

    private TextView fragment_diagnose_content;
    private TextView fragment_diagnose_submit;
    private EaseImageView iv_doctor_image;
    private TextView tv_doctor_name;
    private TextView tv_doctor_position_major;
    private TextView tv_doctor_hospital_name;
    private TextView tv_be_doctor_good_at;
    private DiagnoseInfo diagnoseInfo;

    public DiagnoseFragment() {
    }

    /**
     * Whatever is stored here is replaced by setValue, which reads the info from the arguments.
     */
    @SuppressLint("ValidFragment")
    public DiagnoseFragment(DiagnoseInfo diagnoseInfo) {
        this.diagnoseInfo = diagnoseInfo;
    }

    private void value() {
        // Empty content means no diagnosis yet, so the box centers a hint instead of showing text.
        if(diagnoseInfo.getDiagnoseContent().equals("")){
            fragment_diagnose_content.setGravity(Gravity.CENTER);
            fragment_diagnose_content.setHint(getString(R.string.await_doctor_diagnose));
        }else{
            fragment_diagnose_content.setGravity(Gravity.NO_GRAVITY);
            fragment_diagnose_content.setText(diagnoseInfo.getDiagnoseContent());
        }
        // The gender name is compared with a string resource to choose between the man and woman
        // circular head loaders for the same image URL.
        if(diagnoseInfo.getGenderName().equals(getString(R.string.text_gender_name))){
            GlideImageLoader.displayCircleManHead(diagnoseInfo.getHeadImageUrl(), iv_doctor_image);
        }else{
            GlideImageLoader.displayCircleWomanHead(diagnoseInfo.getHeadImageUrl(), iv_doctor_image);
        }
        tv_doctor_name.setText(diagnoseInfo.getDoctorName());

        // Title plus second department when that is set, else the title alone when the first
        // department is empty, else title plus first department; e.g. title "T" with departments
        // "" and "D1" gives "T • D1".
        String doctor_des = "";
        if(!diagnoseInfo.getDepartmentTwo().equals("")){
            doctor_des = diagnoseInfo.getProfessionalTitle()+" • "+diagnoseInfo.getDepartmentTwo();
        }else if(diagnoseInfo.getDepartmentOne().equals("")){
            doctor_des = diagnoseInfo.getProfessionalTitle();
        }else{
            doctor_des = diagnoseInfo.getProfessionalTitle()+" • "+diagnoseInfo.getDepartmentOne();
        }
        tv_doctor_position_major.setText(doctor_des);
        // This view shows the diagnose_time label followed by the date from getNyrDiagnoseTime.
        tv_doctor_hospital_name.setText(getString(R.string.diagnose_time)+diagnoseInfo.getNyrDiagnoseTime());
    }

    @Override
    public void initData() {
        setValue();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initUI() {
        fragment_diagnose_content = getId(R.id.fragment_diagnose_content);
        fragment_diagnose_submit = getId(R.id.fragment_diagnose_submit);
        iv_doctor_image = getId(R.id.iv_doctor_image);
        tv_doctor_name = getId(R.id.tv_doctor_name);
        tv_doctor_position_major = getId(R.id.tv_doctor_position_major);
        tv_doctor_hospital_name = getId(R.id.tv_doctor_hospital_name);
        tv_be_doctor_good_at = getId(R.id.tv_be_doctor_good_at);
        // The "good at" line is hidden on this screen.
        tv_be_doctor_good_at.setVisibility(View.GONE);
    }

    @Override
    public void onEventMainThread(UIMessage text) {
        super.onEventMainThread(text);
        // Every UI message also hides the shared loading dialog after the base handling.
        LoadingManager.getInstance().dismissLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diagnose, null);
    }

    public void setValue(){
        // Needs arguments to have been set; with none, getArguments() returns null and this call
        // throws.
        diagnoseInfo = (DiagnoseInfo) getArguments().getSerializable("intent_value");
        // The view check skips filling while initUI has not yet run.
        if(diagnoseInfo!=null&&fragment_diagnose_content!=null)
            value();
    }

    @Override
    public void onResume() {
        super.onResume();
        setValue();
    }
}
