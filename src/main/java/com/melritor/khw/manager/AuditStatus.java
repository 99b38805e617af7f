/*
 * Serializable bean pairing six review areas (home, id, job, contact, person, video), each with an
 * int status and a string description, plus an overall int authstate. Its accessors only read or
 * assign their own field, so nothing keeps a status consistent with its description or with
 * authstate, and callers must set related fields together. The int fields start at zero and the
 * strings start null.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any field change alters the computed stream id and breaks
 * reading instances that were stored earlier.
 */
public class AuditStatus implements Serializable {
    
    /**
     * The description strings start null while their matching int statuses start at zero, so check
     * a description for null before using it.
     */
    private String homeDes;
    private String  idDes;
    private String  jobDes;
    private String  contactDes;
    private String  personDes;
    private String  videoDes;
    /**
     * This overall state is separate from the six per-area statuses, and no method here derives it
     * from them.
     */
    private int authstate;
    /**
     * The underscore field names carry into the accessor names, such as getId_status, so bean
     * introspection sees the property as id_status.
     */
    private int id_status;  //身份证
    private int home_status;  //家庭地址
    private int job_status;  //工作信息
    private int contact_status;  //紧急联系人
    private int person_status;  //个人信息
    private int video_status;  //视频审核

    public String getHomeDes() {
        return homeDes;
    }

    public void setHomeDes(String homeDes) {
        this.homeDes = homeDes;
    }

    public int getAuthstate() {
        return authstate;
    }

    public void setAuthstate(int authstate) {
        this.authstate = authstate;
    }

    public int getId_status() {
        return id_status;
    }

    public void setId_status(int id_status) {
        this.id_status = id_status;
    }

    public String getIdDes() {
        return idDes;
    }

    public void setIdDes(String idDes) {
        this.idDes = idDes;
    }

    public int getHome_status() {
        return home_status;
    }

    public void setHome_status(int home_status) {
        this.home_status = home_status;
    }

    public int getJob_status() {
        return job_status;
    }

    public void setJob_status(int job_status) {
        this.job_status = job_status;
    }

    public String getJobDes() {
        return jobDes;
    }

    public void setJobDes(String jobDes) {
        this.jobDes = jobDes;
    }

    public int getContact_status() {
        return contact_status;
    }

    public void setContact_status(int contact_status) {
        this.contact_status = contact_status;
    }

    public String getContactDes() {
        return contactDes;
    }

    public void setContactDes(String contactDes) {
        this.contactDes = contactDes;
    }

    public int getPerson_status() {
        return person_status;
    }

    public void setPerson_status(int person_status) {
        this.person_status = person_status;
    }

    public String getPersonDes() {
        return personDes;
    }

    public void setPersonDes(String personDes) {
        this.personDes = personDes;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }
}
