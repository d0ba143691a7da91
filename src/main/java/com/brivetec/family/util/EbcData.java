/*
 * Supplies the fixed option sets for an assessment form in several shapes. One shape is maps
 * holding a title, a radio-or-checkbox type and a list of labels, collected in ebcDataList. The
 * others are plain label lists, Content items, and SubjectInfo groups whose AnswerInfo entries
 * pair a code with a label. The no-argument constructor calls nine map builders in a fixed order,
 * so the list's order is the constructor's order; the String constructor leaves the list empty.
 * Each builder both appends to the shared list and returns its map, so calling one again adds a
 * second entry. keyValue fills listValue with the code-to-label pairs that getSubject uses, and
 * getCGATempModel turns a MedicalRecord into name/value rows.
 */
package com.brivetec.family.util;

import android.content.Context;

import com.brivetec.family.model.Content;
import com.brivetec.family.model.TempModel;
import com.brivetec.family.model.assess.AnswerInfo;
import com.brivetec.family.model.assess.MedicalRecord;
import com.brivetec.family.model.assess.SubjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加ebc数据用map保存
 *
 *
 * <p/>
 * ebctitle的值为题头
 * ebcType的值为radioButton或者checkbox
 * ebcList的值表示需要显示的数据
 */
public class EbcData {
    /**
     * Ordered list of option maps. getBaseInfo and every get...Data builder append one map here,
     * keyed by the EBCDATA constants below. Position in this list is the only link between an
     * entry and the builder that made it.
     */
    private List<Map<String, Object>> ebcDataList = new ArrayList<Map<String, Object>>();
    /**
     * Values stored under EBCDATATYPE. Compare against these constants rather than retyped
     * strings, since the values differ in letter case from the key names.
     */
    public static final String EBCDATATYPE_RADIO = "ebcdatatype_Radio";
    public static final String EBCDATATYPE_CHECKBOX = "ebcdatatype_checkBox";
    /**
     * Map keys. EBCDATALIST maps to a List<String> of labels, EBCDATATYPE to one of the two type
     * constants above, and EBCDATATITLE to the heading string.
     */
    public static final String EBCDATALIST = "ebcList";
    /**
     * Key for a second label list. Only getCultureData sets it, so every other map in ebcDataList
     * returns null for this key.
     */
    public static final String EBCDATALISTTWO = "ebcListT_two";
    public static final String EBCDATATYPE = "ebcType";
    public static final String EBCDATATITLE = "ebctitle";

    public static final String RESULT = "result";

    /**
     * Static flags, so one value is shared by every EbcData instance. Nothing in this class reads
     * or sets them, so unless outside code assigns them they keep Java's default of false.
     */
    public static boolean isAccomplish;
    public static boolean isSave;

    /**
     * 选项值与显示文字的对照表，由keyValue()填充
     */
    public Map<String, String> listValue = new HashMap<>();

    /**
     * Builds the maps in this order: culture, base info, marriage, living, economics, monthly
     * income, payment type, recreation, benefit. After construction, index 0 is the culture map,
     * index 1 is the empty base-info map and index 8 is the benefit map. Any code that reads
     * ebcDataList by position breaks if this order changes.
     */
    public EbcData() {
        getCultureData();
        getBaseInfo();//获取医疗评估基础信息
        getMarriageData();
        getdwellData();
        getEconomicsData();
        getMonthlyData();
        getPayTypeData();
        getRecreationData();
        // This is the last step, so listValue is still empty when the constructor returns;
        // keyValue has to be called separately before lookups.
        getBenefitData();
    }

    /**
     * 不填充任何ebc数据
     */
    public EbcData(String s) {
    }

    /**
     * Returns the list object itself, not a copy, so a caller's additions or removals change this
     * instance's list.
     */
    public List<Map<String, Object>> getEbcDataList() {
        return ebcDataList;
    }

    /**
     * 基本信息
     */
    public Map<String, Object> getBaseInfo() {
        // Base-info entry: radio type and a title, but no options.
        Map<String, Object> stringObjectMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        // The empty list is still stored. As a result, every map in ebcDataList has a non-null
        // List under EBCDATALIST, and a reader can iterate it without a null check.
        stringObjectMap.put(EBCDATALIST, list);
        stringObjectMap.put(EBCDATATYPE, EBCDATATYPE_RADIO);
        stringObjectMap.put(EBCDATATITLE, "基本信息");
        // Appending on every call means a second call after construction leaves two base-info maps
        // in ebcDataList. The same holds for every get...Data builder below.
        ebcDataList.add(stringObjectMap);
        return stringObjectMap;
    }

