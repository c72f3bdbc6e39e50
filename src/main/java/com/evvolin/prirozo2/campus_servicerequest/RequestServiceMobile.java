/*
 * Holds the fields of a service-request reply, including the WashWorkOrderId and Message keys that
 * the activity reads from the server JSON, along with a numeric Status and three record values. It
 * has no logic: every field is a plain getter and setter pair that stores and returns the value
 * unchanged, and nothing is checked or converted.
 */
package com.evvolin.prirozo2.campus_servicerequest;

public class RequestServiceMobile {
    /**
     * Request number; the field names match the reply keys, including their capitalisation.
     */
    private String WashWorkOrderId;
    private String SalesforceRecordId;
    private String SalesforceRecordUrl;
    private String SalesforceBaseUrl;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int Status;
    private String Message;

    public String getWashWorkOrderId() {
        return WashWorkOrderId;
    }

    public void setWashWorkOrderId(String washWorkOrderId) {
        WashWorkOrderId = washWorkOrderId;
    }

    public String getSalesforceRecordId() {
        return SalesforceRecordId;
    }

    public void setSalesforceRecordId(String salesforceRecordId) {
        SalesforceRecordId = salesforceRecordId;
    }

    public String getSalesforceRecordUrl() {
        return SalesforceRecordUrl;
    }

    public void setSalesforceRecordUrl(String salesforceRecordUrl) {
        SalesforceRecordUrl = salesforceRecordUrl;
    }

    public String getSalesforceBaseUrl() {
        return SalesforceBaseUrl;
    }

    public void setSalesforceBaseUrl(String salesforceBaseUrl) {
        SalesforceBaseUrl = salesforceBaseUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
