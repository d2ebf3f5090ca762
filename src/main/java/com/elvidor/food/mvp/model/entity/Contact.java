/*
 * Holds one contact record as public mutable fields with matching getters and setters,
 * serializable as a whole. Most text fields start as empty strings and the flags at fixed
 * defaults, so a contact built with the short constructors has no null string unless a caller
 * passes one. tableId is the storage key and stays null until set. id, u_id and mobile are the
 * values DatabaseImpl looks rows up by.
 */
package com.elvidor.food.mvp.model.entity;

import java.io.Serializable;

/**
 * 联系人信息   id,u_id,mobile,name,header,remark,p_sign
    ,flag,isRecent,isNew,signature,scopeBusiness, is_register
    ,date,tag
 */
public class Contact implements Serializable {
  /**
   * Fixed so serialized contacts stay readable while the class shape stays compatible; changing it
   * makes earlier serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Boxed so that null can mean no stored row yet. DatabaseImpl.updateContact takes null here as
   * the cue to find the row by id, and setTableId is how a matched row's key is copied in.
   */
  private Long tableId; //自动增加
  /**
   * Defaults to 0, so every contact from the short constructors has id 0. delContact and
   * updateContact look rows up by this value.
   */
  public int id = 0; //联系人id
  /** 用户id */
  public int  u_id = 0;
  /**
   * 手机
   */
  public String mobile = "";

  /**
   * 名字
   */
  public String name = "";

  /**
   * 头像
   */

  public String  header = "";

  /**
   * 备注
   */
  public String remark = "";

  /** 物理状态 **/
  public int p_sign = 0;
  /** 预留 **/
  public int  flag;
  /** 是否最近联系人，0-是， 1-不是 */
  public int  isRecent = 0;

  /** 是否新数据，0-是， 1-不是  */
  public int  isNew = 1;
  /** 微信签名 */
  public String  signature = "";

  /** 经营范围 */
  public String  scopeBusiness = "";

  /** 是否注册 0-是，1-不是*/
  public int  is_register = 0;

  /**
   * 添加时间
   */
  public long date;

  /**
   * Starts as an empty string, unlike flag and date, which have no initializer and so start at 0.
   */
  public String tag = "";

  /**
   * 模板id，暂时为0
   */
  public int template_id = 0;

  /** 是否选中 */
  public boolean mCheckFlag = false;

  /*
    *店铺名称
     */
  public String mShopName = "";

  /**
   * 部门名称
   */
  public String mDepartment = "";

  /**
   * 联系人内容
   */
  public String  mContentString = "";

  /**
   * 离职状态：离职[0]、在职[1]，默认为在职
   */
  public int  state = 1;

  /**
   * 重复登记标识,1表示重复登记,默认为1
   */
  public String  repeat_flag = "1";

  /**
   * 排列顺序，新插入数据默认为100
   */

  public int  mSequence = 100;
  public int  mSortKey = 0; //通讯录排序使用
  public String mSortStr = ""; //通讯录排序使用

  /**
   * Leaves every field at its declared default: empty strings, isNew 1, state 1, repeat_flag "1"
   * and mSequence 100. tableId is null, mCheckFlag false, and the remaining numbers 0.
   */
  public Contact(){}
  /**
   * Copies each argument into the field of the same name, tableId included, overriding every
   * declared default. A null string argument is stored as null.
   */
  public Contact(Long tableId,int id,int u_id,String mobile,String name,String header,String remark,int p_sign,int flag,int isRecent,int isNew,String signature
          ,String  scopeBusiness,int is_register,long date,String tag,int template_id,boolean mCheckFlag,String mShopName,String mDepartment,String mContentString,int state,String repeat_flag,int mSequence,int mSortKey,String mSortStr) {
    this.tableId=tableId;
    this.id=id;
    this.u_id=u_id;
    this.mobile=mobile;
    this.name=name;
    this.header=header;
    this.remark=remark;
    this.p_sign=p_sign;
    this.flag=flag;
    this.isRecent=isRecent;
    this.isNew=isNew;
    this.signature=signature;
    this.scopeBusiness=scopeBusiness;
    this.is_register=is_register;
    this.date=date;
    this.tag=tag;
    this.template_id=template_id;
    this.mCheckFlag=mCheckFlag;
    this.mShopName=mShopName;
    this.mDepartment=mDepartment;
    this.mContentString=mContentString;
    this.state=state;
    this.repeat_flag=repeat_flag;
    this.mSequence=mSequence;
    this.mSortKey=mSortKey;
    this.mSortStr=mSortStr;
  }
  /**
   * Sets only mobile, the field insertContact matches on. Everything else keeps its default, so id
   * and u_id are 0.
   */
  public Contact(String phone) {
    this.mobile = phone;
  }