    /**
     * 获取血型
     */
    public List<String> getBloodType() {
        // A fresh list is built on each call and is not added to ebcDataList, so a caller that
        // changes it affects neither other calls nor this instance.
        List<String> bloodType = new ArrayList<>();
        bloodType.add("A型");
        bloodType.add("B型");
        bloodType.add("AB型");
        bloodType.add("O型");
        return bloodType;
    }

    /**
     * 获取麻醉方式
     */
    public List<String> getAnesthesiaMode() {
        // Four anesthesia labels in fixed order, so an index from 0 to 3 saved by a caller maps
        // back to the same label on the next call.
        List<String> anesthesiaMode = new ArrayList<>();
        anesthesiaMode.add("全身麻醉");
        anesthesiaMode.add("椎管内麻醉");
        anesthesiaMode.add("区域麻醉");
        anesthesiaMode.add("局部麻醉");
        return anesthesiaMode;
    }

    /**
     * 获取与本人关系
     */
    public List<String> getRelationshipType() {
        // Four relationship labels, with 其他 last; built per call, like the other List<String>
        // getters.
        List<String> relationshipType = new ArrayList<>();
        relationshipType.add("配偶");
        relationshipType.add("子女");
        relationshipType.add("亲属");
        relationshipType.add("其它");
        return relationshipType;
    }

    /**
     * Static, so it needs no EbcData instance. A null record yields an empty list, never null.
     * Otherwise the result is eleven TempModel rows in the order below, each pairing a fixed
     * heading with the matching getter's result, passed through unchanged even when that result is
     * null or empty.
     */
    public static List<TempModel> getCGATempModel(MedicalRecord mMedicalRecord){
        List<TempModel> cgaTemp = new ArrayList<>();
        if(mMedicalRecord!=null) {

            TempModel temp1 = new TempModel();
            temp1.setName("目前患病");
            temp1.setValue(mMedicalRecord.getsNowIllnessText());
            cgaTemp.add(temp1);

            TempModel temp2 = new TempModel();
            temp2.setName("目前用药");
            temp2.setValue(mMedicalRecord.getsHasEatMedicineText());
            cgaTemp.add(temp2);

            TempModel temp3 = new TempModel();
            temp3.setName("过敏史");
            temp3.setValue(mMedicalRecord.getsAllergyHistoryText());
            cgaTemp.add(temp3);

            TempModel temp4 = new TempModel();
            temp4.setName("手术史");
            temp4.setValue(mMedicalRecord.getsOperationHistoryText());
            cgaTemp.add(temp4);

            TempModel temp5 = new TempModel();
            temp5.setName("传染病史");
            temp5.setValue(mMedicalRecord.getsInfectionHistoryText());
            cgaTemp.add(temp5);

            TempModel temp6 = new TempModel();
            temp6.setName("疫苗接种史");
            temp6.setValue(mMedicalRecord.getsVaccinationHistoryText());
            cgaTemp.add(temp6);

            TempModel temp7 = new TempModel();
            temp7.setName("疾病史");
            temp7.setValue(mMedicalRecord.getsIllnessHistoryText());
            cgaTemp.add(temp7);

            TempModel temp8 = new TempModel();
            temp8.setName("外伤史");
            temp8.setValue(mMedicalRecord.getsTraumaHistoryText());
            cgaTemp.add(temp8);

            TempModel temp9 = new TempModel();
            temp9.setName("饮酒");
            // The drinking and smoking rows read getDrinkabout and getSomkeabout instead of a
            // ...Text getter like the eight rows above.
            temp9.setValue(mMedicalRecord.getDrinkabout());
            cgaTemp.add(temp9);

            TempModel temp10 = new TempModel();
            temp10.setName("吸烟");
            temp10.setValue(mMedicalRecord.getSomkeabout());
            cgaTemp.add(temp10);

            TempModel temp11 = new TempModel();
            // The last row takes its value from getReportPicture, so its content comes from a
            // different kind of field than the text rows.
            temp11.setName("血常规、血糖、肝肾功和血脂检查结果");
            temp11.setValue(mMedicalRecord.getReportPicture());
            cgaTemp.add(temp11);
        }
        return cgaTemp;
    }

    /**
     * 获取时长类型
     */
    public List<String> getTimeType() {
        // Three duration ranges. The bounds 1 and 3 appear in two labels each, so the labels alone
        // do not tell which range holds exactly 1 or 3 years.
        List<String> timeTypes = new ArrayList<>();
        timeTypes.add("1年以下");
        timeTypes.add("1-3年");
        timeTypes.add("3年以上");
        return timeTypes;
    }

