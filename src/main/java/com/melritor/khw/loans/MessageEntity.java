/*
 * ORMLite maps each annotated field of this entity to a column of the loans_messages table, with
 * rowId as the generated key. MsgDatabaseHelper creates the table from this class and stores a
 * welcome message through a DAO built for it. Each field has a getter and setter that store values
 * as given, without checks; the read flag uses isRead and setRead instead of get and set names.
 */
package com.melritor.khw.loans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息模型实体
 */
@DatabaseTable(tableName = "loans_messages")
public class MessageEntity {
	/**
	 * id
	 */
	@DatabaseField(generatedId = true)
	private Long rowId;

	/**
	 * 消息Id
	 */
	@DatabaseField
	private String messageId;

	/**
	 * 应用Id
	 */
	@DatabaseField
	private int appId;

	/**
	 * 创建时间
	 */
	@DatabaseField
	private String createTime;

	/**
	 * 修改时间
	 */
	@DatabaseField
	private String modifyTime;

	/**
	 * 版本号
	 */
	@DatabaseField
	private int version;

	/**
	 * 消息标题
	 */
	@DatabaseField
	private String messageTitle;

	/**
	 * 消息内容
	 */
	@DatabaseField
	private String messageContent;

	/**
	 * 待跳转Activity
	 */
	@DatabaseField
	private String targetActivity;

	/**
	 * 待跳转的URl
	 */
	@DatabaseField
	private String targetURL;

	/**
	 * 扩展字段
	 */
	@DatabaseField
	private String extParameters;

	/**
	 * 备用字段
	 */
	@DatabaseField
	private String otherTips;

	/**
	 * 是否阅读
	 */
	@DatabaseField
	private Boolean isRead;

	/**
	 * 消息类型
	 */
	@DatabaseField
	private int msgType;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * Null until ORMLite inserts the entity and assigns the generated id.
	 */
	public Long getRowId() {
		return rowId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getTargetActivity() {
		return targetActivity;
	}

	public void setTargetActivity(String targetActivity) {
		this.targetActivity = targetActivity;
	}

	public String getTargetURL() {
		return targetURL;
	}

	public void setTargetURL(String targetURL) {
		this.targetURL = targetURL;
	}

	public String getExtParameters() {
		return extParameters;
	}

	public void setExtParameters(String extParameters) {
		this.extParameters = extParameters;
	}

	public String getOtherTips() {
		return otherTips;
	}

	public void setOtherTips(String otherTips) {
		this.otherTips = otherTips;
	}

	/**
	 * Returns the boxed field, so it is null on an entity built with the no-arg constructor until
	 * a value is set; unboxing it then throws.
	 */
	public Boolean isRead() {
		return isRead;
	}

	public void setRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * Empty constructor that ORMLite uses before it fills the fields from a row.
	 */
	public MessageEntity() {
	}

	/**
	 * Leaves rowId, modifyTime, targetActivity, targetURL and otherTips null and version at 0. In
	 * the parameter list, createTime comes after messageContent. The boolean isRead is boxed into
	 * the field.
	 */
	public MessageEntity(String messageId, int appId, String messageTitle, String messageContent, String createTime,
			String extParameters, boolean isRead, int msgType) {
		this.messageId = messageId;
		this.appId = appId;
		this.createTime = createTime;
		this.messageTitle = messageTitle;
		this.messageContent = messageContent;
		this.extParameters = extParameters;
		this.isRead = isRead;
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		// Debug text listing every field. rowId is labelled "id", and msgType is quoted while
		// appId and version are not.
		return "MessageEntity{" + "id=" + rowId + ", messageId=" + messageId + ", appId=" + appId + ", createTime='"
				+ createTime + '\'' + ", modifyTime='" + modifyTime + '\'' + ", version=" + version
				+ ", messageTitle='" + messageTitle + '\'' + ", messageContent='" + messageContent + '\''
				+ ", targetActivity='" + targetActivity + '\'' + ", targetURL='" + targetURL + '\''
				+ ", extParameters='" + extParameters + '\'' + ", isRead='" + isRead + '\'' + ", msgType='" + msgType
				+ '\'' + ", otherTips='" + otherTips + '\'' + '}';
	}

}