  public Contact(String name,String phone) {
    this.mobile = phone;
    this.name=name;
  }

  /**
   * Stores the given URL in header, on top of name and mobile.
   */
  public Contact(String name,String phone,String headerUrl) {
    this.mobile = phone;
    this.name=name;
    this.header=headerUrl;
  }
  /**
   * Chains through the three-argument constructor, so name, mobile and header are set before u_id.
   */
  public Contact(String name,String phone,String headerUrl,int u_id) {
    this(name,phone,headerUrl);
    this.u_id=u_id;
  }
  /**
   * For is_register, 0 means registered and 1 means not registered.
   */
  public Contact(String name,String phone,String headerUrl,int u_id,int is_register) {
    // Builds on the four-argument constructor, then replaces the default is_register of 0 with the
    // given flag.
    this(name,phone,headerUrl,u_id);
    this.is_register = is_register;
  }

  /**
   * Null until set through the full constructor or setTableId.
   */
  public Long getTableId() {
    return tableId;
  }

  public void setTableId(Long tableId) {
    this.tableId = tableId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getU_id() {
    return u_id;
  }

  public void setU_id(int u_id) {
    this.u_id = u_id;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public int getP_sign() {
    return p_sign;
  }

  public void setP_sign(int p_sign) {
    this.p_sign = p_sign;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public int getIsRecent() {
    return isRecent;
  }

  public void setIsRecent(int isRecent) {
    this.isRecent = isRecent;
  }

  public int getIsNew() {
    return isNew;
  }

  public void setIsNew(int isNew) {
    this.isNew = isNew;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public String getScopeBusiness() {
    return scopeBusiness;
  }

  public void setScopeBusiness(String scopeBusiness) {
    this.scopeBusiness = scopeBusiness;
  }

  public int getIs_register() {
    return is_register;
  }

  public void setIs_register(int is_register) {
    this.is_register = is_register;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public int getTemplate_id() {
    return template_id;
  }

  public void setTemplate_id(int template_id) {
    this.template_id = template_id;
  }

  public boolean getMCheckFlag() {
    return mCheckFlag;
  }

  public void setMCheckFlag(boolean mCheckFlag) {
    this.mCheckFlag = mCheckFlag;
  }

  public String getMShopName() {
    return mShopName;
  }

  public void setMShopName(String mShopName) {
    this.mShopName = mShopName;
  }

  public String getMDepartment() {
    return mDepartment;
  }

  public void setMDepartment(String mDepartment) {
    this.mDepartment = mDepartment;
  }

  public String getMContentString() {
    return mContentString;
  }

  public void setMContentString(String mContentString) {
    this.mContentString = mContentString;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getRepeat_flag() {
    return repeat_flag;
  }

  public void setRepeat_flag(String repeat_flag) {
    this.repeat_flag = repeat_flag;
  }

  public int getMSequence() {
    return mSequence;
  }

  public void setMSequence(int mSequence) {
    this.mSequence = mSequence;
  }

  public int getMSortKey() {
    return mSortKey;
  }

  public void setMSortKey(int mSortKey) {
    this.mSortKey = mSortKey;
  }

  public String getMSortStr() {
    return mSortStr;
  }

  public void setMSortStr(String mSortStr) {
    this.mSortStr = mSortStr;
  }
}