    /**
     * Education-level entry of radio type. It is the only map that fills both label keys, each
     * with the same six labels in the same order.
     */
    public Map<String, Object> getCultureData() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("不识字");
        list.add("小学及以下");
        list.add("初中");
        list.add("高中");
        list.add("大专");
        list.add("大学及以上");
        // Built as a separate list rather than reusing list, so editing the list under one key
        // leaves the other unchanged.
        List<String> listT_two = new ArrayList<>();
        listT_two.add("不识字");
        listT_two.add("小学及以下");
        listT_two.add("初中");
        listT_two.add("高中");
        listT_two.add("大专");
        listT_two.add("大学及以上");
        stringObjectMap.put(EBCDATALIST, list);
        stringObjectMap.put(EBCDATALISTTWO, listT_two);
        stringObjectMap.put(EBCDATATYPE, EBCDATATYPE_RADIO);
        // The required marker exists only in the title text; nothing in this class checks that a
        // choice was made.
        stringObjectMap.put(EBCDATATITLE, "文化程度（必选）");
        ebcDataList.add(stringObjectMap);
        return stringObjectMap;
    }

    /**
     * 获得文化程度6项
     *
     * @return
     */
    public List<String> getDegreeOfEducation() {
        // Same six labels in the same order as getCultureData's lists, but as a fresh list that is
        // not added to ebcDataList. Changing the education levels means editing both places.
        List<String> degreeOfEducation = new ArrayList<>();
        degreeOfEducation.add("不识字");
        degreeOfEducation.add("小学及以下");
        degreeOfEducation.add("初中");
        degreeOfEducation.add("高中");
        degreeOfEducation.add("大专");
        degreeOfEducation.add("大学及以上");
        return degreeOfEducation;
    }

    /**
     * 婚姻状况
     */
    public Map<String, Object> getMarriageData() {
        // Radio entry with four labels. Their order (未婚, 已婚, 丧偶, 离婚) matches the marriage answers
        // in getSubject.
        Map<String, Object> stringObjectMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("未婚");
        list.add("已婚");
        list.add("丧偶");
        list.add("离婚");
        stringObjectMap.put(EBCDATALIST, list);
        stringObjectMap.put(EBCDATATYPE, EBCDATATYPE_RADIO);
        stringObjectMap.put(EBCDATATITLE, "婚姻状况");
        ebcDataList.add(stringObjectMap);
        return stringObjectMap;
    }

    /**
     * 获得婚姻状况
     * @return
     */
    public List<Content> getMaritalStatus(){
        // Content items carrying both a code and a label. Here 离异 comes third and 丧偶 fourth, so
        // indexes are not interchangeable with getMarriageData. Of these codes, listValue has
        // entries for HYZK_WH, HYZK_YH and HYZK_SO.
        List<Content> maritalStatus = new ArrayList<>();
        Content unmarried = new Content();
        unmarried.setValue("HYZK_WH");
        unmarried.setContent("未婚");
        maritalStatus.add(unmarried);
        Content married = new Content();
        married.setValue("HYZK_YH");
        married.setContent("已婚");
        maritalStatus.add(married);
        Content divorced = new Content();
        divorced.setValue("HYZK_LY");
        divorced.setContent("离异");
        maritalStatus.add(divorced);
        Content widowed = new Content();
        widowed.setValue("HYZK_SO");
        widowed.setContent("丧偶");
        maritalStatus.add(widowed);
        return maritalStatus;
    }

    /**
     * 老年人居住状况
     */
    public Map<String, Object> getdwellData() {
        // Radio entry whose four labels match, in order, the living-status answers in getSubject.
        Map<String, Object> stringObjectMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("独居");
        list.add("与配偶居住");
        list.add("与子女或家庭成员居住");
        list.add("其他");
        stringObjectMap.put(EBCDATALIST, list);
        stringObjectMap.put(EBCDATATYPE, EBCDATATYPE_RADIO);
        stringObjectMap.put(EBCDATATITLE, "居住状况");
        ebcDataList.add(stringObjectMap);
        return stringObjectMap;
    }

    /**
     * 获得居住状况
     *
     * @return
     */
    public List<Content> getLiveStatus() {
        // Five Content items with code and label, including a 养老院 option that the map and
        // getSubject versions lack. Only JZZK_DJ and JZZK_QT among these codes are keys in
        // listValue.
        List<Content> liveStatus = new ArrayList<>();
        Content livestatuse1=new Content();
        livestatuse1.setValue("JZZK_YPOJZ");
        livestatuse1.setContent("与配偶居住一起居住");
        liveStatus.add(livestatuse1);
        Content livestatuse2=new Content();
        livestatuse2.setValue("JZZK_YZNJZ");
        livestatuse2.setContent("与孩子同住");
        liveStatus.add(livestatuse2);
        Content livestatuse3=new Content();
        livestatuse3.setValue("JZZK_DJ");
        livestatuse3.setContent("独居在家");
        liveStatus.add(livestatuse3);
        Content livestatuse4=new Content();
        livestatuse4.setValue("JZZK_YLY");
        livestatuse4.setContent("养老院");
        liveStatus.add(livestatuse4);
        Content livestatuse5=new Content();
        livestatuse5.setValue("JZZK_QT");
        livestatuse5.setContent("其他");
        liveStatus.add(livestatuse5);
        return liveStatus;

    }

    /**
     * 获得经济来源
     */
    public Map<String, Object> getEconomicsData() {
        // Checkbox entry, so more than one of the four sources may be chosen. The labels match, in
        // order, the SRLY_ answers in getSubject.
        Map<String, Object> ebcDataMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("退休金");
        list.add("子女/亲友补贴");
        list.add("低保/残保");
        list.add("其他收入");
        ebcDataMap.put(EBCDATALIST, list);
        // Counted over the nine constructor maps, economics, payment type, recreation and benefit
        // use the checkbox type, and the other five use radio.
        ebcDataMap.put(EBCDATATYPE, EBCDATATYPE_CHECKBOX);
        ebcDataMap.put(EBCDATATITLE, "经济来源");
        ebcDataList.add(ebcDataMap);
        return ebcDataMap;
    }

    /**
     * 获得经济来源
     *
     * @return
     */
    public List<Content> getEconomicSources() {
        // Label-only Content items. Unlike getMaritalStatus and getIncomeLevel, no setValue call
        // is made, so a caller cannot get a code from these items.
        List<Content> economicSources = new ArrayList<>();
        Content retirement = new Content();
        retirement.setContent("退休金");
        economicSources.add(retirement);
        Content subsidize = new Content();
        subsidize.setContent("子女/亲友补贴");
        economicSources.add(subsidize);
        Content minimumOrDisability = new Content();
        minimumOrDisability.setContent("低保/残保");
        economicSources.add(minimumOrDisability);
        Content elseEconomic = new Content();
        elseEconomic.setContent("其他收入");
        economicSources.add(elseEconomic);
        return economicSources;
    }

    /**
     * 获得月收入水平
     */
    public Map<String, Object> getMonthlyData() {
        // Radio entry with six income bands in ascending order. The bounds 2000, 4000, 6000 and
        // 8000 each appear in two neighbouring labels.
        Map<String, Object> ebcDataMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("<2000元");
        list.add("2000-4000元");
        list.add("4000-6000元");
        list.add("6000-8000元");
        list.add("8000-10000元");
        list.add(">10000元");
        ebcDataMap.put(EBCDATALIST, list);
        ebcDataMap.put(EBCDATATYPE, EBCDATATYPE_RADIO);
        ebcDataMap.put(EBCDATATITLE, "月收入水平");
        ebcDataList.add(ebcDataMap);
        return ebcDataMap;
    }

    /**
     * 获得月收入水平
     *
     * @return
     */
    public List<Content> getIncomeLevel() {
        // Same six bands as getMonthlyData, each with a YSRSP_ code. getSubject and keyValue use
        // YSSSP_ codes instead, so listValue.get on any code here returns null.
        List<Content> incomeLevel = new ArrayList<>();
        Content less = new Content();
        less.setValue("YSRSP_Less2K");
        less.setContent("<2000元");
        incomeLevel.add(less);

        Content first = new Content();
        first.setValue("YSRSP_2KND4K");
        first.setContent("2000-4000元");
        incomeLevel.add(first);

        Content second = new Content();
        second.setValue("YSRSP_4KAND6K");
        second.setContent("4000-6000元");
        incomeLevel.add(second);

        Content third = new Content();
        third.setValue("YSRSP_6KAND8K");
        third.setContent("6000-8000元");
        incomeLevel.add(third);


        Content fourth = new Content();
        fourth.setValue("YSRSP_8KAND1W");
        fourth.setContent("8000-10000元");
        incomeLevel.add(fourth);


        Content more = new Content();
        more.setValue("YSRSP_More1W");
        more.setContent(">10000元");
        incomeLevel.add(more);
        return incomeLevel;
    }

    /**
     * 获得娱乐种类
     */
    public Map<String, Object> getRecreationData() {
        // Checkbox entry with seventeen labels, ending with 其他. The order matches getEntertainment
        // and the XXYL_ answers in getSubject, so a position means the same activity in all three.
        Map<String, Object> ebcDataMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("读书看报");
        list.add("打麻将");
        list.add("看电视");
        list.add("聊天");
        list.add("下棋");
        list.add("书法");
        list.add("摄影");
        list.add("绘画");
        list.add("手工制作");
        list.add("合唱团");
        list.add("乐器");
        list.add("声乐");
        list.add("运动");
        list.add("舞蹈");
        list.add("太极拳");
        list.add("瑜伽");
        list.add("其他");
        ebcDataMap.put(EBCDATALIST, list);
        ebcDataMap.put(EBCDATATYPE, EBCDATATYPE_CHECKBOX);
        ebcDataMap.put(EBCDATATITLE, "休闲娱乐");
        ebcDataList.add(ebcDataMap);
        return ebcDataMap;
    }

    /**
     * 获得娱乐种类
     */
    public List<Content> getEntertainment() {
        // One label-only Content item per recreation label, each a new object on every call.
        // Adding an activity here without also adding it to getRecreationData and getSubject puts
        // the lists out of step.
        List<Content> entertainment = new ArrayList<>();
        Content readBooks = new Content();
        readBooks.setContent("读书看报");
        entertainment.add(readBooks);
        Content playMJ = new Content();
        playMJ.setContent("打麻将");
        entertainment.add(playMJ);
        Content watchTV = new Content();
        watchTV.setContent("看电视");
        entertainment.add(watchTV);
        Content chat = new Content();
        chat.setContent("聊天");
        entertainment.add(chat);
        Content playChess = new Content();
        playChess.setContent("下棋");
        entertainment.add(playChess);
        Content calligraphy = new Content();
        calligraphy.setContent("书法");
        entertainment.add(calligraphy);
        Content shooting = new Content();
        shooting.setContent("摄影");
        entertainment.add(shooting);
        Content painting = new Content();
        painting.setContent("绘画");
        entertainment.add(painting);
        Content crossStitch = new Content();
        crossStitch.setContent("手工制作");
        entertainment.add(crossStitch);
        Content choir = new Content();
        choir.setContent("合唱团");
        entertainment.add(choir);
        Content musicalInstruments = new Content();
        musicalInstruments.setContent("乐器");
        entertainment.add(musicalInstruments);
        Content music = new Content();
        music.setContent("声乐");
        entertainment.add(music);
        Content sports = new Content();
        sports.setContent("运动");
        entertainment.add(sports);
        Content dance = new Content();
        dance.setContent("舞蹈");
        entertainment.add(dance);
        Content taijiquan = new Content();
        taijiquan.setContent("太极拳");
        entertainment.add(taijiquan);
        Content yoga = new Content();
        yoga.setContent("瑜伽");
        entertainment.add(yoga);
        Content other = new Content();
        other.setContent("其他");
        entertainment.add(other);
        return entertainment;
    }

    /**
     * 医疗费用支付方式
     */
    public Map<String, Object> getPayTypeData() {
        // Checkbox entry with eight payment labels, matching the ZFFS_ answers in getSubject in
        // order. getAllMultiSelect uses a different six-item payment set.
        Map<String, Object> ebcDataMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("城镇职工基本医疗保险");
        list.add("城镇居民基本医疗保险");
        list.add("新型农村合作医疗");
        list.add("贫困救助");
        list.add("商业医疗保险");
        list.add("公费医疗");
        list.add("自费");
        list.add("其他");
        ebcDataMap.put(EBCDATALIST, list);
        ebcDataMap.put(EBCDATATYPE, EBCDATATYPE_CHECKBOX);
        ebcDataMap.put(EBCDATATITLE, "医疗费用支付方式");
        ebcDataList.add(ebcDataMap);
        return ebcDataMap;
    }

    /**
     * 获得特殊贡献及津贴
     */
    public Map<String, Object> getBenefitData() {
        // Checkbox entry with six labels. It is the last map the constructor adds, so it sits at
        // index 8 of ebcDataList.
        Map<String, Object> ebcDataMap = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("离休干部");
        list.add("市级以上劳模");
        list.add("高级知识分子（院士、教授、高级工程师）");
        list.add("政府特殊津贴");
        list.add("重点优抚对象");
        list.add("其他");
        ebcDataMap.put(EBCDATALIST, list);
        ebcDataMap.put(EBCDATATYPE, EBCDATATYPE_CHECKBOX);
        ebcDataMap.put(EBCDATATITLE, "特殊贡献及津贴");
        ebcDataList.add(ebcDataMap);
        return ebcDataMap;
    }

    /**
     * 获得特殊贡献及津贴
     */
    public List<Content> getSpecialContributionAndAllowance() {
        // Label-only Content items in the same order as getBenefitData, with no code set.
        List<Content> specialContributionAndWelfare = new ArrayList<>();
        Content retirement = new Content();
        retirement.setContent("离休干部");
        specialContributionAndWelfare.add(retirement);
        Content nationalModel = new Content();
        nationalModel.setContent("市级以上劳模");
        specialContributionAndWelfare.add(nationalModel);
        Content provincialModel = new Content();
        provincialModel.setContent("高级知识分子（院士、教授、高级工程师）");
        specialContributionAndWelfare.add(provincialModel);
        Content governmentAllowance = new Content();
        governmentAllowance.setContent("政府特殊津贴");
        specialContributionAndWelfare.add(governmentAllowance);
        Content focusOnSupport = new Content();
        focusOnSupport.setContent("重点优抚对象");
        specialContributionAndWelfare.add(focusOnSupport);
        Content other = new Content();
        other.setContent("其他");
        specialContributionAndWelfare.add(other);
        return specialContributionAndWelfare;
    }

    /**
     * Builds seven SubjectInfo groups: marriage, living, economics, monthly income, payment type,
     * recreation and benefit. setSelectType(true) is called on every answer of the economics,
     * payment, recreation and benefit groups, the same groups whose maps use the checkbox type,
     * and on none of the other three. Every code produced here is a key in listValue once keyValue
     * has run.
     */
    public List<SubjectInfo> getSubject(Context context){
        List<SubjectInfo> list = new ArrayList<>();
        List<AnswerInfo> list2;
        AnswerInfo answerInfo;
        // list2 and answerInfo are reassigned for each group and option, so each group gets its
        // own list and each answer its own object. Reusing one list would make the groups share
        // answers.
        SubjectInfo subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("婚姻状况");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("HYZK_WH");
        answerInfo.setAnswerName("未婚");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("HYZK_YH");
        answerInfo.setAnswerName("已婚");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("HYZK_SO");
        answerInfo.setAnswerName("丧偶");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("HYZK_LH");
        answerInfo.setAnswerName("离婚");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("居住状况");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JZZK_DJ");
        answerInfo.setAnswerName("独居");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JZZK_YPOTZ");
        answerInfo.setAnswerName("与配偶居住");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JZZK_YZNTZ");
        answerInfo.setAnswerName("与子女或家庭成员居住");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JZZK_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("经济来源");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        // The flag is set on each answer separately, so an answer added to a multi-choice group
        // without this call would not carry it.
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("SRLY_TXJ");
        answerInfo.setAnswerName("退休金");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("SRLY_ZNQYBT");
        answerInfo.setAnswerName("子女/亲友补贴");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("SRLY_DBCB");
        answerInfo.setAnswerName("低保/残保");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("SRLY_QTSR");
        answerInfo.setAnswerName("其他收入");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("月收入水平");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        // Income codes carry each band's upper bound, with YSSSP_10001 for the open top band;
        // keyValue maps exactly these six codes.
        answerInfo.setAnswerValue("YSSSP_2000");
        answerInfo.setAnswerName("<2000元");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YSSSP_4000");
        answerInfo.setAnswerName("2000-4000元");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YSSSP_6000");
        answerInfo.setAnswerName("4000-6000元");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YSSSP_8000");
        answerInfo.setAnswerName("6000-8000元");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YSSSP_10000");
        answerInfo.setAnswerName("8000-10000元");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YSSSP_10001");
        answerInfo.setAnswerName(">10000元");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("医疗费用支付方式");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("ZFFS_CZZGJBYL");
        answerInfo.setAnswerName("城镇职工基本医疗保险");
        // In this group the flag is set after the code and label; each answer in the payment group
        // still gets it.
        answerInfo.setSelectType(true);
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_CZJMJBYL");
        answerInfo.setAnswerName("城镇居民基本医疗保险");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_XXLCHZYL");
        answerInfo.setAnswerName("新型农村合作医疗");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_PKJZ");
        answerInfo.setAnswerName("贫困救助");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_SYYLBX");
        answerInfo.setAnswerName("商业医疗保险");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_GFYL");
        answerInfo.setAnswerName("公费医疗");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_ZF");
        answerInfo.setAnswerName("自费");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("ZFFS_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("休闲娱乐");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_DSKB");
        answerInfo.setAnswerName("读书看报");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_DMJ");
        answerInfo.setAnswerName("打麻将");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_KDS");
        answerInfo.setAnswerName("看电视");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_LT");
        answerInfo.setAnswerName("聊天");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_XQ");
        answerInfo.setAnswerName("下棋");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_SF");
        answerInfo.setAnswerName("书法");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        // The photography code here is XXYL_Photography, the form keyValue maps. getAllMultiSelect
        // uses XXYL_SHEYING for the same label.
        answerInfo.setAnswerValue("XXYL_Photography");
        answerInfo.setAnswerName("摄影");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_HH");
        answerInfo.setAnswerName("绘画");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_SGZZ");
        answerInfo.setAnswerName("手工制作");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_HCT");
        answerInfo.setAnswerName("合唱团");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_YQ");
        answerInfo.setAnswerName("乐器");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_SY");
        answerInfo.setAnswerName("声乐");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_YD");
        answerInfo.setAnswerName("运动");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_WD");
        answerInfo.setAnswerName("舞蹈");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_TJQ");
        answerInfo.setAnswerName("太极拳");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_YJ");
        answerInfo.setAnswerName("瑜伽");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("XXYL_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        subjectInfo = new SubjectInfo();
        subjectInfo.setTitle("特殊贡献及津贴");
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_LXGB");
        answerInfo.setAnswerName("离休干部");
        answerInfo.setSelectType(true);
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_SJYSLM");
        answerInfo.setAnswerName("市级以上劳模");
        answerInfo.setSelectType(true);
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("TSGX_GJZSFZ");
        answerInfo.setAnswerName("高级知识分子（院士、教授、高级工程师）");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_ZHTSJT");
        answerInfo.setAnswerName("政府特殊津贴");
        answerInfo.setSelectType(true);
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("TSGX_ZDYFDX");
        answerInfo.setAnswerName("重点优抚对象");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setSelectType(true);
        answerInfo.setAnswerValue("TSGX_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        return list;
    }
    /**
     * Builds four SubjectInfo groups in the order payment, economics, benefit, recreation, which
     * differs from getSubject's order. No title or select-type flag is set on any group or answer,
     * so callers can only tell groups apart by position. Its benefit codes and all recreation
     * codes except XXYL_SHEYING are keys in listValue; its YLLB_ and JJLY_ codes are not.
     */
    public List<SubjectInfo> getAllMultiSelect() {
        List<SubjectInfo> list = new ArrayList<>();
        List<AnswerInfo> list2;
        AnswerInfo answerInfo;

        //医疗费用支付方式
        SubjectInfo subjectInfo = new SubjectInfo();
        // This payment group has six options with its own labels and YLLB_ codes, not the eight
        // ZFFS_ options of getPayTypeData and getSubject.
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_GF");
        answerInfo.setAnswerName("公费");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_DBTC");
        answerInfo.setAnswerName("大病统筹");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_XNS");
        answerInfo.setAnswerName("新农合");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_YLLB_YLBX");
        answerInfo.setAnswerName("医疗保险");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_ZF");
        answerInfo.setAnswerName("自费");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("YLLB_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);
        //经济来源
        subjectInfo = new SubjectInfo();
        // Economics labels match getEconomicsData, but the codes use the JJLY_ prefix instead of
        // getSubject's SRLY_ prefix.
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JJLY_TXJ");
        answerInfo.setAnswerName("退休金");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JJLY_EN");
        answerInfo.setAnswerName("子女/亲友补贴");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JJLY_DB");
        answerInfo.setAnswerName("低保/残保");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("JJLY_QT");
        answerInfo.setAnswerName("其他收入");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);
        //特殊贡献及津贴
        subjectInfo = new SubjectInfo();
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_LXGB");
        answerInfo.setAnswerName("离休干部");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_SJYSLM");
        answerInfo.setAnswerName("市级以上劳模");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_GJZSFZ");
        answerInfo.setAnswerName("高级知识分子（院士、教授、高级工程师）");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_ZHTSJT");
        answerInfo.setAnswerName("政府特殊津贴");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_ZDYFDX");
        answerInfo.setAnswerName("重点优抚对象");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("TSGX_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);
        //休闲娱乐
        subjectInfo = new SubjectInfo();
        list2 = new ArrayList<>();
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_DSKB");
        answerInfo.setAnswerName("读书看报");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_DMJ");
        answerInfo.setAnswerName("打麻将");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_KDS");
        answerInfo.setAnswerName("看电视");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_LT");
        answerInfo.setAnswerName("聊天");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_XQ");
        answerInfo.setAnswerName("下棋");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_SF");
        answerInfo.setAnswerName("书法");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_SHEYING");
        answerInfo.setAnswerName("摄影");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_HH");
        answerInfo.setAnswerName("绘画");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_SGZZ");
        answerInfo.setAnswerName("手工制作");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_HCT");
        answerInfo.setAnswerName("合唱团");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_YQ");
        answerInfo.setAnswerName("乐器");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_SY");
        answerInfo.setAnswerName("声乐");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_YD");
        answerInfo.setAnswerName("运动");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_WD");
        answerInfo.setAnswerName("舞蹈");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_TJQ");
        answerInfo.setAnswerName("太极拳");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_YJ");
        answerInfo.setAnswerName("瑜伽");
        list2.add(answerInfo);
        answerInfo = new AnswerInfo();
        answerInfo.setAnswerValue("XXYL_QT");
        answerInfo.setAnswerName("其他");
        list2.add(answerInfo);
        subjectInfo.setAnswerInfoList(list2);
        list.add(subjectInfo);

        return list;
    }

    /**
     * 填充选项值与显示文字的对照表
     */
    public void keyValue() {
        // Adds 49 code-to-label pairs, one for each answer getSubject builds. HashMap.put replaces
        // an existing value, so calling keyValue repeatedly still leaves the same 49 entries. Four
        // codes (JZZK_QT, ZFFS_QT, XXYL_QT, TSGX_QT) share the label 其他, so the map cannot be
        // reversed from label to code.
        listValue.put("HYZK_WH", "未婚");
        listValue.put("HYZK_YH", "已婚");
        listValue.put("HYZK_SO", "丧偶");
        listValue.put("HYZK_LH", "离婚");
        listValue.put("JZZK_DJ", "独居");
        listValue.put("JZZK_YPOTZ", "与配偶居住");
        listValue.put("JZZK_YZNTZ", "与子女或家庭成员居住");
        listValue.put("JZZK_QT", "其他");
        listValue.put("SRLY_TXJ", "退休金");
        listValue.put("SRLY_ZNQYBT", "子女/亲友补贴");
        listValue.put("SRLY_DBCB", "低保/残保");
        listValue.put("SRLY_QTSR", "其他收入");
        // Income codes are keyed by each band's upper bound; a lookup of "YSSSP_6000", for
        // example, returns 4000-6000元.
        listValue.put("YSSSP_2000", "<2000元");
        listValue.put("YSSSP_4000", "2000-4000元");
        listValue.put("YSSSP_6000", "4000-6000元");
        listValue.put("YSSSP_8000", "6000-8000元");
        listValue.put("YSSSP_10000", "8000-10000元");
        listValue.put("YSSSP_10001", ">10000元");
        listValue.put("ZFFS_CZZGJBYL", "城镇职工基本医疗保险");
        listValue.put("ZFFS_CZJMJBYL", "城镇居民基本医疗保险");
        listValue.put("ZFFS_XXLCHZYL", "新型农村合作医疗");
        listValue.put("ZFFS_PKJZ", "贫困救助");
        listValue.put("ZFFS_SYYLBX", "商业医疗保险");
        listValue.put("ZFFS_GFYL", "公费医疗");
        listValue.put("ZFFS_ZF", "自费");
        listValue.put("ZFFS_QT", "其他");
        listValue.put("XXYL_DSKB", "读书看报");
        listValue.put("XXYL_DMJ", "打麻将");
        listValue.put("XXYL_KDS", "看电视");
        listValue.put("XXYL_LT", "聊天");
        listValue.put("XXYL_XQ", "下棋");
        listValue.put("XXYL_SF", "书法");
        // XXYL_SY is inserted here, earlier than in getSubject's order. Insertion order has no
        // effect on HashMap lookups, so only the key spelling matters.
        listValue.put("XXYL_Photography", "摄影");
        listValue.put("XXYL_SY", "声乐");
        listValue.put("XXYL_HH", "绘画");
        listValue.put("XXYL_SGZZ", "手工制作");
        listValue.put("XXYL_HCT", "合唱团");
        listValue.put("XXYL_YQ", "乐器");
        listValue.put("XXYL_YD", "运动");
        listValue.put("XXYL_WD", "舞蹈");
        listValue.put("XXYL_TJQ", "太极拳");
        listValue.put("XXYL_YJ", "瑜伽");
        listValue.put("XXYL_QT", "其他");
        // Benefit codes close the table, and these same six are the only ones getAllMultiSelect
        // shares with getSubject in full.
        listValue.put("TSGX_LXGB", "离休干部");
        listValue.put("TSGX_SJYSLM", "市级以上劳模");
        listValue.put("TSGX_GJZSFZ", "高级知识分子（院士、教授、高级工程师）");
        listValue.put("TSGX_ZHTSJT", "政府特殊津贴");
        listValue.put("TSGX_ZDYFDX", "重点优抚对象");
        listValue.put("TSGX_QT", "其他");
    }
}
